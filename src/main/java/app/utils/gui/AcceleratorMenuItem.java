/*
 * Builds SWT menu items whose shortcut is written into the label itself on Windows and Linux, plus
 * a ready-made colour chooser sub-menu. The plain label is kept in text and the last keystroke in
 * accelerator. setText and setAccelerator both lead to applyAccelerator, which rebuilds the shown
 * label from those two fields, so changing either one refreshes the whole caption. On Linux the
 * native accelerator is registered only when a caller passes the override flag.
 */
package app.utils.gui;

import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import app.utils.Platform;

public class AcceleratorMenuItem extends MenuItem {
    /**
     * Creates a push item with the label, the blank image for this platform and a Selection
     * listener; the item goes at the end of parent.
     */
    public static AcceleratorMenuItem create(String text, Menu parent, Listener listener) {
        AcceleratorMenuItem amx = new AcceleratorMenuItem(parent, SWT.PUSH);
        amx.setText(text);
        amx.applyBlankImage();
        amx.addListener(SWT.Selection, listener);
        return amx;
    }

    public static AcceleratorMenuItem addMenuItem(String text, Menu parent, Listener listener) {
        return create(text, parent, listener);
    }

    /** The colours offered by {@link #addColorMenu}, with their labels. */
    private static final String[] COLOR_NAMES = {"Red", "Orange", "Yellow", "Green", "Blue", "Purple", "Gray"};
    /**
     * Index-aligned with COLOR_NAMES: entry i of both arrays is the same choice, so the two arrays
     * must grow or shrink together.
     */
    private static final RGB[] COLOR_VALUES = {new RGB(220, 50, 47), new RGB(230, 126, 34), new RGB(200, 170, 0),
            new RGB(40, 160, 60), new RGB(38, 110, 210), new RGB(140, 70, 180), new RGB(128, 128, 128)};

    /**
     * Adds a "Color" sub-menu with a default entry and a choice of colours. The entry matching the
     * supplied current colour is checked; the chosen colour, null for the default, goes to the
     * consumer.
     */
    public static AcceleratorMenuItem addColorMenu(Menu parent, Consumer<Color> colorSetter, Supplier<Color> currentColor) {
        // Cascade item that owns the sub-menu; it gets the same blank image as items made by
        // create.
        AcceleratorMenuItem cascade = new AcceleratorMenuItem(parent, SWT.CASCADE);
        cascade.setText("&Color");
        cascade.applyBlankImage();
        Menu colorMenu = new Menu(cascade);
        cascade.setMenu(colorMenu);
        // The current colour is read once, when the menu is built, so a colour changed later is
        // not re-checked in this menu.
        Color current = currentColor.get();
        MenuItem defaultItem = new MenuItem(colorMenu, SWT.RADIO);
        defaultItem.setText("Default");
        // SWT radio menu items fire Selection on the item being unchecked as well as on the one
        // being checked, so the getSelection test lets only the newly chosen entry call the
        // consumer.
        defaultItem.addListener(SWT.Selection, e -> {
            if (defaultItem.getSelection()) {
                colorSetter.accept(null);
            }
        });
        // Set when a listed colour matches the current one; Default ends up checked only if none
        // did, e.g. when the current colour is null or an RGB not in COLOR_VALUES.
        boolean matched = false;
        for (int i = 0; i < COLOR_VALUES.length; i++) {
            // The same Color object is drawn as the tile and handed to the consumer when chosen.
            Color color = ColorUtil.getColor(COLOR_VALUES[i]);
            MenuItem item = new MenuItem(colorMenu, SWT.RADIO);
            item.setText(COLOR_NAMES[i]);
            item.setImage(ImageLoader.createColorTile(color, 16, 16));
            // Matches by RGB value rather than object identity, so a Color made elsewhere as (38,
            // 110, 210) still checks Blue.
            if (current != null && current.getRGB().equals(COLOR_VALUES[i])) {
                item.setSelection(true);
                matched = true;
            }
            item.addListener(SWT.Selection, e -> {
                if (item.getSelection()) {
                    colorSetter.accept(color);
                }
            });
        }
        defaultItem.setSelection(!matched);
        return cascade;
    }

    /**
     * Label as last given to setText, without any shortcut suffix; applyAccelerator always builds
     * the shown caption from this, never from the widget's current text.
     */
    private String text = "";
    /**
     * Last keystroke passed in, modifier bits included; zero means none, and setText then skips
     * the rebuild.
     */
    private int accelerator = 0;

    public AcceleratorMenuItem(Menu parent, int style) {
        super(parent, style);
    }

    public AcceleratorMenuItem(Menu parent, int style, boolean postMigrationMenu) {
        this (parent, style);
    }

    /**
     * SWT refuses subclasses of its widgets unless checkSubclass is overridden; emptying it lets
     * this class extend MenuItem.
     */
    @Override
    protected void checkSubclass() {
        //no-op
    }

    /**
     * Sets a blank 16x16 image on every platform except Windows; on Windows the item's image is
     * left as it is.
     */
    public void applyBlankImage() {
        if (!Platform.isWindows()) {
            setImage(ImageLoader.getImage("/t3/utils/blank-16x16.png"));
        }
    }

    public void useBlankImage() {
        applyBlankImage();
    }

    public void reserveImageSpace() {
        applyBlankImage();
    }

    public void addSeparator() {
        applyBlankImage();
    }

