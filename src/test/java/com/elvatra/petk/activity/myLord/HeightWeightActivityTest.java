/*
 * Drives the height and weight screen for one owner's cat across its three pages. These are the
 * record list, the height and weight charts fed from the same records, and the help articles.
 * Records are added and edited through EditHeightActivity, reached as the next started screen.
 * Each step is checked against the server's weights table, the list rows and the points the charts
 * draw. The helpers find a page by its fragment class and read a chart's private data list by
 * reflection.
 */
package com.elvatra.petk.activity.myLord;

import static com.elvatra.petk.activity.myLord.PetRecords.next;
import static com.elvatra.petk.activity.myLord.PetRecords.pet;
import static com.elvatra.petk.activity.myLord.PetRecords.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.WebViewActivity;
import com.elvatra.petk.fragment.HeightAndWeightListFragment;
import com.elvatra.petk.fragment.HeightChartFragment;
import com.elvatra.petk.fragment.HelpLordFragment;
import com.elvatra.petk.fragment.WeightChartFragment;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;
import com.idtk.smallchart.chart.LineChart;
import com.idtk.smallchart.interfaces.iData.ILineData;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Scanner;

import backend.Store;

/** A pet's height and weight records with their charts and the help articles beside them. */
public class HeightWeightActivityTest extends AppTestBase {

    /** The screen as the pet page's 健康 button opens it. */
    HeightWeightActivity open(Store.Row owner, Store.Row pet) {
        // Passes the owner's uid and the pet's key, the two extras this screen is opened with
        // here.
        return start(HeightWeightActivity.class, new Intent(app, HeightWeightActivity.class)
                .putExtra("uid", owner.s("uid")).putExtra("petId", pet.s("key_id")));
    }

    /**
     * Returns the first attached fragment of class c, or fails the test, naming the class, when
     * none is attached.
     */
    static Fragment page(Activity a, Class<? extends Fragment> c) {
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(c);
    }

