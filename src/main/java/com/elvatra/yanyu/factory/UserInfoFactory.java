/*
 * Keeps the current user in one static UserInfoEntity and persists it to the SharedPreferences
 * file "Info" under the key "userInfo", as a Java-serialised object encoded in Base64. getUserInfo
 * loads it lazily through read() and starts a background refresh through getNetUserInfo once the
 * cached copy is more than ten minutes old. Password login, third-party login, registration,
 * refresh and logout each post an entity on the default EventBus, with event_type set to 1, 1, 3,
 * 0 and 2 respectively, so listeners can tell them apart. The remaining methods send captcha and
 * password-reset requests and report results through toasts or an XCallback. Network callbacks run
 * after the calling method returns and replace the shared static field, so callers must not expect
 * it to change synchronously.
 */
package com.elvatra.yanyu.factory;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.elvatra.yanyu.XConstHOST;
import com.elvatra.yanyu.http.XApi;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResult;
import com.elvatra.yanyu.http.XResultNoData;
import com.elvatra.yanyu.model.UserInfoEntity;
import com.elvatra.yanyu.utils.CustomDialogUtil;
import com.elvatra.yanyu.utils.XToastUtil;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述：用户信息工厂模式
 */
public class UserInfoFactory {

    /**
     * 注册验证码
     */
    public static int SMS_TYPE_REG = 0;
    /**
     * 修改密码验证码
     */
    public static int SMS_TYPE_UPPWD = 1;
    /**
     * 修改手机号验证码
     */
    public static int SMS_TYPE_UP_MOBILE = 2;
    /**
     * 找回密码验证码
     */
    public static int SMS_TYPE_FINDPWD = 3;

    /**
     * Used as request field names rather than type codes: the chosen value becomes the body key
     * under which the phone number or email address is sent.
     */
    public static String SMS_TYPE_MOBILE = "number";
    public static String SMS_TYPE_EMAIL = "email";
    /**
     * The single cached user shared by every method here; it stays null until getUserInfo,
     * save(UserInfoEntity) or logout assigns it, and save() serialises whatever it holds at that
     * moment.
     */
    private static UserInfoEntity userInfo;

    /**
     * 用户注销时清空记录的用户信息
     */
    public static final void logout() {
        // 清空本地数据文件
        userInfo = new UserInfoEntity();
        // Persisting the empty entity replaces the stored login, so a later read() restores a
        // logged-out user; event_type is set afterwards, so the marker is not part of the stored
        // bytes.
        save();
        userInfo.event_type = 2;
        EventBus.getDefault().post(userInfo);
        // Starts the login screen through the application context.
        startLoginActivity();
    }

    /**
     * 获取本地用户信息
     *
     * @return 如果实例{@link #userInfo}为空, 则返回空的{@link UserInfoEntity}
     */
    public static UserInfoEntity getUserInfo() {
        // Disk is consulted only on the first call while the field is null; later calls reuse the
        // in-memory copy.
        if (userInfo == null) {// 为空则先查看本地是否保存过数据
            read();// 读取本地数据
            if (userInfo == null)// 还为空则 = new UserInfoEntity
                userInfo = new UserInfoEntity();
        }
        // 10 * 60 * 1000 = 600000 ms; a copy saved 11 minutes ago gives 660000 > 600000 and
        // triggers a fetch. The stale copy is still returned, and fresh data arrives later as an
        // EventBus post with event_type 0.
        if ((new Date().getTime() - userInfo.lastUpdateTime) > (10 * 60 * 1000)) {
            getNetUserInfo();
        }
        return userInfo;
    }

    /**
     * 保存用户信息
     *
     * @param info 为null 则保存空用户{@link UserInfoEntity}
     * @return 是否保存成功
     */
    public static boolean save(UserInfoEntity info) {
        // A null argument resets the cache without stamping lastUpdateTime, leaving the new
        // entity's own default value.
        if (info == null)
            userInfo = new UserInfoEntity();
        else {
            userInfo = info;
            userInfo.lastUpdateTime = new Date().getTime();
        }
        return save();
    }

