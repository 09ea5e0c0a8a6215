package t3.eldanex.license.page;

import org.eclipse.swt.widgets.Composite;

/**
 * Functional interface to describe which methods one Page Provider and the
 * implementations must implement.
 */
@FunctionalInterface
public interface PageFactory {

	/**
	 * Must return a new view each time; it is called when the page control is created.
	 */
	WizardPageView createPage(final Object context, final Composite parent, final WizardHost host);

}
