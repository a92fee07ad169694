/*
 * Requests an invitation code for the pet in the "petId" extra and the relationship key in
 * "relationship", shows it, and lets the user share it by WeChat or SMS through
 * SharePlatformUtils. The code arrives asynchronously through an XCallback and is kept in
 * inviteCodeEntity. Both share buttons are ignored until a non-null result has been stored.
 */
package com.elvatra.petk.activity.myLord.qinYou;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.QinYouFactory;
import com.elvatra.petk.model.lord.InviteCodeEntity;
import com.elvatra.yanyu.http.XCallback;
import com.mitario.mob.share.share.SharePlatformUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_send_yaoqing)
public class SendYaoqingActivity extends BaseActivity {
    @ViewInject(R.id.tv_sendNum)
    protected TextView tvSendNum;
    String petId;
    String relationship;
    /**
     * Null until onSuccess delivers a non-null result; a null result also leaves it null.
     */
    private InviteCodeEntity inviteCodeEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.send_yaoqing));
        petId = getIntent().getStringExtra("petId");
        relationship = getIntent().getStringExtra("relationship");
        loadData();
    }

    private void loadData() {
        // Requested once per onCreate. onFinished is empty, so a failed request leaves the label
        // unchanged and sharing disabled.
        QinYouFactory.makeInviteCode(this, petId, relationship, new XCallback<InviteCodeEntity>() {
            @Override
            public void onSuccess(InviteCodeEntity result) {
                inviteCodeEntity = result;
                if (result != null) {
                    tvSendNum.setText("邀请码：" + result.getCode());
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);

        // 邀请码尚未获取成功时无内容可分享
        if (inviteCodeEntity == null) {
            return;
        }

        // The server's invitation text is followed by the label and code; content "X" with code
        // "123" gives "X邀请码：123".
        String content = inviteCodeEntity.getContent() + "邀请码：" + inviteCodeEntity.getCode();

        switch (v.getId()) {
            case R.id.bt_weixinSend:
                // The same message is passed as the share text and as the last argument; the
                // platform name selects WeChat or SMS.
                SharePlatformUtils.showShare(this, Wechat.NAME, content, null, null, null, content);
                break;
            case R.id.bt_msgSend:
                SharePlatformUtils.showShare(this, ShortMessage.NAME, content, null, null, null, content);
                break;
        }
    }
}
