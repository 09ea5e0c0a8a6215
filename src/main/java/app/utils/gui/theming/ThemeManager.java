/*
 * Keeps a process-wide theme colour made of a default and an optional override; the override wins
 * when it is set. Each change notifies the registered listeners. loadTheme resets the shared Theme
 * instance, registers the default types and installs the adapter. It then loads the dark or native
 * theme resource, chosen by the app setting, and finally hooks the display so that skinned widgets
 * get the theme.
 */
package app.utils.gui.theming;

import com.google.common.io.Resources;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.Set;

import org.apache.mina.util.IdentityHashSet;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.pmw.tinylog.Logger;

import t3.utils.executable.AppSettings;

public class ThemeManager {

    private static RGB defaultColor;
    private static RGB overrideColor;
    /**
     * Listeners are held by reference identity, so adding the same instance again stores it once.
     */
    private static final Set listeners = new IdentityHashSet();


    public static synchronized void setOverride(RGB rgb) {
        overrideColor = rgb;
        update();
    }


    public static synchronized RGB getColor() {
        return (RGB) Optional.ofNullable(overrideColor).orElse(defaultColor);
    }


    public static synchronized void clearOverride() {
        overrideColor = null;
        update();
    }


    /**
     * Makes the override the new default; if no override is set, the default becomes null.
     */
    public static synchronized void promoteOverride() {
        defaultColor = overrideColor;
        overrideColor = null;
        update();
    }


    public static synchronized void setDefaultColor(RGB rgb) {
        defaultColor = rgb;
        update();
    }


    public static synchronized void addListener(ThemeListener themeListener) {
        listeners.add(themeListener);
    }


    /**
     * Listeners run while the class lock is held, inside the same call that changed the colour.
     */
    private static synchronized void update() {
        listeners.forEach(l -> ((ThemeListener) l).update());
    }


    public static void loadTheme(Display display) {

        Theme.clear();
        ThemeRegistrar.registerDefaults(Theme.INSTANCE);

        ThemeAdapter.install(Theme.INSTANCE);

        try {
            Optional defaultColorOption = AppSettings.getInstance().getDarkThemeColor();
            String file;
            if (defaultColorOption.isPresent()) {
                setDefaultColor((RGB) defaultColorOption.get());
                file = "t3/utils/gui/dark-theme.json";
            }
            else {
                file = "t3/utils/gui/native-theme.json";
            }

            Logger.info("Loading theme file at '" + file + "'.");

            String data = Resources.toString(
                    Resources.getResource(file),
                    StandardCharsets.UTF_8);

            Theme.INSTANCE.load(data);
        } catch (IOException e) {
            // A failed read is only logged, and loading continues, so the display listener is
            // still installed.
            Logger.error(e, "Could not load theme resource.");
        }

        ThemeRegistrar.installDisplayListener(display);
    }


    public static boolean hasDarkTheme() {
      return AppSettings.getInstance().getDarkThemeColor().isPresent();
    }
}
