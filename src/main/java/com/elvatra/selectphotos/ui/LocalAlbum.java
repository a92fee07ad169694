/*
 * Clears the shared checked list on start, loads the image list once, and shows it in a grid of
 * square cells, each one column's share of the screen width. The click listener toggles the file
 * in the helper's list and updates that cell's check box and the done count directly. getView
 * derives each check box from the same list, so recycled cells stay in step.
 */
package com.elvatra.selectphotos.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.selectphotos.common.LocalImageHelper;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Picker over the images the device holds, newest first. Tapping a cell checks or unchecks it;
 * the done button confirms the pick in LocalImageHelper (checked items and result flag) and
 * returns RESULT_OK. Back returns without confirming.
 */
public class LocalAlbum extends Activity {

    private static final int COLUMNS = 3;

    private final LocalImageHelper helper = LocalImageHelper.getInstance();
    private List<LocalImageHelper.LocalFile> images;
    private TextView tvDone;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_album);
        // Every visit starts with an empty pick, since the helper is a single shared instance.
        helper.getCheckedItems().clear();
        // Storage is scanned once, on the main thread during creation; the list is not refreshed
        // while the screen is open.
        images = helper.getImages();
        // Square cell edge: the screen width split evenly over the columns, e.g. 1080 / 3 = 360
        // px.
        cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        tvDone = findViewById(R.id.album_done);
        showCount();
        GridView grid = findViewById(R.id.album_grid);
        grid.setNumColumns(COLUMNS);
        grid.setEmptyView(findViewById(R.id.album_empty));
        grid.setAdapter(new ImageAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocalImageHelper.LocalFile file = images.get(position);
                // remove returns false when the file was not checked, so one call both unchecks
                // and detects a new pick. LocalFile does not override equals, so this matches only
                // the same instance taken from images.
                if (!helper.getCheckedItems().remove(file)) {
                    helper.getCheckedItems().add(file);
                }
                ((CheckBox) view.findViewById(R.id.album_check)).setChecked(helper.getCheckedItems().contains(file));
                showCount();
            }
        });
    }

    /**
     * Any button other than done just closes without setting the flag or a result, which leaves
     * the default RESULT_CANCELED.
     */
    public void onBtnClick(View v) {
        if (v.getId() == R.id.album_done) {
            helper.setResultOk(true);
            setResult(RESULT_OK);
        }
        finish();
    }

    private void showCount() {
        tvDone.setText(getString(R.string.local_album_done, helper.getCheckedItems().size()));
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.local_album_item, parent, false);
                // The height is set only when a cell is inflated; recycled cells keep it.
                convertView.findViewById(R.id.album_image).getLayoutParams().height = cellSize;
            }
            LocalImageHelper.LocalFile file = images.get(position);
            ImageView image = convertView.findViewById(R.id.album_image);
            // Picasso decodes each image to exactly cellSize square and crops the centre, so
            // photos are not shown at full size.
            Picasso.with(LocalAlbum.this).load(Uri.parse(file.getThumbnailUri()))
                    .resize(cellSize, cellSize).centerCrop().into(image);
            ((CheckBox) convertView.findViewById(R.id.album_check)).setChecked(helper.getCheckedItems().contains(file));
            return convertView;
        }
    }
}
