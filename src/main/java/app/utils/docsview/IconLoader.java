package app.utils.docsview;

import java.util.Optional;

import javafx.scene.image.Image;

import app.utils.document.FieldType;
import app.utils.gui.ImageLoader;

/**
 * Loads icons as JavaFX images, for the views that are drawn with JavaFX.
 */
public final class IconLoader {

    private IconLoader() {
    }

    /**
     * The type icon of the result views, as a new JavaFX image; empty for no type.
     */
    public static Optional<Image> iconFor(FieldType type) {
        if (type == null) {
            return Optional.empty();
        }
        // Same resource path scheme as Icons.getFieldTypeImage, so SWT and JavaFX views show the
        // same file.
        return Optional.of(load("/t3/utils/type-icons/table-type-" + Icons.iconName(type) + "-12.png"));
    }

    /**
     * Loads an image resource by its path from the class path root, with or without the
     * leading slash.
     */
    public static Image load(String path) {
        // Normalised so that "x.png" and "/x.png" name the same resource.
        return ImageLoader.toJavaFxImage(path.startsWith("/") ? path : "/" + path);
    }
}
