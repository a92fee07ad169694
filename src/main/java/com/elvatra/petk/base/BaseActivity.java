/*
 * Base activity that adds nothing to XActivity; onCreate only calls super.
 */
package com.elvatra.petk.base;

import android.os.Bundle;

import com.elvatra.yanyu.activity.XActivity;

public class BaseActivity extends XActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
