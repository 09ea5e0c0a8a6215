/*
 * Builds an SWT composite around a JFace SourceViewer with a line-number and annotation ruler, a
 * collapsible find/replace panel, bracket and current-line highlighting, undo, clipboard commands
 * and an edit menu. An int bitmask of FEATURE_* flags, tested through hasFeatures, decides which
 * of these parts exist and which language configureMode picks for the document partitioner and
 * viewer configuration. onKeyPressed maps keyboard shortcuts onto the same find, undo, clipboard
 * and content-assist methods that the menu items and find buttons reach. Find state is shared
 * through findText, matchCaseButton, findStatusLabel and the firstFind flag. Caret listeners drive
 * bracket and line highlighting, and each keeps a field (bracketHighlighted, currentLine) so that
 * the previous highlight can be undone before the next one is drawn.
 */
package t3.utils.editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.FindReplaceDocumentAdapter;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.IUndoManager;
import org.eclipse.jface.text.TextViewerUndoManager;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.eclipse.jface.text.source.AnnotationRulerColumn;
import org.eclipse.jface.text.source.CompositeRuler;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.LineNumberChangeRulerColumn;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.pmw.tinylog.Logger;

import app.utils.Platform;
import app.utils.ShellTextUtils;
import t3.utils.editor2.BasePartitionScanner;
import t3.utils.editor2.EditorLanguage;
import app.utils.gui.FontManager;
import app.utils.gui.FontSlot;
import app.utils.gui.ImageLoader;
import app.utils.gui.AcceleratorMenuItem;
import app.utils.gui.LayoutHelper;
import app.utils.gui.theming.Theme;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

/**
 * Lays its children out in a one-column grid. When find is enabled, the find/replace panel is the
 * first row. The bordered composite holding the viewer fills the remaining space.
 */
public class CodeEditor extends Composite {

    /**
     * In MEGASHELL mode the caret steps over this character, and it is removed from any text that
     * cut or copy puts on the clipboard.
     */
    private static final String ZERO_WIDTH_SPACE = "\u200b";
    /**
     * feature flag for java style syntax highlighting.
     */
    public static final int FEATURE_JAVA_JSON = 0x0001;
    /**
     * feature flag for intelli shell syntax highlighting.
     */
    public static final int FEATURE_MEGASHELL = 0x0002;
    /**
     * feature flag for SQL syntax highlighting.
     */
    public static final int FEATURE_SQL = 0x0004;
    /**
     * feature flag to enable the find functionality.
     */
    public static final int FEATURE_FIND = 0x0008;
    /**
     * feature flag to enable undo capabilities.
     */
    public static final int FEATURE_UNDO = 0x0010;

    /**
     * feature flag to make the editor read only.
     */
    public static final int FEATURE_READ_ONLY = 0x0020;
    /**
     * feature flag for Python syntax highlighting.
     */
    public static final int FEATURE_PYTHON = 0x0040;

    /**
     * feature flag for C# syntax highlighting.
     */
    public static final int FEATURE_CSHARP = 0x0080;

    /**
     * Each entry is {open, close}. matchBrackets tests the character after the caret against the
     * opening bracket and the character before the caret against the closing one.
     */
    private static final char[][] BRACKET_PAIRS = { { '{', '}' }, { '(', ')' }, { '[', ']' } };

    /**
     * Package-private, so classes in this package can reach the viewer directly as well as through
     * getViewer.
     */
    final SourceViewer sourceViewer;
    private IContentAssistProcessor contentAssistProcessor;
    /**
     * Created once in the constructor and kept for the editor's whole life. setDefaultMode
     * repartitions this same instance instead of replacing it.
     */
    private IDocument document;

    protected Composite findReplacePanel;
    protected Composite findBar;
    protected Text findText;
    protected Label findStatusLabel;
    
    /**
     * setFindBarVisible switches its heightHint between 0 (collapsed) and -1 (preferred height).
     * In a GridLayout a control that is merely hidden still keeps its row space.
     */
    protected GridData findReplacePanelData;

    protected Button matchCaseButton;
    protected Composite replaceBar;
    protected Text replaceText;

    protected Composite replaceButtonBar;
    protected Button replaceButton;
    protected Button replaceAllButton;

    /**
     * Collapsed and expanded the same way as findReplacePanelData, by updateReplaceLayout.
     */
    protected GridData replaceButtonBarData;
    
    /**
     * Starts as MEGASHELL and is overwritten during construction by configureMode, which derives
     * it from the feature flags.
     */
    protected EditorLanguage mode;

    Menu contextMenu;

    /**
     * Bitmask of FEATURE_* values. setFeatures replaces it wholesale, and it is read through
     * hasFeatures and isEditable.
     */
    private int features;
    /**
     * Cached platform test that selects Command-G style shortcuts, accelerators and tooltips
     * instead of F3 and Ctrl-H.
     */
    final boolean mac;
    /**
     * While true, the next findMatch starts at offset 0 whatever the selection. findMatch clears
     * it, and resetFindPosition sets it again.
     */
    private boolean firstFind = true;
    /**
     * Optional hook run after MOD1+A selects all the text. When it is null, nothing extra happens.
     */
    Runnable selectAllAction;

    private final Color bracketHighlight = Theme.INSTANCE.getColor("editor.bracket-highlight", new RGB(153, 204, 255)); // light blue
    private final Color unmatchedBracketHighlight = Theme.INSTANCE.getColor("editor.unmatched-bracket-highlight", new RGB(255, 220, 220)); // light red
    /**
     * True while some style range may carry one of the bracket colors. It lets
     * clearBracketHighlights skip scanning every range when nothing is highlighted.
     */
    private boolean bracketHighlighted;
    private final Color lineHighlight = Theme.INSTANCE.getColor("editor.line-highlight", new RGB(255, 250, 227)); // light yellow
    /**
     * Index of the line currently painted with lineHighlight. It is -1 before the first caret
     * event, so there is no old line to restore.
     */
    private int currentLine = -1;

    /**
     * Text for the F1 help popup. showAndClearPopup resets it to null after showing it.
     */
    private String popupText;
    private Color rulerForeground = Theme.INSTANCE.getColor("editor.ruler-foreground", Display.getDefault().getSystemColor(SWT.
        COLOR_DARK_RED));
    private Color rulerBackground = Theme.INSTANCE.getColor("editor.ruler-background", Display.getDefault().getSystemColor(SWT.
        COLOR_WIDGET_BACKGROUND));

    /**
     * Kept so that the ruler color setters can restyle the line-number column after construction.
     */
    private LineNumberChangeRulerColumn lineNumberRuler;

