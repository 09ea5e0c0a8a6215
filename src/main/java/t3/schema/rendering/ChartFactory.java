/*
 * Turns schema-analysis results into JavaFX chart nodes: a pie of the types a field name was seen
 * with, bars of how often an object's fields or an array's positions occur, and a pie, bar or line
 * chart for each chart description. Every build method returns Optional.empty() when there is
 * nothing to draw, so callers can leave the chart out instead of showing an empty one. The
 * TitledChart overload picks the typed overload by instanceof. The bar charts share bars(), and
 * every chart goes through size(), which applies the width and height given to the constructor.
 */
package t3.schema.rendering;

import java.text.NumberFormat;
import java.util.Map;
import java.util.Optional;

import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.PieChart;
import javafx.scene.chart.XYChart;
import javafx.scene.layout.Region;

import fieldstats.ArrayField;
import fieldstats.Bin;
import fieldstats.FieldName;
import fieldstats.DocumentField;
import fieldstats.ObjectScope;
import t3.schema.fieldstats.charts.DistributionChart;
import t3.schema.fieldstats.charts.GroupChart;
import t3.schema.fieldstats.charts.SeriesChart;
import t3.schema.fieldstats.charts.TitledChart;
import t3.schema.fieldstats.charts.ValueChart;

/**
 * Draws the JavaFX charts of a schema analysis: the type shares of a field, the presence of the
 * fields of an object or array, and each chart description of a field's values.
 */
public class ChartFactory {
	/**
	 * Minimum width set on each chart region by size().
	 */
	private final double minWidth;
	/**
	 * Preferred height set on each chart region by size().
	 */
	private final double height;

	public ChartFactory(double minWidth, double height) {
		this.minWidth = minWidth;
		this.height = height;
	}

	/** The title of the type chart of a field name, empty for the root document. */
	public static Optional<String> titleOf(FieldName doc) {
		// A root name, or a name with no recorded types, gets no title; build(FieldName) uses this
		// same test, so both cases also mean no pie.
		if (doc.isRoot() || doc.getFields().isEmpty()) {
			return Optional.empty();
		}
		return Optional.of("Types of '" + doc.getName() + "'");
	}

	/** A pie of the shares of the types a field name was found with. */
	public Optional<Region> build(FieldName doc) {
		// Reuses titleOf as the gate, so the title rule and the chart rule cannot drift apart.
		if (!titleOf(doc).isPresent()) {
			return Optional.empty();
		}
		PieChart pie = new PieChart();
		NumberFormat percent = percentFormat();
		// Each type becomes one slice whose size is its raw count, which PieChart scales against
		// the sum of all counts; the label adds the share from percentFormat, e.g. probability
		// 0.125 gives "12.5%" in an English locale.
		for (DocumentField field : doc.getFields()) {
			pie.getData().add(new PieChart.Data(field.getTypeName() + " " + percent.format(field.getProbability()),
					field.getCount()));
		}
		return Optional.of(size(pie));
	}

	/** Bars of how often each field of an object, or each element type of an array, occurs. */
	public Optional<Region> build(DocumentField field) {
		// One bar per child field, with height getParentProbability() * 100, e.g. 0.75 gives a bar
		// of 75 on the "% of the objects" axis; an object with no fields yields no chart.
		if (field instanceof ObjectScope) {
			ObjectScope scope = (ObjectScope) field;
			if (scope.getFields().isEmpty()) {
				return Optional.empty();
			}
			XYChart.Series<String, Number> series = new XYChart.Series<>();
			for (FieldName child : scope.getFields()) {
				series.getData().add(new XYChart.Data<>(child.getName(), child.getParentProbability() * 100));
			}
			return Optional.of(bars("Fields of the object", "% of the objects", series));
		}
		// Must come before the plain ArrayField branch, which would otherwise take this case and
		// draw per-position bars.
		if (field instanceof ArrayField && ((ArrayField) field).getEntries().contains(((ArrayField) field).getElement())) {
			// the elements were omitted: the types they had
			return build(((ArrayField) field).getElement());
		}
		// One bar per entry, scaled to percent as for objects; unlike the object case there is no
		// empty check, so an array with no entries still gives a bar chart, just without bars.
		if (field instanceof ArrayField) {
			XYChart.Series<String, Number> series = new XYChart.Series<>();
			for (FieldName entry : ((ArrayField) field).getEntries()) {
				series.getData().add(new XYChart.Data<>(entry.getName(), entry.getParentProbability() * 100));
			}
			return Optional.of(bars("Positions of the array", "% of the arrays", series));
		}
		// Any other field kind has no chart.
		return Optional.empty();
	}

