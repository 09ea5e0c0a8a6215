/*
 * Rebuilds the diff view's popup menu each time it opens, from the selection state the
 * DocsViewComposite reports. Each item gets a small listener that calls back into the shared
 * SyncViewContainer through this builder's docActions field. menuShown marks the view active,
 * disposes the previous items and calls buildMenu, while menuHidden clears the accelerators of the
 * current items. buildMenu lays out refresh items, four chained copy groups, delete, add, remove,
 * rename and edit items, then clipboard copies, and uses boolean flags to decide where separators
 * go.
 */
package app.docs.diffview;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import app.utils.docsview.ColumnOptions;
import app.utils.docsview.DocsViewComposite;
import app.utils.gui.AcceleratorMenuItem;

/**
 * As a MenuAdapter it reacts only to show and hide events, and it always works on the tree view's
 * popup menu rather than on the event's source widget.
 */
public class DocMenuBuilder extends MenuAdapter
{
	/**
	 * Package-visible so the listeners in this package can reach them: docsView supplies the
	 * selection state and the popup menu, and docActions carries out every menu command.
	 */
	final DocsViewComposite docsView;
	final SyncViewContainer docActions;

	public DocMenuBuilder(
			DocsViewComposite docsView,
			SyncViewContainer docActions )
	{
		this.docsView = docsView;
		this.docActions = docActions;
	}

	@Override
	public void menuShown(MenuEvent e)
	{				
		// Tells the container which view the coming actions belong to, before buildMenu reads the
		// selection state.
		docActions.setActiveView(docsView);
		Menu menu = docsView.getTreeView().getPopupMenu();
		// Items from the last opening are disposed first. buildMenu only adds items, so without
		// this each opening would append another full copy of the menu.
		for( MenuItem item : menu.getItems() )
		{
			item.dispose();
		}
		buildMenu( menu);
	}

	@Override
	public void menuHidden(MenuEvent e)
	{
		// reset the accelerators of the hidden menu
		MenuItem[] items = docsView.getTreeView().getPopupMenu().getItems();
		// An accelerator of 0 removes the key binding, so the shortcuts stay cleared until
		// menuShown rebuilds the items with fresh ones.
		for ( MenuItem item : items ) {
			item.setAccelerator(0);
		}				
	}

