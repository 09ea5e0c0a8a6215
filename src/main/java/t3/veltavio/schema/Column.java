/*
 * Describes one table column. The name and type are required and fixed at construction; the index,
 * nullability, auto-increment flag, constraint, document field type and alias are the other
 * settings. Setters return the same instance so they can be chained, and only setAutoIncrement
 * checks its input against the type.
 */
package t3.veltavio.schema;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import app.utils.document.FieldType;

/**
 * Column meta information.
 */
public class Column implements Cloneable
{
    private final String name;
    private final ColumnType sqlType;
    private final int index;
    /**
     * Stays null until setConstraint is called, and toString then prints it as null.
     */
    private JdbcType constraint = null;
    private boolean nullable = true;
    private boolean autoIncrement;
    private FieldType fieldType = null;
    private String columnAlias = "";


    /**
     * Package-private. Rejects a null name or type with NullPointerException but accepts any
     * index, negative ones included.
     */
    Column(int index, String name, ColumnType sqlType)
    {
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(sqlType);
        this.index = index;
        this.name = name;
        this.sqlType = sqlType;
    }

    /**
     * Copy constructor. Does a shallow copy.
     * @param other the value to build the column from.
     */
    public Column(Column other) {
        // Both columns end up sharing the same FieldType and JdbcType references.
        this.name = other.name;
        this.sqlType = other.sqlType;
        this.index = other.index;
        this.constraint = other.constraint;
        this.nullable = other.nullable;
        this.autoIncrement = other.autoIncrement;
        this.fieldType = other.fieldType;
        this.columnAlias = other.columnAlias;
    }

    public String getName()
    {
        return name;
    }

    public ColumnType getSqlType()
    {
        return sqlType;
    }

    public int getIndex()
    {
        return index;
    }

    public boolean isNullable()
    {
        return nullable;
    }

    public Column setNullable(boolean nullable)
    {
        this.nullable = nullable;
        return this;
    }

    public Column setAutoIncrement(boolean autoIncrement)
    {
        // INT32 and INT64 accept either flag. Any other type rejects true before the field is
        // assigned, so its flag stays unchanged. Passing false never throws.
        switch (getSqlType()) {
            case INT32:
            case INT64:
                break;
            default:
                if (autoIncrement) {
                    throw new IllegalArgumentException("Only integer columns can be auto-incremented.");
                }
                break;
        }
        this.autoIncrement = autoIncrement;
        return this;
    }

    public FieldType getFieldType()
    {
        return fieldType;
    }

    public Column setFieldType(FieldType type)
    {
        fieldType = type;
        return this;
    }

    public String getColumnAlias()
    {
        // A null or empty alias falls back to the name, so a column named id with alias "" reports
        // id.
        return Strings.isNullOrEmpty(columnAlias) ? getName() : columnAlias;
    }

    public Column setColumnAlias(String alias)
    {
        this.columnAlias = alias;
        return this;
    }

    public boolean isAutoIncrement()
    {
        return autoIncrement;
    }


    public JdbcType getConstraint()
    {
        return constraint;
    }

    public Column setConstraint(JdbcType constraint)
    {
        this.constraint = constraint;
        return this;
    }

    @Override
    public String toString()
    {
        // Index 3 and name id, for example, print as (#3) id followed by the type and constraint.
        return String.format("(#%d) %s %s (%s)", index, name, sqlType, constraint);
    }
}
