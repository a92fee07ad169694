/*
 * An activity with no layout or behaviour beyond what BaseActivity.onCreate sets up.
 */
package com.elvatra.petk.activity.myLord;

import android.os.Bundle;

import com.elvatra.petk.base.BaseActivity;

public class xiaozhuNewBianhuaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