	/**
	 * Items are created in this order: refresh, then document, field, additional and selected
	 * copies, then delete, add, remove, rename, edit and clipboard copies. Every item except
	 * Refresh All is created only when its ColumnOptions flag allows it.
	 */
	protected void buildMenu(Menu menu)
	{	
		// hide actions if busy loading
		ColumnOptions details = new ColumnOptions(false);
		// While the container is busy, the selection is neither read nor applied, and the
		// ColumnOptions built with false decides which items appear.
		if( !docActions.isBusy() ) {
			details = docsView.getSelectionInfo();
			// enable / disable actions
			docActions.applySelectionState(details, docsView);
		}

		// refresh all has to go on top
		boolean restSpacer = true;

		{
			// Refresh All is the one item created unconditionally; when canRefreshAll is false it
			// is disabled rather than left out.
			MenuItem refreshAll = new AcceleratorMenuItem(menu, SWT.NONE, true);
			refreshAll.setText("Refresh A&ll");
			// MOD1 is Ctrl, or Command on macOS. Refresh Difference below adds SHIFT to the same
			// key.
			refreshAll.setAccelerator(SWT.MOD1 + (int) 'R' );
			refreshAll.setEnabled(details.canRefreshAll());
			refreshAll.addSelectionListener( new RefreshAllListener(this));
		}

		if( details.canRefreshDifference() )
		{
			// under refresh all
			MenuItem difference = new AcceleratorMenuItem(menu, SWT.NONE, true);
			difference.setText("Refre&sh Difference");
			difference.setAccelerator(SWT.MOD1 + SWT.SHIFT +(int) 'R' );
			difference.addSelectionListener( new RefreshDifferenceListener(this));
		}

		// Java evaluates the nested calls innermost first, so the groups appear in the order
		// document, field, additional, selected. Each group receives whether the group before it
		// added an item and returns whether it added one. Example: with document items, no field
		// items and additional items, the menu gets a separator, then the document items, then the
		// additional items with no separator between them. The field group returned false, so the
		// additional group skips its leading separator.
		restSpacer = addSelectedCopyItems( details, menu,
				addAdditionalCopyItems( details, menu, 
						addFieldCopyItems( details, menu, 
								addDocumentCopyItems( details, menu, restSpacer ) ) ) );

		// delete document
		if( details.canDeleteDocument())
		{
			// restSpacer now holds the selected group's result, so the separator before Delete
			// Document appears only when that group added an item.
			if( restSpacer ) new MenuItem( menu, SWT.SEPARATOR );
			MenuItem deleteItem = new AcceleratorMenuItem(menu, SWT.NONE, true);
			deleteItem.setText("&Delete Document");
			deleteItem.setAccelerator(SWT.SHIFT + SWT.DEL );
			deleteItem.addSelectionListener( new DeleteDocumentListener(this));
		}

		// the first of the edit items below gets a separator
		boolean editSpacer = true;
		boolean extraSpacer = false;

		// add element or field
		{
			// context must allow for adding either
			if( details.canAddElement() )
			{
				// Whichever edit item comes first adds the separator and clears the flags, so
				// later edit items follow without another separator.
				if( editSpacer || extraSpacer ) {
					new MenuItem( menu, SWT.SEPARATOR );
					editSpacer = false;
					extraSpacer = false;
				}
				// Add Element takes precedence, and Add Field/Value is offered only when
				// canAddElement is false, so the shared MOD1+K accelerator is never on two items
				// at once.
				MenuItem addElement = new AcceleratorMenuItem(menu, SWT.NONE, true);
				addElement.setText("&Add Element...");		
				addElement.setAccelerator(SWT.MOD1 + (int)'K');
				addElement.addSelectionListener( new AddElementListener(this));
			}
			else if( details.canAddFieldValue() )
			{
				if( editSpacer || extraSpacer ){
					new MenuItem( menu, SWT.SEPARATOR );
					editSpacer = false;
					extraSpacer = false;
				}
				MenuItem addFieldValue = new AcceleratorMenuItem(menu, SWT.NONE, true);
				addFieldValue.setText("&Add Field/Value...");		
				addFieldValue.setAccelerator(SWT.MOD1 + (int)'K');
				addFieldValue.addSelectionListener( new AddFieldValueListener(this));
			}
		}

		// remove element or field
		if( details.canRemoveField()  )
		{
			if( editSpacer || extraSpacer ) {
				new MenuItem( menu, SWT.SEPARATOR );
				editSpacer = false;
				extraSpacer = false;
			}
			// Remove Field takes precedence over Remove Element through the else branch. Both use
			// DEL, and at most one of them is built.
			MenuItem removeField = new AcceleratorMenuItem(menu, SWT.NONE, true);
			removeField.setText("&Remove Field");
			removeField.setAccelerator(SWT.DEL);
			removeField.addSelectionListener( new RemoveFieldListener(this));					
		}
		else if( details.canRemoveElement() )
		{
			if( editSpacer || extraSpacer ) {
				new MenuItem( menu, SWT.SEPARATOR );
				editSpacer = false;
				extraSpacer = false;
			}
			MenuItem removeElement = new AcceleratorMenuItem(menu, SWT.NONE, true);
			removeElement.setText("&Remove Element");
			removeElement.setAccelerator(SWT.DEL);
			removeElement.addSelectionListener( new RemoveElementListener(this));					
		}

		// rename field
		if( details.canRenameField() )
		{
			// Like the add and remove items, this one clears the flags after it adds the first
			// separator.
			if( editSpacer || extraSpacer ) {
				new MenuItem( menu, SWT.SEPARATOR );
				editSpacer = false;
				extraSpacer = false;
			}
			MenuItem renameElement = new AcceleratorMenuItem(menu, SWT.NONE, true);
			renameElement.setText("Re&name Field...");
			renameElement.setAccelerator(SWT.SHIFT + SWT.F2 );
			renameElement.addSelectionListener( new RenameFieldListener(this));			
		}

		// edit the selected value or a single value
		if( details.canEditSelectedValue() )
		{
			// The flags are not cleared here because no other edit item follows in this method.
			if( editSpacer || extraSpacer ) {
				new MenuItem( menu, SWT.SEPARATOR );
			}
			// Edit Selected Value takes precedence over Edit Value. Both show the same text and
			// use MOD1+E, but they attach different listeners.
			MenuItem editSelectedValue = new AcceleratorMenuItem(menu, SWT.NONE, true);
			editSelectedValue.setText("&Edit Value / Type...");
			editSelectedValue.setAccelerator(SWT.MOD1 + (int)'E');
			editSelectedValue.addSelectionListener(new EditSelectedValueListener(this));
		}
		else if( details.canEditValue() )
		{
			if( editSpacer || extraSpacer ) {
				new MenuItem( menu, SWT.SEPARATOR );
			}
			MenuItem editValue = new AcceleratorMenuItem(menu, SWT.NONE, true);
			editValue.setText("&Edit Value / Type...");
			editValue.setAccelerator(SWT.MOD1 + (int)'E');
			editValue.addSelectionListener(new EditValueListener(this));
		}

		/* 
		 * copy utilities
		 * 
		 * Field values can be copied as text or with type, the whole field
		 * can be copied to the clipboard.
		 */
		if( details.canCopyValue() )
		{
			// The clipboard group always opens with its own separator, whatever the flags above
			// hold.
			new MenuItem( menu, SWT.SEPARATOR );

			MenuItem editClipText = new AcceleratorMenuItem(menu, SWT.NONE, true);
			editClipText.setText("&Copy Value As Text");
			// The three clipboard items differ only in the CopyMode their listeners pass:
			// VALUE_AS_TEXT, VALUE and FIELD.
			editClipText.setAccelerator(SWT.MOD1 + (int)'C');
			editClipText.addSelectionListener(new CopyValueAsTextListener(this));

			MenuItem editClipBuffer = new AcceleratorMenuItem(menu, SWT.NONE, true);
			editClipBuffer.setText("&Copy Value");
			editClipBuffer.setAccelerator(SWT.SHIFT + SWT.ALT + (int)'C');
			editClipBuffer.addSelectionListener(new CopyValueListener(this));

			MenuItem copyField = new AcceleratorMenuItem(menu, SWT.NONE, true);
			copyField.setText("Copy &Field to Clipboard");
			copyField.setAccelerator(SWT.MOD1 + SWT.ALT + (int)'C');
			copyField.addSelectionListener(new CopyFieldListener(this));
		}
	}

