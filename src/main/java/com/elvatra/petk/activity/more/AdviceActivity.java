/*
 * Feedback form: the title-bar right button sends the text from the advice box together with the
 * optional contact field through MsgFactory.sendAdvice. An empty advice box shows a toast and
 * nothing is sent.
 */
package com.elvatra.petk.activity.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.MsgFactory;
import com.elvatra.yanyu.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 意见反馈
 */

@ContentView(R.layout.activity_advice)
public class AdviceActivity extends BaseActivity {

    @ViewInject(R.id.et_advice)
    private EditText et_advice;
    @ViewInject(R.id.et_tellNum)
    private EditText et_tellNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(getString(R.string.advice));
        // The base layout's right button is hidden unless shown here. Its clicks arrive through
        // onBtnClick as R.id.btn_right.
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(R.string.send);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                addData();
                break;
        }
    }

    private void addData() {
        String content = et_advice.getText().toString();
        String contact = et_tellNum.getText().toString();
        // Only the advice text is required. The contact string is sent as typed, even if empty.
        if (!TextUtils.isEmpty(content)) {
            // Sending does not clear the fields or close the screen here, so pressing send again
            // submits the same text again.
            MsgFactory.sendAdvice(this, content, contact);
        } else {
            XToastUtil.showToast(this, getString(R.string.nocontent));
        }
    }

}
