package app.utils.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * Draws a text at an angle onto a Canvas.
 */
public class RotatedLabel extends Canvas {

    private String text;

    private float angle;
    /**
     * Creates a label in parent that draws the text rotated by the angle.
     * @param parent parent composite
     * @param text text to draw on the label
     * @param angle angle
     */
    public RotatedLabel(Composite parent, String text, float angle) {
        super(parent, SWT.NONE);
        this.text = text;
        this.angle = angle;
        addPaintListener(paintEvent -> paintControl(paintEvent));
    }

    private void paintControl(PaintEvent paintEvent) {
        GC gc = paintEvent.gc;
        // A new native Transform is created on each paint and disposed at the end.
        Transform transform = new Transform(paintEvent.display);
        Rectangle bounds = getBounds();
        Point extent = gc.stringExtent(text);
        int width = extent.x;
        int height = extent.y;
        // Moves the origin to the control's centre and then rotates by angle in degrees. The
        // string is drawn centred on that point.
        transform.translate(bounds.width / 2, bounds.height / 2);
        transform.rotate(angle);
        gc.setTransform(transform);
        gc.drawString(text, -(width / 2), -(height / 2));
        layout(true);
        transform.dispose();
    }
}
