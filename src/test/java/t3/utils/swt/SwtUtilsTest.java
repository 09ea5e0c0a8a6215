/*
 * Tests two SwtUtils helpers: toLinkText, which wraps e-mail and web addresses in anchor markup,
 * and the tab lookup, which finds the CTabItem whose page holds a nested control and can select
 * that tab.
 */
package t3.utils.swt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class SwtUtilsTest {

    @Test
    void linkTextMarksWebAndMailAddresses() {
        // The e-mail address gets a mailto href and the URL its own href; the sentence's closing
        // period stays outside the link.
        assertEquals("Write to <a href=\"mailto:sales@example.com\">sales@example.com</a> or see "
                + "<a href=\"https://example.com/buy\">https://example.com/buy</a>.",
                SwtUtils.toLinkText("Write to sales@example.com or see https://example.com/buy."));
        // Text without addresses comes back unchanged.
        assertEquals("no links here", SwtUtils.toLinkText("no links here"));
    }

    @Test
    void tabOfANestedControlIsFoundAndSelected() {
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        try {
            CTabFolder folder = new CTabFolder(shell, SWT.NONE);
            CTabItem first = new CTabItem(folder, SWT.NONE);
            first.setControl(new Composite(folder, SWT.NONE));
            CTabItem second = new CTabItem(folder, SWT.NONE);
            Composite page = new Composite(folder, SWT.NONE);
            second.setControl(page);
            // The label sits two levels below the second tab's control, so the lookup has to go
            // through an inner Composite.
            Label nested = new Label(new Composite(page, SWT.NONE), SWT.NONE);
            // The first tab is selected beforehand, so selectTab has to change the selection for
            // the last assertion to pass.
            folder.setSelection(first);

            assertSame(second, SwtUtils.findTabItem(nested));
            SwtUtils.selectTab(nested);
            assertSame(second, folder.getSelection());
        } finally {
            shell.dispose();
        }
    }
}
