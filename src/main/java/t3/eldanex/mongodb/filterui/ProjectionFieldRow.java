/*
 * Builds one editable projection line: a field-name text box, a read-only include/exclude combo
 * and a delete tool item, laid out in three columns. Each control forwards its events through a
 * small listener object to the shared ProjectionFieldRowListener, so the parent learns of name
 * edits, mode changes and deletion. Dropping document fields onto the name box copies the first
 * field's name into it. toJsonEntry turns the current state into a single projection pair for the
 * caller to join with others.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import app.utils.DropTargetSupport;
import app.utils.document.DocumentField;
import app.utils.gui.ImageLoader;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public class ProjectionFieldRow extends Composite {
	
	protected final Text				nameText;
	protected final Combo				includeCombo;
	
	protected static final String INCLUDE = "include";
	protected static final String EXCLUDE = "exclude";

	public ProjectionFieldRow(Composite parent, ProjectionFieldRowListener rowListener, String field, boolean include) {
		super(parent, SWT.NONE);
		
		// Takes the parent's spare width but not its spare height, so stacked rows keep their
		// natural height.
		this.setLayoutData(LayoutDataBuilder.defaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
		// Three columns match the three children added below: the name box, the combo and the
		// delete button.
		this.setLayout(GridLayoutBuilder.defaults().columns(3).equalWidth(false).spacing(5, 0).margins(0, 0, 0, 0).create());
		
		// Field text input
		nameText = new Text(this, SWT.BORDER);
		nameText.setText(field);
		nameText.setLayoutData(LayoutDataBuilder.defaults().align(SWT.FILL, SWT.CENTER).span(1, 1).grab(true, false).create());
		// The listener is added after the initial setText, so building a row does not notify the
		// parent; later edits, including drops, do.
		nameText.addModifyListener(new ProjectionFieldTextListener(this, rowListener));
		
		// Include/exclude combo
		includeCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
		includeCombo.setLayoutData(LayoutDataBuilder.defaults().align(SWT.CENTER, SWT.CENTER).grab(false, false).create());
		includeCombo.add(INCLUDE);
		includeCombo.add(EXCLUDE);
		// Index order matters: 0 is include and 1 is exclude, and toJsonEntry and
		// ProjectionFieldComboListener both read the index.
		if (include) {
			includeCombo.select(0);
			includeCombo.setText(INCLUDE);
		} else {
			includeCombo.select(1);
			includeCombo.setText(EXCLUDE);
		}
		includeCombo.addSelectionListener(new ProjectionFieldComboListener(this, rowListener));
		
		// Delete button
		ToolBar deleteButton = new ToolBar(this, SWT.FLAT);
		deleteButton.setLayoutData(LayoutDataBuilder.defaults().align(SWT.RIGHT, SWT.CENTER).grab(false, false).create());
		ToolItem delItem = new ToolItem(deleteButton, SWT.PUSH);
		delItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/bullet_delete.png"));
		// That listener disposes this row before reporting fieldRemoved.
		delItem.addSelectionListener(new RemoveProjectionFieldListener(this, rowListener));
		
		// Only the first dropped item is used, and an empty drop leaves the text as it is; each
		// element is cast to DocumentField.
		DropTargetSupport.enableDrop(nameText, fields -> {
			if (fields.size() > 0) {
				nameText.setText(((DocumentField) fields.get(0)).getName());
			}
		});
	}
	
	/** 
	 * Request the <code>name</code> text input of this field row to receive focus.
	 */
	public void focus() {
		nameText.setFocus();
	}
	
	/**
	 * Selects include or exclude; including is ignored when the field is _id.
	 * @param include
	 */
	public void setInclude(boolean include) {
		// The name is trimmed before the comparison, so " _id " also blocks the include.
		if (include && nameText.getText().trim().equals("_id")) {
			return;
		}
		
		if (include) {
			includeCombo.select(0);
			includeCombo.setText(INCLUDE);
		} else {
			includeCombo.select(1);
			includeCombo.setText(EXCLUDE);
		}
	}
	
	/**
	 * Produces a JSON entry from this row.
	 * @return String value
	 */
	public String toJsonEntry() {
		StringBuilder sb = new StringBuilder();
		sb.append('"');
		sb.append(nameText.getText());
		sb.append("\": ");
		// Index 0 (include) maps to 1 and anything else to 0; for example, the name age set to
		// exclude yields "age": 0, with no braces or comma.
		if (includeCombo.getSelectionIndex() == 0) {
			sb.append('1');
		} else {
			sb.append('0');
		}
		return sb.toString();
	}
}
