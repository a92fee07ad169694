/*
 * Shows one saved delivery address in a list hosted by AddressListActivity and lets the user pick
 * it or act on it. Binding fills in the name, phone and address. It puts a check icon on the row
 * matching the activity's selectId, or on the default address while selectId is -1. A tap selects
 * the row, and a long press opens a dialog to make the address the default, edit it or delete it.
 * Picking it and making it the default both post the entity as a sticky EventBus event and close
 * the activity.
 */
package com.elvatra.mall.holder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mall.activity.AddressListActivity;
import com.elvatra.mall.activity.EditAddressActivity;
import com.elvatra.petk.R;
import com.elvatra.petk.factory.MallMainFactory;
import com.elvatra.petk.model.mall.AddressEntity;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.yanyu.view.FontIconView;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import org.greenrobot.eventbus.EventBus;

public class AddressListHolder extends YViewHolder<AddressEntity> {

    protected TextView tvName;
    protected TextView tvMobile;
    protected TextView tvIsMoren;
    protected TextView tvAddress;
    protected FontIconView fvChoice;
    private AddressListActivity context;
    /**
     * Set on each bind; the tap and dialog handlers act on whichever entity the row showed last.
     */
    private AddressEntity addressEntity;

    public AddressListHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_list, null));
        // The cast means this holder only works inside AddressListActivity, whose selectId and
        // notifyDataSetChanged the handlers drive.
        context = (AddressListActivity) parent.getContext();

        fvChoice = XBaseViewHolder.get(itemView, R.id.fv_choice);
        tvName = XBaseViewHolder.get(itemView, R.id.tv_name);
        tvMobile = XBaseViewHolder.get(itemView, R.id.tv_mobile);
        tvIsMoren = XBaseViewHolder.get(itemView, R.id.tv_isMoren);
        tvAddress = XBaseViewHolder.get(itemView, R.id.tv_address);
        fvChoice.setOnClickListener(this);

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Dialog choice 0 makes this address the default, 1 opens the edit screen and 2
                // deletes it.
                DialogShowUtils.showEditAddress(context, new DialogShowUtils.OnResult() {
                    @Override
                    public void getWhich(int which) {
                        switch (which) {
                            case 0:
                                fvChoice.setText(context.getString(com.elvatra.pay.R.string.ic_xiaogougou));
                                tvIsMoren.setVisibility(View.VISIBLE);
                                context.selectId = position;
                                context.notifyDataSetChanged();
                                // A sticky post is kept by EventBus, so a subscriber that
                                // registers after this activity finishes still receives the
                                // address.
                                EventBus.getDefault().postSticky(addressEntity);
                                //远程数据修改
                                MallMainFactory.setDefaultAddress(context, addressEntity.getKey_id());
                                context.finish();
                                break;
                            case 1:
                                //修改地址
                                Intent intent = new Intent(context, EditAddressActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("title", context.getString(R.string.update_address));
                                // The entity goes in as a Serializable extra under "add", with the
                                // title under "title", for EditAddressActivity to read.
                                bundle.putSerializable("add", addressEntity);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                                break;
                            case 2:
                                //删除地址
                                MallMainFactory.deleteAddress(context, addressEntity.getKey_id());
                                break;
                        }
                    }
                });
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });

    }

    @Override
    public void onBindViewHolder(AddressEntity data) {
        this.addressEntity = data;
        if (null != addressEntity) {
            tvName.setText(addressEntity.getName());
            tvMobile.setText(addressEntity.getMobile());
            tvAddress.setText(addressEntity.getArea_name_list() + addressEntity.getTown_profile());

            // Rows other than the selected one get the empty circle and keep the default tag if
            // they are the default. The exception is a default row while nothing is selected yet
            // (selectId -1), which falls through to the check icon below, as the selected row
            // does. Example: with selectId -1 and row 2 the default, row 2 gets the check; after a
            // tap on row 0, selectId is 0, so row 0 gets the check and row 2 the circle plus its
            // tag.
            if(context.selectId != position){
                if(!(addressEntity.getDefaultX().equals("1")) || context.selectId != -1){
                    tvIsMoren.setVisibility(View.GONE);
                    fvChoice.setText(context.getString(com.elvatra.pay.R.string.ic_yuanquan));
                    if(addressEntity.getDefaultX().equals("1")){
                        tvIsMoren.setVisibility(View.VISIBLE);
                    }
                    // Returning here skips the check-icon step below.
                    return;
                }

            }
            // Both branches set the check icon; the default flag only decides whether the tag is
            // made visible, and a non-default row leaves the tag as it was.
            if(addressEntity.getDefaultX().equals("1")){
                tvIsMoren.setVisibility(View.VISIBLE);
                fvChoice.setText(context.getString(com.elvatra.pay.R.string.ic_xiaogougou));
            }else{
                fvChoice.setText(context.getString(com.elvatra.pay.R.string.ic_xiaogougou));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Unlike the dialog's first choice, a tap only hands the address to the caller and sends
        // no request to change the default.
        fvChoice.setText(context.getString(com.elvatra.pay.R.string.ic_xiaogougou));
        tvIsMoren.setVisibility(View.GONE);
        context.selectId = position;
        context.notifyDataSetChanged();
        EventBus.getDefault().postSticky(addressEntity);
        context.finish();
    }
}
