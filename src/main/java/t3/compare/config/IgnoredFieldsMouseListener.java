package t3.compare.config;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;

/**
 * A double-click below the last ignored field row adds a new row.
 */
class IgnoredFieldsMouseListener extends MouseAdapter {
	final ComparisonConfigDialog dialog;

	IgnoredFieldsMouseListener(ComparisonConfigDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void mouseDoubleClick(MouseEvent e) {
		// getItem returns null for a point on no row, so double-clicking a row adds nothing; a
		// disabled table adds nothing either.
		if (dialog.ignoredFieldsTable.isEnabled() && dialog.ignoredFieldsTable.getItem(new Point(e.x, e.y)) == null) {
			dialog.addIgnoredField();
		}
	}
}
