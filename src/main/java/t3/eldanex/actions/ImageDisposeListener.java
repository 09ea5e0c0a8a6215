/*
 * Dispose handler that releases every non-null image in the window's icons list once the observed
 * widget is disposed; null entries are skipped so the loop continues.
 */
package t3.eldanex.actions;

import java.util.List;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;

class ImageDisposeListener implements DisposeListener {

    @Override
    public void widgetDisposed(DisposeEvent disposeevent) {
        for (Image image : (List<Image>) window.icons) {
            if (image != null) {
                image.dispose();
            }
        }

    }

    ImageDisposeListener(AppWindow window) {
        super();
        this.window = window;
    }

    final AppWindow window;
}
