package t3.utils.views.main;

import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder2Listener;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

import app.utils.ScriptHost;
import t3.utils.ui.widgets.TabPane;
import t3.utils.ui.widgets.TabPaneItem;

/**
 * The tab area of the main window: the tab pane that holds the open tabs, which the menus and
 * toolbar act on.
 */
public class MainView extends Composite {
    private final TabPane tabPane;
    private final BooleanSupplier connected;

    public MainView(Composite parent, BooleanSupplier connected) {
        super(parent, SWT.NONE);
        this.connected = connected;
        setLayout(new FillLayout());
        tabPane = new TabPane(this, SWT.BORDER | SWT.CLOSE);
        // false gives the curved tab shape instead of the simple one.
        tabPane.setSimple(false);
        // A tab closed by its X asks first when its control has unsaved changes.
        tabPane.addCTabFolder2Listener(CTabFolder2Listener.closeAdapter(e -> e.doit = canDiscard((CTabItem) e.item)));
    }

    /**
     * True unless the tab's control has unsaved changes and the user cancels when asked to save them.
     */
    public boolean canDiscard(CTabItem item) {
        // A control that is not a ScriptHost has nothing to save and may close at once.
        return !(item.getControl() instanceof ScriptHost) || ((ScriptHost) item.getControl()).confirmDiscard();
    }

    public TabPane getTabPane() {
        return tabPane;
    }

    /**
     * A new tab of the pane; closing the tab disposes its control.
     */
    public TabPaneItem createItem(TabPane pane, int style) {
        // SWT.CLOSE is always added, so every tab gets its own close button.
        TabPaneItem item = new TabPaneItem(pane, style | SWT.CLOSE);
        // The tab's control is disposed along with the tab. A tab closed before it got a control
        // has nothing to dispose.
        item.addDisposeListener(e -> {
            if (item.getControl() != null) {
                item.getControl().dispose();
            }
        });
        return item;
    }

    public void showItem(TabPaneItem item) {
        item.getParent().setSelection(item);
        // The first tab changes the pane's tab height, so the shown control is laid out again.
        item.getParent().layout(true, true);
        // A pane left empty selects its first new tab when it takes the focus, which can be while the
        // tab's control is still being built; such a control is never mapped, so it is shown afresh.
        if (item.getControl() != null) {
            item.getControl().setVisible(false);
            item.getControl().setVisible(true);
        }
        // Tells the pane's listeners, such as the View menu, that another tab is shown.
        Event event = new Event();
        event.item = item;
        item.getParent().notifyListeners(SWT.Selection, event);
    }

    /**
     * The control of the selected tab, or null when no tab is open.
     */
    public Control getSelectedControl() {
        return tabPane.getSelection() == null ? null : tabPane.getSelection().getControl();
    }

    /**
     * True while at least one connection is open.
     */
    public boolean isConnected() {
        // The supplier is asked on each call, so the answer follows connections opened or closed
        // later.
        return connected.getAsBoolean();
    }
}
