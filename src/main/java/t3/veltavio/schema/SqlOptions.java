/*
 * Holds the four fetch settings. The defaults are EXACT array detection, NULL for bad fields and
 * for null SQL fields, and sub-documents allowed. The setters store their argument, null included,
 * without checks.
 */
package t3.veltavio.schema;

import app.veltavio.FetchOptions;
import app.utils.document.DetectionMode;
import t3.utils.importwizard.pages.FetchPolicy;
import t3.utils.importwizard.pages.ProcessPolicy;

public class SqlOptions implements FetchOptions
{

    private DetectionMode arrayStrategy = DetectionMode.EXACT;
    private FetchPolicy badFieldStrategy = FetchPolicy.NULL;
    private ProcessPolicy nullSqlFieldStrategy = ProcessPolicy.NULL;
    private boolean allowSubDocuments = true;

    public SqlOptions()
    {
    }

    /**
     * Reads the fields directly rather than through getters, so for a subclass that overrides the
     * getters only the inherited field values are copied.
     */
    public SqlOptions(SqlOptions other)
    {
        arrayStrategy = other.arrayStrategy;
        badFieldStrategy = other.badFieldStrategy;
        nullSqlFieldStrategy = other.nullSqlFieldStrategy;
        allowSubDocuments = other.allowSubDocuments;
    }

    @Override
    public DetectionMode getArrayStrategy()
    {
        return arrayStrategy;
    }

    @Override
    public boolean isAllowSubDocuments()
    {
        return allowSubDocuments;
    }

    @Override
    public FetchPolicy getDefaultPolicy()
    {
        return badFieldStrategy;
    }

    @Override
    public ProcessPolicy getNullPolicy()
    {
        return nullSqlFieldStrategy;
    }

    public void setArrayStrategy(DetectionMode strategy)
    {
        arrayStrategy = strategy;
    }

    /**
     * Backs getDefaultPolicy, even though the setter and getter names differ.
     */
    public void setBadFieldStrategy(FetchPolicy strategy)
    {
        badFieldStrategy = strategy;
    }

    public void setAllowSubDocuments(boolean allow)
    {
        allowSubDocuments = allow;
    }

    public void setNullSqlFieldStrategy(ProcessPolicy strategy)
    {
        nullSqlFieldStrategy = strategy;
    }
}
