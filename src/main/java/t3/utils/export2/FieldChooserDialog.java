/*
 * Wizard page for picking and ordering the fields an export writes. A subclass starts the scan in
 * startSchemaScan. schemaScanDone then passes the schema to showSchema, which refills FieldSource
 * and preselects every leaf field. The buttons add or remove entries in chosenFields and each
 * change ends in refresh, which redraws both lists. The page counts as complete only while at
 * least one field is chosen.
 */
package t3.utils.export2;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import app.utils.document.Document2;
import app.utils.document.DocumentField;
import t3.utils.doctree.ScanListener;
import t3.utils.executable.ManagedPropertyStore;
import t3.utils.gui.wizard.BasePage;

/**
 * Wizard page for choosing the fields a CSV or SQL export writes: the fields of the scanned schema
 * on the left, the chosen fields (in export order) on the right.
 */
public abstract class FieldChooserDialog extends BasePage implements ScanListener {

	/**
	 * Guards fieldSource and chosenFields and is held for each change to them and for the copy
	 * getSelectedFields makes, since a scan result can be shown on the scanning thread when the
	 * page has no live shell.
	 */
	private final Object lock = new Object();

	final FieldSource fieldSource = new FieldSource();

	/**
	 * The live input of viewer, so its order is the export order; it holds no duplicates because
	 * each add checks contains first.
	 */
	final List<DocumentField> chosenFields = new ArrayList<>();

	ListViewer availableViewer;

	ListViewer viewer;

	private SortOrderMenu sortMenu;

	protected FieldChooserDialog(ManagedPropertyStore settings) {
		super("Choose fields to export", settings);
		// Stays incomplete until refresh finds at least one chosen field.
		setPageComplete(false);
	}

	Object getLock() {
		return lock;
	}

	@Override
	protected void createContent(Composite parent) {
		// Three columns of found fields, buttons and chosen fields, so the labels and then the
		// widgets must be created in this left-to-right order.
		parent.setLayout(new GridLayout(3, false));
		new Label(parent, SWT.NONE).setText("Fields found:");
		new Label(parent, SWT.NONE);
		new Label(parent, SWT.NONE).setText("Fields to export:");

		availableViewer = createList(parent);

		Composite buttons = new Composite(parent, SWT.NONE);
		buttons.setLayout(new GridLayout(1, true));
		Button addButton = createButton(buttons, "Add...");
		addButton.addSelectionListener(new AddFieldsMenuListener(this, addButton));
		createButton(buttons, "Add Selected").addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> addSelectedFields()));
		createButton(buttons, "Remove").addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> removeSelectedFields()));
		createButton(buttons, "Remove All").addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> {
			synchronized (lock) {
				chosenFields.clear();
			}
			refresh();
		}));
		Button sortButton = createButton(buttons, "Sort...");
		sortMenu = new SortOrderMenu(this, getShell());
		sortButton.addSelectionListener(sortMenu);

		viewer = createList(parent);
		viewer.setInput(chosenFields);
		availableViewer.setInput(fieldSource.getAllFields());
	}

	private ListViewer createList(Composite parent) {
		ListViewer list = new ListViewer(parent, SWT.MULTI | SWT.V_SCROLL | SWT.BORDER);
		list.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		list.setContentProvider(ArrayContentProvider.getInstance());
		list.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return ((DocumentField) element).getPathPrefix();
			}
		});
		return list;
	}

	private static Button createButton(Composite parent, String text) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return button;
	}

	/**
	 * Adds every field not chosen yet; with leafOnly, fields that hold other fields are left out.
	 */
	void addFields(boolean leafOnly) {
		synchronized (lock) {
			for (DocumentField field : fieldSource.getAllFields()) {
				// With leafOnly true, a parent such as "a" holding "a.b" is skipped; with false,
				// parents are added as well.
				if ((!leafOnly || !field.hasChildren()) && !chosenFields.contains(field)) {
					chosenFields.add(field);
				}
			}
		}
		refresh();
	}

	void addTopLevelFields() {
		synchronized (lock) {
			for (DocumentField field : fieldSource.getAllFields()) {
				// A path of size one marks a top-level field.
				if (field.getPath().size() == 1 && !chosenFields.contains(field)) {
					chosenFields.add(field);
				}
			}
		}
		refresh();
	}

	private void addSelectedFields() {
		synchronized (lock) {
			for (Object field : ((IStructuredSelection) availableViewer.getSelection()).toList()) {
				if (!chosenFields.contains(field)) {
					chosenFields.add((DocumentField) field);
				}
			}
		}
		refresh();
	}

	private void removeSelectedFields() {
		synchronized (lock) {
			chosenFields.removeAll(((IStructuredSelection) viewer.getSelection()).toList());
		}
		refresh();
	}

	@Override
	public void refresh() {
		// Skips widget updates before createContent has run or after disposal. availableViewer is
		// built before viewer, so a non-null viewer means both exist.
		if (viewer != null && !viewer.getControl().isDisposed()) {
			availableViewer.setInput(fieldSource.getAllFields());
			viewer.refresh();
		}
		// Runs even without widgets, so completeness follows chosenFields from the first call.
		setPageComplete(!chosenFields.isEmpty());
	}

	public List<DocumentField> getSelectedFields() {
		synchronized (lock) {
			return new ArrayList<>(chosenFields);
		}
	}

	/**
	 * Shows the fields of a scanned schema; the chosen fields start as all leaf fields.
	 */
	public void showSchema(Document2 schema) {
		synchronized (lock) {
			fieldSource.setSchema(schema);
			// Clearing drops the choices from an earlier scan. addFields runs after the lock is
			// released and takes the lock itself.
			chosenFields.clear();
		}
		addFields(true);
	}

	@Override
	public void schemaScanDone(Document2 schema, boolean partialScan) {
		// Runs showSchema on the UI thread while the shell is live; otherwise it runs at once on
		// the calling thread.
		if (getShell() != null && !getShell().isDisposed()) {
			getShell().getDisplay().asyncExec(() -> showSchema(schema));
		} else {
			showSchema(schema);
		}
	}

	/**
	 * Called when the wizard moves to this page; starts the schema scan that fills the field list.
	 */
	public void prepareTarget() {
		startSchemaScan();
	}

	public abstract void startSchemaScan();

	/**
	 * Checks that at least one field is chosen.
	 */
	public boolean storeTarget() {
		if (chosenFields.isEmpty()) {
			setErrorMessage("Choose at least one field to export");
			return false;
		}
		setErrorMessage(null);
		return true;
	}

	@Override
	public boolean tryAdvance() {
		// Short-circuits, so the base page advances only when a field is chosen.
		return storeTarget() && super.tryAdvance();
	}

	/**
	 * The fields of the scanned schema in the order the scan found them, parents before children.
	 */
	static final class FieldSource {
		private final List<DocumentField> fields = new ArrayList<>();

		void setSchema(Document2 schema) {
			fields.clear();
			if (schema != null) {
				collect(schema.getChildren());
			}
		}

		private void collect(Iterable<?> children) {
			for (Object child : children) {
				DocumentField field = (DocumentField) child;
				// Pre-order walk: a parent comes before its children, so a schema {a: {b, c}, d}
				// yields a, a.b, a.c, d.
				fields.add(field);
				if (field.hasChildren()) {
					collect(field.getChildren());
				}
			}
		}

		List<DocumentField> getAllFields() {
			// Returns the live list, which setSchema clears and refills in place.
			return fields;
		}
	}
}
