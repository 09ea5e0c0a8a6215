/*
 * Read-only scrolling text area whose content comes from getContentText; BaseWizardDialog turns on
 * refresh-on-show, so the text is reloaded each time the page is shown.
 */
package t3.utils.gui.wizard;

import com.google.common.base.Strings;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import t3.utils.executable.ManagedPropertyStore;
import t3.utils.swt.LayoutDataBuilder;

public abstract class TextPage extends BasePage {

	protected Text text;

	protected TextPage(String name, ManagedPropertyStore root) {
		super(name, root);
	}

	/**
	 * Content for text area.
	 */
	protected abstract String getContentText();

	@Override
	protected void createContent(Composite parent) {
		this.text = new Text(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		this.text.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
		this.text.setEditable(false);
	}

	@Override
	public void refresh() {
		// A null content string shows as empty text.
		this.text.setText(Strings.nullToEmpty(getContentText()));
		super.refresh();
	}
}
