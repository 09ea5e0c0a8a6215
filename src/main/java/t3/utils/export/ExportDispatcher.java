/*
 * Adds thin delegates to TypeDispatcher that forward namespace, reference, pending-text,
 * line-break and line-number calls to the settings object. The settings must therefore be a
 * CodeWriter, or each call fails with a ClassCastException. Writers reach the shared CodeWriter
 * state through these methods.
 */
package t3.utils.export;

import t3.utils.codec.collection.ClassMapping;
import t3.utils.codec.collection.CollectionAdapter;
import t3.utils.bson.text.TypeDispatcher;

public abstract class ExportDispatcher extends TypeDispatcher
{
    /**
     * True only when the instance's class has a collection adapter and the adapted collection is
     * non-empty; a null instance throws on getClass.
     */
    public boolean hasElements(Object instance)
    {
        CollectionAdapter adapter = ClassMapping.adapterFor(instance.getClass());

        return adapter != null && adapter.adapt(instance).getSize() > 0;
    }

    public void addNamespace(String namespace)
    {
        ((CodeWriter)getSettings()).addNamespace(namespace);
    }

    public void addReference(String fileName)
    {
        ((CodeWriter)getSettings()).addReference(fileName);
    }

    public void addPendingText(String text)
    {
        ((CodeWriter)getSettings()).addPendingText(text);
    }

    public void writeNewLine(StringBuilder buffer)
    {
        ((CodeWriter)getSettings()).writeNewLine(buffer);
    }

    public int getLineNumber()
    {
        return((CodeWriter)getSettings()).getLineNumber();
    }
}
