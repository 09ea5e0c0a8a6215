/*
 * Persists the SqlOptions settings under a RowToDocumentOptions sub-node of a property store and
 * keeps the inherited fields as an in-memory copy. Getters read the store first and fall back to
 * the inherited field when the mapped value is null. Setters set the field, then write the value's
 * serialization string to the store.
 */
package t3.veltavio.schema;

import java.util.function.Function;

import app.utils.document.DetectionMode;
import t3.utils.executable.ManagedPropertyStore;
import t3.utils.importwizard.pages.FetchPolicy;
import t3.utils.importwizard.pages.ProcessPolicy;

public class RowToDocumentOptions extends SqlOptions
{

    protected static final String ARRAY_STRATEGY_KEY = "ArrayStrategy";
    protected static final String BAD_FIELD_STRATEGY_KEY = "BadFieldStrategy";
    protected static final String ALLOW_SUB_DOCUMENTS_KEY = "isAllowSubDocuments";
    protected static final String NULL_SQL_FIELD_STRATEGY_KEY = "NullSqlFieldStrategy";
    protected final ManagedPropertyStore properties;

    public RowToDocumentOptions(ManagedPropertyStore store)
    {
        // Must be assigned before the super setters below, because the getters that feed them read
        // properties. Until then the inherited fields hold the SqlOptions defaults.
        properties = store.subNode("RowToDocumentOptions");
        // Init super values from the store.
        super.setArrayStrategy(getArrayStrategy());
        // Calls the super setters, not the overrides, so construction does not write the values it
        // just read back into the store.
        super.setBadFieldStrategy(getDefaultPolicy());
        super.setNullSqlFieldStrategy(getNullPolicy());
        super.setAllowSubDocuments(isAllowSubDocuments());
    }

    @Override
    public DetectionMode getArrayStrategy()
    {
        DetectionMode mode = (DetectionMode) properties.getMapped(ARRAY_STRATEGY_KEY,
                (Function<String, DetectionMode>) DetectionMode::fromSerializationString);
        return (mode != null ? mode : super.getArrayStrategy());
    }

    @Override
    public boolean isAllowSubDocuments()
    {
        return properties.getBoolean(ALLOW_SUB_DOCUMENTS_KEY, super.isAllowSubDocuments());
    }

    @Override
    public FetchPolicy getDefaultPolicy()
    {
        // The BadFieldStrategy key backs both this getter and setBadFieldStrategy.
        FetchPolicy policy = (FetchPolicy) properties.getMapped(BAD_FIELD_STRATEGY_KEY,
                (Function<String, FetchPolicy>) FetchPolicy::fromSerializationString);
        return (policy != null ? policy : super.getDefaultPolicy());
    }

    @Override
    public void setArrayStrategy(DetectionMode strategy)
    {
        super.setArrayStrategy(strategy);
        // Runs after the field update, so a null strategy changes the in-memory value and then
        // throws on the call, before the store is written.
        properties.setProperty(ARRAY_STRATEGY_KEY, strategy.getSerializationString());
    }

    @Override
    public void setBadFieldStrategy(FetchPolicy strategy)
    {
        super.setBadFieldStrategy(strategy);
        properties.setProperty(BAD_FIELD_STRATEGY_KEY, strategy.getSerializationString());
    }

    @Override
    public void setAllowSubDocuments(boolean allow)
    {
        super.setAllowSubDocuments(allow);
        properties.setProperty(ALLOW_SUB_DOCUMENTS_KEY, allow);
    }

    @Override
    public ProcessPolicy getNullPolicy()
    {
        ProcessPolicy policy = (ProcessPolicy) properties.getMapped(NULL_SQL_FIELD_STRATEGY_KEY,
                (Function<String, ProcessPolicy>) ProcessPolicy::fromSerializationString);
        return (policy != null ? policy : super.getNullPolicy());
    }

    @Override
    public void setNullSqlFieldStrategy(ProcessPolicy strategy)
    {
        super.setNullSqlFieldStrategy(strategy);
        properties.setProperty(NULL_SQL_FIELD_STRATEGY_KEY, strategy.getSerializationString());
    }


}
