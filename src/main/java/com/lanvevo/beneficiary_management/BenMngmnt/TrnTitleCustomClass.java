/*
 * Pairs a training title with an integer code and lets either be read or replaced.
 */
package com.lanvevo.beneficiary_management.BenMngmnt;

public class TrnTitleCustomClass {

    private String trnTitle;
    private int trnTitleCode;

    //constructor
    public TrnTitleCustomClass(String trnTitle, int trnTitleCode) {
        this.trnTitle = trnTitle;
        this.trnTitleCode = trnTitleCode;
    }

    //Getter
    public String getTrnTitle() {
        return trnTitle;
    }
    //Setter
    public void setTrnTitle(String trnTitle) {
        this.trnTitle = trnTitle;
    }

    public int getTrnTitleCode() {
        return trnTitleCode;
    }

    public void setTrnTitleCode(int trnTitleCode) {
        this.trnTitleCode = trnTitleCode;
    }

    @Override

    public String toString() {
        // Only the title is returned, so an ArrayAdapter of these objects would show just the
        // title, without the code.
        return trnTitle;

}
}
