/*
 * Shows one relative link between two pets, read from sticky QinYouEntity and PatInfoEntity events
 * instead of intent extras. When the logged-in user owns the viewed pet, a "more" button opens a
 * dialog to change the relationship or delete the link. A relationship change is a round trip:
 * YxiaozhuGuangxiActivity, started without a petId, posts a sticky QinYouGXEntity. onResume reads
 * that entity, sends it to editQinYouInfo and clears the sticky events. A QinYouEntity event with
 * action 1 closes the screen.
 */
package com.elvatra.petk.activity.myLord.qinYou;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.myLord.MyYoungMistressActivity;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.QinYouFactory;
import com.elvatra.petk.model.lord.QinYouEntity;
import com.elvatra.petk.model.lord.QinYouGXEntity;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.petk.view.TextImgView;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_qingyou_info)
public class QinyouInfoActivity extends BaseActivity {
    @ViewInject(R.id.img_head)
    ImageView img_head;
    @ViewInject(R.id.btn_qyxx)
    View btn_qyxx;
    @ViewInject(R.id.tv_yxzgx)
    TextImgView tv_yxzgx;
    /**
     * Non-null after onCreate unless the screen is finishing; onResume and the dialog read it
     * without a null check.
     */
    QinYouEntity qinYouEntity;
    PatInfoEntity patInfoEntity;
    /**
     * Id of the pet on the other side of the link, opened by btn_qyxx; stays null if patInfoEntity
     * is null or neither pet id matches.
     */
    private String pet_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.qinyou_info));

        qinYouEntity = EventBus.getDefault().getStickyEvent(QinYouEntity.class);
        patInfoEntity = EventBus.getDefault().getStickyEvent(PatInfoEntity.class);
        // When the sticky link is missing, the screen finishes before reaching the EventBus
        // register call further down.
        if (qinYouEntity == null) {
            XToastUtil.showToast(this, "无法获取亲友信息");
            finish();
        } else {
            // The numeric uid is turned into a string by prefixing "", so a uid of 42 is compared
            // as "42".
            if (patInfoEntity != null && TextUtils.equals(patInfoEntity.getUid(), "" + UserInfoFactory.getUserInfo().uid)) {
                setBtn_rightText(getString(R.string.ic_gengduo));
                btn_right.setTextSize(24);
            }

            tv_yxzgx.setText(qinYouEntity.getRelationship_name());

            if (patInfoEntity != null) {
                // The link holds two pet ids. If the viewed pet is pet_id, header_img is shown and
                // pet_ids becomes the target. If it is pet_ids, header_img_s is shown and pet_id
                // becomes the target.
                if (TextUtils.equals(qinYouEntity.getPet_id(), patInfoEntity.getKey_id())) {
                    XImageBindUtils.bindHeadImage(img_head, qinYouEntity.getHeader_img());
                    pet_id = qinYouEntity.getPet_ids();
                } else if (TextUtils.equals(qinYouEntity.getPet_ids(), patInfoEntity.getKey_id())) {
                    XImageBindUtils.bindHeadImage(img_head, qinYouEntity.getHeader_img_s());
                    pet_id = qinYouEntity.getPet_id();
                }
            }

            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                // Choice 0 opens the picker without a petId, so it returns a sticky choice instead
                // of starting an invite; choice 1 deletes the link by its key_id.
                DialogShowUtils.showGroupDialog(this, new DialogShowUtils.OnResult() {
                    @Override
                    public void getWhich(int which) {
                        switch (which) {
                            case 0:
                                startActivity(new Intent(QinyouInfoActivity.this, YxiaozhuGuangxiActivity.class));
                                break;
                            case 1:
                                QinYouFactory.deleteQinYouInfo(QinyouInfoActivity.this, qinYouEntity.getKey_id());
                                break;
                        }
                    }
                });
                break;
            case R.id.tv_yxzgx:
                // Only the owner can open the relationship picker from the text; for others the
                // tap does nothing.
                if (patInfoEntity != null && TextUtils.equals(patInfoEntity.getUid(), "" + UserInfoFactory.getUserInfo().uid)) {
                    startActivity(new Intent(this, YxiaozhuGuangxiActivity.class));
                }
                break;
            case R.id.btn_qyxx:
                // pet_id can still be null here if no side of the link matched.
                MyYoungMistressActivity.startActivity(this, pet_id);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first display. The entity is only present after the picker has posted one.
        QinYouGXEntity qinYouGXEntity = EventBus.getDefault().getStickyEvent(QinYouGXEntity.class);

        if (qinYouGXEntity != null) {
            // Sends both pet ids of the link together with the chosen relationship's key_id.
            QinYouFactory.editQinYouInfo(this, qinYouEntity.getPet_ids(), qinYouGXEntity.getKey_id(), qinYouEntity.getPet_id());
            tv_yxzgx.setText(qinYouGXEntity.getName());
            // Removes every sticky event, not only the relationship choice. That stops the same
            // choice from being applied again on the next resume, but it also clears the
            // QinYouEntity and PatInfoEntity that onCreate reads.
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QinYouEntity qinYouEntity) {
        // Events with any other action value are ignored.
        if (qinYouEntity.action == 1)
            finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
