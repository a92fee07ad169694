/*
 * xUtils injects the subclass's layout and fields first, so the three findViewById calls search
 * the injected layout. setTitle and setBtn_rightText write into those views when they exist and do
 * nothing otherwise.
 */
package com.elvatra.yanyu.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.elvatra.yanyu.R;
import com.elvatra.yanyu.view.FontIconView;

import org.xutils.x;

/**
 * 界面基类: onCreate 中按 @ContentView / @ViewInject 注入布局和控件, 并取得标题栏
 * (btn_left 返回, fi_title 标题, btn_right 右侧按钮; 布局中没有时为 null).
 * 布局中的按钮用 android:onClick="onBtnClick" 调用 onBtnClick.
 */
public class XActivity extends AppCompatActivity {

    protected FontIconView btn_left;
    protected TextView title;
    protected FontIconView btn_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the lookups below: it sets the content view, and without it all three
        // title-bar fields stay null.
        x.view().inject(this);
        btn_left = findViewById(R.id.btn_left);
        title = findViewById(R.id.fi_title);
        btn_right = findViewById(R.id.btn_right);
    }

    /**
     * 标题显示在标题栏中
     */
    @Override
    public void setTitle(CharSequence text) {
        // The superclass call keeps the activity's own title in step as well.
        super.setTitle(text);
        if (title != null) {
            title.setText(text);
        }
    }

    /**
     * 设置并显示右侧按钮的文字
     */
    public void setBtn_rightText(String text) {
        if (btn_right != null) {
            btn_right.setText(text);
            btn_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 子类先调用 super.onBtnClick 再处理自己的按钮; 这里 btn_left 关闭界面.
     */
    public void onBtnClick(View view) {
        // Only btn_left is handled here; other ids fall through so subclasses can act on them
        // after calling super.
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }
}
