/*
 * Shows one time-axis entry as a list header with its paged replies below it, and lets the user
 * reply to it, share it, edit it or delete it. The entry comes from a sticky EventBus event read
 * in load(), while topic_id, uid, pat_id and title come from intent extras. Replies are fetched
 * page by page through loadData(), with page and last_id steering each request. EventEntity events
 * pick the reply target by setting key_id, which the btn_huifu branch then uses and clears. The
 * emoji popup is built in initView() before touch and back handling use it, and onDestroy()
 * unregisters and drops the sticky entry.
 */
package com.elvatra.petk.activity.myFamliy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.elvatra.petk.ConstHost;
import com.elvatra.petk.ItemHolder.circle.TalkDetailItemHolder;
import com.elvatra.petk.ItemHolder.famliy.TimeAxisHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.CircleFactory;
import com.elvatra.petk.factory.MyFamliyFactory;
import com.elvatra.petk.model.circle.EventEntity;
import com.elvatra.petk.model.circle.HotTalkEntity;
import com.elvatra.petk.model.mySmallMain.TimeAxisEntity;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.utils.XAppUtil;
import com.elvatra.yanyu.utils.XToastUtil;
import com.elvatra.yanyu.view.FontIconView;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;
import com.mitario.mob.share.share.ShareAllUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 时光轴明细
 */
@ContentView(R.layout.activity_time_axisinfo)
public class TimeAxisInfoActivity extends BaseRecyclerActivity implements View.OnTouchListener {

    /**
     * Comes from the "pat_id" extra; when it is non-empty, sharing uses the pet link instead of
     * the family link.
     */
    private String pat_id;

    /**
     * Comes from the sticky event; it stays null if none was posted, yet the menu actions
     * dereference it.
     */
    protected TimeAxisEntity timeAxisEntity;

    /**
     * Comes from the "topid" extra; when it is empty, onCreate never calls loadData().
     */
    private String topic_id;

    /**
     * Owner uid from the extras; it decides whether the menu button shows and forms part of the
     * family share link.
     */
    private String uid;
    private String title;

    @ViewInject(R.id.ev_send_box)
    private EmojiEditText ev_send_box;
    @ViewInject(R.id.btn_emoji)
    FontIconView btn_emoji;

    /**
     * Reply bar, hidden when the entry's privacy id is "2".
     */
    protected LinearLayout linReply;

    /**
     * Key of the comment being replied to; null sends the reply to the topic itself.
     */
    private String key_id;


