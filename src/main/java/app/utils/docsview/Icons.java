/*
 * Maps each field type to one of a small set of icon names and loads the matching shared SWT
 * image. IconLoader reuses iconName to load the same files as JavaFX images.
 */
package app.utils.docsview;

import org.eclipse.swt.graphics.Image;

import app.utils.document.FieldType;
import app.utils.gui.ImageLoader;

/**
 * The small icons that mark the type of a field in the result views and editors.
 */
public final class Icons {

    private Icons() {
    }

    /**
     * The shared icon of the given type; callers must not dispose it.
     */
    public static Image getFieldTypeImage(FieldType type) {
        // Example: NUMBER_LONG maps to "number", giving the resource
        // "/t3/utils/type-icons/table-type-number-12.png", so several types share one image.
        return ImageLoader.getImage("/t3/utils/type-icons/table-type-" + iconName(type) + "-12.png");
    }

    static String iconName(FieldType type) {
        // The type must not be null, because a switch on a null enum throws NullPointerException;
        // FieldLabelProvider and IconLoader check for null first.
        switch (type) {
            case OBJECT:
            case DOCUMENT:
            case DBREF:
                return "object";
            case ARRAY:
            case ARRAY_DOCUMENT:
                return "array";
            case STRING:
            case SYMBOL:
                return "string";
            case NUMBER:
            case NUMBER_INT:
            case NUMBER_LONG:
            case NUMBER_DECIMAL:
                return "number";
            case BOOLEAN:
                return "boolean";
            case DATE:
                return "date";
            case TIMESTAMP:
                return "timestamp";
            case OBJECT_ID:
                return "objectid";
            case CODE:
            case CODE_WITH_SCOPE:
                return "code";
            case REGEX:
                return "regex";
            case BINARY:
                return "binary";
            case NULL:
            case UNDEFINED:
                return "null";
            // Any type not listed above falls back to the "other" icon.
            default:
                return "other";
        }
    }
}
