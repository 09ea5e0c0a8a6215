package app.utils.gui;

import javafx.scene.image.Image;

import t3.utils.gui.image.ImageConverter;
import t3.utils.swt.SwtUtils;
import org.apache.commons.math3.util.Pair;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.pmw.tinylog.Logger;

/**
 * JavaFX and SWT ImageLoader.
 */
public class ImageLoader {

    /** The one and only instance of the cache. */
    private static final ImageLoader instance = new ImageLoader();

    /** The SWT image registry for our image cache. */
    private final ImageRegistry imageRegistry = new ImageRegistry();

    /** Private constructor, the class is used through its static methods. */
    private ImageLoader() {
        // private because there is only one shared instance
    }

    /**
     * Loads the named image as a javafx.scene.image.Image and
     * returns it.
     *
     * @param name
     *           the name of the image
     * @return a <b>new</b> javafx.scene.image.Image with the contents of the named image
     */
    public static Image toJavaFxImage(String name) {
        // Converts the cached SWT image data on every call, so each JavaFX image is new while the
        // SWT image stays in the registry.
        return ImageConverter.toWritableImage(getImage(name).getImageData(), null);
    }

    /**
     * Loads the named image as a org.eclipse.swt.graphics.Image.
     * When it's a high dpi display, attempts to load the high dpi version of
     * the specified image. In case an image cannot be found to match the screen
     * DPI, the next lower image will be attempted.
     *
     * @param name
     *           the name of the image
     * @return the cached instance of the requested image
     */
    public static org.eclipse.swt.graphics.Image getImage(String name) {
        // The cache key drops the extension, so "a.png" and "a.gif" share one entry and the first
        // one loaded is returned for both. A name without a dot is used whole as key.
        String key;
        if (name.contains(".")) {
            key = name.substring(0, name.lastIndexOf("."));
        } else {
            Logger.warn("No extension in image name " + name);
            key = name;
        }

        // Registry images are shared, so callers must not dispose what this method returns.
        org.eclipse.swt.graphics.Image result = instance.imageRegistry.get(key);
        if (null == result) {
            if (isHighDpi()) {
                String dpiName = toDpiVariantName(name);
                // createImage(false) yields null instead of the missing-image placeholder, which
                // is what lets the fallback below run.
                result = org.eclipse.jface.resource.ImageDescriptor.createFromFile(instance.getClass(), dpiName).createImage(false);
                if (result != null) {
                    instance.imageRegistry.put(key, result);
                } else {
                    Logger.warn("Image doesn't exist: " + dpiName);
                    // Falls back to the largest whole-number variant at or below the scale factor,
                    // e.g. "@2x" at 2.5. The second value is that variant's factor.
                    Pair<String, Integer> scaledVariant = findScaledVariant(name);
                    Logger.warn("Using: " + scaledVariant.getFirst());
                    ImageData imageData =org.eclipse.jface.resource.ImageDescriptor.createFromFile(instance.getClass(),scaledVariant.getFirst()).getImageData();
                    int scaleDivisor = scaledVariant.getSecond();
                    if (imageData != null) {
                        // Screen width for the file's unscaled size. For a 64 px "@2x" file this
                        // is scaleX(32).
                        int paddedImageWidth = SwtUtils.scaleX(imageData.width / scaleDivisor);
                        int scalingRatio = computeScaleFactor(imageData.width, scaleDivisor);
                        // A ratio of 0, from a target narrower than the file, must not reach
                        // scaledTo.
                        if (scalingRatio > 1) {
                            imageData = imageData.scaledTo(imageData.width * scalingRatio, imageData.height * scalingRatio);
                        }
                        // padImage returns the data unchanged for non-square images and odd
                        // widths.
                        if (paddedImageWidth > imageData.width) {
                            imageData = padImage(imageData, paddedImageWidth);
                        }
                        result = new org.eclipse.swt.graphics.Image(Display.getDefault(), imageData);
                        instance.imageRegistry.put(key, result);
                    } else {
                        Logger.warn("Image doesn't exist: " + scaledVariant.getFirst());
                        // Without the flag, createImage returns the missing-image placeholder
                        // rather than null, so the registry still gets an entry.
                        result = org.eclipse.jface.resource.ImageDescriptor.createFromFile(instance.getClass(), name).createImage();
                        instance.imageRegistry.put(key, result);
                    }
                }
            } else { // normal dpi
                // Only logs. The load below still yields the placeholder for a missing file.
                if (!imageExists(name)) {
                    Logger.warn("Image doesn't exist: " + name);
                }
                result = org.eclipse.jface.resource.ImageDescriptor.createFromFile(instance.getClass(), name).createImage();
                instance.imageRegistry.put(key, result);
            }
            // Returns the instance the registry holds.
            result = instance.imageRegistry.get(key);
        }
        return result;
    }

