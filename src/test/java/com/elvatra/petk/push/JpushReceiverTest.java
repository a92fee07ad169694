/*
 * Checks the push integration. Once MainActivity starts, the logged-in uid is saved as "alias" in
 * the "jpush" preferences. opened() sends the push SDK's broadcast with a JSON extras string and
 * returns the activity the receiver started. Type 5 with an id opens the activity detail, and type
 * 0 with a url opens the web view. Type 0 with an empty value, or a broadcast that is only
 * received, starts nothing.
 */
package com.elvatra.petk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.ConstHost;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.MainActivity;
import com.elvatra.petk.activity.WebViewActivity;
import com.elvatra.petk.activity.circle.ExerciseDetailActivity;
import com.elvatra.petk.model.find.ExerciseTitleEntity;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.junit.Test;

import backend.Store;
import cn.jpush.android.api.JPushInterface;

/** Push: MainActivity sets the alias; an opened notification shows the screen its type names. */
public class JpushReceiverTest extends AppTestBase {

    /** The broadcast the push SDK sends when the user taps a notification. */
    private Intent opened(String action, String extras) {
        // The broadcast carries the app's package name as its category and the JSON in
        // EXTRA_EXTRA.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Idling the main looper delivers the broadcast before the started activity is read; the
        // result is null when the receiver started nothing.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aliasIsTheUserAndOpenedNotificationsShowTheirScreen() {
        Store.Row me = newUser("13800000001", "pw");
        loginAs(me);
        start(MainActivity.class);
        assertEquals(me.s("uid"), app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        // Drops the activities started so far, so that each opened() sees only what the receiver
        // started.
        shadowOf(app).clearNextStartedActivities();

        Intent activity = opened(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type_id\":5,\"id_or_url\":\"1\"}");
        assertEquals(ExerciseDetailActivity.class.getName(), activity.getComponent().getClassName());
        // The receiver is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK for the
        // start.
        assertTrue((activity.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        YRecyclerView list = start(ExerciseDetailActivity.class, activity).findViewById(R.id.mRecyclerView);
        // A first item whose view type is ExerciseTitleEntity's class hash shows that the
        // activity's title entry has loaded.
        waitUntil("the activity shown", () -> list.getAdapter().getItemCount() > 0
                && list.getAdapter().getItemViewType(0) == ExerciseTitleEntity.class.hashCode());

        String url = ConstHost.SHARE_LINK_URL;
        Intent page = opened(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type_id\":0,\"id_or_url\":\"" + url + "\"}");
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL from id_or_url is passed unchanged as the "url" extra.
        assertEquals(url, page.getStringExtra("url"));

        // a plain notice, and a notification only received (not opened), open nothing
        assertNull(opened(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type_id\":0,\"id_or_url\":\"\"}"));
        assertNull(opened("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"type_id\":5,\"id_or_url\":\"1\"}"));
    }
}
