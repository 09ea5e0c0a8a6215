package t3.utils.ui.widgets;

import org.eclipse.swt.custom.CTabItem;

/**
 * A tab of a {@link TabPane}.
 */
public class TabPaneItem extends CTabItem {

    public TabPaneItem(TabPane parent, int style) {
        super(parent, style);
    }

    /**
     * Without this override SWT throws on a CTabItem subclass outside its own package.
     */
    @Override
    protected void checkSubclass() {
        // subclassing the tab item is allowed
    }
}
