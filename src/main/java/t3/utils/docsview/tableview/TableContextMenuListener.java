/*
 * Passes every table event (focus, mouse, key, selection, menu shown and hidden) to each listener
 * registered on the owning TableView, in registration order. Before passing on menuShown, it adds
 * its own items to the context menu. Column navigation items appear only when the table overflows.
 * A Column section with visibility items appears only when a column is selected. The menu-item
 * handlers receive this object and reach the table, model and state through its view field.
 */
package t3.utils.docsview.tableview;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import app.utils.docsview.DocsTableViewState;
import app.utils.gui.AcceleratorMenuItem;
import app.utils.gui.ImageLoader;
import t3.utils.pagedtable.TableListener;
import t3.utils.swt.MenuSection;
import t3.utils.swt.SwtUtils;

/**
 * Forwards table events to the view's listeners and fills the table's context menu.
 */
class TableContextMenuListener implements TableListener
{

    /** The view. */
    final TableView view;

    /**
     * Instantiates a new context menu listener.
     * 
     * @param view
     *            the view
     */
    TableContextMenuListener(final TableView view)
    {
        this.view = view;
    }

    @Override
    public void focusGained(final FocusEvent e)
    {
        this.view.listeners.forEach(l -> l.focusGained(e));
    }

    @Override
    public void focusLost(final FocusEvent e)
    {
        this.view.listeners.forEach(l -> l.focusLost(e));
    }

    @Override
    public void mouseDown(final MouseEvent e)
    {
        this.view.listeners.forEach(l -> l.mouseDown(e));
    }

    @Override
    public void keyPressed(final KeyEvent e)
    {
        this.view.listeners.forEach(l -> l.keyPressed(e));
    }

    @Override
    public void selectionChanged()
    {
        this.view.listeners.forEach(l -> l.selectionChanged());
    }

    @Override
    public void menuShown(final Menu menu)
    {

        // Navigation items are offered only when the table reports overflow, and a separator sets
        // them apart from the items that follow.
        if (this.view.table.hasOverflow())
        {
            final AcceleratorMenuItem first = new AcceleratorMenuItem(menu, SWT.PUSH);
            first.setText("Go To First Column");
            first.setEnabled(true);
            first.applyBlankImage();
            first.addSelectionListener(new GoToFirstColumnListener(this));
            final AcceleratorMenuItem last = new AcceleratorMenuItem(menu, SWT.PUSH);
            last.setText("Go To Last Column");
            last.setEnabled(true);
            last.applyBlankImage();
            last.addSelectionListener(new GoToLastColumnListener(this));
            new MenuItem(menu, SWT.SEPARATOR);
        }
        // Without a selected column no Column section is built. The table state read below decides
        // whether the toggle reads Show or Hide, and Ctrl/Cmd+T is shown as its accelerator, which
        // matches the 't' branch of TableView.handleKeyPress.
        this.view.getSelectedColumn().ifPresent(tableColumnPan -> {
            final MenuSection section = SwtUtils.createMenuSection(menu, "Column", ImageLoader.getImage("/t3/utils/blank-16x16.png"));

            final DocsTableViewState state = this.view.model.getQuery().getTableState();
            final AcceleratorMenuItem toggleItem = new AcceleratorMenuItem(section.menu, SWT.CHECK);
            if (state.isHidden(tableColumnPan))
            {
                toggleItem.setText("Show Column");
                toggleItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/layouts_split.png"));
            }
            else
            {
                toggleItem.setText("Hide Column");
                toggleItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/layouts_join.png"));
            }
            toggleItem.setEnabled(true);
            toggleItem.setAccelerator(SWT.MOD1 + 'T');

            toggleItem.addSelectionListener(new ToggleColumnVisibilityListener(this));
            final AcceleratorMenuItem item = new AcceleratorMenuItem(section.menu, SWT.CHECK);
            item.setText("Make All Columns Visible");
            item.setEnabled(true);
            item.applyBlankImage();
            // The handler gets the same table state object that was read to label the toggle
            // above.
            item.addSelectionListener(new ShowAllColumnsListener(this, state));

        });

        // Registered listeners are told about the menu only after the built-in items have been
        // added to it.
        this.view.listeners.forEach(l -> l.menuShown(menu));

    }

    @Override
    public void menuHidden(final Menu menu)
    {
        this.view.listeners.forEach(l -> l.menuHidden(menu));

    }

}
