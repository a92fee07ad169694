/*
 * Builds the discover tab. Six tiles each open a circle-related activity, and four of them also
 * show and clear red-dot counts. Counts arrive as RedDotEntity events on the main thread through
 * the default EventBus, which the fragment is subscribed to from onCreate to onDestroy. Tapping a
 * tile that has a count calls MyFamliyFactory.cancelRedDot with a key matching the getter that
 * feeds that tile. The event handler writes to tile fields that are only set in onCreateView, so
 * it relies on the view having been created.
 */
package com.elvatra.petk.fragment.mainPage;

import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.circle.ExerciseActivity;
import com.elvatra.petk.activity.circle.MyCircleActivity;
import com.elvatra.petk.activity.circle.MyFollowActivity;
import com.elvatra.petk.activity.circle.NewsActivity;
import com.elvatra.petk.activity.circle.PetCareActivity;
import com.elvatra.petk.activity.circle.TrainActivity;
import com.elvatra.petk.factory.MyFamliyFactory;
import com.elvatra.petk.model.RedDotEntity;
import com.elvatra.petk.view.TextImgView;
import com.elvatra.yanyu.utils.SystemBarTintManager;
import com.elvatra.yanyu.view.FontIconView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment extends Fragment implements View.OnClickListener {
    /**
     * Root returned from onCreateView. Both init methods look their views up in it, so it must be
     * inflated before they run.
     */
    private View view;
    private TextImgView circle;
    private TextImgView news;
    private TextImgView interest;
    private TextImgView petNurss;
    private TextImgView train;
    private TextImgView exercise;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes on the root are not resolved against the
        // container.
        view = inflater.inflate(R.layout.fragment_find, null);
        initTop();
        initView();
        return view;
    }

    private void initView() {
        circle = view.findViewById(R.id.circle);
        news = view.findViewById(R.id.news);
        petNurss = view.findViewById(R.id.petNurss);
        exercise = view.findViewById(R.id.exercise);
        train = view.findViewById(R.id.train);
        interest = view.findViewById(R.id.interest);
        circle.setOnClickListener(this);
        news.setOnClickListener(this);
        interest.setOnClickListener(this);
        petNurss.setOnClickListener(this);
        train.setOnClickListener(this);
        exercise.setOnClickListener(this);
    }

    private void initTop() {
        FontIconView btn_left = view.findViewById(R.id.btn_left);
        FontIconView tv_title = view.findViewById(R.id.fi_title);
        // This is a top-level tab, so there is no back button and only the title is set.
        btn_left.setVisibility(View.GONE);
        tv_title.setText(getString(R.string.find));
        // From KitKat on, the statusBar placeholder view is given the status bar height reported
        // by SystemBarTintManager, so the content below it is pushed down by that height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.findViewById(R.id.statusBar).getLayoutParams();
            layoutParams.height = tintManager.getConfig().getStatusBarHeight();
            view.findViewById(R.id.statusBar).setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle:
                startActivity(new Intent(getActivity(), MyCircleActivity.class));
                // Key "2" matches getA2, whose count this tile shows in onEvent.
                MyFamliyFactory.cancelRedDot(getActivity(), "2", null);
                break;
            case R.id.interest:
                // The interest and pet-care tiles show no count, so they clear nothing.
                startActivity(new Intent(getActivity(), MyFollowActivity.class));
                break;
            case R.id.news:
                startActivity(new Intent(getActivity(), NewsActivity.class));
                MyFamliyFactory.cancelRedDot(getActivity(), "3", null);
                break;
            case R.id.petNurss:
                startActivity(new Intent(getActivity(), PetCareActivity.class));
                break;
            case R.id.train:
                startActivity(new Intent(getActivity(), TrainActivity.class));
                MyFamliyFactory.cancelRedDot(getActivity(), "4", null);
                break;
            case R.id.exercise:
                startActivity(new Intent(getActivity(), ExerciseActivity.class));
                MyFamliyFactory.cancelRedDot(getActivity(), "5", null);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedDotEntity redDotEntity) {  //红点提示
        // Each count is turned into a string with "" + value. A4 goes to train and A5 to exercise,
        // matching the keys their clicks cancel.
        circle.setNum("" + redDotEntity.getA2());
        news.setNum("" + redDotEntity.getA3());
        exercise.setNum("" + redDotEntity.getA5());
        train.setNum("" + redDotEntity.getA4());
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, mirroring the register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
