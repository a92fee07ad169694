package com.elvatra.petk.activity.more;

import android.os.Bundle;

import com.elvatra.petk.ItemHolder.more.YinSiItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.model.YinSiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the privacy options, each tied to a numeric key.
 */
public class YinSiSetActivity extends BaseRecyclerActivity {
    private List<YinSiEntity> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(getString(R.string.yinsi));
        mRecyclerView.bindItemHolder(YinSiEntity.class, YinSiItemHolder.class);
        mRecyclerView.setLoadMore(false);
        mRecyclerView.setEnabled(false);
        initView();
    }

    /**
     * Each key except the first is a distinct single bit (1, 2, 4, 8, 16, 32, 64, which sum to
     * 127); 255 sets all of them plus 128. Call order is row order.
     */
    private void initView() {
        setYinSi("全部开放", 255);
        setYinSi("生长记录", 1);
        setYinSi("云相册", 8);
        setYinSi("疫苗接种信息", 2);
        setYinSi("小主时光轴", 32);
        setYinSi("粉丝", 4);
        setYinSi("亲友团", 64);
        setYinSi("家族时光轴", 16);
        mRecyclerView.setData(data);
    }

    private YinSiEntity setYinSi(String name, int key) {
        YinSiEntity yinSiEntity = new YinSiEntity();
        yinSiEntity.setName(name);
        yinSiEntity.setKey(key);
        data.add(yinSiEntity);
        return yinSiEntity;
    }

    public void notifyDataSetChanged() {
        mRecyclerView.notifyDataSetChanged();
    }

}
