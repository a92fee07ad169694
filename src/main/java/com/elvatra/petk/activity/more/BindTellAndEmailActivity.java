/*
 * Binds a mobile number or an email address to the user. The "title" extra picks the mode: the two
 * mobile titles show the mobile field, and any other title shows the email field instead.
 * Requesting a code sends it through NumFactory.sendSmsCode and remembers the returned code and
 * the number it went to. Confirm calls editPersonInfo only when the typed code and the current
 * input both match what was remembered.
 */
package com.elvatra.petk.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.NumFactory;
import com.elvatra.yanyu.XConstHOST;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultNoData;
import com.elvatra.yanyu.model.UserInfoEntity;
import com.elvatra.yanyu.utils.CountdownUtil;
import com.elvatra.yanyu.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_bind_tell_email)
public class BindTellAndEmailActivity extends BaseActivity {

    @ViewInject(R.id.et_bind_mobile)
    private EditText et_mobile;
    @ViewInject(R.id.et_bind_email)
    private EditText et_email;
    @ViewInject(R.id.btn_code)
    protected TextView btnCode;

    @ViewInject(R.id.et_bind_code)
    private EditText et_code;

    private String titleName;
    /**
     * Set from the result of a successful code request and compared against the typed code on
     * confirm.
     */
    private String code;
    private String codeNum;//验证码所发往的手机号或邮箱

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(getString(R.string.sure));
        Intent intent = getIntent();
        // With an empty or missing title, titleName stays null and the field visibility comes from
        // the layout unchanged.
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            titleName = intent.getStringExtra("title");
            if (titleName.equals(getString(R.string.bind_mobile)) || titleName.equals(getString(R.string.bind_NewMobile))) {
                et_mobile.setVisibility(View.VISIBLE);
            } else {
                et_mobile.setVisibility(View.GONE);
                et_email.setVisibility(View.VISIBLE);
            }
            title.setText(titleName);
        }
    }

    @Override
    public void onBtnClick(View view) {
        super.onBtnClick(view);
        switch (view.getId()) {
            case R.id.btn_code://获取验证码
                // Joins both fields. Only one is normally visible, so this is usually the single
                // target, e.g. mobile "123" and empty email give "123".
                final String num = et_mobile.getText().toString() + et_email.getText().toString();
                // Uses the same title test as onCreate, so the request type always matches the
                // field that is shown.
                if (titleName.equals(getString(R.string.bind_mobile)) || titleName.equals(getString(R.string.bind_NewMobile))) {
                    NumFactory.sendSmsCode(BindTellAndEmailActivity.this, XConstHOST.GET_SMS_CODE_URL,
                            et_mobile.getText().toString(), UserInfoFactory.SMS_TYPE_MOBILE,
                            new CountdownUtil(btnCode, getString(R.string.sendSmsCode)), new XCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // Both values are set only on success. Before that they are
                                    // null, and TextUtils.equals(null, typed) is false, so confirm
                                    // cannot pass until a code has arrived.
                                    code = result;
                                    codeNum = num;
                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                } else {
                    NumFactory.sendSmsCode(BindTellAndEmailActivity.this, XConstHOST.GET_EMAIL_CODE_URL,
                            et_email.getText().toString(), UserInfoFactory.SMS_TYPE_EMAIL,
                            new CountdownUtil(btnCode, getString(R.string.sendSmsCode)), new XCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    code = result;
                                    codeNum = num;
                                }

                                @Override
                                public void onFinished() {

                                }
                            });
                }
                break;
            case R.id.btn_right://确定绑定
                bindOperation();
                break;
        }
    }

    private void bindOperation() {
        UserInfoEntity numEntity = new UserInfoEntity();
        numEntity.setMobile(et_mobile.getText().toString());
        numEntity.setEmail(et_email.getText().toString());
        // A toast is shown only when both fields are empty; otherwise the code check below
        // decides.
        if (TextUtils.isEmpty(et_mobile.getText().toString()) && TextUtils.isEmpty(et_email.getText().toString())) {
            XToastUtil.showToast(this, getString(R.string.input_num));
        } else {
            // The code binds only the number or address it was sent to.
            if (TextUtils.equals(code, et_code.getText().toString())
                    && TextUtils.equals(codeNum, et_mobile.getText().toString() + et_email.getText().toString())) {
                // The entity carries both fields, so the one not in use is sent as an empty
                // string.
                NumFactory.editPersonInfo(this, numEntity, new XCallback<XResultNoData>() {
                    @Override
                    public void onSuccess(XResultNoData result) {
                        // Only code 0 shows the server message and closes the screen. Any other
                        // code leaves the screen open with no message.
                        if (result.code == 0) {
                            XToastUtil.showToast(BindTellAndEmailActivity.this, result.msg);
                            finish();
                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                });
            }
        }
    }

}
