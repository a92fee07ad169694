/*
 * About-us screen with two buttons. The version button shows a loading dialog while AutoUpdate
 * checks for a new version, and the help button opens HelpActivity.
 */
package com.elvatra.petk.activity.more;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvatra.AppUpdateInfo;
import com.elvatra.AutoUpdate;
import com.elvatra.CPCheckUpdateCallback;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.yanyu.utils.CustomDialogUtil;

import org.xutils.view.annotation.ContentView;

/**
 * 关于我们
 */
@ContentView(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title.setText(getString(R.string.about_us));
	}

	@Override
	public void onBtnClick(View v) {
		super.onBtnClick(v);
		switch (v.getId()) {
			case R.id.bt_version:
				// The dialog is shown before the check starts and dismissed only inside the
				// callback. If the callback never runs, it stays on screen.
				final Dialog dialog = CustomDialogUtil.showLoadDialog(this, "检查更新中...");
				AutoUpdate.cpUpdateCheck(this, new CPCheckUpdateCallback() {
					@Override
					public void onCheckUpdateCallback(AppUpdateInfo appUpdateInfo) {
						dialog.dismiss();
					}
				});
				break;
			case R.id.bt_help:
				// Help opens on top of this screen, which stays in the back stack.
				startActivity(new Intent(AboutUsActivity.this, HelpActivity.class));
				break;
		}
	}
}
