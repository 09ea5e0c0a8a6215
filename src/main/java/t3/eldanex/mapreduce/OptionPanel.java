package t3.eldanex.mapreduce;

import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

import t3.utils.editor.CodeEditor;

/**
 * One option tab of the map-reduce job. It registers itself in the owner's tabs under its title and
 * adds its tab item to the job tabs. An optional panel has an "Include" checkbox; only included
 * panels add their options to a run.
 */
abstract class OptionPanel extends Composite implements SelectionAware {
	final MapReduceTab owner;
	final String title;
	final CTabItem tabItem;
	private Button includeCheck;
	private boolean included = true;

	OptionPanel(MapReduceTab owner, String title, boolean optional) {
		// The panel is a child of the job tab folder, so it can be a tab item's control.
		super(owner.jobTabs, SWT.NONE);
		this.owner = owner;
		this.title = title;
		setLayout(new GridLayout(1, false));
		if (optional) {
			includeCheck = new Button(this, SWT.CHECK);
			includeCheck.setText("Include " + title.toLowerCase() + " in the job");
			includeCheck.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					included = includeCheck.getSelection();
					owner.setDirty(true);
				}
			});
			// Set after the listener is added; a programmatic setSelection fires no selection
			// event, so the job is not marked dirty.
			includeCheck.setSelection(true);
		}
		// The tab item is created after the panel so the panel can be its control.
		tabItem = new CTabItem(owner.jobTabs, SWT.NONE);
		tabItem.setText(title);
		tabItem.setControl(this);
		// A second panel with the same title replaces the first one in the map.
		owner.tabs.put(title, this);
	}

	/** A script editor that fills the panel and marks the job dirty on every edit. */
	CodeEditor createEditor(Composite parent) {
		CodeEditor editor = new CodeEditor(parent, SWT.BORDER, 25);
		editor.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		editor.addTextModifyListener(e -> owner.setDirty(true));
		return editor;
	}

	boolean isIncluded() {
		return included;
	}

	/** Includes or leaves out an optional panel. */
	void setVisibleState(boolean visible) {
		// For a panel without a checkbox only the flag changes.
		included = visible;
		if (includeCheck != null) {
			includeCheck.setSelection(visible);
		}
	}

	/**
	 * Adds this panel's options to the given map.
	 *
	 * @return the error messages, empty when the options are valid
	 */
	abstract List<String> collectOptions(Map options);

	@Override
	public void onSelected(boolean fromModel) {
		// The focus moves only when the user picked the tab, not when the model selected it.
		if (!fromModel) {
			setFocus();
		}
	}

	void close() {
		// The panel is removed from the map before disposal so no lookup reaches a disposed panel.
		owner.tabs.remove(title);
		tabItem.dispose();
		dispose();
	}
}
