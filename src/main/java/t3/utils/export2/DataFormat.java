/*
 * Lists the import and export formats, each with a label that toString returns for display. isJson
 * is true only for the five JSON variants and isBson only for the two mongodump variants. SQL,
 * CSV, COLLECTION and SQL_LIVE_TABLE set neither flag.
 */
package t3.utils.export2;

public enum DataFormat {
    JSON_MONGO_SHELL_SINGLELINE("JSON (single line)", true, false),
    JSON_MONGO_SHELL("JSON (mongo shell)", true, false),
    JSON_MONGOEXPORT("JSON (mongoexport)", true, false),
    JSON_MONGOEXPORT_STRICT("JSON (strict mongoexport)", true, false),
    JSON_SIMPLE_MULTILINE("JSON (simple multiline)", true, false),
    SQL("SQL", false , false),
    CSV("CSV", false , false),
    BSON_FOLDER("mongodump folder", false, true),
    BSON_ARCHIVE("mongodump archive", false, true),
    COLLECTION("collection", false, false),
    SQL_LIVE_TABLE("SQL table", false, false)
    ;
    DataFormat(String s, boolean isJson, boolean isBson) {
        this.userFriendlyString = s;
        this.isBson = isBson;
        this.isJson = isJson;
    }
    public final String userFriendlyString;
    public final boolean isBson;
    public final boolean isJson;

    @Override
    public String toString() {
        return userFriendlyString;
    }
}