    /**
     * Key of the last reply loaded, sent with page to fetch the next page; null asks for the first
     * page.
     */
    private String last_id = null;
    /**
     * Holds only the most recent page, because each success replaces it; onLoadMore reads its last
     * element.
     */
    private List<HotTalkEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initView(), which compares uid.
        pat_id = getIntent().getStringExtra("pat_id");
        topic_id = getIntent().getStringExtra("topid");
        uid = getIntent().getStringExtra("uid");
        title = getIntent().getStringExtra("title");
        initView();
        setTitle("时光轴详情");
        // Registering does not hand the existing sticky TimeAxisEntity to onEvent, because that
        // subscriber is not marked sticky, so the screen does not finish itself here.
        EventBus.getDefault().register(this);
        // The header entry renders through TimeAxisHolder, and each reply through
        // TalkDetailItemHolder.
        bindItemHolder(TimeAxisEntity.class, TimeAxisHolder.class);
        bindItemHolder(HotTalkEntity.class, TalkDetailItemHolder.class);
        load();
        if (!TextUtils.isEmpty(topic_id))
            loadData();
    }

    private void initView() {
        // Compares strings: a logged-in uid of 42 becomes "42", so the menu button shows only when
        // the "uid" extra is exactly "42".
        if (TextUtils.equals(uid, "" + UserInfoFactory.getUserInfo().uid)) {
            setBtn_rightText(getString(R.string.ic_gengduo));
            btn_right.setTextSize(26);
        }
        setUpEmojiPopup();
        // The touch listener closes the emoji popup when the text field is touched.
        ev_send_box.setOnTouchListener(this);
        linReply = findViewById(R.id.lin_reply);

    }

    private void load() {
        timeAxisEntity = EventBus.getDefault().getStickyEvent(TimeAxisEntity.class);
        if (timeAxisEntity != null) {
            // The entry becomes header 0, above the reply rows.
            mRecyclerView.setHeader(0, timeAxisEntity);
            if (TextUtils.equals(timeAxisEntity.getPrivacy_id(), "2"))
                linReply.setVisibility(View.GONE);
            else
                linReply.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void loadData() {
        super.loadData();

        // page is sent as text, and last_id is null on a first or refreshed load.
        CircleFactory.getHottalkList(this, topic_id, last_id, page + "", new XCallback<XResultPage<HotTalkEntity>>() {
            @Override
            public void onSuccess(XResultPage<HotTalkEntity> result) {
                onSuccessSetData(result);
                list = result.data.data;
            }

            @Override
            public void onFinished() {
                // onFinished runs after success or failure, so the refresh spinner always stops.
                mRecyclerView.setRefreshing(false);
                onFinishedEnd();
            }
        });

    }


    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                DialogShowUtils.showAlertDialog(TimeAxisInfoActivity.this, "操作", R.array.axis_edit_bj, new DialogShowUtils.OnResult() {
                    @Override
                    public void getWhich(int which) {
                        // The share image is the first comma-separated URL, or the app logo
                        // otherwise; for example, "a.jpg,b.jpg" gives "a.jpg".
                        String logoUrl = ConstHost.LOGO_URL;
                        if (!TextUtils.isEmpty(timeAxisEntity.getImage_url())) {
                            String[] imgs = timeAxisEntity.getImage_url().split(",");
                            if (imgs.length > 0) {
                                logoUrl = imgs[0];
                            }
                        }
                        // which follows the order of R.array.axis_edit_bj: share, edit, delete.
                        switch (which) {
                            case 0:
                                // With no pat_id, the family link is built as the link base plus
                                // uid, then "&timeId=" plus the entry key.
                                if (TextUtils.isEmpty(pat_id)) {
                                    if (uid == null)
                                        uid = "";
                                    ShareAllUtils.showShare(TimeAxisInfoActivity.this, "家族时光轴", ConstHost.SHARE_familyLINK_URL + uid + "&timeId=" + timeAxisEntity.getKey_id(), logoUrl, timeAxisEntity.getContent());
                                } else {
                                    if (pat_id == null)
                                        pat_id = "";
                                    // title chooses only the caption; both branches share the same
                                    // pat_id link.
                                    if (TextUtils.equals(title, "小主云相册")) {
                                        ShareAllUtils.showShare(TimeAxisInfoActivity.this, "小主云相册", ConstHost.SHARE_opticalaxisLINK_URL + pat_id, logoUrl, timeAxisEntity.getContent());

                                    } else {
                                        ShareAllUtils.showShare(TimeAxisInfoActivity.this, "小主时光轴", ConstHost.SHARE_opticalaxisLINK_URL + pat_id, logoUrl, timeAxisEntity.getContent());
                                    }
                                }
                                break;
                            case 1:
                                // postSticky also delivers the entry to onEvent(TimeAxisEntity)
                                // here, so this screen finishes while the edit screen can still
                                // read the sticky copy.
                                EventBus.getDefault().postSticky(timeAxisEntity);
                                startActivity(new Intent(TimeAxisInfoActivity.this, SendAxisChangeActivity.class)
                                        .putExtra("pat_id", pat_id)
                                );
                                break;
                            case 2:
                                MyFamliyFactory.delAxis(TimeAxisInfoActivity.this, timeAxisEntity.getKey_id());
                                break;
                        }

                    }
                });

                break;

            case R.id.btn_huifu://回复
                String content = ev_send_box.getText().toString();
                if (content.isEmpty()) {
                    XToastUtil.showToast(this, "请输入内容");
                } else {
                    // A null key_id replies to the topic itself; otherwise it replies to the
                    // comment whose key was picked through a type 1 or 2 event.
                    if (key_id == null) {
                        // A uid above 0 counts as logged in; otherwise only the login toast shows.
                        if (UserInfoFactory.getUserInfo().uid > 0) {
                            CircleFactory.replyContent(this, topic_id, content, new XCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    onRefresh();
                                }

                                @Override
                                public void onFinished() {
                                }
                            });
                            // The field, hint and keyboard are reset right after the request
                            // starts, without waiting for its result; onRefresh() on success
                            // reloads from the first page.
                            ev_send_box.setText("");
                            ev_send_box.setHint("");
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            key_id = null;
                            last_id = null;
                        } else {
                            XToastUtil.showToast(this, "请登录");
                        }
                    } else {
                        if (UserInfoFactory.getUserInfo().uid > 0) {
                            CircleFactory.replyContent(this, key_id, content, new XCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    onRefresh();
                                }

                                @Override
                                public void onFinished() {
                                }
                            });
                            ev_send_box.setText("");
                            ev_send_box.setHint("");
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            // Clearing key_id makes the next send go to the topic unless another
                            // event picks a comment.
                            key_id = null;
                        } else {
                            XToastUtil.showToast(this, "请登录");
                        }

                    }
                }
                break;
            case R.id.btn_emoji:
                emojiPopup.toggle();
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeAxisEntity timeAxisEntity) {
        // Any TimeAxisEntity post closes this screen, including the one posted by the edit action.
        finish();
    }


    private EmojiPopup emojiPopup;

    private void setUpEmojiPopup() {
        // The popup is bound to the content root and to ev_send_box; showing and dismissing both
        // set the same icon.
        emojiPopup = EmojiPopup.Builder.fromRootView(getWindow().getDecorView().findViewById(android.R.id.content)).setOnEmojiPopupShownListener(new OnEmojiPopupShownListener() {
            @Override
            public void onEmojiPopupShown() {
                btn_emoji.setText(R.string.ic_biaoqing);
            }
        }).setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
            @Override
            public void onEmojiPopupDismiss() {
                btn_emoji.setText(R.string.ic_biaoqing);
            }
        }).setOnSoftKeyboardCloseListener(new OnSoftKeyboardCloseListener() {
            @Override
            public void onKeyboardClose() {
                // Closing the soft keyboard also dismisses the popup.
                emojiPopup.dismiss();
            }
        }).build(ev_send_box);
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open popup, and only the next press leaves the screen.
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity eventEntity) {
        switch (eventEntity.getType()) {
            case 1://回复
                // Type 1 is ignored while the entry is missing or has privacy "2", matching the
                // hidden reply bar.
                if (timeAxisEntity != null && !TextUtils.equals(timeAxisEntity.getPrivacy_id(), "2"))
                    if (eventEntity.getMsg() instanceof HotTalkEntity) {
                        HotTalkEntity hotTalkEntity = (HotTalkEntity) eventEntity.getMsg();
                        ev_send_box.requestFocus();
                        ev_send_box.setHint("回复:" + hotTalkEntity.getUname());
                        key_id = hotTalkEntity.getKey_id();
                        // The cursor moves to the end of any existing text, so typing appends to
                        // it.
                        CharSequence text = ev_send_box.getText();
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            Selection.setSelection(spanText, text.length());
                        }
                        XAppUtil.showSoftInput(this);
                    }
                break;
            case 2://回复人
                // The reply goes to the nested reply itself.
                if (eventEntity.getMsg() instanceof HotTalkEntity.ChildBean) {
                    HotTalkEntity.ChildBean entity = (HotTalkEntity.ChildBean) eventEntity.getMsg();
                    key_id = entity.getKey_id();
                    ev_send_box.requestFocus();
                    ev_send_box.setHint("回复:" + entity.getUname());
                    CharSequence text = ev_send_box.getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                    XAppUtil.showSoftInput(this);
                }
                break;

            case 5://楼主回复
                // Type 5 clears key_id, so the next send goes to the topic itself.
                key_id = null;
                ev_send_box.requestFocus();
                ev_send_box.setHint("回复:楼主");
                CharSequence text = ev_send_box.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                XAppUtil.showSoftInput(this);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts paging by clearing last_id; page is left as it is here.
        last_id = null;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // page advances first; if list is null or empty, the exception is swallowed and last_id
        // keeps its old value.
        page++;
        try {
            last_id = list.get(list.size() - 1).getKey_id();
        } catch (Exception e) {

        }
        loadData();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (emojiPopup.isShowing()) {
            emojiPopup.toggle();
        }
        // Returning false lets the text field still handle the touch itself.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing the sticky entry keeps screens opened later from reading this one.
        EventBus.getDefault().removeStickyEvent(TimeAxisEntity.class);
        emojiPopup.dismiss();
    }

}
