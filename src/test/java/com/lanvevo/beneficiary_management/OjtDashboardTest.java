/*
 * Drives the OJT dashboard, its record list and the monitoring screen with the shared AppTest
 * helpers (open, pick, await, awaitEquals, settle). The chart helper turns a bar or line chart
 * into a single "label=value" string, so a whole dataset is compared in one assertion. Charts and
 * lists fill asynchronously, so every selection is followed by awaitEquals or settle before any
 * plain assertEquals. The dashboard is checked online, offline after a sync, and with two phase
 * boxes ticked quickly, where only the last range may be drawn. The record list is checked against
 * the server's row count, and the monitoring screen against periods computed from YearMonth.now().
 */
package com.lanvevo.beneficiary_management;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.lanvevo.beneficiary_management.OJT_Management.OJTDashboardActivity;
import com.lanvevo.beneficiary_management.OJT_Management.OJTDatasetAdapter;
import com.lanvevo.beneficiary_management.OJT_Management.OJTMonitoringActivity;

import org.junit.Test;

import java.time.YearMonth;

import static org.junit.Assert.assertEquals;

/** OJT dashboard (job 12), record list (job 13) and monitoring (job 14) over the seed's visits before 2021. */
public class OjtDashboardTest extends AppTest {

    /** A chart's entries as "label=value ...". */
    private static String chart(Activity a, int id) {
        // Only the first dataset is read; each entry's x index is looked up in getXVals to find
        // its label.
        ChartData<?> d = ((Chart<?>) a.findViewById(id)).getData();
        // getData stays null until a loader has drawn, so null is returned and awaitEquals keeps
        // polling instead of throwing.
        if (d == null) return null;
        StringBuilder s = new StringBuilder();
        // Values are cast to int, so an entry of 2.0 under a month label reads as "month=2", and
        // entries keep their dataset order.
        for (Entry e : d.getDataSets().get(0).getYVals()) s.append(d.getXVals().get(e.getXIndex())).append('=').append((int) e.getVal()).append(' ');
        return s.toString().trim();
    }

    /**
     * The default month chart, shared by three tests: its counts 1+1+2 add up to the 4 of the
     * institute chart and of the offline "Total OJT: 4".
     */
    private static final String ACF_OTP_01 = "2017-09=1 2019-11=1 2019-12=2";

    @Test
    public void monthChartAndTotalsMatchTheSeedOnlineAndAPhaseReloadsThem() throws Exception {
        OJTDashboardActivity dash = open(home(), R.id.btnOJTDashboard, OJTDashboardActivity.class);
        // Only the bar chart is polled; the line chart is asserted at once because by then it
        // holds the same entries.
        awaitEquals(ACF_OTP_01, () -> chart(dash, R.id.idBarChart));
        assertEquals(ACF_OTP_01, chart(dash, R.id.idLineChart));
        awaitEquals("ALL_IP: Total OJT: 12: Male: 13, Female: 18", () -> text(dash, R.id.txtBenInfo));
        // The next choice waits for every chart of this one: the loaders share their lists
        awaitEquals("Demo User=2 Rahim Uddin=2", () -> chart(dash, R.id.idBarChartSTOWise));
        awaitEquals("ACF=4", () -> chart(dash, R.id.idBarChartIPWise));
        // With facility ALL the month counts (1+1+1+1+1+1+4+1+1) add up to 12, the same as "Total
        // OJT: 12" in the summary above, and the STO chart gives 4+4+4.
        pick(dash, R.id.idSpnrFacilityId, "ALL_Facility_ID");
        awaitEquals("2017-09=1 2018-03=1 2018-11=1 2019-04=1 2019-09=1 2019-11=1 2019-12=4 2020-01=1 2020-02=1", () -> chart(dash, R.id.idBarChart));
        awaitEquals("Demo User=4 Karima Begum=4 Rahim Uddin=4", () -> chart(dash, R.id.idBarChartSTOWise));

        // The click sets both date fields at once, so they are asserted without waiting; the
        // reload then keeps three months of 1 each, which is the "Total OJT: 3" below.
        dash.findViewById(R.id.chkPhase1).performClick();
        assertEquals("2017-09-01..2019-02-28", text(dash, R.id.txtEvntStartDte) + ".." + text(dash, R.id.txtEvntEndDte));
        awaitEquals("2017-09=1 2018-03=1 2018-11=1", () -> chart(dash, R.id.idBarChart));
        assertEquals("2017-09=1 2018-03=1 2018-11=1", chart(dash, R.id.idLineChart));
        awaitEquals("ALL_IP: Total OJT: 3: Male: 3, Female: 6", () -> text(dash, R.id.txtBenInfo));
    }

