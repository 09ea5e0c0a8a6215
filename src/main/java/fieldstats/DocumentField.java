package fieldstats;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import app.utils.document.FieldType;
import t3.schema.fieldstats.charts.ChartSink;
import t3.schema.fieldstats.charts.DistributionChart;
import t3.schema.fieldstats.charts.GroupChart;
import t3.schema.fieldstats.charts.SeriesChart;
import t3.schema.fieldstats.charts.ValueChart;

/**
 * The values of one type found under a field name, e.g. the Int32 values of "age".
 */
public class DocumentField extends DocumentItem {

	private final FieldType type;
	private final ValueStatistics statistics = new ValueStatistics();

	public DocumentField(FieldName document, FieldType type) {
		super(document);
		this.type = type;
	}

	public FieldName getFieldName() {
		return (FieldName) parent;
	}

	public FieldType getType() {
		return type;
	}

	public String getTypeName() {
		return type.toString();
	}

	@Override
	public String getName() {
		return getTypeName();
	}

	/**
	 * Share of the documents holding the field name whose value has this type.
	 */
	public double getProbability() {
		// parent is the FieldName; when its count is 0 the share is 0, not NaN.
		return ratio(count, parent.getCount());
	}

	public ValueStatistics getStatistics() {
		return statistics;
	}

	/**
	 * True once values were sampled, so that their distribution can be shown.
	 */
	public boolean isDistributed() {
		return statistics.getValueCount() > 0;
	}

	@Override
	public boolean hasChildren() {
		return false;
	}

	@Override
	void computeStats(long documentCount) {
		// Only this type's own share; subclasses with children set theirs after calling this.
		globalProbability = ratio(count, documentCount);
	}

	/**
	 * Hands the charts of the sampled values to the sink: true and false shares of a boolean,
	 * dates over time, the spread of numbers, else the most frequent values.
	 */
	public void visit(ChartSink sink) {
		// No chart at all when nothing was sampled.
		if (!isDistributed()) {
			return;
		}
		// Fetched before the branches because both the boolean chart and the fallback chart use
		// it.
		List<Map.Entry<String, Double>> top = statistics.getTopValues(10);
		if (type == FieldType.BOOLEAN) {
			GroupChart chart = new GroupChart("True and false values");
			// Counts come as doubles and are truncated to whole numbers for the chart.
			top.forEach(value -> chart.add(value.getKey(), value.getValue().longValue()));
			chart.accept(sink);
			return;
		}
		// Without a histogram of 20 bins, the most frequent values are charted instead.
		Optional<List<Bin>> histogram = statistics.getHistogram(20);
		if (histogram.isPresent() && type == FieldType.DATE) {
			DateFormat format = DateFormat.getDateInstance();
			// Dates are sampled as milliseconds, so each bin position is turned back into a Date
			// for its label.
			new SeriesChart("Values over time", histogram.get(), x -> format.format(new Date((long) x))).accept(sink);
		} else if (histogram.isPresent()) {
			new DistributionChart("Value distribution", histogram.get()).accept(sink);
		} else {
			new ValueChart("Most frequent values", top).accept(sink);
		}
	}
}
