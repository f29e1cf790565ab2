// Stand-in for SortableTableView (de.codecrafters.tableview), written from this app's calls to it.
package de.codecrafters.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Child 0 is the header row once a header adapter is set; every later child is one data row. Each
 * row is a horizontal LinearLayout holding one cell view per column.
 */
public class TableView<T> extends LinearLayout {

    private final List<TableDataClickListener<T>> dataClickListeners = new ArrayList<>();
    private int columnCount;
    private LinearLayout headerView;

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setHeaderAdapter(SimpleTableHeaderAdapter headerAdapter) {
        LinearLayout header = new LinearLayout(getContext());
        for (int c = 0; c < columnCount; c++) {
            header.addView(headerAdapter.getHeaderView(c, header), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, 0);
    }

    /**
     * Builds every row once from the adapter's current items, so later changes to its data are not
     * shown; SortableTableView's own TableView lists rows through a ListView backed by the
     * adapter.
     */
    public void setDataAdapter(final TableDataAdapter<T> dataAdapter) {
        removeAllViews();
        if (headerView != null) {
            addView(headerView);
        }
        for (int r = 0; r < dataAdapter.getCount(); r++) {
            final int rowIndex = r;
            LinearLayout row = new LinearLayout(getContext());
            for (int c = 0; c < columnCount; c++) {
                row.addView(dataAdapter.getCellView(r, c, row), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (TableDataClickListener<T> listener : dataClickListeners) {
                        listener.onDataClicked(rowIndex, dataAdapter.getRowData(rowIndex));
                    }
                }
            });
            addView(row);
        }
    }

    public void addDataClickListener(TableDataClickListener<T> listener) {
        dataClickListeners.add(listener);
    }
}
