/*
 * Seeds three follow rows for a logged-in owner who has a single pet, then checks both fan lists
 * the app shows. The family's fans open from the header of the family tab. The pet's fans open
 * from the pet page's header. Each list must name its followers, and tapping a fan passes their
 * uid on to the next screen.
 */
package com.elvatra.petk.activity.myLord;

import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.addPet;
import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.list;
import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.row;
import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.MainActivity;
import com.elvatra.petk.activity.myFamliy.FamliFengsiListActivity;

import org.junit.Test;

import backend.Store;

/** My family's fans (from tab 0) and a pet's fans (from its page); a fan opens their family page. */
public class FengsiListActivityTest extends AppTestBase {

    @Test
    public void familyFansAndPetFans() {
        Store.Row me = newUser("13800000001", "pw");
        Store.Row a = newUser("13800000002", "pw");
        Store.Row b = newUser("13800000003", "pw");
        loginAs(me);
        String pet = addPet(server, me, "旺财", "0").s("key_id");
        // Each row is uid, followed pet, followed user, with an empty string for the unused
        // target. a and b follow the pet and b also follows me, so the family has one fan and the
        // pet has two.
        for (String[] f : new String[][]{{a.s("uid"), pet, ""}, {b.s("uid"), pet, ""}, {b.s("uid"), "", me.s("uid")}}) {
            row(server, "follows", "uid", f[0], "pet_id", f[1], "user_id", f[2]);
        }
        MainActivity main = start(MainActivity.class);
        RecyclerView family = list(main.getWindow().getDecorView());
        // The header must show one fan, and the pet row must be loaded, before the tap.
        waitUntil("family", () -> "粉丝 1".equals(text(row(family, 0), R.id.tv_fensi)) && row(family, 1) != null);
        click(row(family, 0).findViewById(R.id.btn_fensi));
        RecyclerView fans = list(start(FamliFengsiListActivity.class, nextStarted(main)).getWindow().getDecorView());
        waitUntil("family fans", () -> "用户0003".equals(text(row(fans, 0), R.id.tv_name)));

        // Tapping the pet row swaps the main content for the pet page, whose header list sits in
        // the fragment at id_content.
        click(row(family, 1));
        RecyclerView header = list(main.getFragmentManager().findFragmentById(R.id.id_content).getView());
        waitUntil("pet page", () -> String.valueOf(text(row(header, 0), R.id.btn5_fs)).startsWith("2"));
        click(row(header, 0).findViewById(R.id.btn5_fs));
        Intent open = nextStarted(main);
        assertEquals(pet, open.getStringExtra("petId"));
        FengsiListActivity petFans = start(FengsiListActivity.class, open);
        RecyclerView list = list(petFans.getWindow().getDecorView());
        // b's follow row was inserted after a's, so 用户0003 sitting above 用户0002 is what shows the
        // newest follow first.
        waitUntil("pet fans, newest first", () -> "用户0003".equals(text(row(list, 0), R.id.tv_name))
                && "用户0002".equals(text(row(list, 1), R.id.tv_name)));
        click(row(list, 1));
        // Row 1 is a, and the opened screen gets a's uid as its id extra.
        assertEquals(a.s("uid"), nextStarted(petFans).getStringExtra("id"));
    }
}