    @Test
    public void twoPhaseTicksBeforeTheRepliesDrawOnlyTheLastRange() throws Exception {
        OJTDashboardActivity dash = open(home(), R.id.btnOJTDashboard, OJTDashboardActivity.class);
        awaitEquals(ACF_OTP_01, () -> chart(dash, R.id.idBarChart));
        awaitEquals("Demo User=2 Rahim Uddin=2", () -> chart(dash, R.id.idBarChartSTOWise));
        awaitEquals("ACF=4", () -> chart(dash, R.id.idBarChartIPWise));
        // Both boxes ticked at once: phase 1's reload is still on its way when phase 2's starts
        dash.findViewById(R.id.chkPhase1).performClick();
        dash.findViewById(R.id.chkPhase2).performClick();
        assertEquals("2017-09-01..2020-02-29", text(dash, R.id.txtEvntStartDte) + ".." + text(dash, R.id.txtEvntEndDte));
        // Two settle rounds, one per queued reload, so both replies have been handled before the
        // charts are read; the charts must then match the first load and not the phase-1 subset.
        settle();
        settle();
        assertEquals(ACF_OTP_01, chart(dash, R.id.idBarChart));
        assertEquals(ACF_OTP_01, chart(dash, R.id.idLineChart));
        assertEquals("Demo User=2 Rahim Uddin=2", chart(dash, R.id.idBarChartSTOWise));
        assertEquals("ACF=4", chart(dash, R.id.idBarChartIPWise));
    }

    @Test
    public void offlineChartsComeFromTheLocalStoreAndOneStoShowsOnlyItsVisits() throws Exception {
        // sync fills the local store while online; offline mode then forces the dashboard to read
        // from it.
        sync();
        // The home screen is built before going offline, and the dashboard is opened from it
        // afterwards.
        DashboardActivity home = home();
        offline();
        OJTDashboardActivity dash = open(home, R.id.btnOJTDashboard, OJTDashboardActivity.class);
        awaitEquals(ACF_OTP_01, () -> chart(dash, R.id.idBarChart));
        assertEquals(ACF_OTP_01, chart(dash, R.id.idLineChart));
        // The offline summary has no "ALL_IP:" prefix, and its 4 equals the sum of the default
        // month chart.
        assertEquals("Total OJT: 4: Male: 2, Female: 7", text(dash, R.id.txtBenInfo));

        // One STO: its facilities reload and the first one is chosen
        pick(dash, R.id.spnrSTO, "Rahim Uddin");
        // Two months of 1 each, which matches "Total OJT: 2" on the next line.
        awaitEquals("2017-09=1 2019-12=1", () -> chart(dash, R.id.idBarChart));
        assertEquals("Total OJT: 2: Male: 2, Female: 4", text(dash, R.id.txtBenInfo));
        // OJT type, IP and facility ALL with that STO: all of its visits, none of the others'
        pick(dash, R.id.idSpnrFacilityId, "ALL_Facility_ID");
        // 1+1+2 = 4 visits, all under the one STO, so the STO chart has a single bar of 4.
        awaitEquals("2017-09=1 2019-04=1 2019-12=2", () -> chart(dash, R.id.idBarChart));
        assertEquals("Rahim Uddin=4", chart(dash, R.id.idBarChartSTOWise));
        assertEquals("Total OJT: 4: Male: 5, Female: 6", text(dash, R.id.txtBenInfo));
    }

    @Test
    public void recordListShowsOneRowPerServerRecord() throws Exception {
        OJTDashboardActivity dash = open(home(), R.id.btnOJTDashboard, OJTDashboardActivity.class);
        OjtListViewMainActivity records = open(dash, R.id.btnOJTMngmnt, OjtListViewMainActivity.class);
        ListView list = records.findViewById(R.id.lvOjtList);
        OJTDatasetAdapter adapter = (OJTDatasetAdapter) list.getAdapter();
        // The adapter fills asynchronously; its count is compared only once it is non-zero.
        await(() -> adapter.getCount() > 0);
        // The same page is queried directly with an empty JSON body, so the list must hold exactly
        // one row per server record.
        assertEquals(OjtEntryTest.server("getOJTDataList.php", "{}").length(), adapter.getCount());
        // A null convertView makes the adapter inflate a fresh row for position 0.
        View first = adapter.getView(0, null, list);
        assertEquals("ACF-OTP-01", ((TextView) first.findViewById(R.id.idFacilityID)).getText().toString());
        assertEquals("2017-09-14", ((TextView) first.findViewById(R.id.idVisitDte)).getText().toString());
    }

