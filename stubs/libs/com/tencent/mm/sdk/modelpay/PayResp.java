// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry here serves and whose
// payment can't be made here: the answer to a PayReq (errCode 0 = paid, -2 = cancelled).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
    public String extData;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }
}
