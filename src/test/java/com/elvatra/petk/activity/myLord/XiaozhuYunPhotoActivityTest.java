/*
 * Checks a pet's cloud album end to end: timeline rows seeded in the backend store come back as a
 * grid grouped by month, a tapped photo opens the image player, and device photos picked through
 * LocalAlbum are uploaded and posted as a new timeline entry. The album activity stays alive
 * throughout; each later screen is started from an intent the album or picker emitted. Results
 * between activities are handed back by hand, because Robolectric does not deliver them.
 */
package com.elvatra.petk.activity.myLord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.myFamliy.SendAxisChangeActivity;
import com.elvatra.petk.model.mySmallMain.TimeAxisEntity;
import com.elvatra.petk.view.SelectImageUploadView;
import com.elvatra.selectphotos.ui.LocalAlbum;
import com.elvatra.yanyu.activity.ImagePlayActivity;
import com.elvatra.yanyu.model.ImageEntity;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import backend.Store;

/** A pet's cloud album by month; a photo opened full screen; photos imported from the device into a new entry. */
public class XiaozhuYunPhotoActivityTest extends AppTestBase {

    /**
     * Inserts one timeline row for the pet, using the same time for add_time and app_time; images
     * is a comma-separated URL list, and an empty string gives an entry with no photos.
     */
    void entry(Store.Row pet, long time, String images) {
        server.store.table("timeline").insert("key_id", new Store.Row().with("pet_id", pet.s("key_id"))
                .with("uid", pet.s("uid")).with("privacy_id", "1").with("content", "")
                .with("add_time", String.valueOf(time)).with("app_time", String.valueOf(time)).with("image_url", images));
    }

    @Test
    public void albumByMonthOpensAPhotoAndImportsFromTheDevice() throws Exception {
        Store.Row owner = newUser("13800000001", "secret1");
        loginAs(owner);
        Store.Row pet = PetRecords.pet(server, owner, "咪咪");
        String a = server.base + "img/a.png", b = server.base + "img/b.png", c = server.base + "img/c.png";
        // The first two times fall in 2024-01 and the third in 2024-03, as the asserted headers
        // show; the photo-less entry must add no cell.
        entry(pet, 1705320000L, c);
        entry(pet, 1705406400L, "");
        entry(pet, 1710504000L, a + "," + b);

        xiaozhuYunPhotoActivity album = start(xiaozhuYunPhotoActivity.class, new Intent(app, xiaozhuYunPhotoActivity.class)
                .putExtra("uid", owner.s("uid")).putExtra("petId", pet.s("key_id")));
        YRecyclerView grid = album.findViewById(R.id.mRecyclerView);
        // Five cells are two month headers plus three photos (c; a, b), so the count confirms the
        // empty entry was skipped.
        waitUntil("album shown", () -> grid.getAdapter().getData().size() == 5);
        List<?> cells = grid.getAdapter().getData();
        // Headers are plain strings and photos are TimeAxisEntity, newest month first, with photos
        // in the order given in image_url.
        assertEquals(Arrays.asList("2024-03", a, b, "2024-01", c), Arrays.asList(cells.get(0),
                ((TimeAxisEntity) cells.get(1)).getImgurl(), ((TimeAxisEntity) cells.get(2)).getImgurl(), cells.get(3),
                ((TimeAxisEntity) cells.get(4)).getImgurl()));

        click(PetRecords.row(grid, 4));
        Intent play = nextStarted(album);
        assertEquals(ImagePlayActivity.class.getName(), play.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<ImageEntity> shown = (List<ImageEntity>) play.getSerializableExtra("images");
        // The player receives all three photos, not the grid cells, so position indexes that photo
        // list and must land on c even though c sits at cell 4.
        assertEquals(3, shown.size());
        assertEquals(c, shown.get(play.getIntExtra("position", -1)).image);

        // Runs before the picker starts, so the LocalAlbum grid below has at least two files to
        // click.
        PetRecords.devicePhotos();
        click(album, R.id.btn_right);
        Intent pick = nextStarted(album);
        LocalAlbum local = start(LocalAlbum.class, pick);
        GridView files = local.findViewById(R.id.album_grid);
        for (int i = 0; i < 2; i++) {
            files.performItemClick(files.getAdapter().getView(i, null, files), i, i);
        }
        click(local, R.id.album_done);
        // Feeds the picker's result code back to the album with no data intent; the album must
        // then start the send screen on its own.
        shadowOf(album).receiveResult(pick, shadowOf(local).getResultCode(), null);
        Intent next = nextStarted(album);
        assertEquals(pet.s("key_id"), next.getStringExtra("pat_id"));

        SendAxisChangeActivity send = start(SendAxisChangeActivity.class, next);
        SelectImageUploadView photos = send.findViewById(R.id.xGridView);
        // The post is only sent once both picked photos have finished uploading, so the test waits
        // for that first.
        waitUntil("both photos uploaded", () -> PetRecords.twoUploaded(photos.getData()));
        type(send, R.id.et_context, "导入的照片");
        click(send, R.id.btn_right);
        waitUntil("posted", send::isFinishing);
        Store.Row e = server.store.table("timeline").find("content", "导入的照片");
        assertEquals(pet.s("key_id"), e.s("pet_id"));
        assertEquals("1", e.s("privacy_id"));
        String[] urls = e.s("image_url").split(",");
        assertEquals(2, urls.length);
        // Each stored URL must point at the server's files/ area, which shows the photos were
        // uploaded rather than posting device paths.
        assertTrue(urls[0].startsWith(server.base + "files/") && urls[1].startsWith(server.base + "files/"));
    }
}
