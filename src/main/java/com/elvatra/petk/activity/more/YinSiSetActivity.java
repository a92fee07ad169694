/*
 * Lists the privacy options as rows of a recycler with load-more turned off. initView builds one
 * YinSiEntity per option, each pairing a label with a ConstAuth key, and the rows are bound to
 * YinSiItemHolder.
 */
package com.elvatra.petk.activity.more;

import android.os.Bundle;

import com.elvatra.petk.ConstAuth;
import com.elvatra.petk.ItemHolder.more.YinSiItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.model.YinSiEntity;

import java.util.ArrayList;
import java.util.List;

public class YinSiSetActivity extends BaseRecyclerActivity {
    private List<YinSiEntity> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(getString(R.string.yinsi));
        // The entity-to-holder binding is made before initView supplies the data.
        mRecyclerView.bindItemHolder(YinSiEntity.class, YinSiItemHolder.class);
        mRecyclerView.setLoadMore(false);
        mRecyclerView.setEnabled(false);
        initView();
    }

    /**
     * Eight rows in fixed order, with the all-open option first; the list is handed over only
     * after every entry has been added.
     */
    private void initView() {
        setYinSi("全部开放", ConstAuth.AUTH_ALL);
        setYinSi("生长记录", ConstAuth.AUTH_SZJL);
        setYinSi("云相册", ConstAuth.AUTH_YXC);
        setYinSi("疫苗接种信息", ConstAuth.AUTH_YMJZ);
        setYinSi("小主时光轴", ConstAuth.AUTH_XZSGZ);
        setYinSi("粉丝", ConstAuth.AUTH_FS);
        setYinSi("亲友团", ConstAuth.AUTH_QYT);
        setYinSi("家族时光轴", ConstAuth.AUTH_JZSGZ);
        mRecyclerView.setData(data);
    }

    /**
     * Appends to data as a side effect and returns the same object it appended.
     */
    private YinSiEntity setYinSi(String name, int key) {
        YinSiEntity yinSiEntity = new YinSiEntity();
        yinSiEntity.setName(name);
        yinSiEntity.setKey(key);
        data.add(yinSiEntity);
        return yinSiEntity;
    }

    /**
     * Public hook that redraws the rows after an entry changes.
     */
    public void notifyDataSetChanged() {
        mRecyclerView.notifyDataSetChanged();
    }

}
