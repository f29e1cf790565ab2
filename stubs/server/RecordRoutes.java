// Part of the stand-in backend (not the real server): the bulk downloads getOJTData, getOTPlistData and
// getPrtcpnttData, and the OJT record pages ojt_insert, ojt_update, ojt_delete, getOJTDataList2 and getOJTDataList.
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The record pages answer StubServer.status objects: 0 when done, 1 when the nine-column visit key
 * is already taken, 2 when the idno is not found. Requests run one at a time on the server's
 * single-thread executor, so no other request falls between a duplicate check and its write.
 */
class RecordRoutes {

    /**
     * Both list routes use these columns, so their rows have the same keys.
     */
    static final String OJT_LIST_COLUMNS = "idno, srvcCtgry, ojt_type, careSprvsn, IPName, campNo, FacilityId, visitDate, "
            + "visitBy, ojt_no, male_no, female_no, remarks";
    /**
     * key() must give its values in the order of these nine placeholders; ojt_update appends an
     * idno test after them.
     */
    static final String OJT_KEY_WHERE = "srvcCtgry=? AND ojt_type=? AND careSprvsn=? AND IPName=? AND campNo=? "
            + "AND FacilityId=? AND visitDate=? AND visitType=? AND visitBy=?";

    static void register(Map<String, StubServer.Route> routes) {
        // Bulk downloads take no filter and return every row; idno orders the OJT rows but is not
        // among the columns sent.
        routes.put("getOJTData.php", c -> StubServer.sr(StubServer.rows(
                "SELECT srvcCtgry, ojt_type, careSprvsn, IPName, campNo, FacilityId, visitDate, visitType, visitBy, remarks, "
                        + "entryTime, entryBy, editTime, editBy, lastEntryTime, lastEntryBy, source, id_address, com_name, "
                        + "ojt_receiver, ojt_no, male_no, female_no, sync_status, visitorsJointVisit FROM ojt_mng_tbl ORDER BY idno")));

        routes.put("getOTPlistData.php", c -> StubServer.sr(StubServer.rows(
                "SELECT NutrtnCntrID, FacilityID, CampNo, Area, ProgPartner, InstituteName, CARESprvsn, SiteMngmnt, Status, "
                        + "FacilityStatus, Zone, Block, latitude, longitude, SiteType, SrvcType, SprvsrName, MobileNo, EmailAddress, "
                        + "CARE, LastUpdtDte, Remarks, EntryTime, EntryBy, EditTime, EditBy, LastTranTime, LastTranBy, UserName, "
                        + "ComName, IPAddress FROM otplistt ORDER BY id")));

        routes.put("getPrtcpnttData.php", c -> StubServer.sr(StubServer.rows(
                "SELECT GlSlNo, SLNo, SLNo2, EmplID, PrtcpntName, PrtcpntDsgn, PrtcpntDsgnCnsizd, Designation_Original, "
                        + "InstituteName, PrtcpntSex, MobileNo, OTPName, FacilityID, NutrtnCntrID, CampNo, WorkPlace, TrgRcivdDte, "
                        + "EvntStartDte, EvntStartTime, EvntEndDte, EvntEndTime, TotalDay, EvntBatchNo, EventTitle, EventTitleCode, "
                        + "VenueNme, VenueCode, EventType, PrtcpntType, EmailAddrss, Remarks, EntryTime, EntryBy, EditTime, EditBy, "
                        + "LastTranTime, LastTranBy, ImportTime, UserName, ComName, IPAddress FROM prtcpntt ORDER BY idno")));

        routes.put("ojt_insert.php", c -> {
            // A visit already held under the same key is refused with status 1, and nothing is
            // written.
            if (!StubServer.rows("SELECT idno FROM ojt_mng_tbl WHERE " + OJT_KEY_WHERE, key(c).toArray()).isEmpty()) {
                return StubServer.status(1, "This OJT visit is already held");
            }
            // The sixteen placeholders take record(c) in order; ojt_no is always written as 1 and
            // sync_status as 0, and both time columns take the server's local time.
            StubServer.update("INSERT INTO ojt_mng_tbl (srvcCtgry, ojt_type, careSprvsn, IPName, campNo, FacilityId, visitDate, "
                            + "visitType, visitBy, remarks, ojt_receiver, male_no, female_no, visitorsJointVisit, entryBy, lastEntryBy, "
                            + "ojt_no, sync_status, entryTime, lastEntryTime) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                            + "1, 0, datetime('now', 'localtime'), datetime('now', 'localtime'))",
                    record(c).toArray());
            return StubServer.status(0, "OJT visit saved");
        });

