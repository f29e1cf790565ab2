/*
 * Holds one participant row parsed by MySQLClient: two ints and two strings, each set through its
 * own setter after the no-argument constructor. Until they are set, the ints read as 0 and the
 * strings as null.
 */
package com.lanvevo.beneficiary_management.TableLayout;

public class Spacecraft {

    private String PrtcpntName;
    private String InstituteName;
    private int IDNo;
    private int prticpntID;


    public int getIDNo() {
        return IDNo;
    }

    public void setIDNo(int IDNo) {
        this.IDNo = IDNo;
    }

    public int getprticpntID() {
        return prticpntID;
    }

    public void setprticpntID(int prticpntID) {
        this.prticpntID = prticpntID;
    }

    public String getPrtcpntName() {return PrtcpntName;    }

    public void setPrtcpntName(String PrtcpntName) {
        this.PrtcpntName = PrtcpntName;
    }

    public String getInstituteName() {
        return InstituteName;
    }

    public void setInstituteName(String InstituteName) {
        this.InstituteName = InstituteName;
    }

}
