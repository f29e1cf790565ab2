/*
 * Gathers shared constants for a local sync store: a database file name, one table with name and
 * syncstatus columns, two sync status codes, a server address and a UI-update broadcast action.
 */
package com.lanvevo.beneficiary_management.SyncDB;

public class DbContract {

    public static final String UI_UPDATE_BROADCAST = "com.lanvevo.Beneficiary_Management.uiupdatebroadcast";
    public static final String SERVER_URL = "https://www.beneficiary-server.example/syncInfo.php";
    /**
     * Success is 0 and failure is 1; Contact stores its status as a plain int, so nothing there
     * limits it to these two values.
     */
    public static final int SYNC_STATUS_OK = 0;
    public static final int SYNC_STATUS_FAILED = 1;
    public static final String DATABASE_NAME = "RRP.dp";
    public static final String TABLE_NAME = "contactinfo";
    public static final String NAME="name";
    public static final String SYNC_STATUS = "syncstatus";
}
