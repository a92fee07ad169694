/*
 * Single-field text editor. The field to edit arrives as a sticky InputEditTextEntity that gives
 * the title, current value and hint. On confirm the typed value and a display text are written
 * back into that object, which is posted on EventBus, and the screen closes.
 */
package com.elvatra.petk.activity.inputSelect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.model.InputEditTextEntity;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_edit_text)
public class EditTextInputActivity extends BaseActivity {

	@ViewInject(R.id.mEditText)
	private EditText mEditText;

	private InputEditTextEntity inputEditTextEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBtn_rightText("确认");
		// The caller must post the entity as a sticky event before starting this activity. Without
		// it, the title, text and hint are left unset.
		inputEditTextEntity = EventBus.getDefault().getStickyEvent(
				InputEditTextEntity.class);
		if (inputEditTextEntity != null) {
			setTitle(inputEditTextEntity.getName());
			mEditText.setText(inputEditTextEntity.getValue());
			mEditText.setHint(inputEditTextEntity.getHint());
		}
	}

	@Override
	public void onBtnClick(View v) {
		super.onBtnClick(v);
		switch (v.getId()) {
		case R.id.btn_right:
			// The raw input, even if empty, always goes into value. The display text gets the
			// placeholder "未设置" when the input is empty, and otherwise the input itself.
			inputEditTextEntity.setValue(mEditText.getText().toString());
			if (TextUtils.isEmpty(mEditText.getText().toString())){
				inputEditTextEntity.setText("未设置");
			}else {
				inputEditTextEntity.setText(mEditText.getText().toString());
			}

			// Posts the same object it read, now modified, as a normal event so subscribers get
			// the edited value.
			EventBus.getDefault().post(inputEditTextEntity);
			finish();
			break;
		}
	}
}
