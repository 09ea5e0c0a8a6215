package t3.eldanex.actions;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Reapplies the window's computed sash weights whenever the observed event fires.
 */
class WeightsChangedListener implements Listener {
    WeightsChangedListener(AppWindow window) {
        dialog = window;
    }

    @Override
    public void handleEvent(Event event) {
        dialog.mainSash.setWeights(dialog.getSashWeights());
    }
    final AppWindow dialog;
}
