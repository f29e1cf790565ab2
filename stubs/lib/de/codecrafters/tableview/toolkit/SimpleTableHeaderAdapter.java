// Stand-in for SortableTableView (de.codecrafters.tableview), written from this app's calls to it.
package de.codecrafters.tableview.toolkit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SimpleTableHeaderAdapter {

    private final Context context;
    private final String[] headers;

    public SimpleTableHeaderAdapter(Context context, String[] headers) {
        this.context = context;
        this.headers = headers;
    }

    public View getHeaderView(int columnIndex, ViewGroup parentView) {
        // Unstyled TextView; the library version also sets text size, color, padding and typeface.
        TextView textView = new TextView(context);
        textView.setText(headers[columnIndex]);
        return textView;
    }
}
