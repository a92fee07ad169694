// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry here serves and whose
// payment can't be made here.
// sendReq(PayReq) answers the way WeChat does: it starts the app's <package>.wxapi.WXPayEntryActivity
// with the answer in the intent's extras, which handleIntent turns into a PayResp for the entry
// activity. The answer is UNPAID (errCode -2, the user left the payment).
// testPaid: ONLY test code may set it; while it is true, the answer is paid (errCode 0).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    /** Set by tests only: makes a payment answer paid. */
    public static boolean testPaid = false;

    private static final String EXTRA_COMMAND = "wx_command";
    private static final String EXTRA_ERR_CODE = "wx_err_code";
    private static final String EXTRA_TRANSACTION = "wx_transaction";
    private static final String EXTRA_PREPAY_ID = "wx_prepay_id";
    private static final String EXTRA_EXT_DATA = "wx_ext_data";

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                PayReq payReq = (PayReq) req;
                String pkg = context.getPackageName();
                Intent intent = new Intent()
                        .setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
                        .putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX)
                        .putExtra(EXTRA_ERR_CODE, testPaid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL)
                        .putExtra(EXTRA_TRANSACTION, payReq.transaction)
                        .putExtra(EXTRA_PREPAY_ID, payReq.prepayId)
                        .putExtra(EXTRA_EXT_DATA, payReq.extData);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
