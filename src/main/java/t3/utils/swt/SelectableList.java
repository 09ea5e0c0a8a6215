package t3.utils.swt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

/**
 * A list of items shown in a table from which the user selects. Adding or removing items through
 * {@link #addAll} and {@link #removeAll} refreshes the table and tells the change listeners.
 */
public class SelectableList extends ArrayList<Object> {

	/**
	 * Run in the order added, after every addAll, removeAll and selection change.
	 */
	private final List<Runnable> changeListeners = new ArrayList<>();
	private TableViewer viewer;

	public SelectableList(Collection<?> items) {
		super(items);
	}

	/** Creates the table that shows the items. */
	public void create(Composite parent, int style) {
		viewer = new TableViewer(parent, style);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		// The input is this list itself, so changes through other list methods appear only after a
		// later refresh.
		viewer.setInput(this);
		viewer.addSelectionChangedListener(e -> fireChanged());
	}

	public TableViewer getViewer() {
		return viewer;
	}

	public Table getControl() {
		return viewer.getTable();
	}

	/** The selected items. */
	public List<?> getSelection() {
		// Only after create; before it the viewer is null.
		return ((IStructuredSelection) viewer.getSelection()).toList();
	}

	public void addChangeListener(Runnable listener) {
		changeListeners.add(listener);
	}

	@Override
	public boolean addAll(Collection<?> items) {
		boolean changed = super.addAll(items);
		// Refreshes and notifies even when nothing was added.
		refresh();
		return changed;
	}

	@Override
	public boolean removeAll(Collection<?> items) {
		boolean changed = super.removeAll(items);
		refresh();
		return changed;
	}

	private void refresh() {
		// Before create, or once the table is disposed, only the listeners run.
		if (viewer != null && !viewer.getTable().isDisposed()) {
			viewer.refresh();
		}
		fireChanged();
	}

	private void fireChanged() {
		changeListeners.forEach(Runnable::run);
	}
}