	/**
	 * Adds up to four document copy items and returns true if any was added. buildMenu always
	 * passes true, so the leading separator is added even when no document item follows.
	 */
	private boolean addDocumentCopyItems( ColumnOptions details, Menu menu, boolean restSpacer )
	{
		boolean spacerCandidate = false;
		if( restSpacer )
		{
			new MenuItem( menu, SWT.SEPARATOR );
		}

		// 1. copy document to target
		if( details.canCopyDocumentToTarget() )
		{
			MenuItem copyDocToTarget = new AcceleratorMenuItem(menu, SWT.NONE, true);
			copyDocToTarget.setText("Copy Document &to Target");
			// Copy to target and copy from source share MOD1+I, while copy from target and copy to
			// source share MOD1+U. The field, additional and selected groups use the same split.
			copyDocToTarget.setAccelerator(SWT.MOD1 + (int)'I');
			copyDocToTarget.addSelectionListener(new CopyDocToTargetListener(this));
			spacerCandidate = true;
		}

		// 2. copy document from target
		if( details.canCopyDocumentFromTarget() ) 
		{
			MenuItem copyDocFromTarget = new AcceleratorMenuItem(menu, SWT.NONE, true);
			copyDocFromTarget.setText("Copy Document &from Target");
			copyDocFromTarget.setAccelerator(SWT.MOD1 + (int)'U');
			copyDocFromTarget.addSelectionListener(new CopyDocFromTargetListener(this));
			spacerCandidate = true;
		}
		
		// 3. copy document to source
		if( details.canCopyDocumentToSource() )
		{
			MenuItem copyDocToSource = new AcceleratorMenuItem(menu, SWT.NONE, true);
			copyDocToSource.setText("Copy Document &to Source");
			copyDocToSource.setAccelerator(SWT.MOD1 + (int)'U');
			copyDocToSource.addSelectionListener(new CopyDocToSourceListener(this));
			spacerCandidate = true;
		}
		
		// 4. copy document (from source)
		if( details.canCopyDocumentFromSource() )
		{
			MenuItem copyDocFromSource = new AcceleratorMenuItem(menu, SWT.NONE, true);
			copyDocFromSource.setText("Copy Document &from Source");
			copyDocFromSource.setAccelerator(SWT.MOD1 + (int)'I');
			copyDocFromSource.addSelectionListener(new CopyDocFromSourceListener(this));
			spacerCandidate = true;
		}	

		return spacerCandidate;
	}

