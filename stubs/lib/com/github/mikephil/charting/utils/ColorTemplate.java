// Stand-in for MPAndroidChart (2.x API), written from this app's calls to it: it keeps the data it is given and draws nothing.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {0xFFD81B60, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5};
}
