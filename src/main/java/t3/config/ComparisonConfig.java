/*
 * Describes a comparison between a source and a target collection: how records are paired (by _id
 * or by chosen match fields), which fields are compared (all, a chosen set, or all but an ignored
 * set), the batch size and the numbersEqual flag. It converts to and from a string-keyed map that
 * nests each CollectionConfig's own map. toMap always writes VERSION "5", while fromMap also reads
 * "2.0.0", "3" and "4". copy round-trips through that map. The three field lists are never null
 * after construction, and equals, hashCode and the setters rely on that.
 */
package t3.config;

import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import t3.utils.executable.CollectionUtil;
import t3.utils.json.Escaping;

/**
 * Configuration of a comparison between a source and a target collection.
 */
public class ComparisonConfig {
    /**
     * fromMap reads "3", "4" and "5" the same way; it treats an unrecognised value as having no
     * field lists, batch size or numbersEqual, and uses the defaults.
     */
    private static final String VERSION = "5";

    // Default match fields: the _id field, added in the static block below
    public static final FieldSpecList DEFAULT_MATCH_FIELDS = new FieldSpecList();
    private final CollectionConfig source;
    private final CollectionConfig target;
    /**
     * While true, getEffectiveMatchFields ignores matchFields and returns DEFAULT_MATCH_FIELDS;
     * matchFields is still kept, saved and compared.
     */
    private boolean matchOnId = true;
    private FieldSpecList matchFields;

    private ComparisonOptions compareMode = ComparisonOptions.ALL_FIELDS;
    private FieldSpecList comparisonFields;
    private FieldSpecList ignoredFields;

    /**
     * Kept as an int but saved by toMap as a decimal string, which fromMap parses back.
     */
    private int batchSize;
    private boolean numbersEqual;

    public static final int DEFAULT_BATCH_SIZE = 1000;

    static {
        // Runs once at class load, so DEFAULT_MATCH_FIELDS holds exactly one spec, _id, before any
        // instance exists; every instance shares this one list.
        DEFAULT_MATCH_FIELDS.add(new FieldSpec("_id", MatchType.N_A));
    }

    public ComparisonConfig(CollectionConfig source, CollectionConfig target,
                            boolean matchOnId,
                            FieldSpecList matchFields,
                            ComparisonOptions compareMode,
                            FieldSpecList comparisonFields,
                            FieldSpecList ignoredFields) {
        this.source = source;
        this.target = target;
        this.matchOnId = matchOnId;
        // Null lists become empty ones, so the setters, toMap, equals and hashCode can iterate
        // without null checks.
        this.matchFields = matchFields == null ? new FieldSpecList() : matchFields;
        // Not checked for null; toMap and hashCode call methods on it, so a non-null mode is
        // required.
        this.compareMode = compareMode;
        this.comparisonFields = comparisonFields == null ? new FieldSpecList() : comparisonFields;
        this.ignoredFields = ignoredFields == null ? new FieldSpecList() : ignoredFields;

        // This constructor always sets these defaults, and the longer constructor overwrites them
        // afterwards.
        this.batchSize = DEFAULT_BATCH_SIZE;
        this.numbersEqual = false;
    }

    public ComparisonConfig(CollectionConfig source, CollectionConfig target,
                            boolean matchOnId,
                            FieldSpecList matchFields,
                            ComparisonOptions compareMode,
                            FieldSpecList comparisonFields,
                            FieldSpecList ignoredFields,
                            int batchSize,
                            boolean numbersEqual
    ) {
        this(source, target, matchOnId, matchFields, compareMode, comparisonFields, ignoredFields);
        this.batchSize = batchSize;
        this.numbersEqual = numbersEqual;
    }

    /**
     * Returns deep copy of this object
     */
    public ComparisonConfig copy() {
        // Deep because fromMap rebuilds every FieldSpec through FieldSpecList(List) and both
        // collection configs through CollectionConfig.fromMap; it throws under the same conditions
        // as loading.
        return ComparisonConfig.fromMap(this.toMap());
    }

