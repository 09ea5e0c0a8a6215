/*
 * SWT composite listing one OutputJob per row, with columns for the source, target database,
 * target collection and insertion mode; the last three can be edited in place. With the SWT.CHECK
 * style, each row also gets a checkbox that switches the job's mode. Each edit path shown (cell
 * editors, checkbox and the right-click insertion-mode menu) updates the job, redraws its row and
 * then calls every registered ImportUnitListener. The editing-support classes reach the viewer and
 * the listener list through these package-private fields.
 */
package t3.utils.export2;

import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TableViewerEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.pmw.tinylog.Logger;

import app.utils.gui.EditorActivationSupport;
import t3.utils.swt.LayoutDataBuilder;

public class ImportUnitTable extends Composite {
	
	/**
	 * Called in registration order by every edit path; filled through addChangeListener.
	 */
	final List<ImportUnitListener> listeners = new ArrayList<>(1);
	
	/**
	 * A CheckboxTableViewer when built with SWT.CHECK, otherwise a plain TableViewer.
	 */
	final TableViewer viewer;

	private final Table table;
	
	private final TableViewerColumn sourceColumn;
	private final TableViewerColumn databaseColumn;
	private final TableViewerColumn collectionColumn;
	private final TableViewerColumn modeColumn;
	private final TableViewerColumn placeholderColumn;
	
	private InsertionModeEditingSupport modeEditor;

