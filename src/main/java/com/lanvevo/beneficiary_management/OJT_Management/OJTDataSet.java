/*
 * Holds one OJT record as thirteen strings, filled in a single constructor call and read or
 * replaced one field at a time afterwards. OJTDatasetAdapter reads eight of them into a list row,
 * leaving idno, careSprvsn, IPName, ojt_no and remarks off screen.
 */
package com.lanvevo.beneficiary_management.OJT_Management;

public class OJTDataSet {
   /**
    * Every field is a String, the counts and visit date included, so nothing is parsed or
    * range-checked here and each value is kept exactly as given.
    */
   private String  idno,srvcCtgry,ojt_type,careSprvsn,IPName,campNo,facilityId,visitDate,visitBy,ojt_no,male_no,female_no,remarks;


    /**
     * All arguments are Strings passed by position, so swapping two still compiles and silently
     * stores each value in the other's field; keep callers in this order.
     */
    public OJTDataSet(String idno, String srvcCtgry, String ojt_type, String careSprvsn, String IPName, String campNo, String facilityId, String visitDate, String visitBy, String ojt_no, String male_no, String female_no, String remarks) {
        this.idno = idno;
        this.srvcCtgry = srvcCtgry;
        this.ojt_type = ojt_type;
        this.careSprvsn = careSprvsn;
        this.IPName = IPName;
        this.campNo = campNo;
        this.facilityId = facilityId;
        this.visitDate = visitDate;
        this.visitBy = visitBy;
        this.ojt_no = ojt_no;
        this.male_no = male_no;
        this.female_no = female_no;
        this.remarks = remarks;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getSrvcCtgry() {
        return srvcCtgry;
    }

    public void setSrvcCtgry(String srvcCtgry) {
        this.srvcCtgry = srvcCtgry;
    }

    public String getOjt_type() {
        return ojt_type;
    }

    public void setOjt_type(String ojt_type) {
        this.ojt_type = ojt_type;
    }

    public String getCareSprvsn() {
        return careSprvsn;
    }

    public void setCareSprvsn(String careSprvsn) {
        this.careSprvsn = careSprvsn;
    }

    public String getIPName() {
        return IPName;
    }

    public void setIPName(String IPName) {
        this.IPName = IPName;
    }

    public String getCampNo() {
        return campNo;
    }

    public void setCampNo(String campNo) {
        this.campNo = campNo;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public String getVisitBy() {
        return visitBy;
    }

    public void setVisitBy(String visitBy) {
        this.visitBy = visitBy;
    }

    public String getOjt_no() {
        return ojt_no;
    }

    public void setOjt_no(String ojt_no) {
        this.ojt_no = ojt_no;
    }

    /**
     * Returned as text, not a number, and the adapter shows it unchanged, so any total must parse
     * it first.
     */
    public String getMale_no() {
        return male_no;
    }

    public void setMale_no(String male_no) {
        this.male_no = male_no;
    }

    public String getFemale_no() {
        return female_no;
    }

    public void setFemale_no(String female_no) {
        this.female_no = female_no;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * Setters change the record in place; a row already on screen shows the new value only after
     * the adapter is told its data changed.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
