/*
 * Renders a $and/$or group header in the filter tree as one row inside the node's child container:
 * a read-only operator combo, a spacer and a delete button. Its query text opens the group but
 * never closes it; the builder's filter-text assembly appends the closing brackets from the indent
 * levels of the nodes that follow.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import app.utils.gui.ImageLoader;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.GridLayoutBuilder;

public class LogicalGroupNode extends QueryNode {
	
	protected Combo operatorCombo;

	public LogicalGroupNode(Composite parent, QueryNodeListener listener, boolean and, int indentLevel) {
		super(parent, listener, indentLevel);
		
		// Create a nested child to hold the horizontal elements
		Composite nested = new Composite(childContainer, SWT.NONE);					
		nested.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
		// Three columns: the combo, a grabbing spacer that pushes the toolbar to the right edge,
		// and the toolbar.
		nested.setLayout(GridLayoutBuilder.swtDefaults().numColumns(3).equalWidth(false).spacing(10, 5).margins(0, 0).extendedMargins(0, 0, 0, 0).create());
		
		// The logical operator combo
		operatorCombo = new Combo(nested, SWT.DROP_DOWN | SWT.READ_ONLY);
		operatorCombo.add("$and");
		operatorCombo.add("$or");		
		operatorCombo.addSelectionListener(new ResetEntriesListener(this, listener));
		if (and) operatorCombo.setText("$and");
			else operatorCombo.setText("$or");
		
		// Spacer
		new Label(nested, SWT.NONE).setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
						
		// Create the toolbar        
        ToolBar toolBar = new ToolBar(nested, SWT.FLAT);
        toolBar.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.RIGHT, SWT.CENTER).grab(false, false).create());
		
		ToolItem deleteItem = new ToolItem(toolBar, SWT.PUSH);
		deleteItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/bullet_delete.png")); 
		deleteItem.addSelectionListener(new RemoveEntryListener(this, listener));
	}

	@Override
	public String toQueryString() {
		StringBuilder txt = new StringBuilder();
		// Root-level groups skip the opening brace because the builder already wraps the whole
		// filter in one, so a root $and yields "$and: [ " while a nested $or at level 1 yields "{
		// $or: [ ".
		if (indentLevel > 0) txt.append("{ ");
		txt.append(operatorCombo.getText());
		txt.append(": [ ");
		return txt.toString();
	}

}