	/**
	 * Follows the document group's pattern, except that the leading separator needs both a true
	 * incoming flag and at least one field item to follow.
	 */
	private boolean addFieldCopyItems( ColumnOptions details, Menu menu, boolean restSpacer )
	{
		boolean spacerCandidate = false;
		if( restSpacer )
		{
			// only spacer if it makes up something new
			if( details.canCopyFieldToTarget()
					|| details.canCopyFieldFromTarget()
					|| details.canCopyFieldToSource()
					|| details.canCopyFieldFromSource())
			{
				new MenuItem( menu, SWT.SEPARATOR );
			}
		}

		// 5. Copy field to target, 
		if( details.canCopyFieldToTarget() )
		{
			MenuItem copyFieldToTarget = new AcceleratorMenuItem(menu, SWT.NONE, true);
			copyFieldToTarget.setText("Copy Field &to Target");
			copyFieldToTarget.setAccelerator(SWT.MOD1 + (int)'I');
			copyFieldToTarget.addSelectionListener(new CopyFieldToTargetListener(this));
			spacerCandidate = true;
		}

		// 6. copy field from target, 
		if( details.canCopyFieldFromTarget()  )
		{
			MenuItem copyFieldFromTarget = new AcceleratorMenuItem(menu, SWT.NONE, true);
			copyFieldFromTarget.setText("Copy Field &from Target");
			copyFieldFromTarget.setAccelerator(SWT.MOD1 + (int)'U');
			copyFieldFromTarget.addSelectionListener(new CopyFieldFromTargetListener(this));
			spacerCandidate = true;
		}

		// 7. copy field to source, 
		if( details.canCopyFieldToSource() )
		{
			MenuItem copyFieldToSource = new AcceleratorMenuItem(menu, SWT.NONE, true);
			copyFieldToSource.setText("Copy Field &to Source");
			copyFieldToSource.setAccelerator(SWT.MOD1 + (int)'U');
			copyFieldToSource.addSelectionListener(new CopyFieldToSourceListener(this));
			spacerCandidate = true;
		}

		// 8. copy field from source, 
		if( details.canCopyFieldFromSource() )
		{
			MenuItem copyFieldFromSource = new AcceleratorMenuItem(menu, SWT.NONE, true);
			copyFieldFromSource.setText("Copy Field &from Source");
			copyFieldFromSource.setAccelerator(SWT.MOD1 + (int)'I');
			copyFieldFromSource.addSelectionListener(new CopyFieldFromSourceListener(this));
			spacerCandidate = true;
		}

		return spacerCandidate;
	}