    public void refreshAppearance() {
        applyBlankImage();
    }

    /**
     * The override flag forces the native accelerator to be registered on Linux too; on other
     * platforms it changes nothing.
     */
    public void setShortcut(int keystrokeCode, boolean override) {
        applyAccelerator(keystrokeCode, override);
    }

    /**
     * Routed through applyAccelerator so that setText can call back here to redraw the suffix; the
     * override flag is false on this path.
     */
    @Override
    public void setAccelerator(int keystrokeCode) {
        applyAccelerator(keystrokeCode, false);
    }

    public void applyAccelerator(int keystrokeCode, boolean override) {
        // Stored first so a later setText can rebuild the label with the same shortcut.
        this.accelerator = keystrokeCode;
        // On Linux the native accelerator is skipped unless override is true; the shortcut then
        // appears only as text in the label.
        if (override || ! Platform.isLinux()) {
            super.setAccelerator(keystrokeCode);
        }

        // A zero keystroke leaves the shown label unchanged; on platforms other than Windows and
        // Linux no suffix is ever written.
        if (keystrokeCode != 0) {
            if (Platform.isWindows() || Platform.isLinux()) {
                // Example: text "&Save" with SWT.CONTROL | 's' gives "&Save\tCtrl+s" on Windows
                // and "&Save     (Ctrl+s)" on Linux; the key is shown as its own character, so a
                // lower-case letter stays lower case.
                StringBuilder accelerator = new StringBuilder(text);
                if (Platform.isWindows()) {
                    accelerator.append('\t');
                }
                else if (Platform.isLinux()) {
                    accelerator.append("     (");
                }
                // Modifiers are written in the fixed order Ctrl, Shift, Alt, Cmd, however the
                // keystroke was combined.
                if ((keystrokeCode & SWT.CONTROL) != 0 ) {
                    accelerator.append("Ctrl+");
                }
                if ((keystrokeCode & SWT.SHIFT) != 0 ) {
                    accelerator.append("Shift+");
                }
                if ((keystrokeCode & SWT.ALT) != 0 ) {
                    accelerator.append("Alt+");
                }
                if ((keystrokeCode & SWT.COMMAND) != 0 ) {
                    accelerator.append("Cmd+");
                }

                // Masks off the modifier bits and keeps the key code; special keys carry SWT's key
                // code bit, tested next.
                int keycode = keystrokeCode & (SWT.KEY_MASK | 0xffff);
                // Among special keys only F1 to F12, PgDn, PgUp, Right and Left get a name; any
                // other special key leaves the suffix with just its modifiers.
                if ((keycode & 0x1000000) != 0){
                    if (keycode == SWT.F1) {
                        accelerator.append("F1");
                    }
                    else if (keycode == SWT.F2) {
                        accelerator.append("F2");
                    }
                    else if (keycode == SWT.F3) {
                        accelerator.append("F3");
                    }
                    else if (keycode == SWT.F4) {
                        accelerator.append("F4");
                    }
                    else if (keycode == SWT.F5) {
                        accelerator.append("F5");
                    }
                    else if (keycode == SWT.F6) {
                        accelerator.append("F6");
                    }
                    else if (keycode == SWT.F7) {
                        accelerator.append("F7");
                    }
                    else if (keycode == SWT.F8) {
                        accelerator.append("F8");
                    }
                    else if (keycode == SWT.F9) {
                        accelerator.append("F9");
                    }
                    else if (keycode == SWT.F10) {
                        accelerator.append("F10");
                    }
                    else if (keycode == SWT.F11) {
                        accelerator.append("F11");
                    }
                    else if (keycode == SWT.F12) {
                        accelerator.append("F12");
                    }
                    else if (keycode == SWT.PAGE_DOWN) {
                        accelerator.append("PgDn");
                    }
                    else if (keycode == SWT.PAGE_UP) {
                        accelerator.append("PgUp");
                    }
                    else if (keycode == SWT.ARROW_RIGHT) {
                        accelerator.append("Right");
                    }
                    else if (keycode == SWT.ARROW_LEFT) {
                        accelerator.append("Left");
                    }
                }
                else if ( keycode == SWT.BS){
                    accelerator.append("Backspace");
                }
                else if (keycode == SWT.DEL) {
                    accelerator.append("Del");
                }
                else if ( keycode == SWT.ESC) {
                    accelerator.append("Esc");
                }
                else if ( keycode == ' ') {
                    accelerator.append("Space");
                }
                else if ( keycode == SWT.TAB) {
                    accelerator.append("Tab");
                }
                else if ( keycode == SWT.CR) {
                    accelerator.append("Enter");
                }
                else {
                    // Any other key prints the character in its low byte, e.g. '5' or 'n'.
                    accelerator.append((char)(keycode & 0x00ff));
                }
                // Closes the parenthesis opened with the Linux separator above.
                if (Platform.isLinux()) {
                    accelerator.append(')');
                }
                // Calls MenuItem.setText directly, not the override below, so the built caption
                // neither replaces text nor loops back here.
                super.setText(accelerator.toString());
            }
        }
    }

    @Override
    public void setText(String string) {
        // The raw string reaches the widget first; if a shortcut is set, the lines below replace
        // it with the string plus suffix.
        super.setText(string);
        this.text = string;
        if (accelerator != 0) {
            setAccelerator(accelerator);
        }
    }
}