    /**
     * Delegates with no content assist processor and no select-all hook.
     */
    public CodeEditor(Composite parent, int style, int features) {
        this(parent, style, features, null, null);
    }

    public CodeEditor(Composite parent, int style, int features, IContentAssistProcessor contentAssistProcessor) {
        this(parent, style, features, contentAssistProcessor, null);
    }

    public CodeEditor(Composite parent, int style, int features, IContentAssistProcessor contentAssistProcessor,
        Runnable selectAllAction) {
        super(parent, style);
        this.features = features;
        this.selectAllAction = selectAllAction;
        this.contentAssistProcessor = contentAssistProcessor;
        mode = EditorLanguage.MEGASHELL;
        this.mac = Platform.isMac();

        // configureMode reads this.features, so the flags must be stored before this call. The
        // pair holds the partitioner on the left and the viewer configuration on the right.
        final Pair pair = configureMode(this.contentAssistProcessor);
        final IDocumentPartitioner partitioner = (IDocumentPartitioner)pair.getLeft();
        final SourceViewerConfiguration configuration = (SourceViewerConfiguration)pair.getRight();

        this.setLayout(GridLayoutBuilder.fillDefaults().numColumns(1).equalWidth(false).spacing(5, 0)
            .margins(0, 0).create());

        // The find panel is created before the viewer composite so it takes the top row of the
        // grid. It starts hidden and with zero height.
        if (isFindEnabled()) {
            findReplacePanel = new Composite(this, SWT.NONE);
            findReplacePanelData = new GridData(SWT.FILL, SWT.CENTER, true, false);
            findReplacePanelData.heightHint = 0;
            findReplacePanel.setLayoutData(findReplacePanelData);
            // The panel's first extended margin is 5 pixels, except on Windows where it is 0.
            final int buttonsPaddingTop = (Platform.isWindows() ? 0 : 5);
            // Three columns: the find input line and the replace field line each span two, and the
            // third column holds the find buttons and the replace buttons respectively.
            findReplacePanel.setLayout(GridLayoutBuilder.fillDefaults().numColumns(3).equalWidth(false).spacing(5, 0)
                .margins(0, 0).extendedMargins(buttonsPaddingTop, 0, 2, 0).create());

            findReplacePanel.setVisible(false);

            createFindBar();
            createReplaceBar();
        }

        final Font font = FontManager.getFont(FontSlot.EDITOR_FONT, getDisplay());

        final CompositeRuler compositeRuler = new CompositeRuler();

        // The ruler must exist before the two color setters below run, because both push their
        // color straight into it.
        this.lineNumberRuler = new LineNumberChangeRulerColumn(new EditorSharedTextColors(this));
        this.setRulerForeground(Display.getDefault().getSystemColor(SWT.COLOR_DARK_RED));
        this.setRulerBackground(Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
        this.lineNumberRuler.setFont(font);
        // Line numbers occupy decorator slot 0, and an annotation column 3 pixels wide occupies
        // slot 1.
        compositeRuler.addDecorator(0, lineNumberRuler);
        compositeRuler.addDecorator(1, new AnnotationRulerColumn(3));

        final Composite composite = new Composite(this, SWT.BORDER);
        composite.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
        composite.setLayout(GridLayoutBuilder.swtDefaults().create());
        sourceViewer = new SourceViewer(composite, compositeRuler, SWT.V_SCROLL | SWT.H_SCROLL);
        sourceViewer.getControl().setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
        sourceViewer.configure(configuration);
        // Editability follows the FEATURE_READ_ONLY bit.
        sourceViewer.setEditable(isEditable());

        document = new Document();
        // The partitioner is connected and installed before setDocument, so the viewer receives an
        // already partitioned document. With a null partitioner the document stays unpartitioned.
        if (partitioner != null) {
            partitioner.connect(document);
            document.setDocumentPartitioner(partitioner);
        }
        sourceViewer.setDocument(document);

        final StyledText textWidget = sourceViewer.getTextWidget();
        textWidget.setData("@@_3T_COMPONENT_ID_@@", "INTELLISHELL_INPUT_CANVAS");
        textWidget.setFont(font);

        textWidget.addKeyListener(new EditorKeyListener(this, textWidget));
        // Escape closes a visible find panel, and doit=false stops the traversal. Otherwise Escape
        // traverses as usual.
        if (isFindEnabled()) {
            textWidget.addTraverseListener(e -> {
                if (e.detail == SWT.TRAVERSE_ESCAPE && findReplacePanel.isVisible()) {
                    hideFindBar();
                    e.doit = false;
                }
            });
        }

        if (isUndoEnabled()) {
            // A 256-level undo manager is added only when the viewer has none, so one installed by
            // the viewer configuration is kept. connect ties the manager to the viewer's document
            // changes.
            if (getViewer().getUndoManager() == null) {
                final IUndoManager undoManager = new TextViewerUndoManager(256);
                getViewer().setUndoManager(undoManager);
                undoManager.connect(getViewer());
            }
        }

        contextMenu = new Menu(this);
        contextMenu.addMenuListener(new ContextMenuListener(this));
        textWidget.setMenu(contextMenu);

        // Both installers add caret listeners, so every caret move triggers deferred bracket
        // matching and immediate line highlighting.
        installListeners();
        installCaretHighlighter();
        textWidget.setWordWrap(false);
    }

    /**
     * Stores the color for getRulerForeground and applies it to the line-number column at once.
     */
    public void setRulerForeground(Color foreground) {
        this.rulerForeground = foreground;
        this.lineNumberRuler.setForeground(foreground);
    }

    public void setRulerBackground(Color background) {
        this.rulerBackground = background;
        this.lineNumberRuler.setBackground(background);
    }
    
    public void addTextFocusListener(FocusListener focusListener) {
    	getViewer().getTextWidget().addFocusListener(focusListener);
    }
    
    public void addTextModifyListener (ModifyListener modifyListener) {
    	getViewer().getTextWidget().addModifyListener(modifyListener);
    }

    /**
     * Bracket colors are removed whenever the viewer selection changes. They are also not added
     * while a selection exists at the moment matchBrackets runs.
     */
    private void installListeners() {
        // Bracket matching
        sourceViewer.getTextWidget().addCaretListener(e -> matchBrackets(e.caretOffset));

        // Clear highlights when selection changes
        sourceViewer.addSelectionChangedListener(e -> clearBracketHighlights());

        sourceViewer.getTextWidget().addFocusListener(new EditorFocusListener(this));
    }

    private void installCaretHighlighter() {
        sourceViewer.getTextWidget().addCaretListener(e -> {
            highlightCurrentLine(e.caretOffset);
        });
    }

    private void highlightCurrentLine(int caretOffset) {
        final StyledText text = sourceViewer.getTextWidget();
        final int caretLine = text.getLineAtOffset(caretOffset);

        if (caretLine != currentLine) {
            // Clear old highlight
            if (currentLine >= 0) {
                try {
                    text.setLineBackground(currentLine, 1, text.getBackground());
                } catch (RuntimeException e) {
                    /* lines could be changed in the meantime */
                }
            }

            // Apply new highlight
            try {
                text.setLineBackground(caretLine, 1, lineHighlight);
            } catch (RuntimeException e) {
                /* lines could be changed in the meantime */
            }
        }

        if (caretLine == 0) {// for first line
            try {
                text.setLineBackground(caretLine, 1, lineHighlight);
            } catch (RuntimeException ex) {
                /* lines could be changed in the meantime */
            }
        }

        currentLine = caretLine;
    }

    /**
     * Deferred with asyncExec, so it runs after the current event finishes and reads the widget
     * text as it is then. The disposal and caretOffset checks guard against a widget or text that
     * changed in the meantime.
     */
    public void matchBrackets(int caretOffset) {
        // Runs asynchronously on the UI thread
    	Display.getDefault().asyncExec(() -> {
            final StyledText text = sourceViewer.getTextWidget();
            if (text == null || text.isDisposed()) {
                return;
            }

            if (text.getSelectionCount() > 0) {
                return;
            }

            final String content = text.getText();
            final int length = text.getCharCount();

            if (caretOffset < 0 || caretOffset > length) {
                return;
            }

            // The previous highlight is cleared first, so only the pairs found on this call keep a
            // color.
            if (bracketHighlighted) {
                clearBracketHighlights();
            }

            // Check all bracket types
            for (final char[] pair : BRACKET_PAIRS) {
                final char open = pair[0];
                final char close = pair[1];

                // Check if cursor is just before an opening bracket
                boolean atOpen = (caretOffset < length && content.charAt(caretOffset) == open);
                if (atOpen) {
                    final int matchOffset = ShellTextUtils.findMatchingBracket(caretOffset, content);
                    // A result of -2 skips highlighting. Any other result is passed on, and
                    // highlightBracketPair picks the unmatched color if that result is negative.
                    if (matchOffset != -2) {
                        highlightBracketPair(caretOffset, matchOffset);
                    }
                }

                // Check if cursor is just after a closing bracket
                boolean afterClose = (caretOffset > 0 && content.charAt(caretOffset - 1) == close);
                if (afterClose) {
                    final int closeOffset = caretOffset - 1;
                    final int matchOffset = ShellTextUtils.findMatchingBracket(closeOffset, content);
                    if (matchOffset != -2) {
                        highlightBracketPair(closeOffset, matchOffset);
                    }
                }
            }
        });
    }

    /**
     * Uses bracketHighlight only when both offsets are non-negative, and unmatchedBracketHighlight
     * otherwise. Negative offsets are skipped. Only offsets that already have a style range are
     * recolored: that range gets the new background and is written back over the one-character
     * span at that offset, so a bracket with no style range stays uncolored.
     */
    private void highlightBracketPair(int offset1, int offset2) {
        final StyledText text = sourceViewer.getTextWidget();
        if (text == null || text.isDisposed()) {
            return;
        }

        final Color color = (offset1 >= 0 && offset2 >= 0) ? bracketHighlight : unmatchedBracketHighlight;

        for (int offset : new int[] { offset1, offset2 }) {
            if (offset < 0) {
                continue;
            }

            StyleRange range = text.getStyleRangeAtOffset(offset);

            if (range != null) {
                // Modify the existing styled range
                range.background = color;
                text.replaceStyleRanges(offset, 1, new StyleRange[] { range });
            }
        }

        bracketHighlighted = true;
    }

    /**
     * Walks every style range and resets to null (the widget default) the background of each range
     * carrying either bracket color. Ranges with other backgrounds are left as they are. When
     * bracketHighlighted is false, it does nothing.
     */
    final void clearBracketHighlights() {
        if (bracketHighlighted) {
            StyledText text = sourceViewer.getTextWidget();
            if (text == null || text.isDisposed()) {
                return;
            }

            StyleRange[] existingRanges = text.getStyleRanges();

            for (StyleRange range : existingRanges) {
                if (range != null && (bracketHighlight.equals(range.background) || unmatchedBracketHighlight.equals(
                    range.background))) {
                    range.background = null; // reset to default
                    text.replaceStyleRanges(range.start, range.length, new StyleRange[] { range });
                }
            }

            bracketHighlighted = false;
        }
    }

    /**
     * Changes only the viewer. isEditable still reads the FEATURE_READ_ONLY bit, so the paste,
     * replace and menu checks that use isEditable are unaffected.
     */
    public void setEditable(boolean editable) {
        sourceViewer.setEditable(editable);
    }

    /**
     * Checks shortcuts in a fixed order. It returns right after content assist, F1 and the find
     * shortcuts, while select-all, cut, copy and caret adjustment fall through to the later
     * checks. Letter keys are compared by character code: 97 is 'a', 120 'x', 99 'c', 102 'f', 103
     * 'g', 104 'h', 122 'z' and 121 'y'.
     */
    protected void onKeyPressed(final StyledText text, KeyEvent e) {
        // Needs exactly Ctrl (not MOD1) with space, and a content assistant that can run.
        // Otherwise the key passes on to the checks below.
        if (e.stateMask == SWT.CTRL && e.keyCode == ' ') { // ctrl-space
            SourceViewer viewer = getViewer();
            if (viewer.canDoOperation(ISourceViewer.CONTENTASSIST_PROPOSALS)) {
                viewer.doOperation(ISourceViewer.CONTENTASSIST_PROPOSALS);
                e.doit = false;
                return;
            }
        }

        // F1 opens the help popup only when no modifier is held.
        if (e.keyCode == SWT.F1 && (e.stateMask & SWT.MOD1) == 0 && (e.stateMask & SWT.MOD2) == 0
            && (e.stateMask & SWT.MOD3) == 0 && (e.stateMask & SWT.MOD4) == 0 && (e.stateMask & SWT.SHIFT) == 0) {
            showAndClearPopup();
            e.doit = false;
            return;
        }

        // Requires exactly MOD1+A. The optional hook runs after the text is selected.
        if (e.stateMask == SWT.MOD1 && e.keyCode == 97) {
            text.selectAll();

            if (selectAllAction != null) {
                selectAllAction.run();
            }
        }

        final String selectionText = text.getSelectionText();

        // Cut and copy go through cut and copySelection, which strip zero-width spaces in
        // MEGASHELL mode. Both need a non-empty selection, and cut also needs an editable widget.
        // Neither sets doit=false.
        if (!selectionText.isEmpty() && text.getEditable() && e.stateMask == SWT.MOD1 && e.keyCode == 120) {
            cut(text);
        }

        if (!selectionText.isEmpty() && e.stateMask == SWT.MOD1 && e.keyCode == 99) {
            copySelection(text);
        }

        // If the character just after the caret is a zero-width space, a left arrow moves the
        // caret one back (not below 0) and a right arrow moves it one forward, capped at the last
        // character index.
        if (isMegaShell()) {
            if (e.keyCode == SWT.ARROW_LEFT) {
                final int offset = text.getCaretOffset();
                final String maybeZeroSpace = offset < text.getCharCount() ? text.getTextRange(offset, 1) : "";
                if (ZERO_WIDTH_SPACE.equals(maybeZeroSpace)) {
                    text.setCaretOffset(Math.max(offset - 1, 0));
                }
            }
            if (e.keyCode == SWT.ARROW_RIGHT) {
                final int offset = text.getCaretOffset();
                final String maybeZeroSpace = offset < text.getCharCount() ? text.getTextRange(offset, 1) : "";
                if (ZERO_WIDTH_SPACE.equals(maybeZeroSpace)) {
                    // Example: with 4 characters and a zero-width space at offset 2, a right arrow
                    // at caret 2 sets the caret to min(3, 3) = 3. In empty text the cap is 0.
                    text.setCaretOffset(Math.min(offset + 1, text.getCharCount() == 0 ? 0 : text.getCharCount() - 1));
                }
            }
        }

        if (isFindEnabled()) {
            // MOD1+F opens find without replace and consumes the key. F3 searches down, or up when
            // Shift is the only modifier.
            if (e.stateMask == SWT.MOD1 && e.keyCode == 102) {
                e.doit = false;
                setFindBarVisible(true, false);
                return;
            } else if (e.keyCode == SWT.F3) {
                findMatch(findText.getText(), e.stateMask != SWT.SHIFT ? SWT.DOWN : SWT.UP, matchCaseButton
                    .getSelection());
                e.doit = false;
                return;
            } else if (mac && e.keyCode == 103) {
                if (e.stateMask == SWT.MOD1) {
                    findMatch(findText.getText(), SWT.DOWN, matchCaseButton.getSelection());
                    e.doit = false;
                    return;
                } else if (e.stateMask == SWT.SHIFT + SWT.MOD1) {
                    findMatch(findText.getText(), SWT.UP, matchCaseButton.getSelection());
                    e.doit = false;
                    return;
                }
            }

            // The replace panel opens only for editable editors: MOD1+Shift+F on macOS, MOD1+H
            // elsewhere. On macOS that combination is not taken by the exact MOD1+F check above.
            if (isEditable()) {
                boolean setFindEnabled = false;

                if (mac) {
                    if (e.stateMask == SWT.MOD1 + SWT.SHIFT && e.keyCode == 102) {
                        setFindEnabled = true;
                    }
                } else {
                    if (e.stateMask == SWT.MOD1 && e.keyCode == 104) {
                        setFindEnabled = true;
                    }
                }

                if (setFindEnabled) {
                    e.doit = false;
                    setFindBarVisible(true, true);
                }
            }
        }

        // MOD1 is tested with a bit mask, so extra modifiers still count. MOD1+Z undoes, and
        // MOD1+Shift+Z or MOD1+Y redoes.
        if (isUndoEnabled()) {
            if ((e.stateMask & SWT.MOD1) > 0 && e.keyCode == 122) {
                e.doit = false;

                if ((e.stateMask & SWT.SHIFT) > 0) {
                    redo();
                } else {
                    undo();
                }
            } else if ((e.stateMask & SWT.MOD1) > 0 && e.keyCode == 121) {
                e.doit = false;
                redo();
            }
        }
    }

    /**
     * Appends items to the given menu and returns it. Enabled states are fixed from the selection,
     * editability, undo manager and find text at the moment of the call, so later changes show
     * only when the items are built again.
     */
    public Menu addEditMenuItems(Menu menu) {
        final AcceleratorMenuItem menuItem = new AcceleratorMenuItem(menu, SWT.PUSH);
        menuItem.addSelectionListener(new SelectAllSelectionListener(this));
        menuItem.reserveImageSpace();
        menuItem.setText("Select &All");
        menuItem.setAccelerator(SWT.MOD1 + 65);


        final String selectionText = sourceViewer.getTextWidget().getSelectionText();
        final MenuItem cutItem = new AcceleratorMenuItem(menu, SWT.PUSH);
        cutItem.addSelectionListener(new CutSelectionListener(this));
        cutItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/cut.png"));
        cutItem.setText("C&ut");
        cutItem.setAccelerator(SWT.MOD1 + 88);
        cutItem.setEnabled(!selectionText.isEmpty() && sourceViewer.getTextWidget().getEditable());

        final MenuItem copyItem = new AcceleratorMenuItem(menu, SWT.PUSH);
        copyItem.addSelectionListener(new FindListener(this));
        copyItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/copy.png"));
        copyItem.setText("&Copy");
        copyItem.setAccelerator(SWT.MOD1 + 67);
        copyItem.setEnabled(!selectionText.isEmpty());

        final MenuItem pasteItem = new AcceleratorMenuItem(menu, SWT.PUSH);
        pasteItem.addSelectionListener(new ReplaceListener(this));
        pasteItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/paste.png"));
        pasteItem.setText("&Paste");
        pasteItem.setAccelerator(SWT.MOD1 + 86);
        pasteItem.setEnabled(sourceViewer.getTextWidget().getEditable());

        if (isUndoEnabled()) {
            new MenuItem(menu, SWT.SEPARATOR);

            final AcceleratorMenuItem undoItem = new AcceleratorMenuItem(menu, SWT.PUSH);
            undoItem.setText("Un&do");
            undoItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/undo.png"));
            undoItem.setAccelerator(SWT.MOD1 + 90);
            // With no undo manager, both items appear disabled. Otherwise they follow undoable()
            // and redoable().
            if (getViewer().getUndoManager() == null) {
                undoItem.setEnabled(false);
            } else {
                undoItem.setEnabled(getViewer().getUndoManager().undoable());
            }
            undoItem.addSelectionListener(new UndoListener(this));

            final AcceleratorMenuItem redoItem = new AcceleratorMenuItem(menu, SWT.PUSH);
            redoItem.setText("&Redo");
            redoItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/redo.png"));
            redoItem.setAccelerator(SWT.MOD1 + SWT.SHIFT + 90);
            if (getViewer().getUndoManager() == null) {
                redoItem.setEnabled(false);
            } else {
                redoItem.setEnabled(getViewer().getUndoManager().redoable());
            }
            redoItem.addSelectionListener(new RedoSelectionListener(this));
        }

        if (isFindEnabled()) {
            new MenuItem(menu, SWT.SEPARATOR);

            final AcceleratorMenuItem findItem = new AcceleratorMenuItem(menu, SWT.PUSH);

            findItem.setText("&Find");
            findItem.setAccelerator(SWT.MOD1 + 70);
            findItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/page_white_find.png"));
            findItem.addSelectionListener(new FindSelectionListener(this));

            // Replace is offered only for editable editors, with the same platform-specific
            // shortcut that onKeyPressed handles.
            if (isEditable()) {
                final AcceleratorMenuItem replaceItem = new AcceleratorMenuItem(menu, SWT.PUSH);
                replaceItem.setText("&Replace");
                if (mac) {
                    replaceItem.setAccelerator(SWT.MOD1 + SWT.SHIFT + 70);
                } else {
                    replaceItem.setAccelerator(SWT.MOD1 + 72);
                }
                replaceItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/replace.png"));
                replaceItem.addSelectionListener(new ReplaceSelectionListener(this));
            }

            final AcceleratorMenuItem findNextItem = new AcceleratorMenuItem(menu, SWT.PUSH);
            findNextItem.setText("Find &Next");
            if (mac) {
                findNextItem.setAccelerator(SWT.MOD1 + 71);
            } else {
                findNextItem.setAccelerator(SWT.F3);
            }
            findNextItem.reserveImageSpace();
            findNextItem.addSelectionListener(new FindNextSelectionListener(this));
            // findText exists here because this block runs only when find is enabled. Next and
            // Previous are enabled only when there is a search string.
            findNextItem.setEnabled(!this.findText.getText().isEmpty());

            final AcceleratorMenuItem findPreviousItem = new AcceleratorMenuItem(menu, SWT.PUSH);
            findPreviousItem.setText("Find &Previous");
            if (mac) {
                findPreviousItem.setAccelerator(SWT.MOD1 + SWT.SHIFT + 71);
            } else {
                findPreviousItem.setAccelerator(SWT.SHIFT + SWT.F3);
            }
            findPreviousItem.reserveImageSpace();
            findPreviousItem.addSelectionListener(new FindPreviousSelectionListener(this));
            findPreviousItem.setEnabled(!this.findText.getText().isEmpty());
        }

        // Added only when the viewer reports that the content assist operation can run.
        if (getViewer().canDoOperation(ISourceViewer.CONTENTASSIST_PROPOSALS)) {
            new MenuItem(menu, SWT.SEPARATOR);
            final AcceleratorMenuItem autoCompleteItem = new AcceleratorMenuItem(menu, SWT.PUSH);
            autoCompleteItem.reserveImageSpace();
            autoCompleteItem.setText("Open Au&to-Completion");
            autoCompleteItem.setAccelerator(SWT.CTRL + 32);
            autoCompleteItem.addSelectionListener(new AutoCompletionSelectionListener(this));
        }
        return menu;
    }

    /**
     * True when the text widget, the find field or the match-case box holds focus. The null checks
     * cover editors built without find.
     */
    public boolean isEditorOrFindFocused() {
        boolean isMainEditorFocused = getViewer().getTextWidget().isFocusControl();

        if (!isMainEditorFocused && findText != null && findText.isFocusControl()) {
            return true;
        }
        if (!isMainEditorFocused && matchCaseButton != null && matchCaseButton.isFocusControl()) {
            return true;
        }

        return isMainEditorFocused;
    }

    public boolean isFindEnabled() {
        return hasFeatures(features, FEATURE_FIND);
    }

    public boolean isUndoEnabled() {
        return hasFeatures(features, FEATURE_UNDO);
    }

    public boolean isMegaShell() {
        return hasFeatures(features, FEATURE_MEGASHELL);
    }

    /**
     * True only when PYTHON, READ_ONLY and FIND are all set; PYTHON alone is not enough.
     */
    public boolean isPython() {
        return hasFeatures(features, FEATURE_PYTHON, FEATURE_READ_ONLY, FEATURE_FIND);
    }

    /**
     * Like isPython, this needs CSHARP, READ_ONLY and FIND together.
     */
    public boolean isCSharp() {
        return hasFeatures(features, FEATURE_CSHARP, FEATURE_READ_ONLY, FEATURE_FIND);
    }

    public boolean isJavaJson() {
        return hasFeatures(features, FEATURE_JAVA_JSON);
    }

    public boolean isSql() {
        return hasFeatures(features, FEATURE_SQL);
    }

    /**
     * Does nothing when there is no undo manager, when FEATURE_UNDO is off, or when there is
     * nothing to undo. redo follows the same rules.
     */
    public void undo() {
        if (getViewer().getUndoManager() == null) {
            return;
        }
        if (!isUndoEnabled()) {
            return;
        }

        if (getViewer().getUndoManager().undoable()) {
            getViewer().getUndoManager().undo();
        }
    }

    public void redo() {
        if (getViewer().getUndoManager() == null) {
            return;
        }
        if (!isUndoEnabled()) {
            return;
        }

        if (getViewer().getUndoManager().redoable()) {
            getViewer().getUndoManager().redo();
        }
    }

    /**
     * Unlike undo and redo, it has no null check, so it needs an undo manager to be installed.
     */
    public void resetUndo() {
        getViewer().getUndoManager().reset();
    }

    /**
     * Fills the panel's first row. First comes an input line spanning two columns with the search
     * field and status label. Then comes the find bar with previous/next buttons, the match-case
     * box, a stretching spacer and a close button.
     */
    private void createFindBar() {
        final Composite findInputLine = new Composite(findReplacePanel, SWT.NONE);
        findInputLine.setLayout(LayoutHelper.createGridLayout(2));
        findInputLine.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER)
            .span(2, 1)
            .grab(true, false)
            .create());
        
