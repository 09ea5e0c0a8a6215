/*
 * Shows a path text field, an optional hint label and a browse tool item; the field is bound to
 * the "txtTargetPath" setting. PathTextListener keeps currentPath equal to the field text, and
 * BrowseSelectionListener fills it from getBrowsedPath. validate runs the subclass's validatePath
 * only when currentPath differs from the last path that passed, held in checkedPath, and returns
 * an empty string on success. checkPath is a static helper subclasses can use inside validatePath.
 */
package t3.utils.gui.wizard;

import com.google.common.base.Strings;

import java.io.File;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import app.utils.FilePermissions;
import app.utils.gui.ImageLoader;
import t3.utils.export2.DataSource;
import t3.utils.export2.PathSource;
import t3.utils.executable.ManagedPropertyStore;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

public abstract class PathPickerPage extends BasePage {

    protected Text pathText;
    private Label hintLabel;
    /**
     * Last path that passed validatePath; null means nothing is checked yet, and the browse
     * handler resets it to null.
     */
    protected String checkedPath = null;
    protected String currentPath = "";

    public PathPickerPage(String name, ManagedPropertyStore store) {
        super(name, store);
    }

    /**
     * Returns an error message for the path, or null or empty if it is valid.
     */
    protected abstract String validatePath(String path);

    /**
     * Get browsed path, or null if cancelled
     */
    abstract protected String getBrowsedPath();

    protected Image getFolderImage() {
        return ImageLoader.getImage("/t3/utils/fc/16x16/folder_explore.png");
    }

    abstract protected String getHint();

    public String getCurrentPath() {
        return currentPath;
    }

    protected boolean isPathChecked() {
        // Any edit changes currentPath, so a cached check no longer matches and validation runs
        // again.
        return null != checkedPath && checkedPath.equals(currentPath);
    }

    @Override
    protected final void createContent(final Composite parent) {
        GridLayoutBuilder layout = createLayout();
        // Subclasses can override createPathRow and still get the page's margins and spacing from
        // createLayout.
        createPathRow(parent, layout);
    }

    protected void createPathRow(Composite parent, GridLayoutBuilder layout) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(layout.numColumns(2).create());
        composite.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());


        // getHint here only decides whether the label exists; the three placeholder lines reserve
        // its height, and setVisible puts the real text in.
        if (Strings.isNullOrEmpty(getHint())) {
            hintLabel = null;
        } else {
            hintLabel = new Label(composite, SWT.NONE);
            hintLabel.setLayoutData(LayoutDataBuilder.fillDefaults().span(2, 1).grab(true, false).create());
            hintLabel.setText(".\n.\n.");
        }

        pathText = new Text(composite, SWT.BORDER);
        pathText.setLayoutData(LayoutDataBuilder.swtDefaults().align(4, 4).grab(true, false).create());
        pathText.addModifyListener(new PathTextListener(this));

        getSettings().bindText(pathText, "txtTargetPath");

        // Read after binding so currentPath matches whatever the field holds, whether or not a
        // modify event fired.
        currentPath = pathText.getText();

        ToolBar browseToolbar = new ToolBar(composite, SWT.FLAT);
        browseToolbar.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.LEFT, SWT.CENTER).create());

        ToolItem browseItem = new ToolItem(browseToolbar, SWT.PUSH);
        browseItem.setImage(getFolderImage());
        browseItem.addSelectionListener(new BrowseSelectionListener(this));
    }

    @Override
    public String validate() {
        final String path = currentPath;

        if (!isPathChecked()) {
            final String error = validatePath(path);

            if (Strings.isNullOrEmpty(error)) {
                checkedPath = path;
                return "";
            }

            return error;
        }

        return "";
    }

    /**
     * Returns "" when acceptable, otherwise a message; checks run in order: empty, unparsable, not
     * writable (if asked), missing or unreadable (if asked), then directory. Example:
     * checkWriteable true, checkExists false, a writable path to a file that does not exist gives
     * "".
     */
    protected static String checkPath(final String path,
                               final boolean checkWriteable,
                               final boolean checkExists) {
        if (Strings.isNullOrEmpty(path)) {
            return "Please select a target file.";
        }

        final Path targetPath;

        try {
            // Normalized and made absolute against the working directory, so "a/../b.txt" is
            // checked and reported as the absolute path of b.txt.
            targetPath = Paths.get(path).normalize().toAbsolutePath();
        } catch (InvalidPathException e) {
            return "Invalid file name: " + e.getMessage();
        }

        final File file = targetPath.toFile();

        if (checkWriteable && !FilePermissions.canWrite(file)) {
            return "You don\'t have write/create permission for \'" + targetPath + "\'.";
        }

        if (checkExists && !file.exists()) {
            return "Does not exist: " + targetPath;
        }

        if (checkExists && !file.canRead()) {
            return "You don\'t have read permissions for \'" + targetPath + "\'.";
        }

        // A missing file passes here, which is the case when checkExists is false and the path
        // only needs to be creatable.
        if (!file.exists()) {
            return "";
        }

        if (file.isDirectory()) {
            return targetPath + " is a directory, not a file.";
        }

        return "";
    }


    @Override
    public void refresh() {
        super.refresh();
        // Puts focus in the field while the current path has not passed validation.
        if (!isPathChecked()) {
            pathText.setFocus();
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // The hint is re-read each time the page is shown, and the layout two levels up lets the
        // label's new text reflow.
        if (visible && !SwtUtils.isDisposed(hintLabel)) {
            hintLabel.setText(Strings.nullToEmpty(getHint()));
            hintLabel.getParent().getParent().layout();
        }

        super.setVisible(visible);
    }

    public DataSource getTargetFile() {
        return PathSource.fromString(getCurrentPath());
    }

    public boolean isWritable() {
        // Paths.get throws InvalidPathException for text that cannot form a path.
        return FilePermissions.canWrite(Paths.get(getCurrentPath()));
    }

    public boolean isCompressed() {
        return FilePermissions.isCompressed(Paths.get(getCurrentPath()));
    }
}