    private static String period(OJTMonitoringActivity mon) {
        // Joins the two monitoring date fields with "..", which is the format that YearMonth dates
        // print as in the assertions.
        return text(mon, R.id.idETStrtDate) + ".." + text(mon, R.id.idETEndDate);
    }

    @Test
    public void monitoringPeriodsCountBackFromTodaysMonth() throws Exception {
        OJTMonitoringActivity mon = open(home(), R.id.btnOJTMonitoring, OJTMonitoringActivity.class);
        // The expected periods come from the same clock month that the screen reads.
        YearMonth now = YearMonth.now(), last = now.minusMonths(1);
        // The default period is the whole current month, from day 1 to its last day.
        assertEquals(now.atDay(1) + ".." + now.atEndOfMonth(), period(mon));
        mon.findViewById(R.id.idRadioButtonLast_Month).performClick();
        assertEquals(last.atDay(1) + ".." + last.atEndOfMonth(), period(mon));
        mon.findViewById(R.id.idRadioButtonLast_Quarter).performClick();
        // Last quarter covers three whole months ending with last month: in month 5 it runs from
        // the start of month 2 to the end of month 4.
        assertEquals(now.minusMonths(3).atDay(1) + ".." + last.atEndOfMonth(), period(mon));
        mon.findViewById(R.id.idRadioButtonCurMonth).performClick();
        assertEquals(now.atDay(1) + ".." + now.atEndOfMonth(), period(mon));
    }

    @Test
    public void monitoringListsTheFacilitiesOfThePeriodForTheChosenInstitute() throws Exception {
        OJTMonitoringActivity mon = open(home(), R.id.btnOJTMonitoring, OJTMonitoringActivity.class);
        // The institute spinner is filled by a server reply; settle lets the load triggered by its
        // first selection finish before the date fields are overwritten.
        awaitEquals("[ACF, SCI]", () -> items(mon, R.id.idSpnrIPName).toString());
        settle();
        // A period set in the date fields, as the date pickers do, then an institute
        ((TextView) mon.findViewById(R.id.idETStrtDate)).setText("2019-11-01");
        ((TextView) mon.findViewById(R.id.idETEndDate)).setText("2020-01-31");
        pick(mon, R.id.idSpnrIPName, "SCI");
        awaitEquals("[Facility ID: SCI-OTP-01\nType : OTP;   OJT No: 1; Male: 1; Female: 1]", () -> items(mon, R.id.idListViewOJTMonitoringResult).toString());
        pick(mon, R.id.idSpnrIPName, "ACF");
        // ACF has two facilities in the period, with 3 and 1 visits; the summary adds them up as 4
        // visits, 1+2 = 3 male and 5+1 = 6 female.
        awaitEquals("[Facility ID: ACF-OTP-01\nType : OTP;   OJT No: 3; Male: 1; Female: 5, "
                + "Facility ID: ACF-OTP-02\nType : OTP;   OJT No: 1; Male: 2; Female: 1]", () -> items(mon, R.id.idListViewOJTMonitoringResult).toString());
        // The summary: the facilities and their totals
        awaitEquals("Type : OTP;   Facilities: 2; OJT No: 4; Male: 3; Female: 6", () -> text(mon, R.id.tvResult));
    }

    @Test
    public void monitoringPreviewBeforeTheInstitutesHaveLoadedLoadsNothing() throws Exception {
        // The home screen is built while online, and only the monitoring screen opens offline,
        // where the institute list cannot arrive.
        DashboardActivity home = home();
        offline();
        OJTMonitoringActivity mon = open(home, R.id.btnOJTMonitoring, OJTMonitoringActivity.class);
        // Preview is pressed while no institute is selected; the OJT type spinner must stay empty.
        mon.findViewById(R.id.btnPreview).performClick();
        settle();
        assertEquals("[]", items(mon, R.id.idSpnrOJTType).toString());
    }
}
