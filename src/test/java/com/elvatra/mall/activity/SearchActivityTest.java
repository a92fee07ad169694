/*
 * Tests SearchActivity opened with type 1 and sort 1. An empty query is refused with a toast, a
 * tapped hot keyword fills the title field and runs a search, and typed text is searched when
 * btn_right is clicked.
 */
package com.elvatra.mall.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.model.mall.MallListEntity;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Search a category's goods by a hot keyword or by typed text. */
public class SearchActivityTest extends AppTestBase {

    static List<String> found(SearchActivity a) {
        List<String> out = new ArrayList<>();
        for (Object o : ((YRecyclerView) a.findViewById(R.id.mRecyclerView)).getAdapter().getData()) {
            out.add(((MallListEntity) o).getGood_name());
        }
        return out;
    }

    @Test
    public void searchByHotKeywordAndByText() {
        SearchActivity search = start(SearchActivity.class,
                new Intent(app, SearchActivity.class).putExtra("type", "1").putExtra("sort", "1"));
        GridView hot = search.findViewById(R.id.gridHot);
        // The adapter stays null until the hot keyword reply lands.
        waitUntil("hot keywords", () -> hot.getAdapter() != null && hot.getAdapter().getCount() == 6);

        click(search, R.id.btn_right);
        assertEquals("请输入内容", toast());
        assertEquals(0, found(search).size());

        // Taps the first hot keyword, 猫粮, which fills fi_title, finds one cat food, hides lin_shot
        // and turns btn_right into 搜索.
        hot.performItemClick(hot.getAdapter().getView(0, null, hot), 0, 0);
        assertEquals("猫粮", ((TextView) search.findViewById(R.id.fi_title)).getText().toString());
        waitUntil("cat food of 上新", () -> found(search).toString().equals("[鸡肉味成猫粮]"));
        assertEquals(View.GONE, search.findViewById(R.id.lin_shot).getVisibility());
        assertEquals("搜索", ((TextView) search.findViewById(R.id.btn_right)).getText().toString());

        // type only sets the field's text, so btn_right must be clicked to run the search.
        type(search, R.id.fi_title, "狗狗");
        click(search, R.id.btn_right);
        waitUntil("dog goods", () -> found(search).toString().equals("[狗狗磨牙棒, 狗狗牵引绳]"));
    }
}
