/*
 * Empty composite whose preferred size ignores the hints and is always the width from
 * SwtUtils.scaleWidth(50) by zero height. LicenseDetailsPage uses it as a fixed-width first cell
 * in its details grid.
 */
package t3.eldanex.license.ui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

import t3.utils.swt.SwtUtils;

class LabelWidthComposite

    extends Composite {

  LabelWidthComposite( final Composite parent,
                       final int style ) {

    super(
        parent, style );
  }

  @Override
  public Point computeSize( final int wHint,
                            final int hHint,
                            final boolean changed ) {

    return new Point(
        SwtUtils.scaleWidth( 50 ),
        0 );
  }
}
