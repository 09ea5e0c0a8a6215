package t3.schema.fieldstats.charts;

/**
 * Receives the chart descriptions of a field, one call per chart.
 */
public interface ChartSink {
	/**
	 * Reached only by a chart whose class does not override accept.
	 */
	void visitTitled(TitledChart chart);

	void visitGroup(GroupChart chart);

	void visitValue(ValueChart chart);

	void visitDistribution(DistributionChart chart);

	void visitSeries(SeriesChart chart);
}
