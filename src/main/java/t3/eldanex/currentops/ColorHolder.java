package t3.eldanex.currentops;

import org.eclipse.swt.graphics.Color;

import app.utils.document.ColorProvider;

/**
 * Returns the Color fixed at construction through the ColorProvider interface, and also holds a
 * reference to its panel.
 */
class ColorHolder implements ColorProvider {
	final CurrentOpsPanel panel;
	final Color color;

	ColorHolder(CurrentOpsPanel panel, Color color) {
		this.panel = panel;
		this.color = color;
	}

	@Override
	public Color getColor() {
		return this.color;
	}
}
