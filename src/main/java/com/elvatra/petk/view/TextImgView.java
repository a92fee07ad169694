/*
 * Lays out a title, a count, a hint and a FontIconView glyph from text_img_view, filled from XML
 * attributes in the two-argument constructor. The setters show a view for non-empty input and hide
 * it with GONE otherwise. setNum only toggles the count's visibility and never writes its text, so
 * the count text comes from the t3_num attribute.
 */
package com.elvatra.petk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.yanyu.view.FontIconView;

public class TextImgView extends RelativeLayout {

    private FontIconView nextImage;
    private TextView tvContent;
    private Context mContext;
    private TextView tvNum;
    private TextView tvTishi;

    public TextImgView(Context context) {
        super(context);
        initView(context);
    }

    public TextImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // mContext is assigned only here; with the one-argument constructor it stays null.
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextImgView);
        // Attributes are read by index: 0 title, 1 title size (defaults to 14sp), 2 count, 3 icon
        // text, 4 hint, 5 hint color (defaults to gray).
        tvContent.setText(typedArray.getString(R.styleable.TextImgView_t1_title));
        // getDimension returns pixels, so the size is applied in PX. The 14sp default is converted
        // with the display metrics, for example 14 × scaledDensity 2 = 28px.
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.TextImgView_t2_titleSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        tvNum.setText(typedArray.getString(R.styleable.TextImgView_t3_num));
        nextImage.setText(typedArray.getString(R.styleable.TextImgView_t4_icon));
        tvTishi.setText(typedArray.getString(R.styleable.TextImgView_t5_hint));
        tvTishi.setTextColor(typedArray.getColor(R.styleable.TextImgView_t6_hintColor, Color.GRAY));
        // The count starts visible only when t3_num gives non-empty text.
        if (!TextUtils.isEmpty(typedArray.getString(R.styleable.TextImgView_t3_num))) {
            tvNum.setVisibility(View.VISIBLE);
        } else {
            tvNum.setVisibility(View.GONE);
        }
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout directly and returns this view, so the
        // lookups below search the row itself.
        View view = View.inflate(context, R.layout.text_img_view, this);
        nextImage = view.findViewById(R.id.iv_next);
        tvContent = view.findViewById(R.id.tv_content);
        tvNum = view.findViewById(R.id.tv_num);
        tvTishi = view.findViewById(R.id.tv_tishi);
    }

    public void setNum(String num) {
        // Null or "0" hides the count; any other string shows it with whatever text it already
        // holds.
        if (num == null || num.equals("0")) {
            tvNum.setVisibility(View.GONE);
        } else {
            tvNum.setVisibility(View.VISIBLE);
        }
    }

    public void setText(String content) {
        // Empty input hides the hint but leaves its old text in place.
        if (content == null || content.equals("")) {
            tvTishi.setVisibility(View.GONE);
        } else {
            tvTishi.setVisibility(View.VISIBLE);
            tvTishi.setText(content);
        }
    }

    public void setTextTitle(String title) {
        if (title == null || title.equals("")){
            tvContent.setVisibility(View.GONE);
        }else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(title);
        }
    }

    public void setTextImg(String img){
        if (img == null || img.equals("")){
            nextImage.setVisibility(View.GONE);
        }else {
            nextImage.setVisibility(View.VISIBLE);
            nextImage.setText(img);
        }
    }
    /**
     * Colors the hint line, not the title.
     */
    public void setTextColor(int color){
        tvTishi.setTextColor(color);
    }
}
