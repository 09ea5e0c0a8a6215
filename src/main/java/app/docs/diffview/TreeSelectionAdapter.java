/*
 * Selection listener for the target tree: it marks the target view as active and selects the
 * counterpart of a selected DocumentField in the source tree. It then disables source-to-target
 * sync and enables target-to-source sync only when allSelectionsCopyable(DiffSide.TARGET) holds.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Tree;

import app.utils.document.DocumentField;
import app.utils.sides.DiffSide;

/**
 * Reveal the counterpart of the selected field in the source tree and update the sync buttons.
 *
 */
class TreeSelectionAdapter extends SelectionAdapter
{
	final SyncViewContainer		view;

	TreeSelectionAdapter(final SyncViewContainer view)
	{
		super();
		this.view = view;
	}

	@Override
	public void widgetSelected(final SelectionEvent e)
	{
		this.view.activeView = this.view.targetView;
		// Tree items without DocumentField data, such as document rows, skip the counterpart
		// lookup but still update the buttons.
		if (e.item != null
				&& e.item.getData() instanceof DocumentField)
		{
			DocumentField df = (DocumentField) e.item.getData();
			df = df.getCounterpart();
			if (df != null)
			{
				final Tree sourceTree = this.view.sourceView.getTreeView().getTree();
				this.view.selectFieldItem(sourceTree.getItems(), df, sourceTree);

			}
		}
		// With the selection now in the target tree, source-to-target sync is switched off.
		this.view.syncToTargetButton.setEnabled(false);
		this.view.syncToSourceButton.setEnabled(this.view.allSelectionsCopyable(DiffSide.TARGET));
	}
}
