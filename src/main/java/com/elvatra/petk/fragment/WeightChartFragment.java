/*
 * Plots a pet's weight over time as a line chart, built from the same List<HeightEntity> events
 * that feed the height chart. onEvent stores the incoming list and calls loadData, which replaces
 * any earlier LineChart in froot with a new one. Points are days since the first plotted record
 * against weight, preceded by a transparent helper line from getCurveData. An empty or missing
 * list yields only the helper line, sized from 30 and 80.
 */
package com.elvatra.petk.fragment;

import android.app.Fragment;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvatra.petk.R;
import com.elvatra.petk.model.lord.HeightEntity;
import com.elvatra.yanyu.utils.XViewUtil;
import com.elvatra.yanyu.view.FontIconView;
import com.idtk.smallchart.chart.LineChart;
import com.idtk.smallchart.data.LineData;
import com.idtk.smallchart.interfaces.iData.ILineData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeightChartFragment extends Fragment {
    private View view;
    private LinearLayout froot;

    private LineChart curveChart;
    private LineData mCurveData_A;

    private ArrayList<PointF> mPointArrayList_A = new ArrayList<PointF>();
    private ArrayList<ILineData> lineDatas = new ArrayList<ILineData>();
    private List<HeightEntity> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chart, null);
        initview();
        return view;
    }

    private void initview() {
        FontIconView tv_title = view.findViewById(R.id.fi_title);
        tv_title.setText(getString(R.string.heightLine));
        froot = view.findViewById(R.id.froot);
    }

    private void loadData() {
        // A fresh chart is created for each event and the old one is taken out first, so froot
        // never holds more than one chart from this method.
        froot.removeView(curveChart);
        curveChart = new LineChart(getActivity());
        curveChart.setYAxisUnit(getString(R.string.weight_kg));
        curveChart.setXAxisUnit("天");
        if (list != null && list.size() > 0) {
            mPointArrayList_A = new ArrayList<PointF>();
            mCurveData_A = new LineData();
            mCurveData_A.setValue(new ArrayList<PointF>());
            mCurveData_A.setColor(getResources().getColor(R.color.colorPrimary));
            mCurveData_A.setPaintWidth(XViewUtil.dip2px(getActivity(), 2));
            mCurveData_A.setTextSize(XViewUtil.dip2px(getActivity(), 10));
            long oneTime = -1;
            float maxX = 0;
            float maxY = 0;
            // Iterates backwards, so the entry at the highest index fixes oneTime and sits at day
            // 0.
            for (int i = list.size() - 1; i >= 0; i--) {
                HeightEntity vo = list.get(i);
                long time = 0;
                if (oneTime == -1) {
                    oneTime = vo.getAdd_time();
                }
                time = vo.getAdd_time() - oneTime;
                // add_time gaps are divided as seconds into whole days with truncation, so 432000
                // s gives 5 days and 100000 s gives 1.
                time = time / 60 / 60 / 24;// 间隔天数

                mPointArrayList_A.add(new PointF(time, vo.getWeightFloat()));
                if (maxY < vo.getWeightFloat()) {
                    maxY = vo.getWeightFloat();
                }
            }
            // Takes x from the final point added, which is list index 0. It equals the true
            // maximum only if that record is the newest.
            maxX = mPointArrayList_A.get(list.size() - 1).x;
            lineDatas = new ArrayList<ILineData>();
            // The helper line comes first in lineDatas. mCurveData_A receives its points after
            // being added, which is fine because the same object is referenced.
            lineDatas.add(getCurveData(maxX, maxY));
            lineDatas.add(mCurveData_A);
            mCurveData_A.setValue(mPointArrayList_A);
            curveChart.setDataList(lineDatas);
        } else {
            lineDatas = new ArrayList<ILineData>();
            // When there are no records, only the helper line is drawn, built from 30 and 80.
            lineDatas.add(getCurveData(30, 80));
            curveChart.setDataList(lineDatas);
        }

        froot.addView(curveChart, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Returns an invisible line with colour 0 for both stroke and fill and with text disabled. Its
     * 10 points run from (0, 0) up to 0.9 × (max + 10) on each axis. For example, maxX 30 and maxY
     * 80 give resX 40 and resY 90, so the last point is (36, 81).
     */
    private LineData getCurveData(float maxX, float maxY) {

        float resX = maxX + 10;
        float resY = maxY + 10;
        List<Float> yScales = new ArrayList<>();

        LineData mCurveData = new LineData();
        mCurveData.setColor(0);
        mCurveData.setInColor(0);
        mCurveData.setIsTextSize(false);
        ArrayList<PointF> mPointArrayList = new ArrayList<PointF>();

        for (int i = 0; i < 10; i++) {
            mPointArrayList.add(new PointF((i / 10.0f) * resX, (i / 10.0f) * resY));
        }

        mCurveData.setValue(mPointArrayList);
        return mCurveData;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<HeightEntity> heightEntities) {
        list = heightEntities;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
