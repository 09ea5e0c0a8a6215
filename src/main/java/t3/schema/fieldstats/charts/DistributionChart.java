package t3.schema.fieldstats.charts;

import java.util.List;

import fieldstats.Bin;

/**
 * How the numeric values of a field spread over their range, as histogram bins.
 */
public class DistributionChart extends TitledChart {
	private final List<Bin> bins;

	public DistributionChart(String title, List<Bin> bins) {
		super(title);
		// The list is kept as given, not copied, so later changes to it show in the chart.
		this.bins = bins;
	}

	public List<Bin> getBins() {
		return bins;
	}

	@Override
	public void accept(ChartSink sink) {
		sink.visitDistribution(this);
	}
}
