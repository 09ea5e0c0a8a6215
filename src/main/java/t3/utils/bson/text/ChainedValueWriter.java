/*
 * Base for writers that hand nested values back to a delegate serializer.
 */
package t3.utils.bson.text;

abstract class ChainedValueWriter extends ValueWriter {

    protected final ValueSerializer delegate;

    ChainedValueWriter(ValueSerializer delegate) {
        this.delegate = delegate;
    }

}
