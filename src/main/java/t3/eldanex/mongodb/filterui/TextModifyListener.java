/*
 * Keeps the editor's current field in step with a value editor. On every text change it copies the
 * editor's current value into the field and reports a filter change, so listeners are notified
 * once per edit.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

import t3.utils.docsview.fieldwidgets.EditorComposite;

class TextModifyListener implements ModifyListener {
    final EditorComposite valueSource;
    final ConditionEditor panel;

    TextModifyListener(ConditionEditor conditionEditor, EditorComposite editorComposite) {
        this.panel = conditionEditor;
        this.valueSource = editorComposite;
    }

    @Override
    public void modifyText(ModifyEvent event) {
        this.panel.currentField.setValue(this.valueSource.getCurrentValue());
        this.panel.listener.onFilterChanged();
    }
}
