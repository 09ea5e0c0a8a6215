/*
 * Field value kinds used to tag each DiffSpan; the constants carry no data or behaviour beyond
 * their names.
 */
package app.comparison;

/**
 * Supported field types.
 */
public enum BsonType
{
    KEY,
    NULL,
    ARRAY,
    OBJECT,
    BINARY_DATA,
    OBJECT_ID,
    STRING,
    SYMBOL,
    DATE,
    BOOLEAN,
    DOUBLE,
    INTEGER,
    LONG,
    UUID,
    REG_EXP,
    CODE_WITH_SCOPE,
    DB_REF,
    MAX_KEY,
    MIN_KEY,
    TIMESTAMP,
    CODE
}
