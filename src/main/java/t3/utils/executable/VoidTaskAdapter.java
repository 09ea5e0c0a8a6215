package t3.utils.executable;

import app.utils.VoidTask;
import app.utils.PropertyVisitor;

/**
 * A property visitor that runs a task without result and returns null.
 */
class VoidTaskAdapter implements PropertyVisitor {
	/**
	 * The property store we work on.
	 */
	final PropertyStore store;
	
	/**
	 * The task we wish to perform on this store.
	 */
	final VoidTask action;

	/**
	 * Create an object representing the action of applying the given
	 * action to the given property store.
	 */
	VoidTaskAdapter(final PropertyStore store, final VoidTask action) {
		this.store = store;
		this.action = action;
	}

	/**
	 * Perform the action.
	 */
	public Void get() throws Throwable {
		// Exceptions from the action pass straight through, and the null result lets void tasks
		// use runSynchronized.
		this.action.run();
		return null;
	}
}
