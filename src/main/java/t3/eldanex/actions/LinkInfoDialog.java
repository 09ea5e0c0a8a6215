/*
 * Message dialog that adds a clickable link below the standard message. createCustomArea builds a
 * composite holding an SWT Link whose visible text and target are both the url given at
 * construction. A LinkOpenListener opens that url when the link is selected.
 */
package t3.eldanex.actions;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;

import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

class LinkInfoDialog extends MessageDialog {
    LinkInfoDialog(AppWindow window, Shell shell, String title, Image image, String message, int imageType, String buttonLabels[], int defaultIndex, String url) {
        super(shell, title, image, message, imageType, buttonLabels, defaultIndex);
        this.window = window;
        this.url = url;
    }

    protected Control createCustomArea(Composite composite) {
        Composite composite1 = new Composite(composite, SWT.NONE);
        composite1.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
        composite1.setLayout(GridLayoutBuilder.newLayout().create());
        Link link = new Link(composite1, SWT.NONE);
        // The url fills both the href and the visible text of the anchor markup that SWT Link
        // parses.
        link.setText((new StringBuilder()).append("<a href=\"").append(url).append("\">").append(url).append("</a>").toString());
        link.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.CENTER, SWT.CENTER).grab(true, false).create());
        // The listener reads this dialog's url field at click time rather than the link text.
        link.addSelectionListener(new LinkOpenListener(this));
        return composite1;
    }

    final String url;
    final AppWindow window;
}
