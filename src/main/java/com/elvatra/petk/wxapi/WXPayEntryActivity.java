package com.elvatra.petk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvatra.pay.PayEntity;
import com.elvatra.pay.PayUtils;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat answers a payment (PayUtils' sendReq) here: the outcome is posted as a PayEntity, as
 * PayUtils does for Alipay (paid → PAY_SUCCESS, anything else → PAY_FAIL), and the screen closes.
 * The order number comes back in the request's extData.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PayUtils.getWx_APP_ID());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayEntity payEntity = new PayEntity();
            payEntity.setOrder_sn(((PayResp) resp).extData);
            payEntity.setPayType(PayEntity.PayType.Wx_PAY);
            payEntity.setStatus(resp.errCode == BaseResp.ErrCode.ERR_OK
                    ? PayEntity.Status.PAY_SUCCESS : PayEntity.Status.PAY_FAIL);
            EventBus.getDefault().post(payEntity);
        }
        finish();
    }
}