        routes.put("ojt_update.php", c -> {
            // Existence is checked first, so an unknown idno gets status 2 before any key check.
            if (StubServer.rows("SELECT idno FROM ojt_mng_tbl WHERE idno=?", c.s("idno")).isEmpty()) {
                return StubServer.status(2, "No OJT record with ID " + c.s("idno"));
            }
            List<Object> key = key(c);
            // The idno fills the closing idno<>?, so the record being edited is not counted as its
            // own duplicate.
            key.add(c.s("idno"));
            if (!StubServer.rows("SELECT idno FROM ojt_mng_tbl WHERE " + OJT_KEY_WHERE + " AND idno<>?", key.toArray()).isEmpty()) {
                return StubServer.status(1, "Another OJT record holds this visit");
            }
            List<Object> record = record(c);
            // The idno becomes the seventeenth parameter, for WHERE idno=?; the username fills
            // both editBy and lastEntryBy, and ojt_no and entryBy keep their stored values.
            record.add(c.s("idno"));
            StubServer.update("UPDATE ojt_mng_tbl SET srvcCtgry=?, ojt_type=?, careSprvsn=?, IPName=?, campNo=?, FacilityId=?, "
                            + "visitDate=?, visitType=?, visitBy=?, remarks=?, ojt_receiver=?, male_no=?, female_no=?, "
                            + "visitorsJointVisit=?, editBy=?, lastEntryBy=?, sync_status=0, editTime=datetime('now', 'localtime'), "
                            + "lastEntryTime=datetime('now', 'localtime') WHERE idno=?",
                    record.toArray());
            return StubServer.status(0, "OJT record updated");
        });

        // The count of deleted rows decides the answer: 0 means no such idno.
        routes.put("ojt_delete.php", c -> StubServer.update("DELETE FROM ojt_mng_tbl WHERE idno=?", c.s("idno")) > 0
                ? StubServer.status(0, "OJT record deleted")
                : StubServer.status(2, "No OJT record with ID " + c.s("idno")));

        // Unlike getOJTDataList, this route needs stoName: without it visitBy=? is bound to null
        // and the list is empty; there is no ORDER BY.
        routes.put("getOJTDataList2.php", c -> StubServer.sr(StubServer.rows(
                "SELECT " + OJT_LIST_COLUMNS + " FROM ojt_mng_tbl WHERE visitBy=?", c.s("stoName"))));

        // Without stoName every record is listed; both queries sort by visitDate, then idno.
        routes.put("getOJTDataList.php", c -> StubServer.sr(c.s("stoName") == null
                ? StubServer.rows("SELECT " + OJT_LIST_COLUMNS + " FROM ojt_mng_tbl ORDER BY visitDate, idno")
                : StubServer.rows("SELECT " + OJT_LIST_COLUMNS + " FROM ojt_mng_tbl WHERE visitBy=? ORDER BY visitDate, idno",
                        c.s("stoName"))));
    }

    /** The nine values of the app's exist_ojtMngData check, in the order of OJT_KEY_WHERE. */
    static List<Object> key(StubServer.Call c) {
        // Body keys map to columns here: FacilityType to srvcCtgry, CareSprvsn to careSprvsn,
        // stoName to visitBy. The list is a new ArrayList, so callers can append to it.
        return new ArrayList<>(Arrays.asList(v(c, "FacilityType"), v(c, "ojtType"), v(c, "CareSprvsn"), v(c, "instituteName"),
                v(c, "campNo"), v(c, "FacilityId"), v(c, "visitDate"), v(c, "visitType"), v(c, "stoName")));
    }

    /** The visit's key, then the rest of the form and the user, in the order that ojt_insert and ojt_update write them. */
    static List<Object> record(StubServer.Call c) {
        // Starting from key keeps the first nine values aligned with the first nine columns of
        // both the INSERT and the UPDATE; username appears twice, for the entry or edit user and
        // for lastEntryBy.
        List<Object> record = key(c);
        record.addAll(Arrays.asList(v(c, "remarks"), v(c, "ojt_receiver"), v(c, "male_no"), v(c, "female_no"), v(c, "visitorJV"),
                v(c, "username"), v(c, "username")));
        return record;
    }

    static String v(StubServer.Call c, String key) {
        // Every body value in this class is read through UserRoutes.v.
        return UserRoutes.v(c, key);
    }
}
