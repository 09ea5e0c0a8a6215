/*
 * Adds type-ahead to a control by attaching a key-down listener that gets the values and their
 * lowercased copies.
 */
package app.utils.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;

@SuppressWarnings("javadoc")
public class TextProposalAdapter {

	public TextProposalAdapter(Control control, ControlAccessor accessor, String[] values) {
		int size = values.length;
		String[] lowerValues = new String[size];
		for(int i = 0; i < size; ++i) {
			// Lowercasing uses the default locale and keeps the same indexes as values.
			lowerValues[i] = values[i].toLowerCase();
		}
		control.addListener(SWT.KeyDown, new TypeAheadListener(this, accessor, control, size, lowerValues, values));
	}
	
}
