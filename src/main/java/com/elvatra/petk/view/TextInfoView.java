/*
 * Shows a title, a content line and an info line from text_info_view, filled from XML attributes
 * with dark gray as the default for both colors. The setters ignore null or empty strings, so
 * earlier text stays. setText writes the info line and setTextInfo writes the content line.
 */
package com.elvatra.petk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.petk.R;

public class TextInfoView extends RelativeLayout {
    protected TextView tvContent;
    protected TextView tvTitle;
    protected TextView tvInfo;

    public TextInfoView(Context context) {
        super(context);
        initView(context);
    }

    public TextInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextInfoView);
        tvTitle.setText(typedArray.getString(R.styleable.TextInfoView_i1_title));
        tvContent.setText(typedArray.getString(R.styleable.TextInfoView_i2_content));
        tvContent.setTextColor(typedArray.getColor(R.styleable.TextInfoView_i3_contentColor, context.getResources().getColor(R.color.textDarkGray)));
        tvInfo.setText(typedArray.getString(R.styleable.TextInfoView_i4_info));
        tvInfo.setTextColor(typedArray.getColor(R.styleable.TextInfoView_i5_infoColor, context.getResources().getColor(R.color.textDarkGray)));
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout to this view, so findViewById searches the
        // view itself.
        View view = View.inflate(context, R.layout.text_info_view, this);
        tvTitle = view.findViewById(R.id.tv_title);
        tvInfo = view.findViewById(R.id.tv_info);
        tvContent = view.findViewById(R.id.tv_content);
    }

    public void setText(String content) {
        // An empty string leaves the previous info text shown rather than clearing it.
        if (!TextUtils.isEmpty(content)) {
            tvInfo.setText(content);
        }
    }

    public void setTextInfo(String content) {
        // Writes tvContent despite the method's name; empty input is ignored here as well.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }
}
