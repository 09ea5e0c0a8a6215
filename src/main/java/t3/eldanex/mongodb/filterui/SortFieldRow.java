/*
 * Builds one editable sort line: a field-name text box, a read-only ascending/descending combo and
 * a delete tool item in three columns. Name edits and order changes both reach the shared
 * SortFieldRowListener as rowChanged, and a deletion arrives as rowRemoved. toJsonEntry renders
 * the row as one sort pair.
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

public class SortFieldRow extends Composite {
	
	protected final Text			nameText;
	protected final Combo		orderCombo;
	
	protected static final String ASCENDING = "ascending";
	protected static final String DESCENDING = "descending";

	public SortFieldRow(Composite parent, SortFieldRowListener rowListener, String field, boolean order) {
		super(parent, SWT.NONE);
		
		this.setLayoutData(LayoutDataBuilder.defaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
		this.setLayout(GridLayoutBuilder.defaults().columns(3).equalWidth(false).spacing(5, 0).margins(0, 0, 0, 0).create());
		
		// Field text input
		nameText = new Text(this, SWT.BORDER);
		nameText.setText(field);
		nameText.setLayoutData(LayoutDataBuilder.defaults().align(SWT.FILL, SWT.CENTER).span(1, 1).grab(true, false).create());
		// The listener is added after the initial setText, so building a row does not call
		// rowChanged.
		nameText.addModifyListener(new SortFieldTextListener(this, rowListener));
		
		// Order combo
		orderCombo = new Combo(this, SWT.DROP_DOWN | SWT.READ_ONLY);
		orderCombo.setLayoutData(LayoutDataBuilder.defaults().align(SWT.CENTER, SWT.CENTER).grab(false, false).create());
		orderCombo.add(ASCENDING);
		orderCombo.add(DESCENDING);
		// true selects index 0 (ascending) and false selects index 1 (descending); toJsonEntry
		// reads the index, not the text.
		if (order) {
			orderCombo.select(0);
			orderCombo.setText(ASCENDING);
		} else {
			orderCombo.select(1);
			orderCombo.setText(DESCENDING);
		}
		orderCombo.addSelectionListener(new SortOrderComboListener(this, rowListener));
		
		// Delete button
		ToolBar deleteButton = new ToolBar(this, SWT.FLAT);
		deleteButton.setLayoutData(LayoutDataBuilder.defaults().align(SWT.RIGHT, SWT.CENTER).grab(false, false).create());
		ToolItem delItem = new ToolItem(deleteButton, SWT.PUSH);
		delItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/bullet_delete.png"));
		delItem.addSelectionListener(new RemoveSortFieldListener(this, rowListener));
		
		// Runs last, once nameText exists, so the drop handler has a target to write into.
		refreshFromDocuments();
	}
	
	/**
	 * Registers nameText as a drop target: a drop replaces the text with the first DocumentField's
	 * name, which fires rowChanged, while an empty drop changes nothing.
	 */
	protected void refreshFromDocuments() {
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
	 * Produces a JSON entry from this row.
	 * @return String value
	 */
	public String toJsonEntry() {
		StringBuilder sb = new StringBuilder();
		sb.append('"');
		sb.append(nameText.getText());
		sb.append("\": ");
		// For example, the name created set to descending yields "created": -1, and set to
		// ascending yields "created": 1.
		if (orderCombo.getSelectionIndex() == 0) {
			sb.append('1');
		} else {
			sb.append("-1");
		}
		return sb.toString();
	}
}
