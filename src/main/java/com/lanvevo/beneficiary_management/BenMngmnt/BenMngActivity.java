/*
 * Shows one participant's details as a single block of labelled lines, built from string extras
 * that the launching screen put on the intent.
 */
package com.lanvevo.beneficiary_management.BenMngmnt;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvevo.beneficiary_management.BaseActivity;
import com.lanvevo.beneficiary_management.R;

public class BenMngActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ben_mng);
        Intent intent = getIntent();
        TextView tvBenDetails = (TextView) findViewById(R.id.tvBenDetails);
        // Every value is read by its exact extra key, so the sender must use the same keys; an
        // absent extra comes back null and string concatenation prints it as the text "null".
        tvBenDetails.setText("Participant ID: " + intent.getStringExtra("str_PrticpntID")
                + "\nName: " + intent.getStringExtra("str_PrtcpntName")
                + "\nDesignation: " + intent.getStringExtra("str_PrtcpntDsgn")
                + "\nSex: " + intent.getStringExtra("str_PrtcpntSex")
                + "\nInstitute: " + intent.getStringExtra("str_InstituteName")
                + "\nCamp No: " + intent.getStringExtra("str_CampNo")
                + "\nFacility ID: " + intent.getStringExtra("str_FacilityID")
                + "\nNutrition Centre ID: " + intent.getStringExtra("str_NutrtnCntrID")
                + "\nMobile No: " + intent.getStringExtra("str_MobileNo")
                + "\nEmail: " + intent.getStringExtra("str_Email")
                + "\nRemarks: " + intent.getStringExtra("str_remarks"));
    }
}
