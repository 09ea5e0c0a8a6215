package t3.utils.gui.fx.controls.embed.swt;

import java.lang.reflect.Field;
import java.util.Map;

import com.sun.glass.ui.Application;

import t3.utils.gui.image.ImageConverter;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.Scene;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * A JavaFX scene shown in SWT, in place of org.openjfx javafx-swt's FXCanvas, which no registry
 * here serves: the JavaFX toolkit is started once here, embedded on the SWT thread and its GTK loop
 * (a loop thread of its own would take the GTK main context from SWT and freeze the window), and
 * the canvas draws a snapshot of the scene, laid out at its width, whenever it paints or the
 * scene's content changes. The scene takes no mouse or key input.
 */
public class FxCanvas extends Canvas {
	/**
	 * Guarded by the class lock in startToolkit. It is set before the start, so a failed start is
	 * never tried again.
	 */
	private static boolean toolkitStarted;

	private Scene scene;

	/** True while the scene is laid out for a snapshot: the layouts it asks for then need no new drawing. */
	private boolean painting;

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
		// Keeps the JavaFX runtime running when no JavaFX window is open, as with scenes shown
		// only through this canvas.
		Platform.setImplicitExit(false);
		// Set before Platform.startup, so that the calling SWT thread becomes the JavaFX event
		// thread.
		System.setProperty("javafx.embed.isEventThread", "true");
		try {
			// JavaFX hands the GTK events of SWT's windows on to SWT's own handler: SWT's pop-up menus need it
			Field eventProc = Display.class.getDeclaredField("eventProc");
			// eventProc is a private field of SWT's Display, reachable only through reflection.
			eventProc.setAccessible(true);
			// Runs on the UI thread, as the Canvas constructor requires, so Display.getCurrent
			// returns this thread's display.
			Application.setDeviceDetails(Map.of("javafx.embed.eventProc", eventProc.getLong(Display.getCurrent())));
		} catch (ReflectiveOperationException noHandler) {
			// this SWT has no such handler: GTK gets the events directly
		}
		try {
			// The empty runnable only starts the toolkit; nothing has to run once it is up.
			Platform.startup(() -> {
			});
		} catch (IllegalStateException alreadyStarted) {
			// started elsewhere in this process
		}
	}

	public void setScene(Scene scene) {
		this.scene = scene;
		// a change of the scene's content asks for a new layout: draw it again
		scene.getRoot().needsLayoutProperty().addListener((property, before, needed) -> {
			// Layout requests raised by paint's own snapshot are ignored; otherwise every paint
			// would queue the next one.
			if (needed && !painting && !isDisposed()) {
				// The redraw waits for the SWT loop, and the disposed check repeats because the
				// canvas may be closed in the meantime.
				getDisplay().asyncExec(() -> {
					if (!isDisposed()) {
						redraw();
					}
				});
			}
		});
		addPaintListener(event -> paint(event.gc));
	}

	/** Lays the scene out at the canvas' width and draws a snapshot of it on white. */
	private void paint(GC gc) {
		Point size = getSize();
		Parent root = scene.getRoot();
		// A zero or negative size, as before the first layout, draws nothing at all.
		if (size.x <= 0 || size.y <= 0) {
			return;
		}
		painting = true;
		// the scene keeps its own height: the canvas is sized after it
		root.resize(size.x, root.prefHeight(size.x));
		// Forces the layout pass now, so the snapshot shows the new width.
		root.layout();
		// Null arguments take a snapshot with default settings into a new image. A null result
		// from the converter leaves only the white fill.
		ImageData data = ImageConverter.toImageData(root.snapshot(null, null), null);
		painting = false;
		// White covers the whole canvas, including the parts below and to the right of the
		// snapshot.
		gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
		gc.fillRectangle(0, 0, size.x, size.y);
		if (data != null) {
			Image image = new Image(getDisplay(), data);
			gc.drawImage(image, 0, 0);
			// Disposed at once because SWT images hold native resources, and the next paint makes
			// a new image.
			image.dispose();
		}
	}

	public Scene getScene() {
		return scene;
	}
}
