package t3.utils.bson.text;

/**
 * Base for writers that write nested values back through a delegate, normally the dispatcher.
 */
abstract class ChainedValueWriter extends ValueWriter {

    protected final ValueWriter2 delegate;

    ChainedValueWriter(ValueWriter2 delegate) {
        this.delegate = delegate;
    }

}
