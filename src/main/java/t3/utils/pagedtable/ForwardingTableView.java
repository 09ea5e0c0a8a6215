/*
 * Base for TableView decorators: every method here hands its arguments to the wrapped delegate and
 * returns its result unchanged. A subclass therefore overrides only the calls whose behaviour it
 * changes. The class declares no abstract methods, but being abstract it is only ever used through
 * subclasses. Listener registration, selection, sorting and data replacement all act on the
 * delegate, so the view's state lives there and not in the wrapper.
 */
package t3.utils.pagedtable;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import org.eclipse.swt.graphics.Font;

import t3.utils.docsview.tableview.SortMode;

public abstract class ForwardingTableView implements TableView {

    /**
     * The wrapped view. It is set once and is never null because of the constructor check, and it
     * is visible to subclasses so they can call through for behaviour they extend.
     */
    protected final TableView delegate;

    /**
     * Any TableView can be wrapped, including another ForwardingTableView, so decorators can be
     * stacked.
     */
    public ForwardingTableView(TableView delegate) {
        // Fails at construction with a NullPointerException instead of on the first forwarded
        // call.
        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
    }

    @Override
    public int getRowCount() {
        return delegate.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return delegate.getColumnCount();
    }

    @Override
    public Collection<Column> getColumnsNamed(String name) {
        return delegate.getColumnsNamed(name);
    }

    @Override
    public void dispose() {
        delegate.dispose();
    }

    @Override
    public void setSortColumn(Column sortColumn, SortMode sortMode) {
        delegate.setSortColumn(sortColumn, sortMode);
    }

    @Override
    public void refreshAll() {
        delegate.refreshAll();
    }

    @Override
    public void setLinesVisible(boolean value) {
        delegate.setLinesVisible(value);
    }

    @Override
    public void setHeaderVisible(boolean value) {
        delegate.setHeaderVisible(value);
    }

    @Override
    public void replaceData(List<?> rows, List<Column> columns) {
        delegate.replaceData(rows, columns);
    }

    @Override
    public boolean isDisposed() {
        return delegate.isDisposed();
    }

    @Override
    public Font getFont() {
        return delegate.getFont();
    }

    @Override
    public void showColumn(Column column) {
        delegate.showColumn(column);
    }

    @Override
    public int indexOfColumn(Column column) {
        return delegate.indexOfColumn(column);
    }

    @Override
    public void addListener(TableListener listener) {
        delegate.addListener(listener);
    }

    @Override
    public void removeListener(TableListener listener) {
        delegate.removeListener(listener);
    }

    @Override
    public boolean setFocus() {
        return delegate.setFocus();
    }

    @Override
    public void updateRow(Object row) {
        delegate.updateRow(row);
    }

    @Override
    public void revealRow(Object row) {
        delegate.revealRow(row);
    }

    @Override
    public void updateColumn(Column column) {
        delegate.updateColumn(column);
    }

    @Override
    public void setComparator(Comparator<?> comparator) {
        delegate.setComparator(comparator);
    }

    @Override
    public void setSelection(RowSet rowSet) {
        delegate.setSelection(rowSet);
    }

    @Override
    public Optional<Column> getColumnAt(int columnIndex) {
        return delegate.getColumnAt(columnIndex);
    }

    @Override
    public RowSet getSelection() {
        return delegate.getSelection();
    }

    @Override
    public int indexOfRow(Object value) {
        return delegate.indexOfRow(value);
    }

    @Override
    public Optional<?> getRowAt(int index) {
        return delegate.getRowAt(index);
    }

    @Override
    public ImmutableList<Column> getColumns() {
        return delegate.getColumns();
    }
}
