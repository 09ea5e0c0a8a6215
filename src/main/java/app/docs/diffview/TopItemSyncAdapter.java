/*
 * Keeps the target tree aligned with the source tree: on each selection event it takes the source
 * tree's top item and makes the matching target item the target's top item. A Document2 is matched
 * by its counterpart, or else by its id value. A DocumentField is matched by its counterpart, or
 * else by its parent document's id and its path prefix. If no item is found, or the top item holds
 * other data, the target tree does not move.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

import app.utils.TreeItemUtils;
import app.utils.document.Document2;
import app.utils.document.DocumentField;

/**
 * Scroll the target tree to the counterpart of the source tree's top item.
 *
 */
class TopItemSyncAdapter extends SelectionAdapter
{
	final SyncViewContainer	view;
	final Tree				sourceTree;
	final Tree				targetTree;

	TopItemSyncAdapter(final SyncViewContainer view, final Tree sourceTree, final Tree targetTree)
	{
		super();
		this.view = view;
		this.sourceTree = sourceTree;
		this.targetTree = targetTree;
	}

	@Override
	public void widgetSelected(final SelectionEvent e)
	{
		// A tree with no items has no top item, so there is nothing to follow.
		final TreeItem ti = this.sourceTree.getTopItem();
		if (ti == null)
		{
			return;
		}
		if (ti.getData() instanceof Document2)
		{
			final Document2 d = (Document2) ti.getData();
			final Document2 counterpart = (Document2) d.getCounterpart();
			if (counterpart != null)
			{
				final TreeItem item = TreeItemUtils.findItemByData(this.targetTree.getItems(), counterpart);
				if (item != null)
				{
					this.targetTree.setTopItem(item);
				}
			}
			else
			{
				final TreeItem item = TreeItemUtils.findItemByKey(this.targetTree.getItems(), d.getIdValue());
				if (item != null)
				{
					this.targetTree.setTopItem(item);
				}
			}
		}
		else if (ti.getData() instanceof DocumentField)
		{
			final DocumentField df = (DocumentField) ti.getData();
			final DocumentField counterpart = df.getCounterpart();
			if (counterpart != null)
			{
				final TreeItem item = TreeItemUtils.findItemByData(this.targetTree.getItems(), counterpart);
				if (item != null)
				{
					this.targetTree.setTopItem(item);
				}
			}
			else
			{
				// Without a counterpart, the field is looked up by its path prefix among the items
				// of the target document with the same id.
				final TreeItem item = TreeItemUtils.findChildItemByName(this.targetTree.getItems(), df.getParent().getIdValue(), df.getPathPrefix());
				if (item != null)
				{
					this.targetTree.setTopItem(item);
				}
			}
		}
	}
}
