/*
 * Produces SWT colors for the UI and caches each distinct RGB in one JFace ColorRegistry held by a
 * private singleton, so equal colors share one instance. Every derived color, whether scaled in
 * HSB, interpolated or averaged, becomes an RGB and goes through getColor(RGB), which keys the
 * registry by "r,g,b". Other getters return fixed shades or Display system colors chosen by
 * platform. Both kinds are owned elsewhere, so callers must not dispose them.
 */
package app.utils.gui;

import java.util.List;

import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

import app.utils.Platform;

public class ColorUtil {

  /**
   * The no-argument ColorRegistry binds to the display that is current when the class loads, so
   * the class must first be used on the UI thread.
   */
  private static final ColorUtil INSTANCE = new ColorUtil();

  private final ColorRegistry registry = new ColorRegistry();

  private ColorUtil() {
  }

  /**
   * Looks up a key such as "255,128,0" for RGB(255,128,0). On a miss it stores the RGB and reads
   * again, because the registry creates the Color from the stored RGB on get.
   */
  public static Color getColor(RGB rgb) {
    String key = Integer.toString(rgb.red)
            + "," + Integer.toString(rgb.green)
            + "," + Integer.toString(rgb.blue);
    Color color = getColor(key);
    if (null == color) {
      addColor(key, rgb);
      color = getColor(key);
    }
    return color;
  }

  public static Color getColor(int red, int green, int blue) {
    return getColor(new RGB(red, green, blue));
  }

  private static Color getColor(String key) {
    return INSTANCE.registry.get(key);
  }

  private static void addColor(String key, RGB rgb) {
    INSTANCE.registry.put(key, rgb);
  }

  /**
   * Multiplies saturation and keeps hue and brightness. The product must stay within 0..1 or the
   * RGB(float,float,float) constructor throws, so an amount above 1 fails for strongly saturated
   * colors.
   */
  public static Color scaleSaturation(RGB color, float amount) {
    float[] hsb = color.getHSB();
    return getColor(new RGB(hsb[0], hsb[1] * amount, hsb[2]));
  }

  public static Color scaleBrightness(RGB color, float amount) {
    float[] hsb = color.getHSB();
    return getColor(new RGB(hsb[0], hsb[1], hsb[2] * amount));
  }

  /**
   * Interpolates each HSB component from color toward color2. An amount2 outside [0,1) returns
   * null, so 1 itself is refused. Hue is interpolated numerically: hues 350 and 10 at 0.5 give
   * 180.
   */
  public static Color blend(RGB color, RGB color2, float amount2) {
    if (amount2 < 0 || amount2 >= 1f) return null;
    float[] hsb1 = color.getHSB();
    float[] hsb2 = color2.getHSB();
    return getColor(
            new RGB(lerp(hsb1[0], hsb2[0], amount2),
                    lerp(hsb1[1], hsb2[1], amount2),
                    lerp(hsb1[2], hsb2[2], amount2)));
  }

  /** The given color darkened toward black by the given amount, its hue kept. */
  public static Color blend(Color color, float amount) {
    // An amount of 0.25 multiplies brightness by 0.75. An amount above 1 gives a negative
    // brightness, which the RGB constructor rejects.
    return scaleBrightness(color.getRGB(), 1f - amount);
  }

  /**
   * The average of the given colors; null for none. The device is the one the colors belong to.
   */
  public static Color blend(Device device, List<Color> colors) {
    if (colors.isEmpty()) return null;
    // Channels are summed as ints and divided with truncation: 255 and 0 average to 127.
    int red = 0, green = 0, blue = 0;
    for (Color color : colors) {
      red += color.getRed();
      green += color.getGreen();
      blue += color.getBlue();
    }
    return getColor(red / colors.size(), green / colors.size(), blue / colors.size());
  }

  /**
   * Linear interpolation: m 0 gives a, m 1 gives b, and m 0.25 between 0 and 100 gives 25.
   */
  private static float lerp(float a, float b, float m) {
    return (1f-m) * a + (b * m);
  }

  /**
   * Same as the RGB overload but reads the RGB from the Color first. desaturate calls it with 0.1,
   * which keeps a tenth of the saturation.
   */
  public static Color scaleSaturation(Color color, float amount) {
    float[] hsb = color.getRGB().getHSB();
    return getColor(new RGB(hsb[0], hsb[1] * amount, hsb[2]));
  }

  public static Color desaturate(Color color) {
    return scaleSaturation(color, 0.1f);
  }
  /**
   * Unlike blend, this takes a raw List and rounds, so 255 and 0 give 128. For null or empty input
   * it returns the device's list background system color, not a registry color.
   */
  public static Color average(Device device, List colors) {
    if (colors == null || colors.isEmpty()) return device.getSystemColor(SWT.COLOR_LIST_BACKGROUND);
    double r = 0;
    double g = 0;
    double b = 0;
    for (Color color : (List<Color>) colors) {
      r += color.getRed();
      g += color.getGreen();
      b += color.getBlue();
    }
    return getColor(new RGB((int)Math.round(r/colors.size()),
        (int)Math.round(g/colors.size()),
        (int)Math.round(b/colors.size())));
  }

  /**
   * A fixed gray from the registry, shared by getOddRowColor and the Mac panel background.
   */
  public static Color getGray() {
    return getColor(242, 242, 242);
  }

  /** A registry-owned color with the RGB of the given color, which may be a system color. */
  public static Color createColor(Color color) {
    return getColor(color.getRGB());
  }

  /** The background of every second row of a table. */
  public static Color getOddRowColor() {
    return getGray();
  }

  /** The background of the cell that anchors a table selection. */
  public static Color getSelectionAnchorBackgroundColor() {
    return Display.getDefault().getSystemColor(SWT.COLOR_LIST_SELECTION);
  }

  /**
   * The text color paired with the anchor background; both are system colors of the default
   * display.
   */
  public static Color getSelectionAnchorForegroundColor() {
    return Display.getDefault().getSystemColor(SWT.COLOR_LIST_SELECTION_TEXT);
  }

  /**
   * @return the panel background color: light gray on Mac, white elsewhere.
   */
  public static Color getPanelBackground() {
    if (Platform.isMac()) {
      return getGray();
    }
    return Display.getDefault().getSystemColor(SWT.COLOR_WHITE);
  }

  /**
   * @return the background color for a selected or highlighted item.
   */
  public static Color getHighlightBackground() {
    // Windows gets a fixed RGB from the registry; other platforms get the system title background.
    if (Platform.isWindows()) {
      return getColor(193, 225, 255);
    }
    return Display.getDefault().getSystemColor(SWT.COLOR_TITLE_BACKGROUND);
  }

  public static Color getButtonBackground() {
    // Black on Windows and white elsewhere; both are system colors and must not be disposed.
    if (Platform.isWindows()) {
      return Display.getDefault().getSystemColor(SWT.COLOR_BLACK);
    }
    return Display.getDefault().getSystemColor(SWT.COLOR_WHITE);
  }

}
