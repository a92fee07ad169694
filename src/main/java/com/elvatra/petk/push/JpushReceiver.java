package com.elvatra.petk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;

import com.elvatra.mall.activity.GoodsInfoActivity;
import com.elvatra.petk.ConstHost;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.WebViewActivity;
import com.elvatra.petk.activity.circle.ExerciseDetailActivity;
import com.elvatra.petk.activity.circle.HotTalkDetailsActivity;
import com.elvatra.petk.activity.myLord.MyYoungMistressActivity;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * Push messages. An opened notification goes to the screen its extras name, the same way a row of
 * the message list does: the extras JSON carries the message's "type_id" and "id_or_url".
 */
public class JpushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()) || TextUtils.isEmpty(extras)) {
            return;
        }
        try {
            JSONObject extra = new JSONObject(extras);
            // Started from outside an activity, so every screen opens in a new task.
            Context starter = new ContextWrapper(context) {
                @Override
                public void startActivity(Intent intent) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    super.startActivity(intent);
                }
            };
            startActivity(starter, extra.optInt("type_id"), extra.optString("id_or_url"));
        } catch (JSONException e) {
        }
    }

    /**
     * A URL opens in the web view. Otherwise the type, numbered like the red dots, names the
     * screen the id belongs to: 1 a pet, 2 a topic, 3 a news article, 4 a training task, 5 an
     * activity, 6 goods. Other types are plain notices and open nothing.
     */
    public static void startActivity(Context context, int type_id, String id_or_url) {
        if (TextUtils.isEmpty(id_or_url)) {
            return;
        }
        if (id_or_url.startsWith("http")) {
            context.startActivity(new Intent(context, WebViewActivity.class)
                    .putExtra("url", id_or_url)
                    .putExtra("title", context.getString(R.string.app_name)));
            return;
        }
        switch (type_id) {
            case 1:
                MyYoungMistressActivity.startActivity(context, id_or_url);
                break;
            case 2:
                context.startActivity(new Intent(context, HotTalkDetailsActivity.class).putExtra("id", id_or_url));
                break;
            case 3:
                context.startActivity(new Intent(context, WebViewActivity.class)
                        .putExtra("url", ConstHost.GET_DETAILS_NEW_URL + "?key_id=" + id_or_url)
                        .putExtra("title", context.getString(R.string.detail)));
                break;
            case 4:
                context.startActivity(new Intent(context, WebViewActivity.class)
                        .putExtra("url", ConstHost.GET_DETAILS_MISS_URL + "?key_id=" + id_or_url)
                        .putExtra("title", context.getString(R.string.detail)));
                break;
            case 5:
                context.startActivity(new Intent(context, ExerciseDetailActivity.class).putExtra("id", id_or_url));
                break;
            case 6:
                context.startActivity(new Intent(context, GoodsInfoActivity.class).putExtra("id", id_or_url));
                break;
        }
    }
}
