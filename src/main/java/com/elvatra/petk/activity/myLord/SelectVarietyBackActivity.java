/*
 * Variety picker used to edit one field. It reads a sticky InputEditTextEntity and a "class_id"
 * extra, then loads and pinyin-sorts the varieties for that class. When a variety is chosen, the
 * variety's name goes into the entity's text, "kind_id" into its key and the variety's key_id into
 * its value. The done button posts the entity sticky and finishes. setUI also registers a row
 * listener that posts the entity as a non-sticky event and finishes; onCreate registers its own
 * row listener after that one.
 */
package com.elvatra.petk.activity.myLord;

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
import com.elvatra.petk.model.InputEditTextEntity;
import com.elvatra.petk.model.lord.VariertyEntity;
import com.elvatra.petk.utils.pinyin.PinyinComparator;
import com.elvatra.petk.view.indexSideBar.SideBar;
import com.elvatra.yanyu.http.XCallback;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;

/**
 * Description：选择品种
 */
@ContentView(R.layout.activity_select_variety)
public class SelectVarietyBackActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private PinyinComparator pinyinComparator;
    protected SideBar mSideBar;
    private TextView mUserDialog;
    private VarietyAdapter varietyAdapter;

    private String class_id;
    InputEditTextEntity inputEditTextEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.selectVarieety));
        btn_right.setText("完成");

        // Read but not removed; both handlers fill this same instance before posting it.
        inputEditTextEntity =  EventBus.getDefault().getStickyEvent(InputEditTextEntity.class);

        // Passed to getVarierty in place of a pet type id to choose which varieties are loaded.
        class_id = getIntent().getStringExtra("class_id");

        initView();
        pinyinComparator = new PinyinComparator();
        MyFamliyFactory.getVarierty(this,class_id, new XCallback<List<VariertyEntity>>() {
            @Override
            public void onSuccess(List<VariertyEntity> result) {
                Collections.sort(result, pinyinComparator);
                varietyAdapter.setData(result);
                varietyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
            }
        });

        // Registered after the listener that setUI set during initView.
        varietyAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_right.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initView() {
        mSideBar = findViewById(R.id.contact_sidebar);
        mUserDialog = findViewById(R.id.contact_dialog);
        mRecyclerView = findViewById(R.id.contact_member);
        mSideBar.setTextView(mUserDialog);
        varietyAdapter = new VarietyAdapter();
        setUI();
    }

    @Override
    public void onBtnClick(View view) {
        super.onBtnClick(view);
        switch (view.getId()) {
            case R.id.btn_right://完成
                VariertyEntity vari = varietyAdapter.getSelectItem();
                // Without a selection nothing is posted, and the screen still finishes below.
                if (vari != null) {
                    inputEditTextEntity.setText(vari.getName());
                    inputEditTextEntity.setKey("kind_id");
                    inputEditTextEntity.setValue(vari.getKey_id());
                    // Posted sticky, so a subscriber that registers after this screen closes still
                    // receives the choice.
                    EventBus.getDefault().postSticky(inputEditTextEntity);
                }
                finish();
                break;
        }
    }

    private void setUI() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character is looked up; a result of -1 means no entry in that
                // section, so the list stays where it is.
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

        // notifyDataSetChanged reaches onChanged, which clears the cached sticky headers so they
        // are rebuilt for the sorted list.
        varietyAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        varietyAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VariertyEntity vari = varietyAdapter.getSelectItem();
                if (vari != null) {
                    inputEditTextEntity.setText(vari.getName());
                    inputEditTextEntity.setKey("kind_id");
                    inputEditTextEntity.setValue(vari.getKey_id());
                    // A plain post, unlike the done button, reaches only subscribers registered at
                    // this moment; nothing is kept for later.
                    EventBus.getDefault().post(inputEditTextEntity);
                }
                finish();
            }
        });

    }

}
