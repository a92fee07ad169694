package com.elvatra.mall.holder;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.petk.model.mall.GoodsInfoEntity;
import com.elvatra.petk.view.WrapRadioButton;

import java.util.List;

/**
 * One spec of a product in the spec picker: the spec's name above a wrapping row of its values,
 * of which one is checked.
 */
public class SpecView extends LinearLayout {

    private final TextView tvName;
    private final WrapRadioButton values;

    public SpecView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, 0);
        tvName = new TextView(context);
        tvName.setTextColor(Color.BLACK);
        tvName.setPadding(0, 0, 0, pad / 2);
        addView(tvName);
        values = new WrapRadioButton(context);
        addView(values, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The values of one spec (all with the same attribute_id).
     */
    public void setData(List<GoodsInfoEntity.SpecsBean> data) {
        tvName.setText(data.get(0).getAttribute_name());
        values.setData(data);
    }

    public void setOnCheckedChanged(WrapRadioButton.OnCheckedChanged onCheckedChanged) {
        values.setOnCheckedChanged(onCheckedChanged);
    }
}
