/*
 * Shows which sign-in methods the current user has bound or set (mobile, email, login password,
 * QQ, WeChat, Weibo) and routes a tap on each row to a bind screen, a replace dialog, a
 * remove-bind dialog or a third-party login. The row labels come from loadData, which reads
 * UserInfoFactory.getUserInfo(). The activity stays registered on the default EventBus from
 * onCreate to onDestroy, so user-info changes re-run loadData and third-party login results are
 * passed on to NumFactory.editPersonInfo.
 */
package com.elvatra.petk.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.user.FindPasswordActivity;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.NumFactory;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.petk.view.TextImgView;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.model.EventEntity;
import com.elvatra.yanyu.model.UserInfoEntity;
import com.mitario.mob.share.login.ShareLoginUtils;
import com.mitario.mob.share.login.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_num_info)
public class NumInfoActivity extends BaseActivity {
    @ViewInject(R.id.tv_phone)
    private TextImgView tv_phone;
    @ViewInject(R.id.tv_login_pwd)
    private TextImgView tvLoginPwd;
    @ViewInject(R.id.tv_email)
    private TextImgView tv_email;
    @ViewInject(R.id.tv_qq)
    private TextImgView tv_qq;
    @ViewInject(R.id.tv_wexin)
    private TextImgView tv_wexin;
    @ViewInject(R.id.tv_weibo)
    private TextImgView tv_weibo;

    /**
     * Holds the email branch's bind intent; the phone branch builds a local of the same name
     * instead.
     */
    private Intent intent;

    /**
     * Snapshot from the latest loadData; onBtnClick reads it to choose between binding and
     * replacing or removing, so it is only as fresh as the last event or onCreate.
     */
    private UserInfoEntity userInfoEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before loadData so results posted from here on reach the onEvent handlers;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        title.setText(getString(R.string.number));
        loadData();
    }

    /**
     * Reads the current user afresh on each call. Mobile, email and password change their label
     * only when a value exists, so an empty value keeps whatever text the row already shows. The
     * three social rows are set either way, e.g. an empty qq_open_id shows bind_no.
     */
    private void loadData() {
        userInfoEntity = UserInfoFactory.getUserInfo();
        if (!TextUtils.isEmpty(userInfoEntity.mobile)) {
            tv_phone.setText(getString(R.string.have_bind));
        }
        if (!TextUtils.isEmpty(userInfoEntity.email)) {
            tv_email.setText(getString(R.string.have_bind));
        }
        if (!TextUtils.isEmpty(userInfoEntity.password)) {
            tvLoginPwd.setText(getString(R.string.have_set));
        }
        if(!TextUtils.isEmpty(userInfoEntity.weibo_open_id))
        {
            tv_weibo.setText(getString(R.string.have_bind));
        }else {
            tv_weibo.setText(getString(R.string.bind_no));
        }
        if(!TextUtils.isEmpty(userInfoEntity.qq_open_id))
        {
            tv_qq.setText(getString(R.string.have_bind));
        }else {
            tv_qq.setText(getString(R.string.bind_no));
        }
        if(!TextUtils.isEmpty(userInfoEntity.wechat_open_id))
        {
            tv_wexin.setText(getString(R.string.have_bind));
        }else {
            tv_wexin.setText(getString(R.string.bind_no));
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        // Fresh entity carrying only the one open id being removed, so the remove-bind dialog gets
        // no other user fields.
        UserInfoEntity userInfo=new UserInfoEntity();
        switch (v.getId()) {
            case R.id.tv_phone:
                if (!TextUtils.isEmpty(userInfoEntity.mobile)) {
                    DialogShowUtils.showReplace(this, getString(R.string.update_tel),getString(R.string.bind_NewMobile));
                } else {
                    Intent intent = new Intent(NumInfoActivity.this, BindTellAndEmailActivity.class);
                    intent.putExtra("title", getString(R.string.bind_mobile));
                    startActivity(intent);
                }
                break;
            case R.id.tv_email:
                if (!TextUtils.isEmpty(userInfoEntity.email)) {
                    DialogShowUtils.showReplace(this, getString(R.string.update_email),getString(R.string.bind_email));
                } else {
                    intent = new Intent(NumInfoActivity.this, BindTellAndEmailActivity.class);
                    intent.putExtra("title", getString(R.string.bind_email));
                    startActivity(intent);
                }
                break;
            case R.id.tv_qq:
                if(!TextUtils.isEmpty(userInfoEntity.qq_open_id))
                {
                    // This "-1" open id is what showRemoveBind receives for QQ; the WeChat and
                    // Weibo rows follow the same pattern.
                    userInfo.setQq_open_id("-1");
                    DialogShowUtils.showRemoveBind(this,getString(R.string.remove_bind_qq),userInfo);
                }else {
                    // With no open id, starts the QQ login; its result arrives later as a UserInfo
                    // event handled below.
                    ShareLoginUtils.login(this, QQ.NAME);
                }
                break;
            case R.id.tv_wexin:
                if(!TextUtils.isEmpty(userInfoEntity.wechat_open_id))
                {
                    userInfo.setWechat_open_id("-1");
                    DialogShowUtils.showRemoveBind(this,getString(R.string.remove_bind_weixin),userInfo);
                }else {
                    ShareLoginUtils.login(this, Wechat.NAME);
                }
                break;
            case R.id.tv_weibo:
                if(!TextUtils.isEmpty(userInfoEntity.weibo_open_id))
                {
                    userInfo.setWeibo_open_id("-1");
                    DialogShowUtils.showRemoveBind(this,getString(R.string.remove_bind_weibo),userInfo);
                }else{
                    ShareLoginUtils.login(this, SinaWeibo.NAME);
                }
                break;
            case R.id.tv_login_pwd:
                // The password row opens FindPasswordActivity, titled as a password update,
                // whether or not a password is set.
                startActivity(new Intent(this, FindPasswordActivity.class).putExtra("title",getString(R.string.update_pwd)));
                break;

        }
    }

    /**
     * Any posted UserInfoEntity, such as those from the name and signature screens, triggers a
     * reload; the event's fields are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEntity event){
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(com.elvatra.yanyu.model.EventEntity event){
        loadData();
    }

    //第三方登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfo userInfo) {
        // Builds a new entity holding only the logged-in platform's fields and hands it to
        // NumFactory.editPersonInfo. A null result does nothing. Any platform other than QQ or
        // WeChat is treated as Weibo, e.g. a SinaWeibo login fills weibo_open_id, weibo_img_url
        // and weibo_nickname.
        UserInfoEntity userInfoEntity=new UserInfoEntity();
        if(null != userInfo){
            if(TextUtils.equals(userInfo.getPlatform(),QQ.NAME))//qq
            {
                userInfoEntity.setQq_open_id(userInfo.getUserId());
                userInfoEntity.qq_img_url=userInfo.getUserIcon();
                userInfoEntity.setQq_nickname(userInfo.getUserName());
            }else if(TextUtils.equals(userInfo.getPlatform(),Wechat.NAME)){//wechat
                userInfoEntity.setWechat_open_id(userInfo.getUserId());
                userInfoEntity.setWechat_nickname(userInfo.getUserName());
                userInfoEntity.wechat_img_url=userInfo.getUserIcon();
            }else{//sina
                userInfoEntity.setWeibo_open_id(userInfo.getUserId());
                userInfoEntity.weibo_img_url=userInfo.getUserIcon();
                userInfoEntity.setWeibo_nickname(userInfo.getUserName());
            }
            NumFactory.editPersonInfo(this,userInfoEntity);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onCreate so no handler runs on a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
