// Stand-in for the SmallChart library (com.github.Idtk:SmallChart), which no registry here serves:
// one line of a LineChart, its points and how it is painted.
package com.idtk.smallchart.data;

import android.graphics.Color;
import android.graphics.PointF;

import com.idtk.smallchart.interfaces.iData.ILineData;

import java.util.ArrayList;

public class LineData implements ILineData {
    private ArrayList<PointF> value = new ArrayList<>();
    private int color = Color.BLACK;
    private int inColor = Color.WHITE;
    private float paintWidth = 2;
    private float textSize = 20;
    private boolean isTextSize = true;

    @Override
    public ArrayList<PointF> getValue() {
        return value;
    }

    public void setValue(ArrayList<PointF> value) {
        this.value = value;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getInColor() {
        return inColor;
    }

    public void setInColor(int inColor) {
        this.inColor = inColor;
    }

    @Override
    public float getPaintWidth() {
        return paintWidth;
    }

    public void setPaintWidth(float paintWidth) {
        this.paintWidth = paintWidth;
    }

    @Override
    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public boolean getIsTextSize() {
        return isTextSize;
    }

    public void setIsTextSize(boolean isTextSize) {
        this.isTextSize = isTextSize;
    }
}
