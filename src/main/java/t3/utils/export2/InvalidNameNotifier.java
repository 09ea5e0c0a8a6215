/*
 * Shows an information dialog on the page's shell with the validation result's message. The data
 * provider runs this through SwtUtils.runSynchronized when a field name fails validation.
 */
package t3.utils.export2;

import app.utils.ValidationResult;
import t3.utils.gui.preferences.Dialogs;

class InvalidNameNotifier implements Runnable {

	final ValidationResult validation;
	final MappingDataProvider owner;
	
	InvalidNameNotifier(MappingDataProvider owner, ValidationResult validation) {
		this.owner = owner;
		this.validation = validation;
	}
	
	public void run() {
		Dialogs.openInformation(owner.page.getShell(), "Invalid field name", validation.getMessage());
	}
}