    static YRecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.mRecyclerView);
    }

    /** The points of the record line the chart page draws. */
    @SuppressWarnings("unchecked")
    static List<PointF> chartPoints(Activity a, Class<? extends Fragment> chart) {
        // The chart is taken as the last child of froot, and the line in its private dataList that
        // is drawn last is taken as the record line.
        ViewGroup root = page(a, chart).getView().findViewById(R.id.froot);
        try {
            Field f = LineChart.class.getDeclaredField("dataList");
            f.setAccessible(true);
            List<ILineData> lines = (List<ILineData>) f.get(root.getChildAt(root.getChildCount() - 1));
            return lines.get(lines.size() - 1).getValue();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fills and saves the editor that the activity started last. It does not wait, so callers wait
     * on the returned screen's isFinishing.
     */
    EditHeightActivity save(Activity from, String height, String weight) {
        EditHeightActivity edit = next(from, EditHeightActivity.class);
        type(edit, R.id.et_height, height);
        type(edit, R.id.et_weight, weight);
        click(edit, R.id.btn_right);
        return edit;
    }

    @Test
    @Config(fontScale = 1.3f)
    public void ownerRecordsEditsAndDeletesHeightAndWeight() throws Exception {
        Store.Row owner = newUser("13800000001", "secret1");
        loginAs(owner);
        HeightWeightActivity hw = open(owner, pet(server, owner, "咪咪"));
        YRecyclerView records = list(page(hw, HeightAndWeightListFragment.class));
        settle(300);
        click(page(hw, HeightAndWeightListFragment.class).getView().findViewById(R.id.btn_right));
        EditHeightActivity edit = next(hw, EditHeightActivity.class);
        click(edit, R.id.btn_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so this picks 15 January 2024.
        picker.updateDate(2024, 0, 15);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        type(edit, R.id.et_height, "30");
        type(edit, R.id.et_weight, "2.5");
        click(edit, R.id.btn_right);
        waitUntil("record saved", edit::isFinishing);
        assertEquals("保存成功", toast());
        // rec is the stored row itself, so the later edit can be checked on it without a new
        // lookup. The table holds just this one record.
        Store.Row rec = server.store.table("weights").values().iterator().next();
        assertEquals("30", rec.s("height"));
        // add_time holds the whole seconds of that local midnight.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-01-15").getTime() / 1000, rec.get("add_time"));

        waitUntil("list shows the record", () -> records.getAdapter().getData().size() == 1);
        String shown = ShadowView.innerText(row(records, 0));
        // The cat was born 2023-01-01, so the record on 2024-01-15 falls one year and 14 days
        // later, shown as 1岁0月.
        assertTrue(shown, shown.contains("2024-01-15") && shown.contains("1岁0月") && shown.contains("30"));
        // the date keeps to one line, with the larger text setting too
        assertEquals(1, ((TextView) row(records, 0).findViewById(R.id.tv_num_time)).getLineCount());
        // Both charts plot the one record, the height line at 30 and the weight line at 2.5,
        // compared with no tolerance.
        assertEquals(30f, chartPoints(hw, HeightChartFragment.class).get(0).y, 0f);
        assertEquals(2.5f, chartPoints(hw, WeightChartFragment.class).get(0).y, 0f);

        click(row(records, 0));
        // Item 0 of the row's menu opens the editor; item 1, used further down, deletes the
        // record.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil("record saved", save(hw, "32", "2.8")::isFinishing);
        // The edit changed the same row in place, and the count staying at 1 shows that no second
        // record was added.
        assertEquals("32", rec.s("height"));
        assertEquals(1, server.store.table("weights").size());
        waitUntil("chart redrawn", () -> chartPoints(hw, HeightChartFragment.class).get(0).y == 32f);

        click(row(records, 0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitUntil("list emptied", () -> records.getAdapter().getData().isEmpty());
        assertEquals("删除成功", toast());
        assertTrue(server.store.table("weights").isEmpty());
    }

    @Test
    public void refusedAndMissingRecords() {
        Store.Row owner = newUser("13800000001", "secret1");
        loginAs(owner);
        // Started with no extras, the editor reports a parameter error, and neither the save
        // button nor the date button closes it.
        EditHeightActivity none = start(EditHeightActivity.class);
        waitUntil("no record to edit", () -> "参数错误".equals(toast()));
        click(none, R.id.btn_right);
        click(none, R.id.btn_date);
        assertFalse(none.isFinishing());

        HeightWeightActivity hw = open(owner, pet(server, owner, "咪咪"));
        settle(300);
        click(page(hw, HeightAndWeightListFragment.class).getView().findViewById(R.id.btn_right));
        // A height written in words is refused with a toast, the editor stays open, and nothing is
        // stored.
        EditHeightActivity edit = save(hw, "三十", "2");
        waitUntil("refused", () -> "请输入正确的身高和体重".equals(toast()));
        assertFalse(edit.isFinishing());
        assertTrue(server.store.table("weights").isEmpty());
    }

    @Test
    public void helpArticleOpensInTheWebView() throws Exception {
        Store.Row owner = newUser("13800000001", "secret1");
        loginAs(owner);
        HeightWeightActivity hw = open(owner, pet(server, owner, "咪咪"));
        YRecyclerView help = list(page(hw, HelpLordFragment.class));
        // The help page lists six articles, and row 1 is the one checked.
        waitUntil("articles listed", () -> help.getAdapter().getData().size() == 6);
        View article = row(help, 1);
        assertTrue(ShadowView.innerText(article).startsWith("怎样判断宠物体重是否正常？"));
        click(article);
        WebViewActivity page = next(hw, WebViewActivity.class);
        // Fetches the URL the web view last loaded and reads the whole body. The \\A delimiter
        // matches only at the start of input, so next() returns everything.
        String url = shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用手摸肋骨"));
        }
    }
}
