/*
 * Holds CSV settings for both export and import and renders them as text summaries. Fields start
 * at their initialisers, and the ManagedPropertyStore constructor overrides them from its
 * "CsvOptions" sub-node. save() writes the same keys back there. The other two constructors leave
 * the store null, so save() on such an object returns without writing. appendTo2 prints the export
 * view and appendTo the import view.
 */
package t3.utils.export.conflict;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringEscapeUtils;

import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import t3.utils.executable.ManagedPropertyStore;
import t3.utils.executable.PropertyStore;
import t3.utils.export2.DataFormat;
import t3.utils.export2.SettingsWriter;
import t3.utils.export2.SqlFormatWriter;

public class CsvFormat implements SqlFormatWriter, SettingsWriter {

    private PropertyStore properties = null;

    /**
     * Stored as its ordinal, so a saved number maps back through DisplayMode's declaration order.
     */
    public DisplayMode emptyFieldStrategy = DisplayMode.MAKE_NULL;

    public char delimiter = ',';
    public char encapsulator = '"';

    public boolean escapeControlChars = true;

    public boolean exportNullAsEmpty = true;
    public boolean addColumnHeaders = true;
    /**
     * Path prefixes as strings, filled by setSelectedFields and shown by appendTo2.
     */
    public List<String> selectedFields = new ArrayList<>();
    public boolean noArrays = false;
    public boolean noNestedFields = false;
    public final String nestedSeparator = "_";
    public Boolean[] arrayFlags, nestedFlags;
    public FieldType[] fieldTypes;

    public boolean noHeader = false;
    public int skipLines = 0;
    public List headerNames = null;
    public List fieldNames = null;
    public boolean parseError = false;
    public boolean trimLeadingSpaces = false;
    public boolean trimTrailingSpaces = false;
    public boolean unixLineEndings = true;

    @Override
    public DataFormat getFormatter() {

        return DataFormat.CSV;
    }

    /**
     * Clears the list, then adds each field's path prefix in iteration order. The raw collection
     * is cast, so an element that is not a DocumentField throws ClassCastException with the list
     * left partly filled.
     */
    public void setSelectedFields(Collection collection) {

        selectedFields.clear();

        for (DocumentField field : (Collection<DocumentField>) collection) {
            selectedFields.add(field.getPathPrefix());
        }
    }

    @Override
    public void appendTo2(StringBuilder builder) {

        builder.append("Export format:\n\t");
        // The delimiter goes through escapeJava so a tab prints as \t, while the encapsulator is
        // printed raw by %c.
        builder.append(String.format("CSV\n\n\tDelimiter: %s\n\tEncapsulator: %c\n\tEscape control characters: %b\n\tLeave null fields empty: %b\n\tAdd column headers: %b\n", StringEscapeUtils.escapeJava(Character.toString(delimiter)), encapsulator, escapeControlChars, exportNullAsEmpty, addColumnHeaders));
        builder.append("\nSelected fields:\n");

        // One tab-indented line per selected field; an empty list leaves only the heading.
        selectedFields.forEach((Consumer<String>) s -> {
            builder.append("\t");
            builder.append(s);
            builder.append("\n");
        });
    }

    public CsvFormat(ManagedPropertyStore store) {

        // Every setting below is read from this sub-node; only the empty-field strategy also falls
        // back to the parent store.
        properties = store.subNode("CsvOptions");

        try {
            // This key is read from the sub-node, falling back to the parent store. An index outside
            // the enum, or any read failure, keeps MAKE_NULL.
            emptyFieldStrategy = DisplayMode.values()[properties.getInteger("emptyFieldImportStrategy", store.getInteger("emptyFieldImportStrategy", emptyFieldStrategy.ordinal()))];
        } catch(Exception ignored) {}

        // Each getter gets the current value as its default, so a missing key keeps the
        // initialiser's value.
        delimiter = properties.getChar("delimiter", delimiter);
        encapsulator = properties.getChar("encapsulator", encapsulator);

        escapeControlChars = properties.getBoolean("isEscapeControlChars", escapeControlChars);

        exportNullAsEmpty = properties.getBoolean("exportNullFieldsAsEmptyStrings", exportNullAsEmpty);
        addColumnHeaders = properties.getBoolean("isAddColHeaders", addColumnHeaders);

        noArrays = properties.getBoolean("noArrays", noArrays);
        noNestedFields = properties.getBoolean("noNestedFields", noNestedFields);

        noHeader = properties.getBoolean("noHeader", noHeader);
        parseError = properties.getBoolean("parseError", parseError);
        trimLeadingSpaces = properties.getBoolean("trimLeadingSpaces", trimLeadingSpaces);
        trimTrailingSpaces = properties.getBoolean("trimTrailingSpaces", trimTrailingSpaces);
        unixLineEndings = properties.getBoolean("isUnixLF", unixLineEndings);
    }

