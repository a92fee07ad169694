/*
 * Screen where the user types an invitation code and submits it for the pet given by the "petId"
 * extra, using the title bar's right button. A non-empty code is sent through
 * QinYouFactory.inputCode, and an empty field only shows a toast. The activity is registered on
 * EventBus from onCreate to onDestroy and stays open until a QinYouEntity event arrives, which
 * closes it.
 */
package com.elvatra.petk.activity.myLord.qinYou;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.QinYouFactory;
import com.elvatra.petk.model.lord.QinYouEntity;
import com.elvatra.yanyu.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_jieshou_yaoqing)
public class JieshouYaoqingActivity extends BaseActivity {
    @ViewInject(R.id.et_yaoqingNum)
    protected EditText et_num;
    private String petId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.jieshou_yaoqing));
        setBtn_rightText(getString(R.string.yanzheng));

        petId = getIntent().getStringExtra("petId");

        EventBus.getDefault().register(this);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()){
            case R.id.btn_right:
                yanZheng();
                break;
        }
    }

    /**
     * TextUtils.isEmpty only checks for null or length 0, so a code made only of spaces is still
     * sent.
     */
    private void yanZheng() {
        if(!TextUtils.isEmpty(et_num.getText().toString())){
            QinYouFactory.inputCode(this,petId,et_num.getText().toString());
        } else {
            XToastUtil.showToast(this,getString(R.string.nocontent));
        }
    }

    /**
     * Any QinYouEntity closes the screen; its fields are not checked here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QinYouEntity qinYouEntity) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so EventBus stops delivering to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
