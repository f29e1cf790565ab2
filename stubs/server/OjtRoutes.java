// Part of the stand-in backend (StubServer.java): the OJT spinner lists, the OJT dashboard figures and OJT monitoring.
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each route reads its filters from the request body through Call.s, binds them as SQL parameters
 * and answers a server_response object; a key the body lacks comes back as null, and a column
 * compared with = to null matches no row.
 */
class OjtRoutes {

    /** Dashboard filters in the order of OJTDashboardActivity.loadCriteria: body key, its ALL_ value, column test. */
    static final String[][] CRITERIA = {
            {"ojtType", "ALL_OJT_Type", "ojt_type = ? "},
            {"instituteName", "ALL_IP", "IPName=? "},
            {"stoName", "ALL_STO_TC", "visitBy=? "},
            {"FacilityId", "ALL_Facility_ID", "FacilityId=? "}};

    /**
     * getOJTMonitoring and getOJTMonitoringSum share this clause, so the per-facility rows and
     * their total cover the same records; monitoringParams fills its five placeholders in order,
     * and BETWEEN keeps both end dates.
     */
    static final String MONITORING_WHERE = "WHERE IPName=? AND srvcCtgry=? AND ojt_type=? AND visitDate BETWEEN ? AND ? ";

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("getIPName.php", c -> {
            // String.valueOf turns a missing activityName into the text null, so the switch does
            // not throw and falls to the default case.
            switch (String.valueOf(c.s("activityName"))) {
                case "ojtDashboard":
                    if ("ALL_OJT_Type".equals(c.s("ojtType"))) {
                        // With every type chosen no parameter is bound; the literal row supplies
                        // the ALL_IP choice and, as the first SELECT, the InstituteName label for
                        // the whole union.
                        return sr("SELECT 'ALL_IP' AS InstituteName UNION ALL SELECT IPName FROM ojt_mng_tbl GROUP BY IPName ");
                    }
                    // Any other ojtType is bound as a parameter; if the body has none, only the
                    // ALL_IP row comes back.
                    return sr("SELECT 'ALL_IP' AS InstituteName UNION ALL SELECT IPName FROM ojt_mng_tbl WHERE ojt_type = ? GROUP BY IPName ", c.s("ojtType"));
                case "ojtMonitoring":
                    // There is no ALL_ row here: MONITORING_WHERE compares IPName with =, so an
                    // ALL_ value sent back would match no record.
                    return sr("SELECT IPName AS InstituteName FROM ojt_mng_tbl GROUP BY IPName");
                case "DashBoardCMAMActivity":
                    return sr("SELECT InstituteName FROM prtcpntt GROUP BY InstituteName");
                default:
                    return sr("SELECT InstituteName FROM otplistt WHERE CARESprvsn='Under Supervision' GROUP BY InstituteName ORDER BY InstituteName ASC");
            }
        });
        routes.put("getOJTType.php", c -> {
            switch (String.valueOf(c.s("activityName"))) {
                case "ojtDashboard":
                    return sr("SELECT 'ALL_OJT_Type' AS ojt_type UNION ALL SELECT ojt_type FROM ojt_mng_tbl WHERE careSprvsn='Under Supervision' GROUP BY ojt_type ");
                case "ojtMonitoring":
                    return sr("SELECT ojt_type FROM ojt_mng_tbl WHERE IPName=? GROUP BY ojt_type", c.s("instituteName"));
                default:
                    // SrvcType is renamed ojt_type so this answer has the same key as the other
                    // two cases.
                    return sr("SELECT SrvcType AS ojt_type FROM otplistt WHERE InstituteName = ? AND CARESprvsn='Under Supervision' GROUP BY SrvcType ORDER BY SrvcType ASC", c.s("instituteName"));
            }
        });
        routes.put("getSTOName.php", c -> {
            if ("ojtDashboard".equals(c.s("activityName"))) {
                List<Object> p = new ArrayList<>();
                // Only ojtType and instituteName narrow the visitor list; for example ojtType 'A'
                // with ALL_IP gives WHERE careSprvsn='Under Supervision' AND ojt_type = ? and one
                // parameter.
                String w = criteria(c, p, 2);
                // When neither filter applies, p stays empty and the whole WHERE is dropped,
                // careSprvsn test included; UNION removes duplicates, and ORDER BY sorts the
                // ALL_STO_TC row among the names.
                return sr("SELECT 'ALL_STO_TC' AS visitBy UNION SELECT visitBy FROM ojt_mng_tbl " + (p.isEmpty() ? "" : w) + "GROUP BY visitBy ORDER BY visitBy ASC", p.toArray());
            }
            // Outside the dashboard the list is every employee name whose user_level is below 3,
            // with no record filter.
            return sr("SELECT name AS visitBy FROM employee_data WHERE user_level<3 GROUP BY name ORDER BY name ASC");
        });
        routes.put("getFacility.php", c -> {
            if ("ojtDashboard".equals(c.s("activityName"))) {
                List<Object> p = new ArrayList<>();
                String w = criteria(c, p, 3);
                // Here the WHERE is kept even with no parameters, so the careSprvsn test always
                // applies; the first three filters narrow the facilities.
                return sr("SELECT 'ALL_Facility_ID' AS FacilityID UNION SELECT FacilityId FROM ojt_mng_tbl " + w + "GROUP BY FacilityId ORDER BY FacilityId ASC", p.toArray());
            }
            // All four values must be sent; a missing one is bound as null and the list is empty.
            return sr("SELECT FacilityID FROM otplistt WHERE InstituteName = ? AND SrvcType = ? AND CareSprvsn = ? AND CampNo = ? GROUP BY FacilityID ORDER BY FacilityID ASC",
                    c.s("instituteName"), c.s("FacilityType"), c.s("CareSprvsn"), c.s("campNo"));
        });
        // In getFacilityType, getFacilityCareSprvsn, getCampNo, getFacility and getBenList, each
        // route binds the values of the one before it plus one more, so the lists narrow step by
        // step.
        routes.put("getFacilityType.php", c -> sr("SELECT SrvcType FROM otplistt WHERE InstituteName = ? AND CARESprvsn='Under Supervision' GROUP BY SrvcType ORDER BY SrvcType ASC",
                c.s("instituteName")));
        // This list alone is sorted descending.
        routes.put("getFacilityCareSprvsn.php", c -> sr("SELECT CARESprvsn FROM otplistt WHERE InstituteName = ? AND SrvcType = ? GROUP BY CARESprvsn ORDER BY CARESprvsn DESC",
                c.s("instituteName"), c.s("FacilityType")));
        routes.put("getCampNo.php", c -> sr("SELECT CampNo FROM otplistt WHERE InstituteName = ? AND SrvcType = ? AND CareSprvsn = ? GROUP BY CampNo ORDER BY CampNo ASC",
                c.s("instituteName"), c.s("FacilityType"), c.s("CareSprvsn")));
        // EmplID is returned under the key PrticpntID, one row per EmplID.
        routes.put("getBenList.php", c -> sr("SELECT EmplID AS PrticpntID, PrtcpntName FROM prtcpntt WHERE InstituteName=? AND CampNo=? AND FacilityID=? GROUP BY EmplID",
                c.s("instituteName"), c.s("campNo"), c.s("FacilityId")));

