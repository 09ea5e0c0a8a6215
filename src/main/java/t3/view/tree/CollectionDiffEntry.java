/*
 * Holds one row of a collection comparison: its sync state, the source and target collection
 * settings, and the value found on each side, either of which may be null.
 */
package t3.view.tree;

import t3.config.CollectionConfig;
import app.utils.document.SyncState;

public class CollectionDiffEntry {
    private SyncState diffType;
    private final CollectionConfig source;
    private final CollectionConfig target;
    private Object sourceValue;
    private Object targetValue;

    public CollectionDiffEntry(SyncState diffType, CollectionConfig source, CollectionConfig target,
                               Object sourceValue, Object targetValue) {
        this.diffType = diffType;
        this.source = source;
        this.target = target;
        this.sourceValue = sourceValue;
        this.targetValue = targetValue;
    }

    public SyncState getDiffType() {
        return diffType;
    }

    public void setDiffType(SyncState diffType) {
        this.diffType = diffType;
    }

    public CollectionConfig getSource() {
        return source;
    }

    public CollectionConfig getTarget() {
        return target;
    }

    public Object getSourceValue() {
        return sourceValue;
    }

    public Object getTargetValue() {
        return targetValue;
    }

    public void setSourceValue(Object sourceValue) {
        this.sourceValue = sourceValue;
    }

    public void setTargetValue(Object targetValue) {
        this.targetValue = targetValue;
    }

    /**
     * Builds database.collection/value. With database d, collection c and value 5 this gives
     * d.c/5, and a null value gives d.c/null; getTargetId uses the same format.
     */
    public String getSourceId() {
        return getSource().getDatabaseName() + '.' + getSource().getCollectionName() + '/' + sourceValue;
    }

    public String getTargetId() {
        return getTarget().getDatabaseName() + '.' + getTarget().getCollectionName() + '/' + targetValue;
    }
}
