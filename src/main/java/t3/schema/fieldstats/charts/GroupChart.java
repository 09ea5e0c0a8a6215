package t3.schema.fieldstats.charts;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shares of a whole split into named groups, such as true and false values; drawn as a pie.
 */
public class GroupChart extends TitledChart {
	private final Map<String, Long> groups = new LinkedHashMap<>();

	public GroupChart(String title) {
		super(title);
	}

	public GroupChart add(String group, long count) {
		// A repeated group adds to its count: add("true", 3).add("true", 2) leaves true at 5.
		// Groups keep the order of their first add.
		groups.merge(group, count, Long::sum);
		return this;
	}

	public Map<String, Long> getGroups() {
		// The live map is returned, not a copy.
		return groups;
	}

	public long getTotal() {
		return groups.values().stream().mapToLong(Long::longValue).sum();
	}

	@Override
	public void accept(ChartSink sink) {
		sink.visitGroup(this);
	}
}