    public static ComparisonConfig fromMap(Map dataMap) throws IllegalStateException {
        // Only VERSION and the two nested collection configs are required; every other key has a
        // default.
        Set<String> missingFields = CollectionUtil.excludeKeys(
                Sets.newHashSet("VERSION", "sourceCollectionConfig", "targetCollectionConfig"), dataMap);
        if (!missingFields.isEmpty()) {
            throw new IllegalStateException("Comparison config has missing fields: " + missingFields);
        }

        String version = (String) dataMap.get("VERSION");

        FieldSpecList matchFields = null,
                comparisonFields = null,
                ignoredFields = null;
        String
                batchSizeStr = null,
                numbersEqualStr = null
                ;

        // Oldest format: each field list is a list of plain strings, and each string becomes an
        // ABSOLUTE_PATH spec. A missing key gives an empty list. Batch size and numbersEqual are
        // not read, so they keep their defaults.
        if ("2.0.0".equals(version)) {
            List fieldSpecList;

            if (dataMap.containsKey("matchFields")) {
                fieldSpecList = (List) dataMap.get("matchFields");
            } else {
                fieldSpecList = new ArrayList();
            }
            matchFields = new FieldSpecList();
            // Elements are cast to String, so a list holding anything else throws
            // ClassCastException.
            for (String s : (List<String>) fieldSpecList) {
                FieldSpec ms = new FieldSpec(s, MatchType.ABSOLUTE_PATH);
                matchFields.add(ms);
            }

            if (dataMap.containsKey("comparisonFields")) {
                fieldSpecList = (List) dataMap.get("comparisonFields");
            } else {
                fieldSpecList = new ArrayList();
            }
            comparisonFields = new FieldSpecList();
            for (String s : (List<String>) fieldSpecList) {
                FieldSpec ms = new FieldSpec(s, MatchType.ABSOLUTE_PATH);
                comparisonFields.add(ms);
            }

            if (dataMap.containsKey("ignoredFields")) {
                fieldSpecList = (List) dataMap.get("ignoredFields");
            } else {
                fieldSpecList = new ArrayList();
            }
            ignoredFields = new FieldSpecList();
            for (String s : (List<String>) fieldSpecList) {
                FieldSpec ms = new FieldSpec(s, MatchType.ABSOLUTE_PATH);
                ignoredFields.add(ms);
            }

        } else if ("3".equals(version) || "4".equals(version) || "5".equals(version)) {
            // These lists hold FieldSpec objects. FieldSpecList(List) copies each one and turns a
            // missing list into an empty one, so none of the three stays null in this branch.
            matchFields = new FieldSpecList((List) dataMap.get("matchFields"));
            comparisonFields = new FieldSpecList((List) dataMap.get("comparisonFields"));
            ignoredFields = new FieldSpecList((List) dataMap.get("ignoredFields"));
            // Both are stored as strings, matching what toMap writes.
            batchSizeStr = (String) dataMap.get("batchSize");
            numbersEqualStr = (String) dataMap.get("numbersEqual");
        }

        // Reached only for an unrecognised version, because both branches above always set the
        // lists; the defaults are copied so later edits leave the shared list alone.
        if (matchFields == null) {
            matchFields = new FieldSpecList(DEFAULT_MATCH_FIELDS);
        }

        if (comparisonFields == null) {
            comparisonFields = new FieldSpecList();
        }
        if (ignoredFields == null) {
            ignoredFields = new FieldSpecList();
        }

        int batchSize;
        // A missing or non-numeric value falls back to 1000: "250" gives 250 and "abc" gives 1000.
        // Zero and negative numbers are accepted as parsed.
        if (batchSizeStr == null) {
            batchSize = ComparisonConfig.DEFAULT_BATCH_SIZE;
        } else {
            try {
                batchSize = Integer.parseInt(batchSizeStr);
            } catch (NumberFormatException e) {
                batchSize = ComparisonConfig.DEFAULT_BATCH_SIZE;
            }
        }
        boolean numbersEqual;
        if (numbersEqualStr == null) {
            numbersEqual = false;
        } else {
            // Only the exact lowercase string "true" enables it; "TRUE" or "yes" give false.
            numbersEqual = numbersEqualStr.equals("true");
        }

        // The nested fromMap calls throw IllegalStateException for a bad source or target map. A
        // missing matchOnId key defaults to true, and compareMode is parsed by
        // ComparisonOptions.fromString.
        return new ComparisonConfig(
                CollectionConfig.fromMap((Map) dataMap.get("sourceCollectionConfig")),
                CollectionConfig.fromMap((Map) dataMap.get("targetCollectionConfig")),
                dataMap.containsKey("matchOnId") ? (Boolean) dataMap.get("matchOnId") : true,
                matchFields,
                ComparisonOptions.fromString((String) dataMap.get("compareMode")),
                comparisonFields,
                ignoredFields,
                batchSize,
                numbersEqual
        );
    }

