/*
 * Paged list of a pet's relatives, loaded through QinYouFactory.getQinYouList with QinYouHolder
 * rendering each QinYouEntity. The invite and accept buttons in lin show only when the "uid" extra
 * matches the logged-in user. They open YaoqingQinyouActivity or JieshouYaoqingActivity with the
 * same petId. While the screen exists, any QinYouEntity posted on EventBus triggers onRefresh, so
 * the list reloads from the first page.
 */
package com.elvatra.petk.activity.myLord.qinYou;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.elvatra.petk.ItemHolder.load.QinYouHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.QinYouFactory;
import com.elvatra.petk.model.lord.QinYouEntity;
import com.elvatra.yanyu.factory.UserInfoFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_qinyou_list)
public class QinyouTuanListActivity extends BaseRecyclerActivity {
    private String petId;
    private String uid;

    @ViewInject(R.id.lin)
    protected LinearLayout lin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.qinyoutuan));

        petId = getIntent().getStringExtra("petId");
        uid = getIntent().getStringExtra("uid");
        // The uid extra is compared as a string; a null extra never equals the user's uid, so the
        // buttons stay hidden.
        if (TextUtils.equals(uid, "" + UserInfoFactory.getUserInfo().uid)) {
            lin.setVisibility(View.VISIBLE);
        } else {
            lin.setVisibility(View.GONE);
        }

        // The holder must be bound before loadData so incoming QinYouEntity rows have a view type.
        bindItemHolder(QinYouEntity.class, QinYouHolder.class);

        loadData();

        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        // page comes from the base class, and this activity is passed as the callback that
        // receives the page result.
        QinYouFactory.getQinYouList(this, petId, page, this);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.bt_yaoqing:
                startActivity(new Intent(this, YaoqingQinyouActivity.class).putExtra("petId", petId));
                break;
            case R.id.bt_jieshou:
                startActivity(new Intent(this, JieshouYaoqingActivity.class).putExtra("petId", petId));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QinYouEntity qinYouEntity) {
        // The event's content is not used; it only serves as a reload signal.
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
