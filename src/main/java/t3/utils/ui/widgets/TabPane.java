package t3.utils.ui.widgets;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Composite;

/**
 * One folder of tabs in the main tab area.
 */
public class TabPane extends CTabFolder {

    /**
     * Adds nothing to CTabFolder; the style bits pass through unchanged.
     */
    public TabPane(Composite parent, int style) {
        super(parent, style);
    }
}
