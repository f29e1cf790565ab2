// Stand-in for SortableTableView (de.codecrafters.tableview), written from this app's calls to it.
package de.codecrafters.tableview.toolkit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.codecrafters.tableview.TableDataAdapter;

import java.util.Arrays;

public class SimpleTableDataAdapter extends TableDataAdapter<String[]> {

    public SimpleTableDataAdapter(Context context, String[][] data) {
        super(context, Arrays.asList(data));
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        // Plain TextView here; the library also applies text size, color and padding.
        TextView textView = new TextView(getContext());
        textView.setText(getRowData(rowIndex)[columnIndex]);
        return textView;
    }
}
