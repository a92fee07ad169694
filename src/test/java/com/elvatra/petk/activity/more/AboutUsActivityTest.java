/*
 * Walks the about screen. The version check shows a progress dialog that must close once the check
 * ends. The help center then lists six articles, reloads on a pull, and opens article 2 in
 * WebViewActivity. The article URL is also fetched directly, and the HTML must contain the stored
 * content.
 */
package com.elvatra.petk.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.ConstHost;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.WebViewActivity;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** About us: the version check (no newer version), the help center and one of its articles. */
public class AboutUsActivityTest extends AppTestBase {

    /**
     * measure(0, 0) passes UNSPECIFIED specs, and layout gives a height of 4000 pixels so the
     * layout manager places rows down to that depth. A position that is not laid out returns null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void checkVersionAndReadAHelpArticle() throws Exception {
        loginAs(newUser("13800000001", "pw"));
        AboutUsActivity a = start(AboutUsActivity.class);
        assertEquals("关于我们", ((TextView) a.findViewById(R.id.fi_title)).getText().toString());
        click(a, R.id.bt_version);
        Dialog checking = ShadowDialog.getLatestDialog();
        assertTrue(ShadowView.innerText(checking.getWindow().getDecorView()).contains("检查更新中..."));
        // The dialog must stay up while the check runs and close when it ends.
        waitUntil("check done", () -> !checking.isShowing());

        click(a, R.id.bt_help);
        HelpActivity help = start(HelpActivity.class, nextStarted(a));
        assertEquals("帮助中心", ((TextView) help.findViewById(R.id.fi_title)).getText().toString());
        YRecyclerView pull = help.findViewById(R.id.mRecyclerView);
        RecyclerView list = pull.getRecyclerView();
        // The count alone is not enough: row 1 must also be laid out before it can be read.
        waitUntil("articles listed", () -> list.getAdapter().getItemCount() == 6 && row(list, 1) != null);
        // pulled down: the list comes again and the spinner stops
        pull.setRefreshing(true);
        pull.onRefresh();
        waitUntil("spinner stopped", () -> !pull.isRefreshing());
        View second = row(list, 1);
        String title = ((TextView) second.findViewById(R.id.tv_help_title)).getText().toString();
        // The title must match platform_help key 2 in the backend catalogue.
        assertEquals(server.catalogue.find("platform_help", "key_id", "2").s("title"), title);

        click(second);
        Intent open = nextStarted(help);
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        // Opening the article appends ?key_id=2 to the help detail URL.
        assertEquals(ConstHost.GET_DETAILS_PTHELP_URL + "?key_id=2", open.getStringExtra("url"));
        WebViewActivity page = start(WebViewActivity.class, open);
        assertEquals(title, ((TextView) page.findViewById(R.id.fi_title)).getText().toString());
        assertEquals(open.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());
        try (InputStream in = new URL(open.getStringExtra("url")).openStream()) {
            // The \A delimiter makes the whole stream a single token; an empty body would make
            // next() throw NoSuchElementException.
            String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(html.contains(server.catalogue.find("platform_help", "key_id", "2").s("content")));
        }
    }
}