	/**
	 * Tests the known description types in this order and hands off to the first match; any other
	 * TitledChart subclass gets no chart.
	 */
	public Optional<Region> build(TitledChart chart) {
		if (chart instanceof GroupChart) {
			return build((GroupChart) chart);
		}
		if (chart instanceof ValueChart) {
			return build((ValueChart) chart);
		}
		if (chart instanceof DistributionChart) {
			return build((DistributionChart) chart);
		}
		if (chart instanceof SeriesChart) {
			return build((SeriesChart) chart);
		}
		return Optional.empty();
	}

	public Optional<Region> build(GroupChart chart) {
		// No groups means no pie.
		if (chart.getGroups().isEmpty()) {
			return Optional.empty();
		}
		PieChart pie = new PieChart();
		// Each group name becomes a slice sized by its count.
		for (Map.Entry<String, Long> group : chart.getGroups().entrySet()) {
			pie.getData().add(new PieChart.Data(group.getKey(), group.getValue()));
		}
		return Optional.of(size(pie));
	}

	public Optional<Region> build(ValueChart chart) {
		// Entries keep their list order as the bar order; each key is a category and its value the
		// bar height.
		if (chart.getValues().isEmpty()) {
			return Optional.empty();
		}
		XYChart.Series<String, Number> series = new XYChart.Series<>();
		for (Map.Entry<String, Double> value : chart.getValues()) {
			series.getData().add(new XYChart.Data<>(value.getKey(), value.getValue()));
		}
		return Optional.of(bars("Value", "Count", series));
	}

	public Optional<Region> build(DistributionChart chart) {
		if (chart.getBins().isEmpty()) {
			return Optional.empty();
		}
		// Default-locale formatting turns each bin midpoint into a category label, e.g. 2.5 gives
		// "2.5" and 1500 gives "1,500" in an English locale.
		NumberFormat number = NumberFormat.getNumberInstance();
		XYChart.Series<String, Number> series = new XYChart.Series<>();
		for (Bin bin : chart.getBins()) {
			series.getData().add(new XYChart.Data<>(number.format(bin.getMidpoint()), bin.getCount()));
		}
		return Optional.of(bars("Value", "Count", series));
	}

	public Optional<Region> build(SeriesChart chart) {
		if (chart.getPoints().isEmpty()) {
			return Optional.empty();
		}
		XYChart.Series<String, Number> series = new XYChart.Series<>();
		for (Bin bin : chart.getPoints()) {
			// Labels come from chart.labelOf rather than a number format; the counts are joined as
			// a line over a category axis, with the legend hidden since there is only one series.
			series.getData().add(new XYChart.Data<>(chart.labelOf(bin.getMidpoint()), bin.getCount()));
		}
		LineChart<String, Number> line = new LineChart<>(new CategoryAxis(), new NumberAxis());
		line.setLegendVisible(false);
		line.getData().add(series);
		return Optional.of(size(line));
	}

	/**
	 * Builds labelled category and number axes for one series; the legend is hidden because a
	 * single series needs none.
	 */
	private Region bars(String xLabel, String yLabel, XYChart.Series<String, Number> series) {
		CategoryAxis x = new CategoryAxis();
		x.setLabel(xLabel);
		NumberAxis y = new NumberAxis();
		y.setLabel(yLabel);
		BarChart<String, Number> bars = new BarChart<>(x, y);
		bars.setLegendVisible(false);
		bars.getData().add(series);
		return size(bars);
	}

	/**
	 * Sets the minimum width and preferred height and returns the same node, so callers can wrap
	 * the result directly.
	 */
	private Region size(Region chart) {
		chart.setMinWidth(minWidth);
		chart.setPrefHeight(height);
		return chart;
	}

	/**
	 * A percent formatter multiplies by 100 when formatting; it is capped here at two fraction
	 * digits, so 0.33333 gives "33.33%".
	 */
	private static NumberFormat percentFormat() {
		NumberFormat format = NumberFormat.getPercentInstance();
		format.setMaximumFractionDigits(2);
		return format;
	}
}
