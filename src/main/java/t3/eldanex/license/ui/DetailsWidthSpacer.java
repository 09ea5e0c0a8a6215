/*
 * Empty composite whose preferred size is always 50 character widths by 30 character heights,
 * whatever the hints, so it enlarges its cell in the license details grid.
 */
package t3.eldanex.license.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

import t3.utils.swt.SwtUtils;

class DetailsWidthSpacer extends Composite {
    final LicenseDetailsDialog dialog;

    DetailsWidthSpacer(LicenseDetailsDialog dialog, Composite parent, int style) {
        super(parent, style);
        this.dialog = dialog;
    }

    @Override
    public Point computeSize(int wHint, int hHint, boolean changed) {
        return new Point(SwtUtils.widthForChars(50), SwtUtils.heightForChars(30));
    }
}
