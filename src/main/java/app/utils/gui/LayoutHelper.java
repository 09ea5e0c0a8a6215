/*
 * Builds small layout pieces and info popups for SWT forms. An info button is a flat ToolBar with
 * one push item. Pressing it runs PopupOpenListener or SizedPopupOpenListener, which call
 * showPopup. showPopup creates a shell with a wrapping label and then tries up to four places
 * beside the anchor on the monitor that holds it. FocusHideListener hides and later disposes the
 * shell once it loses focus.
 */
package app.utils.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

public class LayoutHelper {

  /**
   * Public and not final. Changing it affects createPopupToolBar; createPopupToolBarWithSize uses
   * its own copy of the path.
   */
  public static String INFO_ICON_PATH = "/t3/utils/fi/16x16/information-3t.png";


  /**
   * A left-aligned info button whose popup always has height 200, set by PopupOpenListener.
   */
  public static ToolBar createPopupToolBar(Composite parent, String message, int width) {
    ToolBar toolBar = new ToolBar(parent, SWT.FLAT);
    toolBar.setLayoutData(LayoutDataBuilder.builder()
            .align(SWT.LEFT, SWT.CENTER)
            .grab(false, false)
            .create());
    final ToolItem infoItem = new ToolItem(toolBar, SWT.PUSH);
    infoItem.setImage(ImageLoader.getImage(INFO_ICON_PATH));

    infoItem.addSelectionListener(new PopupOpenListener(parent, message, width, toolBar));
    return toolBar;
  }

  /**
   * Shows upImage now and switches to downImage while the mouse button is held. ImageSwapListener
   * takes the images in down, up order.
   */
  public static void setSwappableImage(Label label, final Image upImage, final Image downImage) {
    label.setImage(upImage);

    label.addMouseListener(new ImageSwapListener(label, downImage, upImage));

  }

