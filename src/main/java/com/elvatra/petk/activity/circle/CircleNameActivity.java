/*
 * Single-field screen that returns a circle name to the activity that started it: a non-empty
 * entry is put in the result intent under "name" with RESULT_OK and the screen finishes, otherwise
 * a toast asks for input.
 */
package com.elvatra.petk.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.yanyu.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_cieclename)
public class CircleNameActivity extends BaseActivity {
    @ViewInject(R.id.ed_circlename)
    private EditText ed_circleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(getString(R.string.ciclename));
        setBtn_rightText(getString(R.string.sure));
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                String name = ed_circleName.getText().toString();
                // TextUtils.isEmpty rejects only null or zero-length text, so a name made of
                // spaces is still accepted.
                if (!TextUtils.isEmpty(name)) {
                    Intent intent = new Intent();
                    intent.putExtra("name",name);
                    // Leaving by back press sets no result, so the caller then receives
                    // RESULT_CANCELED with no "name" extra.
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                } else {
                    XToastUtil.showToast(this, getString(R.string.input_cricleName));
                }
                break;
        }
    }
}
