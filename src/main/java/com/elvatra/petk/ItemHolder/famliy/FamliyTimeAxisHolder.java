/*
 * Shows two TimeAxisEntity cards side by side in one row. Each card is a ViewItem that looks up
 * its own subviews and handles its own click. onBindViewHolder(item1, item2) always fills the
 * first card, and when item2 is null it makes the second card and the divider INVISIBLE, so they
 * keep their layout space. A pre-draw listener makes both photo frames square once, using the
 * first frame's measured width. A card click posts its entity as a sticky EventBus event and opens
 * TimeAxisInfoActivity with the pat_id taken from the hosting FamilyTimeAxisActivity.
 */
package com.elvatra.petk.ItemHolder.famliy;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.myFamliy.FamilyTimeAxisActivity;
import com.elvatra.petk.activity.myFamliy.TimeAxisInfoActivity;
import com.elvatra.petk.model.mySmallMain.TimeAxisEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import org.greenrobot.eventbus.EventBus;

public class FamliyTimeAxisHolder extends YViewHolder {

    private ViewItem viewItem1;
    private ViewItem viewItem2;
    /**
     * Makes the square sizing in the pre-draw listener happen only once per holder; without it,
     * every pre-draw would set layout params again and request another layout pass.
     */
    private boolean isReadWidth = false;//默认没有读取过宽度，

    public FamliyTimeAxisHolder(View parent) {
        // The view passed in is handed straight to the superclass and must already contain item1,
        // item2 and dd2, since no layout is inflated here.
        super(parent);
        viewItem1 = new ViewItem(itemView.findViewById(R.id.item1));
        viewItem2 = new ViewItem(itemView.findViewById(R.id.item2));
        ViewTreeObserver vto = viewItem1.flPhoto.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!isReadWidth) {
                    // The width becomes known only once the view is measured, which is why it is
                    // read at pre-draw. For example, a 360px-wide frame gets a 360px height. The
                    // same params object is then assigned to both frames, so the second frame gets
                    // the same height.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewItem1.flPhoto.getLayoutParams();
                    layoutParams.height = viewItem1.flPhoto.getWidth();
                    viewItem1.flPhoto.setLayoutParams(layoutParams);
                    viewItem2.flPhoto.setLayoutParams(layoutParams);
                    isReadWidth = true;
                }
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    /**
     * Field initializers run after super() returns, so itemView is already set when dd2 is looked
     * up here.
     */
    private final View divider = itemView.findViewById(R.id.dd2);

    public void onBindViewHolder(TimeAxisEntity item1, TimeAxisEntity item2) {
        this.viewItem1.bind(item1);
        if (item2 == null) {
            // INVISIBLE rather than GONE keeps the empty slot in the row, so the first card keeps
            // its position when the second entry is missing.
            viewItem2.rootView.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.INVISIBLE);
        } else {
            viewItem2.rootView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            this.viewItem2.bind(item2);
        }
    }


    static class ViewItem {
        /**
         * Replaced on each bind, and read by the click listener at click time, so a click refers
         * to the entity bound most recently.
         */
        public TimeAxisEntity timeAxis;
        protected TextView tvContent;
        protected ImageView imageView;
        protected FrameLayout flPhoto;
        protected TextView tvTitle;
        protected TextView tvData;
        protected TextView tvName;
        protected View rootView;
        Context context;

        ViewItem(View rootView) {
            initView(rootView);
            this.rootView = rootView;
            this.context = rootView.getContext();
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().postSticky(timeAxis);
                    // The card's context must be a FamilyTimeAxisActivity, because the pat_id
                    // extra is read from that activity rather than from the entity.
                    String pat_id = ((FamilyTimeAxisActivity) context).pat_id;
                    context.startActivity(new Intent(context, TimeAxisInfoActivity.class).
                            putExtra("pat_id", pat_id).
                            putExtra("topid", timeAxis.getTopic_id()).
                            putExtra("uid", timeAxis.getUid()));

                }
            });
        }

        public void bind(TimeAxisEntity timeAxisEntity) {
            timeAxis = timeAxisEntity;
            // Prefixes "第一次" only when is_first is 1. For example, is_first 1 with tag name "X"
            // gives "第一次X", and any other is_first value gives just "X".
            String tag_name = String.format("%1$s%2$s", (timeAxisEntity.getIs_first() == 1 ? "第一次" : ""), timeAxisEntity.getTag_name());
            tvTitle.setText(tag_name);
            tvContent.setText(timeAxisEntity.getContent());
            // Reset on every bind because the audio branch below hides the text, and a recycled
            // card would otherwise keep it hidden.
            tvContent.setVisibility(View.VISIBLE);
            tvData.setText(timeAxisEntity.getAdd_timeData());
            // Without an image, the photo is hidden so the frame background shows. An audio entry
            // gets default_3 and no text. Otherwise an entry with empty content gets default_4 and
            // one with content gets default_2.
            if (TextUtils.isEmpty(timeAxisEntity.getImage_url())) {
                imageView.setVisibility(View.INVISIBLE);
                if(!TextUtils.isEmpty(timeAxisEntity.getAudio_url())){
                    flPhoto.setBackgroundResource(R.mipmap.default_3);
                    tvContent.setVisibility(View.GONE);
                }else {
                if (TextUtils.isEmpty(timeAxisEntity.getContent())) {//内容为空,语音内容为空才会显示,否则都显示语音了
                    flPhoto.setBackgroundResource(R.mipmap.default_4);
                } else {
                    flPhoto.setBackgroundResource(R.mipmap.default_2);
                }
                }
            } else {
                imageView.setVisibility(View.VISIBLE);
                // Clears any placeholder background left from an earlier bind so that it does not
                // show behind the loaded photo.
                flPhoto.setBackgroundResource(0);
                String[] imgs = timeAxisEntity.getImage_url().split(",");
                // A comma-only value such as "," splits to an empty array and falls back to
                // default_4; otherwise only the first URL is loaded.
                if (imgs.length > 0) {
                    XImageBindUtils.bindImage(imageView, imgs[0], R.mipmap.default_4);
                } else {
                    imageView.setImageResource(R.mipmap.default_4);
                }
            }
        }

        private void initView(View rootView) {
            tvContent = rootView.findViewById(R.id.tv_content1);
            imageView = rootView.findViewById(R.id.imageView1);
            flPhoto = rootView.findViewById(R.id.fl_photo1);
            tvTitle = rootView.findViewById(R.id.tv_title1);
            tvData = rootView.findViewById(R.id.tv_data1);
            tvName = rootView.findViewById(R.id.tv_name1);
        }
    }
}