    /**
     * Leaves all settings at their initialisers, with no store.
     */
    public CsvFormat() {
    }

    /**
     * Copies every setting but not the store, so save() on the copy writes nothing. Lists and
     * arrays get new containers holding the same elements, so adding to or replacing entries in
     * the copy leaves the source unchanged; null stays null.
     */
    public CsvFormat(CsvFormat other) {

        this.emptyFieldStrategy = other.emptyFieldStrategy;

        this.delimiter = other.delimiter;
        this.encapsulator = other.encapsulator;

        this.escapeControlChars = other.escapeControlChars;
        this.exportNullAsEmpty = other.exportNullAsEmpty;
        this.addColumnHeaders = other.addColumnHeaders;

        this.selectedFields = other.selectedFields != null ? new ArrayList<>(other.selectedFields) : null;

        this.noArrays = other.noArrays;
        this.noNestedFields = other.noNestedFields;

        this.arrayFlags = other.arrayFlags != null ? Arrays.copyOf(other.arrayFlags, other.arrayFlags.length) : null;
        this.nestedFlags = other.nestedFlags != null ? Arrays.copyOf(other.nestedFlags, other.nestedFlags.length) : null;
        this.fieldTypes = other.fieldTypes != null ? Arrays.copyOf(other.fieldTypes, other.fieldTypes.length) : null;

        this.noHeader = other.noHeader;
        this.skipLines = other.skipLines;
        this.headerNames = other.headerNames != null ? new ArrayList(other.headerNames) : null;
        this.fieldNames = other.fieldNames != null ? new ArrayList(other.fieldNames) : null;
        this.parseError = other.parseError;
        this.trimLeadingSpaces = other.trimLeadingSpaces;
        this.trimTrailingSpaces = other.trimTrailingSpaces;
        this.unixLineEndings = other.unixLineEndings;

    }

    /**
     * skipLines, the field lists and the flag arrays are not among the stored keys.
     */
    public void save() {

        if (properties == null) {
            return;
        }

        // Written only to the sub-node, which the constructor reads before the parent store.
        properties.setProperty("emptyFieldImportStrategy", emptyFieldStrategy.ordinal());

        properties.setProperty("delimiter", delimiter);
        properties.setProperty("encapsulator", encapsulator);

        properties.setProperty("isEscapeControlChars", escapeControlChars);

        properties.setProperty("exportNullFieldsAsEmptyStrings", exportNullAsEmpty);
        properties.setProperty("isAddColHeaders", addColumnHeaders);

        properties.setProperty("noArrays", noArrays);
        properties.setProperty("noNestedFields", noNestedFields);

        properties.setProperty("noHeader", noHeader);
        properties.setProperty("parseError", parseError);
        properties.setProperty("trimLeadingSpaces", trimLeadingSpaces);
        properties.setProperty("trimTrailingSpaces", trimTrailingSpaces);
        properties.setProperty("isUnixLF", unixLineEndings);
    }

    @Override
    public void appendTo(StringBuilder builder) {

        // "Detect arrays" and "Infer document structure" print the negations of noArrays and
        // noNestedFields, so both read true by default.
        builder.append(String.format("CSV Format\n\tDelimiter: %s\n\tEncapsulator: %c\n\tEscape control characters: %b\n\tHandle empty fields: %s\n\tDetect arrays: %b\n\tInfer document structure: %b\n\tTrim leading spaces: %b\n\tTrim trailing spaces: %b\n\tSkip first <n> lines: %d", StringEscapeUtils.escapeJava(Character.toString(delimiter)), encapsulator, escapeControlChars, emptyFieldStrategy.getDescription(), !noArrays, !noNestedFields, trimLeadingSpaces, trimTrailingSpaces, skipLines));
        builder.append("\n");
    }
}
