/*
 * Event listener that reapplies the window's computed sash weights to its main sash each time it
 * fires, fetching them fresh on every call.
 */
package t3.eldanex.actions;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class WeightsChangedListener implements Listener {
    WeightsChangedListener(AppWindow window) {
        this.window = window;
    }

    @Override
    public void handleEvent(Event event) {
        window.mainSash.setWeights(window.getSashWeights());
    }
    final AppWindow window;
}
