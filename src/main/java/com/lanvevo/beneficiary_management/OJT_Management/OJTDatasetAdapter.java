/*
 * Turns a list of OJTDataSet records into ListView rows: getView takes a recycled row or inflates
 * ojt_data_show_layout, finds eight TextViews and fills them from the record at that position. The
 * list given to the constructor is the one the base ArrayAdapter serves through getItem.
 */
package com.lanvevo.beneficiary_management.OJT_Management;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanvevo.beneficiary_management.R;

import java.util.ArrayList;

public class OJTDatasetAdapter extends ArrayAdapter<OJTDataSet> {
     ArrayList<OJTDataSet>ojtDataSets;
     Context context;
    int resource;
    //constructor initializing the values
    public OJTDatasetAdapter (Context context, int resource, ArrayList<OJTDataSet> ojtDataSets) {
        super(context, resource, ojtDataSets);
        this.ojtDataSets = ojtDataSets;
        this.context = context;
        this.resource = resource;

    }
    //this will return the ListView Item as a View
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View v = convertView;
        // A view is inflated only when the ListView has no recycled row to hand back.
        if(v==null){
        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        v = layoutInflater.inflate(R.layout.ojt_data_show_layout, null, true);
        }
        // getItem reads the list passed to super, so changes to that list show here once the
        // adapter is notified.
        OJTDataSet ojtDataSet = getItem(position);
//initializing all ui element
        TextView idFacilityID = (TextView) v.findViewById(R.id.idFacilityID);
        TextView idVisitDte = (TextView) v.findViewById(R.id.idVisitDte);
        TextView idSrvcType = (TextView) v.findViewById(R.id.idSrvcType);
        TextView idOJTType = (TextView) v.findViewById(R.id.idOJTType);
        TextView idCampNo = (TextView) v.findViewById(R.id.idCampNo);
        TextView idVisitedBy = (TextView) v.findViewById(R.id.idVisitBy);
        TextView idMaleNo = (TextView) v.findViewById(R.id.idMaleNo);
        TextView idFemaleNo = (TextView) v.findViewById(R.id.idFemaleNo);

//setting up the values to ui element
        idFacilityID.setText(ojtDataSet.getFacilityId());
        idVisitDte.setText(ojtDataSet.getVisitDate());
        idSrvcType.setText(ojtDataSet.getSrvcCtgry());
        idOJTType.setText(ojtDataSet.getOjt_type());
        idCampNo.setText(ojtDataSet.getCampNo());
        idVisitedBy.setText(ojtDataSet.getVisitBy());
        idMaleNo.setText(ojtDataSet.getMale_no());
        idFemaleNo.setText(ojtDataSet.getFemale_no());

        return v;
    }
}
