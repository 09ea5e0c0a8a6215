package t3.eldanex.index;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import t3.utils.query.QueryOptions;

/**
 * Stores the chosen default language of a text index; item 0 is the server default.
 */
class LanguageSelectionListener extends SelectionAdapter {
    final IndexEditorPanel panel;

    LanguageSelectionListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        int i = panel.languageCombo.getSelectionIndex();
        // LANGUAGES has no default entry, so item i reads LANGUAGES[i - 1]: item 1 reads entry 0.
        panel.indexModel.setOption("default_language", i <= 0 ? null : QueryOptions.LANGUAGES[i - 1].getSecond());
    }
}
