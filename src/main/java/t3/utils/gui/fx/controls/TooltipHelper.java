package t3.utils.gui.fx.controls;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;

/**
 * Shows one JavaFX tooltip at a time at a given screen position, hidden when the mouse leaves the
 * node it belongs to.
 */
public class TooltipHelper {
	/**
	 * One tooltip for the whole process, so showing a new one moves the one already shown.
	 */
	private static TooltipHelper instance;

	private final Tooltip tooltip = new Tooltip();
	private final EventHandler<MouseEvent> hider = event -> tooltip.hide();

	public static synchronized TooltipHelper getInstance() {
		if (instance == null) {
			instance = new TooltipHelper();
		}
		return instance;
	}

	public void show(Node owner, String text, double screenX, double screenY) {
		tooltip.setText(text);
		// The position is in screen coordinates, not in the owner's local coordinates.
		tooltip.show(owner, screenX, screenY);
		// Removing before adding keeps a single hider on an owner shown many times; without it,
		// handlers would pile up.
		owner.removeEventHandler(MouseEvent.MOUSE_EXITED, hider);
		owner.addEventHandler(MouseEvent.MOUSE_EXITED, hider);
	}
}
