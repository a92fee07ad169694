// Stand-in for the Alipay payment SDK, which can't be used here (no payment can be made): pay()
// answers at once, in the SDK's result string form, that the order was not paid: the user left
// the payment (resultStatus 6001).
// testPaid: ONLY test code may set it; while it is true, pay() answers paid (resultStatus 9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Set by tests only: makes pay() answer paid. */
    public static boolean testPaid = false;

    public PayTask(Activity activity) {
    }

    /** Blocks until the payment is over and returns "resultStatus={..};result={..};memo={..}". */
    public String pay(String orderInfo, boolean showLoading) {
        if (testPaid) {
            return "resultStatus={9000};result={" + orderInfo + "};memo={}";
        }
        return "resultStatus={6001};result={};memo={用户中途取消}";
    }
}
