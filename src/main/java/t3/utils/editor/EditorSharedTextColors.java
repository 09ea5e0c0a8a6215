/*
 * Cache of SWT colours keyed by RGB: getColor makes at most one Color per value on the editor's
 * display, and dispose frees them all.
 */
package t3.utils.editor;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.text.source.ISharedTextColors;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * Colours of the editor's rulers, made once a value and disposed with the editor.
 */
class EditorSharedTextColors implements ISharedTextColors {
    final CodeEditor editor;
    private final Map<RGB, Color> colors = new HashMap<>();

    EditorSharedTextColors(CodeEditor editor) {
        this.editor = editor;
        // Ties the cache's lifetime to the editor, so the colours are freed when the editor is
        // disposed.
        editor.addDisposeListener(e -> dispose());
    }

    @Override
    public Color getColor(RGB rgb) {
        return colors.computeIfAbsent(rgb, value -> new Color(editor.getDisplay(), value));
    }

    @Override
    public void dispose() {
        colors.values().forEach(Color::dispose);
        // Clearing means a later getColor makes a fresh colour instead of returning a disposed
        // one.
        colors.clear();
    }
}
