/*
 * Feeds a grid of round head images with names. The first cell is always an entry named "族长" that
 * holds the current user's head image, followed by the pet entries found in MyfamilyFragment.data
 * when the adapter is built.
 */
package com.elvatra.petk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.fragment.mainPage.MyfamilyFragment;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.view.round.XRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {

    Context context;
    /**
     * This adapter's own list, filled once in the constructor. Entries added to
     * MyfamilyFragment.data afterwards do not show unless this list is changed through getData.
     */
    List<PatInfoEntity> data = new ArrayList<>();

    public GridAdapter(Context context) {
        this.context = context;
        PatInfoEntity myFamliyEntity = new PatInfoEntity();
        myFamliyEntity.setPet_name("族长");
        // getUserInfo is dereferenced directly, so a user must be loaded before the adapter is
        // created.
        myFamliyEntity.setHeader_img(UserInfoFactory.getUserInfo().getHeard_img());
        data.add(myFamliyEntity);
        if (MyfamilyFragment.data != null) {
            data.addAll(MyfamilyFragment.data);
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Views are reused: one is inflated only when none is passed in, and its ViewHolder is
        // kept in the tag so later calls skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_camear, null);
            view.setTag(new ViewHolder(view));
        }
        PatInfoEntity myFamliyEntity = data.get(position);
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        XImageBindUtils.bindHeadImage(viewHolder.image, myFamliyEntity.getHeader_img());
        viewHolder.title.setText(myFamliyEntity.getPet_name());
        return view;
    }

    /**
     * Returns the live list, so changes made through it show after notifyDataSetChanged.
     */
    public List<PatInfoEntity> getData() {
        return data;
    }

    class ViewHolder {
        protected XRoundImageView image;
        protected TextView title;

        ViewHolder(View rootView) {
            initView(rootView);
        }

        private void initView(View rootView) {
            image = rootView.findViewById(R.id.image);
            title = rootView.findViewById(R.id.title);
        }
    }
}
