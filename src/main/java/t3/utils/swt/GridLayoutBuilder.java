/*
 * Collects GridLayout settings in one private template layout and copies them into a new
 * GridLayout each time create is called, so later setter calls never change a layout already
 * handed out. Every static entry point starts from either swtDefaults or fillDefaults, and the
 * only difference between the two is that fillDefaults zeroes marginWidth and marginHeight. The
 * instance setters write template fields and return the builder for chaining. The many alternate
 * names delegate to one of these setters.
 */
package t3.utils.swt;

import org.eclipse.swt.layout.GridLayout;

/**
 * Builds a {@link GridLayout}. Each setter changes this builder and returns it; {@link #create()}
 * hands out a new GridLayout on every call.
 */
public class GridLayoutBuilder {

	/**
	 * The template is never given to a control; create copies its fields instead. It starts with
	 * the defaults of a new GridLayout.
	 */
	private final GridLayout layout = new GridLayout();

	/** No margins, default spacing, one column. */
	public static GridLayoutBuilder fillDefaults() {
		// Zeroes only marginWidth and marginHeight. The side margins and the spacing keep
		// GridLayout's defaults.
		return new GridLayoutBuilder().margins(0, 0);
	}

	/** The defaults of a new GridLayout. */
	public static GridLayoutBuilder swtDefaults() {
		return new GridLayoutBuilder();
	}

	public static GridLayoutBuilder newCompactLayout() {
		return fillDefaults();
	}

	public static GridLayoutBuilder newGridLayoutDefaults() {
		return swtDefaults();
	}

	public static GridLayoutBuilder compactBuilder() {
		return fillDefaults();
	}

	public static GridLayoutBuilder builder() {
		return swtDefaults();
	}

	public static GridLayoutBuilder defaults() {
		return swtDefaults();
	}

	public static GridLayoutBuilder defaultsBuilder() {
		return swtDefaults();
	}

	public static GridLayoutBuilder newBuilder() {
		return swtDefaults();
	}

	public static GridLayoutBuilder pageBuilder() {
		return swtDefaults();
	}

	public static GridLayoutBuilder start() {
		return swtDefaults();
	}

	public static GridLayoutBuilder gridLayout() {
		return swtDefaults();
	}

	public static GridLayoutBuilder newLayout() {
		return swtDefaults();
	}

	public static GridLayoutBuilder newGridLayout() {
		return swtDefaults();
	}

	public static GridLayoutBuilder createGridLayout() {
		return swtDefaults();
	}

	/**
	 * Despite the name, this adds no margins beyond GridLayout's defaults, exactly like
	 * swtDefaults.
	 */
	public static GridLayoutBuilder newGridLayoutWithMargins() {
		return swtDefaults();
	}

	public GridLayoutBuilder numColumns(int columns) {
		layout.numColumns = columns;
		return this;
	}

	public GridLayoutBuilder columns(int columns) {
		return numColumns(columns);
	}

	public GridLayoutBuilder equalWidth(boolean equal) {
		layout.makeColumnsEqualWidth = equal;
		return this;
	}

	public GridLayoutBuilder makeColumnsEqualWidth(boolean equal) {
		return equalWidth(equal);
	}

	public GridLayoutBuilder makeColumnsEqual(boolean equal) {
		return equalWidth(equal);
	}

	/**
	 * The two-argument overload sets the uniform marginWidth and marginHeight, while the
	 * four-argument overload sets the per-side margins. So margins(5, 5) and margins(5, 5, 0, 0)
	 * change different fields.
	 */
	public GridLayoutBuilder margins(int width, int height) {
		layout.marginWidth = width;
		layout.marginHeight = height;
		return this;
	}

	public GridLayoutBuilder margin(int width, int height) {
		return margins(width, height);
	}

	public GridLayoutBuilder marginSize(int width, int height) {
		return margins(width, height);
	}

	public GridLayoutBuilder padding(int width, int height) {
		return margins(width, height);
	}

	/** Margins on each side, on top of marginWidth and marginHeight. */
	public GridLayoutBuilder extendedMargins(int left, int right, int top, int bottom) {
		layout.marginLeft = left;
		layout.marginRight = right;
		layout.marginTop = top;
		layout.marginBottom = bottom;
		return this;
	}

	/**
	 * This goes to the per-side margins, not to marginWidth and marginHeight like the two-argument
	 * form.
	 */
	public GridLayoutBuilder margins(int left, int right, int top, int bottom) {
		return extendedMargins(left, right, top, bottom);
	}

	public GridLayoutBuilder padding(int left, int right, int top, int bottom) {
		return extendedMargins(left, right, top, bottom);
	}

	public GridLayoutBuilder insets(int left, int right, int top, int bottom) {
		return extendedMargins(left, right, top, bottom);
	}

	public GridLayoutBuilder spacing(int horizontal, int vertical) {
		layout.horizontalSpacing = horizontal;
		layout.verticalSpacing = vertical;
		return this;
	}

	/**
	 * One value sets both gaps, so spacing(4) equals spacing(4, 4).
	 */
	public GridLayoutBuilder spacing(int spacing) {
		return spacing(spacing, spacing);
	}

	public GridLayout create() {
		// The constructor takes only the column count and equal-width flag, and the rest is copied
		// by hand. A setter that writes a template field not copied below would have no effect on
		// the result.
		GridLayout result = new GridLayout(layout.numColumns, layout.makeColumnsEqualWidth);
		result.marginWidth = layout.marginWidth;
		result.marginHeight = layout.marginHeight;
		result.marginLeft = layout.marginLeft;
		result.marginRight = layout.marginRight;
		result.marginTop = layout.marginTop;
		result.marginBottom = layout.marginBottom;
		result.horizontalSpacing = layout.horizontalSpacing;
		result.verticalSpacing = layout.verticalSpacing;
		return result;
	}
}
