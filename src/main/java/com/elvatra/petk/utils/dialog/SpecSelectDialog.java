/*
 * Lets the user pick one value per spec attribute and a quantity for a product, shows the stock
 * for the current pick and adds the pick to the cart, all in a full-width bottom dialog. show()
 * builds the views, then init() takes the product from a sticky EventBus event and consumes it.
 * getlookStockNum then queries stock for the value ids that getSpecs joins. Each spec change
 * updates selects and queries stock again; the confirm button sends goodId, quantity and specs to
 * CartShopFactory and closes.
 */
package com.elvatra.petk.utils.dialog;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mall.holder.SpecView;
import com.elvatra.petk.R;
import com.elvatra.petk.factory.CartShopFactory;
import com.elvatra.petk.factory.MallMainFactory;
import com.elvatra.petk.model.mall.GoodsInfoEntity;
import com.elvatra.petk.model.mall.StoreEntity;
import com.elvatra.petk.view.WrapRadioButton;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.utils.XAppUtil;
import com.elvatra.yanyu.utils.XToastUtil;
import com.elvatra.yanyu.view.FontIconView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 加入购物车规格
 */
public class SpecSelectDialog  implements WrapRadioButton.OnCheckedChanged,View.OnClickListener {
    Activity activity;
    AlertDialog dialog;
    protected View rootView;
    private GoodsInfoEntity infoEntity;
    protected TextView tvCountMoney;
    protected TextView tvStock;
    protected LinearLayout lspec;
    protected TextView fvReduce;
    protected TextView etNumber;
    protected FontIconView fvAdd;
    protected View line;
    /**
     * Chosen value id per attribute id. init seeds it, each SpecView change updates it, and
     * getSpecs reads from it.
     */
    private Map<String, String> selects = new HashMap<>();
    protected Button btSure;

    /**
     * Quantity to add; the minus button keeps it at 1 or more.
     */
    private int number=1;
    private StoreEntity storeEntity;


    public SpecSelectDialog(Activity context) {
        activity = context;
        dialog = new AlertDialog.Builder(context, R.style.AppTheme_bottomDialog).create();
    }

    private String goodId;
    /**
     * Product id sent with the add-to-cart call. It is separate from the sticky product's key id,
     * which drives the stock query. Returns this so it can be chained before show().
     */
    public SpecSelectDialog setGoodId(String goodId){
        this.goodId=goodId;
        return this;
    }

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
        dialog.setContentView(R.layout.dailog_mall_add_cart);
        // 这个方法要在setContentView后使用
        initView(dialog.getWindow().getDecorView());
    }


    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 初始化控件
     */
    private void initView(View rootView) {
        tvCountMoney = rootView.findViewById(R.id.tv_countMoney);
        tvStock = rootView.findViewById(R.id.tv_stock);
        lspec = rootView.findViewById(R.id.lspec);
        fvReduce = rootView.findViewById(R.id.fv_reduce);
        fvReduce.setOnClickListener(this);
        etNumber = rootView.findViewById(R.id.et_number);
        fvAdd = rootView.findViewById(R.id.fv_add);
        fvAdd.setOnClickListener(this);
        line = rootView.findViewById(R.id.line);
        btSure = rootView.findViewById(R.id.bt_sure);
        btSure.setOnClickListener(this);
        // init must run first, because getlookStockNum reads the infoEntity and selects that init
        // fills.
        init();
        getlookStockNum();
    }

    private void init() {

        // The sticky event is removed right after it is read, so the product must be posted before
        // each show; a second dialog finds nothing.
        infoEntity = EventBus.getDefault().getStickyEvent(GoodsInfoEntity.class);
        EventBus.getDefault().removeStickyEvent(GoodsInfoEntity.class);
        if (infoEntity != null) {
            try {
                String moneystr = activity.getString(R.string.money);
                moneystr = String.format(moneystr, infoEntity.getGood_price());
                tvCountMoney.setText(moneystr);
                if (infoEntity.getSpecs() != null) {
                    List<List<GoodsInfoEntity.SpecsBean>> list = new ArrayList<>();
                    List<GoodsInfoEntity.SpecsBean> listnei = new ArrayList<>();
                    String currentAttributeId = "";
                    // Splits specs into runs of equal attribute id, one SpecView per run. For
                    // example, [(color,red),(color,blue),(size,M)] gives [red,blue] and [M]. If an
                    // attribute reappears after a different one, it starts a new group.
                    for (GoodsInfoEntity.SpecsBean specsBean : infoEntity.getSpecs()) {
                        if (currentAttributeId.equals(specsBean.getAttribute_id())) {
                            listnei.add(specsBean);
                        } else {
                            listnei = new ArrayList<>();
                            listnei.add(specsBean);
                            list.add(listnei);
                            currentAttributeId = specsBean.getAttribute_id();
                        }
                        // Each value overwrites its attribute's entry, so the first choice per
                        // attribute is its last listed value: blue and M in the example above.
                        selects.put(specsBean.getAttribute_id(), specsBean.getVal_id());

                    }
                    for (List<GoodsInfoEntity.SpecsBean> specsBeanlist : list) {
                        SpecView specView = new SpecView(activity);
                        specView.setData(specsBeanlist);
                        specView.setOnCheckedChanged(this);
                        lspec.addView(specView);
                    }

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Asks for the stock of the product's key id with the current specs. Zero stock disables the
     * confirm button and shows a toast, any other count enables it, and tvStock shows the count.
     */
    private void getlookStockNum() {
        MallMainFactory.lookStockNum(activity, infoEntity.getKey_id(), getSpecs(), new XCallback<StoreEntity>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(StoreEntity result) {
                storeEntity = result;
                if(storeEntity.getInventoryInt()==0){
                    btSure.setEnabled(false);
                    XToastUtil.showToast(activity,activity.getString(R.string.stock_noNum));
                }else{
                    btSure.setEnabled(true);
                }
                tvStock.setText(activity.getString(R.string.kucun, storeEntity.getInventoryInt()));
            }
        });
    }

    /**
     * Joins the value ids with "|" and trims the trailing bar, so values 12 and 34 give "12|34".
     * The order follows HashMap iteration, not spec order. With no selections, substring(0, -1)
     * throws, is caught and "" is returned.
     */
    private String getSpecs() {
        String specs = "";
        try {
            for (String value : selects.values()) {
                specs += value + "|";
            }
            specs = specs.substring(0, specs.length() - 1);
        } catch (Exception e) {
        }
        return specs + "";
    }

    @Override
    public void onCheckedChanged(View view, GoodsInfoEntity.SpecsBean value) {
        selects.put(value.getAttribute_id(),value.getVal_id());
        getlookStockNum();
    }

    public class SpecsNum{
        public String specs;
        public int number;
    }
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.fv_reduce){
            // The quantity never drops below 1.
            if(number>1){
                number--;
                etNumber.setText(""+number);
            }
        }else  if(view.getId()==R.id.fv_add){
            number++;
            etNumber.setText(""+number);
        }else if(view.getId()==R.id.bt_sure){
            // Adds to the cart and closes at once, without waiting for a result.
            CartShopFactory.addShopCart(activity,goodId,number+"",getSpecs());
            dialog.dismiss();
        }

    }

}
