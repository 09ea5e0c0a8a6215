/*
 * Runs on every change in the language override box and stores the trimmed text, or null for blank
 * text; e.g. " lang " is stored as "lang".
 */
package t3.eldanex.index;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Stores the field that names the language of each document.
 */
class LanguageOverrideModifyListener implements ModifyListener {
    final IndexEditorPanel panel;

    LanguageOverrideModifyListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        String field = panel.languageOverrideText.getText().trim();
        panel.indexModel.setOption("language_override", field.isEmpty() ? null : field);
    }
}
