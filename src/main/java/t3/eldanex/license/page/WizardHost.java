package t3.eldanex.license.page;

/**
 * Defines custom methods which are common needed from a Class are needed for
 * the most wizard classes
 * 
 */
public interface WizardHost {

	/**
	 * Refreshes the buttons, message and title bar of the wizard container.
	 */
	void refresh();

	/**
	 * Moves to the next page as if Next had been pressed.
	 */
	void next();

}
