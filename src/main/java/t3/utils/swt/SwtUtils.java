package t3.utils.swt;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.prefs.Preferences;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.action.LegacyActionTools;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabFolder2Adapter;
import org.eclipse.swt.custom.CTabFolderEvent;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;

import app.utils.gui.ImageLoader;
import t3.utils.gui.fx.controls.ContentPane;
import t3.utils.gui.fx.controls.embed.swt.FxCanvas;

/**
 * Static helpers for SWT widgets: disposal checks, DPI scaling, tabs, shells, links and files.
 */
public class SwtUtils {

	/** The DPI that sizes in the code are written for. */
	private static final double BASE_DPI = 96.0;

	private static final String HELP_ICON = "/t3/utils/fi/16x16/information-3t.png";

	/**
	 * Group 1 is a web address that may not end in a quote, a closing bracket or sentence
	 * punctuation, so a trailing full stop stays outside the link; group 2 is a mail address with
	 * at least one dot after the @.
	 */
	private static final Pattern LINK_PATTERN = Pattern.compile(
			"(https?://[^\\s<>\"]+[^\\s<>\".,;:!?)])|([\\w.+-]+@[\\w-]+(?:\\.[\\w-]+)+)");

	/**
	 * Per-user store shared by restoreSize and restoreSash, so their keys must not clash.
	 */
	private static final Preferences PREFS = Preferences.userNodeForPackage(SwtUtils.class);

	private SwtUtils() {
	}

	// ---- disposal and state ---------------------------------------------------------------

	/** True when the widget is null or disposed. */
	public static boolean isDisposed(Widget widget) {
		// null counts as disposed, so callers need only one check.
		return widget == null || widget.isDisposed();
	}

	public static boolean isNullOrDisposed(Widget widget) {
		return isDisposed(widget);
	}

	public static boolean isDisposedOrNull(Widget widget) {
		return isDisposed(widget);
	}

	public static boolean isUnusable(Widget widget) {
		return isDisposed(widget);
	}

	/** True when the widget exists and is not disposed. */
	public static boolean isUsable(Widget widget) {
		return !isDisposed(widget);
	}

	public static boolean isAvailable(Widget widget) {
		return !isDisposed(widget);
	}

	public static boolean isAlive(Widget widget) {
		return !isDisposed(widget);
	}

	/** True when the shell is the active shell of its display. */
	public static boolean isActive(Shell shell) {
		// False as well when another shell or no shell of the display is active.
		return !isDisposed(shell) && shell.getDisplay().getActiveShell() == shell;
	}

	public static boolean isShellActive(Shell shell) {
		return isActive(shell);
	}

	/** True when the shell is gone; a modal dialog open on it, such as a wizard asking for a tool's path, does not block it. */
	public static boolean isBlocked(Shell shell) {
		return isDisposed(shell);
	}

	/** Enables or disables a control, tool item or menu item; null or disposed ones are skipped. */
	public static void setEnabled(Widget item, boolean enabled) {
		if (isDisposed(item)) {
			return;
		}
		// Widgets of any other type are ignored.
		if (item instanceof Control) {
			((Control) item).setEnabled(enabled);
		} else if (item instanceof ToolItem) {
			((ToolItem) item).setEnabled(enabled);
		} else if (item instanceof MenuItem) {
			((MenuItem) item).setEnabled(enabled);
		}
	}

	public static void setItemEnabled(Widget item, boolean enabled) {
		setEnabled(item, enabled);
	}

