/*
 * Keeps the archive page's collection field enabled exactly while the collection check box is
 * selected. The database listener also sets this field, and it disables the box while the database
 * filter is off.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class CollectionToggleListener extends SelectionAdapter {
    final Button collectionButton;
    final ArchiveFilePage page;

    CollectionToggleListener(ArchiveFilePage page, Button col) {
        super();
        this.page = page;
        collectionButton = col;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        page.collectionText.setEnabled(collectionButton.getSelection());
    }
}
