package com.elvatra.petk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.model.UserInfoEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.xutils.cache.DiskCacheEntity;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.config.DbConfigs;
import org.xutils.http.HttpTask;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.Server;
import backend.Store;

/**
 * Runs the app's real screens under Robolectric against the backend stand-in, started in this JVM
 * on the port of the manifest's HOST_URL and emptied before each test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected Server server;
    protected Application app;

    @Before
    public void resetApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // xUtils keeps the first Application it sees; EventBus and the user store are static too.
        setStatic(x.Ext.class, "app", null);
        x.Ext.init(app);
        // cached GET replies of an earlier test would come back first
        x.getDb(DbConfigs.HTTP.getConfig()).delete(DiskCacheEntity.class);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(UserInfoFactory.class, "userInfo", null);
        // backend.port lets several builds test side by side; the app then reads that port
        int port = Integer.getInteger("backend.port", 18080);
        server = Server.start(port);
        server.reset();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("HOST_URL", server.base);
    }

    /** Replies still on their way belong to this test, not to the next one. */
    @After
    public void finishRequests() throws Exception {
        waitForRequests();
    }

    /** Waits until every request sent so far has had its reply delivered. */
    protected void waitForRequests() throws Exception {
        for (String name : new String[]{"HTTP_EXECUTOR", "CACHE_EXECUTOR"}) {
            Field f = HttpTask.class.getDeclaredField(name);
            f.setAccessible(true);
            ThreadPoolExecutor pool = ((PriorityExecutor) f.get(null)).getThreadPoolExecutor();
            waitUntil("requests of this test", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        }
        settle(20);
    }

    protected static void setStatic(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A registered account (number and password) on the backend stand-in. */
    protected Store.Row newUser(String mobile, String password) {
        Store.Row u = server.store.addUser(mobile, "", password);
        u.put("name", "用户" + mobile.substring(mobile.length() - 4));
        return u;
    }

    /** Stores the account as the logged-in user, as a login does. */
    protected UserInfoEntity loginAs(Store.Row user) {
        UserInfoEntity e = new UserInfoEntity();
        e.uid = Integer.parseInt(user.s("uid"));
        e.token = server.store.newToken(user.s("uid"));
        e.name = user.s("name");
        UserInfoFactory.save(e);
        return e;
    }

    protected <T extends Activity> T start(Class<T> c) {
        return start(c, new Intent(app, c));
    }

    protected <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Idles the main looper (where xUtils delivers its replies) until the condition holds. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        RuntimeException last = null;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException notYet) {
                // e.g. a row that isn't there before the reply
                last = notYet;
            }
            if (System.currentTimeMillis() >= deadline) {
                throw new AssertionError("timed out waiting for: " + what, last);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Idles the main looper for a while, for requests whose effect is that nothing happens. */
    protected void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The row view at adapter position i of a list, laid out 480 x 4000 px. */
    public static View listRow(RecyclerView rv, int i) {
        RecyclerView.ViewHolder holder = null;
        // a reply that lands between two layouts leaves the positions pending: lay out again
        for (int tries = 0; holder == null && tries < 3; tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            rv.requestLayout();
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 4000);
            holder = rv.findViewHolderForAdapterPosition(i);
        }
        return holder.itemView;
    }

    /** A small picture in the device's Pictures folder, for the gallery stand-in to hand back. */
    public static File devicePicture(String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(pictureColour(name));
        return onDevice(name, bitmap);
    }

    /** A large photo (about 2 MB of noise) in the device's Pictures folder. */
    public static File largeDevicePicture(String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888);
        Random random = new Random(name.hashCode());
        for (int y = 0; y < 800; y++) {
            for (int x = 0; x < 1000; x++) {
                bitmap.setPixel(x, y, 0xFF000000 | random.nextInt());
            }
        }
        return onDevice(name, bitmap);
    }

    private static File onDevice(String name, Bitmap bitmap) throws IOException {
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picture;
    }

    /** The colour of devicePicture(name). */
    private static int pictureColour(String name) {
        return 0xFF000000 | name.hashCode();
    }

    /** Whether the view draws devicePicture(name)'s colour at its middle, give or take rounding. */
    public static boolean drawsPicture(View v, String name) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        int drawn = bitmap.getPixel(v.getWidth() / 2, v.getHeight() / 2);
        int want = pictureColour(name);
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((drawn >> shift & 0xFF) - (want >> shift & 0xFF)) > 2) {
                return false;
            }
        }
        return true;
    }

    /** Whether xUtils shows a picture that the backend stand-in served (its pictures are 16 x 16 px). */
    public static boolean showsServedPicture(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 16;
    }

    protected void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected void click(View v) {
        assertTrue("not clickable: " + v, v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the screen started, or null. */
    protected Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
