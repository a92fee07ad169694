/*
 * Form for entering or changing a delivery address. An AddressEntity passed as the "add" extra
 * pre-fills the fields. The area is picked in AreaSelectActivity and read back in onResume from a
 * sticky AreaEntity on the event bus. Saving builds a new AddressEntity from the fields and sends
 * it with MallMainFactory.editAddress.
 */
package com.elvatra.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.mall.BaseMallActivity;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.more.AreaSelectActivity;
import com.elvatra.petk.factory.MallMainFactory;
import com.elvatra.petk.model.AreaEntity;
import com.elvatra.petk.model.mall.AddressEntity;
import com.elvatra.yanyu.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.mall_activity_edit_address)
public class EditAddressActivity extends BaseMallActivity {

    @ViewInject(R.id.et_address)
    protected TextView etAddress;
    @ViewInject(R.id.et_receiptName)
    protected EditText etReceiptName;
    @ViewInject(R.id.et_postNum)
    protected EditText etPostNum;
    @ViewInject(R.id.et_street)
    protected EditText etStreet;
    @ViewInject(R.id.et_mobile)
    protected EditText etMobile;

    private AddressEntity address;

    /**
     * Area id to save: set from the passed address in showAdd, and replaced by any area read from
     * the bus in onResume.
     */
    private String areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBtn_rightText(getString(R.string.save));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            setTitle(bundle.getString("title"));
            address = (AddressEntity) bundle.getSerializable("add");
            if (address != null)
                showAdd();
        }

    }

    @Override
    public void onBtnClick(View view) {
        super.onBtnClick(view);
        switch (view.getId()) {
            case R.id.btn_address:
                startActivity(new Intent(this, AreaSelectActivity.class));
                break;
            case R.id.btn_right:
                // Fields are copied into a fresh entity; the existing address contributes only its
                // key_id as the address id, so without one no address id is sent.
                AddressEntity ads = new AddressEntity();
                ads.setMobile(etMobile.getText().toString());
                ads.setName(etReceiptName.getText().toString());
                ads.setPost_code(etPostNum.getText().toString());
                ads.setTown_profile(etStreet.getText().toString());
                ads.setArea_id(areaId);
                if (address != null && !TextUtils.isEmpty(address.getKey_id())) {
                    ads.setAddress_id(address.getKey_id());
                }
                // Mobile, name, postcode and the area label must be non-empty; the street field is
                // not checked. For example, a blank postcode shows the fill-in-all toast and sends
                // nothing.
                if (!TextUtils.isEmpty(etMobile.getText().toString()) && !TextUtils.isEmpty(etReceiptName.getText().toString())
                        && !TextUtils.isEmpty(etPostNum.getText().toString()) && !TextUtils.isEmpty(etAddress.getText().toString())) {
                    MallMainFactory.editAddress(this, ads);
                } else {
                    XToastUtil.showToast(this, getString(R.string.input_all_info));
                }
                break;
        }
    }

    private void showAdd() {
        etMobile.setText(address.getMobile());
        etReceiptName.setText(address.getName());
        etPostNum.setText(address.getPost_code());
        etStreet.setText(address.getTown_profile());
        etAddress.setText(address.getArea_name_list());
        // Keeps the existing area id, so saving without picking a new area still sends it.
        areaId = address.getArea_id();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A sticky AreaEntity, if present, replaces the shown area and areaId; removing it
        // afterwards means it is applied once and not again on the next resume.
        AreaEntity areaEntity = EventBus.getDefault().getStickyEvent(AreaEntity.class);
        if (areaEntity != null) {
            etAddress.setText(areaEntity.getArea_name());
            areaId = areaEntity.getArea_id();
            //清理
            EventBus.getDefault().removeStickyEvent(areaEntity);
        }
    }
}
