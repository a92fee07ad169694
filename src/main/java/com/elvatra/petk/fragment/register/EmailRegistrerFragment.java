/*
 * Only swaps the protected fields that the parent reads in onCreateView and onClick; setting them
 * in the constructor has them ready before the view is built.
 */
package com.elvatra.petk.fragment.register;

import android.text.InputType;

import com.elvatra.yanyu.XConstHOST;
import com.elvatra.yanyu.factory.UserInfoFactory;

/**
 * 邮箱注册: the same page as MobileRegisterFragment with an e-mail address.
 */
public class EmailRegistrerFragment extends MobileRegisterFragment {

    public EmailRegistrerFragment() {
        codeUrl = XConstHOST.GET_EMAIL_CODE_URL;
        registerUrl = XConstHOST.EMAIL_REGISTER_URL;
        config = UserInfoFactory.SMS_TYPE_EMAIL;
        hint = "请输入邮箱";
        inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    }
}
