/*
 * Renders one filter option as a radio button in the list of FamilyTimeAFilterActivity and keeps a
 * single selection by storing the chosen adapter position in that activity's selectedId. A click
 * rebinds the previously selected row and the clicked row so that each re-evaluates its checked
 * state. The click then posts the entity as a sticky EventBus event.
 */
package com.elvatra.petk.ItemHolder.famliy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.myFamliy.FamilyTimeAFilterActivity;
import com.elvatra.petk.model.mySmallMain.FamilyTimeAFilterEntity;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import org.greenrobot.eventbus.EventBus;

public class FamilyTimeAFilterHolder extends YViewHolder {

    RadioButton mRadioButton;
    FamilyTimeAFilterEntity mFamilyTimeAFilterEntity;
    private Context mContext;
    FamilyTimeAFilterActivity familyTimeAFilterActivity;
    public FamilyTimeAFilterHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_time_filer, (ViewGroup) parent, false));
        mRadioButton = XBaseViewHolder.get(itemView, R.id.mRadioButton);
        mContext = itemView.getContext();
        // The holder must be created with a FamilyTimeAFilterActivity context, or this cast throws
        // ClassCastException.
        familyTimeAFilterActivity = (FamilyTimeAFilterActivity) mContext;
    }

    @Override
    public void onBindViewHolder(Object item) {
        mFamilyTimeAFilterEntity = (FamilyTimeAFilterEntity) item;
        mRadioButton.setText(mFamilyTimeAFilterEntity.getName());
        // A row is checked exactly when its position equals selectedId, and it is explicitly
        // unchecked otherwise so recycled views lose a stale check.
        if (familyTimeAFilterActivity!=null&&familyTimeAFilterActivity.selectedId==position){
            mRadioButton.setChecked(true);
        }else{
            mRadioButton.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Before the first bind there is no entity, so the click does nothing.
        if (mFamilyTimeAFilterEntity!=null){
            // The old row is refreshed before selectedId is overwritten. For example, with
            // selectedId 2 and a click on row 5, rows 2 and 5 are rebound and only 5 comes out
            // checked.
            familyTimeAFilterActivity.getmRecyclerView().notifyItemChanged(familyTimeAFilterActivity.selectedId);
            familyTimeAFilterActivity.selectedId=position;
            familyTimeAFilterActivity.getmRecyclerView().notifyItemChanged(position);
            EventBus.getDefault().postSticky(mFamilyTimeAFilterEntity);
        }
    }
}
