/*
 * Adds three items to the preview editor's context menu each time it is shown: execute, copy and
 * the preview toggle. Execute reuses the view's shared executeListener instance. Copy gets a new
 * CopyScriptListener bound to the view. The toggle calls togglePreview directly through a lambda.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import app.utils.gui.AcceleratorMenuItem;
import app.utils.gui.ImageLoader;

/**
 * Adds the pipeline actions to the context menu of the query preview editor each time it is shown,
 * after the editor's own items.
 */
class QueryMenuManager extends MenuAdapter
{
	final AggregationComposite view;
	final Menu                 menu;

	QueryMenuManager(AggregationComposite view, Menu menu)
	{
		this.view = view;
		this.menu = menu;
	}

	@Override
	public void menuShown(MenuEvent e)
	{
		// The separator goes in only when the editor has items of its own, so a menu without them
		// does not start with a separator.
		if(menu.getItems().length > 0)
			new MenuItem(menu, SWT.SEPARATOR);

		AcceleratorMenuItem execute = new AcceleratorMenuItem(menu, SWT.NONE);
		execute.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/execute.png"));
		execute.setText("&Execute Full Pipeline");
		execute.setAccelerator(SWT.F5);
		execute.addSelectionListener(view.executeListener);

		AcceleratorMenuItem copy = new AcceleratorMenuItem(menu, SWT.NONE);
		copy.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/copy.png"));
		copy.setText("Cop&y Aggregate Query");
		copy.addSelectionListener(new CopyScriptListener(view));

		AcceleratorMenuItem preview = new AcceleratorMenuItem(menu, SWT.NONE);
		preview.addSeparator();
		// The label always reads Hide, unlike the stage tree menu, which picks its text from
		// previewShown.
		preview.setText("&Hide Query Preview");
		preview.addSelectionListener(SelectionListener.widgetSelectedAdapter(event -> view.togglePreview()));
	}
}
