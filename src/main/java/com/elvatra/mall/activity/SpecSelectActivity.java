/*
 * Bottom-sheet screen for choosing a product's specs and quantity. It takes the GoodsInfoEntity
 * posted as a sticky event, removes it, and shows the price. It then asks for the stock of the
 * current spec selection. Each spec change updates selects and asks again, and the stock reply
 * enables or disables the confirm button. Confirm posts a sticky SpecsNum with the quantity and
 * spec string, then closes.
 */
package com.elvatra.mall.activity;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mall.holder.SpecView;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.MallMainFactory;
import com.elvatra.petk.model.mall.GoodsInfoEntity;
import com.elvatra.petk.model.mall.StoreEntity;
import com.elvatra.petk.view.WrapRadioButton;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.view.FontIconView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.dailog_mall_add_cart)
public class SpecSelectActivity extends BaseActivity implements WrapRadioButton.OnCheckedChanged {


    private List<SpecView> listspecView = new ArrayList<>();
    protected TextView tvCountMoney; //最终的价格
    protected TextView tvStock;//库存
    protected LinearLayout lspec;

    protected TextView fvReduce;
    protected TextView etNumber;
    protected FontIconView fvAdd;


    protected Button btSure;
    private GoodsInfoEntity infoEntity;
    private StoreEntity storeEntity;
    /**
     * Maps each attribute id to its chosen value id, so each spec holds at most one value.
     */
    private Map<String, String> selects = new HashMap<>();
    /**
     * The reduce button stops at 1; the add button has no upper bound here.
     */
    private int number = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        init();
        // Reads infoEntity, so init must run first; a recreated screen has none.
        if (infoEntity != null) {
            getlookStockNum();
        }
    }

    private void initView() {
        /**
         * 获得屏幕宽高
         */
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Half the screen's height and its full width, pinned to the bottom; a touch outside
        // closes the screen.
        params.height = (int) (display.getHeight() * 0.5);
        params.width = display.getWidth();
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        setFinishOnTouchOutside(true);

        tvCountMoney = findViewById(R.id.tv_countMoney);
        tvStock = findViewById(R.id.tv_stock);
        lspec = findViewById(R.id.lspec);

        fvReduce = findViewById(R.id.fv_reduce);
        etNumber = findViewById(R.id.et_number);
        fvAdd = findViewById(R.id.fv_add);
        btSure = findViewById(R.id.bt_sure);


    }

    private void init() {
        infoEntity = EventBus.getDefault().getStickyEvent(GoodsInfoEntity.class);
        // Removed right after reading, so a later opening won't pick up this product again.
        EventBus.getDefault().removeStickyEvent(GoodsInfoEntity.class);
        if (infoEntity != null) {
            try {
                String moneystr = getString(R.string.money);
                // Any failure while formatting is ignored, leaving the price text as laid out.
                moneystr = String.format(moneystr, infoEntity.getGood_price());
                tvCountMoney.setText(moneystr);
            } catch (Exception e) {
            }


        }

    }

    @Override
    public void onBtnClick(View btn) {
        super.onBtnClick(btn);
        switch (btn.getId()) {
            case R.id.fv_reduce:
                if (number > 1) {
                    number--;
                    etNumber.setText(number + "");
                }

                break;
            case R.id.fv_add:
                number++;
                etNumber.setText(number + "");
                break;
            case R.id.bt_sure:
                // Posted as sticky so the screen that opened this one can read it after finish.
                SpecsNum specsNum = new SpecsNum();
                specsNum.number = number;
                specsNum.specs = getSpecs();
                EventBus.getDefault().postSticky(specsNum);
                finish();
                break;

        }
    }

    private String getSpecs() {
        // Example: values "12" and "34" give "|1234", returned as "1234" in HashMap order; an
        // empty map gives "".
        String specs = "|";
        for (Map.Entry<String, String> entry : selects.entrySet()) {
            specs += entry.getValue();
        }
        return specs.substring(1, specs.length());
    }

    private void getlookStockNum() {


        // The first call comes from onCreate with no specs chosen, so the spec string is "".
        MallMainFactory.lookStockNum(this, infoEntity.getKey_id(), getSpecs(), new XCallback<StoreEntity>() {
            @Override
            public void onSuccess(StoreEntity result) {
                storeEntity = result;
                // Zero stock disables confirm, and any other count enables it again.
                if (storeEntity.getInventoryInt() == 0) {
                    btSure.setEnabled(false);
                } else {
                    btSure.setEnabled(true);
                }
                // Shows the count in the kucun string format.
                tvStock.setText(String.format(getString(R.string.kucun), storeEntity.getInventoryInt()));
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onCheckedChanged(View buttonView, GoodsInfoEntity.SpecsBean value) {
        // Keyed by spec, so a new value replaces the spec's old one; stock is queried again on
        // every change.
        selects.put(value.getAttribute_id(),value.getVal_id());
        getlookStockNum();
    }

    /**
     * number is at least 1; specs is the string built by getSpecs.
     */
    public class SpecsNum {
        public int number;
        public String specs;
    }
}
