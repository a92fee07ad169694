/*
 * Shows a paged timeline of TimeAxisEntity items through MyFamliyFactory, sending the current
 * page, pet id, filter id and user id. It is titled for a single pet when a petId extra is present
 * and for the family otherwise. A filter picked on FamilyTimeAFilterActivity arrives as a sticky
 * FamilyTimeAFilterEntity; onResume stores its id and refreshes. A posted TimeAxisEntity also
 * triggers a refresh, so the activity registers with EventBus in onCreate and unregisters in
 * onDestroy. The right button opens a dialog that leads to the change screen or the filter screen.
 */
package com.elvatra.petk.activity.myFamliy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.elvatra.petk.R;
import com.elvatra.petk.adapter.FamliyTimeAxisAdapter;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.MyFamliyFactory;
import com.elvatra.petk.model.mySmallMain.FamilyTimeAFilterEntity;
import com.elvatra.petk.model.mySmallMain.TimeAxisEntity;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_family_time_axis)
public class FamilyTimeAxisActivity extends BaseRecyclerActivity {
    @ViewInject(R.id.v_line)
    View v_line;
    public String pat_id = "";
    /**
     * Stays empty until a filter selection is consumed in onResume; it is sent unchanged with
     * every timeline request.
     */
    private String filter_id = "";
    private String userid;
    private FamliyTimeAxisAdapter mFamliyTimeAxisAdapter;
    /**
     * When true, the action button stays visible even if userid is not the logged-in user.
     */
    private boolean isOne;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBtn_rightText(getString(R.string.ic_gengduo));
        btn_right.setTextSize(26);
        // This is read from the "petId" key but forwarded to other screens under "pat_id".
        // getStringExtra may return null, which TextUtils.isEmpty treats as empty.
        pat_id = getIntent().getStringExtra("petId");
        userid = getIntent().getStringExtra("userid");
        isOne = getIntent().getBooleanExtra("isOne", false);
        if (TextUtils.isEmpty(pat_id))
            setTitle(getString(R.string.family_time_axis));
        else
            setTitle(getString(R.string.xiaozhuaxis));
        mFamliyTimeAxisAdapter = new FamliyTimeAxisAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mFamliyTimeAxisAdapter);
        loadData();
        EventBus.getDefault().register(this);
        // The button is hidden unless isOne is set or userid matches the logged-in uid as text.
        // For example, userid "42" with uid 42 gives "42", so the button stays visible.
        if (!isOne&&!TextUtils.equals(userid,""+ UserInfoFactory.getUserInfo().uid)){
            btn_right.setVisibility(View.GONE);
        }else{
            setBtn_rightText(getString(R.string.ic_gengduo));
            btn_right.setTextSize(26);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FamilyTimeAFilterEntity familyTimeAFilterEntity = EventBus.getDefault().getStickyEvent(FamilyTimeAFilterEntity.class);
        if (familyTimeAFilterEntity !=null){
            filter_id=""+familyTimeAFilterEntity.getId();
            onRefresh();
            // Removing the sticky event after use applies the selection once, instead of again on
            // every later resume.
            EventBus.getDefault().removeStickyEvent(familyTimeAFilterEntity);
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                DialogShowUtils.showAxisActionDialog(FamilyTimeAxisActivity.this, new DialogShowUtils.OnResult() {
                    @Override
                    public void getWhich(int which) {
                        // Index 0 opens SendAxisChangeActivity and index 1 opens the filter
                        // screen; both receive the current pet id.
                        switch (which){
                            case 0:
                                startActivity(new Intent(FamilyTimeAxisActivity.this, SendAxisChangeActivity.class).putExtra("pat_id", pat_id));
                                break;
                            case 1:
                                startActivity(new Intent(FamilyTimeAxisActivity.this, FamilyTimeAFilterActivity.class).putExtra("pat_id", pat_id));
                                break;
                        }
                    }
                });
                break;
        }
    }


    @Override
    public void loadData() {
        MyFamliyFactory.getFamilyTimeline(this, page, pat_id, filter_id, userid, null, new XCallback<XResultPage<TimeAxisEntity>>() {
            @Override
            public void onSuccess(XResultPage<TimeAxisEntity> result) {
                onSuccessSetData(result);
            }
            @Override
            public void onFinished() {
                // The line view shows only when the adapter holds at least one item after the
                // request ends, whether it succeeded or not.
                if (mFamliyTimeAxisAdapter.getData() == null || mFamliyTimeAxisAdapter.getData().size() == 0)
                    v_line.setVisibility(View.GONE);
                else
                    v_line.setVisibility(View.VISIBLE);
                onFinishedEnd();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeAxisEntity entity) {
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
