/*
 * Chains three AreaSelectActivity screens. Each lists the children of the parent id in its Intent.
 * Clicking a row starts the next level with that row's id as parentid or, at the last level, posts
 * a sticky AreaEntity and finishes all three. The lists shown are also kept in the local xUtils
 * database.
 */
package com.elvatra.petk.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.model.AreaEntity;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.xutils.DbManager;
import org.xutils.x;

/** Pick an area: province, city, district; the pick is handed on as a sticky AreaEntity. */
public class AreaSelectActivityTest extends AppTestBase {

    /** Waits for the list, checks its rows, and clicks the first. */
    private void pickFirst(AreaSelectActivity a, String... names) {
        // The names must match adapter order, and listRow reads the view at each position.
        RecyclerView rv = ((YRecyclerView) a.findViewById(R.id.mRecyclerView)).getRecyclerView();
        waitUntil("areas listed", () -> rv.getAdapter().getItemCount() == names.length);
        for (int i = 0; i < names.length; i++) {
            View row = listRow(rv, i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        }
        click(listRow(rv, 0));
    }

    @Test
    public void drillDownAndPick() throws Exception {
        AreaSelectActivity province = start(AreaSelectActivity.class);
        assertEquals("选择地区", ((TextView) province.findViewById(R.id.fi_title)).getText().toString());
        pickFirst(province, "广东省", "浙江省", "四川省");
        Intent next = nextStarted(province);
        // The first province's id is handed on as parentid, and the city screen's title is the
        // province name.
        assertEquals("440000", next.getStringExtra("parentid"));
        AreaSelectActivity city = start(AreaSelectActivity.class, next);
        assertEquals("广东省", ((TextView) city.findViewById(R.id.fi_title)).getText().toString());
        pickFirst(city, "广州市", "深圳市");
        AreaSelectActivity district = start(AreaSelectActivity.class, nextStarted(city));
        pickFirst(district, "天河区", "越秀区", "海珠区");

        // The district is the last level: no further screen starts, and the pick goes out as a
        // sticky event instead.
        assertNull(nextStarted(district));
        AreaEntity picked = EventBus.getDefault().getStickyEvent(AreaEntity.class);
        assertEquals("440106", picked.getArea_id());
        assertEquals("天河区", picked.getArea_name());
        assertTrue(province.isFinishing() && city.isFinishing() && district.isFinishing());

        // every list shown is kept in the local area table
        DbManager db = x.getDb(new DbManager.DaoConfig());
        AreaEntity saved = db.findById(AreaEntity.class, "440106");
        assertEquals("天河区", saved.getArea_name());
        assertEquals("440100", saved.getParent_id());
        assertEquals("1", saved.getLevel_end());
        assertEquals(3, db.selector(AreaEntity.class).where("parent_id", "=", "440100").count());
    }
}
