package t3.utils.swt;

/**
 * An action fired by a key or a control; subclasses say what it does.
 */
public abstract class Trigger {

	/**
	 * Callers fire the action through this method, which only runs onTrigger.
	 */
	public void trigger() {
		onTrigger();
	}

	public abstract void onTrigger();
}
