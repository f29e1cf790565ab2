/*
 * Turns a list of Spacecraft into the String[][] rows that the table adapter takes, and supplies
 * the three matching column headers.
 */
package com.lanvevo.beneficiary_management.TableLayout;

import android.content.Context;

import java.util.ArrayList;

public class TableHelper {
    private String[][] spaceProbes;
    private String[] spaceProbeHeaders = { "ID No", "Empl_Name","IP Name" };
    Context context;

    public TableHelper(Context context){
        this.context = context;
    }
    public String[] getSpaceProbeHeaders() {
        return spaceProbeHeaders;
    }

    public String[][] returnSpaceProbesArray(ArrayList<Spacecraft> data) {

        // Builds one row per item with exactly three columns, matching the header count and the
        // table's setColumnCount(3); an empty list gives a zero-length array.
        spaceProbes = new String[data.size()][3];

        for (int i = 0; i < data.size(); i++) {
            Spacecraft sp = data.get(i);
            // Column 0 holds the participant ID as text, so 42 becomes "42"; IDNo is not copied
            // into any column.
            spaceProbes[i][0] = String.valueOf(sp.getprticpntID());
            spaceProbes[i][1] = sp.getPrtcpntName();
            spaceProbes[i][2] = sp.getInstituteName();

        }
        return spaceProbes;
    }
}
