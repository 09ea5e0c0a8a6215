package t3.utils.gui.wizard;

import java.util.Objects;
import java.util.function.Function;

import org.eclipse.swt.widgets.Shell;

/**
 * Thrown from validate to let a handler decide, usually through a dialog, whether advancing goes
 * ahead.
 */
public class ValidationException extends RuntimeException {

	protected final Function handler;
	final BasePage page;

	/**
	 * Create validation exception
	 *
	 * @param handler Function&lt;Shell, Boolean&gt; - return true to force advance
	 */
	public ValidationException(final BasePage pg,
                               final Function handler) {
		page = pg;
		// The handler must return a Boolean. Any other result fails the cast in check.
		this.handler = Objects.requireNonNull(handler);
	}

	public ValidationException(final BasePage page) {
		// The default handler always vetoes.
		this(page, (Function<Shell, Boolean>) shell -> false);
	}

	/**
	 * If handler returns false, advancement will be vetoed.
	 */
	public boolean check(final Shell parent) {
		return (Boolean) handler.apply(parent);
	}
}
