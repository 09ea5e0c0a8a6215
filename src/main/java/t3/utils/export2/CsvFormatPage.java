/*
 * Builds the wizard page where CSV export options are chosen, all held in one CsvFormat built from
 * the page settings. Each widget starts from that object and gets a listener that writes its
 * changes back into it, so the object tracks the UI while the page is open. The options are
 * persisted only when the wizard moves past the page through tryAdvance.
 */
package t3.utils.export2;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import t3.utils.export.conflict.CsvFormat;
import t3.utils.gui.wizard.BasePage;
import t3.utils.executable.ManagedPropertyStore;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public class CsvFormatPage extends BasePage {

	final CsvFormat options;

	public CsvFormatPage(ManagedPropertyStore settings) {
		super("Choose CSV format options", settings);
		// Built from the page settings, so the controls below start from whatever values those
		// settings yield.
		this.options = new CsvFormat(getSettings());
	}

	@Override
	protected GridLayoutBuilder createLayout() {
		return GridLayoutBuilder.fillDefaults().margins(10, 10);
	}

	@Override
	protected void createContent(Composite container) {
		//-----------------------------------------------------------------------
		Group group = new Group(container, SWT.SHADOW_NONE);
		group.setText("Choose delimiters");
		group.setLayoutData(LayoutDataBuilder.fillDefaults().align(4, 4).grab(true, false).create());
		group.setLayout(GridLayoutBuilder.fillDefaults().numColumns(2).equalWidth(false).spacing(20, 5).create());

		// The two arrays are parallel: index i pairs a delimiter character with its label. The
		// assert checks only that the lengths match, and only when assertions are enabled.
		char[] delimiters = { ',', ';', '\t', ' ', '.', '&', '-', '/' };
		// The ampersand is doubled because SWT treats a single & in button text as a mnemonic
		// marker.
		String[] delimiterNames = { "Comma (,)", "Semicolon (;)", "TAB (\\t)", "Space ( )", "Dot (.)", "Ampersand (&&)", "Dash (-)", "Slash (/)" };
		assert (delimiters.length == delimiterNames.length);

		// Stays true unless the current delimiter matches a listed one. For example, a stored '|'
		// matches none, so the Other radio is selected and its field shows "|".
		boolean unlisted = true;
		for (int i = 0; i < delimiters.length; i++) {
			Button radio = new Button(group, SWT.RADIO);
			radio.setLayoutData(LayoutDataBuilder.swtDefaults().grab(false, true).align(SWT.LEFT, 4).create());
			radio.setText(delimiterNames[i]);

			char selection = delimiters[i];
			radio.addSelectionListener(new DelimiterSelectionListener(this, radio, selection));

			// "Select" if this is the current (possibly recently loaded) delimiter
			if (options.delimiter == selection) {
				radio.setSelection(true);
				unlisted = false;
			}
		}

		// Other delimiter
		Button otherRadio = new Button(group, SWT.RADIO);
		otherRadio.setText("Other:");
		otherRadio.setLayoutData(LayoutDataBuilder.swtDefaults().grab(false, true).align(SWT.LEFT, 4).create());

		Text otherDelimTextField = new Text(group, SWT.BORDER);
		otherDelimTextField.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT, SWT.CENTER).grab(false, false).create());
		// Limited to one character because only a single delimiter character is stored.
		otherDelimTextField.setTextLimit(1);

		if (unlisted) {
			otherRadio.setSelection(true);
			otherDelimTextField.setText(String.valueOf(options.delimiter));
		}

		// The listeners are attached after the initial setText, so filling the field from the
		// loaded options fires no modify event into the listener.
		otherDelimTextField.addModifyListener(new CsvFormatOtherDelimiterListener(this, otherRadio, otherDelimTextField));
		otherRadio.addSelectionListener(new OtherRadioSelectionListener(this, otherDelimTextField, otherRadio));

		//-----------------------------------------------------------------------
		Composite encapsulator = new Composite(container, SWT.NONE);
		encapsulator.setLayout(GridLayoutBuilder.fillDefaults().margins(0, 0).numColumns(2).create());

		new Label(encapsulator, SWT.NONE).setText("Encapsulate complex values with:");

		Text encapText = new Text(encapsulator, SWT.BORDER);
		encapText.setTextLimit(1);
		encapText.setText(String.valueOf(options.encapsulator));
		encapText.setLayoutData(LayoutDataBuilder.fillDefaults().hint(50, SWT.DEFAULT).create());
		encapText.addModifyListener(new EncapsulatorListener(this, encapText));

		// Combo: line endings
		Composite lineEndings = new Composite(container, SWT.NONE);
		lineEndings.setLayout(GridLayoutBuilder.fillDefaults().margins(0, 0).numColumns(2).create());

		new Label(lineEndings, SWT.NONE).setText("Record Separator:");
		Combo lineCombo = new Combo(lineEndings, SWT.DROP_DOWN | SWT.READ_ONLY);
		lineCombo.setItems(new String[] { "Unix (\\n)", "Windows (\\r\\n)" });
		// Index 0 is the Unix entry and index 1 the Windows entry, matching the item order set
		// above.
		lineCombo.select(options.unixLineEndings ? 0 : 1);
		lineCombo.setLayoutData(LayoutDataBuilder.fillDefaults().create());
		lineCombo.addSelectionListener(new LineEndingSelectionListener(this, lineCombo));

		//-----------------------------------------------------------------------
		Button escapeButton = new Button(container, SWT.CHECK);
		escapeButton.setText("Escape control characters in strings (with \\)");
		escapeButton.setSelection(options.escapeControlChars);
		escapeButton.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> options.escapeControlChars = escapeButton.getSelection()));

		Button nullsButton = new Button(container, SWT.CHECK);
		nullsButton.setText("Leave null fields empty");
		nullsButton.setSelection(options.exportNullAsEmpty);
		nullsButton.addSelectionListener(new NullsSelectionListener(this, nullsButton));

		// Export column labels
		Button labelsButton = new Button(container, SWT.CHECK);
		labelsButton.setText("Add column headers");
		labelsButton.setSelection(options.addColumnHeaders);
		labelsButton.addSelectionListener(new HeadersSelectionListener(this, labelsButton));

		// The page is complete at once, since every control starts from a value already in the
		// options.
		setPageComplete(true);
	}

	public CsvFormat getOptions() {
		return options;
	}

	@Override
	public boolean tryAdvance() {
		boolean advance = super.tryAdvance();
		// Saving only after the base check approves means blocked navigation leaves the stored
		// settings untouched.
		if (advance) options.save();
		return advance;
	}
}
