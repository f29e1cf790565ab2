package com.lanvevo.beneficiary_management.BenMngmnt;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

public class DateDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    EditText txtDate;
    // For the framework, which rebuilds a shown dialog after rotation or process death.
    public DateDialog() {
    }
    public DateDialog(View view) {
        txtDate=(EditText)view;
        // The field's id, so that a rebuilt dialog finds the field again in the new activity.
        Bundle args = new Bundle();
        args.putInt("txtDateId", view.getId());
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (txtDate == null) {
            txtDate = (EditText) getActivity().findViewById(getArguments().getInt("txtDateId"));
        }
        // The picker opens on today's date, taken from the device's default time zone and locale
        // calendar.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        return  new DatePickerDialog(getActivity(),this,year,month,day);

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        // DatePicker months are zero-based, hence +1. For example, (2024, 0, 5) gives "2024-01-05".
        String strDate = String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth);
        txtDate.setText(strDate);
    }
}
