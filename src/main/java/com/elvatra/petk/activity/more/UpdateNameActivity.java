/*
 * Edits one line of text and posts it on the EventBus. Launched with a "title" extra, it acts as a
 * generic input whose raw text goes back as a sticky String. Without that extra, it edits the
 * user's name, saves through NumFactory.editPersonInfo and posts the entity sticky.
 */
package com.elvatra.petk.activity.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.NumFactory;
import com.elvatra.yanyu.model.UserInfoEntity;
import com.elvatra.yanyu.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_update_name)
public class UpdateNameActivity extends BaseActivity {
    @ViewInject(R.id.et_update_name) private EditText et_name;
    private String title_str;
    private UserInfoEntity userInfoEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(R.string.sure);
        // Whether this extra is present decides which mode updateName uses later.
        title_str = getIntent().getStringExtra("title");
        if (title_str != null) {
            this.setTitle(title_str);
            et_name.setHint("请输入"+ title_str);
        } else {
            et_name.setHint("请输入姓名");
            this.setTitle(getString(R.string.xiangming));
        }
        // Starts empty so the save carries only the name field.
        userInfoEntity=new UserInfoEntity();
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                updateName();
                break;
        }
    }


    private void updateName() {
        // In title mode the text is posted as is, even when empty, with no check.
        if (title_str != null) {
            EventBus.getDefault().postSticky(et_name.getText().toString());
            finish();
        } else {
            // An empty name shows input_info and keeps the screen open.
            if (!TextUtils.isEmpty(et_name.getText().toString())) {
                userInfoEntity.setName(et_name.getText().toString());
                NumFactory.editPersonInfo(this,userInfoEntity);
                EventBus.getDefault().postSticky(userInfoEntity);
                finish();
            } else {
                XToastUtil.showToast(this, getString(R.string.input_info));
            }
        }
    }
}
