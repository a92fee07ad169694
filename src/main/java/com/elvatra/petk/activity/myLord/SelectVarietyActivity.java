/*
 * Second step of adding a pet. It takes the sticky PatInfoEntity, loads the varieties for its
 * type_id and sorts them with PinyinComparator. They are shown in a list with sticky section
 * headers and a letter side bar. Tapping a row shows the next button. Next copies the selected
 * variety's key_id into kind_id, posts the entity sticky again and opens
 * YoungMistressInfoActivity. Like the first step, the screen closes on resume when a sticky
 * MyFamileTabEvent with EVENT_ADD is present.
 */
package com.elvatra.petk.activity.myLord;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.adapter.VarietyAdapter;
import com.elvatra.petk.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersDecoration;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.MyFamliyFactory;
import com.elvatra.petk.model.event.MyFamileTabEvent;
import com.elvatra.petk.model.lord.VariertyEntity;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.petk.utils.pinyin.PinyinComparator;
import com.elvatra.petk.view.indexSideBar.SideBar;
import com.elvatra.yanyu.http.XCallback;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;

/**
 * 选择品种
 */
@ContentView(R.layout.activity_select_variety)
public class SelectVarietyActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private PinyinComparator pinyinComparator;
    protected SideBar mSideBar;
    private TextView mUserDialog;
    private VarietyAdapter varietyAdapter;
    PatInfoEntity patInfoEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.selectVarieety));
        btn_right.setText(getString(R.string.next));

        patInfoEntity = EventBus.getDefault().getStickyEvent(PatInfoEntity.class);
        if (patInfoEntity != null) {
            // Removed so the stale copy is not picked up elsewhere; this screen keeps its own
            // reference and posts it again on next.
            EventBus.getDefault().removeStickyEvent(patInfoEntity);
        }

        if (patInfoEntity == null) {
            // A blank entity stands in when nothing was posted, so the type lookup and the next
            // button never work on null.
            patInfoEntity = new PatInfoEntity();
        }

        // Creates varietyAdapter, which the load callback and the click listener below both use,
        // so it has to run first.
        initView();
        pinyinComparator = new PinyinComparator();
        MyFamliyFactory.getVarierty(this, patInfoEntity.getType_id(), new XCallback<List<VariertyEntity>>() {
            @Override
            public void onSuccess(List<VariertyEntity> result) {
                // The received list is sorted in place before being handed to the adapter, so the
                // letter sections come out in pinyin order.
                Collections.sort(result, pinyinComparator);
                varietyAdapter.setData(result);
                varietyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
            }
        });

        varietyAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_right.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBtnClick(View view) {
        super.onBtnClick(view);
        switch (view.getId()) {
            case R.id.btn_right://下一步
                VariertyEntity vari = varietyAdapter.getSelectItem();
                // With nothing selected, kind_id keeps its earlier value and the flow still moves
                // on.
                if (vari != null)
                    patInfoEntity.setKind_id(vari.getKey_id());
                EventBus.getDefault().postSticky(patInfoEntity);
                startActivity(new Intent(this, YoungMistressInfoActivity.class));
                break;
        }
    }

    private void initView() {
        mSideBar = findViewById(R.id.contact_sidebar);
        mUserDialog = findViewById(R.id.contact_dialog);
        mRecyclerView = findViewById(R.id.contact_member);
        mSideBar.setTextView(mUserDialog);
        varietyAdapter = new VarietyAdapter();
        setUI();
    }

    private void setUI() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used; -1 means no item starts
                // in that section, so the list does not scroll.
                int position = varietyAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mRecyclerView.getLayoutManager().scrollToPosition(position);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(varietyAdapter);

        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(varietyAdapter);
        mRecyclerView.addItemDecoration(headersDecor);

        // notifyDataSetChanged arrives here as onChanged, and the cached headers are rebuilt so
        // they match the new sorted data.
        varietyAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sticky event is read but not removed, so every screen in the chain that checks it on
        // resume finishes as well.
        MyFamileTabEvent event = EventBus.getDefault().getStickyEvent(MyFamileTabEvent.class);
        if (event != null && event.tab == MyFamileTabEvent.EVENT_ADD) {
            finish();
        }
    }
}
