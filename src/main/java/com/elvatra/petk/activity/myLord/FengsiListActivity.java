/*
 * Lists the fans of one pet. FensiEntiy rows are bound to FensiHolder, the pet id is read from the
 * "petId" extra, and loading starts with onRefresh. loadData asks MyLordFactory.getPetFansList for
 * that pet and passes this activity as the receiver of the result.
 */
package com.elvatra.petk.activity.myLord;

import android.content.Intent;
import android.os.Bundle;

import com.elvatra.petk.ItemHolder.famliy.FensiHolder;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.MyLordFactory;
import com.elvatra.petk.model.mySmallMain.FensiEntiy;

//粉丝列表
public class FengsiListActivity extends BaseRecyclerActivity {
    private String pet_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("粉丝");
        bindItemHolder(FensiEntiy.class, FensiHolder.class);
        Intent intent = getIntent();
        pet_id  =intent.getStringExtra("petId");
        // Called after pet_id is read, so any load it starts uses that id.
        onRefresh();
    }

    @Override
    public void loadData() {
        super.loadData();
        MyLordFactory.getPetFansList(this,pet_id, this);
    }
}
