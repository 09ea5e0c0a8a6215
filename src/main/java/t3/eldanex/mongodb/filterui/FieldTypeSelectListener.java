/*
 * Handles picking a value type from a condition editor's type menu. It switches the editor's type,
 * then converts the current value to the new type. If conversion yields null, it uses the default
 * value of a temporary editor for that type. Finally it rebuilds the value editor, updates the
 * type icon and notifies the listener. Each instance is bound to one FieldType.
 */
package t3.eldanex.mongodb.filterui;

import java.util.Optional;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.NumberUtils;
import app.utils.ValueFormatter;
import app.utils.docsview.Icons;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.docsview.fieldwidgets.FieldComposite;
import app.utils.document.FieldType;
import t3.utils.json.JsonParseException;

class FieldTypeSelectListener extends SelectionAdapter {
    final ValueFormatter converter;
    final QueryNodeListener action;
    final DocsViewCallback editorFactory;
    final FieldType fieldType;
    final ConditionEditor panel;

    FieldTypeSelectListener(ConditionEditor conditionEditor, FieldType fieldType,
            ValueFormatter valueFormatter, DocsViewCallback editorFactory, QueryNodeListener queryNodeListener) {
        this.panel = conditionEditor;
        this.fieldType = fieldType;
        this.converter = valueFormatter;
        this.editorFactory = editorFactory;
        this.action = queryNodeListener;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        this.panel.setFieldType(this.fieldType);
        // When no value editor exists yet, the editor only reloads for the new type, and no filter
        // change is reported.
        if (this.panel.valueEditor == null) {
            this.panel.reloadValue(this.panel.valueType);
            return;
        }
        // valueType is read after setFieldType and is the target of the conversion from the
        // field's current type.
        Object value = this.converter.convert(this.panel.currentField.getType(),
                this.panel.currentField.getValue(), this.panel.valueType);
        if (value == null) {
            // The temporary editor exists only to read its empty-value default. It is disposed in
            // finally even if parsing throws something other than JsonParseException.
            FieldComposite editor = this.editorFactory.createEditor(this.panel.valueType, this.panel.valueHost);
            if (editor != null) {
                try {
                    editor.setValue((Object) null);
                    try {
                        value = editor.parseValue();
                    } catch (JsonParseException e) {
                        // an unparsable default leaves the value empty
                    }
                } finally {
                    editor.dispose();
                }
                // A parsed number is converted to the Java class for the value type when
                // NumberUtils knows one; otherwise it is kept as parsed.
                if (value instanceof Number) {
                    Optional numberClass = NumberUtils.getNumberClass(this.panel.valueType);
                    if (numberClass.isPresent()) {
                        value = NumberUtils.convertNumber((Class) numberClass.get(), (Number) value);
                    }
                }
            }
        }
        this.panel.currentField.setValue(value);
        this.panel.currentField.setType(this.panel.valueType);
        this.panel.buildValueEditor(this.panel.valueType, value, this.panel.rangeEnabled);
        this.panel.typeButton.setImage(Icons.getFieldTypeImage(this.panel.valueType));
        this.action.onFilterChanged();
    }
}
