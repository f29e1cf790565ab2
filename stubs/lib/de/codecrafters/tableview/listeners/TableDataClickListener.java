// Stand-in for SortableTableView (de.codecrafters.tableview), written from this app's calls to it.
package de.codecrafters.tableview.listeners;

public interface TableDataClickListener<T> {

    void onDataClicked(int rowIndex, T clickedData);
}
