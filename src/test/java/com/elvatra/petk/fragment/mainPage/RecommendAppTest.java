/*
 * Taps the recommend row on the More tab (index 4) and expects a success toast, then fetches
 * ConstHost.SHARE_LINK_URL and checks that the page contains "下载".
 */
package com.elvatra.petk.fragment.mainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.ConstHost;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.MainActivity;
import com.elvatra.yanyu.view.sliding.XBottomTabView;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** Recommend the app from the More tab: the share goes out with the app's download page. */
public class RecommendAppTest extends AppTestBase {

    @Test
    public void shareTheDownloadPage() throws Exception {
        loginAs(newUser("13800000001", "pw"));
        MainActivity main = start(MainActivity.class);
        ((XBottomTabView) main.findViewById(R.id.mBottomTabView)).setCurrentItem(4);
        settle(100);
        click(main, R.id.tv_recommend);
        settle(50);
        assertEquals("分享成功", toast());
        // try-with-resources closes the stream, and the "\A" delimiter makes next() return the
        // whole body as one token.
        try (InputStream in = new URL(ConstHost.SHARE_LINK_URL).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("下载"));
        }
    }
}
