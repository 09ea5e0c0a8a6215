/*
 * On selection, replaces every literal match of the find field's text with the replace field's
 * text, scanning forward from the start of the document. Match case comes from the editor's
 * checkbox. The search is never whole-word and never a regular expression. Afterwards the find
 * position is reset.
 */
package t3.utils.editor;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.FindReplaceDocumentAdapter;
import org.eclipse.jface.text.IRegion;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.pmw.tinylog.Logger;

/**
 * Replaces every match of the find text in the document.
 */
class ReplaceAllButtonListener extends SelectionAdapter {
    final CodeEditor editor;

    ReplaceAllButtonListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        final String find = editor.findText.getText();
        // An empty search text leaves the document and the find position as they are.
        if (find.isEmpty()) {
            return;
        }
        final String replacement = editor.replaceText.getText();
        final FindReplaceDocumentAdapter adapter = new FindReplaceDocumentAdapter(editor.getDocument());
        try {
            int offset = 0;
            IRegion region;
            // Each pass searches from just past the previous replacement, so a replacement that
            // contains the search text is not matched again. For example, find "a" and replace
            // with "aa" in "a b": the match at 0 is replaced, the offset becomes 2, and no further
            // match is found.
            while (offset <= editor.getDocument().getLength()
                && (region = adapter.find(offset, find, true, editor.matchCaseButton.getSelection(), false, false)) != null) {
                // Replaces the region the adapter found last.
                adapter.replace(replacement, false);
                offset = region.getOffset() + replacement.length();
            }
        } catch (BadLocationException ex) {
            // Replacements made before the failure stay in the document.
            Logger.error(ex, "Replace all failed");
        }
        editor.resetFindPosition();
    }
}
