/*
 * Edits the user's signature. The text watcher warns once the text reaches 60 characters. The
 * confirm button saves a non-empty signature through NumFactory.editPersonInfo, posts the entity
 * as a sticky event and closes the screen.
 */
package com.elvatra.petk.activity.more;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.NumFactory;
import com.elvatra.yanyu.model.UserInfoEntity;
import com.elvatra.yanyu.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_update_sign)
public class UpdateSignActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.et_update_sign) private EditText et_sign;
    private UserInfoEntity userInfoEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(R.string.sure);
        this.setTitle(getString(R.string.sign_name));
        // Fresh entity so the save carries only the signature.
        userInfoEntity=new UserInfoEntity();
        et_sign.addTextChangedListener(this);
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only warns and does not cut the text. The toast shows on every edit that leaves 60 or
        // more characters, e.g. typing the 61st character or deleting from 62 down to 61.
        if (et_sign.getText().toString().length() >= 60) {
            XToastUtil.showToast(this, getString(R.string.zishu));
        }
    }
    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                updateSignName();
                break;
        }
    }


    private void updateSignName() {
        // Empty input shows input_info and keeps the screen open; whitespace-only text counts as
        // non-empty here.
        if (!TextUtils.isEmpty(et_sign.getText().toString())) {
            userInfoEntity.setSignature(et_sign.getText().toString());
            NumFactory.editPersonInfo(this,userInfoEntity);
            EventBus.getDefault().postSticky(userInfoEntity);
            finish();
        } else {
            XToastUtil.showToast(this, getString(R.string.input_info));
        }
    }


}
