package t3.compare.config;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;

/**
 * A double-click below the last compare field row adds a new row.
 */
class CompareFieldsMouseListener extends MouseAdapter {
	final ComparisonConfigDialog dialog;

	CompareFieldsMouseListener(ComparisonConfigDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void mouseDoubleClick(MouseEvent e) {
		// getItem returns null when no row is under the point, so double-clicking an existing row
		// adds nothing.
		if (dialog.compareFieldsTable.isEnabled() && dialog.compareFieldsTable.getItem(new Point(e.x, e.y)) == null) {
			dialog.addCompareField();
		}
	}
}
