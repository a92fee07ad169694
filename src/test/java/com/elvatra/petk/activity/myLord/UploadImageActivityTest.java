/*
 * Covers a pet's blood-certificate images from picking to saving. Row 9 of the details screen
 * opens the upload screen, two device photos are picked into its grid, and saving writes their
 * URLs, comma-joined, to the pet's blood_imgs. The shared setup keeps the pet and the details
 * screen in fields for the checks that follow. One test lets the uploads finish before saving, and
 * the other taps save while they are still pending.
 */
package com.elvatra.petk.activity.myLord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.view.SelectImageUploadView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowView;


import backend.Store;

/** Blood-certificate images uploaded from the pet's details and saved to the pet. */
public class UploadImageActivityTest extends AppTestBase {

    /**
     * Row 9 of the details list must be the certificates row. Its label is checked before the tap,
     * and the upload screen is built from the intent that tap started.
     */
    UploadImageActivity openCertificates(XiaozhuInfoActivity info) {
        View certs = PetRecords.row(info.findViewById(R.id.mRecyclerView), 9);
        assertTrue(ShadowView.innerText(certs).startsWith("血统证书(图)"));
        click(certs);
        return PetRecords.next(info, UploadImageActivity.class);
    }

    /**
     * Set by pickTwoCertificates and read by the tests after it returns.
     */
    Store.Row pet;
    XiaozhuInfoActivity info;

    /** The owner's pet shown on its details, its certificates opened and two photos picked there. */
    UploadImageActivity pickTwoCertificates() throws Exception {
        Store.Row owner = newUser("13800000001", "secret1");
        loginAs(owner);
        pet = PetRecords.pet(server, owner, "咪咪");
        PetRecords.devicePhotos();
        // The pet is posted as sticky before the details screen starts, as the pet page does.
        PetRecords.showPet(pet);
        info = start(XiaozhuInfoActivity.class, new Intent(app, XiaozhuInfoActivity.class)
                .putExtra("petId", pet.s("key_id")));
        UploadImageActivity upload = openCertificates(info);
        ((SelectImageUploadView) upload.findViewById(R.id.xGridView)).performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        return upload;
    }

    @Test
    public void certificatesAreUploadedAndSavedToThePet() throws Exception {
        UploadImageActivity upload = pickTwoCertificates();
        SelectImageUploadView grid = upload.findViewById(R.id.xGridView);
        // In this grid isUploadEnd is true while an upload is pending and false once it ends. Both
        // being false with a URL means both uploads finished.
        waitUntil("both uploaded", () -> PetRecords.twoUploaded(grid.getData()));
        String urls = grid.getData().get(0).getUrl() + "," + grid.getData().get(1).getUrl();
        click(upload, R.id.btn_right);
        assertTrue(upload.isFinishing());
        waitUntil("saved to the pet", () -> pet.s("blood_imgs").equals(urls));
        // Uploaded files are served from the server's files/ path.
        assertTrue(urls.startsWith(server.base + "files/"));
        assertTrue(ShadowView.innerText(PetRecords.row(info.findViewById(R.id.mRecyclerView), 9)).contains("已上传证书"));

        // Reopening the certificates shows both images again, in the stored order.
        SelectImageUploadView again = openCertificates(info).findViewById(R.id.xGridView);
        assertEquals(2, again.getData().size());
        assertEquals(urls.split(",")[1], again.getData().get(1).getUrl());
    }

    @Test
    public void saveTappedWhileCertificatesUploadSavesWhenTheyEnd() throws Exception {
        UploadImageActivity upload = pickTwoCertificates();
        SelectImageUploadView grid = upload.findViewById(R.id.xGridView);
        // only the gallery's answer runs: the uploads' replies wait on the main looper
        while (grid.getData().size() < 2) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(grid.getData().get(0).isUploadEnd && grid.getData().get(1).isUploadEnd);
        // performClick returns true only when a click listener handled it. That proves save is
        // really tapped while both uploads are still pending.
        assertTrue(upload.findViewById(R.id.btn_right).performClick());
        // Save waits for the uploads: the screen finishes, and blood_imgs gets both URLs, only
        // after the remaining tasks run.
        waitUntil("saved once uploaded", () -> upload.isFinishing() && pet.s("blood_imgs").split(",").length == 2);
        assertTrue(pet.s("blood_imgs").startsWith(server.base + "files/"));
    }
}
