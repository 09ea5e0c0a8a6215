package t3.utils.editor;

import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Rebuilds the context menu each time it opens, so the items match the current selection.
 */
class ContextMenuListener extends MenuAdapter {
    final CodeEditor editor;

    ContextMenuListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void menuShown(MenuEvent e) {
        // The old items are disposed first; otherwise each opening would add another set of items.
        for (MenuItem item : editor.contextMenu.getItems()) {
            item.dispose();
        }
        editor.addEditMenuItems(editor.contextMenu);
    }
}
