package com.elvatra.petk.base;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for activities with @Subscribe methods: registered with EventBus once the views are
 * injected, unregistered when destroyed.
 */
public class BaseEventBusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LoginActivity unregisters itself too, after this; a second unregister only logs.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
