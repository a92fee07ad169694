/*
 * Signs a user in with a username and password, or through QQ, WeChat or Sina Weibo, and closes
 * itself when a login result arrives. Results come back as EventBus events. A UserInfoEntity ends
 * the screen. A UserInfo from a third-party sign-in becomes a UserInfoFactory.thirdPartyLogin call
 * with a platform code. The username is kept in the "Info" preferences and restored on the next
 * visit.
 */
package com.elvatra.petk.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.MainActivity;
import com.elvatra.petk.base.BaseEventBusActivity;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.model.UserInfoEntity;
import com.mitario.mob.share.login.ShareLoginUtils;
import com.mitario.mob.share.login.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseEventBusActivity {
    @ViewInject(R.id.et_username)
    EditText et_username;
    @ViewInject(R.id.et_password)
    EditText et_password;
    /**
     * Read from the "checkState" extra; when true, a successful login only closes this screen
     * instead of also opening MainActivity.
     */
    private boolean checkState;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.login));
        checkState = getIntent().getBooleanExtra("checkState", false);

        preferences = getSharedPreferences("Info",
                Context.MODE_PRIVATE);
        String username = preferences.getString("et_username", "");
        // A password is found here only if one was stored before; login removes it, so after any
        // login this field comes back empty.
        String password = preferences.getString("et_password", "");
        et_username.setText(username);
        et_password.setText(password);
    }

    @Override
    public void onBtnClick(View view) {
        super.onBtnClick(view);
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.btn_reg:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.btn_forgetPassword:
                startActivity(new Intent(this, FindPasswordActivity.class).putExtra(
                        "title", getString(R.string.findPassword)
                ));
                break;
            case R.id.btn_qq:
                //qq
                ShareLoginUtils.login(this, QQ.NAME);
                break;
            case R.id.btn_weixin:
                //微信
                ShareLoginUtils.login(this, Wechat.NAME);
                break;
            case R.id.btn_sina:
                //新浪
                ShareLoginUtils.login(this, SinaWeibo.NAME);
                break;
            default:
                break;
        }
    }

    private void login() {
        String username  =  et_username.getText().toString();
        String password  =  et_password.getText().toString();

        SharedPreferences.Editor editor = preferences.edit();
        //用putString的方法保存数据
        editor.putString("et_username", username );
        // The password is not kept; one kept before is dropped.
        editor.remove("et_password");
        //提交当前数据
        editor.commit();

        // The username is saved before the request is made, so it is kept even if the login fails.
        UserInfoFactory.login(this, username, password, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEntity userInfoEntity) {
        // Only event_type 1 opens MainActivity, and only when checkState is false; every
        // UserInfoEntity event, whatever its type, finishes this screen.
        if (!checkState && userInfoEntity.event_type == 1) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfo userInfo) {
            if (userInfo != null) {
                // Platform codes sent on: QQ gives "1", WeChat gives "2", and any other platform,
                // Sina Weibo included, gives "3"; a null UserInfo is ignored.
                if(TextUtils.equals(userInfo.getPlatform(),QQ.NAME)){
                    UserInfoFactory.thirdPartyLogin(this, userInfo.getUserId(), "1");
                }else if(TextUtils.equals(userInfo.getPlatform(),Wechat.NAME)){
                    UserInfoFactory.thirdPartyLogin(this, userInfo.getUserId(), "2");
                }else {
                    UserInfoFactory.thirdPartyLogin(this, userInfo.getUserId(), "3");
                }
            }
        }


    @Override

    protected void onDestroy() {
        super.onDestroy();
        // After this, neither onEvent handler here receives further results.
        EventBus.getDefault().unregister(this);
    }
}
