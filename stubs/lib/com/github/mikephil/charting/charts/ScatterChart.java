// Stand-in for MPAndroidChart (2.x API), written from this app's calls to it: it keeps the data it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ScatterData;

public class ScatterChart extends Chart<ScatterData> {

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
