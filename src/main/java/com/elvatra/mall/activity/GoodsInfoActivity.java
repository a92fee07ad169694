/*
 * Product detail screen: fetches one product by the "id" extra and fills an image carousel, the
 * name, the current price and a struck-through old price, and a web view of the detail page. A
 * badge shows the cart's item count; it is refreshed at start and whenever a CART_NUM_UPDATE event
 * arrives while the screen is registered. Adding to cart posts the loaded product as a sticky
 * event and opens SpecSelectDialog. Tapping a carousel image opens ImagePlayActivity on the full
 * image list.
 */
package com.elvatra.mall.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mall.BaseMallActivity;
import com.elvatra.mall.utils.WebViewUtils;
import com.elvatra.petk.Const;
import com.elvatra.petk.ConstHost;
import com.elvatra.petk.R;
import com.elvatra.petk.factory.CartShopFactory;
import com.elvatra.petk.factory.MallMainFactory;
import com.elvatra.petk.model.mall.GoodsInfoEntity;
import com.elvatra.petk.model.mall.ShopCartNumEntity;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.petk.utils.dialog.SpecSelectDialog;
import com.elvatra.yanyu.activity.ImagePlayActivity;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.model.EventEntity;
import com.elvatra.yanyu.model.ImageEntity;
import com.elvatra.yanyu.view.sliding.XSlidingPlayView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_goods_info)
public class GoodsInfoActivity extends BaseMallActivity implements XSlidingPlayView.AbOnItemClickListener {

    @ViewInject(R.id.xSlidingPlayView)
    protected XSlidingPlayView xSlidingPlayView;
    @ViewInject(R.id.tv_goodsName)
    protected TextView tvGoodsName;
    @ViewInject(R.id.tv_goodsMoney)
    protected TextView tvGoodsMoney;
    @ViewInject(R.id.tv_oldMoney)
    protected TextView tvOldMoney;
    @ViewInject(R.id.mWebView)
    protected WebView mWebView;
    @ViewInject(R.id.text_num)
    protected TextView textNum;

    /**
     * Null until getGoodsInfo succeeds; the add-to-cart path checks for that.
     */
    private GoodsInfoEntity infoEntity;
    private String goodId;

    /**
     * Loading dialog, dismissed from both the success and the finish callbacks of the product
     * request.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.goods_info));
        Intent intent = getIntent();
        if (!intent.hasExtra(intent.getStringExtra("id"))) {
            goodId = intent.getStringExtra("id");
        }
        initView();
        loadData();

        getNum();

        dialog = DialogShowUtils.showLoadDialog(this, false);
    }

    private void initView() {
        // The old price is drawn struck through and anti-aliased.
        tvOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOldMoney.getPaint().setAntiAlias(true);
        xSlidingPlayView.setNavPageResources(R.drawable.bg_circle_colorprimary, com.elvatra.pay.R.drawable.xy_circle_red_gray);
        xSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER);
        xSlidingPlayView.startPlay();
        xSlidingPlayView.setOnItemClickListener(this);
    }

    private void loadData() {
        MallMainFactory.getGoodsInfo(this, goodId, new XCallback<GoodsInfoEntity>() {
            @Override
            public void onSuccess(GoodsInfoEntity goodsInfoEntity) {
                infoEntity = goodsInfoEntity;
                addData();
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity eventEntity) {
        if (eventEntity != null && eventEntity.type == Const.CART_NUM_UPDATE) {
            getNum();
        }
    }

    /**
     * 获取购物车数量
     */
    private void getNum() {
        CartShopFactory.getCartNum(this, new XCallback<ShopCartNumEntity>() {
            @Override
            public void onSuccess(ShopCartNumEntity entity) {
                // The badge shows the count text unless it is exactly "0", in which case it is
                // hidden.
                if (!TextUtils.equals(entity.getNumber(), "0")) {
                    textNum.setVisibility(View.VISIBLE);
                    textNum.setText(entity.getNumber());
                } else {
                    textNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void addData() {
        if (!TextUtils.isEmpty(infoEntity.getGood_imgs())) {
            // Images arrive as one comma-separated string. Old pages are removed first so a reload
            // does not append copies, and one page is inflated per entry; for example, a,b,c gives
            // three pages.
            String[] images = infoEntity.getGood_imgs().split(",");
            xSlidingPlayView.removeAllViews();
            for (int i = 0; i < images.length; i++) {
                View mPlayView = LayoutInflater.from(this).inflate(com.elvatra.pay.R.layout.xy_play_view_item, null);
                ImageView mPlayImage = mPlayView.findViewById(com.elvatra.pay.R.id.mPlayImage);
                XImageBindUtils.bindImage(mPlayImage, images[i]);
                xSlidingPlayView.addView(mPlayView);
            }
        }
        tvGoodsName.setText(infoEntity.getGood_name());
        // Both prices are formatted into the money string resource.
        tvGoodsMoney.setText(String.format(getString(R.string.money), infoEntity.getGood_price()));
        tvOldMoney.setText(String.format(getString(R.string.money), infoEntity.getOld_price()));
        WebViewUtils.setWebSettings(mWebView);
        // The detail page is requested with the product id as goods_id.
        mWebView.loadUrl(ConstHost.GET_GOODS_DETAILS_URL + "?goods_id=" + goodId);
    }

    @Override
    public void onBtnClick(View view) {
        super.onBtnClick(view);
        switch (view.getId()) {
            case R.id.btn_cart:
                startActivity(new Intent(this, CartActivity.class));
                break;

            case R.id.bt_addCart:
                showGoodsDialog();
                break;


        }
    }

    private void showGoodsDialog() {
        // Nothing until the product has come.
        if (infoEntity == null) {
            return;
        }
        // Posted sticky, so a subscriber that registers after this call still receives the
        // product.
        EventBus.getDefault().postSticky(infoEntity);
        new SpecSelectDialog(this).setGoodId(infoEntity.getKey_id()).show();
    }

    @Override
    public void onClick(int position) {
        // Built by the same comma split as the carousel, so position points to the same image in
        // both.
        String[] imgs = infoEntity.getGood_imgs().split(",");
        ArrayList<ImageEntity> imageEntitys = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++) {
            ImageEntity imageEntity = new ImageEntity();
            imageEntity.image = imgs[i];
            imageEntitys.add(imageEntity);
        }
        // If the page view or its image can't be found, the exception is swallowed and null is
        // passed on.
        ImageView mPlayImage = null;
        try {
            mPlayImage = xSlidingPlayView.getmListViews().get(position).findViewById(com.elvatra.pay.R.id.mPlayImage);
        } catch (Exception e) {
        }
        ImagePlayActivity.show(mPlayImage, imageEntitys, position);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so cart-count events stop once the screen is
        // gone.
        EventBus.getDefault().unregister(this);
    }
}
