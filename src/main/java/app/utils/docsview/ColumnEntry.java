package app.utils.docsview;

import java.util.Optional;

import app.utils.document.FieldType;

/**
 * One step of a table column's path from the document root: the field name and, where known, the
 * type of the field at that step.
 */
public final class ColumnEntry {
    private final String name;
    /**
     * May be null when the type at this step is unknown.
     */
    private final FieldType fieldType;

    public ColumnEntry(String name, FieldType fieldType) {
        this.name = name;
        this.fieldType = fieldType;
    }

    public String getName() {
        return name;
    }

    /**
     * Empty when the constructor got a null type.
     */
    public Optional<FieldType> getFieldType() {
        return Optional.ofNullable(fieldType);
    }
}
