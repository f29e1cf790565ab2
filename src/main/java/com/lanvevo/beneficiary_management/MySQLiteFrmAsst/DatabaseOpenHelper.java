/*
 * Defines the local database schema and creates it on first open. Each table is built from a
 * column-name array, with a fixed set of names typed INTEGER and the rest TEXT. DatabaseAccess
 * uses the same arrays to map insert parameters to columns by position.
 */
package com.lanvevo.beneficiary_management.MySQLiteFrmAsst;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;
import java.util.List;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "beneficiary_management.db";
    /**
     * Tables are built only in onCreate, which runs when the database file does not exist yet, so
     * an edit to a column array reaches only freshly created databases.
     */
    private static final int DATABASE_VERSION = 1;

    static final String[] EMPLOYEE_DATA_COLUMNS = {"name", "position", "section", "project", "org_name",
            "username", "password", "salt", "verified", "mobileno", "email", "user_level", "entrytime",
            "entryby", "edittime", "editby", "transtime", "importtime"};
    // Cursor order read by send_OJT_OfflineInputDataIntoServer's callers, after idno
    static final String[] OJT_MNG_TBL_COLUMNS = {"srvcCtgry", "ojt_type", "careSprvsn", "IPName", "campNo",
            "FacilityId", "visitDate", "visitBy", "remarks", "entryTime", "entryBy", "editTime", "editBy",
            "lastEntryTime", "lastEntryBy", "source", "id_address", "com_name", "ojt_receiver", "ojt_no",
            "male_no", "female_no", "visitType", "visitorsJointVisit", "sync_status"};
    /**
     * Order must match the parameters of insert_Into_otplistt because values are paired by index.
     */
    static final String[] OTPLISTT_COLUMNS = {"NutrtnCntrID", "FacilityID", "CampNo", "Area", "ProgPartner",
            "InstituteName", "CARESprvsn", "SiteMngmnt", "Status", "FacilityStatus", "Zone", "Block", "latitude",
            "longitude", "SiteType", "SrvcType", "SprvsrName", "MobileNo", "EmailAddress", "CARE", "LastUpdtDte",
            "Remarks", "EntryTime", "EntryBy", "EditTime", "EditBy", "LastTranTime", "LastTranBy", "UserName",
            "ComName", "IPAddress"};
    /**
     * Order must match the parameters of insertIntoPrtcpntT: GlSlNo receives the first argument
     * and IPAddress the last.
     */
    static final String[] PRTCPNTT_COLUMNS = {"GlSlNo", "SLNo", "SLNo2", "EmplID", "PrtcpntName", "PrtcpntDsgn",
            "PrtcpntDsgnCnsizd", "Designation_Original", "InstituteName", "PrtcpntSex", "MobileNo", "OTPName",
            "FacilityID", "NutrtnCntrID", "CampNo", "WorkPlace", "TrgRcivdDte", "EvntStartDte", "EvntStartTime",
            "EvntEndDte", "EvntEndTime", "TotalDay", "EvntBatchNo", "EventTitle", "EventTitleCode", "VenueNme",
            "VenueCode", "EventType", "PrtcpntType", "EmailAddrss", "Remarks", "EntryTime", "EntryBy", "EditTime",
            "EditBy", "LastTranTime", "LastTranBy", "ImportTime", "UserName", "ComName", "IPAddress"};
    /**
     * Any column named here is typed INTEGER in every table it appears in; all other listed
     * columns are TEXT.
     */
    private static final List<String> INTEGER_COLUMNS = Arrays.asList("user_level", "ojt_no", "male_no", "female_no", "sync_status");

    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTable("employee_data", "", EMPLOYEE_DATA_COLUMNS));
        // Only ojt_mng_tbl and prtcpntt get an autoincrement idno, which the idno-based update and
        // query methods rely on.
        db.execSQL(createTable("ojt_mng_tbl", "idno INTEGER PRIMARY KEY AUTOINCREMENT, ", OJT_MNG_TBL_COLUMNS));
        db.execSQL(createTable("otplistt", "", OTPLISTT_COLUMNS));
        // sync_status is declared here, outside PRTCPNTT_COLUMNS, so it defaults to 0 and inserts
        // built from the column list never set it.
        db.execSQL(createTable("prtcpntt", "idno INTEGER PRIMARY KEY AUTOINCREMENT, sync_status INTEGER DEFAULT 0, ", PRTCPNTT_COLUMNS));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * keyColumns goes before the first listed column and must end in ", " when it is not empty.
     * For ("t", "", {"a", "male_no"}) the result is "CREATE TABLE t (a TEXT, male_no INTEGER)".
     */
    private static String createTable(String table, String keyColumns, String[] columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (" + keyColumns);
        for (int i = 0; i < columns.length; i++) {
            sql.append(i == 0 ? "" : ", ").append(columns[i]).append(INTEGER_COLUMNS.contains(columns[i]) ? " INTEGER" : " TEXT");
        }
        return sql.append(")").toString();
    }
}
