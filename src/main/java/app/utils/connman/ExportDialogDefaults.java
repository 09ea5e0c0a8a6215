/*
 * Shared file-chooser filters and the dialog-area layout used by the export dialog.
 */
package app.utils.connman;

import t3.utils.swt.LayoutDataBuilder;

public class ExportDialogDefaults {

    /**
     * Paired by index with FILTER_NAMES, so both arrays must keep the same order and length.
     */
    public static final String[] FILTER_EXTENSIONS = new String[]{"*.uri", "*.txt", "*"};
    public static final String[] FILTER_NAMES = new String[]{"Connection URI files (*.uri)", "Text files (*.txt)", "All files (*)"};

    protected static LayoutDataBuilder createDialogLayout() {
        return LayoutDataBuilder.fillDefaults()
                .grab(true, true)
                .hint(700, 350);
    }
}
