/*
 * Lists fixed choices for refund or after-sale requests, built locally with no request. The
 * "title" extra picks the set. If it equals the apply_service string, two service types are shown,
 * both checked. Otherwise three refund reasons are shown, none checked. Load more is turned off
 * because the list is complete.
 */
package com.elvatra.mall.activity;

import android.content.Intent;
import android.os.Bundle;

import com.elvatra.mall.BaseMallRecyclerActivity;
import com.elvatra.mall.holder.RefundHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.model.mall.RefundEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款申请/退货申请
 */
public class RefundActivity extends BaseMallRecyclerActivity {
    private String titleName; //页面标题
    /**
     * Both loaders append to this list, so each call adds its entries again.
     */
    private List<RefundEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder must be bound before setData so each RefundEntity gets a RefundHolder row.
        mRecyclerView.bindItemHolder(RefundEntity.class, RefundHolder.class);

        Intent intent = getIntent();
        if (intent != null) {
            titleName = intent.getStringExtra("title");
            if(titleName.equals(getString(R.string.apply_service))){
                loadServiceData(); //售后服务类型
            }else {
                loadCaseData(); //退款原因
            }
        }
        // Set after loading, using the same extra that chose the list.
        setTitle(titleName);
        mRecyclerView.setLoadMore(false);
    }

    /**
     * 售后服务类型数据
     */
    public void loadServiceData() {
        RefundEntity refundEntity = new RefundEntity();
        refundEntity.setTitle("仅退款");
        // Ids restart at "1" in each loader, so they are unique only within one list.
        refundEntity.setId("1");
        refundEntity.setCheck(true);
        list.add(refundEntity);

        RefundEntity refundEntity1 = new RefundEntity();
        refundEntity1.setTitle("退货退款");
        refundEntity1.setId("2");
        refundEntity1.setCheck(true);
        list.add(refundEntity1);

        mRecyclerView.setData(list);
    }

    /**
     * 退款原因数据
     */
    public void loadCaseData() {
        RefundEntity refundEntity = new RefundEntity();
        refundEntity.setTitle("协商一致退款");
        refundEntity.setId("1");
        refundEntity.setCheck(false);
        list.add(refundEntity);

        RefundEntity refundEntity1 = new RefundEntity();
        refundEntity1.setTitle("多拍/拍错/不想要了");
        refundEntity1.setId("2");
        refundEntity1.setCheck(false);
        list.add(refundEntity1);

        RefundEntity refundEntity2 = new RefundEntity();
        refundEntity2.setTitle("其他");
        refundEntity2.setId("3");
        refundEntity2.setCheck(false);
        list.add(refundEntity2);

        mRecyclerView.setData(list);
    }
}
