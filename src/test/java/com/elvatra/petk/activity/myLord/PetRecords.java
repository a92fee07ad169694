package com.elvatra.petk.activity.myLord;

import com.elvatra.petk.AppTestBase;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.petk.model.upload.PhotoInfoEntity;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.List;

import backend.Server;
import backend.Store;

/** What the tests of a pet's records share: the pet, the rows, the next screen, device photos. */
public final class PetRecords {

    /** A cat of the owner's, born 2023-01-01, as FamilyApi keeps pets. */
    public static Store.Row pet(Server server, Store.Row owner, String name) {
        return server.store.table("pets").insert("key_id", new Store.Row().with("uid", owner.s("uid"))
                .with("family_id", owner.s("uid")).with("pet_name", name).with("type_id", "0")
                .with("birthday", "1672531200").with("header_img", server.base + "img/" + name + ".png"));
    }

    /** The pet as the pet page's header posts it (sticky) before opening a records screen. */
    public static void showPet(Store.Row pet) {
        PatInfoEntity shown = new PatInfoEntity();
        shown.setKey_id(pet.s("key_id"));
        shown.setUid(pet.s("uid"));
        EventBus.getDefault().postSticky(shown);
    }

    /** The row view at adapter position i, laid out. */
    public static View row(YRecyclerView list, int i) {
        return AppTestBase.listRow(list.getRecyclerView(), i);
    }

    /** The screen the activity started last, which must be of class c, set up. */
    public static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Two small pictures in the device's Pictures folder. */
    public static void devicePhotos() throws IOException {
        AppTestBase.devicePicture("x.jpg");
        AppTestBase.devicePicture("y.jpg");
    }

    /** Whether the grid holds two photos, both uploaded. */
    public static boolean twoUploaded(List<PhotoInfoEntity> photos) {
        return photos.size() == 2 && photos.stream().allMatch(p -> !p.isUploadEnd && p.getUrl() != null);
    }
}
