/*
 * Maps each timeline entry to an ImageEntity that holds only its image URL, keeping the list
 * order, so the position passed in still points at the tapped entry when ImagePlayActivity opens.
 */
package com.elvatra.petk.activity.myLord;

import android.widget.ImageView;

import com.elvatra.petk.model.mySmallMain.TimeAxisEntity;
import com.elvatra.yanyu.activity.ImagePlayActivity;
import com.elvatra.yanyu.model.ImageEntity;

import java.util.ArrayList;

/**
 * The image viewer over a pet's cloud photos: each entry's photo is shown by ImagePlayActivity.
 */
public class XiaozhuImagePlayActivity {

    public static void show(ImageView imageView, ArrayList<TimeAxisEntity> entities, int position) {
        ArrayList<ImageEntity> images = new ArrayList<>();
        for (TimeAxisEntity entity : entities) {
            // Only image is set here; the other ImageEntity fields keep their defaults.
            ImageEntity imageEntity = new ImageEntity();
            imageEntity.image = entity.getImgurl();
            images.add(imageEntity);
        }
        ImagePlayActivity.show(imageView, images, position);
    }
}
