package t3.utils.swt;

/**
 * A trigger that moves the keyboard focus; subclasses say where to.
 */
public abstract class FocusRequestBase extends Trigger {

	@Override
	public void onTrigger() {
		// Firing the trigger only moves the focus; subclasses pick the target control.
		requestFocus();
	}

	public abstract void requestFocus();
}
