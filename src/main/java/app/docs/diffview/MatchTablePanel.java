/*
 * Table of the multiple matches from one comparison: two count columns, then one column for each
 * effective match field of the comparison config. Each column has its own sort adapter and label
 * provider. setItems hands the result collection to the viewer's ArrayContentProvider. The Show
 * Documents button and a double-click both call openMatchDialog, which opens a MultipleMatchDialog
 * for the first selected RecordDifference, filled with the context's connections and config.
 */
package app.docs.diffview;

import java.util.Collection;

import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

import app.comparison.ComparisonResultView;
import t3.config.FieldSpec;
import t3.config.RecordDifference;
import app.utils.ArrayUtils;
import t3.utils.codec.DocumentConverter;
import app.utils.docsview.DocsTableViewer;
import t3.utils.json.Escaping;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

/**
 * Table panel containing multiple matches from a single comparison.
 *
 */
public class MatchTablePanel extends Composite
{
	/**
	 * Supplies the comparison config that decides the field columns, and the connections and
	 * config handed to the dialog.
	 */
	private final ComparisonResultView	context;
	Table						table;
	TableViewer					viewer;
	TableColumn					placeholderColumn	= null;
	final Button				showButton;
	DocumentConverter			layoutState= new DocumentConverter();

	/**
	 * Constructor.
	 *
	 * @param parent Parent composite.
	 * @param c Comparison result view providing settings and connections.
	 */
	public MatchTablePanel(final Composite parent, final ComparisonResultView c)
	{
		// The two-column grid puts the table area, which grabs the spare space, in the first cell
		// and the button, top-centred, in the second. buildTable runs before the button is created
		// so the table takes the first cell.
		super(parent, SWT.NONE);
		this.context = c;
		setLayout(GridLayoutBuilder.fillDefaults().numColumns(2).equalWidth(false).create());

		buildTable();

		this.showButton = new Button(this, SWT.PUSH);
		this.showButton.setText("Show Documents");
		this.showButton.setEnabled(false);
		this.showButton.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.CENTER, SWT.TOP).create());
		this.showButton.addSelectionListener(new ShowDocumentsAdapter(this));
	}

	/**
	 * Return the next sort direction.
	 *
	 * @param dir Current direction.
	 * @return Direction constant, one of {@link SWT#UP}, {@link SWT#DOWN}, {@link SWT#NONE}.
	 */
	@SuppressWarnings("boxing")
	static int nextSortDirection(final int dir)
	{
		// Cycles DOWN to UP to NONE and back to DOWN; any other value, such as SWT.LEFT, gives
		// NONE.
		if (dir == SWT.DOWN)
		{
			return SWT.UP;
		}
		else if (dir == SWT.UP)
		{
			return SWT.NONE;
		}
		else if (dir == SWT.NONE)
		{
			return SWT.DOWN;
		}
		return SWT.NONE;
	}

	/**
	 * Build the table headers.
	 */
	@SuppressWarnings("boxing")
	private void buildTable()
	{
		// The table sits in its own composite because a TableColumnLayout has to be the layout of
		// the table's parent. Every column gets weight 1, so with three match fields each of the
		// five columns takes a fifth of the width.
		final Composite tableArea = new Composite(this, SWT.NONE);
		tableArea.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.FILL).grab(true, true).create());

		this.table = new Table(tableArea, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
		this.table.setHeaderVisible(true);
		this.table.setLinesVisible(true);

		// Source column
		final TableColumn sourceCountColumn = new TableColumn(this.table, SWT.NONE);
		sourceCountColumn.setText("# Source Documents");
		sourceCountColumn.addSelectionListener(new SourceColumnSortAdapter(this, sourceCountColumn));

		// Target column
		final TableColumn targetCountColumn = new TableColumn(this.table, SWT.NONE);
		targetCountColumn.setText("# Target Documents");
		targetCountColumn.addSelectionListener(new TargetColumnSortAdapter(this, targetCountColumn));

		// All the other columns from the key fields
		final TableColumn[] otherCols = new TableColumn[this.context.getComparisonConfig().getEffectiveMatchFields().size()];
		for (int i = 0; i < otherCols.length; i++)
		{
			final FieldSpec fe = this.context.getComparisonConfig().getEffectiveMatchFields().getField(i);
			otherCols[i] = new TableColumn(this.table, SWT.NONE);
			otherCols[i].setText(Escaping.INSTANCE.escape(fe.fieldName));
			otherCols[i].addSelectionListener(new FieldColumnSortAdapter(this, otherCols[i], fe));
		}

		// Configure column layout
		final TableColumnLayout cl = new TableColumnLayout();
		cl.setColumnData(sourceCountColumn, new ColumnWeightData(1));
		cl.setColumnData(targetCountColumn, new ColumnWeightData(1));
		for (final TableColumn col : otherCols)
		{
			cl.setColumnData(col, new ColumnWeightData(1));
		}
		tableArea.setLayout(cl);

		// Create TableViewer and columns for the table
		this.viewer = new DocsTableViewer(this.table);
		final TableViewerColumn sc = new TableViewerColumn(this.viewer, sourceCountColumn);
		final TableViewerColumn tc = new TableViewerColumn(this.viewer, targetCountColumn);
		sc.setLabelProvider(new SourceCountLabelProvider(this));
		tc.setLabelProvider(new TargetCountLabelProvider(this));

		// Label providers for the key field columns
		for (int i = 0; i < otherCols.length; i++)
		{
			final FieldSpec fe = this.context.getComparisonConfig().getEffectiveMatchFields().getField(i);
			new TableViewerColumn(this.viewer, otherCols[i]).setLabelProvider(new FieldLabelProvider(this, fe));
		}
		// ArrayContentProvider takes the Collection given to setItems and makes one row of each
		// element.
		this.viewer.setContentProvider(new ArrayContentProvider());
		this.table.addSelectionListener(new TableSelectionAdapter(this));
		this.table.addKeyListener(new TableKeyAdapter(this));
		this.table.addMouseListener(new TableDoubleClickAdapter(this));
	}

	/**
	 * Set the table input.
	 *
	 * @param results Items to display.
	 */
	public void setItems(final Collection results)
	{
		this.viewer.setInput(results);
	}

	/**
	 * Open the {@link MultipleMatchDialog} with the current selection.
	 */
	final void openMatchDialog()
	{
		// Uses only the first selected row, and only when its data is a RecordDifference; an empty
		// selection or other data leaves without opening anything.
		final TableItem[] items = this.table.getSelection();
		if (ArrayUtils.isEmptyArray(items))
		{
			return;
		}
		if (!(items[0].getData() instanceof RecordDifference))
		{
			return;
		}

		final RecordDifference match = (RecordDifference) items[0].getData();

		// The setters run before open because createDialogArea and populateFields read these
		// values. The dialog blocks on open, so this method returns only after it closes.
		final MultipleMatchDialog dlg = new MultipleMatchDialog(getShell());
		dlg.setMatch(match);
		dlg.setSourceDocs(this.context.getSourceConnection());
		dlg.setTargetDocs(this.context.getTargetConnection());
		dlg.setSettings(this.context.getComparisonConfig());
		dlg.open();
	}
}
