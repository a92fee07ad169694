/*
 * Shows one pet's page by placing MyYoungMistressFragment into id_content. The pet arrives as a
 * sticky PatInfoEntity, which the static startActivity helper builds from a pet id and posts
 * before starting this screen.
 */
package com.elvatra.petk.activity.myLord;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.fragment.mainPage.MyYoungMistressFragment;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_myyoung)
public class MyYoungMistressActivity extends BaseActivity {
   MyYoungMistressFragment myYoungMistressFragment = new MyYoungMistressFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sticky entity is read but not removed, so it stays available after this screen
        // opens; if none was posted, setPat receives null.
        myYoungMistressFragment.setPat(EventBus.getDefault().getStickyEvent(PatInfoEntity.class));
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.id_content, myYoungMistressFragment);

        transaction.commit();
    }


    /**
     * Only key_id is filled; every other field keeps the value a new PatInfoEntity has. postSticky
     * replaces any earlier sticky PatInfoEntity.
     */
    public  static void  startActivity(Context context,String pet_id) {
        PatInfoEntity patInfoEntity = new PatInfoEntity();
        patInfoEntity.setKey_id(pet_id);
        EventBus.getDefault().postSticky(patInfoEntity);
        context.startActivity(new Intent(context, MyYoungMistressActivity.class));
    }


}