    /**
     * Integer division rounds down. With a 64 px file, divisor 2 and scaleX(32) giving 80, the
     * result is 80 / 64 = 1, so the image is padded from 64 to 80 rather than upscaled. A target
     * below the current width gives 0.
     */
    private static int computeScaleFactor(int currentWidth, int scalingFactor) {
        int targetWidth = SwtUtils.scaleX(currentWidth / scalingFactor);
        int result =  targetWidth / currentWidth;

        return result;
    }

    /**
     * Takes an image file, pads it with transparency pixels so that it
     * is then of size width.
     *
     * @param data original image
     * @param width target image width
     * @return a new image padded accordingly, or the original image when it cannot be padded
     */
    private static ImageData padImage(ImageData data, int width) {
        // Each rejected case logs and returns the input unchanged.
        ImageData result = data;
        if (data != null) {
            if (data.width != data.height) {
                Logger.error(String.format("We work only with square images, the original is %d X %d", data.width, data.height));
            } else if (data.width >= width) {
                Logger.error(String.format("Requested size %d is smaller or equal than original %d", width, data.width));
            } else if (width % 2 != 0) {
                Logger.error(String.format("We support even sizes only, requested %d", width));
            } else {
                // Centres the original. For 64 to 80 the padding is 8, so source pixels land in
                // rows and columns 8 to 71.
                int padding = (width - data.width) / 2;
                // Same depth and palette as the source, so pixel values can be copied as they are.
                result = new org.eclipse.swt.graphics.ImageData(width, width, data.depth, data.palette);
                // Border pixels take the palette's value for red, or pixel value 0 when an indexed
                // palette has no red entry, but get alpha 0 below, so they do not show.
                int borderPixel;
                try {
                    borderPixel = result.palette.getPixel(new RGB(255, 0, 0));
                } catch (IllegalArgumentException e) {
                    borderPixel = 0;
                }
                final int argh = borderPixel;
                int[] currentRow = new int[result.width];
                for (int y = 0; y < result.height; y++) {
                    result.getPixels(0, y, width, currentRow, 0);
                    for (int x = 0; x < currentRow.length; x++) {
                        if (x < padding || x >= padding + data.width || y < padding || y >= padding + data.height) {
                            result.setPixel(x, y, argh);
                            result.setAlpha(x, y, 0);
                        } else {
                            result.setPixel(x, y, data.getPixel(x - padding, y - padding));
                            result.setAlpha(x, y, data.getAlpha(x - padding, y - padding));
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Takes an image name and converts it to the version
     * with the DPI suffix.
     *
     * @param imageName the name of an image, with or without extension and path
     * @return the DPI variant of the imageName
     */
    private static String toDpiVariantName(String imageName) {
        String dpiSuffix = getDpiSuffix();

        if (imageName.contains(".")) {
            String firstPart = imageName.substring(0, imageName.lastIndexOf('.'));
            String fileExtension = imageName.substring(imageName.lastIndexOf('.'));
            return firstPart + dpiSuffix + fileExtension;
        } else {
            return imageName + dpiSuffix;
        }
    }

    /**
     * Creates and returns a color tile of the specified size (width and height) with the
     * supplied color. In case no color is supplied, the result shows a "transparency" tile,
     * i.e. a tile with a transparent pixel.
     *
     * Beware that the caller cannot delete the newly created tile because it is stored
     * in the cache!
     *
     * @param color the color to use for the tile
     * @param widthTile the width of the desired tile in reference single DPI coordinates
     * @param heightTile the height of the desired tile in reference single DPI coordinates
     * @return the created image (which is also saved in the cache already)
     */
    public static org.eclipse.swt.graphics.Image createColorTile(Color color, int widthTile, int heightTile) {
        int width = widthTile;
        int height = heightTile;
        if (isHighDpi()) {
            width = SwtUtils.scaleX(widthTile); // x axis
            height = SwtUtils.scaleY(heightTile); // y axis
        }
        // The key holds the scaled size and the color's string form, and a null color gets its own
        // "null" entry. The prefix keeps tile keys apart from image-name keys.
        String key = "$*//color_tile:" + width + "," + height + "," + color;
        org.eclipse.swt.graphics.Image result = instance.imageRegistry.get(key);
        if (result == null) {
            // Display.getCurrent() is only set on the UI thread, so tiles are meant to be created
            // there.
            result = new org.eclipse.swt.graphics.Image(Display.getCurrent(), width, height);
            GC context=null;
            if (color != null) {
                try {
                    context = new GC(result);
                    context.setBackground(color);
                    context.fillRectangle(0, 0, width, height);
                } finally {
                    if (context != null) {
                        context.dispose();
                    }
                }
            } else {
                ImageData imageData = result.getImageData();
                // Marks the value of pixel (0,0) as transparent. The image is rebuilt because
                // changing the copied data does not alter the existing image.
                imageData.transparentPixel = imageData.getPixel(0, 0);
                result.dispose();
                result = new org.eclipse.swt.graphics.Image(Display.getCurrent(), imageData);
            }
            instance.imageRegistry.put(key, result);
        }
        return result;
    }

    /**
     * Returns true when the current screen has a dpi higher than 96.
     *
     * @return whether current display has a high dpi setting
     */
    public static boolean isHighDpi() {
        // Either axis above 96 counts.
        boolean highDpi = SwtUtils.getDpiX() > 96 || SwtUtils.getDpiY() > 96;
        return highDpi;
    }

    /**
     * Returns the String to be appended to all images we load.
     * Follows the convention of appending @1.5x, @2x or e.g. @3.0x for special resolution images.
     *
     * @return the dpi suffix, empty for normal resolution
     */
    private static String getDpiSuffix() {
        double dpi = SwtUtils.getScaleFactor();
        String result="";
        // Examples: 1.0 gives "", 1.5 gives "@1.5x" and 2.25 gives "@2x". Values in the gaps, such
        // as 1.25, 1.7 or 3.0, fall to the last branch as "@1.3x", "@1.7x" and "@3.0x", formatted
        // with the default locale.
        if (dpi < 1.1) {
            result = "";
        } else if (dpi < 1.6 && dpi > 1.4) {
            result = "@1.5x";
        } else if (dpi < 2.37 && dpi > 1.8) {
            result = "@2x";
        } else {
            result = "@" + String.format("%1.1f", dpi) + "x";
        }
        return result;
    }

    /**
     * Finds a suitable image to use when there is no image at the appropriate resolution.
     * @param imageName name of the image without any dpi suffix
     * @return pair full image name, scalingRatio
     */
    private static Pair<String, Integer> findScaledVariant(String imageName) {
        double currentDpi = SwtUtils.getScaleFactor();
        // Below 1 counts as 1. The loop then finds nothing and the plain name is used.
        if (currentDpi < 1) {
            currentDpi = 1.0;
        }
        // Only whole-number variants are probed: 2.5 tries "@2x", while 3.7 tries "@3x" and then
        // "@2x".
        int dpi = Double.valueOf(Math.floor(currentDpi)).intValue();
        String bestFound = "";
        Integer scale = 1;
        String firstPart = imageName;
        String fileExtension ="";
        if (imageName.contains(".")) {
            firstPart = imageName.substring(0, imageName.lastIndexOf('.'));
            fileExtension = imageName.substring(imageName.lastIndexOf('.'));
        }

        // try to find the biggest lower image
        for (int i = dpi; i > 1; i--) {
            String extension = firstPart + "@" + i + "x" + fileExtension;
            // Each probe loads the image to test for it.
            if (imageExists(extension)) {
                bestFound = extension;
                scale = i;
                break;
            }
        }

        // in case we did not succeed
        if (bestFound.isEmpty()) {
            bestFound = imageName;
            scale = 1;
        }

        Pair<String, Integer> result = new Pair<>(bestFound, scale);

        return result;
    }

    /**
     * Quick test whether an image exists. Possibly done in different ways, we do
     * it by load.
     * @param imageName name of Image
     * @return true when part of classpath
     */
    private static boolean imageExists(String imageName) {
        // createImage(false) returns null for a missing or unreadable file instead of the
        // placeholder.
        org.eclipse.swt.graphics.Image probe = org.eclipse.jface.resource.ImageDescriptor.createFromFile(instance.getClass(), imageName).createImage(false);
        if (probe == null) {
            return false;
        }
        probe.dispose();
        return true;
    }

    /**
     * Creates an overlay icon (+, -, question mark, etc.) to be placed on top of a base image.
     * Note the original icon is not changed and modifications are cached.
     *
     * @param baseImage image object to be modified with the overlay
     * @param overlayIconName image name of image used then as overlay for the base image. Preferably square and PNG
     * @return a new or cached image object with the overlay icon set.
     */
    public static org.eclipse.swt.graphics.Image createOverlayImage(org.eclipse.swt.graphics.Image baseImage, String overlayIconName) {
        org.eclipse.swt.graphics.Image result;
        // Without a base image, the overlay icon alone is returned.
        if (baseImage == null) {
            result = getImage(overlayIconName);
        } else {
            // One cached result per base image and overlay name. The base image itself is left
            // untouched.
            String key = overlayCacheKey(baseImage, overlayIconName);
            result = instance.imageRegistry.get(key);
            if (result == null) {
                ImageDescriptor overlay = ImageDescriptor.createFromImage(getImage(overlayIconName));
                // The only descriptor sits at index 0, which DecorationOverlayIcon places in the
                // top-left corner.
                DecorationOverlayIcon decorationOverlayIcon = new DecorationOverlayIcon(baseImage, new ImageDescriptor[] { overlay });
                result = decorationOverlayIcon.createImage();
                instance.imageRegistry.put(key, result);
            }
        }
        return result;
    }

    public static org.eclipse.swt.graphics.Image overlay(org.eclipse.swt.graphics.Image baseImage, String overlayIconName) {
        return createOverlayImage(baseImage, overlayIconName);
    }

    /**
     * Loads the named image at the given size in reference single DPI coordinates. The scaled
     * copy is cached like the image itself, so callers must not dispose it.
     */
    public static org.eclipse.swt.graphics.Image load(String name, int width, int height) {
        org.eclipse.swt.graphics.Image image = getImage(name);
        int scaledWidth = SwtUtils.scaleX(width);
        int scaledHeight = SwtUtils.scaleY(height);
        org.eclipse.swt.graphics.Rectangle bounds = image.getBounds();
        if (bounds.width == scaledWidth && bounds.height == scaledHeight) {
            return image;
        }
        String key = "$*//sized:" + scaledWidth + "," + scaledHeight + "," + name;
        org.eclipse.swt.graphics.Image result = instance.imageRegistry.get(key);
        if (result == null) {
            result = new org.eclipse.swt.graphics.Image(Display.getDefault(), image.getImageData().scaledTo(scaledWidth, scaledHeight));
            instance.imageRegistry.put(key, result);
        }
        return result;
    }

    private static String overlayCacheKey(org.eclipse.swt.graphics.Image baseImage, String overlayIconName) {
        // Relies on the base image's toString to tell base images apart.
        return String.format("$%s+%s$", baseImage.toString(), overlayIconName);
    }
}
