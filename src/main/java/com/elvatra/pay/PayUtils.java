/*
 * Starts payment for an order through WeChat Pay, Alipay or UnionPay and reports the outcome. pay
 * stores the order number and channel in the instance's one PayEntity, then dispatches. The WeChat
 * path gets a signed PayReq from the server and sends it through a WeChat API object kept in
 * static fields. The Alipay path gets an order string and runs the blocking PayTask on a new
 * thread. UnionPay only shows a toast. Only the Alipay path sets a status and posts the PayEntity
 * on the default EventBus, and server or network failures appear as toasts.
 */
package com.elvatra.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.elvatra.yanyu.XMeatData;
import com.elvatra.yanyu.http.TokenRequestParams;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResult;
import com.elvatra.yanyu.http.XResultList;
import com.elvatra.yanyu.utils.XToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class PayUtils {

    /**
     * Shared by every pay call on this instance. The Alipay thread later sets the status on this
     * same object and posts it, so a second pay on the instance before the first result is posted
     * changes the order number that gets sent.
     */
    PayEntity payEntity=new PayEntity();
    Activity  context;
    /**
     * Static, so the first successful WeChat response creates it and every later PayUtils instance
     * reuses it. It stays null until then.
     */
    static IWXAPI iwxapi;
    /**
     * Set together with iwxapi from the first response's appId, so getWx_APP_ID returns null
     * before any WeChat payment has started.
     */
    static  String Wx_APP_ID;
    public static String getWx_APP_ID(){
return Wx_APP_ID;
    }
    public  PayUtils(Activity cont){
        this.context=cont;

    }
    /**
     * Requests paySignature with no order parameter and parses data as a list of PayEntity. Code 0
     * passes the list to xCallback.onSuccess. Any other code shows the server's msg as a toast and
     * never calls onSuccess.
     */
    public void getPayList( final XCallback<List<PayEntity>> xCallback) {
        TokenRequestParams params = new TokenRequestParams(XMeatData.getHostUrl() + "index.php/App/Common/paySignature");
        XApi.get(context,params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultList<PayEntity> xResultList = XResultList.fromJson(result,PayEntity.class);
                if(xResultList.code==0){
                    xCallback.onSuccess(xResultList.data);
                }else {
                    XToastUtil.showToast(context,xResultList.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                XToastUtil.showToast(context,"连接服务器失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
             // Besides onSuccess, this is the only place that calls xCallback. Errors become
             // toasts and are not passed on.
             xCallback.onFinished();
            }
        });
    }

    /**
     * 根据过来的类型调用支付
     * @param order_sn  订单编号
     * @param payType   支付类型
     */
    public  void pay(String order_sn,PayEntity.PayType payType){
        // The channel methods read the order number back from payEntity, so it must be stored
        // before the switch.
        payEntity.setOrder_sn(order_sn);
        payEntity.setPayType(payType);
        // There is no default branch, so any other constant does nothing. A null payType throws
        // NullPointerException when the switch runs.
        switch (payType){
            case ALI_PAY:
                aliPay();
                break;

            case Wx_PAY:
                wxPay();
                break;
            case UNION_PAY:
                unionPay();
                break;
        }
    }

    private void unionPay() {
        XToastUtil.showToast(context, "暂不支持银联支付");
        return;
    }

    private void wxPay() {
        TokenRequestParams params=new TokenRequestParams(XMeatData.getHostUrl()+"index.php/App/Common/wxSignature");
        params.addParameter("order_group_sn",payEntity.getOrder_sn());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResult<PayReq> xResult=XResult.fromJson(result,PayReq.class);
                if(xResult.code==0&&xResult.data!=null) {
                    // Only the first successful response creates and registers the API object,
                    // using that response's appId and this instance's Activity. Later responses
                    // reuse it, and their appId is never read again.
                    if(iwxapi==null){
                        Wx_APP_ID = xResult.data.appId;
                        iwxapi = WXAPIFactory.createWXAPI(context, xResult.data.appId);
                        if(!iwxapi.registerApp(xResult.data.appId)){
                            XToastUtil.showToast(context, "调取微信支付失败");
                            return;
                        }
                        }
                    iwxapi.sendReq(xResult.data);
                }else {
                    XToastUtil.showToast(context,xResult.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            XToastUtil.showToast(context,"支付失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void aliPay()
    {
        // Uses the same endpoint as getPayList, this time with order_group_sn. The response is
        // read as an object whose data.data is the order string handed to PayTask.
        TokenRequestParams params=new TokenRequestParams(XMeatData.getHostUrl()+"index.php/App/Common/paySignature");
        params.addParameter("order_group_sn",payEntity.getOrder_sn());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt falls back to -1, so a missing or non-numeric code counts as failure
                    // and shows msg.
                    if(jsonObject.optInt("code",-1)==0){
                        String payinfo =jsonObject.optJSONObject("data").optString("data");
                        Runnable payRunnable=new Runnable(){
                            @Override
                            public void run() {
                                PayTask alipay=new PayTask(context);
                                // PayTask.pay blocks until the Alipay flow ends, which is why it
                                // runs on the thread started below. The true argument asks the SDK
                                // to show its loading indicator.
                                String result = alipay.pay(payinfo, true);
                                PayResult payResult = new PayResult(result);
                                /**
                                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                                 */
                                String resultStatus = payResult.getResultStatus();
                                // 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    payEntity.setStatus(PayEntity.Status.PAY_SUCCESS);
                                } else {

                                    // 判断resultStatus 为非"9000"则代表可能支付失败
                                    // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                                    if (TextUtils.equals(resultStatus, "8000")) {
                                        payEntity.setStatus(PayEntity.Status.PAY_WAIT_CONFIRM);
                                    } else {
                                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                        payEntity.setStatus(PayEntity.Status.PAY_FAIL);
                                    }
                                }
                                // Posted from the worker thread, so subscribers receive it on that
                                // thread unless they ask for another thread mode. This is the only
                                // place a payment result leaves the class.
                                EventBus.getDefault().post(payEntity);
                            }
                        };

                        Thread payThread=new Thread(payRunnable);
                        payThread.start();
                    }else {
                        XToastUtil.showToast(context,jsonObject.optString("msg"));
                    }

                } catch (JSONException e) {
                    XToastUtil.showToast(context,"支付失败");
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            XToastUtil.showToast(context,"支付失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

}
