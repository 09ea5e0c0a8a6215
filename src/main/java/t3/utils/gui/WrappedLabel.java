package t3.utils.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import t3.utils.swt.LayoutDataBuilder;

/**
 * A label whose text wraps at a given width and that spans a whole row of its grid.
 */
public class WrappedLabel {

	private WrappedLabel() {
	}

	public static Label create(Composite parent, String text, int width) {
		Label label = new Label(parent, SWT.WRAP);
		label.setText(text);
		// Spans every column of a GridLayout parent, so the label takes a whole row; any other
		// layout counts as one column.
		int columns = parent.getLayout() instanceof GridLayout ? ((GridLayout) parent.getLayout()).numColumns : 1;
		// The width hint is where the text wraps; without it, a wrapping label asks for one long
		// line.
		label.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.BEGINNING)
				.span(columns, 1).hint(width, SWT.DEFAULT).grab(true, false).create());
		return label;
	}
}
