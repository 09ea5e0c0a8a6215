package t3.utils.gui.fx.controls;

import javafx.beans.property.ReadOnlyDoubleProperty;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.layout.Background;
import javafx.scene.layout.VBox;

/**
 * A JavaFX column of sections and nodes, laid out top to bottom, that can be emptied and filled
 * again.
 */
public class ContentPane {
	/**
	 * Only this box is handed out through toNode; the setters below all change it.
	 */
	private final VBox box = new VBox();

	public void setFillWidth(boolean fillWidth) {
		box.setFillWidth(fillWidth);
	}

	public void setBackground(Background background) {
		box.setBackground(background);
	}

	public void setAlignment(Pos alignment) {
		box.setAlignment(alignment);
	}

	public ReadOnlyDoubleProperty heightProperty() {
		return box.heightProperty();
	}

	public Parent toNode() {
		return box;
	}

	public void clear() {
		box.getChildren().clear();
	}

	/** Adds a section, such as a header, that spans the pane's width. */
	public void addSection(Node section) {
		// Sections and nodes share one child list, so they appear in the order they are added.
		box.getChildren().add(section);
		// NEVER keeps a section at its preferred height when the pane has spare height to give
		// out.
		VBox.setVgrow(section, javafx.scene.layout.Priority.NEVER);
	}

	public void addNode(Node node) {
		// Nodes get no grow priority here; callers may set one themselves.
		box.getChildren().add(node);
	}
}
