/*
 * Base for writers of collection values: it checks at construction that an adapter exists, and it
 * turns each written value into a ValueCollection through that adapter. A null adapter throws a
 * RuntimeException naming the concrete writer class, so a missing mapping fails when the writer is
 * built rather than when a value is written.
 */
package t3.utils.export;

import t3.utils.codec.collection.CollectionAdapter;
import t3.utils.codec.collection.ValueCollection;
import t3.utils.bson.text.ValueSerializer;

public abstract class ContainerExporter extends ValueExporter
{
    private CollectionAdapter containerAdapter;
    final ExportDispatcher context;

    public ContainerExporter(ExportDispatcher context, ValueSerializer valueExporter, CollectionAdapter containerAdapter)
    {
        super(context, valueExporter);

        this.context = context;

        if (containerAdapter == null)
        {
            throw new RuntimeException("no container adapter exists for " + this.getClass());
        }

        this.containerAdapter = containerAdapter;
    }

    protected ValueCollection toContainer(Object container)
    {
        return containerAdapter.adapt(container);
    }
}
