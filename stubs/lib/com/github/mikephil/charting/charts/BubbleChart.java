// Stand-in for MPAndroidChart (2.x API), written from this app's calls to it: it keeps the data it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain View here; keeps no chart data.
 */
public class BubbleChart extends View {

    public BubbleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(String desc) {
    }
}
