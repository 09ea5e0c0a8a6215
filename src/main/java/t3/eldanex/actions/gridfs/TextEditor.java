package t3.eldanex.actions.gridfs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * A tab that shows the content of a GridFS file as read-only text.
 */
public class TextEditor extends Composite {
    private final StyledText text;

    public TextEditor(Composite parent, String content) {
        super(parent, SWT.NONE);
        // FillLayout makes the single StyledText fill the whole tab and follow its size.
        setLayout(new FillLayout());
        text = new StyledText(this, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.READ_ONLY);
        // content must not be null, because StyledText rejects a null text.
        text.setText(content);
    }

    /** Copies the selected text to the clipboard. */
    public void copySelection() {
        // READ_ONLY blocks editing only, so copying still works.
        text.copy();
    }
}
