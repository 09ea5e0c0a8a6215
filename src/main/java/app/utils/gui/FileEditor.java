/*
 * Edits a file path setting as a single-line text field with a folder button beside it. The
 * button's listener opens a file dialog and calls configureDialog to set the title and filters,
 * then writes the chosen path into pathText. activate and save move the value between that field
 * and the setting as a String.
 */
package app.utils.gui;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import app.utils.ConfigField;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

/**
 * File path editor.
 */
public class FileEditor extends FieldEditor {

    private static String FOLDER_ICON_PATH = "/t3/utils/fc/16x16/folder_explore.png";
    /**
     * Package-visible so BrowseSelectionListener can fill in the chosen path.
     */
    Text pathText;
    private ToolBar toolBar;
    private ToolItem browseItem;

    public FileEditor(Composite parent, ConfigField setting, Supplier valueSupplier) {
        super(parent, setting, valueSupplier);
    }

    /**
     * Create the actual editor control.
     */
    @Override
    protected void createControl(Composite parent) {
        // The text field and toolbar share their own two-column grid, so the text grows while the
        // button keeps its natural size on the right.
        Composite cont2 = new Composite(parent, SWT.NONE);
        cont2.setLayout(GridLayoutBuilder.builder().columns(2).create());
        cont2.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
        pathText = new Text(cont2, SWT.BORDER | SWT.SINGLE);
        pathText.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
        toolBar = new ToolBar(cont2, SWT.FLAT);
        toolBar.setLayoutData(LayoutDataBuilder.swtDefaults().align(SWT.RIGHT, SWT.CENTER).grab(false, false).create());
        browseItem = new ToolItem(toolBar, SWT.PUSH);
        browseItem.setImage(ImageLoader.getImage(FOLDER_ICON_PATH));
        browseItem.addSelectionListener(new BrowseSelectionListener(this, cont2));
    }

    /**
     * Override to change the dialog title or file filters; it is called before each dialog opens.
     */
    protected void configureDialog(FileDialog dialog) {
        dialog.setText("Select File");
        dialog.setFilterExtensions(new String[]{"*"});
        dialog.setFilterNames(new String[]{"All files (*.*)"});
    }

    public ToolBar getToolBar() {
        return toolBar;
    }

    @Override
    public void activate() {
        pathText.setText((String) get());
    }

    @Override
    public void save() {
        set(pathText.getText());
    }

    /**
     * Wraps a Path setting in a String-typed field: saving converts the text with Paths.get and
     * loading calls toString, so "/tmp/a.txt" comes back as the same path.
     */
    public static FileEditor create(Composite parent, ConfigField setting, Supplier valueSupplier) {
        return new FileEditor(
            parent,
            new ConfigField(String.class, 
			(BiConsumer<Object, String>) (o, p) -> setting.setValue(o, Paths.get(p)), 
			o -> ((Path) setting.getValue(o)).toString(),
            setting.getName()),
            valueSupplier);
    }
}
