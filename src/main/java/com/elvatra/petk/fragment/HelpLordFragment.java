/*
 * Shows the help entries as a paged list under a title bar. onCreateView builds the base view,
 * binds HelpCenterEntity items to HeightHelpHolder and then loads the first page. loadData asks
 * MyLordFactory for the inherited page number.
 */
package com.elvatra.petk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.petk.ItemHolder.load.HeightHelpHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerFragment;
import com.elvatra.petk.factory.MyLordFactory;
import com.elvatra.petk.model.HelpCenterEntity;
import com.elvatra.yanyu.view.FontIconView;

public class HelpLordFragment extends BaseRecyclerFragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater);
        initTop();
        bindItemHolder(HelpCenterEntity.class, HeightHelpHolder.class);
        loadData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initTop() {
        FontIconView btn_right = rootView.findViewById(R.id.btn_right);
        FontIconView tv_title = rootView.findViewById(R.id.fi_title);
        // The right button is shown and wired to onClick.
        btn_right.setVisibility(View.VISIBLE);
        tv_title.setText(getString(R.string.help));
        btn_right.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        // This fragment is passed as the factory's callback, so results come back here.
        MyLordFactory.getHelpList(getActivity(), page, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // btn_left closes the host activity, and other ids are ignored.
            case R.id.btn_left:
                getActivity().finish();
                break;
        }
    }
}
