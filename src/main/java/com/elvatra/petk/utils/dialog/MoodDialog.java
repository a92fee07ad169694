/*
 * Shows a paged grid of named filter entries, loaded from the server, in a full-width bottom
 * dialog. Creating the object starts the request, and the dialog shows itself when the list
 * arrives, so setTitle and setOnComplete must be called before the response to take effect.
 * Tapping an entry reports it through OnComplete with the checkbox state, highlights it and closes
 * the dialog; toggling the checkbox reports the last picked entry again.
 */
package com.elvatra.petk.utils.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.factory.MyFamliyFactory;
import com.elvatra.petk.model.mySmallMain.FamilyTimeAFilterEntity;
import com.elvatra.petk.view.pageRecyclerView.PageIndicatorView;
import com.elvatra.petk.view.pageRecyclerView.PageRecyclerView;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultList;
import com.elvatra.yanyu.utils.XAppUtil;

import java.util.List;

/**
 * 心情
 */
public class MoodDialog  {
    private final Activity activity;
    private final AlertDialog dialog;
    protected View rootView;
    protected PageRecyclerView cusomSwipeView;
    protected PageIndicatorView indicator;
    private List<FamilyTimeAFilterEntity> dataList;
    protected CheckBox cbFirst;
    private PageRecyclerView.PageAdapter myAdapter;

    protected TextView tvTitle;
    /**
     * Index in dataList of the highlighted entry; -1 while nothing has been picked.
     */
    private int select=-1;
    private String title;
    /**
     * Last picked entry, reported by the checkbox listener; null until an entry has been tapped.
     */
    private FamilyTimeAFilterEntity tag;
    /**
     * Requests the list for pat_id with an empty second argument. Only the success callback stores
     * the list and calls show(), so the dialog never appears before data exists.
     */
    public MoodDialog(final Activity context, String pat_id) {
        activity = context;
        dialog = new AlertDialog.Builder(activity, R.style.AppTheme_bottomDialog).create();

        MyFamliyFactory.getFamilyTimeAxisFilter(context, pat_id, "",new XCallback<XResultList>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(XResultList result) {
                dataList = result.data;
                show();
            }


        });
    }


    /**
     * Builds the content anew on every call, so each show creates fresh views bound to the current
     * dataList, title and listener.
     */
    public void show() {
        XAppUtil.closeSoftInput(activity);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();  //宽度设置为全屏
        window.setAttributes(p);  //设置生效
        dialog.setContentView(R.layout.doalog_mood);
        // 这个方法要在setContentView后使用
        initView(dialog.getWindow().getDecorView());
        // 关闭
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * Only stored; initView copies it into tvTitle when the dialog is built, so a later call does
     * not change a dialog already on screen.
     */
    public void setTitle(String title) {
        this.title = title;

    }

    /**
     * 初始化控件
     */
    private void initView(View rootView) {
        cbFirst=rootView.findViewById(R.id.cb_first);
        // Each toggle is reported together with tag, which is null if no entry has been chosen
        // yet.
        cbFirst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(onComplete!=null){
                    onComplete.onCompleten(isChecked,tag);
                }
            }
        });
        cusomSwipeView=rootView.findViewById(R.id.cusom_swipe_view);
        indicator=rootView.findViewById(R.id.indicator);
        cusomSwipeView.setIndicator(indicator);
        cusomSwipeView.setPageSize(4, 4);
        cusomSwipeView.setPageMargin(30);
        WindowManager wm = activity.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        cusomSwipeView.setWidth(width);
        // The adapter is given dataList as it stands when the views are built. select and tag live
        // on this object, so they carry over to a later show.
        cusomSwipeView.setAdapter(myAdapter= cusomSwipeView.new PageAdapter(dataList, new PageRecyclerView.CallBack() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                View itemView = LayoutInflater.from(activity).inflate(R.layout.holder_mood, viewGroup,false);
                RecyclerView.ViewHolder holder = new MyHolder(itemView);
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((MyHolder) holder).tv.setText(dataList.get(position).getName());
                // Only the selected position gets the yellow background; every other cell is set
                // back to white, because holders are reused.
                if(select==position){
                    ((MyHolder) holder).tv.setBackgroundResource(R.drawable.bt_yellow);
                }else{
                    ((MyHolder) holder).tv.setBackgroundResource(R.color.white);
                }
            }

            @Override
            public void onItemClickListener(View view, int position) {
                // Positions at or past the list size are neither reported nor selected. Selection
                // and highlight also change only when a listener is set, but every tap closes the
                // dialog.
                if(onComplete!=null&&position<dataList.size()){
                    tag=dataList.get(position);
                    onComplete.onCompleten(cbFirst.isChecked(),dataList.get(position));
                    select=position;
                    myAdapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }

            @Override
            public void onItemLongClickListener(View view, int position) {

            }
        }));

        tvTitle=rootView.findViewById(R.id.tv_title);
        tvTitle.setText(title);
    }


    public interface OnComplete {
        void onCompleten(boolean isCheck,FamilyTimeAFilterEntity tag);
    }

    OnComplete onComplete;

    public void setOnComplete(OnComplete onComplete) {
        this.onComplete = onComplete;
    }


    /**
     * Holder for one holder_mood cell; tv shows the entry name.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView tv = null;

        public MyHolder(View itemView) {
            super(itemView);
            tv=itemView.findViewById(R.id.text);
        }
    }

}
