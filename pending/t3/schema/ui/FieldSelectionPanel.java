package t3.schema.ui;

import app.utils.connman.ConnectionManager2;
import t3.schema.api.SchemaController;

/**
 * Schema controller of the main window. It works on the connections of the given manager and
 * runs the menu updater whenever the menus must follow its state.
 */
public class FieldSelectionPanel implements SchemaController {
    private final ConnectionManager2 connectionManager;
    private Runnable menuUpdater;

    public FieldSelectionPanel(ConnectionManager2 connectionManager) {
        this.connectionManager = connectionManager;
    }

    @Override
    public void setMenuUpdater(Runnable menuUpdater) {
        this.menuUpdater = menuUpdater;
        updateMenus();
    }

    void updateMenus() {
        if (menuUpdater != null) {
            menuUpdater.run();
        }
    }
}
