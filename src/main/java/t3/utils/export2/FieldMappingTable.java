/*
 * Builds an editable four-column table that shows, for each source field of a SqlFormat mapping,
 * its path, SQL column name, most frequent source type and SQL column type. Rows come from
 * FieldMappingContentProvider fed with the mapping. The label providers and editing supports
 * receive this table and reach the mapping and viewer through its fields. Edits made in the name
 * and type columns write straight into the mapping's ExportColumn objects.
 */
package t3.utils.export2;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TableViewerEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

import t3.utils.export.conflict.SqlFormat;
import app.utils.gui.EditorActivationSupport;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public class FieldMappingTable extends Composite {


	/**
	 * Shared by every provider and editing support attached below; each of them looks up a row's
	 * ExportColumn through it.
	 */
	final SqlFormat mapping;


	final TableViewer viewer;
	private final Table table;
	private final TableViewerColumn fieldPathColumn;
	private final TableViewerColumn sqlNameColumn;
	private final TableViewerColumn topTypeColumn;
	private final TableViewerColumn sqlTypeColumn;



	/**
	 * The viewer field must be assigned before the editing supports are built, because their
	 * constructors pass table.viewer to their superclass.
	 */
	public FieldMappingTable(Composite parent, SqlFormat mapping) {
		super(parent, SWT.NONE);
		this.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
		setLayout(GridLayoutBuilder.fillDefaults().create());
		this.mapping = mapping;

		setLayout(GridLayoutBuilder.fillDefaults().create());

		table = new Table(this, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);


		TableColumn fieldPathTableColumn = new TableColumn(table, SWT.NONE);
		fieldPathTableColumn.setText("Source Field Path");

		TableColumn sqlNameTableColumn = new TableColumn(table, SWT.NONE);
		sqlNameTableColumn.setText("SQL Column Name");

		TableColumn topTypeTableColumn = new TableColumn(table, SWT.NONE);
		topTypeTableColumn.setText("Top Source Type");

		TableColumn sqlTypeTableColumn = new TableColumn(table, SWT.NONE);
		sqlTypeTableColumn.setText("SQL Column Type");

		// Weights 25, 25, 15 and 15 split the width in that ratio, so each name column gets 25/80
		// and each type column 15/80; the weights only apply once this layout is installed further
		// down.
		TableColumnLayout layout = new TableColumnLayout();
		layout.setColumnData(fieldPathTableColumn, new ColumnWeightData(25));
		layout.setColumnData(sqlNameTableColumn, new ColumnWeightData(25));
		layout.setColumnData(topTypeTableColumn, new ColumnWeightData(15));
		layout.setColumnData(sqlTypeTableColumn, new ColumnWeightData(15));

		viewer = new TableViewer(table);

		// Allow cell editor activation with any sort of input.
		EditorActivationSupport editorActivationSupport = new EditorActivationSupport(viewer);
		TableViewerEditor.create(viewer, editorActivationSupport, 40);



		viewer.setContentProvider(new FieldMappingContentProvider(this));
		viewer.setInput(mapping);


		fieldPathColumn = new TableViewerColumn(viewer, fieldPathTableColumn);
		fieldPathColumn.setLabelProvider(new FieldPathLabelProvider(this));

		// Tooltips from each label provider's getToolTipText only appear while this support is
		// enabled on the viewer.
		ColumnViewerToolTipSupport.enableFor(fieldPathColumn.getViewer());


		sqlNameColumn = new TableViewerColumn(viewer, sqlNameTableColumn);
		sqlNameColumn.setLabelProvider(new SqlColumnNameLabelProvider(this));
		sqlNameColumn.setEditingSupport(new SqlColumnNameEditingSupport(this));

		ColumnViewerToolTipSupport.enableFor(sqlNameColumn.getViewer());


		topTypeColumn = new TableViewerColumn(viewer, topTypeTableColumn);
		topTypeColumn.setLabelProvider(new TypeDistributionLabelProvider(this));

		ColumnViewerToolTipSupport.enableFor(topTypeColumn.getViewer());


		sqlTypeColumn = new TableViewerColumn(viewer, sqlTypeTableColumn);
		sqlTypeColumn.setLabelProvider(new SqlTypeLabelProvider(this));
		sqlTypeColumn.setEditingSupport(new SqlTypeEditingSupport(this));

		ColumnViewerToolTipSupport.enableFor(sqlTypeColumn.getViewer());

		// Replaces the grid layout set earlier with the column layout, which is what applies the
		// weights.
		setLayout(layout);
		pack(true);

		// Widen the shell by one pixel.
		this.getShell().setSize(this.getShell().getSize().x + 1, this.getShell().getSize().y);
	}


	/**
	 * Labels re-read their ExportColumn on refresh, so call this after changing the mapping from
	 * outside the table.
	 */
	public void refresh() {
		viewer.refresh();
	}



}
