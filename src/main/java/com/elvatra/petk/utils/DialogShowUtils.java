/*
 * Static helpers that build and show AlertDialogs from the caller's context; no dialog is kept, so
 * each call shows a new one. Item lists share one listener that forwards the tapped index.
 * Confirmation dialogs share showConfirm and differ only in the work done on 确定, usually a call
 * into a factory class. The picture helpers build a GalleryFinal FunctionConfig for a single
 * cropped pick or a multi pick, then offer album or camera and pass the caller's callback on to
 * GalleryFinal.
 */
package com.elvatra.petk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.more.BindTellAndEmailActivity;
import com.elvatra.petk.factory.CircleFactory;
import com.elvatra.petk.factory.MsgFactory;
import com.elvatra.petk.factory.NumFactory;
import com.elvatra.petk.factory.YimiaoFractory;
import com.elvatra.petk.model.lord.YiMiaoEntity;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.model.UserInfoEntity;
import com.elvatra.yanyu.utils.CustomDialogUtil;

import java.util.List;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * The app's dialogs: choices hand the picked index to OnResult.getWhich; confirmations run their
 * action on 确定.
 */
public class DialogShowUtils {

    /**
     * Gets a 0-based index: the tapped row of a list dialog, or the fixed 0 that showPeopleDialog
     * sends on 确定.
     */
    public interface OnResult {
        void getWhich(int which);
    }

    /**
     * GalleryFinal passes these codes back to the callback with the result, so one callback can
     * tell an album pick from a camera shot.
     */
    private static final int REQUEST_GALLERY = 1001;
    private static final int REQUEST_CAMERA = 1002;

    /**
     * The items of the array resource arrayId.
     */
    public static void showAlertDialog(Context context, String title, int arrayId, final OnResult onResult) {
        // setItems dismisses the dialog on a tap before the listener runs, so callers never have
        // to close it.
        new AlertDialog.Builder(context).setTitle(title).setItems(arrayId, itemListener(onResult)).show();
    }

