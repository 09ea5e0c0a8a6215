/*
 * A minimal JFace wizard page named "Start Page" whose control is an empty composite. JFace
 * requires createControl to set a control, and setControl does that here.
 */
package t3.eldanex.license.ui;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class StartPage extends WizardPage {

	protected StartPage() {
		super("Start Page");
	}

	@Override
	public void createControl(Composite parent) {
		setControl(new Composite(parent, SWT.NONE));
	}

}
