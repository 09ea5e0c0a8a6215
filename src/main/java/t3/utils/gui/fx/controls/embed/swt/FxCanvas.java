package t3.utils.gui.fx.controls.embed.swt;

import javafx.scene.Scene;

import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * Stand-in for a JavaFX scene embedded in SWT: no registry here serves org.openjfx javafx-swt
 * (FXCanvas), and the JavaFX toolkit does not run its tasks in a process that holds an SWT
 * Display. This canvas holds the scene it is given and shows an empty area in its place; the
 * scene's content (the charts) is still built.
 */
public class FxCanvas extends Canvas {
	private Scene scene;

	public FxCanvas(Composite parent, int style) {
		super(parent, style);
	}

	public void setScene(Scene scene) {
		this.scene = scene;
	}

	public Scene getScene() {
		return scene;
	}
}