    /**
     * R.array.sex_arr with the current choice checked.
     */
    public static void showSexDialog(Context context, int sex, final OnResult onResult) {
        // sex is the index ticked when the list opens, e.g. 1 ticks the second entry; -1 ticks
        // none.
        new AlertDialog.Builder(context).setTitle("选择性别")
                .setSingleChoiceItems(R.array.sex_arr, sex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike setItems, a single-choice list stays open after a tap, so it is
                        // closed here before the choice is reported.
                        dialog.dismiss();
                        onResult.getWhich(which);
                    }
                }).show();
    }

    /**
     * R.array.state_arr: the vaccination states.
     */
    public static void showYiMiaoState(Context context, OnResult onResult) {
        new AlertDialog.Builder(context).setTitle("接种状态").setItems(R.array.state_arr, itemListener(onResult)).show();
    }

    /**
     * 0 post, 1 filter.
     */
    public static void showAxisActionDialog(Context context, OnResult onResult) {
        showItems(context, new String[]{"发布新动态", "筛选"}, onResult);
    }

    /**
     * 0 the circles I joined, 1 create a circle.
     */
    public static void showCircleDialog(Context context, OnResult onResult) {
        showItems(context, new String[]{"我加入的", "创建圈子"}, onResult);
    }

    /**
     * 0 share, 1 report.
     */
    public static void showHuaTiDialog(Context context, OnResult onResult) {
        showItems(context, new String[]{"分享", "举报"}, onResult);
    }

    /**
     * 0 edit, 1 delete.
     */
    public static void showGroupDialog(Context context, OnResult onResult) {
        showItems(context, new String[]{"编辑", "删除"}, onResult);
    }

    /**
     * 0 make default, 1 edit, 2 delete.
     */
    public static void showEditAddress(Context context, OnResult onResult) {
        // Indexes follow the order of the strings, so reordering any of these arrays changes what
        // callers receive, e.g. 2 would stop meaning delete.
        showItems(context, new String[]{"设为默认地址", "编辑", "删除"}, onResult);
    }

    /**
     * Confirms deleting the circle: 0 on 确定.
     */
    public static void showPeopleDialog(Context context, final OnResult onResult) {
        // Reports a fixed 0 so callers can use the same OnResult as the list dialogs; 取消 reports
        // nothing.
        showConfirm(context, "删除圈子", "确定删除该圈子吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onResult.getWhich(0);
            }
        });
    }

    public static void showExitLogin(Activity activity) {
        showConfirm(activity, "退出登录", "确定退出当前账号吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the logout call runs here; nothing in this method closes the activity or
                // opens another screen.
                UserInfoFactory.logout();
            }
        });
    }

    public static void cleanAllMsgDialog(final Activity activity) {
        showConfirm(activity, "清空消息", "确定清空所有消息吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MsgFactory.cleanMsgData(activity);
            }
        });
    }

    /**
     * The entity passed in is captured when the dialog opens, so 确定 deletes that object even if
     * the caller's list changes meanwhile.
     */
    public static void deletYimiaoDialog(final Context context, final YiMiaoEntity yiMiaoEntity) {
        showConfirm(context, "删除", "确定删除这条疫苗记录吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                YimiaoFractory.delete(context, yiMiaoEntity);
            }
        });
    }

    /**
     * Confirms the unbinding: userInfo holds only the open id to remove, set to "-1".
     */
    public static void showRemoveBind(final Activity activity, String title, final UserInfoEntity userInfo) {
        showConfirm(activity, title, "确定解除绑定吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // userInfo goes to editPersonInfo as given; this method adds or changes nothing in
                // it.
                NumFactory.editPersonInfo(activity, userInfo);
            }
        });
    }

    /**
     * Offers to bind another number or address: 确定 opens the binding screen titled bindTitle.
     */
    public static void showReplace(final Context context, String title, final String bindTitle) {
        // title heads this dialog, while bindTitle goes on to the binding screen; the two can
        // differ.
        showConfirm(context, title, "已绑定，确定更换吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(context, BindTellAndEmailActivity.class).putExtra("title", bindTitle));
            }
        });
    }

    public static void showReportDialog(final Activity activity, final String topic_id) {
        showConfirm(activity, "举报", "确定举报该话题吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // topic_id reaches CircleFactory.reportTopic only after 确定.
                CircleFactory.reportTopic(activity, topic_id);
            }
        });
    }

    public static Dialog showLoadDialog(Context context, boolean cancelable) {
        Dialog dialog = CustomDialogUtil.showLoadDialog(context, "加载中...");
        // With cancelable false, back and outside taps cannot close the dialog, so the caller must
        // keep the returned dialog and dismiss it.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * One picture, from the gallery or the camera, cropped square.
     */
    public static void showAddPicAlert(Context context, GalleryFinal.OnHanlderResultCallback callback) {
        // Single pick with a square crop and no fixed size, so the crop size is left to
        // GalleryFinal.
        FunctionConfig config = new FunctionConfig.Builder().setEnableCrop(true).setCropSquare(true).build();
        showAddPicAlert(context, "选择图片", config, false, callback);
    }

    /**
     * One picture, from the gallery or the camera, cropped to width x height pixels.
     */
    public static void showAddPicAlert(Context context, int width, int height, GalleryFinal.OnHanlderResultCallback callback) {
        // Crop fixed at width by height, e.g. 750 and 400 yield a 750x400 picture rather than a
        // square.
        FunctionConfig config = new FunctionConfig.Builder().setEnableCrop(true)
                .setCropWidth(width).setCropHeight(height).build();
        showAddPicAlert(context, "选择图片", config, false, callback);
    }

    /**
     * Up to maxSize pictures from the gallery, those of selected already ticked, or one from the
     * camera.
     */
    public static void showAddPicAlert(Context context, String title, int maxSize, List<? extends PhotoInfo> selected,
                                       GalleryFinal.OnHanlderResultCallback callback) {
        // Crop stays off for this multi pick, unlike the two single-picture helpers.
        FunctionConfig config = new FunctionConfig.Builder().setMutiSelectMaxSize(maxSize).setSelected(selected).build();
        showAddPicAlert(context, title, config, true, callback);
    }

    /**
     * Shared by the three public overloads; row 0 is the album, and muti only chooses between
     * multi- and single-select album.
     */
    private static void showAddPicAlert(Context context, String title, final FunctionConfig config, final boolean muti,
                                        final GalleryFinal.OnHanlderResultCallback callback) {
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(new String[]{"从相册选择", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Row 1 is the camera whatever muti says, so a camera shot is a single
                        // picture even for the multi-pick helper.
                        if (which == 1) {
                            GalleryFinal.openCamera(REQUEST_CAMERA, config, callback);
                        } else if (muti) {
                            GalleryFinal.openGalleryMuti(REQUEST_GALLERY, config, callback);
                        } else {
                            GalleryFinal.openGallerySingle(REQUEST_GALLERY, config, callback);
                        }
                    }
                }).show();
    }

    private static void showItems(Context context, String[] items, OnResult onResult) {
        // No title here, unlike showAlertDialog; the rows are the whole dialog.
        new AlertDialog.Builder(context).setItems(items, itemListener(onResult)).show();
    }

    /**
     * Only forwards the index and relies on setItems to dismiss, so it does not suit single-choice
     * lists, which stay open.
     */
    private static DialogInterface.OnClickListener itemListener(final OnResult onResult) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onResult.getWhich(which);
            }
        };
    }

    private static void showConfirm(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        // 取消 has no listener and only closes the dialog; onOk gets which as
        // DialogInterface.BUTTON_POSITIVE, a value every caller here ignores.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", onOk)
                .setNegativeButton("取消", null)
                .show();
    }
}
