package t3.utils.docsview.livecursor;

import t3.utils.task.Operation;

/**
 * A write to the database that its controller runs in the background; count holds the number of
 * documents it changed.
 */
abstract class WritableOperation extends Operation {

    /**
     * Subclasses that need the controller have to keep it themselves, since it is not stored here.
     */
    WritableOperation(DocsViewControllerMongo controller) {
    }
}
