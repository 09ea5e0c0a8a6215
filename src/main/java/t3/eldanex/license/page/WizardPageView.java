package t3.eldanex.license.page;

import java.io.Serializable;

/**
 * Content of a wizard page as created by a {@link PageFactory}.
 * 
 */
public interface WizardPageView {

	String getTitle();

	/**
	 * Shows the given model's values in the page.
	 */
	void restoreModel(final Serializable model);

	/**
	 * Writes the page's current input into the given model.
	 */
	void storeModel(final Serializable model);

}