    public Map toMap() {
        Map result = new LinkedHashMap();
        result.put("VERSION", VERSION);
        result.put("sourceCollectionConfig", source.toMap());
        result.put("targetCollectionConfig", target.toMap());
        result.put("matchOnId", matchOnId);
        // toList hands over the backing lists themselves, so changing the lists in the returned
        // map changes this config.
        result.put("matchFields", this.matchFields.toList());
        result.put("compareMode", this.compareMode.toString());
        result.put("comparisonFields", this.comparisonFields.toList());
        result.put("ignoredFields", this.ignoredFields.toList());
        result.put("batchSize", "" + batchSize);
        result.put("numbersEqual", numbersEqual ? "true" : "false");

        return result;
    }

    public CollectionConfig getSource() {
        return source;
    }

    public CollectionConfig getTarget() {
        return target;
    }

    public boolean isMatchOnId() {
        return matchOnId;
    }

    public void setMatchOnId(boolean matchOnId) {
        this.matchOnId = matchOnId;
    }

    /**
     * Returns the effective match fields given the current value of matchOnId
     * true -> Returns DEFAULT_MATCH_FIELDS
     * false -> this.matchFields
     */
    public FieldSpecList getEffectiveMatchFields() {
        // When matchOnId is true, the result is the shared static list and not a copy, so callers
        // must not modify it.
        if (this.matchOnId) {
            return ComparisonConfig.DEFAULT_MATCH_FIELDS;
        } else {
            return this.matchFields;
        }
    }

    /**
     * Returns the field list as provided, without respect to value of matchOnId
     */
    public FieldSpecList getMatchFields() {
        return this.matchFields;
    }

    /**
     * Return a comma-separated list of the match fields
     */
    public String getMatchFieldsText() {
        // Joins the escaped names of the effective match fields with ", "; with matchOnId true
        // this yields only the escaped _id.
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (FieldSpec fs : (Iterable<FieldSpec>) this.getEffectiveMatchFields()) {
            if (!first) {
                sb.append(", ");
            }
            String matchField = fs.fieldName;
            sb.append(Escaping.escaper.escape(matchField));
            first = false;
        }

        return sb.toString();
    }

    public void setMatchFields(FieldSpecList matchFields) {
        // Copies the elements into the existing list instead of replacing it, so a reference
        // obtained earlier from getMatchFields sees the new contents; the FieldSpec objects
        // themselves are shared, not copied.
        this.matchFields.clear();
        for (FieldSpec fs : (Iterable<FieldSpec>) matchFields) {
            this.matchFields.add(fs);
        }
    }

    public ComparisonOptions getCompareMode() {
        return compareMode;
    }

    public void setCompareMode(ComparisonOptions compareMode) {
        this.compareMode = compareMode;
    }

    public FieldSpecList getComparisonFields() {
        return comparisonFields;
    }

    public String getComparisonDescription() {
        // ALL_FIELDS returns a fixed label, SPECIFIC_FIELDS lists comparisonFields, and every
        // other mode is described as all fields except ignoredFields.
        if (this.getCompareMode() == ComparisonOptions.ALL_FIELDS) {
            return "All Fields";
        }

        StringBuilder sb = new StringBuilder();
        FieldSpecList fieldsToPrint;
        if (compareMode == ComparisonOptions.SPECIFIC_FIELDS) {
            fieldsToPrint = this.comparisonFields;
        } else {
            fieldsToPrint = this.ignoredFields;
            sb.append("All fields, except: ");
        }

        boolean first = true;
        for (FieldSpec fs : (Iterable<FieldSpec>) fieldsToPrint) {
            if (!first) {
                sb.append(", ");
            }

            String field = fs.fieldName;
            sb.append(Escaping.escaper.escape(field));
            // Example: ignoredFields holding x (ABSOLUTE_PATH) and y (ANY_OCCURRENCE) yields "All
            // fields, except: x, y (any)", with each name escaped first.
            if (fs.matchType == MatchType.ANY_OCCURRENCE) {
                sb.append(" (any)");
            }

            first = false;
        }

        return sb.toString();
    }

