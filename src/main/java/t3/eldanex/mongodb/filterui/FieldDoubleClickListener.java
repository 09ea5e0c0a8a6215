/*
 * Creates a blank string-typed field on double-click and hands it to the builder section that owns
 * the container: filter, projection or sort.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;

import app.utils.document.DocumentField;
import app.utils.document.FieldType;

/**
 * Adds an empty field to the container on a double-click
 */
class FieldDoubleClickListener extends MouseAdapter {

	final Composite container;
	final QueryBuilder owner;

	FieldDoubleClickListener(QueryBuilder owner, Composite container) {
		super();
		this.owner = owner;
		this.container = container;
	}

	@Override
	public void mouseDoubleClick(MouseEvent e) {
		DocumentField field = new DocumentField("", FieldType.STRING, "");
		// Containers are matched by identity against the builder's three containers, and one
		// matching none is ignored; filter nodes focus the still-empty field name.
		if (this.container == owner.whereContainer) 
			owner.addFieldNode(field, true);
		
		else if (this.container == owner.projectionContainer)
			owner.addProjectionField(field);
		
		else if (this.container == owner.sortContainer)
			owner.addSortField(field);
	}

}
