/*
 * Combo selection handler that applies the newly chosen language and saves it on success. If
 * applyLanguage returns false, restoreLanguage reselects the stored exporter or the first usable
 * one and shows its code.
 */
package t3.eldanex.language;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class LanguageChangeListener
    extends SelectionAdapter
{

    LanguageChangeListener(LanguageBar languageBar)
    {
        super();
        this.languageBar = languageBar;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        super.widgetSelected(e);
        if (languageBar.applyLanguage())
            languageBar.saveLanguage();
        else
            languageBar.restoreLanguage();
    }

    final LanguageBar languageBar;
}
