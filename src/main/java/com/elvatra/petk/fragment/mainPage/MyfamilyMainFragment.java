/*
 * The id_content container first holds MyfamilyFragment. When a tab 2 MyFamileTabEvent that
 * carries a pet arrives on the main thread, the pet page replaces that fragment in a back-stack
 * transaction. Registration lasts from onCreate to onDestroy, so events arrive even while the view
 * is gone.
 */
package com.elvatra.petk.fragment.mainPage;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.petk.R;
import com.elvatra.petk.model.event.MyFamileTabEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页/家族 tab: shows the family list (MyfamilyFragment); a tapped pet (MyFamileTabEvent tab 2)
 * opens its page (MyYoungMistressFragment) on the activity's back stack, which back pops.
 */
public class MyfamilyMainFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate, not onCreateView, pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_myyoung, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a restore the fragment manager brings back the old content itself, so adding only
        // when the container is empty avoids a second MyfamilyFragment.
        if (getFragmentManager().findFragmentById(R.id.id_content) == null) {
            getFragmentManager().beginTransaction().add(R.id.id_content, new MyfamilyFragment()).commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyFamileTabEvent event) {
        // Events for other tabs, or events without a pet, are ignored.
        if (event.tab == MyFamileTabEvent.EVENT_TO_TAB2 && event.patInfoEntity != null) {
            MyYoungMistressFragment fragment = new MyYoungMistressFragment();
            fragment.setPat(event.patInfoEntity);
            getFragmentManager().beginTransaction()
                    .replace(R.id.id_content, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown again, the add chain (sticky MyFamileTabEvent tab 3) has closed: a later add stays open.
        EventBus.getDefault().removeStickyEvent(MyFamileTabEvent.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
