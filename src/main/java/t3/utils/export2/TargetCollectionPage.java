/*
 * Lets the user pick an existing collection as the export target. validateInput rejects the source
 * collection itself. commitInput stores the selected target in the wizard's export context. Back
 * leads to the format page; forward leads to the summary page.
 */
package t3.utils.export2;

import com.google.common.base.Strings;

import java.util.Objects;

import org.eclipse.jface.wizard.IWizardPage;

public class TargetCollectionPage extends CollectionSourcePage {

	final ExportWizard wizard;

	public TargetCollectionPage(ExportWizard wizard) {
		super("Choose Target Collection", wizard.connectionManager, false, wizard.getSettings());
		this.wizard = wizard;
	}

	@Override
	public IWizardPage getNextPage() {
		wizard.completionPage.setContainerVisible(!wizard.getFormat().isBson);
		return wizard.completionPage;
	}

	@Override
	public IWizardPage getPreviousPage() {
		return wizard.formatPage;
	}

	@Override
	public boolean commitInput() {
		boolean ok = super.commitInput();
		if (ok) {
			wizard.exportContext =  getTarget();
		}
		return ok;
	}
	@Override
	public String validateInput() {
	    String superMessage = super.validateInput();
	    if (!Strings.isNullOrEmpty(superMessage)) {
	    	return superMessage;
	    }
	    // The source is built from the wizard's connection and its first namespace; with no
	    // namespaces the self-export check is skipped.
	    if(!wizard.namespaces.isEmpty() && Objects.equals(findSelectedTarget(), CollectionTarget.ofConnection(wizard.connection, wizard.namespaces.get(0).getFirst(), wizard.namespaces.get(0).getSecond()))) {
	    	return "Cannot export a collection/view to itself.\n\nPlease choose another target collection.";

	    }
	    // An empty string means the input is valid.
	    return "";
	}
}
