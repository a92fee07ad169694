/*
 * Shows one hot-talk topic as a header item followed by a paged list of replies, with a reply box
 * and an emoji panel. loadTitle fetches the header, puts it at slot 0 and keeps it for sharing.
 * loadData fetches replies by topic_id, last_id and page, and keeps the newest page so onLoadMore
 * can use its last key_id as the cursor. EventBus events from the list rows set key_id to choose
 * the reply target, and btn_huifu posts to key_id or, when it is null, to topic_id. The register
 * call in initView is paired with the unregister call in onDestroy.
 */
package com.elvatra.petk.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elvatra.petk.ConstHost;
import com.elvatra.petk.ItemHolder.circle.TalkDetailItemHolder;
import com.elvatra.petk.ItemHolder.circle.TalkTitleItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.CircleFactory;
import com.elvatra.petk.model.circle.EventEntity;
import com.elvatra.petk.model.circle.HotTalkEntity;
import com.elvatra.petk.model.circle.HotTalkTitleEntity;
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

@ContentView(R.layout.activity_talkdetail)
public class HotTalkDetailsActivity extends BaseRecyclerActivity implements View.OnTouchListener {
    /**
     * Topic id from the "id" extra. It is used for the header, the reply list, sharing, reporting
     * and replies to the topic itself.
     */
    private String topic_id;
    private EmojiPopup emojiPopup;
    @ViewInject(R.id.btn_emoji)
    FontIconView btn_emoji;
    /**
     * Paging cursor holding the key_id of the last loaded reply; null asks for the list from its
     * start. onRefresh clears it and onLoadMore sets it.
     */
    private String last_id = null;
    /**
     * Holds only the replies of the most recent successful page, because each success replaces it;
     * it is not the whole list on screen.
     */
    private List<HotTalkEntity> list;