  private static Shell createPopupShell(Shell parent, int x, int y, int width, int height, String message) {
    // The new shell is not visible; the caller makes it visible.
    final Shell shell = new Shell(parent, 4096);
    shell.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_INFO_BACKGROUND));

    shell.setLayout(GridLayoutBuilder.builder()
            .numColumns(1)
            .equalWidth(false)
            .create());
    // pack(true) below runs after this call, so the final size is the preferred size with the
    // label wrapped at its width hint, not this scaled size.
    shell.setSize(SwtUtils.scaleWidth(width), SwtUtils.scaleHeight(height));
    shell.setLocation(x, y);

    Label label = new Label(shell, SWT.WRAP);
    label.setText(message);
    label.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_INFO_BACKGROUND));
    label.setLayoutData(LayoutDataBuilder.builder()
            .align(SWT.LEFT, SWT.FILL)
            .hint(width, SWT.DEFAULT)
            .span(1, 1)
            .grab(true, true)
            .create());

    // Hides the popup once it loses focus. Callers must focus the shell after showing it, as both
    // open listeners do.
    shell.addFocusListener(new FocusHideListener(shell));

    shell.pack(true);
    return shell;
  }

  public static Shell showPopup(Shell parent, String message, int width, int height, Control anchor) {

    // The bounds give the anchor's size. Its location is mapped through the parent into display
    // coordinates, which is what monitor bounds use.
    Rectangle anchorBounds = anchor.getBounds();
    Point toplevelAnchorLocation = anchor.getParent().toDisplay(anchor.getLocation());

    // The monitor whose bounds hold the anchor's top-left corner; it stays null if none does.
    Monitor containingMonitor = null;
    Monitor[] monitors = parent.getDisplay().getMonitors();
    for (int i = 0; i<monitors.length; i++) {
      if (monitors[i].getBounds().contains(toplevelAnchorLocation)) {
        containingMonitor = monitors[i];
        break;
      }
    }

    // try placing the shell immediately right of the anchor
    int firstProposedX = toplevelAnchorLocation.x+anchorBounds.width;
    int firstProposedY = toplevelAnchorLocation.y;
    Shell shell = createPopupShell(parent, firstProposedX, firstProposedY, width, height, message);
    // Without a monitor no fitting is tried, and the shell stays to the right of the anchor.
    if (null == containingMonitor) return shell;
    // The size after pack, used to test each candidate.
    int w = shell.getBounds().width;
    int h = shell.getBounds().height;

    // try placing the shell immediately right of the anchor
    Point candidateLocation1 = new Point(toplevelAnchorLocation.x+anchorBounds.width, toplevelAnchorLocation.y);
    // Only the far bottom-right corner is tested. Example: with a monitor 1920 wide, an anchor at
    // x 1800 and 20 wide, and a popup 300 wide, that corner is at 2120, which is outside, so the
    // left side is tried next.
    Point candidateLocation1Check = new Point(candidateLocation1.x + w, candidateLocation1.y + h);
    if (containingMonitor.getBounds().contains(candidateLocation1Check)) {
      shell.setLocation(candidateLocation1);
      return shell;
    }

    // try placing the shell immediately left of the anchor
    Point candidateLocation2Check = new Point(toplevelAnchorLocation.x - w, toplevelAnchorLocation.y + h);
    // The shell's top-left lies w to the left of the anchor, and the point tested is the
    // bottom-left corner. In the example above that is x 1500, which fits.
    Point candidateLocation2 = new Point(candidateLocation2Check.x, candidateLocation2Check.y - h);
    if (containingMonitor.getBounds().contains(candidateLocation2Check)) {
      shell.setLocation(candidateLocation2);
      return shell;
    }

    // try placing the shell aligned above the anchor (right)
    Point candidateLocation3 = new Point(toplevelAnchorLocation.x + anchorBounds.width, toplevelAnchorLocation.y - h + anchorBounds.height);
    // This candidate aligns the shell's bottom with the anchor's bottom edge so the shell grows
    // upward. The point tested is its top-right corner.
    Point candidateLocation3Check = new Point(candidateLocation3.x + w, candidateLocation3.y);
    if (containingMonitor.getBounds().contains(candidateLocation3Check)) {
      shell.setLocation(candidateLocation3);
      return shell;
    }

    // try placing the shell aligned above the anchor (left)
    Point candidateLocation4 = new Point(toplevelAnchorLocation.x - w, toplevelAnchorLocation.y - h + anchorBounds.height);
    // Here the top-left corner itself is tested.
    if (containingMonitor.getBounds().contains(candidateLocation4)) {
      shell.setLocation(candidateLocation4);
      return shell;
    }

    // If nothing fits, the shell keeps the right-of-anchor location it was created with.
    return shell;
  }

  /**
   * Zero margins and unequal column widths; spacing is left to the builder's default.
   */
  public static GridLayout createGridLayout(int numColumns) {
    return GridLayoutBuilder.builder()
            .numColumns(numColumns)
            .equalWidth(false)
            .margins(0, 0)
            .extendedMargins(0, 0, 0, 0)
            .create();
  }

  /**
   * gridLayout, columnLayout, createColumns and newLayout are plain aliases of createGridLayout.
   */
  public static GridLayout gridLayout(int numColumns) {
    return createGridLayout(numColumns);
  }

  public static GridLayout columnLayout(int numColumns) {
    return createGridLayout(numColumns);
  }

  public static GridLayout createColumns(int numColumns) {
    return createGridLayout(numColumns);
  }

  public static GridLayout newLayout(int numColumns) {
    return createGridLayout(numColumns);
  }

  /** Info button beside a field that opens a popup with the hint. */
  public static ToolBar addHint(Composite parent, String message, int width) {
    return createPopupToolBar(parent, message, width);
  }

  /**
   * Same as addHint: a left-aligned info button with popup height 200.
   */
  public static ToolBar hintLabel(Composite parent, String message, int width) {
    return createPopupToolBar(parent, message, width);
  }

  /**
   * Unlike addHint, the button is right-aligned, the popup uses the caller's height, and the tool
   * bar is not returned.
   */
  public static void addInfoIcon(Composite parent, String message, int width, int height) {
    createPopupToolBarWithSize(parent, message, width, height);
  }

  /**
   * createHelpShell, createPopup and createTooltipShell all pass their arguments to showPopup
   * unchanged.
   */
  public static Shell createHelpShell(Shell parent, String message, int width, int height, Control anchor) {
    return showPopup(parent, message, width, height, anchor);
  }

  public static Shell createPopup(Shell parent, String message, int width, int height, Control anchor) {
    return showPopup(parent, message, width, height, anchor);
  }

  public static Shell createTooltipShell(Shell parent, String message, int width, int height, Control anchor) {
    return showPopup(parent, message, width, height, anchor);
  }

  public static void createPopupToolBarWithSize(
          Composite parent, String message, int width, int height) {
    ToolBar toolBar = new ToolBar(parent, SWT.FLAT);
    toolBar.setLayoutData(LayoutDataBuilder.builder()
            .align(SWT.RIGHT, SWT.CENTER)
            .grab(false, false)
            .create());
    final ToolItem infoItem = new ToolItem(toolBar, SWT.PUSH);
    infoItem.setImage(ImageLoader.getImage("/t3/utils/fi/16x16/information-3t.png"));

    // Carries the caller's height, unlike PopupOpenListener's fixed 200.
    infoItem.addSelectionListener(new SizedPopupOpenListener(parent, message, width,
                    height, toolBar));
  }

}
