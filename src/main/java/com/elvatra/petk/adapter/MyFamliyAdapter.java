/*
 * Backs the family list: row 0 is an action header with three buttons and the fan count, and each
 * later row shows one pet from the list given to setData. Positions are offset by one, so row p
 * binds data.get(p - 1), and the item count is the list size plus the header. Tapping a pet row
 * posts a MyFamileTabEvent on the EventBus carrying that pet, then clears its red dot both on
 * screen and through MyFamliyFactory.cancelRedDot.
 */
package com.elvatra.petk.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.myFamliy.FamilyTimeAxisActivity;
import com.elvatra.petk.activity.myFamliy.FamliFengsiListActivity;
import com.elvatra.petk.activity.myLord.AddMyYoungMistressActivity;
import com.elvatra.petk.factory.MyFamliyFactory;
import com.elvatra.petk.model.event.MyFamileTabEvent;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.petk.model.mySmallMain.PatListDataEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.FontIconView;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.elvatra.yanyu.view.round.XRoundImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyFamliyAdapter extends RecyclerView.Adapter<YViewHolder> {

    private List data;
    private Class viewHolde;
    /**
     * Shown in the header until setData supplies a value.
     */
    private String fans = "0";
    private final Context mContext;

    public MyFamliyAdapter(Context context) {
        mContext = context;
    }

    @Override
    public YViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        YViewHolder holder = null;
        // View type 0 is the header and anything else is a pet row, matching getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myfamliy_action, parent, false);
            holder = new ActionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myfamliy_list, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(YViewHolder holder, int position) {
        // The header receives the fans string instead of a list item, which is what
        // ActionViewHolder casts to String.
        if (position > 0)
            holder.onBindViewHolder(data.get(position - 1));
        else
            holder.onBindViewHolder(fans);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // A null list still gives one row, so the header shows before any data arrives.
        return data == null ? 1 : data.size() + 1;
    }

    /**
     * Replaces both the list and the fan count from one PatListDataEntity and redraws every row.
     */
    public void setData(PatListDataEntity data) {
        this.data = data.getData();
        fans = data.getFans();
        notifyDataSetChanged();
    }

    public List getData() {
        return data;
    }

    class ActionViewHolder extends YViewHolder {
        private Context context;
        private View btn_addxz;
        private View btn_jzsgz;
        private View btn_fensi;
        private TextView tv_fensi;

        public ActionViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            btn_addxz = itemView.findViewById(R.id.btn_addxz);
            btn_jzsgz = itemView.findViewById(R.id.btn_jzsgz);
            btn_fensi = itemView.findViewById(R.id.btn_fensi);
            tv_fensi = itemView.findViewById(R.id.tv_fensi);

            btn_addxz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, AddMyYoungMistressActivity.class));
                }
            });
            btn_jzsgz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isOne is passed as true to the timeline screen.
                    context.startActivity(new Intent(context, FamilyTimeAxisActivity.class).putExtra("isOne", true));
                }
            });
            btn_fensi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, FamliFengsiListActivity.class));
                }
            });
        }

        @Override
        public void onBindViewHolder(Object itemData) {
            super.onBindViewHolder(itemData);
            // The bound value is the fans string, e.g. "12" shows as "粉丝 12".
            String s = (String) itemData;
            tv_fensi.setText("粉丝 " + s);
        }
    }

    class ItemViewHolder extends YViewHolder {
        /**
         * Set on each bind. The click listener, made once in the constructor, therefore always
         * acts on the pet currently shown in this recycled row.
         */
        private PatInfoEntity myFamliyEntity;
        private Context mContext;

        private XRoundImageView image;
        private TextView tv_name;
        private FontIconView fi_sex;
        private TextView tv_num;
        private TextView trin_time;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            image = itemView.findViewById(R.id.image);
            tv_name = itemView.findViewById(R.id.tv_name);
            fi_sex = itemView.findViewById(R.id.fi_sex);
            tv_num = itemView.findViewById(R.id.tv_num);
            trin_time = itemView.findViewById(R.id.trin_time);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyFamileTabEvent myFamileTabEvent = new MyFamileTabEvent();
                    myFamileTabEvent.tab = MyFamileTabEvent.EVENT_TO_TAB2;
                    // The pet's auth is set to 255 before the pet is handed on in the event.
                    myFamliyEntity.setAuth(255);
                    myFamileTabEvent.patInfoEntity = myFamliyEntity;
                    EventBus.getDefault().post(myFamileTabEvent);
                    // The red dot is cleared locally first so the badge hides at once, then the
                    // clear is requested for this pet's key_id.
                    myFamliyEntity.setRed_dot(0);
                    tv_num.setVisibility(View.GONE);
                    MyFamliyFactory.cancelRedDot(mContext, "1", myFamliyEntity.getKey_id());
                }
            });
        }

        @Override
        public void onBindViewHolder(Object item) {
            myFamliyEntity = (PatInfoEntity) item;
            XImageBindUtils.bindPetHeadImage(image, myFamliyEntity.getHeader_img());
            tv_name.setText(myFamliyEntity.getPet_name());
            // petrec is filled with getPet_age and getRecord as its two format arguments.
            trin_time.setText(mContext.getString(R.string.petrec, myFamliyEntity.getPet_age(), myFamliyEntity.getRecord()));
            // Sex id "0" shows ic_man in colorPrimaryDark2, any other non-empty id shows ic_nv in
            // colorPrimaryDark1, and a null or empty id clears the icon.
            if (!TextUtils.isEmpty(myFamliyEntity.getSex_id())) {
                if (myFamliyEntity.getSex_id().equals("0")) {
                    fi_sex.setText(mContext.getString(R.string.ic_man));
                    fi_sex.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark2));
                } else {
                    fi_sex.setText(mContext.getString(R.string.ic_nv));
                    fi_sex.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark1));
                }
            } else {
                fi_sex.setText("");
            }
            // Any non-zero red_dot shows the badge. Visibility is set either way, so a recycled
            // row never keeps the previous pet's badge.
            if (myFamliyEntity.getRed_dot() != 0) {
                tv_num.setVisibility(View.VISIBLE);
            } else {
                tv_num.setVisibility(View.GONE);
            }
        }
    }
}
