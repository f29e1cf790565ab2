/*
 * Checks the chart screens reached from the dashboard's Charts button: a bar chart with fixed
 * monthly values, the training-summary bar chart with its searchable list, the radar chart, the
 * pie chart and the all-in-one chart. Server-fed charts fill in asynchronously, so each test waits
 * until the chart has data before it reads the first data set through values.
 */
package com.lanvevo.beneficiary_management;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.Entry;
import com.lanvevo.beneficiary_management.Chart.BarChartActivity;
import com.lanvevo.beneficiary_management.Chart.BarChartTrnSumActivity;
import com.lanvevo.beneficiary_management.Chart.ChartMainActivity;
import com.lanvevo.beneficiary_management.Chart.Chart_All_Activity;
import com.lanvevo.beneficiary_management.Chart.PieChartActivity;
import com.lanvevo.beneficiary_management.Chart.RadarChartTrnSumActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.view.PieChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChartTest extends AppTest {

    private ChartMainActivity charts() throws Exception {
        return open(home(), R.id.btnCharts, ChartMainActivity.class);
    }

    /** The values of the chart's first data set, in entry order. */
    private static List<Float> values(Chart<?> chart) {
        List<Float> values = new ArrayList<>();
        for (Entry entry : chart.getData().getDataSets().get(0).getYVals()) values.add(entry.getVal());
        return values;
    }

    @Test
    public void fixedBarChartShowsATappedBar() throws Exception {
        BarChartActivity screen = open(charts(), R.id.btnBarChart, BarChartActivity.class);
        BarChart chart = screen.findViewById(R.id.barChart);
        assertEquals(Arrays.asList("Dec", "Nov", "Oct", "Sep", "Aug", "Jul", "Jun", "May", "Apr", "Mar", "Feb", "Jan"), chart.getData().getXVals());
        // The twelve months run from December back to January, and the six values repeat once.
        assertEquals(Arrays.asList(8f, 2f, 5f, 20f, 15f, 19f, 8f, 2f, 5f, 20f, 15f, 19f), values(chart));
        // A click with no touch point is expected to show the first bar's entry, index 0 with
        // value 8, in the text view.
        chart.performClick();
        assertTrue(((TextView) screen.findViewById(R.id.txtBarChartDataShow)).getText().toString().startsWith("Entry Entry, xIndex: 0 val: 8.0 Int : 0"));
    }

    @Test
    public void trainingSummaryBarsListAndRadarShowTheServersRows() throws Exception {
        ChartMainActivity main = charts();
        BarChartTrnSumActivity summary = open(main, R.id.btnBarChartTrnSum, BarChartTrnSumActivity.class);
        final BarChart chart = summary.findViewById(R.id.chart);
        final ListView list = summary.findViewById(R.id.listView3);
        // Both views are filled only after the server replies, so the test waits until each has
        // content.
        await(() -> chart.getData() != null && list.getAdapter() != null);
        List<String> titles = chart.getData().getXVals();
        assertEquals(Arrays.asList("CMAM Basic Training", "CMAM Refresher", "IYCF Counselling"), titles);
        List<Float> scores = values(chart);
        // TrainingTest adds new participants to the first title on the shared backend; the seed gives it 4.
        assertTrue(scores.get(0) >= 4);
        // The other two titles are not changed by other tests, so their seeded count of 3 is
        // exact.
        assertEquals(Arrays.asList(3f, 3f), scores.subList(1, 3));
        // Each list row is the title, a colon and the score rounded to a whole number; for
        // example, a score of 3.0 gives IYCF Counselling:3.
        for (int i = 0; i < 3; i++) assertEquals(titles.get(i) + ":" + Math.round(scores.get(i)), list.getItemAtPosition(i));

        ((EditText) summary.findViewById(R.id.txtSearch)).setText("IYCF");
        // Typing in the search box filters the list, and only one title contains IYCF.
        await(() -> list.getCount() == 1);
        assertEquals("IYCF Counselling:3", list.getItemAtPosition(0));

        final RadarChart radar = open(main, R.id.btnBarChart2, RadarChartTrnSumActivity.class).findViewById(R.id.chartr);
        await(() -> radar.getData() != null);
        // The radar chart must carry the same scores, in the same order, as the bar chart.
        assertEquals(scores, values(radar));
    }

    @Test
    public void radarPutsEachTrainingOnItsOwnAxis() throws Exception {
        final RadarChart radar = open(charts(), R.id.btnBarChart2, RadarChartTrnSumActivity.class).findViewById(R.id.chartr);
        await(() -> radar.getData() != null);
        assertEquals(Arrays.asList("CMAM Basic Training", "CMAM Refresher", "IYCF Counselling"), radar.getData().getXVals());
        List<Integer> axes = new ArrayList<>();
        for (Entry entry : radar.getData().getDataSets().get(0).getYVals()) axes.add(entry.getXIndex());
        // Each training gets its own x index, so three titles give axes 0, 1 and 2 instead of all
        // sharing one.
        assertEquals(Arrays.asList(0, 1, 2), axes);
    }

    @Test
    public void pieChartAndAllInOneChartsShowTheirData() throws Exception {
        ChartMainActivity main = charts();
        PieChartActivity pie = open(main, R.id.btnPieChart, PieChartActivity.class);
        assertEquals(5, ((PieChartView) pie.findViewById(R.id.chartPie)).getPieChartData().getValues().size());
        ((Spinner) pie.findViewById(R.id.spinner1)).setSelection(2, false);
        // Selecting the third spinner item posts a toast naming the chosen user, and settle lets
        // that toast appear.
        settle();
        assertEquals("Selected User: Carl Tester", ShadowToast.getTextOfLatestToast());

        final BarChart bars = open(main, R.id.btnChartAll, Chart_All_Activity.class).findViewById(R.id.idBarChart);
        await(() -> bars.getData() != null);
        // Participations per month; TrainingTest's new participants fall in 2030, after these.
        assertEquals(Arrays.asList("2019-03", "2019-07", "2019-11"), bars.getData().getXVals().subList(0, 3));
        // The first three months hold 4, 3 and 3 participations.
        assertEquals(Arrays.asList(4f, 3f, 3f), values(bars).subList(0, 3));
    }
}