        findText = new Text(findInputLine, SWT.BORDER);
        findText.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER)
            .grab(true, false).create());

        findText.addKeyListener(new FindTextKeyListener(this));
        findText.addModifyListener(new FindTextModifyListener(this));
        findText.addTraverseListener(new FindTextTraverseListener(this));

        findStatusLabel = new Label(findInputLine, SWT.NONE);
        
        findBar = new Composite(findReplacePanel, SWT.NONE);
        findBar.setLayout(LayoutHelper.createGridLayout(5));
        findBar.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER)
            .grab(false, false)
            .create());

        final GridData rightAlignedData = LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.FILL)
            .grab(true, true)
            .create();

        ToolBar findToolBar = new ToolBar(findBar, SWT.FLAT);
        findToolBar.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.LEFT, SWT.CENTER)
            .grab(false, false)
            .create());

        final ToolItem prevFind = new ToolItem(findToolBar, SWT.PUSH);
        prevFind.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/arrow_up_shorter_3t.png"));
        if (mac) {
            prevFind.setToolTipText("Find previous (\u21E7\u2318G)");
        } else {
            prevFind.setToolTipText("Find previous (Shift+F3)");
        }
        prevFind.addSelectionListener(new FindPreviousButtonListener(this));

        new ToolBar(findBar, SWT.FLAT).setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.LEFT, SWT.CENTER)
            .grab(false, false)
            .create());
        // nextFind goes into the first toolbar, beside prevFind, because findToolBar still refers
        // to that toolbar at this point.
        final ToolItem nextFind = new ToolItem(findToolBar, SWT.PUSH);
        nextFind.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/arrow_down_shorter_3t.png"));
        if (mac) {
            nextFind.setToolTipText("Find (\u2318G)");
        } else {
            nextFind.setToolTipText("Find (F3)");
        }
        nextFind.addSelectionListener(new FindNextButtonListener(this));

        // Every findMatch call reads its selection as the case-sensitivity flag.
        matchCaseButton = new Button(findBar, SWT.CHECK);
        matchCaseButton.setText("Match &Case");
        matchCaseButton.setSelection(false);

        final Label spacer2 = new Label(findBar, SWT.NONE);
        spacer2.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER)
            .grab(true, false)
            .create());

        // findToolBar is reassigned to a second toolbar with the stretching rightAlignedData,
        // which holds only the close button.
        findToolBar = new ToolBar(findBar, SWT.FLAT);
        findToolBar.setLayoutData(rightAlignedData);

        final ToolItem closeFind = new ToolItem(findToolBar, SWT.PUSH);
        closeFind.setImage(ImageLoader.getImage("/t3/utils/other/close-3t-2.png"));
        closeFind.addSelectionListener(new CloseFindBarListener(this));
    }

    /**
     * Fills the panel's second row: the replace field spans two columns, and the Replace and
     * Replace all buttons sit in the third. Both parts start hidden, and the button bar also
     * starts at zero height until updateReplaceLayout shows it.
     */
    private void createReplaceBar() {
        replaceBar = new Composite(findReplacePanel, SWT.NONE);
        replaceBar.setLayout(LayoutHelper.createGridLayout(2));
        replaceBar.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER)
            .span(2, 1)
            .grab(true, false)
            .create());
        replaceBar.setVisible(false);

        replaceText = new Text(replaceBar, SWT.BORDER);
        replaceText.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER)
            .grab(true, false).create());

        replaceText.addKeyListener(new ReplaceTextKeyListener(this));

        replaceText.addModifyListener(new ReplaceTextModifyListener(this));

        replaceText.addTraverseListener(new ReplaceTextTraverseListener(this));

        replaceText.addModifyListener(new ReplaceTextChangeListener(this));

        // Fills the replace line's second column, matching the status label's column in the find
        // line above.
        final Label spacer2 = new Label(replaceBar, SWT.NONE);

        replaceButtonBar = new Composite(findReplacePanel, SWT.NONE);
        replaceButtonBar.setLayout(GridLayoutBuilder.fillDefaults()
            .margins(0, 0)
            .extendedMargins(0, 0, 0, 0)
            .spacing(0, 5)
            .create());

        replaceButtonBarData = new GridData(SWT.FILL, SWT.CENTER, false, false);
        replaceButtonBarData.heightHint = 0;
        replaceButtonBar.setVisible(false);
        replaceButtonBar.setLayoutData(replaceButtonBarData);

        this.replaceButton = new Button(replaceButtonBar, SWT.PUSH);
        replaceButton.setText("Replace");
        replaceButton.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
        this.replaceButton.addSelectionListener(new ReplaceButtonListener(this));

        this.replaceAllButton = new Button(replaceButtonBar, SWT.PUSH);
        this.replaceAllButton.setText("Replace all");
        replaceAllButton.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
        this.replaceAllButton.addSelectionListener(new ReplaceAllButtonListener(this));
    }

    /**
     * Example: text "foo bar foo", find "foo", replace "x", selection 0-3. The search from 0 finds
     * 0, so the text becomes "x bar foo", the caret moves to 1, and the next search selects offset
     * 6. Direction 0 equals SWT.NONE, so each search starts at the selection start.
     */
    protected void replaceCurrent() {
        int originalCursorPosition = sourceViewer.getTextWidget().getSelection().x;
        int findPosition = findMatch(findText.getText(), 0, matchCaseButton.getSelection());

        final String replacement = this.replaceText.getText();

        if (findPosition < 0) {
            return;
        }
        // Replaces only when the match found from the selection start begins exactly there,
        // meaning the selection already was a match. Otherwise this call has only selected the
        // next match, ready for the following call.
        if (originalCursorPosition != findPosition) {
            return;
        }

        sourceViewer.getFindReplaceTarget().replaceSelection(replacement);

        // The caret goes after the inserted text and the next match is searched from there. If
        // none exists anywhere, even after wrapping, the caret is put back after the replacement.
        sourceViewer.getTextWidget().setSelection(findPosition + replacement.length());

        if (findMatch(findText.getText(), 0, matchCaseButton.getSelection()) < 0) {
            sourceViewer.getTextWidget().setSelection(findPosition + replacement.length());
        }
    }

    public void cut(StyledText text) {
        text.cut();
        if (isMegaShell()) {
            stripClipboardZeroWidthSpaces();
        }
    }

    /**
     * Copies from the find field when it has focus. Otherwise it copies from the editor, stripping
     * zero-width spaces in MEGASHELL mode.
     */
    public void copy() {
        if (this.findText != null && this.findText.isFocusControl()) {
            this.findText.copy();
        } else {
            copySelection(sourceViewer.getTextWidget());
        }
    }

    public void copySelection(StyledText text) {
        text.copy();
        if (isMegaShell()) {
            stripClipboardZeroWidthSpaces();
        }
    }

    /**
     * Pastes into the find field when it has focus. Pasting into the editor depends on isEditable,
     * so FEATURE_READ_ONLY blocks it even after setEditable(true).
     */
    public void paste() {
        if (this.findText != null && this.findText.isFocusControl()) {
            this.findText.paste();
        } else {
            pasteIfEditable(sourceViewer.getTextWidget());
        }
    }

    public void pasteIfEditable(StyledText text) {
        if (isEditable()) {
            text.paste();
        }
    }

    /**
     * Reads the clipboard's text, removes every zero-width space and writes the result back.
     * Non-text contents are left untouched, and any error is logged instead of thrown.
     */
    public void stripClipboardZeroWidthSpaces() {
        try {
            final Clipboard clipboard = new Clipboard(getDisplay());
            final TextTransfer textTransfer = TextTransfer.getInstance();
            final Object data = clipboard.getContents(textTransfer);
            if (data instanceof String) {
                final String content = (String)data;
                final String clean = content.replaceAll(ZERO_WIDTH_SPACE, "");
                clipboard.setContents(new Object[] { clean }, new Transfer[] { textTransfer });
            }
            clipboard.dispose();
        } catch (Throwable e) {
            Logger.error(e, "Can't remove 0-width spaces from clipboard");
        }
    }

    protected void resetFindPosition() {
        this.firstFind = true;
    }

    /**
     * Searches for findText, selects the match and returns its start offset, or a negative value
     * when nothing matches. The search starts at 0 on the first call, one before the selection
     * start for SWT.UP, one after it for SWT.DOWN so the current match is skipped, and at the
     * selection start for SWT.NONE. Every direction except SWT.UP searches forward.
     */
    protected int findMatch(String findText, int direction, boolean caseSensitive) {
        final boolean forward = (direction != SWT.UP);
        int findPosition = 0;

        if (firstFind) {
            findPosition = 0;
        } else if (SWT.UP == direction) {
            findPosition = sourceViewer.getTextWidget().getSelection().x - 1;
        } else if (SWT.DOWN == direction) {
            findPosition = sourceViewer.getTextWidget().getSelection().x + 1;
        } else if (SWT.NONE == direction) {
            findPosition = sourceViewer.getTextWidget().getSelection().x;
        }

        firstFind = false;

        int startPos = sourceViewer.getFindReplaceTarget()
            .findAndSelect(findPosition, findText, forward, caseSensitive, false);

        // With no match, the search wraps once: from the end of the text when going up, otherwise
        // from 0. Example: searching down for "ab" with the caret past the last "ab" in "ab ab"
        // restarts at 0 and selects offset 0.
        if (startPos < 0) {
            findPosition = (direction == SWT.UP) ? sourceViewer.getTextWidget().getText().length() : 0;
            startPos = sourceViewer.getFindReplaceTarget()
                .findAndSelect(findPosition, findText, forward, caseSensitive, false);
        }
        // "No matches" is written whatever the label's visibility. The counting branch runs only
        // when the label counts as visible, which needs the panel and all its ancestors to be
        // visible too.
        if (startPos < 0 && findText.length() > 0) {
            findStatusLabel.setText("No matches");
            findReplacePanel.layout(true, true);
        } else if (findStatusLabel.isVisible()) {
            if (findText.length() > 0) {
                final FindReplaceDocumentAdapter fnd = new FindReplaceDocumentAdapter(sourceViewer.getDocument());
                List<Integer> results = new ArrayList<>();
                try {
                    int startOffset = 0;
                    // Counts every match from offset 0, stepping one past each match start so that
                    // overlapping matches count: "aa" in "aaa" gives 0 and 1. The label then reads
                    // "Match k out of n", where k is the 1-based position of startPos, or 0 if
                    // startPos is not in the list.
                    while (startOffset > -1) {
                        IRegion region = fnd.find(startOffset, findText, true, caseSensitive, false, false);
                        if (region == null) {
                            break;
                        }
                        startOffset = region.getOffset();
                        results.add(region.getOffset());
                        startOffset++;
                    }
                } catch (BadLocationException e1) {
                    Logger.error("Problem finding document", e1);
                }
                findStatusLabel.setText(
                    "Match " + (results.indexOf(startPos) + 1) + " out of " + results.size());
                findReplacePanel.layout(true, true);
            } else {
                findStatusLabel.setText("");
            }
        }
        return startPos;
    }

    /**
     * Reads only the FEATURE_READ_ONLY bit, not the widget state.
     */
    public boolean isEditable() {
        return (features & FEATURE_READ_ONLY) == 0;
    }

    protected void hideFindBar() {
        setFindBarVisible(false, false);
    }

    /**
     * Showing sets heightHint to -1 so the panel takes its preferred height, applies the replace
     * choice and lays out again. It then copies any editor selection into the find field, and
     * focuses that field with its text selected so typing replaces the old search. Hiding
     * collapses the panel to zero height. Both paths need FEATURE_FIND, since the panel is null
     * without it.
     */
    public void setFindBarVisible(boolean showFind, boolean replace) {
        if (showFind) {
            findReplacePanelData.heightHint = -1;
            findReplacePanel.setVisible(true);

            updateReplaceLayout(replace);

            this.layout(true, true);

            final String selectedText = sourceViewer.getTextWidget().getSelectionText();
            if (!selectedText.isEmpty()) {
                findText.setText(selectedText);
            }

            findText.setFocus();
            findText.selectAll();
        } else {
            findReplacePanelData.heightHint = 0;
            findReplacePanel.setVisible(false);
            this.layout(true, true);
        }
    }

    /**
     * Shows or collapses the replace field and its buttons together, and adjusts the panel's
     * scaled vertical spacing and bottom margin. With replace shown, spacing is 2 and the margin
     * is 0 on macOS or 2 elsewhere. With replace hidden, spacing is 0 and the margin is 2. The
     * caller must lay out afterwards, as setFindBarVisible does.
     */
    protected void updateReplaceLayout(boolean showReplace) {
        if (showReplace) {
            ((GridLayout)replaceBar.getParent().getLayout()).verticalSpacing = SwtUtils.scale(2);
            ((GridLayout)replaceBar.getParent().getLayout()).marginBottom = mac ? 0 : SwtUtils.scale(2);
            this.replaceBar.setVisible(true);
            ((GridData)this.replaceBar.getLayoutData()).heightHint = -1;

            replaceButtonBar.setVisible(true);
            this.replaceButtonBarData.heightHint = -1;
        } else {
            ((GridLayout)replaceBar.getParent().getLayout()).verticalSpacing = 0;
            ((GridLayout)replaceBar.getParent().getLayout()).marginBottom = SwtUtils.scale(2);
            this.replaceBar.setVisible(false);
            ((GridData)this.replaceBar.getLayoutData()).heightHint = 0;

            replaceButtonBar.setVisible(false);
            this.replaceButtonBarData.heightHint = 0;
        }
    }

    /**
     * The find check comes first because the panel is null when find is disabled.
     */
    protected boolean isFindBarVisible() {
        if (!isFindEnabled()) {
            return false;
        }

        return findReplacePanel.isVisible();
    }

    public IDocument getDocument() {
        return document;
    }

    private Map cache = new HashMap();

    /**
     * Sets the index of the first line to display in the editor.
     * 
     * @param topLine the index of the top line
     */
    public void setTopIndex(int topLine) {
        sourceViewer.setTopIndex(topLine);
    }

    /**
     * Format the text in the editor.
     */
    public void format() {
        sourceViewer.doOperation(ISourceViewer.FORMAT);
    }

    public SourceViewer getViewer() {
        return this.sourceViewer;
    }

    public int getLineHeight() {
        return this.sourceViewer.getTextWidget().getLineHeight();
    }

    /**
     * Selects length characters starting at offset and scrolls them into view.
     */
    public void setSelection(int offset, int length) {
        sourceViewer.getTextWidget().setSelection(offset, length);
        sourceViewer.getTextWidget().showSelection();
    }

    public Menu getContextMenu() {
        return this.contextMenu;
    }

    /**
     * Also sets viewer editability to the enabled value regardless of FEATURE_READ_ONLY. The
     * composite is painted white when enabled and dark gray when disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        getViewer().setEditable(enabled);
        if (enabled) {
            setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        } else {
            setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
        }
    }

    public String getPopupText() {
        return popupText;
    }

    public void setPopupText(String popupText) {
        this.popupText = popupText;
    }

    public void showAndClearPopup() {
        HelpPopup.show(getShell(), this.popupText);
        this.popupText = null; // cleared so the popup does not show again on the next F1
    }

    /**
     * Standalone demo: a JAVA_JSON editor with find, some preset text and one button, kept running
     * by the usual SWT event loop until the shell closes.
     */
    public static void main(String[] args) {
        Display display = Display.getDefault();
        final Shell shell = new Shell(display);
        shell.setLayout(GridLayoutBuilder.fillDefaults().numColumns(1).equalWidth(false).create());

        CodeEditor editor = new CodeEditor(shell, SWT.NONE, CodeEditor.FEATURE_JAVA_JSON | CodeEditor.FEATURE_FIND);
        editor.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.FILL, SWT.FILL).grab(true, true).create());
        editor.getDocument().set("function() () ()");

        Button button = new Button(shell, SWT.NONE);
        button.setText("doSth");
        button.addSelectionListener(new FormatSelectionListener(editor));

        shell.open();

        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        display.dispose();
    }

    public Color getRulerBackground() {
        return this.rulerBackground;
    }

    public Color getRulerForeground() {
        return this.rulerForeground;
    }

    /**
     * Both accessors work on the whole document, so setText replaces all content through the
     * document's normal change path.
     */
    public String getText() {
        return this.getDocument().get();
    }

    public void setText(String content) {
        this.getDocument().set(content);
    }

    /**
     * Replaces all flags with the OR of the arguments; called with no arguments, it keeps the
     * current flags. Example: setFeatures(FEATURE_SQL, FEATURE_FIND) stores 0x0004 | 0x0008 =
     * 0x000C. It does not reconfigure the viewer.
     */
    public void setFeatures(int... features) {
        if (features.length > 0) {
            this.features = 0;
            for (int i : features) {
                this.features |= i;
            }
        }
    }

    /**
     * Gives the editor the feature flags and switches its highlighting to the language they name,
     * on the document it already shows.
     */
    public void setDefaultMode(int features) {
        // The flags must be set first because configureMode reads them. The new partitioner is
        // connected to and installed on the existing document, then the viewer drops its old
        // configuration before taking the new one.
        setFeatures(features);
        final Pair pair = configureMode(contentAssistProcessor);
        final IDocumentPartitioner partitioner = (IDocumentPartitioner) pair.getLeft();
        partitioner.connect(document);
        document.setDocumentPartitioner(partitioner);
        sourceViewer.unconfigure();
        sourceViewer.configure((SourceViewerConfiguration) pair.getRight());
    }

    /**
     * Picks the first matching language in the order MEGASHELL, JAVA_JSON, SQL, PYTHON, CSHARP,
     * falling back to JAVA_JSON; for example, FEATURE_MEGASHELL | FEATURE_SQL yields MEGASHELL. It
     * stores the choice in mode and returns a new FastPartitioner on the left and the viewer
     * configuration on the right. The caller must install both.
     */
    public Pair configureMode(IContentAssistProcessor contentAssistProcessor) {
        // checked in order of precedence
        if (isMegaShell()) {
            this.mode = EditorLanguage.MEGASHELL;
        } else if (isJavaJson()) {
            this.mode = EditorLanguage.JAVA_JSON;
        } else if (isSql()) {
            this.mode = EditorLanguage.SQL;
        } else if (isPython()) {
            this.mode = EditorLanguage.PYTHON;
        } else if (isCSharp()) {
            this.mode = EditorLanguage.CSHARP;
        } else {
            this.mode = EditorLanguage.JAVA_JSON; // default
        }

        return ImmutablePair.of(new FastPartitioner(mode.newPartitionScannerInstance(),
            BasePartitionScanner.CONTENT_TYPES),
            mode.newViewerConfigurationInstance(contentAssistProcessor, this));
    }

    public IContentAssistProcessor getContentAssistProcessor() {
        return contentAssistProcessor;
    }

    /**
     * ORs all requested flags and returns true only when every one of those bits is set. Example:
     * features 0x0060 (PYTHON | READ_ONLY) checked against PYTHON, READ_ONLY and FIND gives a sum
     * of 0x0068. Since 0x0060 & 0x0068 = 0x0060, the result is false. With no flags to check, the
     * sum is 0 and the result is true.
     */
    protected static boolean hasFeatures(int features, int... checkFeatures) {
        int checkFeaturesSum = 0;
        for (final int f : checkFeatures) {
            checkFeaturesSum |= f;
        }

        return (features & checkFeaturesSum) == checkFeaturesSum;
    }
}
