package app.utils.docsview;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * A right click in the JSON text first moves the caret to the clicked position, so that the
 * context menu acts on the document under the mouse.
 */
class TextMouseListener extends MouseAdapter {
    final JsonViewComposite owner;
    final DocsViewController handler;

    TextMouseListener(JsonViewComposite owner, DocsViewController handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void mouseDown(MouseEvent e) {
        // Only button 3 (the right button in SWT) is handled; other clicks leave the caret and
        // selection unchanged.
        if (e.button != 3) {
            return;
        }
        // The caret moves before the selection is reported, so both calls below see the clicked
        // position.
        owner.moveCaretToMouse(e.x, e.y, false);
        owner.notifySelectionInDocument();
        handler.selectionChanged();
    }
}
