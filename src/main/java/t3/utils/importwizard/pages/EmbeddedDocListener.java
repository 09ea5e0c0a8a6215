/*
 * Selection listener for the embedded-document checkbox: it copies the checkbox state into the
 * page's options and then rebuilds the JSON preview so the change shows at once.
 */
package t3.utils.importwizard.pages;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

 class EmbeddedDocListener extends SelectionAdapter {
	final SqlMongoMappingPage owner;

	EmbeddedDocListener(SqlMongoMappingPage owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		owner.options.setAllowSubDocuments(owner.embeddedCheckbox.getSelection());
		owner.refreshPreview();
	}
}
