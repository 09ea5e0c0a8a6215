/*
 * Base for JFace dialogs that adds a fixed sequence to create(): build the controls, fill them
 * through populateFields, pack the shell, center it (or restore saved bounds), then start tracking
 * user resizes and call onCreated. Window size and location are kept in AppSettings under
 * boundsKey plus a screen key; centerOnParent reads them and close writes them. ResizeFlagListener
 * shares the userResized flag with packShell, and TraverseKeyListener stops plain Return from
 * traversing out of the dialog area.
 */
package t3.utils.gui.preferences;

import com.google.common.base.Strings;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;
import t3.utils.executable.AppSettings;

/**
 * Base class for dialogs.
 */
public abstract class BaseDialog extends Dialog
{

    /**
     * Kept apart from the parent shell so open can hand focus back to it once the dialog has
     * finished.
     */
    private final Shell ownerShell;

    /**
     * Package-private so ResizeFlagListener can set it; packShell reads it to decide whether to
     * keep a larger user-chosen size.
     */
    boolean               userResized;

    
    protected BaseDialog(final Shell shell) {
        super(shell);
        ownerShell = shell;
    }

    @Override
    public int open() {
        // JFace Dialog blocks here by default, so the focus restore below runs after the dialog
        // has closed.
        int open = super.open();
        SwtUtils.restoreFocus(ownerShell);
        return open;
    }

    @Override
    public void create() {
        // Subclass controls exist only after super.create, so populateFields must come next,
        // before packing, or the packed size would ignore the filled-in content.
        super.create();
        populateFields();
        packShell();
        centerOnParent();
        
        // Registered after packShell and centerOnParent, so their programmatic sizing (including
        // restored bounds) is not counted as a user resize.
        getShell().addListener(SWT.Resize, new ResizeFlagListener(this));
        onCreated();
    }
    
    protected boolean isResizable() {
    	// JFace uses this to give the shell a resizable style.
    	return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.Dialog#configureShell(org.eclipse.swt.widgets.Shell)
     */
    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // Applies a title set before the shell existed; setTitle covers titles set afterwards.
        if (null != title) {
            newShell.setText(title);
        }
        
        // Reuses the parent's window icons so the dialog shows the same ones.
        final Image[] images = getParentShell().getImages();
        if (null != images) {
            newShell.setImages(images);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        // Attaches TraverseKeyListener to the dialog area.
        area.addTraverseListener(new TraverseKeyListener(this));
        return area;
    }

    /**
     * Called when the dialog has been constructed. This method is a good place for resizing and
     * positioning dialogs.
     */
    protected void onCreated() {
        // Nothing by default
    }

    /**
     * Fills the controls from the settings once they all exist, before the dialog is sized.
     */
    protected void populateFields() {
        // Nothing by default
    }
    
    /**
     * Adds a spacer label to the end of the row of passed composite.
     * 
     * @param parent The composite to add a spacer to
     */
    protected void addSpacer(final Composite parent) {
        ((GridLayout) parent.getLayout()).numColumns++;
        ((GridLayout) parent.getLayout()).makeColumnsEqualWidth = false;
        
        // Requires the parent to use a GridLayout, or the casts above throw ClassCastException.
        // Raising numColumns by one places this label at the end of the current row; a 4x4 hint
        // with horizontal grab lets it take the spare width.
        new Label(parent, SWT.NONE).setLayoutData(LayoutDataBuilder.fillDefaults().hint(4, 4)
                                                        .grab(true, false)
                                                        .create());
    }
 /*
     * 
     * 
     * Property accessors
     *     
     */

    private String title;

    /**
     * {@link #title}
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * {@link #getTitle()}
     */
    public void setTitle(final String title)
    {
        this.title = title;
        if (null != getShell()) {
            // A shell already exists only after create, so this updates the visible title live.
            getShell().setText(title);
        }
    }

    /**
     * Packs the dialog's shell around the content. If the user has resized the shell its size will
     * be the maximum of the current size and the packed size.
     */
    protected void packShell() {
        // setSize below fires the Resize listener, which sets userResized; the value is saved here
        // and restored at the end so a programmatic pack is not taken for a user resize.
        boolean resized = userResized;

        // Clears any earlier minimum so the shell can shrink when the content got smaller.
        getShell().setMinimumSize(0, 0);
        // Lays out every descendant with caches flushed, so computeSize sees current content.
        getShell().layout(true, true);

        Point packedSize = getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT, true);

        Point currentSize = getShell().getSize();

        if (!resized) {
            getShell().setSize(packedSize);
        } else {
            // Keeps the larger of each dimension, e.g. packed 400x300 with current 500x250 gives
            // 500x300.
            Point newSize = new Point(Math.max(packedSize.x, currentSize.x), Math.max(packedSize.y,
                                                                                      currentSize.y));

            getShell().setSize(newSize);
        }

        // The packed size becomes the floor, so the user can't shrink the dialog below its
        // content.
        getShell().setMinimumSize(packedSize);

        userResized = resized;
    }

    /**
     * Empty by default, which turns bounds persistence off; null or whitespace-only keys do the
     * same in centerOnParent and close.
     */
    private String boundsKey = "";

    public void setBoundsKey(String key) {
        boundsKey = key;
    }

    /**
     * Centers the dialog on the parent shell.
     */
    protected void centerOnParent()
    {
        if (getParentShell() == null || getShell() == null)
        {
            return;
        }

        Rectangle parentBounds = getParentShell().getBounds();
        Rectangle partBounds = getShell().getBounds();

        // Example: parent x=100 and width 1000 with a 400-wide dialog gives x = 300 + 100 = 400.
        int x = (((parentBounds.width - partBounds.width) / 2) + parentBounds.x);
        int y = (((parentBounds.height - partBounds.height) / 2) + parentBounds.y);

        getShell().setLocation(new Point(x, y));

        // With a bounds key, stored size and location override the centering; the current values
        // act as defaults when nothing is stored for this key and screen.
        if (!Strings.nullToEmpty(boundsKey).trim().isEmpty()) {
            final String boundsBase = boundsKey + SwtUtils.getScreenKey(getShell());
            getShell().setSize(AppSettings.getInstance().getWindowBounds().getSize(boundsBase, getShell().getSize()));
            getShell().setLocation(AppSettings.getInstance().getWindowBounds().getLocation(boundsBase, getShell().getLocation()));
        }
    }

    /**
     * Recurses into nested composites and sets each leaf directly; every composite is switched
     * after its children, the outermost one last.
     */
    public void setChildrenEnabled(final Composite composite, final boolean enabled) {
        Control[] children = composite.getChildren();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof Composite) {
                setChildrenEnabled((Composite) children[i], enabled);
            } else {
                children[i].setEnabled(enabled);
            }
        }
        composite.setEnabled(enabled);
    }

    @Override
    public boolean close() {
        // Saves size and location while the shell is still alive; super.close disposes it, so this
        // must run first.
        if (!Strings.nullToEmpty(boundsKey).trim().isEmpty() && !SwtUtils.isDisposed(getShell())) {
            String k = boundsKey + SwtUtils.getScreenKey(getShell());
            AppSettings.getInstance().getWindowBounds().putSize(k, getShell().getSize());
            AppSettings.getInstance().getWindowBounds().putLocation(k, getShell().getLocation());
        }

        return super.close();
    }
}
