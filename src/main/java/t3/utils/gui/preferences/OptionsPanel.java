/*
 * Lays out a field list that takes all spare space, beside a column of four buttons, each wired to
 * a selection adapter. The adapters for the first three buttons get this panel, and the last gets
 * the editor panel directly.
 */
package t3.utils.gui.preferences;

import java.util.List;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * The field list of an {@link EditorPanel} with buttons to check all, uncheck all, refresh and
 * reload it.
 */
class OptionsPanel extends Composite {

	final EditorPanel editorPanel;

	OptionsPanel(Composite parent, Supplier<List<?>> fields) {
		super(parent, SWT.NONE);
		setLayout(new GridLayout(2, false));
		editorPanel = new EditorPanel(this, fields);
		editorPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		Composite buttons = new Composite(this, SWT.NONE);
		buttons.setLayout(new GridLayout(1, true));
		// Aligned to the top and not grabbing space, the button column stays as narrow as its
		// widest button.
		buttons.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		button(buttons, "Check All").addSelectionListener(new CheckAdapter(this));
		button(buttons, "Uncheck All").addSelectionListener(new UncheckAdapter(this));
		button(buttons, "Refresh").addSelectionListener(new RefreshAdapter(this));
		button(buttons, "Reload").addSelectionListener(new ReloadAdapter(editorPanel));
	}

	private static Button button(Composite parent, String text) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		// Filling the cell width makes every button as wide as the column.
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return button;
	}
}
