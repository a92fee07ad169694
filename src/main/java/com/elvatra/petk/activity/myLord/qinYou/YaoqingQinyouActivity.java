/*
 * First step of inviting a relative: it keeps the "petId" extra and forwards it to
 * YxiaozhuGuangxiActivity when tv_select is tapped. Passing a non-empty petId makes that picker
 * continue to SendYaoqingActivity instead of returning a sticky choice.
 */
package com.elvatra.petk.activity.myLord.qinYou;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_yaoqing_qingyou)
public class YaoqingQinyouActivity extends BaseActivity {
    String petId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        petId = getIntent().getStringExtra("petId");
        setTitle(getString(R.string.yaoqing_qingyou));
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.tv_select:
                startActivity(new Intent(this, YxiaozhuGuangxiActivity.class).putExtra("petId", petId));
                break;
        }
    }
}