	/**
	 * Applies the field group's separator rule to the additional-element items. This group's
	 * result decides the separator before the selected group.
	 */
	private boolean addAdditionalCopyItems( ColumnOptions details, Menu menu, boolean restSpacer )
	{
		boolean spacerCandidate = false;
		if( restSpacer )
		{
			// only spacer if it makes up something new
			if( details.canCopyAdditionalToTarget()
					|| details.canCopyAdditionalFromTarget()
					|| details.canCopyAdditionalToSource()
					|| details.canCopyAdditionalFromSource())
			{
				new MenuItem( menu, SWT.SEPARATOR );
			}
		}

		// copy additional elements to target
		if( details.canCopyAdditionalToTarget() )
		{
			MenuItem copyFieldToTarget = new AcceleratorMenuItem(menu, SWT.NONE, true);
			copyFieldToTarget.setText("Copy Additional Elements &to Target");
			copyFieldToTarget.setAccelerator(SWT.MOD1 + (int)'I');
			copyFieldToTarget.addSelectionListener(new CopyAdditionalToTargetListener(this));
			spacerCandidate = true;
		}

		// copy additional elements from target
		if( details.canCopyAdditionalFromTarget()  )
		{
			MenuItem copyFieldFromTarget = new AcceleratorMenuItem(menu, SWT.NONE, true);
			copyFieldFromTarget.setText("Copy Additional Elements &from Target");
			copyFieldFromTarget.setAccelerator(SWT.MOD1 + (int)'U');
			copyFieldFromTarget.addSelectionListener(new CopyAdditionalFromTargetListener(this));
			spacerCandidate = true;
		}

		// copy additional elements to source
		if( details.canCopyAdditionalToSource() )
		{
			MenuItem copyFieldToSource = new AcceleratorMenuItem(menu, SWT.NONE, true);
			copyFieldToSource.setText("Copy Additional Elements &to Source");
			copyFieldToSource.setAccelerator(SWT.MOD1 + (int)'U');
			copyFieldToSource.addSelectionListener(new CopyAdditionalToSourceListener(this));
			spacerCandidate = true;
		}

		// copy additional elements from source
		if( details.canCopyAdditionalFromSource() )
		{
			MenuItem copyFieldFromSource = new AcceleratorMenuItem(menu, SWT.NONE, true);
			copyFieldFromSource.setText("Copy Additional Elements &from Source");
			copyFieldFromSource.setAccelerator(SWT.MOD1 + (int)'I');
			copyFieldFromSource.addSelectionListener(new CopyAdditionalFromSourceListener(this));
			spacerCandidate = true;
		}

		return spacerCandidate;
	}

	/**
	 * Builds at most one item, with copy to target taking precedence over copy to source through
	 * else-if. Its separator is added whenever the incoming flag is true, whatever items follow.
	 */
	private boolean addSelectedCopyItems( ColumnOptions details, Menu menu, boolean restSpacer )
	{
		boolean spacerCandidate = false;
		if( restSpacer )
		{
			new MenuItem( menu, SWT.SEPARATOR );
		}

		// 1. copy selected to target
		if( details.canCopySelectedToTarget() )
		{
			MenuItem copyDocToTarget = new AcceleratorMenuItem(menu, SWT.NONE, true);
			copyDocToTarget.setText("Copy Selected &to Target");
			copyDocToTarget.setAccelerator(SWT.MOD1 + (int)'I');
			copyDocToTarget.addSelectionListener(new CopySelectedToTargetListener(this));
			spacerCandidate = true;
		}

		// 2. copy selected to source
		else if( details.canCopySelectedToSource() ) {

			MenuItem copyFromSource = new AcceleratorMenuItem(menu, SWT.NONE, true);
			copyFromSource.setText("Copy Selected &to Source");
			copyFromSource.setAccelerator(SWT.MOD1 + (int)'U');
			copyFromSource.addSelectionListener(new CopySelectedToSourceListener(this));
			spacerCandidate = true;
		}

		return spacerCandidate;
	}	
}
