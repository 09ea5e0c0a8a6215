package t3.schema.fieldstats.charts;

import java.util.List;
import java.util.Map;

/**
 * The most frequent values of a field with how often each was seen; drawn as bars.
 */
public class ValueChart extends TitledChart {
	/**
	 * Keys are the shown values and the doubles are their counts; the list order is the order of
	 * the bars.
	 */
	private final List<Map.Entry<String, Double>> values;

	public ValueChart(String title, List<Map.Entry<String, Double>> values) {
		super(title);
		this.values = values;
	}

	public List<Map.Entry<String, Double>> getValues() {
		return values;
	}

	@Override
	public void accept(ChartSink sink) {
		sink.visitValue(this);
	}
}
