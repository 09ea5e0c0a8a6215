package app.schema.view;

import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

import app.utils.document.FieldType;
import fieldstats.FieldName;
import fieldstats.DocumentField;
import fieldstats.RootDocument;
import fieldstats.ValueStatistics;
import t3.schema.fieldstats.charts.GroupChart;

/**
 * Describes a schema item as rows of key and value; a row without a key is an entry of the list
 * above it. The subclasses lay the rows out as a grid, as labels or as text.
 */
abstract class RowBuilder
{
    private final NumberFormat percent = NumberFormat.getPercentInstance();
    private final NumberFormat number = NumberFormat.getNumberInstance();
    
    
    RowBuilder()
    {
        // Shares show two decimals, e.g. 0.1234 as 12.34%.
        percent.setMinimumFractionDigits(2);
        percent.setMaximumFractionDigits(2);
    }
    
    
    protected abstract void addRow(String key, String value, String tooltip);
    
    
    public RowBuilder describeDocument(FieldName doc, RootDocument root)
    {
        // The root stands for the whole collection, so it gets the collection name and document
        // count instead of field rows.
        if (doc.isRoot())
        {
            addRow("Collection", root.getDatabase() + "." + root.getCollection(), null);
            addRow("Documents analysed", number.format(doc.getCount()), null);
            return this;
        }
        addRow("Field", doc.getPath(), null);
        addRow("Occurrences", number.format(doc.getCount()), null);
        addRow("Global probability", percent.format(doc.getGlobalProbability()), null);
        // For a top-level field the parent is the root, so this row is left out.
        if (!doc.getParent().isRoot())
            addRow("Probability inside parent", percent.format(doc.getParentProbability()), null);
        addRow("Types", number.format(doc.getFields().size()), null);
        // Each type becomes a keyless row under the Types count.
        for (DocumentField field : doc.getFields())
            addRow(null, field.getTypeName() + ": " + percent.format(field.getProbability()), null);
        return this;
    }
    
    
    public RowBuilder describeFieldDetails(DocumentField field, FieldName doc)
    {
        addRow("Field", doc.getPath(), null);
        addRow("Type", field.getTypeName(), null);
        addRow("Occurrences", number.format(field.getCount()), null);
        addRow("Probability of this type", percent.format(field.getProbability()), "Share of the field's occurrences that have this type");
        // The type's share within the field times the field's share of all documents, e.g. 50% of
        // 40% gives 20%.
        addRow("Global probability", percent.format(field.getProbability() * doc.getGlobalProbability()), "Share of all documents that have the field with this type");
        // a reopened report holds the range of the numbers but not the values
        ValueStatistics stats = field.getStatistics();
        if (!field.isDistributed() && stats.getMinValue() <= stats.getMaxValue())
            describeRange(field);
        return this;
    }
    
    
    private void describeRange(DocumentField field)
    {
        Format values = valueFormat(field);
        addRow("Minimum", values.format(field.getStatistics().getMinValue()), null);
        addRow("Maximum", values.format(field.getStatistics().getMaxValue()), null);
    }
    
    
    /** Dates are sampled as their time in milliseconds and shown as dates; other values as numbers. */
    private Format valueFormat(DocumentField field)
    {
        return field.getType() == FieldType.DATE ? DateFormat.getDateTimeInstance() : number;
    }
    
    
    /**
     * The details, then what the sampled values show: their range and average if numeric, and
     * the most frequent ones.
     */
    public RowBuilder describeFieldSummary(DocumentField field, FieldName doc)
    {
        describeFieldDetails(field, doc);
        ValueStatistics stats = field.getStatistics();
        addRow("Values sampled", number.format(stats.getValueCount()), null);
        boolean dates = field.getType() == FieldType.DATE;
        Format values = valueFormat(field);
        // A histogram is present only for numeric values, so range, average and zero count are
        // shown only then.
        if (stats.getHistogram(10).isPresent())
        {
            describeRange(field);
            addRow("Average", values.format(stats.getAverage()), null);
            addRow("Zero values", number.format(stats.getZeroCount()), null);
        }
        List<Map.Entry<String, Double>> top = stats.getTopValues(5);
        if (!top.isEmpty())
        {
            addRow("Most frequent values", "", null);
            for (Map.Entry<String, Double> value : top)
                addRow(null, (dates ? values.format(Long.valueOf(value.getKey())) : value.getKey()) + " (" + number.format(value.getValue()) + ")", null);
        }
        return this;
    }
    
    
    /**
     * One row per group of the chart: its count and share.
     */
    public RowBuilder describeChart(DocumentField field, GroupChart chart)
    {
        // A total of zero counts as 1, so shares come out as 0% instead of NaN; e.g. 3 of 12 shows
        // "3 (25.00%)".
        long total = Math.max(1, chart.getTotal());
        for (Map.Entry<String, Long> group : chart.getGroups().entrySet())
            addRow(group.getKey(), number.format(group.getValue()) + " (" + percent.format((double) group.getValue() / total) + ")", null);
        return this;
    }
}
