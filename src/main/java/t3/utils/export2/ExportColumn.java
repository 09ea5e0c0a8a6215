package t3.utils.export2;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import t3.utils.doctree.TypeCounts;
import t3.veltavio.schema.ColumnType;

/**
 * The SQL column a scanned document field is exported to: its name and type, both editable in the
 * SQL export page, and the distribution of value types the schema scan found for the field.
 */
public class ExportColumn
{
    public final DocumentField field;

    public String name;

    public ColumnType columnType;

    public ExportColumn(DocumentField field)
    {
        this.field = field;
        this.name = field.getName();
        // Uses the type with the highest scan count, e.g. 90 INT32 against 10 STRING picks INT32.
        // Ties go to the first entry in map order. Without counts, the field's own type is used.
        FieldType mostCommon = field.findExtension(TypeCounts.class)
            .flatMap(tc -> tc.counts.entrySet().stream().max(Map.Entry.comparingByValue()).map(Map.Entry::getKey))
            .orElse(field.getType());
        // Null only when neither the counts nor the field give a type; TEXT is used then.
        this.columnType = mostCommon == null
            ? ColumnType.TEXT
            : ColumnType.getRecommendedSqlTypeForFieldType(mostCommon);
    }

    /**
     * Value types seen for the field with their counts, the most frequent first.
     */
    public List<Map.Entry<String, Double>> getTypeDistribution()
    {
        // Counts become doubles and types become their String.valueOf. A field without counts
        // gives an empty list.
        return field.findExtension(TypeCounts.class)
            .map(tc -> tc.counts.entrySet().stream()
                .sorted(Map.Entry.<FieldType, Long>comparingByValue().reversed())
                .map(e -> (Map.Entry<String, Double>) new AbstractMap.SimpleImmutableEntry<>(String.valueOf(e.getKey()), e.getValue().doubleValue()))
                .collect(Collectors.toList()))
            .orElse(Collections.emptyList());
    }
}
