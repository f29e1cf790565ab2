// Stand-in for MPAndroidChart (2.x API), written from this app's calls to it: it keeps the data it is given and draws nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarDataSet extends DataSet<Entry> implements IRadarDataSet {

    public RadarDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * Ignored; MPAndroidChart then fills the radar area.
     */
    public void setDrawFilled(boolean filled) {
    }
}
