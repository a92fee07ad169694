// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry here serves and whose
// payment can't be made here: what an app's WeChat entry activity gets from IWXAPI.handleIntent.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
