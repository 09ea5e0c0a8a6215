package t3.schema.fieldstats.charts;

import java.util.List;

import fieldstats.Bin;

/**
 * Counts of values along an ordered axis, such as dates over time; drawn as a line whose points
 * are the bin midpoints, labelled by the given formatter.
 */
public class SeriesChart extends TitledChart {
	private final List<Bin> points;
	private final java.util.function.DoubleFunction<String> labels;

	public SeriesChart(String title, List<Bin> points, java.util.function.DoubleFunction<String> labels) {
		super(title);
		this.points = points;
		// The formatter turns an x value, a bin midpoint, into the axis label, such as a date for
		// points over time.
		this.labels = labels;
	}

	public List<Bin> getPoints() {
		return points;
	}

	public String labelOf(double x) {
		// Called once per point with its bin midpoint.
		return labels.apply(x);
	}

	@Override
	public void accept(ChartSink sink) {
		sink.visitSeries(this);
	}
}
