/*
 * Exercises the timeline screen against entries created directly over HTTP. post sends the form to
 * addPetNews with type_id=1, the user's token and the caller's key/value pairs. rows reads the
 * adapter's data list, and row returns a bound item view or null. The first test groups entries
 * with different tags into one row, filters by a family tag through FamilyTimeAFilterActivity and
 * opens an entry. The second test shows that a visitor sees only public entries and has no post
 * button, and that a pet's axis lists only that pet's entry. The other timeline tests reuse rows,
 * row and text.
 */
package com.elvatra.petk.activity.myFamliy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.yanyu.model.UserInfoEntity;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import backend.Store;

/** The family / a pet's timeline and its tag filter. */
public class FamilyTimeAxisActivityTest extends AppTestBase {

    /** An entry posted by the user through the stand-in's addPetNews (what the post screen sends). */
    static void post(String base, UserInfoEntity user, String... kv) throws Exception {
        // kv alternates name and value, and only values are URL-encoded; for example
        // ("content","周末聚会","tag_id","2") appends &content=<encoded>&tag_id=2. An odd-length kv
        // throws ArrayIndexOutOfBoundsException at kv[i + 1].
        StringBuilder b = new StringBuilder("type_id=1&token=" + user.token);
        for (int i = 0; i < kv.length; i += 2) {
            b.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + "index.php/App/Family/addPetNews").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(b.toString().getBytes("UTF-8"));
        // getResponseCode waits for the server's answer, so the entry is stored before any screen
        // loads; a rejected post fails the test here.
        assertEquals(200, c.getResponseCode());
    }

    static List<?> rows(Activity a) {
        return ((YRecyclerView) a.findViewById(R.id.mRecyclerView)).getAdapter().getData();
    }

    /** The row's view, once laid out (scrolled to when it is off the screen). */
    static View row(Activity a, int position) {
        RecyclerView rv = ((YRecyclerView) a.findViewById(R.id.mRecyclerView)).getRecyclerView();
        // A holder exists only for positions already bound.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null && position < rv.getAdapter().getItemCount()) {
            // The scroll takes effect on a later layout, so this call still returns null; callers
            // retry inside waitUntil.
            rv.scrollToPosition(position);
        }
        return h == null ? null : h.itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void browseFamilyTimelineFilterByTagAndOpenEntry() throws Exception {
        UserInfoEntity me = loginAs(newUser("13800000011", "pw1234"));
        post(server.base, me, "content", "周末聚会", "tag_id", "2", "privacy_id", "1");
        post(server.base, me, "content", "日常散步", "tag_id", "1", "privacy_id", "2");
        ActivityController<FamilyTimeAxisActivity> c = Robolectric.buildActivity(FamilyTimeAxisActivity.class,
                new Intent(app, FamilyTimeAxisActivity.class).putExtra("isOne", true)).setup();
        FamilyTimeAxisActivity axis = c.get();
        // With isOne set, both entries, one of them private, share the first row: item1 holds the
        // second post's tag and item2 holds the first post's tag.
        waitUntil("both entries", () -> rows(axis) != null && rows(axis).size() == 2 && row(axis, 0) != null);
        assertEquals("日常", text(row(axis, 0).findViewById(R.id.item1), R.id.tv_title1));
        assertEquals("聚会", text(row(axis, 0).findViewById(R.id.item2), R.id.tv_title1));

        click(axis, R.id.btn_right);
        // Item 1 of the right-button menu leads to the filter screen; the posting tests use item
        // 0.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent next = nextStarted(axis);
        assertEquals(FamilyTimeAFilterActivity.class.getName(), next.getComponent().getClassName());
        FamilyTimeAFilterActivity filter = start(FamilyTimeAFilterActivity.class, next);
        // The family tag list has four rows, and position 1 is the tag given to the first post.
        waitUntil("family tags", () -> rows(filter) != null && rows(filter).size() == 4 && row(filter, 1) != null);
        assertEquals("聚会", text(row(filter, 1), R.id.mRadioButton));
        click(row(filter, 1));
        click(filter, R.id.btn_right);
        assertTrue(filter.isFinishing());

        // The filter screen only finishes, so the axis is paused and resumed to pick up the
        // filter.
        c.pause().resume();
        waitUntil("filtered", () -> rows(axis).size() == 1);
        View cell = row(axis, 0).findViewById(R.id.item1);
        assertEquals("周末聚会", text(cell, R.id.tv_content1));
        click(cell);
        next = nextStarted(axis);
        assertEquals(TimeAxisInfoActivity.class.getName(), next.getComponent().getClassName());
        Store.Row entry = server.store.table("timeline").find("content", "周末聚会");
        // The detail screen receives the entry's topic id under "topid" and the owner's uid under
        // "uid".
        assertEquals(entry.s("topic_id"), next.getStringExtra("topid"));
        assertEquals(String.valueOf(me.uid), next.getStringExtra("uid"));
    }

    @Test
    public void visitorSeesOnlyPublicEntriesAndCannotPost() throws Exception {
        Store.Row owner = newUser("13800000012", "pw1234");
        UserInfoEntity o = loginAs(owner);
        // Inserts a pet straight into the store, owned by the owner, with family_id equal to the
        // owner's uid; its key_id is then passed to post.
        Store.Row pet = server.store.table("pets").insert("key_id", new Store.Row().with("uid", owner.s("uid"))
                .with("family_id", owner.s("uid")).with("pet_name", "咪咪"));
        post(server.base, o, "content", "公开的");
        post(server.base, o, "content", "私密的", "privacy_id", "2");
        post(server.base, o, "content", "咪咪的", "pet_id", pet.s("key_id"), "tag_id", "14");
        // Logging in as a new user makes the screens below view the owner's timeline as a visitor.
        loginAs(newUser("13800000013", "pw1234"));

        FamilyTimeAxisActivity family = start(FamilyTimeAxisActivity.class,
                new Intent(app, FamilyTimeAxisActivity.class).putExtra("userid", owner.s("uid")));
        // Of three entries, only the public family one shows: the private one is hidden, and the
        // pet's entry stays off the family axis.
        waitUntil("public family entry", () -> rows(family) != null && rows(family).size() == 1 && row(family, 0) != null);
        assertEquals("公开的", text(row(family, 0).findViewById(R.id.item1), R.id.tv_content1));
        assertEquals(View.GONE, family.findViewById(R.id.btn_right).getVisibility());

        FamilyTimeAxisActivity petAxis = start(FamilyTimeAxisActivity.class, new Intent(app, FamilyTimeAxisActivity.class)
                .putExtra("petId", pet.s("key_id")).putExtra("userid", owner.s("uid")));
        waitUntil("the pet's entry", () -> rows(petAxis) != null && rows(petAxis).size() == 1 && row(petAxis, 0) != null);
        // Given petId, the axis shows only the entry posted with that pet_id and tag_id 14.
        assertEquals("洗澡", text(row(petAxis, 0).findViewById(R.id.item1), R.id.tv_title1));
    }
}
