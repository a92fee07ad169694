/*
 * Shows a grid of picked photos and, while fewer than maxCount are held, one extra trailing "add
 * photo" cell. getCount decides whether that extra cell exists, and getView tells the two kinds
 * apart by comparing position with data.size(). Each photo cell has a delete icon that removes its
 * entity and redraws the grid. Each photo cell also has a progress overlay, shown while the upload
 * is unfinished; that overlay view is handed to the entity through setProgressRootView.
 */
package com.elvatra.petk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.elvatra.petk.R;
import com.elvatra.petk.model.upload.PhotoInfoEntity;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

/**
 * 上传图片
 */

public class UploadFileAdapter extends BaseAdapter {
    /**
     * setData replaces null with an empty list, so after any setData call this holds a list.
     */
    private List<PhotoInfoEntity> data = new ArrayList<PhotoInfoEntity>();
    private Context mContext;
    /**
     * Defaults to 3. getCount compares it with the number of photos to decide whether the add cell
     * is shown.
     */
    private int maxCount = 3;
    ImageOptions options;

    public UploadFileAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 最多只能选择多少张
     */

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getCount() {
        // Example: with maxCount 3 and 2 photos there are 3 cells, the last being the add cell;
        // with 3 photos there are 3 cells and no add cell.
        if (maxCount > data.size()) {
            if(data!=null){
                return data.size() + 1;
            }else{
                return 0;
            }
        } else {
            return data==null?0:data.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the entity; use getData() to reach the entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_uploadfile, parent, false);
        }
        ImageView item_grida_image = XBaseViewHolder.get(convertView, R.id.item_grida_image);
        final ImageView iv_del = XBaseViewHolder.get(convertView, R.id.iv_del);
        final View progressRootView= XBaseViewHolder.get(convertView, R.id.flmyProgressBar);
        ProgressBar myProgressBar =XBaseViewHolder.get(convertView, R.id.myProgressBar);
        // The position is read back from the tag at click time. The tag is rewritten on every bind
        // because a recycled convertView may now show another position.
        iv_del.setTag(position);
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unboxing to int makes this List.remove(int), which removes by index and not by
                // object equality.
                data.remove(((Integer) view.getTag()).intValue());
                notifyDataSetChanged();
            }
        });

        // position equals data.size() only for the trailing add cell, which has no delete icon.
        if (data != null && position != data.size()) {
            iv_del.setVisibility(View.VISIBLE);
        } else {
            iv_del.setVisibility(View.GONE);
        }

        if (data != null && position != data.size()) {
            PhotoInfoEntity info = data.get(position);

            // Thumbnails are decoded as RGB_565 at 300x300, and Picasso's memory cache is neither
            // read nor written.
            Picasso.with(mContext)
                    .load(info.getUrlPath())
                    .placeholder(R.mipmap.default_loading)
                    .config(Bitmap.Config.RGB_565)
                    .centerInside()
                    .resize(300,300)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(item_grida_image);

            // The overlay shows only when progress is not 100 and the entity has no url yet. For
            // example, progress 40 with an empty url shows the bar at 40.
            if(info.getProgress() != 100 && TextUtils.isEmpty(info.getUrl())){
                myProgressBar.setProgress(info.getProgress());
                info.setProgressRootView(progressRootView);
                progressRootView.setVisibility(View.VISIBLE);
            }else{
                progressRootView.setVisibility(View.GONE);
            }
        } else {
            // The overlay is hidden explicitly because a recycled view may still show it from a
            // photo cell.
            progressRootView.setVisibility(View.GONE);
            Picasso.with(mContext).load(R.mipmap.ic_addphoto)
                    .config(Bitmap.Config.RGB_565)
                    .centerInside()
                    .resize(100,100)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(item_grida_image);
        }

        return convertView;
    }

    /**
     * Null input becomes an empty list, and the grid is redrawn right away.
     */
    public void setData(List<PhotoInfoEntity> data) {
        this.data = data;
        if (data == null) {
            this.data = new ArrayList<PhotoInfoEntity>();
        }
        notifyDataSetChanged();
    }

    public List getData() {
        return data;
    }
}
