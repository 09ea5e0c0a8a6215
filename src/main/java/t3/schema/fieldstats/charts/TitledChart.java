package t3.schema.fieldstats.charts;

/**
 * A chart description with a title; the subclasses carry the data of each kind of chart.
 */
public abstract class TitledChart {
	private final String title;

	protected TitledChart(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Subclasses override this to reach their own visit method.
	 */
	public void accept(ChartSink sink) {
		sink.visitTitled(this);
	}
}
