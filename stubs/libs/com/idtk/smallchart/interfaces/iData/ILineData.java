// Stand-in for the SmallChart library (com.github.Idtk:SmallChart), which no registry here serves:
// what LineChart reads from one line.
package com.idtk.smallchart.interfaces.iData;

import android.graphics.PointF;

import java.util.ArrayList;

public interface ILineData {
    ArrayList<PointF> getValue();

    /** Colour of the line and of the points' rims. */
    int getColor();

    /** Colour inside the points' rims. */
    int getInColor();

    float getPaintWidth();

    float getTextSize();

    /** Whether each point's y value is written beside it. */
    boolean getIsTextSize();
}
