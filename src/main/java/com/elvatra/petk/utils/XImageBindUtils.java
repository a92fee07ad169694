/*
 * Static helpers that bind images into views, either through the xUtils image loader or a Fresco
 * SimpleDraweeView. OSS-hosted URLs are passed through XMeatData.getUrlOSSStyle with a style built
 * from the view's height and width. When the view has not been laid out yet, binding waits for a
 * pre-draw listener, and the R.id.imagetag tag lets that listener bind only on its first pass.
 * Every xUtils binding here uses the cache callback that trusts cached data. getIms picks one item
 * out of a comma-separated string.
 */
package com.elvatra.petk.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.elvatra.petk.R;
import com.elvatra.yanyu.XMeatData;
import com.facebook.drawee.view.SimpleDraweeView;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;

/**
 * 绑定图片的工具类
 */
public class XImageBindUtils {

    /**
     * 得到永久保存信息的回调
     *
     * @return
     */
    public static final Callback.CacheCallback getForeverCacheCallback() {
        // Returning true from onCache makes xUtils use the cached drawable and skip the network;
        // the other callbacks are empty, so the result only reaches the view.
        return new Callback.CacheCallback<Drawable>() {

            @Override
            public boolean onCache(Drawable result) {
                return true; // true: 信任缓存数据, 不再在网络上获取新数据.
            }

            @Override
            public void onSuccess(Drawable result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };
    }

    /**
     * 设置宠物头像
     *
     * @param imageView
     * @param url
     */
    public static final void bindPetHeadImage(ImageView imageView, String url) {
        // The same drawable serves as both the loading image and the failure image.
        bindOssImage(imageView, url, R.mipmap.ic_headwang, R.mipmap.ic_headwang);
    }

    /**
     * -- 图片 --
     * 绑定时光图片
     *
     * @param imageView
     * @param url
     */
    public static final void bindTimeImage(ImageView imageView, String url) {
        // No loading or failure drawable is set, and the URL is passed as given, without XMeatData
        // conversion.
        org.xutils.x.image().bind(imageView, url, new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setForceLoadingDrawable(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .build(), XImageBindUtils.getForeverCacheCallback());
    }

    /**
     * 设置头像图片
     *
     * @param imageView
     * @param url
     */
    public static final void bindHeadImage(ImageView imageView, String url) {
        bindOssImage(imageView, url, R.mipmap.userpicture_default, R.mipmap.userpicture_default);
    }

    /**
     * 设置头像图片 - -SimpleDraweeView
     *
     * @param imageView
     * @param url
     */
    public static final void bindHeadImage(SimpleDraweeView imageView, String url) {
        // A non-empty URL that does not start with the OSS host prefix is set directly. An empty
        // URL or an OSS URL takes the size-dependent path, where a laid-out view also gets the URL
        // unchanged.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://oss.imagestore.example")) {
            setImageURI(imageView, url);
        } else {
            int h = imageView.getHeight();
            int w = imageView.getWidth();
            if (h > 0 && w > 0) {
                setImageURI(imageView, url);
            } else {
                // The listener is never removed and always returns true. Because the tag stays set
                // afterwards, a later deferred call on the same view will not bind.
                ViewTreeObserver vto = imageView.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        if (imageView.getTag(R.id.imagetag) == null) {
                            imageView.setTag(R.id.imagetag, 1);
                            String style = "";
                            if (imageView.getHeight() > 0 && imageView.getWidth() > 0) {
                                // If the view still has zero size at its first pre-draw, the style
                                // stays empty.
                                style = "@1e_1c_0o_1l_" + imageView.getHeight() + "h_" + imageView.getWidth() + "w.src";
                            }
                            setImageURI(imageView, XMeatData.getUrlOSSStyle(url, style));
                        }
                        return true;
                    }
                });
            }
        }
    }

    private static final void setImageURI(SimpleDraweeView simpleDraweeView, String uriString) {
        simpleDraweeView.setImageURI(uriString);
    }

    /**
     * 使用oss的图片加载
     *
     * @param imageView
     * @param url
     * @param loadingDrawableId
     * @param failureDrawableId
     */
    public static final void bindOssImage(final ImageView imageView, final String url, final int loadingDrawableId, final int failureDrawableId) {
        // Uses the same split as the SimpleDraweeView overload, but both branches go through
        // bindImg, which adds the size style.
        if (!TextUtils.isEmpty(url) && !url.startsWith("http://oss.imagestore.example")) {
            bindImg(imageView, url, loadingDrawableId, failureDrawableId);
        } else {
            int h = imageView.getHeight();
            int w = imageView.getWidth();
            if (h > 0 && w > 0) {
                bindImg(imageView, url, loadingDrawableId, failureDrawableId);
            } else {
                ViewTreeObserver vto = imageView.getViewTreeObserver();
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        if (imageView.getTag(R.id.imagetag) == null) {
                            imageView.setTag(R.id.imagetag, 1);
                            bindImg(imageView, url, loadingDrawableId, failureDrawableId);
                        }
                        return true;
                    }
                });
            }
        }
    }

    public static final void bindImg(final ImageView imageView, String url, int loadingDrawableId, int failureDrawableId) {
        String style = "";
        // For example, a view 120 high and 80 wide gives a style ending in "120h_80w.src"; a view
        // with zero size gives an empty style.
        if (imageView.getHeight() > 0 && imageView.getWidth() > 0) {
            style = "@1e_1c_0o_1l_" + imageView.getHeight() + "h_" + imageView.getWidth() + "w.src";
        }
        ImageOptions.Builder b = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        // An id of 0 or below means no loading drawable, so callers can pass 0 to skip it; the
        // failure id below works the same way.
        if (loadingDrawableId > 0) {
            b = b.setLoadingDrawableId(loadingDrawableId).setForceLoadingDrawable(true);
        }

        if (failureDrawableId > 0) {
            b = b.setFailureDrawableId(failureDrawableId);
        }

        org.xutils.x.image().bind(imageView, XMeatData.getUrlOSSStyle(url, style), b.build()
                , XImageBindUtils.getForeverCacheCallback());
    }

    /**
     * 绑定图片
     *
     * @param imageView
     * @param url
     */
    public static final void bindImage(ImageView imageView, String url, int failureDrawableId) {
        org.xutils.x.image().bind(imageView, XMeatData.getUrlAll(url), new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setFailureDrawableId(failureDrawableId)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setForceLoadingDrawable(true)
                .build(), XImageBindUtils.getForeverCacheCallback());
    }

    /**
     * 绑定图片 -- 设置占位图
     *
     * @param imageView
     * @param url
     */
    public static final void bindImage(ImageView imageView, String url) {
        // Uses default_error as the failure drawable; the called overload applies
        // XMeatData.getUrlAll to the URL it receives.
        bindImage(imageView, XMeatData.getUrlAll(url), R.mipmap.default_error);
    }

    /**
     * 绑定图片
     *
     * @param imageView
     * @param url
     * @param scaleType
     */
    public static final void bindImage(ImageView imageView, String url, ImageView.ScaleType scaleType) {
        org.xutils.x.image().bind(imageView, XMeatData.getUrlAll(url), new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setForceLoadingDrawable(true)
                .setFailureDrawableId(R.mipmap.default_error) // 加载失败后显示的图片
                .setImageScaleType(scaleType)
                .setPlaceholderScaleType(scaleType)
                .build(), XImageBindUtils.getForeverCacheCallback());
    }

    /**
     * 按条件获取照片
     *
     * @param img
     * @param pos
     * @return
     */
    public static final String getIms(String img, int pos) {
        // Strings of two characters or fewer return null. For example, "a,b,c" with pos 1 gives
        // "b" and with pos 3 gives null; a negative pos throws ArrayIndexOutOfBoundsException.
        if (TextUtils.isEmpty(img) || img.length() <= 2) {
            return null;
        }
        String[] imgs = img.split(",");
        if (imgs.length > pos) {
            return imgs[pos];
        }
        return null;
    }

}