	/** Enables or disables the control and all controls below it. */
	public static void setEnabledRecursive(Control control, boolean enabled) {
		if (isDisposed(control)) {
			return;
		}
		// With enabled true, children that were disabled on their own are enabled too.
		control.setEnabled(enabled);
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				setEnabledRecursive(child, enabled);
			}
		}
	}

	/** Runs the task holding the lock, on the UI thread. */
	public static void runUnderLock(Object lock, Runnable task) {
		// The lock is taken on the UI thread, around the task only.
		Runnable locked = () -> {
			synchronized (lock) {
				task.run();
			}
		};
		// On a UI thread the task runs at once; from any other thread it is queued on the default
		// display and this returns before it runs.
		if (Display.getCurrent() != null) {
			locked.run();
		} else {
			Display.getDefault().asyncExec(locked);
		}
	}

	public static void runSynchronized(Object lock, Runnable task) {
		runUnderLock(lock, task);
	}

	// ---- DPI scaling ------------------------------------------------------------------------

	/**
	 * The DPI of this thread's display; 96 on a thread without one, so reading a size never
	 * creates a display (the startup wizard creates the first one itself).
	 */
	public static int getDpiX() {
		Display display = Display.getCurrent();
		return display == null ? (int) BASE_DPI : display.getDPI().x;
	}

	public static int getDpiY() {
		Display display = Display.getCurrent();
		return display == null ? (int) BASE_DPI : display.getDPI().y;
	}

	/** The horizontal DPI of the display relative to 96 DPI. */
	public static double getScaleFactor() {
		// 144 DPI gives 1.5.
		return getDpiX() / BASE_DPI;
	}

	/** Scales a horizontal size given for 96 DPI to the display's DPI. */
	public static int scaleX(int size) {
		// Multiplies before dividing: 10 at 120 DPI gives round(12.5) = 13.
		return (int) Math.round(size * getDpiX() / BASE_DPI);
	}

	/** Scales a vertical size given for 96 DPI to the display's DPI. */
	public static int scaleY(int size) {
		return (int) Math.round(size * getDpiY() / BASE_DPI);
	}

	/**
	 * The names without X or Y scale horizontally.
	 */
	public static int scale(int size) {
		return scaleX(size);
	}

	public static int scalePixels(int size) {
		return scaleX(size);
	}

	public static int scaleSize(int size) {
		return scaleX(size);
	}

	public static int scaledX(int size) {
		return scaleX(size);
	}

	public static int scaleWidth(int size) {
		return scaleX(size);
	}

	public static int scaledWidth(int size) {
		return scaleX(size);
	}

	public static int dpiWidth(int size) {
		return scaleX(size);
	}

	public static int scaledY(int size) {
		return scaleY(size);
	}

	public static int scaleHeight(int size) {
		return scaleY(size);
	}

	public static int scaledHeight(int size) {
		return scaleY(size);
	}

	public static int dpiHeight(int size) {
		return scaleY(size);
	}

	/**
	 * Unlike scale, this one uses the vertical DPI.
	 */
	public static int toDpi(int size) {
		return scaleY(size);
	}

	/** The height hint of a one-line text field with the given line height. */
	public static int textHeight(int lineHeight) {
		return lineHeight;
	}

	/** The width of one character of a text field with the given line height. */
	public static int textWidth(int lineHeight) {
		return lineHeight;
	}

	private static FontMetrics systemFontMetrics() {
		// Display.getDefault creates a display when none exists, unlike getDpiX; the GC is
		// disposed even when reading the metrics fails.
		GC gc = new GC(Display.getDefault());
		try {
			gc.setFont(Display.getDefault().getSystemFont());
			return gc.getFontMetrics();
		} finally {
			gc.dispose();
		}
	}

	/** The width of the given number of average characters of the system font. */
	public static int widthForChars(int chars) {
		// Rounds up so the text fits: 2.5 pixels times 3 characters gives 8.
		return (int) Math.ceil(systemFontMetrics().getAverageCharacterWidth() * chars);
	}

	/** The height of the given number of lines of the system font. */
	public static int heightForChars(int lines) {
		return systemFontMetrics().getHeight() * lines;
	}

	public static int columnWidth(int chars) {
		return widthForChars(chars);
	}

	// ---- colours ----------------------------------------------------------------------------

	public static RGB toRgb(Color color) {
		return color.getRGB();
	}

	public static int rgbToInt(RGB rgb) {
		// Packs as 0xRRGGBB: RGB(1, 2, 3) gives 0x010203 = 66051.
		return (rgb.red << 16) | (rgb.green << 8) | rgb.blue;
	}

	public static RGB intToRgb(int value) {
		// Bits above the lowest 24 are dropped, so any int gives a valid colour.
		return new RGB((value >> 16) & 0xFF, (value >> 8) & 0xFF, value & 0xFF);
	}

	/** The shared colour for the RGB, kept in the JFace colour registry. */
	public static Color toColor(RGB rgb) {
		// One key per colour value, so equal RGBs share one registry colour; the registry owns it,
		// so callers must not dispose it.
		String key = "rgb:" + rgbToInt(rgb);
		if (!JFaceResources.getColorRegistry().hasValueFor(key)) {
			JFaceResources.getColorRegistry().put(key, rgb);
		}
		return JFaceResources.getColorRegistry().get(key);
	}

	// ---- tabs -------------------------------------------------------------------------------

	public static CTabFolder createTabFolder(Composite parent) {
		CTabFolder folder = new CTabFolder(parent, SWT.BORDER);
		styleTabFolder(folder);
		return folder;
	}

	public static CTabFolder createFolder(Composite parent) {
		return createTabFolder(parent);
	}

	/** Shows the selected tab in the list background so it stands out from the others. */
	public static void styleTabFolder(CTabFolder folder) {
		folder.setSimple(false);
		folder.setSelectionBackground(folder.getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
	}

	public static CTabItem createTabItem(CTabFolder folder, int style) {
		return new CTabItem(folder, style);
	}

	public static CTabItem addTab(CTabFolder folder, int style) {
		return new CTabItem(folder, style);
	}

	/** Creates a tab at the index, or at the end when the folder has fewer tabs. */
	public static CTabItem insertTabItem(CTabFolder folder, int style, int index) {
		// Clamps to 0 through the item count: index 7 with 3 tabs inserts at 3, and -1 inserts at
		// 0.
		return new CTabItem(folder, style, Math.min(Math.max(index, 0), folder.getItemCount()));
	}

	/** Disposes all tabs of the folder. */
	public static void resetTabs(CTabFolder folder) {
		if (isDisposed(folder)) {
			return;
		}
		for (CTabItem item : folder.getItems()) {
			item.dispose();
		}
	}

	/**
	 * Lays out the folder, and shows the control of its selected tab afresh: a control that took the
	 * focus of closed tabs while still empty is never mapped otherwise.
	 */
	public static void updateTabs(CTabFolder folder) {
		relayout(folder);
		if (!isDisposed(folder) && folder.getSelection() != null && folder.getSelection().getControl() != null) {
			folder.getSelection().getControl().setVisible(false);
			folder.getSelection().getControl().setVisible(true);
		}
	}

	public static void relayout(Composite composite) {
		if (!isDisposed(composite)) {
			// true, true: drops cached sizes and lays out all descendants, not only the direct
			// children.
			composite.layout(true, true);
		}
	}

	/** The tab of the nearest tab folder above the control that shows the control. */
	public static CTabItem findTabItem(Control control) {
		Control child = control;
		// Walks up to the shell; with nested folders the innermost tab is found first, and a
		// control in no tab gives null.
		while (!isDisposed(child)) {
			Composite parent = child.getParent();
			if (parent instanceof CTabFolder) {
				for (CTabItem item : ((CTabFolder) parent).getItems()) {
					// Only a direct child of a folder can be a tab's control, so deeper controls
					// match at their ancestor.
					if (item.getControl() == child) {
						return item;
					}
				}
			}
			child = parent;
		}
		return null;
	}

	public static CTabItem getParentTabItem(Control control) {
		return findTabItem(control);
	}

	/** Selects the tab that shows the control. */
	public static void selectTab(Control control) {
		CTabItem item = findTabItem(control);
		if (item != null) {
			item.getParent().setSelection(item);
		}
	}

	public static void showParentTab(Control control) {
		selectTab(control);
	}

	/** Selects the tab that shows the control and activates its shell. */
	public static void bringToFront(Control control) {
		selectTab(control);
		if (!isDisposed(control)) {
			control.getShell().setActive();
		}
	}

	/** True when the tab exists and is the selected tab of its folder. */
	public static boolean isTabShowing(CTabItem item) {
		return !isDisposed(item) && item.getParent().getSelection() == item;
	}

	/**
	 * Adds a tab that shows a running operation. Closing the tab runs onCancel; with
	 * disposeOnCancel false the tab stays open and onCancel decides what happens to it.
	 */
	public static CTabItem addCancellableTab(CTabFolder folder, boolean closeable, boolean disposeOnCancel, Runnable onCancel) {
		final CTabItem item = new CTabItem(folder, closeable ? SWT.CLOSE : SWT.NONE);
		item.setText("Running...");
		Composite content = new Composite(folder, SWT.NONE);
		content.setLayout(new GridLayout(1, false));
		Label label = new Label(content, SWT.NONE);
		label.setText("Operation in progress...");
		ProgressBar bar = new ProgressBar(content, SWT.HORIZONTAL | SWT.INDETERMINATE);
		bar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		item.setControl(content);
		CTabFolder2Adapter closeListener = new CTabFolder2Adapter() {
			@Override
			public void close(CTabFolderEvent event) {
				// The listener sits on the whole folder, so closing other tabs is ignored here.
				if (event.item != item) {
					return;
				}
				// doit false keeps the tab open; onCancel runs either way.
				event.doit = disposeOnCancel;
				onCancel.run();
			}
		};
		folder.addCTabFolder2Listener(closeListener);
		// However the tab goes, its content and the folder listener go with it, so no listener is
		// left behind.
		item.addDisposeListener(e -> {
			content.dispose();
			// The folder may already be disposed when the tab is disposed along with it.
			if (!folder.isDisposed()) {
				folder.removeCTabFolder2Listener(closeListener);
			}
		});
		return item;
	}

	public static CTabItem createProgressTabItem(CTabFolder folder, boolean closeable, boolean disposeOnCancel, Runnable onCancel) {
		return addCancellableTab(folder, closeable, disposeOnCancel, onCancel);
	}

	// ---- composites and controls -------------------------------------------------------------

	/** A composite with a grid of the given columns that fills the width of its parent. */
	public static Composite createChildPanel(Composite parent, int columns) {
		Composite panel = new Composite(parent, SWT.NONE);
		panel.setLayout(new GridLayout(columns, false));
		panel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return panel;
	}

	/** A composite with a margin-less grid of the given columns that fills the width of its parent. */
	public static Composite createComposite(Composite parent, int columns) {
		Composite composite = createChildPanel(parent, columns);
		// The cast holds because createChildPanel set a GridLayout.
		GridLayout layout = (GridLayout) composite.getLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		return composite;
	}

	/** The control itself or the first control below it of the given type, else null. */
	public static <T> T findControl(Control control, Class<T> type) {
		if (isDisposed(control)) {
			return null;
		}
		// Depth first, the control itself before its children in order; the first match wins.
		if (type.isInstance(control)) {
			return type.cast(control);
		}
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				T found = findControl(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Moves the caret to the one-based row and the column, and scrolls it into view. */
	public static void selectPosition(int row, int col, StyledText text) {
		// Clamps the row to the existing lines: row 0 gives the first line and a row past the end
		// gives the last. col is zero-based and stops at the line end.
		int line = Math.max(0, Math.min(row - 1, text.getLineCount() - 1));
		int lineOffset = text.getOffsetAtLine(line);
		int lineLength = text.getLine(line).length();
		// A single offset places the caret without selecting text.
		text.setSelection(lineOffset + Math.max(0, Math.min(col, lineLength)));
		text.showSelection();
	}

	/** Moves the focus to the control, so that edits in progress below it are committed. */
	public static void commitEdits(Control control) {
		if (!isDisposed(control)) {
			control.setFocus();
		}
	}

	public static boolean isFocusedWithin(Control control) {
		if (isDisposed(control)) {
			return false;
		}
		Control focus = control.getDisplay().getFocusControl();
		// Walks up from the focus control, so focus on the control itself or on any descendant
		// counts.
		while (focus != null) {
			if (focus == control) {
				return true;
			}
			focus = focus.getParent();
		}
		return false;
	}

	public static boolean isEnterKey(int keyCode) {
		// Both line-end codes and the keypad Enter count.
		return keyCode == SWT.CR || keyCode == SWT.LF || keyCode == SWT.KEYPAD_CR;
	}

	/** True for the key that starts editing a cell or node (F2); typed text is not an edit key. */
	public static boolean isEditKey(int keyCode) {
		return keyCode == SWT.F2;
	}

	// ---- labels, links and help ------------------------------------------------------------

	public static void styleLabel(Label label) {
		label.setFont(JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT));
	}

	public static void styleValueLabel(Label label) {
		styleLabel(label);
	}

	/** Lays out the label's parent again after its text changed. */
	public static void fitLabel(Label label) {
		if (!isDisposed(label)) {
			// Lays out only the ancestors that need it, not the whole shell.
			label.requestLayout();
		}
	}

	/** Adds a context menu to the label that copies its full text, the tooltip when it has one. */
	public static void addCopySupport(Label label) {
		Menu menu = new Menu(label);
		MenuItem copy = new MenuItem(menu, SWT.PUSH);
		copy.setText("Copy");
		copy.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// A non-null tooltip is copied instead of the label text.
				String text = label.getToolTipText() != null ? label.getToolTipText() : label.getText();
				// A new clipboard for each copy, disposed once the contents are set.
				Clipboard clipboard = new Clipboard(label.getDisplay());
				try {
					clipboard.setContents(new Object[] { text }, new Transfer[] { TextTransfer.getInstance() });
				} finally {
					clipboard.dispose();
				}
			}
		});
		label.setMenu(menu);
	}

	/** Sets the tooltip on the control and every control below it. */
	public static void addTooltip(Control control, String tooltip) {
		// A null tooltip leaves existing tooltips as they are; it does not clear them.
		if (tooltip == null || isDisposed(control)) {
			return;
		}
		control.setToolTipText(tooltip);
		if (control instanceof Composite) {
			for (Control child : ((Composite) control).getChildren()) {
				addTooltip(child, tooltip);
			}
		}
	}

	/** Wraps web addresses and mail addresses of the text in link anchors. */
	public static String toLinkText(String text) {
		if (text == null) {
			// null gives an empty string, not null.
			return "";
		}
		Matcher matcher = LINK_PATTERN.matcher(text);
		StringBuilder result = new StringBuilder();
		while (matcher.find()) {
			// Web addresses link as found; mail addresses get a mailto: prefix.
			String href = matcher.group(1) != null ? matcher.group(1) : "mailto:" + matcher.group(2);
			// quoteReplacement keeps $ and backslash in the address literal.
			matcher.appendReplacement(result, Matcher.quoteReplacement("<a href=\"" + href + "\">" + matcher.group() + "</a>"));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	/** Opens the target of a clicked anchor with the desktop's program for it. */
	public static void configureLink(Link link) {
		link.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Events without a target are ignored.
				if (e.text != null && !e.text.isEmpty()) {
					Program.launch(e.text);
				}
			}
		});
	}

	public static void enableLinks(Link link) {
		configureLink(link);
	}

	/** Adds a help item to the tool bar that shows the text as tooltip and on a click. */
	public static void addHelp(ToolBar toolBar, String text) {
		ToolItem item = new ToolItem(toolBar, SWT.PUSH);
		item.setImage(ImageLoader.getImage(HELP_ICON));
		item.setToolTipText(text);
		item.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				MessageDialog.openInformation(toolBar.getShell(), "Help", text);
			}
		});
	}

	/** Adds a help icon to the composite that shows the text as tooltip. */
	public static Label addHelpIcon(Composite parent, String text) {
		Label label = new Label(parent, SWT.NONE);
		label.setImage(ImageLoader.getImage(HELP_ICON));
		label.setToolTipText(text);
		return label;
	}

	public static String formatAccelerator(int accelerator) {
		return LegacyActionTools.convertAccelerator(accelerator);
	}

	public static String shortcutText(int accelerator) {
		return formatAccelerator(accelerator);
	}

	public static String shortcutLabel(int accelerator) {
		return formatAccelerator(accelerator);
	}

	public static String formatShortcut(int accelerator) {
		return formatAccelerator(accelerator);
	}

	// ---- menus ------------------------------------------------------------------------------

	/** Adds a titled sub-menu to the menu. */
	public static MenuSection createMenuSection(Menu parent, String title, Image icon) {
		MenuItem cascade = new MenuItem(parent, SWT.CASCADE);
		cascade.setText(title);
		if (icon != null) {
			cascade.setImage(icon);
		}
		Menu menu = new Menu(cascade);
		cascade.setMenu(menu);
		return new MenuSection(cascade, menu);
	}

	// ---- shells -----------------------------------------------------------------------------

	/** Activates the shell again, e.g. after a dialog over it closed. */
	public static void refocus(Shell shell) {
		if (!isDisposed(shell)) {
			shell.setActive();
		}
	}

	public static void restoreFocus(Shell shell) {
		refocus(shell);
	}

	public static void centerOn(Shell shell) {
		refocus(shell);
	}

	/**
	 * True when the user answers Yes.
	 */
	public static boolean confirmCancel(Shell shell) {
		return MessageDialog.openQuestion(shell, "Cancel Operation",
				"A document is still being loaded. Do you want to cancel the operation?");
	}

	/** The monitor that holds the centre of the shell, or the primary monitor. */
	public static Monitor findMonitor(Shell shell) {
		Rectangle bounds = shell.getBounds();
		// Integer halves; a shell that straddles two monitors belongs to the one that holds its
		// centre.
		Point centre = new Point(bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
		for (Monitor monitor : shell.getDisplay().getMonitors()) {
			if (monitor.getBounds().contains(centre)) {
				return monitor;
			}
		}
		// Used when the centre lies on no monitor.
		return shell.getDisplay().getPrimaryMonitor();
	}

	public static boolean fitsOn(Shell shell, Monitor monitor) {
		Rectangle area = monitor.getClientArea();
		Rectangle bounds = shell.getBounds();
		// The -1 is needed because contains excludes the right and bottom edges: a shell 100 wide
		// at x 0 ends at x 99.
		return area.contains(bounds.x, bounds.y)
				&& area.contains(bounds.x + bounds.width - 1, bounds.y + bounds.height - 1);
	}

	/** Centres the shell over its parent shell, or on its monitor when it has none. */
	public static void positionShell(Shell shell) {
		// Over a parent, the parent's whole bounds are used; without a parent, the monitor's
		// client area.
		Rectangle area = shell.getParent() != null
				? shell.getParent().getShell().getBounds()
				: findMonitor(shell).getClientArea();
		Point size = shell.getSize();
		// Area 0,0 800x600 and shell 400x300 give (200, 150); a shell larger than the area gets a
		// negative offset.
		shell.setLocation(area.x + (area.width - size.x) / 2, area.y + (area.height - size.y) / 2);
	}

	/** Lets the user move the shell by dragging the control. */
	public static void fillParent(Control control, Shell shell) {
		// A one-element array, so the listeners can share and clear the grab point.
		final Point[] grab = new Point[1];
		control.addListener(SWT.MouseDown, e -> {
			// Only the left button starts a move; MouseUp ends it.
			if (e.button == 1) {
				grab[0] = new Point(e.x, e.y);
			}
		});
		control.addListener(SWT.MouseUp, e -> grab[0] = null);
		control.addListener(SWT.MouseMove, e -> {
			if (grab[0] != null) {
				Point location = shell.getLocation();
				// Event coordinates are relative to the control, which moves with the shell, so
				// the offset from the grab point is the distance to move.
				shell.setLocation(location.x + e.x - grab[0].x, location.y + e.y - grab[0].y);
			}
		});
	}

	/** A key part that tells the screen size apart, so that bounds are stored per screen. */
	public static String getScreenKey(Shell shell) {
		Rectangle bounds = findMonitor(shell).getBounds();
		// Only the size counts, such as _1920x1080, so two screens of equal size share stored
		// bounds.
		return "_" + bounds.width + "x" + bounds.height;
	}

	public static String getShellKey(Shell shell) {
		return getScreenKey(shell);
	}

	/** Restores the bounds stored under the key and stores them again when the shell is disposed. */
	public static void restoreSize(Shell shell, String key) {
		// Read for the monitor the shell is on now, so it must already be placed on the right
		// monitor.
		String stored = PREFS.get(key + getScreenKey(shell), null);
		if (stored != null) {
			// Format x,y,width,height; a malformed value throws here.
			String[] parts = stored.split(",");
			shell.setBounds(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
					Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
		}
		// Stored for the monitor the shell is on at disposal, which may not be the one read.
		shell.addListener(SWT.Dispose, e -> {
			Rectangle b = shell.getBounds();
			PREFS.put(key + getScreenKey(shell), b.x + "," + b.y + "," + b.width + "," + b.height);
		});
	}

	/** Restores the sash weights stored under the key and stores them when the shell is disposed. */
	public static void restoreSash(Shell shell, String key, SashForm sash) {
		// Unlike restoreSize, the key has no screen part.
		String stored = PREFS.get(key, null);
		if (stored != null) {
			String[] parts = stored.split(",");
			// Stored weights are applied only when their count matches the children, so adding or
			// removing a pane discards them.
			if (parts.length == sash.getChildren().length) {
				int[] weights = new int[parts.length];
				for (int i = 0; i < parts.length; i++) {
					weights[i] = Integer.parseInt(parts[i]);
				}
				sash.setWeights(weights);
			}
		}
		shell.addListener(SWT.Dispose, e -> {
			// The sash may be disposed before the shell's dispose event arrives.
			if (!sash.isDisposed()) {
				StringBuilder value = new StringBuilder();
				for (int weight : sash.getWeights()) {
					// Comma-separated with no trailing comma, such as 30,70.
					value.append(value.length() == 0 ? "" : ",").append(weight);
				}
				PREFS.put(key, value.toString());
			}
		});
	}

	public static void persistSashLayout(Shell shell, String key, SashForm sash) {
		restoreSash(shell, key, sash);
	}

	// ---- file dialogs -----------------------------------------------------------------------

	/** Sets the dialog's folder, and its file name when the path names a file. */
	public static void setFileName(FileDialog dialog, String path) {
		if (path == null || path.isEmpty()) {
			return;
		}
		File file = new File(path);
		// Only an existing folder sets the folder alone; any other path, even one that does not
		// exist, is taken as a file.
		if (file.isDirectory()) {
			dialog.setFilterPath(file.getPath());
		} else {
			if (file.getParent() != null) {
				dialog.setFilterPath(file.getParent());
			}
			dialog.setFileName(file.getName());
		}
	}

	public static void setFilePath(FileDialog dialog, String path) {
		setFileName(dialog, path);
	}

	public static void setDialogPath(FileDialog dialog, String path) {
		setFileName(dialog, path);
	}

	/** Sets the dialog's folder to the path, or to the folder of the file the path names. */
	public static void setFilterPath(FileDialog dialog, String path) {
		if (path == null || path.isEmpty()) {
			return;
		}
		File file = new File(path);
		// A bare name without a parent becomes the folder itself.
		dialog.setFilterPath(file.isDirectory() || file.getParent() == null ? file.getPath() : file.getParent());
	}

	/** The files chosen in the dialog after it was opened. */
	public static List<File> getSelectedFiles(FileDialog dialog) {
		List<File> files = new ArrayList<>();
		for (String name : dialog.getFileNames()) {
			// getFileNames gives names only, so each is joined with the folder.
			files.add(new File(dialog.getFilterPath(), name));
		}
		return files;
	}

	/**
	 * Asks for a file to open and reads it off the UI thread; the loader gets the file name and
	 * the content, onError any failure. Returns the chosen file name, null when none was chosen.
	 */
	public static String openFile(Shell shell, String title, String[] filterNames, String[] filterExtensions,
			Consumer<Exception> onError, BiConsumer<String, String> loader) {
		FileDialog dialog = new FileDialog(shell, SWT.OPEN);
		dialog.setText(title);
		dialog.setFilterNames(filterNames);
		dialog.setFilterExtensions(filterExtensions);
		String filename = dialog.open();
		if (filename != null) {
			// Read on its own thread so the UI is not blocked; loader and onError run on that
			// thread, not on the UI thread.
			Thread reader = new Thread(() -> {
				try {
					// Read whole and decoded as UTF-8; malformed bytes are replaced rather than
					// failing.
					loader.accept(filename, new String(Files.readAllBytes(Paths.get(filename)), StandardCharsets.UTF_8));
				} catch (Exception e) {
					onError.accept(e);
				}
			}, "open-file");
			// A daemon, so a read in progress does not keep the JVM alive at exit.
			reader.setDaemon(true);
			reader.start();
		}
		return filename;
	}

	/**
	 * A JavaFX content pane shown in a scrolled area that fills the parent; the area's minimum
	 * height follows the pane's height.
	 */
	public static ContentPane createContentPane(Composite parent, boolean horizontal, boolean vertical) {
		ScrolledComposite scroll = new ScrolledComposite(parent,
				(vertical ? SWT.V_SCROLL : SWT.NONE) | (horizontal ? SWT.H_SCROLL : SWT.NONE));
		scroll.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		FxCanvas canvas = new FxCanvas(scroll, SWT.NONE);
		ContentPane pane = new ContentPane();
		pane.setFillWidth(true);
		// The height may change off the UI thread, so the update is queued on the display. scaledY
		// then runs on the UI thread and uses the real DPI: 400 high at 144 DPI gives 430.
		pane.heightProperty().addListener((observable, oldHeight, newHeight) -> Display.getDefault().asyncExec(() -> {
			// The area may be disposed before the queued update runs.
			if (!scroll.isDisposed())
				scroll.setMinHeight((int) newHeight.doubleValue() + scaledY(20));
		}));
		canvas.setScene(new javafx.scene.Scene(pane.toNode()));
		// The canvas grows to fill the visible area; the minimum height decides when the vertical
		// bar appears.
		scroll.setExpandHorizontal(true);
		scroll.setExpandVertical(true);
		scroll.setContent(canvas);
		return pane;
	}
}