    /**
     * Does nothing until a user with a positive uid is cached; network errors and cancellation are
     * ignored, so the cache just stays stale.
     */
    public static void getNetUserInfo() {
        if (userInfo != null && userInfo.uid > 0) {
            RequestParams requestParams = new RequestParams(XConstHOST.GET_USER_INFO_URL);
            requestParams.addParameter("token", userInfo.token);
            requestParams.addParameter("uid", userInfo.uid + "");
            x.http().get(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    XResult<UserInfoEntity> xResult = XResult.fromJson(result, UserInfoEntity.class);
                    Logger.d("信息" + result);
                    if (xResult.code == 0) {
                        // The profile response's token is overwritten with the cached one before
                        // saving, so the session token survives the replacement.
                        xResult.data.token = userInfo.token;
                        save(xResult.data);
                        // save(xResult.data) has already made this object the cache, so the marker
                        // also lands on the cached instance, though after it was written to disk.
                        xResult.data.event_type = 0;
                        EventBus.getDefault().post(xResult.data);
                    }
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
            });
        }
    }

    /**
     * 登录
     */
    public static void login(final Context context, String username, String password,
                             final boolean isShowDialog) {
        // Rejects empty credentials before any dialog or request is created.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            XToastUtil.showToast(context, "用户名或密码不能为空");
            return;
        }
        // The dialog is null exactly when isShowDialog is false, which is why onFinished can test
        // the flag instead of the reference.
        final Dialog loadDialog;
        if (isShowDialog) {
            loadDialog = CustomDialogUtil.showLoadDialog(context, "登录中...");
        } else {
            loadDialog = null;
        }
        RequestParams requestParams = new RequestParams(XConstHOST.LOGIN_URL);
        requestParams.addBodyParameter("username", username);
        requestParams.addBodyParameter("password", password);
        // 开启网络
        Callback.Cancelable cancelable = XApi.post(context, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResult<UserInfoEntity> xResult = XResult.fromJson(result, UserInfoEntity.class);
                // A success code without a data object is treated as a failed login rather than
                // saved.
                if (xResult.code == 0 && xResult.data != null) {
                    save(xResult.data);
                    xResult.data.event_type = 1;
                    EventBus.getDefault().post(xResult.data);
                    // save() has just made this the cache, so the follow-up profile fetch uses its
                    // uid and token; it sends nothing if the login data has no positive uid.
                    getNetUserInfo();
                } else if (xResult.code == 0) {
                    XToastUtil.showToast(context, "登录失败!请重试");
                } else {
                    XToastUtil.showToast(context, xResult.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                XToastUtil.showToast(context, "连接服务器失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Dismissing here also fires the dismiss listener below, which calls cancel on a
                // request that has already finished.
                if (isShowDialog) {
                    loadDialog.dismiss();
                }
            }
        });

        // The listener is attached after the request has started; if the user closes the dialog
        // early, the pending login is cancelled and its callbacks stop.
        if (loadDialog != null) {
            loadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    cancelable.cancel();
                }
            });
        }
    }


    /**
     * Success is handled the same way as password login; code 401 shows the server message in a
     * dialog, and any other result or network error produces no feedback.
     */
    public static void thirdPartyLogin(final Context context, String open_id, String type_id) {
        RequestParams requestParams = new RequestParams(XConstHOST.THIRD_PARTY_LOGIN_URL);
        requestParams.addBodyParameter("open_id", open_id);
        requestParams.addBodyParameter("type_id", type_id);
        XApi.get(context, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResult<UserInfoEntity> xResult = XResult.fromJson(result, UserInfoEntity.class);
                if (xResult.code == 0 && xResult.data != null) {
                    save(xResult.data);
                    xResult.data.event_type = 1;
                    EventBus.getDefault().post(xResult.data);
                    getNetUserInfo();
                } else if (xResult.code == 401) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage(xResult.msg);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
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
        });
    }

    /**
     * 请求短信验证码
     */
    public static final void sendSmsCode(final Context context, String url, String num, String paramName, final XCallback xCallback) {
        // The caller chooses the captcha endpoint through url, so one method serves every captcha
        // type.
        RequestParams requestParams = new RequestParams(url);
        // paramName is the parameter name, normally SMS_TYPE_MOBILE or SMS_TYPE_EMAIL.
        requestParams.addBodyParameter(paramName, num);

        XApi.get(context, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultNoData xResultNoData = new XResultNoData(result);
                // xCallback.onSuccess reports whether the server accepted the request; on a
                // network error it gets no onSuccess call, only onFinished.
                if (xResultNoData.code == 0) {
                    xCallback.onSuccess(true);
                } else {
                    xCallback.onSuccess(false);
                    XToastUtil.showToast(context, xResultNoData.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                xCallback.onFinished();
            }
        });
    }

    /**
     * 找回密码
     */
    public static void findPassword(final Activity context, final String name, String code, String newPassword) {
        // The account is always sent under the key "number", whether it is a phone number or an
        // email address.
        RequestParams requestParams = new RequestParams(XConstHOST.UPDATE_PWD_URL);
        requestParams.addBodyParameter("captcha", code);
        requestParams.addBodyParameter("number", name);
        requestParams.addBodyParameter("password", newPassword);
        XApi.post(context, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On success the calling screen is closed and the server message is shown as a
                    // toast; on failure only the message is shown, and unparsable responses are
                    // only logged.
                    if (jsonObject.optInt("code") == 0) {
                        context.finish();
                        XToastUtil.showToast(context, jsonObject.optString("msg"));
                    } else {
                        XToastUtil.showToast(context, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
        });
    }

    /**
     * 注册用户
     */
    public static void regUser(final Context context, final String url, String name, String code, String password, final String paramName) {
        // The endpoint and the account key both come from the caller, so phone and email
        // registration share this method.
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("captcha", code);
        requestParams.addBodyParameter("password", password);
        // paramName names the account field, so the same call serves phone and email registration.
        requestParams.addBodyParameter(paramName, name);
        XApi.post(context, requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResult<UserInfoEntity> xResult = XResult.fromJson(result, UserInfoEntity.class);
                if (xResult.code == 0) {
                    if (xResult.data != null) {
                        // The registered user replaces the cache in memory only; nothing is
                        // written to SharedPreferences until some later call to save().
                        userInfo = xResult.data;
                        userInfo.event_type = 3;
                        EventBus.getDefault().post(userInfo);
                    } else {
                        XToastUtil.showToast(context, "注册失败!请重试");

                    }
                }
                // The server message is shown on every response, so a missing data object produces
                // two toasts in a row.
                XToastUtil.showToast(context, xResult.msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 开启登陆界面
     */
    public static final void startLoginActivity() {

        // The login screen is resolved by name at run time from the package name; if no such class
        // exists, the stack trace is printed and nothing opens.
        String className = x.app().getPackageName() + ".activity.user.LoginActivity";
        try {
            Class loginActivityClass = Class.forName(className);
            Intent intent = new Intent(x.app(), loginActivityClass);
            intent.putExtra("checkState", true);
            // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application
            // context, not from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            x.app().startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 持久化保存用户信息
     *
     * @return true表示保存成功, false表示保存失败
     */
    public static boolean save() {
        boolean success = false;
        SharedPreferences usershared = x.app().getSharedPreferences("Info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = usershared.edit();
        // This branch writes an empty string, but execution continues, and writeObject(null) then
        // stores the Base64 of a serialised null reference over it.
        if (userInfo == null) {
            editor.putString("userInfo", "");
            editor.commit();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        String userInfo = "";
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(UserInfoFactory.userInfo);
            // SharedPreferences holds strings, so the serialised bytes are Base64-encoded; if
            // serialising fails with an IOException, the stored value is emptied and false is
            // returned.
            userInfo = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            editor.putString("userInfo", userInfo);
            editor.commit();
            success = true;
        } catch (IOException e) {
            editor.putString("userInfo", "");
            editor.commit();
        }
        return success;
    }

    /**
     * 读取保存的Base64序列化数据,生成{@link #userInfo}
     *
     * @return true表示读取成功, false表示读取失败
     */
    private static final boolean read() {
        boolean success = false;

        SharedPreferences usershared = x.app().getSharedPreferences("Info", Context.MODE_PRIVATE);
        String userInfoBase64 = usershared.getString("userInfo", "");
        // A missing or empty value decodes to zero bytes; the ObjectInputStream constructor then
        // throws EOFException, caught as IOException, so read() returns false and userInfo stays
        // null.
        byte[] serialized = Base64.decode(userInfoBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(serialized);
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            try {
                // A stored null reference reads back as null, so getUserInfo falls through to
                // creating an empty entity.
                userInfo = (UserInfoEntity) ois.readObject();
                success = true;
            } catch (ClassNotFoundException e) {
            }
        } catch (StreamCorruptedException e) {
        } catch (IOException e) {
        }
        return success;
    }
}
