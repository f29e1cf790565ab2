// Stand-in for SortableTableView (de.codecrafters.tableview), written from this app's calls to it.
package de.codecrafters.tableview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Unlike the library's class, which extends ArrayAdapter, this stub extends nothing.
 */
public abstract class TableDataAdapter<T> {

    private final Context context;
    private final List<T> data;

    protected TableDataAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    public int getCount() {
        return data.size();
    }

    public T getRowData(int rowIndex) {
        return data.get(rowIndex);
    }

    public abstract View getCellView(int rowIndex, int columnIndex, ViewGroup parentView);
}
