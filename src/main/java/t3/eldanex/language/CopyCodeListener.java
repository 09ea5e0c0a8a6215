/*
 * Selection handler for the language bar's copy tool item; it puts the code editor's full current
 * text on the clipboard through ClipboardUtils.
 */
package t3.eldanex.language;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.ClipboardUtils;

class CopyCodeListener
    extends SelectionAdapter
{

    CopyCodeListener(LanguageBar languageBar)
    {
        super();
        this.languageBar = languageBar;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        ClipboardUtils.copyToClipboard(languageBar.editor.getText());
    }

    final LanguageBar languageBar;
}
