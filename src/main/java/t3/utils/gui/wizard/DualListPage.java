/*
 * Builds a wizard page with two SelectableList views side by side and four buttons between them
 * that move items from one list to the other. The left list holds the excluded items and the right
 * list the included ones. Each button goes through a small listener class that calls
 * moveLeftToRight or moveRightToLeft with "all" or "selected only". One runnable is registered as
 * the change listener on both lists. It re-enables the buttons and sets page completeness, so the
 * page is complete only while the right list holds at least one item.
 */
package t3.utils.gui.wizard;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SelectableList;

/**
 * Wizard page with two column listes and four button: "All to right", "Selected to right, "Selected to left", "All to
 * left". In the left list, the items are available, on the right side the selected items.
 * <p>
 * The page is not complete if there are no selected items.
 */
public class DualListPage extends WizardPage {

	protected final SelectableList leftList;
	protected final SelectableList rightList;

	/**
	 * One provider is shared by both viewers, so both lists show each item's toString text and the
	 * same defaultImage.
	 */
	protected final ColumnLabelProvider itemLabelProvider = new ItemLabelProvider(this);

	public DualListPage(String title, SelectableList leftList, SelectableList rightList) {
		super("", title, null);
		this.leftList = leftList;
		this.rightList = rightList;
	}

	/**
	 * Override hooks for the header texts above the left and right lists.
	 */
	protected String excludedLabel() {
		return "Excluded";
	}

	protected String includedLabel() {
		return "Included";
	}

	/**
	 * Icon for every item in both lists; subclasses override it, and the null default shows no
	 * icon.
	 */
	protected Image defaultImage() {
		return null;
	}

	@Override
	public void createControl(Composite parent) {
		final Composite panel = new Composite(parent, SWT.NONE);
		// Three columns: row one holds the excluded header, a spacer and the included header, and
		// row two holds the left list, the button panel and the right list.
		panel.setLayout(layoutBuilder().columns(3).create());

		final Label excludedHeader = new Label(panel, SWT.NONE);
		excludedHeader.setText(excludedLabel());
		excludedHeader.setLayoutData(LayoutDataBuilder.newData().align(SWT.CENTER, SWT.CENTER).create());
		// Empty spacer that fills the middle column, so the included header lands above the right
		// list.
		new Label(panel, SWT.NONE);
		final Label includedHeader = new Label(panel, SWT.NONE);
		includedHeader.setText(includedLabel());
		includedHeader.setLayoutData(LayoutDataBuilder.newData().align(SWT.CENTER, SWT.CENTER).create());

		leftList.create(panel, SWT.MULTI | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		leftList.getViewer().setLabelProvider(itemLabelProvider);
		leftList.getControl().setLayoutData(LayoutDataBuilder.newData().grab(true, true).create());

		final Composite buttonPanel = new Composite(panel, SWT.NONE);
		buttonPanel.setLayout(GridLayoutBuilder.newLayout().create());
		buttonPanel.setLayoutData(
				LayoutDataBuilder.newData().grab(false, true).align(SWT.CENTER, SWT.CENTER).create());

		rightList.create(panel, SWT.MULTI | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		rightList.getControl().setLayoutData(LayoutDataBuilder.newData().grab(true, true).create());
		rightList.getViewer().setLabelProvider(itemLabelProvider);

		// buttons

		final Button addAllButton = new Button(buttonPanel, SWT.PUSH);
		addAllButton.setLayoutData(LayoutDataBuilder.newData().align(SWT.CENTER, SWT.CENTER).create());
		addAllButton.setText(" >> ");
		addAllButton.addSelectionListener(new AddAllListener(this));

		final Button addSelectedButton = new Button(buttonPanel, SWT.PUSH);
		addSelectedButton.setLayoutData(LayoutDataBuilder.newData().align(SWT.CENTER, SWT.CENTER).create());
		addSelectedButton.setText(" > ");
		addSelectedButton.addSelectionListener(new AddSelectedListener(this));

		final Button removeSelectedButton = new Button(buttonPanel, SWT.PUSH);
		removeSelectedButton.setLayoutData(LayoutDataBuilder.newData().align(SWT.CENTER, SWT.CENTER).create());
		removeSelectedButton.setText(" < ");
		removeSelectedButton.addSelectionListener(new RemoveSelectedListener(this));

		final Button removeAllButton = new Button(buttonPanel, SWT.PUSH);
		removeAllButton.setLayoutData(LayoutDataBuilder.newData().align(SWT.CENTER, SWT.CENTER).create());
		removeAllButton.setText(" << ");
		removeAllButton.addSelectionListener(new RemoveAllListener(this));

		// activate/deactivate buttons

		final Runnable checkSelection = () -> {
			addAllButton.setEnabled(!leftList.isEmpty());
			addSelectedButton.setEnabled(!leftList.isEmpty());
			removeAllButton.setEnabled(!rightList.isEmpty());
			removeSelectedButton.setEnabled(!rightList.isEmpty());
			setPageComplete(hasIncludedItems());
		};
		leftList.addChangeListener(checkSelection);
		rightList.addChangeListener(checkSelection);
		// Run once now so the buttons and completeness match the initial list contents before any
		// change event fires.
		checkSelection.run();

		setControl(panel);
	}

	protected void moveLeftToRight(boolean all) {
		final Collection<?> entries;
		if (all) {
			// Copied into a new ArrayList, so the collection passed to removeAll is not leftList
			// itself.
			entries = new ArrayList<>(leftList);
		} else {
			entries = leftList.getSelection();
		}

		rightList.addAll(entries);
		leftList.removeAll(entries);
	}

	protected void moveRightToLeft(boolean all) {
		final Collection<?> entries;
		if (all) {
			// Copied for the same reason as in moveLeftToRight: rightList is not passed to its own
			// removeAll.
			entries = new ArrayList<>(rightList);
		} else {
			entries = rightList.getSelection();
		}

		leftList.addAll(entries);
		rightList.removeAll(entries);
	}

	protected boolean hasIncludedItems() {
		return !rightList.isEmpty();
	}

	@Override
	public void setVisible(boolean visible) {
		// Completeness is recomputed on every show or hide, before the superclass handles
		// visibility.
		setPageComplete(hasIncludedItems());
		super.setVisible(visible);
	}

	protected GridLayoutBuilder layoutBuilder() {
		// Subclasses may override this; createControl adds columns(3) on top of these margins and
		// spacing.
		return GridLayoutBuilder.newLayout().margins(10, 10).spacing(5, 5);
	}
}
