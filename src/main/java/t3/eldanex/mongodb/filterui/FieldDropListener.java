/*
 * Adds drag feedback to a consumer-driven drop listener: while a supported text drag is over a
 * drop row, the drop area and its hint label take the list-selection colour, and leaving restores
 * the list background. The consumer itself is only handed to the superclass.
 */
package t3.eldanex.mongodb.filterui;

import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import app.utils.ConsumerDropListener;

/**
 * Highlights the drop area while a supported drag is over it
 */
class FieldDropListener extends ConsumerDropListener {
	
	final TextTransfer transfer;
	final Composite dropArea;
	final Label label;
	final QueryBuilder owner;

	FieldDropListener(QueryBuilder owner, Consumer consumer, TextTransfer transfer, Composite dropArea, Label label) {
		super(consumer);
		this.owner = owner;
		this.transfer = transfer;
		this.dropArea = dropArea;
		this.label = label;
	}

	public void dragEnter(DropTargetEvent event) {
		// Unsupported drags leave the colours as they are, while dragLeave resets them regardless.
		if (this.transfer.isSupportedType(event.currentDataType) == false) return;
		
		// The label is recoloured too because it carries its own background over part of the area.
		this.dropArea.setBackground(this.owner.getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
		this.label.setBackground(this.owner.getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
	}
	
	public void dragLeave(DropTargetEvent event) {
		this.dropArea.setBackground(this.owner.getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		this.label.setBackground(this.owner.getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
	}
	
}
