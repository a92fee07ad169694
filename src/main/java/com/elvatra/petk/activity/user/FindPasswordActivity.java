/*
 * Collects a mobile number or email, an SMS code and a new password to reset a login password. The
 * title comes from the launching intent's "title" extra. The code button asks UserInfoFactory to
 * send a code for the entered account and hands over a CountdownUtil bound to that button. Submit
 * passes the three field values to UserInfoFactory.findPassword exactly as typed, with no checks
 * here.
 */
package com.elvatra.petk.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.yanyu.XConstHOST;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.utils.CountdownUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_find_password)
public class FindPasswordActivity extends BaseActivity{
    @ViewInject(R.id.et_mobileoremail)
    EditText et_mobileoremail;
    @ViewInject(R.id.et_code)
    EditText et_code;
    @ViewInject(R.id.et_password)
    EditText et_password;
    @ViewInject(R.id.btn_smsCode)
    TextView btn_smsCode;
    private String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent!=null){
        this.name = intent.getStringExtra("title");
            setTitle(name);
        }
    }

    @Override
    public void onBtnClick(View view) {
        super.onBtnClick(view);
        switch (view.getId()){
            case R.id.btn_smsCode:
                // Each tap builds a fresh CountdownUtil tied to btn_smsCode and the sendSmsCode
                // label, and sends with SMS_TYPE_MOBILE whatever the field holds.
                UserInfoFactory.sendSmsCode(this, XConstHOST.GET_UPDATE_CODE_URL,
                        et_mobileoremail.getText().toString(),
                        UserInfoFactory.SMS_TYPE_MOBILE,
                        new CountdownUtil(btn_smsCode,getString(R.string.sendSmsCode)));
                break;
            case R.id.btn_Submit:
                UserInfoFactory.findPassword(this,et_mobileoremail.getText().toString(),et_code.getText().toString(),et_password.getText().toString());
                break;
        }
    }
}
