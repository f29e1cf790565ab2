/*
 * Single gateway to the app's local SQLite database, wrapping one DatabaseOpenHelper behind a
 * process-wide instance. Every query asks the helper for the writable database anew, so a close by
 * one caller does not break the next call. Typed methods cover the OJT visit table, employee login
 * data, and the otplistt and prtcpntt import tables, while a few methods run SQL text supplied by
 * the caller. Insert helpers map their parameters to column-name arrays by position, so parameter
 * order and the column arrays here and in DatabaseOpenHelper must stay aligned. Cursors handed
 * back to callers stay open and must be closed by them.
 */
package com.lanvevo.beneficiary_management.MySQLiteFrmAsst;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DatabaseAccess {
    /**
     * Created lazily by getInstance; it holds the application context so it can outlive any
     * activity.
     */
    private static DatabaseAccess instance;
    private final DatabaseOpenHelper openHelper;

    /**
     * Column order matches the parameters of insertOJT_data one for one, because values() pairs
     * them by index.
     */
    private static final String[] OJT_INSERT_COLUMNS = {"srvcCtgry", "ojt_type", "careSprvsn", "IPName", "campNo",
            "FacilityId", "visitDate", "visitType", "visitBy", "remarks", "entryTime", "entryBy", "editTime", "editBy",
            "lastEntryTime", "lastEntryBy", "source", "id_address", "com_name", "ojt_receiver", "ojt_no", "male_no",
            "female_no", "sync_status", "visitorsJointVisit"};
    /**
     * Same as the insert list minus entryTime and entryBy, so an update never overwrites who
     * created the row or when.
     */
    private static final String[] OJT_UPDATE_COLUMNS = {"srvcCtgry", "ojt_type", "careSprvsn", "IPName", "campNo",
            "FacilityId", "visitDate", "visitType", "visitBy", "remarks", "editTime", "editBy", "lastEntryTime",
            "lastEntryBy", "source", "id_address", "com_name", "ojt_receiver", "ojt_no", "male_no", "female_no",
            "sync_status", "visitorsJointVisit"};

    private DatabaseAccess(Context context) {
        this.openHelper = new DatabaseOpenHelper(context);
    }

    /**
     * Synchronized so two threads calling at once still get one instance; the context passed on
     * later calls is ignored.
     */
    public static synchronized DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccess(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Only forces the database file to be created or opened; the returned handle is discarded
     * because each query fetches its own.
     */
    public void open() {
        openHelper.getWritableDatabase();
    }

    /**
     * Closes the shared helper for every user of the singleton; later calls reopen it through
     * db().
     */
    public void close() {
        openHelper.close();
    }

    // Reopens the database when another caller has closed it in between
    private SQLiteDatabase db() {
        return openHelper.getWritableDatabase();
    }

    /**
     * Pairs columns[i] with values[i]; values must have at least as many entries as columns, and
     * extras are ignored. For example, columns {"FacilityId","remarks"} with values ("F1","x")
     * gives FacilityId=F1 and remarks=x.
     */
    private static ContentValues values(String[] columns, String... values) {
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < columns.length; i++) {
            contentValues.put(columns[i], values[i]);
        }
        return contentValues;
    }

    /**
     * Renders every row as "column: value" pairs joined by ", ", one row per line; a row with a=1
     * and b=2 becomes "a: 1, b: 2\n". An empty table gives an empty string.
     */
    private String dump(String table) {
        StringBuffer buffer = new StringBuffer();
        Cursor cursor = db().rawQuery("SELECT * FROM " + table, null);
        while (cursor.moveToNext()) {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                buffer.append(cursor.getColumnName(i)).append(": ").append(cursor.getString(i)).append(i < cursor.getColumnCount() - 1 ? ", " : "\n");
            }
        }
        cursor.close();
        return buffer.toString();
    }

    /**
     * Reads columns 0 to 8 by position, so it only works with a SELECT listing srvcCtgry,
     * ojt_type, FacilityId, IPName, campNo, visitDate, visitBy, male_no, female_no in that order.
     */
    private static String ojtLabel(Cursor cursor) {
        return "Category: " + cursor.getString(0) + ";   OJT Type: " + cursor.getString(1) + "\nFacility ID: " + cursor.getString(2) + "\nIP Name: " + cursor.getString(3) + "\nCamp No: " + cursor.getString(4) + ";  Visit Date: " + cursor.getString(5) + "\nVisit By: " + cursor.getString(6) + "\nMale: " + cursor.getString(7) + ";   Female: " + cursor.getString(8);
    }

    //-------------------- SQL written by the caller --------------------
    public Cursor countOfflineData(String sql) {
        // The caller owns the returned cursor and must close it.
        return db().rawQuery(sql, null);
    }

    public Cursor getOJT_OfflineDataForChart(String sql) {
        return db().rawQuery(sql, null);
    }

    /**
     * Collects the last column of each result row, skipping nulls, so the query must put the label
     * column last; for "SELECT id, name ..." only name values are kept.
     */
    public List<String> getAllLabels(String sql) {
        List<String> labels = new ArrayList<>();
        Cursor cursor = db().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            String label = cursor.getString(cursor.getColumnCount() - 1);
            if (label != null) labels.add(label);
        }
        cursor.close();
        return labels;
    }

    /**
     * execSQL runs one statement and returns nothing, so the caller cannot tell how many rows were
     * removed.
     */
    public void deleteLocalData(String sql) {
        db().execSQL(sql);
    }

    public Cursor send_OJT_OfflineInputDataIntoServer(String where) {
        // The where text is appended verbatim after the table name, so it must be empty or start
        // with WHERE. Column 0 is idno and the following columns follow OJT_MNG_TBL_COLUMNS, whose
        // order differs from the insert list: visitType comes after female_no.
        return db().rawQuery("SELECT idno, " + TextUtils.join(", ", DatabaseOpenHelper.OJT_MNG_TBL_COLUMNS) + " FROM ojt_mng_tbl " + where, null);
    }

    //-------------------- ojt_mng_tbl --------------------
    public boolean exist_ojtMngData(String FacilityType, String OJTType, String CareSprvsn, String instituteName, String campNo,
                                    String FacilityId, String visitDate, String visitType, String stoName) {
        // Matches all nine visit fields as bound arguments; the result is true when at least one
        // row has exactly these values.
        Cursor cursor = db().rawQuery("SELECT idno FROM ojt_mng_tbl WHERE srvcCtgry=? AND ojt_type=? AND careSprvsn=? AND IPName=? AND campNo=? AND FacilityId=? AND visitDate=? AND visitType=? AND visitBy=?",
                new String[]{FacilityType, OJTType, CareSprvsn, instituteName, campNo, FacilityId, visitDate, visitType, stoName});
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    public boolean insertOJT_data(String srvcCtgry, String ojt_type, String careSprvsn, String IPName, String campNo,
                                  String FacilityId, String visitDate, String visitType, String visitBy, String remarks,
                                  String entryTime, String entryBy, String editTime, String editBy, String lastEntryTime,
                                  String lastEntryBy, String source, String id_address, String com_name, String ojt_receiver,
                                  String ojt_no, String male_no, String female_no, String sync_status, String visitorsJointVisit) {
        // insert returns the new row id, or -1 on error, so true means the row was stored.
        return db().insert("ojt_mng_tbl", null, values(OJT_INSERT_COLUMNS, srvcCtgry, ojt_type, careSprvsn, IPName, campNo,
                FacilityId, visitDate, visitType, visitBy, remarks, entryTime, entryBy, editTime, editBy, lastEntryTime,
                lastEntryBy, source, id_address, com_name, ojt_receiver, ojt_no, male_no, female_no, sync_status,
                visitorsJointVisit)) != -1;
    }

    public boolean updateOJT_data(String idno, String srvcCtgry, String ojt_type, String careSprvsn, String IPName, String campNo,
                                  String FacilityId, String visitDate, String visitType, String visitBy, String remarks,
                                  String editTime, String editBy, String lastEntryTime, String lastEntryBy, String source,
                                  String id_address, String com_name, String ojt_receiver, String ojt_no, String male_no,
                                  String female_no, String sync_status, String visitorsJointVisit) {
        // True when the row with this idno changed; an unknown idno gives false.
        return db().update("ojt_mng_tbl", values(OJT_UPDATE_COLUMNS, srvcCtgry, ojt_type, careSprvsn, IPName, campNo,
                FacilityId, visitDate, visitType, visitBy, remarks, editTime, editBy, lastEntryTime, lastEntryBy, source,
                id_address, com_name, ojt_receiver, ojt_no, male_no, female_no, sync_status, visitorsJointVisit),
                "idno=?", new String[]{idno}) > 0;
    }

    /**
     * With no where clause this sets sync_status on every row of the given table.
     */
    public void updateOJT_sync_status(String table, String status) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("sync_status", status);
        db().update(table, contentValues, null, null);
    }

    /**
     * Only the row with this idno changes, so the table must have an idno column, as ojt_mng_tbl
     * and prtcpntt do.
     */
    public void updateOJT_sync_status(String table, String status, String idno) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("sync_status", status);
        db().update(table, contentValues, "idno=?", new String[]{idno});
    }

    // Only the row of this visit, found by exist_ojtMngData's nine values in the same order
    public void updateOJT_visit_sync_status(String status, String... visit) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("sync_status", status);
        // The visit array becomes the bind arguments, so it needs exactly nine values in the
        // column order of the where clause.
        db().update("ojt_mng_tbl", contentValues, "srvcCtgry=? AND ojt_type=? AND careSprvsn=? AND IPName=? AND campNo=? AND FacilityId=? AND visitDate=? AND visitType=? AND visitBy=?", visit);
    }

    /**
     * Same labels as getOJTInfoListView, but limited to rows whose visitBy equals the argument and
     * returned as a growable list.
     */
    public List<String> getOJTInfoListView2(String visitBy) {
        List<String> labels = new ArrayList<>();
        Cursor cursor = db().rawQuery("SELECT srvcCtgry, ojt_type, FacilityId, IPName, campNo, visitDate, visitBy, male_no, female_no FROM ojt_mng_tbl WHERE visitBy=?", new String[]{visitBy});
        while (cursor.moveToNext()) {
            labels.add(ojtLabel(cursor));
        }
        cursor.close();
        return labels;
    }

    public String getOJTInfo() {
        return dump("ojt_mng_tbl");
    }

    /**
     * The array is sized from the row count and filled by cursor position, so index i holds the
     * label of the i-th row returned; no rows gives a zero-length array.
     */
    public String[] getOJTInfoListView() {
        Cursor cursor = db().rawQuery("SELECT srvcCtgry, ojt_type, FacilityId, IPName, campNo, visitDate, visitBy, male_no, female_no FROM ojt_mng_tbl", null);
        String[] labels = new String[cursor.getCount()];
        while (cursor.moveToNext()) {
            labels[cursor.getPosition()] = ojtLabel(cursor);
        }
        cursor.close();
        return labels;
    }

    /**
     * Stores id in FacilityId and password in remarks; every other column of the row stays NULL.
     */
    public boolean insertOJT_dataTest(String id, String password) {
        return db().insert("ojt_mng_tbl", null, values(new String[]{"FacilityId", "remarks"}, id, password)) != -1;
    }

    //-------------------- employee_data --------------------
    public boolean login_offline(String username, String password) {
        Cursor cursor = db().rawQuery("SELECT 1 FROM employee_data WHERE username=? AND password=?", new String[]{username, password});
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    /**
     * Returns the name from the first matching row, or null when no row matches.
     */
    public String get_logged_user_info(String username, String password) {
        String name = null;
        Cursor cursor = db().rawQuery("SELECT name FROM employee_data WHERE username=? AND password=?", new String[]{username, password});
        if (cursor.moveToFirst()) {
            name = cursor.getString(0);
        }
        cursor.close();
        return name;
    }

    public void insertDataEmployee_data(String name, String position, String section, String project, String org_name,
                                        String username, String password, String salt, String verified, String mobileno,
                                        String email, String user_level, String entrytime, String entryby, String edittime,
                                        String editby, String transtime, String importtime) {
        // Values map onto EMPLOYEE_DATA_COLUMNS by position, so the parameter order must follow
        // that array; the insert result is not checked.
        db().insert("employee_data", null, values(DatabaseOpenHelper.EMPLOYEE_DATA_COLUMNS, name, position, section,
                project, org_name, username, password, salt, verified, mobileno, email, user_level, entrytime, entryby,
                edittime, editby, transtime, importtime));
    }

    /**
     * Replaces the password on every row with this username; true if at least one row changed.
     */
    public boolean updateDataEmployee_data_test(String username, String password) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("password", password);
        return db().update("employee_data", contentValues, "username=?", new String[]{username}) > 0;
    }

    /**
     * Parameters come as password then username, the reverse of the column array, so callers must
     * pass them in that order.
     */
    public boolean insertDataEmployee_data_test(String password, String username) {
        return db().insert("employee_data", null, values(new String[]{"username", "password"}, username, password)) != -1;
    }

    public boolean deleteDataEmployee_data() {
        // The where clause "1" matches every row; the result is true only if at least one row was
        // removed.
        return db().delete("employee_data", "1", null) > 0;
    }

    //-------------------- otplistt --------------------
    public void deleteDataotplistt() {
        // Removes all rows without reporting how many.
        db().delete("otplistt", null, null);
    }

    public void insert_Into_otplistt(String NutrtnCntrID, String FacilityID, String CampNo, String Area, String ProgPartner,
                                     String InstituteName, String CARESprvsn, String SiteMngmnt, String Status,
                                     String FacilityStatus, String Zone, String Block, String latitude, String longitude,
                                     String SiteType, String SrvcType, String SprvsrName, String MobileNo,
                                     String EmailAddress, String CARE, String LastUpdtDte, String Remarks, String EntryTime,
                                     String EntryBy, String EditTime, String EditBy, String LastTranTime, String LastTranBy,
                                     String UserName, String ComName, String IPAddress) {
        // Positional mapping onto OTPLISTT_COLUMNS, so this parameter list and that array must
        // keep the same order.
        db().insert("otplistt", null, values(DatabaseOpenHelper.OTPLISTT_COLUMNS, NutrtnCntrID, FacilityID, CampNo, Area,
                ProgPartner, InstituteName, CARESprvsn, SiteMngmnt, Status, FacilityStatus, Zone, Block, latitude,
                longitude, SiteType, SrvcType, SprvsrName, MobileNo, EmailAddress, CARE, LastUpdtDte, Remarks, EntryTime,
                EntryBy, EditTime, EditBy, LastTranTime, LastTranBy, UserName, ComName, IPAddress));
    }

    public String getOTPlisttInfo() {
        return dump("otplistt");
    }

    //-------------------- prtcpntt --------------------
    public boolean deleteIntoPrtcpntT() {
        // Empties prtcpntt; false when the table was already empty.
        return db().delete("prtcpntt", "1", null) > 0;
    }

    public void insertIntoPrtcpntT(String GlSlNo, String SLNo, String SLNo2, String EmplID, String PrtcpntName,
                                   String PrtcpntDsgn, String PrtcpntDsgnCnsizd, String Designation_Original,
                                   String InstituteName, String PrtcpntSex, String MobileNo, String OTPName,
                                   String FacilityID, String NutrtnCntrID, String CampNo, String WorkPlace,
                                   String TrgRcivdDte, String EvntStartDte, String EvntStartTime, String EvntEndDte,
                                   String EvntEndTime, String TotalDay, String EvntBatchNo, String EventTitle,
                                   String EventTitleCode, String VenueNme, String VenueCode, String EventType,
                                   String PrtcpntType, String EmailAddrss, String Remarks, String EntryTime, String EntryBy,
                                   String EditTime, String EditBy, String LastTranTime, String LastTranBy,
                                   String ImportTime, String UserName, String ComName, String IPAddress) {
        // Positional mapping onto PRTCPNTT_COLUMNS; idno and sync_status are not in that list, so
        // they take their table defaults.
        db().insert("prtcpntt", null, values(DatabaseOpenHelper.PRTCPNTT_COLUMNS, GlSlNo, SLNo, SLNo2, EmplID,
                PrtcpntName, PrtcpntDsgn, PrtcpntDsgnCnsizd, Designation_Original, InstituteName, PrtcpntSex, MobileNo,
                OTPName, FacilityID, NutrtnCntrID, CampNo, WorkPlace, TrgRcivdDte, EvntStartDte, EvntStartTime,
                EvntEndDte, EvntEndTime, TotalDay, EvntBatchNo, EventTitle, EventTitleCode, VenueNme, VenueCode,
                EventType, PrtcpntType, EmailAddrss, Remarks, EntryTime, EntryBy, EditTime, EditBy, LastTranTime,
                LastTranBy, ImportTime, UserName, ComName, IPAddress));
    }

    public boolean insertIntoPrtcpntTest(String participantID, String password) {
        // Stores participantID in EmplID and password in Remarks, leaving other columns NULL or at
        // their defaults.
        return db().insert("prtcpntt", null, values(new String[]{"EmplID", "Remarks"}, participantID, password)) != -1;
    }

    public String getTrnPrtcpntInfo() {
        return dump("prtcpntt");
    }
}
