// Stand-in for MPAndroidChart (2.x API), written from this app's calls to it: it keeps the data it is given and draws nothing.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

public class ScatterData extends ChartData<ScatterDataSet> {

    public ScatterData(List<String> xVals, ScatterDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }
}
