package t3.schema.ui;

import app.utils.connman.ConnectionManager2;
import schema.analysis.AnalysisService;
import t3.schema.api.SchemaController;

/**
 * The schema analysis of the main window: it runs the analyses of the window's analysis tabs and,
 * when one of them takes the focus, brings the window's menus up to date.
 */
public class SchemaAnalysisService extends AnalysisService implements SchemaController {

    public SchemaAnalysisService(ConnectionManager2 connectionManager) {
        super(connectionManager);
    }

    @Override
    public void setMenuUpdater(Runnable menuUpdater) {
        // The menu updater serves as the focus listener, so the menus are refreshed when an
        // analysis tab takes the focus.
        setFocusListener(menuUpdater);
    }
}
