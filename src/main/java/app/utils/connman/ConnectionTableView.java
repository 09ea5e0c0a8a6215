/*
 * Shows connection settings in a table with three columns for name, servers and security.
 * buildContent creates the viewer, then adds each column through addColumn, which turns a
 * Connection2 row into text with a function. The columns attach to the shared tableViewer field,
 * so the viewer must exist before any column is added.
 */
package app.utils.connman;

import java.util.function.Function;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

import app.utils.gui.FilterableTableComposite;

/**
 * Filterable table of connection settings: name, servers and security.
 */
public class ConnectionTableView extends FilterableTableComposite {

    public ConnectionTableView(Composite parent) {
        super(parent);
    }

    /** With optionClick each row gets a check box. */
    public ConnectionTableView(Composite parent, boolean optionClick) {
        super(parent, optionClick);
    }

    @Override
    protected void buildContent(Composite content, int style) {
        TableColumnLayout layout = new TableColumnLayout();
        content.setLayout(layout);
        // The tableViewer and table fields must be set here, before addColumn runs, because each
        // column attaches to tableViewer.
        tableViewer = new TableViewer(content, style);
        tableViewer.setContentProvider(ArrayContentProvider.getInstance());
        table = tableViewer.getTable();
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        // The weights add up to 100, so the width splits 30/35/35 and keeps that ratio when the
        // table is resized.
        addColumn(layout, "Name", 30, Connection2::getName);
        addColumn(layout, "Server", 35, connection -> connection.toHostString(true));
        addColumn(layout, "Security", 35, Connection2::getDescription);
        addTableKeyListener();
    }

    private void addColumn(TableColumnLayout layout, String title, int weight, Function<Connection2, String> text) {
        TableViewerColumn column = new TableViewerColumn(tableViewer, SWT.NONE);
        column.getColumn().setText(title);
        column.setLabelProvider(new ColumnLabelProvider() {
            @Override
            public String getText(Object element) {
                // Any row that is not a Connection2 shows empty text instead of failing the cast.
                return element instanceof Connection2 ? text.apply((Connection2) element) : "";
            }
        });
        layout.setColumnData(column.getColumn(), new ColumnWeightData(weight));
    }
}
