/*
 * Empty composite whose preferred size is always 50 character widths wide and zero high, whatever
 * the hints, so it widens its grid column without taking vertical space.
 */
package t3.eldanex.license.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

import t3.utils.swt.SwtUtils;

class WidthSpacer extends Composite {
    final LicenseStatusPanel panel;

    WidthSpacer(LicenseStatusPanel panel, Composite parent, int style) {
        super(parent, style);
        this.panel = panel;
    }

    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {
        return new Point(SwtUtils.widthForChars(50), 0);
    }
}
