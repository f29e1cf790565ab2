/*
 * Holds the server endpoint addresses as public static final String constants, so callers such as
 * MySQLClient refer to them by name instead of repeating literals. Most point at PHP scripts on
 * one host under the www prefix; a few use a different host name, and two address a separate data
 * API with a format=json query. Each is a compile-time constant, so its value is copied into every
 * class that reads it when that class is compiled, and changing an address means rebuilding those
 * callers too.
 */
package com.lanvevo.beneficiary_management.URL;

public class WebURL {
    /**
     * Each constant is only an address; the HTTP method, the parameters and the handling of the
     * response belong to whatever request is built from it, as MySQLClient does with a GET on
     * trnprtcpnt_url.
     */
    public static final String reg_url = "https://www.beneficiary-server.example/register.php";
    public static final String login_url = "https://www.beneficiary-server.example/login.php";
    public static final String ipName_url = "https://www.beneficiary-server.example/ipName.php";
    public static final String getRegData_url = "https://www.beneficiary-server.example/getRegData.php";
    public static final String getOTPlistData_url = "https://www.beneficiary-server.example/getOTPlistData.php";
    public static final String getPrtcpnttData_url = "https://www.beneficiary-server.example/getPrtcpnttData.php";
    /**
     * MySQLClient.retrive fetches this one and expects a JSON array of objects with IDNo,
     * PrticpntID, PrtcpntName and InstituteName; unlike most entries here, its host has no www
     * prefix.
     */
    public static final String trnprtcpnt_url = "https://beneficiary-server.example/trnprtcpnt.php";
    /**
     * update_url and delete_url are separate scripts from the ojt_update_url and ojt_delete_url
     * entries further down, so picking the wrong constant reaches a different endpoint with no
     * compile-time warning.
     */
    public static final String update_url = "https://www.beneficiary-server.example/update.php";
    public static final String delete_url = "https://www.beneficiary-server.example/delete.php";
    public static final String popInfo_url = "https://www.beneficiary-server.example/getPopInfo.php";
    public static final String venue_url = "https://www.beneficiary-server.example/venue.php";
    /**
     * This is the only address on the test2 subdomain, so it goes to a different host than
     * trnIPChart_url below.
     */
    public static final String trnChart_url = "https://test2.beneficiary-server.example/getdata.php";
    public static final String trnIPChart_url = "https://www.beneficiary-server.example/getTrnIPWiseData.php";
    public static final String getIPName_url = "https://www.beneficiary-server.example/getIPName.php";
    public static final String prtcpntID_url = "https://www.beneficiary-server.example/prtcpntID.php";
    public static final String prtcpntName_url = "https://www.beneficiary-server.example/prtcpntName.php";
    public static final String eventTitle_url = "https://www.beneficiary-server.example/eventTitle.php";
    public static final String insertEventData_url = "https://www.beneficiary-server.example/insertEventData.php";
    /**
     * A separate script from prtcpntID_url; the two names differ only by the New suffix, so check
     * which one a caller needs before editing either.
     */
    public static final String prtcpntIDNew_url = "https://www.beneficiary-server.example/prtcpntIDNew.php";
    public static final String prtcpntDsgn_url = "https://www.beneficiary-server.example/prtcpntDsgn.php";
    public static final String getCampNo_url = "https://www.beneficiary-server.example/getCampNo.php";
    public static final String getSTOName_url = "https://www.beneficiary-server.example/getSTOName.php";
    public static final String getFacilityType_url = "https://www.beneficiary-server.example/getFacilityType.php";
    public static final String getFacility_url = "https://www.beneficiary-server.example/getFacility.php";
    public static final String getFacilityCareSprvsn_url = "https://www.beneficiary-server.example/getFacilityCareSprvsn.php";
    public static final String getBenInfo_url = "https://www.beneficiary-server.example/getBenInfo.php";
    public static final String getBenList_url = "https://www.beneficiary-server.example/getBenList.php";
    public static final String benMngmnt_url = "https://www.beneficiary-server.example/benMngmnt.php";
    public static final String sumInfoByHeadBySrvc_url = "https://www.beneficiary-server.example/sumInfoByHeadBySrvc.php";
    public static final String getBenOJTInfo_url = "https://www.beneficiary-server.example/getBenOJTInfo.php";
    public static final String getIPWiseOJTData_url = "https://www.beneficiary-server.example/getIPWiseOJTData.php";
    public static final String getMnthWiseOJTData_url = "https://www.beneficiary-server.example/getMnthWiseOJTData.php";
    /**
     * getOJTDataList, getOJTDataList1 and getOJTDataList2 are three separate scripts; the digit is
     * part of the file name on the server, not a parameter.
     */
    public static final String getOJTDataList1_url = "https://www.beneficiary-server.example/getOJTDataList1.php";
    public static final String getOJTDataList2_url = "https://www.beneficiary-server.example/getOJTDataList2.php";
    public static final String getOJTDataList_url = "https://www.beneficiary-server.example/getOJTDataList.php";
    public static final String getOJTData_url = "https://www.beneficiary-server.example/getOJTData.php";
    public static final String getOJTType_url = "https://www.beneficiary-server.example/getOJTType.php";
    public static final String getSTOWiseOJTData_url = "https://www.beneficiary-server.example/getSTOWiseOJTData.php";
    public static final String ojt_insert_url = "https://www.beneficiary-server.example/ojt_insert.php";
    public static final String ojt_update_url = "https://www.beneficiary-server.example/ojt_update.php";
    public static final String ojt_delete_url = "https://www.beneficiary-server.example/ojt_delete.php";
    public static final String getMnthWiseTrnData_url = "https://www.beneficiary-server.example/getMnthWiseTrnData.php";
    public static final String getOJTMonitoring_url = "https://www.beneficiary-server.example/getOJTMonitoring.php";
    public static final String getOJTMonitoringSum_url = "https://www.beneficiary-server.example/getOJTMonitoringSum.php";
    /**
     * These two already carry a query string, so a caller adding parameters must join them with an
     * ampersand rather than a question mark.
     */
    public static final String koBo_url = "https://kc.humanitarianresponse.info/api/v1/data?format=json";
    /**
     * Adds a fixed numeric path segment after /data, asking for a narrower resource than koBo_url
     * while keeping the same format=json query.
     */
    public static final String koBoD_url = "https://kc.humanitarianresponse.info/api/v1/data/350071?format=json";
    public static final String campNo_url = "https://www.beneficiary-server.example/campNo.php";
    public static final String eventBatchNo_url = "https://www.beneficiary-server.example/eventBatchNo.php";
    public static final String facilityID_url = "https://www.beneficiary-server.example/facilityID.php";
    public static final String nutrnCntrID_url = "https://www.beneficiary-server.example/nutrnCntrID.php";
    public static final String SuggestedEvntBatchNo_url = "https://www.beneficiary-server.example/SuggestedEvntBatchNo.php";
    public static final String getMinMaxEvntDte_url = "https://www.beneficiary-server.example/getMinMaxEvntDte.php";
    /**
     * Like trnprtcpnt_url, this uses the host without www, so a change of host name has to be made
     * in both spellings.
     */
    public static final String uploadImage_url = "https://beneficiary-server.example/uploadImage.php";
    /**
     * The constant's name differs from its script name, showuserinfo.php, so when tracing callers,
     * search by the constant rather than the file name.
     */
    public static final String preview_url = "https://www.beneficiary-server.example/showuserinfo.php";

}
