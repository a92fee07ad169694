// Stand-in for the SmallChart library (com.github.Idtk:SmallChart), which no registry here serves:
// a view that draws x and y axes from 0 to the largest value of all lines (five steps each, with
// their units at the ends) and each line as a polyline with ringed points and, if asked, the
// y value above each point.
package com.idtk.smallchart.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import com.idtk.smallchart.interfaces.iData.ILineData;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LineChart extends View {
    private static final int STEPS = 5;

    private ArrayList<ILineData> dataList = new ArrayList<>();
    private String xAxisUnit = "";
    private String yAxisUnit = "";
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat format = new DecimalFormat("0.#");

    public LineChart(Context context) {
        super(context);
        axisPaint.setColor(Color.GRAY);
        axisPaint.setStrokeWidth(2);
        axisPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setXAxisUnit(String unit) {
        xAxisUnit = unit;
        invalidate();
    }

    public void setYAxisUnit(String unit) {
        yAxisUnit = unit;
        invalidate();
    }

    public void setDataList(ArrayList<ILineData> dataList) {
        this.dataList = dataList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxX = 0;
        float maxY = 0;
        for (ILineData line : dataList) {
            for (PointF p : line.getValue()) {
                maxX = Math.max(maxX, p.x);
                maxY = Math.max(maxY, p.y);
            }
        }
        if (maxX <= 0) {
            maxX = 1;
        }
        if (maxY <= 0) {
            maxY = 1;
        }
        float text = axisPaint.getTextSize();
        float left = text * 3;
        float top = text * 2;
        float right = getWidth() - text * 2;
        float bottom = getHeight() - text * 2;
        if (right <= left || bottom <= top) {
            return;
        }
        float scaleX = (right - left) / maxX;
        float scaleY = (bottom - top) / maxY;

        // Axes, steps and units.
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        canvas.drawLine(left, bottom, left, top, axisPaint);
        axisPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 1; i <= STEPS; i++) {
            float x = left + (right - left) * i / STEPS;
            canvas.drawLine(x, bottom, x, bottom - text / 3, axisPaint);
            canvas.drawText(format.format(maxX * i / STEPS), x, bottom + text * 1.2f, axisPaint);
        }
        canvas.drawText("0", left, bottom + text * 1.2f, axisPaint);
        canvas.drawText(yAxisUnit, left, top - text / 2, axisPaint);
        axisPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 1; i <= STEPS; i++) {
            float y = bottom - (bottom - top) * i / STEPS;
            canvas.drawLine(left, y, left + text / 3, y, axisPaint);
            canvas.drawText(format.format(maxY * i / STEPS), left - text / 3, y + text / 3, axisPaint);
        }
        axisPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(xAxisUnit, right + text / 3, bottom + text / 3, axisPaint);

        // Lines.
        for (ILineData line : dataList) {
            ArrayList<PointF> points = line.getValue();
            if (points.isEmpty()) {
                continue;
            }
            float width = line.getPaintWidth();
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                float x = left + points.get(i).x * scaleX;
                float y = bottom - points.get(i).y * scaleY;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(width);
            linePaint.setColor(line.getColor());
            canvas.drawPath(path, linePaint);
            linePaint.setTextSize(line.getTextSize());
            linePaint.setTextAlign(Paint.Align.CENTER);
            for (PointF p : points) {
                float x = left + p.x * scaleX;
                float y = bottom - p.y * scaleY;
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(line.getColor());
                canvas.drawCircle(x, y, width * 2, linePaint);
                linePaint.setColor(line.getInColor());
                canvas.drawCircle(x, y, width, linePaint);
                if (line.getIsTextSize()) {
                    linePaint.setColor(line.getColor());
                    canvas.drawText(format.format(p.y), x, y - width * 3, linePaint);
                }
            }
        }
    }
}
