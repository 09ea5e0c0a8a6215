/*
 * Builds the output tab: one radio button per OutputAction value, text fields for the target
 * collection, database and display limit, and checkboxes for sharded and non-atomic output. The
 * outAction field holds the chosen action; the radio handlers, setOutput and updateEnabled keep
 * the buttons and enabled widgets in line with it. collectOptions turns this state into map
 * entries, adding a collection, a database and, for MERGE or REDUCE, the two flags only when the
 * action writes to a collection.
 */
package t3.eldanex.mapreduce;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import com.google.common.base.Strings;

import t3.utils.mapreduce.OutputAction;

/**
 * Where the job writes its results: inline, or into a collection (replace, merge or reduce) of this
 * or another database; also how many result documents are shown.
 */
class OutputPanel extends OptionPanel {
	/**
	 * Starts as INLINE; field initializers run before the constructor body, so the radio buttons
	 * built there can select the matching action from this value.
	 */
	OutputAction outAction = OutputAction.INLINE;
	final Text outText;
	final Text databaseText;
	final Button shardedCheck;
	final Button nonAtomicCheck;
	final Text limitField;
	/**
	 * Holds the radio buttons in OutputAction.values() order, each carrying its action as widget
	 * data for setOutput to compare against.
	 */
	private final List<Button> actionButtons = new ArrayList<>();

	OutputPanel(MapReduceTab owner) {
		super(owner, "Output", false);
		Composite actions = new Composite(this, SWT.NONE);
		// One grid column per action puts all radio buttons on a single row.
		actions.setLayout(new GridLayout(OutputAction.values().length, false));
		for (OutputAction action : OutputAction.values()) {
			Button button = new Button(actions, SWT.RADIO);
			button.setText(action.toString());
			button.setToolTipText(action.getHelp());
			button.setData(action);
			button.setSelection(action == outAction);
			button.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// SWT also sends a selection event to the radio that loses its selection, so
					// only the newly selected button changes the state.
					if (button.getSelection()) {
						outAction = action;
						updateEnabled();
						owner.setDirty(true);
					}
				}
			});
			actionButtons.add(button);
		}

		Composite fields = new Composite(this, SWT.NONE);
		fields.setLayout(new GridLayout(2, false));
		fields.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		new Label(fields, SWT.NONE).setText("Output collection:");
		outText = createField(fields);
		new Label(fields, SWT.NONE).setText("Output database (empty for this one):");
		databaseText = createField(fields);
		shardedCheck = new Button(fields, SWT.CHECK);
		shardedCheck.setText("Sharded output");
		nonAtomicCheck = new Button(fields, SWT.CHECK);
		nonAtomicCheck.setText("Non-atomic output");
		new Label(fields, SWT.NONE).setText("Show at most this many results:");
		limitField = createField(fields);
		limitField.setText(String.valueOf(MapReduceTab.defaultLimit));
		// Runs last because it touches all four widgets created above.
		updateEnabled();
	}

	private Text createField(Composite parent) {
		Text text = new Text(parent, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		text.addModifyListener(e -> owner.setDirty(true));
		return text;
	}

	/**
	 * Inline output has no target, so the collection and database fields are enabled only for
	 * collection actions, and the two checkboxes only for MERGE and REDUCE. For example, INLINE
	 * disables all four widgets and REDUCE enables all four.
	 */
	private void updateEnabled() {
		boolean toCollection = outAction != OutputAction.INLINE;
		boolean merging = outAction == OutputAction.MERGE || outAction == OutputAction.REDUCE;
		outText.setEnabled(toCollection);
		databaseText.setEnabled(toCollection);
		shardedCheck.setEnabled(merging);
		nonAtomicCheck.setEnabled(merging);
	}

	String getSelectedDatabase() {
		return databaseText.getText().trim();
	}

	void setDatabase(String database) {
		databaseText.setText(Strings.nullToEmpty(database));
	}

	/** A null action means inline. */
	void setOutput(OutputAction action, String collection) {
		outAction = action == null ? OutputAction.INLINE : action;
		for (Button button : actionButtons) {
			// Comparing the button data by reference works because enum constants are singletons.
			button.setSelection(button.getData() == outAction);
		}
		outText.setText(Strings.nullToEmpty(collection));
		updateEnabled();
	}

	@Override
	List<String> collectOptions(Map options) {
		List<String> errors = new ArrayList<>();
		options.put("outAction", outAction);
		// Inline output puts only outAction: no collection, database or flags.
		if (outAction != OutputAction.INLINE) {
			String collection = outText.getText().trim();
			// An empty collection adds an error, but the database and flags are still put, so the
			// map may already be partly filled when errors come back.
			if (collection.isEmpty()) {
				errors.add("Output collection must be specified");
			} else {
				options.put("out", collection);
			}
			// A blank database field falls back to the owner's current database, so "db" is always
			// present for collection output; for example, "  " trims to empty and yields
			// owner.getDatabase().
			options.put("db", getSelectedDatabase().isEmpty() ? owner.getDatabase() : getSelectedDatabase());
			if (outAction == OutputAction.MERGE || outAction == OutputAction.REDUCE) {
				options.put("sharded", shardedCheck.getSelection());
				options.put("nonAtomic", nonAtomicCheck.getSelection());
			}
		}
		return errors;
	}
}