    public void setComparisonFields(FieldSpecList comparisonFields) {
        this.comparisonFields.clear();
        for (FieldSpec fs : (Iterable<FieldSpec>) comparisonFields) {
            this.comparisonFields.add(fs);
        }
    }

    public FieldSpecList getIgnoredFields() {
        return ignoredFields;
    }

    public void setIgnoredFields(FieldSpecList ignoredFields) {
        this.ignoredFields.clear();
        for (FieldSpec fs : (Iterable<FieldSpec>) ignoredFields) {
            this.ignoredFields.add(fs);
        }
    }

    public int getBatchSize() {
        return batchSize;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public boolean isNumbersEqual() {
        return numbersEqual;
    }

    public void setNumbersEqual(boolean numbersEqual) {
        this.numbersEqual = numbersEqual;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ComparisonConfig that = (ComparisonConfig) o;

        if (source != null ? !source.equals(that.source) : that.source != null) return false;
        if (target != null ? !target.equals(that.target) : that.target != null) return false;

        if (compareMode != that.compareMode) return false;
        if (matchOnId != that.matchOnId) return false;

        if (matchFields == null) {
            return that.matchFields == null;
        } else if (that.matchFields == null) {
            return false;
        } else {
            // Lists are compared element by element, so the same specs in another order make the
            // configs unequal. matchFields is compared even when matchOnId leaves it unused.
            if (matchFields.size() != that.matchFields.size()) {
                return false;
            }

            for (int i = 0; i < this.matchFields.size(); i++) {
                if (!this.matchFields.getField(i).equals(that.matchFields.getField(i))) {
                    return false;
                }
            }
        }

        if (comparisonFields == null) {
            return that.comparisonFields == null;
        } else if (that.comparisonFields == null) {
            return false;
        } else {
            if (comparisonFields.size() != that.comparisonFields.size()) {
                return false;
            }

            for (int i = 0; i < this.comparisonFields.size(); i++) {
                if (!this.comparisonFields.getField(i).equals(that.comparisonFields.getField(i))) {
                    return false;
                }
            }
        }

        if (ignoredFields == null) {
            return that.ignoredFields == null;
        } else if (that.ignoredFields == null) {
            return false;
        } else {
            if (ignoredFields.size() != that.ignoredFields.size()) {
                return false;
            }

            for (int i = 0; i < this.ignoredFields.size(); i++) {
                if (!this.ignoredFields.getField(i).equals(that.ignoredFields.getField(i))) {
                    return false;
                }
            }
        }

        if (batchSize != that.batchSize) return false;
        if (numbersEqual != that.numbersEqual) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same ordered values that equals compares, so equal configs hash alike; each
        // list feeds in its specs in order.
        int result = source != null ? source.hashCode() : 0;
        result = 31 * result + (target != null ? target.hashCode() : 0);
        // matchOnId is not part of the hash; configs that are equal still hash alike without it.
        result = 31 * result + compareMode.hashCode();

        for (FieldSpec field : (Iterable<FieldSpec>) matchFields) {
            result = 31 * result + (field != null ? field.hashCode() : 0);
        }

        for (FieldSpec field : (Iterable<FieldSpec>) comparisonFields) {
            result = 31 * result + (field != null ? field.hashCode() : 0);
        }

        for (FieldSpec field : (Iterable<FieldSpec>) ignoredFields) {
            result = 31 * result + (field != null ? field.hashCode() : 0);
        }

        result = 31 * result + batchSize;
        result = 31 * result + (numbersEqual ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Shows only the two collection configs; match, comparison and batch settings are left
        // out.
        return "ComparisonConfigData{" +
                "sourceCollectionConfig=" + source +
                ", targetCollectionConfig=" + target +
                '}';
    }
}
