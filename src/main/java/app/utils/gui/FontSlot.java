package app.utils.gui;

/**
 * Various places where fonts can be used.
 */
public enum FontSlot {
	/**
	 * The editor font. 
	 */
	EDITOR_FONT,
	/**
	 * The font used in example code on the inline help page
	 */
	INLINE_HELP_EXAMPLE_CODE_FONT;
	
}
