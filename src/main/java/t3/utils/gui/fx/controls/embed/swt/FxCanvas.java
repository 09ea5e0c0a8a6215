package t3.utils.gui.fx.controls.embed.swt;

import java.lang.reflect.Field;
import java.util.Map;

import com.sun.glass.ui.Application;

import javafx.application.Platform;
import javafx.scene.Scene;

import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Stand-in for a JavaFX scene embedded in SWT: no registry here serves org.openjfx javafx-swt
 * (FXCanvas), which draws a scene into an SWT widget. This canvas holds the scene it is given and
 * shows an empty area in its place; the scene's content (the charts) is still built; for that the
 * JavaFX toolkit is started once here, embedded on the SWT thread and its GTK loop (a loop thread
 * of its own would take the GTK main context from SWT and freeze the window).
 */
public class FxCanvas extends Canvas {
	private static boolean toolkitStarted;

	private Scene scene;

	public FxCanvas(Composite parent, int style) {
		super(parent, style);
		startToolkit();
	}

	/** JavaFX controls and scenes can only be created once the toolkit runs. */
	private static synchronized void startToolkit() {
		if (toolkitStarted) {
			return;
		}
		toolkitStarted = true;
		Platform.setImplicitExit(false);
		System.setProperty("javafx.embed.isEventThread", "true");
		try {
			// JavaFX hands the GTK events of SWT's windows on to SWT's own handler: SWT's pop-up menus need it
			Field eventProc = Display.class.getDeclaredField("eventProc");
			eventProc.setAccessible(true);
			Application.setDeviceDetails(Map.of("javafx.embed.eventProc", eventProc.getLong(Display.getCurrent())));
		} catch (ReflectiveOperationException noHandler) {
			// this SWT has no such handler: GTK gets the events directly
		}
		try {
			Platform.startup(() -> {
			});
		} catch (IllegalStateException alreadyStarted) {
			// started elsewhere in this process
		}
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public Scene getScene() {
		return scene;
	}
}
