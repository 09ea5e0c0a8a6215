/*
 * Known JDBC type codes, each tied to a display name and a default document field type, with a
 * static index from code to constant. byCode resolves codes and falls back to OTHER for unknown
 * ones.
 */
package t3.veltavio.schema;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.pmw.tinylog.Logger;

import app.utils.document.FieldType;

//based on Types constants
public enum JdbcType
{
    INTERVAL_YEAR_TO_MONTH("INTERVAL_YEAR_TO_MONTH", FieldType.NUMBER_INT, -103),
    INTERVAL_DAY_TO_SECOND("INTERVAL_DAY_TO_SECOND", FieldType.NUMBER_INT, -104),
    TIMESTAMP_WITH_LOCAL_TIMEZONE("TIMESTAMP_WITH_LOCAL_TIMEZONE", FieldType.TIMESTAMP, -102),

    BINARY_DOUBLE("BINARY_DOUBLE", FieldType.NUMBER, 101),
    BINARY_FLOAT("BINARY_FLOAT", FieldType.NUMBER, 100),

    BFILE("ORACLE_BFILE", FieldType.BINARY, -13),


    BIGINT("BIGINT", FieldType.NUMBER_INT, -5),
    INTEGER("INTEGER", FieldType.NUMBER_INT, 4),
    TINYINT("TINYINT", FieldType.NUMBER_INT, -6),
    SMALLINT("SMALLINT", FieldType.NUMBER_INT, 5),


    DOUBLE("DOUBLE", FieldType.NUMBER, 8),
    DECIMAL("DECIMAL", FieldType.NUMBER, 3),
    FLOAT("FLOAT", FieldType.NUMBER, 6),
    NUMERIC("NUMERIC", FieldType.NUMBER, 2),
    REAL("REAL", FieldType.NUMBER, 7),


    CHAR("CHAR", FieldType.STRING, 1),
    NCHAR("NCHAR", FieldType.STRING, -15),
    NVARCHAR("NVARCHAR", FieldType.STRING, -9),
    VARCHAR("VARCHAR", FieldType.STRING, 12),
    LONGNVARCHAR("LONGNVARCHAR", FieldType.STRING, -16),
    LONGVARCHAR("LONGVARCHAR", FieldType.STRING, -1),
    CLOB("CLOB", FieldType.STRING, 2005),
    NCLOB("NCLOB", FieldType.STRING, 2011),
    /**
     * Constants built without a field type get UNDEFINED through the shorter constructor.
     */
    ROWID("ROWID", -8),


    SQLXML("SQLXML", 2009),


    STRUCT("STRUCT", 2002),
    ARRAY("ARRAY", FieldType.OBJECT, 2003),

    DATE("DATE", FieldType.DATE, 91),
    TIME("TIME", FieldType.TIMESTAMP, 92),
    TIME_WITH_TIMEZONE("TIME_WITH_TIMEZONE", FieldType.DATE, 2013),
    TIMESTAMP("TIMESTAMP", FieldType.TIMESTAMP, 93),
    /**
     * A constant may carry several codes: byCode(2014) and byCode(-101) both return
     * TIMESTAMP_WITH_TIMEZONE.
     */
    TIMESTAMP_WITH_TIMEZONE("TIMESTAMP_WITH_TIMEZONE", FieldType.TIMESTAMP, 2014, -101),


    BOOLEAN("BOOLEAN", FieldType.BOOLEAN, 16),
    BIT("BIT", FieldType.BOOLEAN, -7),

    BINARY("BINARY", FieldType.BINARY, -2),
    BLOB("BLOB", FieldType.BINARY, 2004),
    VARBINARY("VARBINARY", FieldType.BINARY, -3),
    LONGVARBINARY("LONGVARBINARY", FieldType.BINARY, -4),


    REF("REF", 2006),
    REF_CURSOR("REF_CURSOR", 2012, -10),


    NULL("NULL", FieldType.NULL, 0),
    DATALINK("DATALINK", 70),
    JAVA_OBJECT("JAVA_OBJECT", 2000),
    /**
     * OTHER also serves as byCode's fallback for unlisted codes.
     */
    OTHER("OTHER", FieldType.UNKNOWN,
            1111,
            2007
    );

    private static final Map<Integer, JdbcType> lookup = new HashMap<>();

    static
    {
        // Runs after all constants exist. put overwrites, so a code listed twice would resolve to
        // the later constant; the codes listed here are distinct.
        Stream.of(values())
                .forEach(i -> IntStream.of(i.typesCodes)
                        .forEach(code -> lookup.put(code, i)));
    }

    /**
     * Display name, which can differ from the constant name, as ORACLE_BFILE does for BFILE.
     */
    public final String name;
    public final FieldType defaultType;
    private final int[] typesCodes;


    JdbcType(String name, int... typesCodes)
    {
        this(name, FieldType.UNDEFINED, typesCodes);
    }

    JdbcType(String name, FieldType defaultType, int... typesCodes)
    {
        this.name = name;
        this.defaultType = defaultType;
        this.typesCodes = typesCodes;
    }

    /**
     * Never returns null: an unlisted code logs a warning and yields OTHER.
     */
    public static JdbcType byCode(int code)
    {
        JdbcType jdbcType = lookup.get(code);
        if (jdbcType == null) {
            jdbcType = OTHER;
            Logger.warn("Code {0} not found. Return {1}", code, jdbcType);
        }
        return jdbcType;
    }

    public String toUserFriendString()
    {
        // Enum toString gives the constant name, not the name field, so BFILE shows as BFILE.
        return toString();
    }
}