        // The four figure routes differ only in the label they select and how they group;
        // strftime('%Y-%m') groups visits by year and month.
        routes.put("getMnthWiseOJTData.php", c -> figures(c, "SELECT strftime('%Y-%m',visitDate) AS OJTMnthYear,", " GROUP BY OJTMnthYear ORDER BY visitDate "));
        routes.put("getSTOWiseOJTData.php", c -> figures(c, "SELECT visitBy,", " GROUP BY visitBy "));
        routes.put("getIPWiseOJTData.php", c -> figures(c, "SELECT IPName,", " GROUP BY IPName "));
        // The ? in the select makes figures bind instituteName first, echoed back as the label;
        // without GROUP BY the sums collapse into one row, which SQLite still returns, with null
        // sums, when no record matches.
        routes.put("getBenOJTInfo.php", c -> figures(c, "SELECT ? AS InstituteName,", ""));

        // Gives one row per facility, each summing its visits' counts.
        routes.put("getOJTMonitoring.php", c -> sr("SELECT srvcCtgry AS SrvcType, FacilityId, SUM(ojt_no) AS ojt_no, SUM(male_no) AS male_no, SUM(female_no) AS female_no FROM ojt_mng_tbl "
                + MONITORING_WHERE + "GROUP BY FacilityId", monitoringParams(c)));
        // With no GROUP BY this gives one total row, with the facility count under the FacilityId
        // key; srvcCtgry is the same in every matched row because MONITORING_WHERE fixes it.
        routes.put("getOJTMonitoringSum.php", c -> sr("SELECT srvcCtgry AS SrvcType, COUNT(DISTINCT FacilityId) AS FacilityId, SUM(ojt_no) AS ojt_no, SUM(male_no) AS male_no, SUM(female_no) AS female_no FROM ojt_mng_tbl "
                + MONITORING_WHERE, monitoringParams(c)));
    }

    /**
     * Every route in this class answers through this wrapper, directly or by way of figures.
     */
    static Map<String, Object> sr(String sql, Object... params) throws Exception {
        return StubServer.sr(StubServer.rows(sql, params));
    }

    /** loadCriteria's WHERE over the first n filters, each one that is sent and not ALL_ taken as a parameter. */
    static String criteria(StubServer.Call c, List<Object> params, int n) {
        // Starts from the careSprvsn test, so when every filter is ALL_ or absent the WHERE still
        // has that one condition.
        String w = "WHERE careSprvsn='Under Supervision' ";
        for (int i = 0; i < n; i++) {
            // Values are appended to the caller's list, so placeholders the caller added earlier
            // keep their place; n limits the filters to the first n rows of CRITERIA.
            String value = c.s(CRITERIA[i][0]);
            if (value != null && !value.equals(CRITERIA[i][1])) {
                // Example: n=4 with ojtType ALL_OJT_Type, instituteName 'X', no stoName and
                // FacilityId 'F' gives AND IPName=? AND FacilityId=? and params [X, F].
                w += "AND " + CRITERIA[i][2];
                params.add(value);
            }
        }
        return w;
    }

    /** A dashboard figure: its label column, the sums of ojt_no, male_no and female_no, under loadCriteria and the dates sent. */
    static Map<String, Object> figures(StubServer.Call c, String select, String groupBy) throws Exception {
        List<Object> p = new ArrayList<>();
        // Parameters must follow placeholder order: the select's ? first, then the criteria
        // values, then the two dates.
        if (select.contains("?")) p.add(c.s("instituteName"));
        // A missing StartDate or EndDate binds null, and BETWEEN then matches nothing.
        String w = criteria(c, p, 4) + "AND visitDate BETWEEN ? AND ? ";
        p.add(c.s("StartDate"));
        p.add(c.s("EndDate"));
        return sr(select + "SUM(ojt_no) AS ojt_no,SUM(male_no) AS male_no,SUM(female_no) AS female_no FROM ojt_mng_tbl " + w + groupBy, p.toArray());
    }

    static Object[] monitoringParams(StubServer.Call c) {
        // FacilityType fills srvcCtgry; the order must stay that of MONITORING_WHERE.
        return new Object[]{c.s("instituteName"), c.s("FacilityType"), c.s("ojtType"), c.s("StartDate"), c.s("EndDate")};
    }
}
