/*
 * Pairs a field path with a MatchType, defines value equality and hashing over both, and registers
 * its XStream converter.
 */
package t3.config;

import com.thoughtworks.xstream.XStream;

/**
 * A field path together with the way it is matched.
 */
public class FieldSpec  {
    public static final String VERSION = "1";

    public String fieldName = "";
    public MatchType matchType = MatchType.ABSOLUTE_PATH;

    public FieldSpec(String fieldName, MatchType matchType) {
        this.fieldName = fieldName;
        this.matchType = matchType;
    }

    /**
     * Copies both fields; FieldSpecList uses this to make its deep copies.
     */
    public FieldSpec(FieldSpec fs) {
        this.fieldName = fs.fieldName;
        this.matchType = fs.matchType;
    }

    @Override
    public int hashCode() {
        // Equal specs have equal names and match types, so they hash alike; a null fieldName or
        // matchType throws NullPointerException here and in equals.
        return 31 * fieldName.hashCode() + matchType.toString().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof FieldSpec)) {
            return false;
        }
        FieldSpec fs = (FieldSpec) obj;
        return this.fieldName.equals(fs.fieldName) &&
                this.matchType.equals(fs.matchType);
    }

    private static FieldSpecConverter CONVERTER = new FieldSpecConverter();
    
    public static void registerConverters(XStream xStream) {
        xStream.registerConverter(CONVERTER);
        // FieldSpec values then appear under the name MF in XStream output.
        xStream.alias("MF", FieldSpec.class);
    }
}
