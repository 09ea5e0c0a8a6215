package t3.utils.docsview.livecursor;

/**
 * One write that the controller runs on a background thread. execute() sets affected to the number
 * of documents changed, or throws when the write failed.
 */
abstract class WritableOperation {
    protected int affected = 0;

    WritableOperation(DocsViewControllerMongo owner) {
    }

    public abstract void execute();
}
