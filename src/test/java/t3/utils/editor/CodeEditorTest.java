/*
 * Tests the code editor widget inside a fresh SWT shell per test: a case-sensitive replace-all
 * driven through the find bar's own widgets, the JSON formatter keeping spaces inside string
 * literals, and how the document partitions shell-style output into command, comment and JSON
 * regions.
 */
package t3.utils.editor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The code editor: find and replace, and the partitions that colour the shell output.
 */
class CodeEditorTest {
    private Shell shell;

    /**
     * Each test gets a new shell, and close disposes it, so no editor or find bar carries over
     * from one test to the next.
     */
    @BeforeEach
    void open() {
        shell = new Shell(Display.getDefault());
    }

    @AfterEach
    void close() {
        shell.dispose();
    }

    @Test
    void replaceAllReplacesEveryMatch() {
        CodeEditor editor = new CodeEditor(shell, SWT.NONE,
            CodeEditor.FEATURE_JAVA_JSON | CodeEditor.FEATURE_FIND | CodeEditor.FEATURE_UNDO);
        editor.setText("{ a: 1, A: 2, a: 3 }");
        editor.setFindBarVisible(true, true);
        editor.findText.setText("a");
        editor.replaceText.setText("b");
        // With match case on, only the two lowercase a keys are replaced and the uppercase A
        // stays, as the expected text shows.
        editor.matchCaseButton.setSelection(true);

        // Sending Selection runs the button's listeners directly, as a click would, without
        // needing a running event loop.
        editor.replaceAllButton.notifyListeners(SWT.Selection, new Event());

        assertEquals("{ b: 1, A: 2, b: 3 }", editor.getText());
    }

    @Test
    void formattingKeepsTheSpacesInsideAString() {
        // The expected text has CRLF line ends and a four-space indent, and the two spaces inside
        // the quoted value survive formatting.
        assertEquals("{\r\n    item: \"a  b\"\r\n}\r\n", JsonFormattingStrategy.formatJson("{item: \"a  b\"}"));
    }

    @Test
    void shellOutputIsSplitIntoCommandsCommentsAndJson() throws Exception {
        CodeEditor editor = new CodeEditor(shell, SWT.NONE,
            CodeEditor.FEATURE_MEGASHELL | CodeEditor.FEATURE_READ_ONLY | CodeEditor.FEATURE_FIND);
        editor.setText("db.c.find()\n/* r */\n{ \"a\" : { \"b\" : 1 } }");

        String[] types = Arrays.stream(editor.getDocument().computePartitioning(0, editor.getDocument().getLength()))
            .map(region -> region.getType()).toArray(String[]::new);

        // The text between the comment and the JSON object is typed as a command region too, so
        // the order is command, comment, command, JSON.
        assertArrayEquals(new String[] { "__command", "__multiline_comment", "__command", "__json" }, types);
    }
}
