// Stand-in for MPAndroidChart (2.x API), written from this app's calls to it: it keeps the data it is given and draws nothing.
package com.github.mikephil.charting.components;

public class Legend {

    /**
     * Empty here; does nothing.
     */
    public void setEnabled(boolean enabled) {
    }
}
