package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * "Analyze Schema..." of the tree and the Collection menu: opens a schema analysis of the selected collection.
 */
class AnalyzeSchemaListener extends SelectionAdapter {
    final AppWindow window;

    AnalyzeSchemaListener(ConnectionTreeView view) {
        // The tree view's actions field is the window itself, so both constructors run the same
        // code.
        this.window = view.actions;
    }

    AnalyzeSchemaListener(MainMenu mainMenu) {
        this.window = mainMenu.window;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        window.analyzeSchema();
    }
}
