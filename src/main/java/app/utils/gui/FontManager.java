/*
 * Supplies the platform's default UI font and the fonts for each FontSlot. For each slot it keeps
 * one JFace FontRegistry per Display. The registry is created on the first getFont and seeded from
 * the platform defaults and any overrides. putFont records an override and pushes it into every
 * registry of that slot, so fonts already handed out follow it. The system font family and size
 * are looked up lazily and cached in static fields.
 */
package app.utils.gui;

import com.google.common.base.Strings;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import javafx.scene.text.Font;

import javax.swing.plaf.FontUIResource;

import org.apache.commons.lang3.SystemUtils;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;
import org.pmw.tinylog.Logger;

import app.utils.Platform;
import app.utils.ReflectionUtil;
import t3.utils.executable.AppSettings;

public class FontManager {
	
	/**
	 * Stays null until ensureSystemFontLoaded runs, and serves as the loaded flag for both fields.
	 */
	private static String systemFontFamily = null;
	private static float systemFontSize;

	/**
	 * Returns the system font or the default label font size.
	 */
	public static float getSystemFontSize() {
		ensureSystemFontLoaded();
		return systemFontSize;
	}

	/**
	 * Returns the system font or the default label font family.
	 */
	public static String getSystemFontFamily() {
		ensureSystemFontLoaded();
		return systemFontFamily;
	}
	
	private static void ensureSystemFontLoaded() {
		if (systemFontFamily != null) return;
		
		// On macOS the family comes by reflection from the Aqua small control font, and the size
		// from the JavaFX Label default font. Any exception is logged, and the general fallback
		// below is used.
		if (SystemUtils.IS_OS_MAC) {
			try {
				FontUIResource baseFont = (FontUIResource) ReflectionUtil.invokeStatic("com.apple.laf.AquaFonts", "getControlTextSmallFont");
				systemFontFamily = baseFont.getFamily();
				systemFontSize = (float) new javafx.scene.control.Label().getFont().getSize();
			}
			catch(Exception e) {
				Logger.error(e, "Could not determine system font. Using AWT fallback.");
			}
		}
			
		// Used off macOS, or when the macOS lookup left the family null: both values come from a
		// new JavaFX Label's default font.
		if (systemFontFamily == null) {
			Font font = new javafx.scene.control.Label().getFont();
			systemFontFamily = font.getFamily();
			systemFontSize = (float) font.getSize();
		}		
	}

	/**
	 * Default font configations.
	 */
	private static final Map<FontSlot, FontData[]> defaultFonts = createDefaultFonts();
	
	/**
	 * Fonts that override the {@link #defaultFonts}. Set through user preferences or other
	 * mechanisms.
	 */
	private static final Map<FontSlot, FontData[]> overrideFonts = new EnumMap<>(FontSlot.class);
	
	private static Map<FontSlot, FontData[]> createDefaultFonts() {
		Map<FontSlot, FontData[]> m = new EnumMap<>(FontSlot.class);
		// Windows gets Consolas 10, Linux gets Monospace 9, and other platforms get the JFace text
		// font; the help example code slot uses the same choice.
		m.put(FontSlot.EDITOR_FONT, Platform.isWindows() ? new FontData[] { new FontData("Consolas", 10, SWT.NORMAL) } :
			Platform.isLinux() ? new FontData[] { new FontData("Monospace", 9, SWT.NORMAL) } : 
				JFaceResources.getFont("org.eclipse.jface.textfont").getFontData());
		m.put(FontSlot.INLINE_HELP_EXAMPLE_CODE_FONT, Platform.isWindows() ? new FontData[] { new FontData("Consolas", 10, SWT.NORMAL) } :
			Platform.isLinux() ? new FontData[] { new FontData("Monospace", 9, SWT.NORMAL) } : 
				JFaceResources.getFont("org.eclipse.jface.textfont").getFontData());
		return m;
	}
	
	private static Map<FontSlot, Map<Display, FontRegistry>> createRegistryMap() {
		Map<FontSlot, Map<Display, FontRegistry>> map = new EnumMap<>(FontSlot.class);
		for (FontSlot slot : FontSlot.values()) {			
			map.put(slot, new HashMap<>());
		}
		return map;
	}

	/**
	 * Every slot gets an empty display map up front, so getFont can call get(slot) without a null
	 * check.
	 */
	private static final Map<FontSlot, Map<Display, FontRegistry>> fontRegistries = createRegistryMap();

	/**
	 * Override a font
	 */
	public static void putFont(FontSlot slot, FontData fontData) {
		FontData[] fontDatas = new FontData[] { fontData };
		overrideFonts.put(slot, fontDatas);
		
		if (fontRegistries.containsKey(slot)) {
			for (FontRegistry r : fontRegistries.get(slot).values()) {
				// Registries are keyed by the slot's enum name, such as "EDITOR_FONT".
				r.put(slot.name(), fontDatas);
			}
		}
	}
	
	/**
	 * Get a font. The font comes from a per-display registry, so it is updated whenever
	 * the font of its slot is overridden.
	 */
	public static org.eclipse.swt.graphics.Font getFont(FontSlot slot, Display display) {
		Map<Display, FontRegistry> registries = fontRegistries.get(slot);
		FontRegistry r;
		if(registries.containsKey(display)) {
			r = registries.get(display);
		}
		else {
			r = new FontRegistry(display);
			for(Map.Entry<FontSlot, FontData[]> fontEntry : defaultFonts.entrySet()) {
				FontSlot otherSlot = fontEntry.getKey();
				// Defaults are added only for slots without an override, and then all overrides
				// are added. With EDITOR_FONT overridden, for example, a new registry holds the
				// override for it and the default for INLINE_HELP_EXAMPLE_CODE_FONT.
				if(!overrideFonts.containsKey(otherSlot))
					r.put(otherSlot.name(), fontEntry.getValue());
			}
			for(Map.Entry<FontSlot, FontData[]> fontEntry : overrideFonts.entrySet()) {
				FontSlot otherSlot = fontEntry.getKey();
				r.put(otherSlot.name(), fontEntry.getValue());
			}
			registries.put(display, r);
		}
		return r.get(slot.name());
	}

	/**
	 * Always returns null; use {@link #getFont(FontSlot, Display)}.
	 */
	public static org.eclipse.swt.graphics.Font wrapFont(org.eclipse.swt.graphics.Font font) {
		return null;
	}

	public static void loadEditorFont() {
		String fontFamily = AppSettings.getInstance().getEditorFontFamily();
		int fontStyle = AppSettings.getInstance().getEditorFontStyle();
		int fontSize = AppSettings.getInstance().getEditorFontSize();
		
		// A blank family, a negative style or a negative size means no editor font is configured,
		// so the default stays in place.
		if (Strings.nullToEmpty(fontFamily).trim().isEmpty() || fontStyle < 0 || fontSize < 0) {
			return;
		}
		
		putFont(FontSlot.EDITOR_FONT, new FontData(fontFamily, fontSize, fontStyle));
	}
}