    @ViewInject(R.id.ev_send_box)
    private EmojiEditText ev_send_box;
    /**
     * Reply target: null posts to topic_id, any other value posts to the reply with this key.
     * onEvent sets it and a send clears it.
     */
    private String key_id;
    /**
     * Stays null until loadTitle succeeds; until then sharing uses the default logo.
     */
    private HotTalkTitleEntity hotTalkTitleEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.detail);
        Intent intent = getIntent();
        topic_id = intent.getStringExtra("id");
        // initView runs before both loads because it binds the entity classes to the item holders
        // that draw their results.
        initView();
        loadTitle();
        loadData();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(R.string.ic_gengduo);
        btn_right.setTextSize(26f);
        bindItemHolder(HotTalkTitleEntity.class, TalkTitleItemHolder.class);
        bindItemHolder(HotTalkEntity.class, TalkDetailItemHolder.class);
        setUpEmojiPopup();
        ev_send_box.setOnTouchListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        CircleFactory.getHottalkList(this, topic_id, last_id, page + "", new XCallback<XResultPage<HotTalkEntity>>() {
            @Override
            public void onSuccess(XResultPage<HotTalkEntity> result) {
                onSuccessSetData(result);
                // Keeps this page's rows so onLoadMore can read the last key_id fetched.
                list = result.data.data;
            }

            @Override
            public void onFinished() {
                mRecyclerView.setRefreshing(false);
                onFinishedEnd();
            }
        });
    }

    private void loadTitle() {
        CircleFactory.getTalktitle(this, topic_id, new XCallback<HotTalkTitleEntity>() {
            @Override
            public void onSuccess(HotTalkTitleEntity result) {
                hotTalkTitleEntity = result;
                // Placing the header at slot 0 keeps it above the reply rows when the list
                // reloads.
                mRecyclerView.setHeader(0, result);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void setUpEmojiPopup() {
        // Building the popup on the content root lets it sit over the window while typing into
        // ev_send_box.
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
                // Closing the keyboard also closes the emoji panel, so the panel is never left
                // open without the keyboard.
                emojiPopup.dismiss();
            }
        }).build(ev_send_box);
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open emoji panel; the next one leaves the screen.
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        emojiPopup.dismiss();
        EventBus.getDefault().unregister(this);
    }

    //主线程回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity eventEntity) {
        // Types 1 and 2 aim the box at a reply or a nested reply, type 5 aims it at the topic, and
        // any other type is ignored.
        switch (eventEntity.getType()) {
            case 1: //热门话题一级回复
                if (eventEntity.getMsg() instanceof HotTalkEntity) {
                    HotTalkEntity hotTalkEntity = (HotTalkEntity) eventEntity.getMsg();
                    ev_send_box.requestFocus();
                    ev_send_box.setHint("回复:" + hotTalkEntity.getUname());
                    key_id = hotTalkEntity.getKey_id();
                    CharSequence text = ev_send_box.getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        // Moving the cursor to the end of the text makes new typing append to an
                        // existing draft.
                        Selection.setSelection(spanText, text.length());
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard, so if it is already open this call can
                    // hide it.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case 2: //热门话题二级回复
                // The send target is the nested reply itself.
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
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case 5: //参与话题
                // A null key_id makes the next send post to topic_id.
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
    public void onBtnClick(View view) {
        super.onBtnClick(view);
        switch (view.getId()) {
            case R.id.btn_right:    //举报、分享
                // Menu choice 0 shares the topic and choice 1 reports it.
                DialogShowUtils.showHuaTiDialog(this, new DialogShowUtils.OnResult() {
                    @Override
                    public void getWhich(int which) {
                        switch (which) {
                            case 0:
                                // Concatenating null would add the text "null" to the link, so a
                                // missing id becomes "" and the link is just the base URL.
                                if (topic_id == null) {
                                    topic_id = "";
                                }
                                String logoUrl = "http://img.example/2016-08-25/57be63654d4f0.jpg";
                                // img_list is comma separated and its first entry becomes the
                                // share image, e.g. "a.jpg,b.jpg" gives "a.jpg".
                                if (hotTalkTitleEntity != null && !TextUtils.isEmpty(hotTalkTitleEntity.getImg_list())) {
                                    String[] img = hotTalkTitleEntity.getImg_list().split(",");
                                    if (img.length > 0) {
                                        logoUrl = img[0];
                                    }
                                }
                                ShareAllUtils.showShare(HotTalkDetailsActivity.this, getString(R.string.app_name), ConstHost.SHARE_circleLINK_URL
                                        + topic_id, logoUrl, getString(R.string.app_name));
                                break;
                            case 1:
                                DialogShowUtils.showReportDialog(HotTalkDetailsActivity.this, topic_id);
                                break;
                        }
                    }
                });
                break;
            case R.id.btn_huifu:    //回复
                String content = ev_send_box.getText().toString();
                // Only an empty string is rejected here, so text made of spaces is still sent.
                if (content.isEmpty()) {
                    XToastUtil.showToast(this, "请输入内容");
                    return;
                }
                if (key_id == null) {
                    //参与话题
                    if (UserInfoFactory.getUserInfo().uid > 0) {
                        // Posts only when the user id is above zero. In this branch a logged-out
                        // press does nothing, while the key_id branch below shows a login toast.
                        CircleFactory.replyContent(this, topic_id, content, new XCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                // onRefresh clears last_id and reloads from the start, so the new
                                // reply shows up.
                                onRefresh();
                            }

                            @Override
                            public void onFinished() {

                            }
                        });
                        // The box and its hint are cleared as soon as the request is issued,
                        // before any result comes back.
                        ev_send_box.setText("");
                        ev_send_box.setHint("");
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        key_id = null;
                        // Clearing last_id here leaves the cursor at the list start for the reload
                        // that follows a successful send.
                        last_id = null;
                    }
                } else {
                    //评论话题
                    if (UserInfoFactory.getUserInfo().uid > 0) {
                        // Passes key_id where the topic id would go, so the post attaches to the
                        // chosen reply.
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
                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        // Resetting the target makes the next send go to the topic unless another
                        // event picks a reply first.
                        key_id = null;
                    } else {
                        XToastUtil.showToast(this, "请登录");
                    }
                }
                break;
            case R.id.btn_emoji:    //弹出自定义表情
                emojiPopup.toggle();
                break;
        }
    }

    @Override
    public void onRefresh() {
        last_id = null;
        loadData();
    }

    @Override
    public void onLoadMore() {
        try {
            // Takes the last reply's key_id as the cursor. If no page has loaded (list null) or
            // the page was empty, the exception is swallowed and loadData reuses the previous
            // last_id.
            last_id = list.get(list.size() - 1).getKey_id();
        } catch (Exception e) {

        }
        loadData();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the box closes an open emoji panel. Returning false still lets the edit text
        // handle the touch for focus and cursor placement.
        if (emojiPopup.isShowing()) {
            emojiPopup.toggle();
        }
        return false;
    }
}
