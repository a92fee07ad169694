/*
 * xUtils injects the five views after inflation. The account field takes its hint and input type
 * from protected fields that subclasses may set, and both buttons route to onClick, which passes
 * the current field text with codeUrl, registerUrl and config to UserInfoFactory. No input is
 * checked here.
 */
package com.elvatra.petk.fragment.register;

import android.app.Fragment;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.yanyu.XConstHOST;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.utils.CountdownUtil;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 手机注册: number, captcha (sent with a countdown on the button), password, then register.
 * A successful register posts event_type 3, on which RegisterActivity moves on.
 */
public class MobileRegisterFragment extends Fragment implements View.OnClickListener {
    @ViewInject(R.id.et_account)
    EditText etAccount;
    @ViewInject(R.id.et_code)
    EditText etCode;
    @ViewInject(R.id.btn_smsCode)
    TextView btnSmsCode;
    @ViewInject(R.id.et_password)
    EditText etPassword;
    @ViewInject(R.id.btn_register)
    View btnRegister;

    /**
     * These are endpoint constants from XConstHOST; subclasses point them elsewhere, as
     * EmailRegistrerFragment does.
     */
    protected String codeUrl = XConstHOST.GET_SMS_CODE_URL;
    protected String registerUrl = XConstHOST.MOBILE_REGISTER_URL;
    /**
     * The name the number or address is sent under.
     */
    protected String config = UserInfoFactory.SMS_TYPE_MOBILE;
    protected String hint = "请输入手机号";
    protected int inputType = InputType.TYPE_CLASS_PHONE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Injection must run before the lines below touch the fields.
        x.view().inject(this, view);
        etAccount.setHint(hint);
        etAccount.setInputType(inputType);
        btnSmsCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_smsCode:
                // The CountdownUtil is handed the button itself and its normal label text.
                UserInfoFactory.sendSmsCode(getActivity(), codeUrl, etAccount.getText().toString(), config,
                        new CountdownUtil(btnSmsCode, getString(R.string.sendSmsCode)));
                break;
            case R.id.btn_register:
                // The fields are read at tap time, so empty inputs are sent as empty strings.
                UserInfoFactory.regUser(getActivity(), registerUrl, etAccount.getText().toString(),
                        etCode.getText().toString(), etPassword.getText().toString(), config);
                break;
        }
    }
}
