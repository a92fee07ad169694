/*
 * Lists fan entries as FensiHolder rows. The data is requested from
 * MyFamliyFactory.getUserFansList, which is triggered through onRefresh when the screen is
 * created.
 */
package com.elvatra.petk.activity.myFamliy;

import android.os.Bundle;

import com.elvatra.petk.ItemHolder.famliy.FensiHolder;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.MyFamliyFactory;
import com.elvatra.petk.model.mySmallMain.FensiEntiy;

public class FamliFengsiListActivity extends BaseRecyclerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("粉丝");
        bindItemHolder(FensiEntiy.class, FensiHolder.class);
        onRefresh();
    }

    @Override
    public void loadData() {
        super.loadData();
        MyFamliyFactory.getUserFansList(this, this);
    }
}
