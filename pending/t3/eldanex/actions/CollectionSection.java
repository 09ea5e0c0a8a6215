/*
 * A Section subclass whose content is the welcome status panel: createControl builds it through
 * WelcomeTabFactory and hands it the window's controller, while selection changes are reported
 * back to the window.
 */
package t3.eldanex.actions;

import java.util.function.Consumer;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import t3.eldanex.welcome.WelcomeTabFactory;
import t3.utils.ui.widgets.Section;

class CollectionSection extends Section {
    CollectionSection(AppWindow window, Composite parent, boolean exclusive, Consumer onDispose) {
        super(parent, exclusive, onDispose);
        dialog=window;
    }

    @Override
    protected void selectionChanged() {
        dialog.sectionSelected(this);
    }

    @Override
    protected Control createControl(Composite composite) {
        // The panel is stored on the window before being returned, so the window can reach it
        // directly afterwards.
        dialog.statusPanel = WelcomeTabFactory.create(composite);
        dialog.statusPanel.setController(dialog.controller);
        return dialog.statusPanel;
    }

    final AppWindow dialog;
}
