/*
 * show packs the list and the start index into an Intent, and onCreate reads them back. It builds
 * a black ViewPager in code as the whole screen. Each page is a fresh ImageView loaded through
 * xUtils from the full URL of its entry. The view is added to the container in instantiateItem and
 * removed in destroyItem, so only the pages the ViewPager keeps alive exist at once.
 */
package com.elvatra.yanyu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvatra.yanyu.XMeatData;
import com.elvatra.yanyu.model.ImageEntity;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.ArrayList;

/**
 * 全屏浏览图片: 左右滑动换图, 点击图片关闭.
 */
public class ImagePlayActivity extends Activity {

    private ArrayList<ImageEntity> images;

    /**
     * 从第 position 张开始浏览
     *
     * @param imageView 被点击的图片, 为 null 时从应用启动
     */
    public static void show(ImageView imageView, ArrayList<ImageEntity> images, int position) {
        // Without a view the application context is used; it is not an Activity, so startActivity
        // needs the new-task flag added below.
        Context context = imageView != null ? imageView.getContext() : x.app();
        Intent intent = new Intent(context, ImagePlayActivity.class);
        // The list travels as a Serializable extra, so each ImageEntity must be serializable for
        // the extra to be written.
        intent.putExtra("images", images);
        intent.putExtra("position", position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unchecked cast relies on show having put an ArrayList<ImageEntity> under this key.
        images = (ArrayList<ImageEntity>) getIntent().getSerializableExtra("images");
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so identity is the
                // match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePlayActivity.this);
                // FIT_CENTER shows the whole image scaled inside the screen.
                x.image().bind(imageView, XMeatData.getUrlAll(images.get(position).image),
                        new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_CENTER).build());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Called after the adapter is set, so the pager knows the page count when it moves to the
        // start index.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        setContentView(viewPager);
    }
}
