// Part of the stand-in backend (StubServer.java): participants, events and the training figures, all over prtcpntt.
import java.util.List;
import java.util.Map;

class TrainingRoutes {

    static final String EVENT_WHERE = "WHERE InstituteName=? AND EventTitle=? AND EvntStartDte>=? AND EvntEndDte<=? ";

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("benMngmnt.php", c -> StubServer.rows("SELECT PrtcpntName, EmplID AS PrticpntID, InstituteName, NutrtnCntrID, CampNo, FacilityID, PrtcpntDsgn, PrtcpntSex, MobileNo, "
                + "EmailAddrss AS Email, Remarks AS remarks FROM prtcpntt GROUP BY EmplID"));
        routes.put("trnprtcpnt.php", c -> StubServer.rows("SELECT idno AS IDNo, EmplID AS PrticpntID, PrtcpntName, InstituteName, NutrtnCntrID, CampNo, FacilityID, PrtcpntSex, EventTitle, "
                + "EvntStartDte, EvntEndDte, EvntBatchNo, VenueNme, EventType, Remarks AS remarks FROM prtcpntt ORDER BY idno"));
        routes.put("sumInfoByHeadBySrvc.php", c -> {
            Map<String, Object> answer = StubServer.status(0, "Summary loaded");
            answer.putAll(StubServer.rows("SELECT COUNT(DISTINCT EmplID) AS totalByHead, COUNT(*) AS totalBySrvc FROM prtcpntt").get(0));
            return answer;
        });
        routes.put("getBenInfo.php", c -> StubServer.sr(StubServer.rows("SELECT ? AS InstituteName, COUNT(DISTINCT EmplID) AS ByHead, COUNT(*) AS ByService, "
                + "COUNT(DISTINCT CASE WHEN PrtcpntSex='1' THEN EmplID END) AS Male, COUNT(DISTINCT CASE WHEN PrtcpntSex='2' THEN EmplID END) AS Female FROM prtcpntt "
                + EVENT_WHERE, c.s("instituteName"), c.s("instituteName"), c.s("EventTitle"), c.s("eventStartDate"), c.s("eventEndDate"))));
        routes.put("getMnthWiseTrnData.php", c -> {
            if (c.method.equals("GET")) {
                return StubServer.rows("SELECT COUNT(DISTINCT EmplID) AS HeadCount, COUNT(DISTINCT EmplID) AS ByHead, COUNT(*) AS ByService, strftime('%Y-%m', EvntStartDte) AS TrnMnthYear "
                        + "FROM prtcpntt GROUP BY TrnMnthYear ORDER BY TrnMnthYear");
            }
            String total = String.valueOf(c.s("benCountType")).toLowerCase().contains("head") ? "COUNT(DISTINCT EmplID)" : "COUNT(*)";
            return StubServer.sr(StubServer.rows("SELECT strftime('%Y-%m', EvntStartDte) AS TrnMnthYear, " + total + " AS TotalBen, COUNT(DISTINCT EmplID) AS ByHead, COUNT(*) AS ByService "
                    + "FROM prtcpntt " + EVENT_WHERE + "GROUP BY TrnMnthYear ORDER BY TrnMnthYear",
                    c.s("instituteName"), c.s("EventTitle"), c.s("eventStartDate"), c.s("eventEndDate")));
        });
        routes.put("eventTitle.php", c -> StubServer.rows("SELECT EventTitle FROM prtcpntt GROUP BY EventTitle"));
        routes.put("venue.php", c -> StubServer.rows("SELECT VenueNme FROM prtcpntt GROUP BY VenueNme"));
        routes.put("SuggestedEvntBatchNo.php", c -> StubServer.rows("SELECT IFNULL(MAX(CAST(EvntBatchNo AS INTEGER)), 0) + 1 AS SuggestedEvntBatchNo FROM prtcpntt"));
        routes.put("insertEventData.php", c -> {
            List<Map<String, Object>> held = StubServer.rows("SELECT idno FROM prtcpntt WHERE EmplID=? AND EventTitle=? AND EvntBatchNo=?",
                    c.s("PrticpntID"), c.s("EventTitle"), c.s("EvntBatchNo"));
            if (!held.isEmpty()) {
                return StubServer.status(1, "Participant " + c.s("PrticpntID") + " is already in this event batch");
            }
            StubServer.update("INSERT INTO prtcpntt (sync_status, SLNo, EmplID, PrtcpntName, PrtcpntSex, PrtcpntDsgn, InstituteName, FacilityID, CampNo, MobileNo, EmailAddrss, "
                    + "EventType, EventTitle, EvntStartDte, EvntEndDte, EvntBatchNo, VenueNme, Remarks, EntryBy, EntryTime, UserName) "
                    + "VALUES (0, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, datetime('now'), ?)",
                    c.s("SLNo"), c.s("PrticpntID"), c.s("PrtcpntName"), c.s("PrtcpntSex"), c.s("PrtcpntDsgn"), c.s("InstituteName"), c.s("FacilityID"), c.s("CampNo"),
                    c.s("MobileNo"), c.s("EmailAddrss"), c.s("EventType"), c.s("EventTitle"), c.s("EvntStartDte"), c.s("EvntEndDte"), c.s("EvntBatchNo"),
                    c.s("VenueNme"), c.s("remarks"), c.s("EntryBy"), c.s("username"));
            return StubServer.status(0, "Inserted");
        });
        routes.put("getdata.php", c -> StubServer.rows("SELECT EventTitle AS name, COUNT(*) AS score FROM prtcpntt GROUP BY EventTitle"));
    }
}
