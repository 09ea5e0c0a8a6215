/*
 * Fills the target prompt's area with the GC's background, then draws a dashed dark-gray rounded
 * frame inset by r on every side.
 */
package app.comparison;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Point;

import t3.utils.swt.SwtUtils;

/**
 * Paints a dashed rounded frame around the target prompt.
 */
class TargetPaintListener implements PaintListener {
	final ComparisonTab owner;

	TargetPaintListener(ComparisonTab ComparisonTab) {
		
		owner = ComparisonTab;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.PaintListener#paintControl(org.eclipse.swt.events.PaintEvent)
	 */
	@Override
	public void paintControl(PaintEvent e) {
		Point p = owner.targetPrompt.getSize();
		int r = SwtUtils.scale(3);
		e.gc.setLineStyle(SWT.LINE_DASH);
		e.gc.setForeground(owner.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		e.gc.fillRectangle(0, 0, p.x, p.y);
		// If scale returns 3 and the prompt is 100x40, the frame starts at (3,3), is 93 wide and
		// 33 high, and has corners 6 across.
		e.gc.drawRoundRectangle(r, r, p.x - 2 * r - 1, p.y - 2 * r - 1, 2 * r, 2 * r);
	}
}
