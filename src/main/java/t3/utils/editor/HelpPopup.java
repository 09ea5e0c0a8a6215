/*
 * Shows one shared, resizable help window for a command whose help arrives as a JSON string. show
 * parses that string into a BSON Document. On the first call it also builds the shell, the
 * read-only text area and the manual link. It then renders the entry's signature and elements and
 * stores the entry's link for HelpLinkListener. The shell, text widget and link URL are static and
 * shared by every call. Closing the window only hides it, so later calls reuse the same widgets
 * until the shell is disposed.
 */
package t3.utils.editor;

import com.google.common.base.Strings;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bson.Document;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.pmw.tinylog.Logger;

import app.utils.gui.ColorUtil;
import app.utils.gui.FontManager;
import app.utils.gui.FontSlot;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public class HelpPopup {
    /**
     * Marker string; the random UUID makes it unlikely to equal text found in a real help entry.
     */
    public static final String NO_HELP_AVAILABLE = "-no-help-available-" + UUID.randomUUID() + "-";

    private static final Point POPUP_SIZE = new Point(400, 320);
    private static final Color BACKGROUND_COLOR = ColorUtil.getColor(255, 250, 227);
    static Shell shell;
    private static StyledText textWidget;
    
    static String helpUrl;

    /**
     * Synchronized on the class, so two calls cannot both create the static shell at once.
     */
    public synchronized static void show(Shell parent, String command) {
    	Logger.debug("Showing help for: "+command);

        if (Strings.nullToEmpty(command).trim().isEmpty()) {
            return;
        }

        Document entry;

        try {
            // A command that does not parse as a JSON document is logged at debug level, and
            // nothing is shown.
            entry = Document.parse(command);
        } catch (Throwable t) {
            Logger.debug(t, "Unable to process help entry '" + command + "'.");
            return;
        }

        // The shell is built only when none exists; the dispose listener below sets it back to
        // null, so the next call rebuilds it.
        final boolean create = shell == null;

        if (create) {
            shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.RESIZE | SWT.TOOL);

            shell.addDisposeListener(e -> shell = null);
            shell.addShellListener(new HelpShellListener());

            shell.setLayout(GridLayoutBuilder.fillDefaults().margins(3, 3).create());
            shell.setMinimumSize(POPUP_SIZE.x / 4, POPUP_SIZE.y / 4);

            shell.setBackground(BACKGROUND_COLOR);
            shell.setText("Help");

            textWidget = new StyledText(shell, SWT.H_SCROLL | SWT.V_SCROLL | SWT.READ_ONLY | SWT.WRAP | SWT.RESIZE);
            textWidget.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
            textWidget.setBackground(BACKGROUND_COLOR);
            textWidget.setFont(FontManager.getFont(FontSlot.INLINE_HELP_EXAMPLE_CODE_FONT, parent.getDisplay()));

            Link link = new Link(shell, SWT.NONE);
            link.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.CENTER, SWT.BOTTOM).grab(true, false).create());
            link.setBackground(BACKGROUND_COLOR);
            link.setText("<a>View full MongoDB manual entry</a>");
            link.addSelectionListener(new HelpLinkListener());
        }

        renderDocument(entry);

        helpUrl = entry.getString("link");

        if (create) {
            // Positioned only when first created: 50 pixels below the parent's top, with its right
            // edge 50 pixels inside the parent's right edge. A parent at x=100 that is 1000 wide
            // gives x=650. Later calls leave the position as it is.
            shell.setBounds(parent.getBounds().x + parent.getBounds().width - (POPUP_SIZE.x + 50), parent.getBounds().y + 50, POPUP_SIZE.x, POPUP_SIZE.y);
        }

        shell.layout();
        shell.setVisible(true);
    }

    /**
     * Replaces the text area's contents. A non-blank signature comes first, in bold and followed
     * by a blank line, then each element's value in list order.
     */
    private static void renderDocument(Document entry) {
        String name = entry.getString("signature").trim();

        if (name.isEmpty()) {
            textWidget.setText("");
        } else {
            textWidget.setText(name + "\n\n");
            textWidget.setStyleRange(new StyleRange(0, name.length(), null, null, SWT.BOLD));
        }

        // currPos is the offset where the next element's text starts, used for its style range; a
        // signature "find()" makes the text "find()\n\n" and currPos 8.
        int currPos = textWidget.getText().length();

        for (Iterator<Document> iterator = ((List<Document>) entry.get("elements")).iterator(); iterator.hasNext(); ) {
            Document element = iterator.next();

            String type = element.getString("type");
            String contents = element.getString("value");

            textWidget.append(contents);

            if (ElementType.DESCRIPTION.toString().equals(type)) {
                textWidget.setStyleRange(new StyleRange(currPos, contents.length(), shell.getDisplay().getSystemColor(SWT.COLOR_DARK_RED), null));
            }

            currPos += contents.length();

            // Blank lines go only between elements, and the two added characters are counted into
            // currPos.
            if (iterator.hasNext()) {
                textWidget.append("\n\n");
                currPos += 2;
            }
        }
    }
}
