/*
 * Holds GridData settings in one private template and copies them into a new GridData on each
 * create call, so a builder can be reused while later changes leave already created data
 * untouched. Static entry points start from one of two alignments. fillDefaults uses FILL in both
 * directions; swtDefaults and the label variants use BEGINNING horizontally and CENTER vertically.
 * Instance setters change template fields and return the builder; most alternate names just
 * delegate. Grab flags, spans, indents, hints, minimums and exclude keep GridData's own defaults
 * until set.
 */
package t3.utils.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;

/**
 * Builds the {@link GridData} of a control in a grid layout. Each setter changes this builder and
 * returns it; {@link #create()} hands out a new GridData on every call, so one builder can lay out
 * several controls.
 */
public class LayoutDataBuilder {

	/**
	 * The template whose fields create copies; it is never attached to a control.
	 */
	private final GridData data = new GridData();

	/**
	 * Private, so a builder is obtained only through the static entry points, which always set
	 * both alignments.
	 */
	private LayoutDataBuilder(int horizontalAlignment, int verticalAlignment) {
		data.horizontalAlignment = horizontalAlignment;
		data.verticalAlignment = verticalAlignment;
	}

	/** Fills the cell in both directions, grabs no extra space. */
	public static LayoutDataBuilder fillDefaults() {
		return new LayoutDataBuilder(SWT.FILL, SWT.FILL);
	}

	/** The defaults of a new GridData: left aligned, vertically centred. */
	public static LayoutDataBuilder swtDefaults() {
		return new LayoutDataBuilder(SWT.BEGINNING, SWT.CENTER);
	}

	public static LayoutDataBuilder builder() {
		return fillDefaults();
	}

	public static LayoutDataBuilder defaults() {
		return fillDefaults();
	}

	public static LayoutDataBuilder defaultsBuilder() {
		return fillDefaults();
	}

	public static LayoutDataBuilder newBuilder() {
		return fillDefaults();
	}

	public static LayoutDataBuilder newLayoutData() {
		return fillDefaults();
	}

	public static LayoutDataBuilder newData() {
		return fillDefaults();
	}

	public static LayoutDataBuilder newFillData() {
		return fillDefaults();
	}

	public static LayoutDataBuilder newSizedBuilder() {
		return fillDefaults();
	}

	public static LayoutDataBuilder newExpandingLayoutData() {
		return fillDefaults();
	}

	public static LayoutDataBuilder gridData() {
		return fillDefaults();
	}

	public static LayoutDataBuilder layoutData() {
		return fillDefaults();
	}

	public static LayoutDataBuilder layoutDataWide() {
		return fillDefaults();
	}

	public static LayoutDataBuilder horizontalBuilder() {
		return fillDefaults();
	}

	public static LayoutDataBuilder start() {
		return fillDefaults();
	}

	public static LayoutDataBuilder newGridData() {
		return fillDefaults();
	}

	public static LayoutDataBuilder newCompactLayoutData() {
		return fillDefaults();
	}

	/**
	 * Both label variants start from swtDefaults rather than fillDefaults, so a label keeps its
	 * natural size and is centred vertically.
	 */
	public static LayoutDataBuilder labelData() {
		return swtDefaults();
	}

	public static LayoutDataBuilder newLabelData() {
		return swtDefaults();
	}

	public LayoutDataBuilder align(int horizontal, int vertical) {
		data.horizontalAlignment = horizontal;
		data.verticalAlignment = vertical;
		return this;
	}

	public LayoutDataBuilder alignment(int horizontal, int vertical) {
		return align(horizontal, vertical);
	}

	public LayoutDataBuilder setAlignment(int horizontal, int vertical) {
		return align(horizontal, vertical);
	}

	/**
	 * Sets both grab flags, so grab(true, false) also clears any vertical grab set earlier.
	 * grabHorizontal changes only the horizontal flag.
	 */
	public LayoutDataBuilder grab(boolean horizontal, boolean vertical) {
		data.grabExcessHorizontalSpace = horizontal;
		data.grabExcessVerticalSpace = vertical;
		return this;
	}

	public LayoutDataBuilder grabHorizontal(boolean horizontal) {
		data.grabExcessHorizontalSpace = horizontal;
		return this;
	}

	/** Fills the cell and grabs the extra space in the given directions. */
	public LayoutDataBuilder fill(boolean horizontal, boolean vertical) {
		// A false direction keeps its alignment, but the following grab call still clears that
		// direction's grab flag. For example, grab(true, true).fill(true, false) ends with
		// vertical grab false.
		if (horizontal) {
			data.horizontalAlignment = SWT.FILL;
		}
		if (vertical) {
			data.verticalAlignment = SWT.FILL;
		}
		return grab(horizontal, vertical);
	}

	/**
	 * Counts of grid cells the control covers; until this is called they stay at GridData's
	 * default of one.
	 */
	public LayoutDataBuilder span(int horizontal, int vertical) {
		data.horizontalSpan = horizontal;
		data.verticalSpan = vertical;
		return this;
	}

	public LayoutDataBuilder setSpan(int horizontal, int vertical) {
		return span(horizontal, vertical);
	}

	public LayoutDataBuilder indent(int horizontal, int vertical) {
		data.horizontalIndent = horizontal;
		data.verticalIndent = vertical;
		return this;
	}

	public LayoutDataBuilder padding(int horizontal, int vertical) {
		return indent(horizontal, vertical);
	}

	/** Preferred size; SWT.DEFAULT (-1) leaves a direction to the control. */
	public LayoutDataBuilder hint(int width, int height) {
		data.widthHint = width;
		data.heightHint = height;
		return this;
	}

	public LayoutDataBuilder sizeHint(int width, int height) {
		return hint(width, height);
	}

	/**
	 * Takes the width from the point's x and the height from its y.
	 */
	public LayoutDataBuilder sizeHint(org.eclipse.swt.graphics.Point size) {
		return hint(size.x, size.y);
	}

	public LayoutDataBuilder setSize(int width, int height) {
		return hint(width, height);
	}

	public LayoutDataBuilder minSize(int width, int height) {
		data.minimumWidth = width;
		data.minimumHeight = height;
		return this;
	}

	public LayoutDataBuilder setMinSize(int width, int height) {
		return minSize(width, height);
	}

	/**
	 * An excluded control is left out of the grid layout and is neither sized nor positioned by
	 * it.
	 */
	public LayoutDataBuilder exclude(boolean exclude) {
		data.exclude = exclude;
		return this;
	}

	public LayoutDataBuilder excluded(boolean exclude) {
		return exclude(exclude);
	}

	public GridData create() {
		// The six-argument constructor carries the alignments, grab flags and spans, and the
		// remaining fields are copied one by one. Any GridData field not listed here keeps its
		// default in the result.
		GridData result = new GridData(data.horizontalAlignment, data.verticalAlignment,
				data.grabExcessHorizontalSpace, data.grabExcessVerticalSpace, data.horizontalSpan, data.verticalSpan);
		result.horizontalIndent = data.horizontalIndent;
		result.verticalIndent = data.verticalIndent;
		result.widthHint = data.widthHint;
		result.heightHint = data.heightHint;
		result.minimumWidth = data.minimumWidth;
		result.minimumHeight = data.minimumHeight;
		result.exclude = data.exclude;
		return result;
	}
}
