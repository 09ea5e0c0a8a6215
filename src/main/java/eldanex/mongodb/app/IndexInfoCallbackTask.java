/*
 * Callback that passes the QueryOptions holder to the given function when no error is reported.
 * Otherwise it shows an error dialog on the main window's shell with the exception.
 */
package eldanex.mongodb.app;

import java.util.function.Function;

import t3.utils.task.UiCallback;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.query.QueryOptions;

class IndexInfoCallbackTask extends UiCallback {
    final QueryOptions resultHolder;
    final Function action;
    final AppController mainController;

    IndexInfoCallbackTask(AppController appController, Function function, QueryOptions queryOptions) {
        this.mainController = appController;
        this.action = function;
        this.resultHolder = queryOptions;
    }

    @Override
    public void run() {
        if (!hasError()) {
            // The function's return value is ignored.
            this.action.apply(this.resultHolder);
        } else {
            Dialogs.showError(this.mainController.mainWindow.getShell(),
                    "Obtain Index Information",
                    "Could not obtain index information", getException());
        }
    }
}
