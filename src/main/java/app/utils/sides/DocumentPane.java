/*
 * Declares the operations of a two-sided document view: copying whole documents, fields or
 * elements by side, with a paired variant of each, revealing, replacing and detaching items on a
 * given side, closing everything, and exposing the left and right views. It also merges the
 * drawing, docs-view controller and client, and JSON validation contracts into one type.
 */
package app.utils.sides;

import org.eclipse.swt.graphics.Drawable;

import app.utils.docsview.DocsViewClient;
import app.utils.docsview.DocsViewComposite;
import app.utils.docsview.DocsViewController;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import t3.utils.json.JsonValidator;

public interface DocumentPane extends Drawable, DocsViewController, DocsViewClient, JsonValidator
{
    boolean isBusy();

    void copyPairedDocument(DiffSide side);

    void copyDocument(DiffSide side);

    void copyPairedField(DiffSide side);

    void copyField(DiffSide side);

    void copyPairedElements(DiffSide side);

    void copyElements(DiffSide side);

    void closeAll();

    void revealDocument(Object item, DiffSide side);

    void replaceItem(Object oldItem, DiffSide side, Object newItem);

    void detachItem(Object item, DiffSide side);

    void setListener(DocumentField listener);

    DocsViewComposite getLeftView();

    DocsViewComposite getRightView();

    void removeDocument(Document2 document);
}
