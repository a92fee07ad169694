/*
 * Shows one TimeAxisEntity image as a square thumbnail in the photo list of
 * xiaozhuYunPhotoActivity. On click it opens XiaozhuImagePlayActivity with every TimeAxisEntity
 * from that activity's data list. Because that list can also hold other item types, the click
 * converts the adapter position into an index among the image entries only.
 */
package com.elvatra.petk.ItemHolder.famliy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.myLord.XiaozhuImagePlayActivity;
import com.elvatra.petk.activity.myLord.xiaozhuYunPhotoActivity;
import com.elvatra.petk.model.mySmallMain.TimeAxisEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PhotoHolder extends YViewHolder<TimeAxisEntity> implements View.OnClickListener{
    ImageView image;

    public PhotoHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_photo, (ViewGroup) parent, false));
        image = itemView.findViewById(R.id.image);

        ViewTreeObserver vto = image.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs once, after the first measurement, and sets the height to the measured
                // width so the thumbnail is square.
                if (!isReadWidth) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image.getLayoutParams();
                    layoutParams.height = image.getWidth();
                    image.setLayoutParams(layoutParams);
                    image.setLayoutParams(layoutParams);
                    isReadWidth = true;
                }
                return true;
            }
        });
    }

    private boolean isReadWidth;//默认没有读取过宽度，

    @Override
    public void onClick(View view) {

        // Starts from the adapter position and is decremented once for each non-image entry that
        // comes before it.
        int pos = position;

        // The holder must sit in a xiaozhuYunPhotoActivity; the cast throws otherwise.
        xiaozhuYunPhotoActivity activity = (xiaozhuYunPhotoActivity) mContext;
        List list = activity.getData();

        ArrayList<TimeAxisEntity> imageEntities = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof TimeAxisEntity) {
                TimeAxisEntity t = (TimeAxisEntity) list.get(i);
                imageEntities.add(t);
            } else if (i < position) {//非图片项不计入下标
                pos--;
            }
        }

        XiaozhuImagePlayActivity.show(image, imageEntities, pos);
    }

    private TimeAxisEntity itemData;

    @Override
    public void onBindViewHolder(TimeAxisEntity item) {
        this.itemData = item;
        // Loads imgurl with a loading placeholder while the image is fetched and an error image if
        // loading fails.
        XImageBindUtils.bindOssImage(image, item.getImgurl(), R.mipmap.default_loading, R.mipmap.default_error);
    }

}
