// Stand-in for MPAndroidChart (2.x API), written from this app's calls to it: it keeps the data it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {

    private T data;
    private OnChartValueSelectedListener selectionListener;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        selectionListener = l;
    }

    // A tap selects the first entry of the first data set.
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (selectionListener == null || data == null || data.getDataSets().isEmpty()) {
            return handled;
        }
        List<? extends Entry> entries = data.getDataSets().get(0).getYVals();
        if (entries.isEmpty()) {
            return handled;
        }
        Entry e = entries.get(0);
        // The library reports the touched entry; this always reports entry 0 of data set 0.
        selectionListener.onValueSelected(e, 0, new Highlight(e.getXIndex(), 0));
        return true;
    }

    /**
     * Empty here, as are the text size and animation calls below.
     */
    public void setDescription(String desc) {
    }

    public void setDescriptionTextSize(float size) {
    }

    public void animateY(int durationMillis) {
    }
}
