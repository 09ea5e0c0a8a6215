/*
 * Keeps a list of fields that serves as the viewer's input. reload refills it from the supplier
 * and checks every entry, deleteSelected drops the selected entries, and getCheckedFields copies
 * out what stays checked. The list is changed in place, so each change must be followed by a
 * viewer refresh.
 */
package t3.utils.gui.preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

/**
 * A checkable list of document fields: Delete removes the selected fields, Ctrl+A selects all,
 * and reload reads the fields again from their source.
 */
class EditorPanel extends Composite {

	final Table table;
	private final CheckboxTableViewer viewer;
	private final Supplier<List<?>> source;
	private final List<Object> fields = new ArrayList<>();

	EditorPanel(Composite parent, Supplier<List<?>> source) {
		super(parent, SWT.NONE);
		this.source = source;
		setLayout(new FillLayout());
		viewer = CheckboxTableViewer.newCheckList(this, SWT.BORDER | SWT.MULTI | SWT.FULL_SELECTION);
		table = viewer.getTable();
		TableViewerColumn column = new TableViewerColumn(viewer, SWT.NONE);
		column.getColumn().setWidth(300);
		column.setLabelProvider(new DocumentLabelProvider(this));
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setInput(fields);
		table.addKeyListener(new KeyShortcutHandler(this));
		// Runs last so the viewer, column and content provider are in place before the first fill.
		reload();
	}

	/** Reads the fields again from the source; all start checked. */
	void reload() {
		fields.clear();
		// The supplier must not return null, since addAll would then throw.
		fields.addAll(source.get());
		viewer.refresh();
		// Checking follows the refresh because the new entries need table items before they can be
		// checked.
		viewer.setAllChecked(true);
	}

	void refresh() {
		viewer.refresh();
	}

	void deleteSelected() {
		// removeAll drops every equal entry, so duplicates of a selected field are removed too.
		fields.removeAll(((IStructuredSelection) viewer.getSelection()).toList());
		viewer.refresh();
	}

	void setAllChecked(boolean checked) {
		viewer.setAllChecked(checked);
	}

	List<Object> getCheckedFields() {
		List<Object> checked = new ArrayList<>();
		// The viewer's array is copied into a new list the caller may change freely.
		for (Object o : viewer.getCheckedElements()) checked.add(o);
		return checked;
	}
}
