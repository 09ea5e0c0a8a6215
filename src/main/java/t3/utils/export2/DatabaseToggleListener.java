/*
 * Applies the database check box to the archive page: the database field follows it, and the
 * collection box is enabled only while it is checked. The collection field stays on only if both
 * boxes are checked. Unchecking the database box therefore disables the collection field but keeps
 * the collection box's own checked state.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class DatabaseToggleListener extends SelectionAdapter {
    final Button databaseButton;
    final Button collectionButton;
    final ArchiveFilePage page;

    DatabaseToggleListener(ArchiveFilePage page, Button dbButton, Button collectionButton1) {
        super();
        this.page = page;
        this.databaseButton = dbButton;
        this.collectionButton = collectionButton1;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        page.databaseText.setEnabled(databaseButton.getSelection());
        collectionButton.setEnabled(databaseButton.getSelection());
        page.collectionText.setEnabled(collectionButton.getSelection() && databaseButton.getSelection());
    }
}