	public ImportUnitTable(Composite parent, int style, Collection<? extends OutputJob> units) {
		super(parent, SWT.NONE);
		this.setLayout(t3.utils.swt.GridLayoutBuilder.fillDefaults().create());
		table = new Table(this, style | SWT.BORDER | SWT.MULTI | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setLayoutData(LayoutDataBuilder.fillDefaults()
				.grab(true, true)
				.create());
		// SWT.CHECK was also passed into the Table style above, so the checkbox viewer wraps a
		// table that already has a check column.
		if((style & SWT.CHECK) != 0) {
			final CheckboxTableViewer checkboxTableViewer = new CheckboxTableViewer(table);
			checkboxTableViewer.addCheckStateListener(this::onCheckStateChanged);
			checkboxTableViewer.setCheckStateProvider(new ImportUnitCheckStateProvider());
			viewer = checkboxTableViewer;
		} else {
			this.viewer = new TableViewer(table);
		}
		final EditorActivationSupport actSupport = new EditorActivationSupport(viewer);
		TableViewerEditor.create(viewer, actSupport, 40);
		viewer.setContentProvider(new ImportUnitContentProvider());
		// The content provider must be set before setInput, which JFace requires.
		viewer.setInput(units);
		sourceColumn = new TableViewerColumn(viewer, SWT.LEFT);
		sourceColumn.setLabelProvider(new SourceLabelProvider());
		sourceColumn.getColumn().setText("JSON Source");
		sourceColumn.getColumn().setWidth(250);
		ColumnViewerToolTipSupport.enableFor(sourceColumn.getViewer());
		databaseColumn = new TableViewerColumn(viewer, SWT.LEFT);
		databaseColumn.setLabelProvider(new DatabaseLabelProvider());
		databaseColumn.setEditingSupport(new DatabaseEditingSupport(this));
		databaseColumn.getColumn().setText("Target Database");
		databaseColumn.getColumn().setWidth(150);
		ColumnViewerToolTipSupport.enableFor(databaseColumn.getViewer());
		collectionColumn = new TableViewerColumn(viewer, SWT.LEFT);
		collectionColumn.setLabelProvider(new CollectionLabelProvider());
		collectionColumn.setEditingSupport(new CollectionEditingSupport(this));
		collectionColumn.getColumn().setText("Target Collection");
		collectionColumn.getColumn().setWidth(150);
		ColumnViewerToolTipSupport.enableFor(collectionColumn.getViewer());
		modeColumn = new TableViewerColumn(viewer, SWT.LEFT);
		modeColumn.setLabelProvider(new InsertionModeLabelProvider());
		// Kept in a field because the context menu applies its choices through this editor.
		modeEditor = new InsertionModeEditingSupport(this);
		modeColumn.setEditingSupport(modeEditor);
		modeColumn.getColumn().setText("Insertion mode");
		modeColumn.getColumn().setWidth(300);
		ColumnViewerToolTipSupport.enableFor(modeColumn.getViewer());
		placeholderColumn = null;
		createModeMenu();
		guardEmptySelection();
		table.pack();
	}

	/**
	 * Builds a "Set Insertion Mode..." cascade with one radio item per InsertionMode;
	 * OVERWRITE_EXISTING starts selected, and afterwards the radio marks only the last menu
	 * choice, not the modes of the selected rows.
	 */
	private void createModeMenu() {
		final Menu tableMenu = new Menu(table);
		final MenuItem separateDbMenuItem = new MenuItem(tableMenu, SWT.CASCADE);
		separateDbMenuItem.setText("Set Insertion Mode...");
		final Menu dbSubMenu = new Menu(tableMenu);
		for(InsertionMode it : InsertionMode.values()) {
			final MenuItem btnMenuItem = new MenuItem(dbSubMenu, SWT.RADIO);
			btnMenuItem.setText(it.toLongDescription());
			bindModeItem(btnMenuItem, it);
			if(it == InsertionMode.OVERWRITE_EXISTING) {
				btnMenuItem.setSelection(true);
			}
		}
		separateDbMenuItem.setMenu(dbSubMenu);
		table.setMenu(tableMenu);
	}

	private void bindModeItem(final MenuItem menuItem, final InsertionMode mode) {
		menuItem.addListener(SWT.Selection, e->{
			// SWT radio items send Selection both to the item being unselected and to the one
			// being selected; this skips the first.
			if(!menuItem.getSelection()) {
				return;
			}
			// Each selected row goes through modeEditor.applyChoice, so every row is updated and
			// announced separately.
			for(TableItem item : table.getSelection()) {
				final Object value = item.getData();
				if(value instanceof OutputJob) {
					modeEditor.applyChoice(value, mode);
				} else {
					Logger.warn("data of selected TableItem is not an instance of TextImportUnit\ndata: %s\tdata class: %s", value, value.getClass());
				}
			}
		});
	}

	/**
	 * Cancelling MenuDetect hides the context menu when no row is selected, so the mode menu never
	 * runs on an empty selection.
	 */
	private void guardEmptySelection() {
		table.addListener(SWT.MenuDetect, e->{
			if(table.getSelectionCount() == 0) {
				e.doit = false;
			}
		});
	}

	public void refresh() {
		viewer.refresh();
	}

	/**
	 * Replaces the table selection with the rows whose job passes the predicate; if none pass, the
	 * selection is cleared. Every row's data is cast to OutputJob.
	 */
	public void selectMatching(Predicate<OutputJob> predicate) {
		table.setSelection(
				Arrays.stream(table.getItems())
				.filter(tableItem->predicate.test((OutputJob)tableItem.getData()))
				.collect(Collectors.toList())
				.toArray(new TableItem[]{})
				);
	}

	/**
	 * Maps the checkbox to the job's mode, then redraws the row and notifies the listeners, the
	 * same order the cell editors use.
	 */
	private void onCheckStateChanged(CheckStateChangedEvent event) {
		final OutputJob element = (OutputJob)event.getElement();
		element.setModeFromBoolean(event.getChecked());
		viewer.update(element, null);
		listeners.forEach(x->x.onItemChanged(element));
	}

	public void addChangeListener(ImportUnitListener hander) {
		listeners.add(hander);
	}

	/**
	 * Boxes SWT's selected indices into a List<Integer> view with Guava's Ints.asList.
	 */
	public List getSelectedIndices() {
		return Ints.asList(table.getSelectionIndices());
	}
}
