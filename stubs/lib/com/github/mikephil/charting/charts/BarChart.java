// Stand-in for MPAndroidChart (2.x API), written from this app's calls to it: it keeps the data it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;

public class BarChart extends Chart<BarData> {

    private final Legend legend = new Legend();

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * These setters are empty, so the settings have no effect here.
     */
    public void setDescriptionPosition(float x, float y) {
    }

    public void setDescriptionColor(int color) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setBorderWidth(float width) {
    }
}
