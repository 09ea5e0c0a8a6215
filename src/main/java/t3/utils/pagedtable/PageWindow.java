package t3.utils.pagedtable;

/**
 * A state machine which supports lateral "paging" scrolling of a large data set.
 * Tracks hidden data, and provides interface for scrolling to view more.
 */
public final class PageWindow {

  /** Width of window, in elements. */
  private final int visibleCount;

  /** Distance from page edge within which the view snaps to the edge. */
  private final int edgeMargin;

  /** Total number of values in set. */
  private final int columnCount;

  /** Index of first visible element. */
  private int firstIndex;

  /** Index after the last visible element. */
  private int endIndex;

  /**
   * Creates a default window containing one element.
   */
  public PageWindow() {
    // The default window shows one item of one and never overflows.
    this.edgeMargin = 1;
    this.visibleCount = 1;
    this.columnCount = 1;
    update();
  }

  /**
   * Creates a new PageWindow with given view constraints.
   * 
   * @param visibleColumns
   *          The number of items to show.
   * @param edgeMargin
   *          The distance from the edge within which the view snaps to it.
   * @param columnCount
   *          The total number of items on which to view.
   */
  public PageWindow(int visibleColumns, int edgeMargin, int columnCount) {
    // The count is at least 1, so the clamp ranges below never become empty.
    this.columnCount = Math.max(1, columnCount);
    // Uses the raw column count, so a count of 0 still gives a visible count of 1 through the
    // outer max.
    this.visibleCount = Math.min(columnCount, Math.max(1, visibleColumns));
    // The margin lies in the range from 0 to the column count.
    this.edgeMargin = Math.min(columnCount, Math.max(0, edgeMargin));
    update();
  }

  /**
   * Create a new page window with a copy of the given state.
   */
  public PageWindow(PageWindow state) {
    this.columnCount = state.columnCount;
    this.visibleCount = state.visibleCount;
    this.edgeMargin = state.edgeMargin;
    // Starts with the same position as the copied state.
    this.copyFrom(state);
  }

  /**
   * Return the index of the first displayed element.
   * 
   * @return Non-negative index.
   */
  public int getFirst() {
    return firstIndex;
  }

  /**
   * Return the index right after the last visible element.
   * 
   * @return Non-negative index
   */
  public int getEnd() {
    return endIndex;
  }

  /**
   * Updates the internal state to determine bounding indices to view data.
   */
  private void update() {

    // Bound state.
    clampBounds();

    // Handle overflow from right-side.
    if (firstIndex > columnCount - visibleCount) {
      // Pulls the start back so that a full page fits; for example, with 10 columns and 4 visible,
      // first is at most 6.
      firstIndex = columnCount - visibleCount;
    }

    if (endIndex < visibleCount) {
      endIndex = visibleCount;
    }

    // Snap to the edge if within margin distance of it.
    if (firstIndex - edgeMargin <= 0) {
      // Snapping means that a window close to an edge opens up to that edge rather than leaving a
      // small hidden group.
      firstIndex = 0;
    }

    // Likewise, the end snaps to the column count when it is within the margin.
    if (endIndex + edgeMargin >= columnCount) {
      endIndex = columnCount;
    }

    // Pad view if not filled.
    if (endIndex - firstIndex < visibleCount) {
      // Grows by only one step, on the side that still has room.
      if (firstIndex > 0) {
        firstIndex--;
      } else {
        endIndex++;
      }
    }

    // Bound state.
    clampBounds();
  }

  /**
   * Bounds indices to valid range.
   */
  private void clampBounds() {
    // Afterwards first is between 0 and the column count minus 1, and end is between 1 and the
    // column count.
    firstIndex = Math.max(0, Math.min(columnCount - 1, firstIndex));
    endIndex = Math.max(1, Math.min(columnCount, endIndex));

    // Restore ordering.
    if (firstIndex > endIndex) {
      // Swapping keeps first at or below end.
      int temp = firstIndex;
      firstIndex = endIndex;
      endIndex = temp;
    }
  }

  /**
   * Calculates the display count of the viewer window.
   * 
   * @return Count of displayed values.
   */
  public int getVisibleSpan() {
    // This can exceed the visible count when the edges have snapped outward.
    return this.endIndex - this.firstIndex;
  }

  /**
   * Checks whether data under first index is concealed.
   * 
   * @return True if elements before the first index are hidden.
   */
  public boolean hasLeftOverflow() {
    return getLeftHidden() > 0;
  }

  /**
   * Checks whether data past end index is concealed.
   * 
   * @return True if elements past the end index are hidden.
   */
  public boolean hasRightOverflow() {
    return getRightHidden() > 0;
  }

  /**
   * Retrieves the count of hidden values left of the view.
   * 
   * @return Non-negative number.
   */
  public int getLeftHidden() {
    return getFirst();
  }

  /**
   * Retrieves the count of hidden values right of the view.
   */
  public int getRightHidden() {
    // Zero when the window reaches the last item.
    return columnCount - getEnd();
  }

  /**
   * Scroll the window forward.
   */
  public void scrollRight() {
    // Moves forward by half a page, rounded up; for example, with 5 visible the end advances by 3.
    this.endIndex = Math.min(this.columnCount, this.endIndex + (int) Math.ceil(this.visibleCount / 2d));
    // This may be negative near a small set; update clamps it.
    this.firstIndex = this.endIndex - this.visibleCount;
    update();
  }

  /**
   * Scroll the window backward.
   */
  public void scrollLeft() {
    // Moves back by half a page, rounded up, and stops at 0.
    this.firstIndex = Math.max(0, this.firstIndex - (int) Math.ceil(this.visibleCount / 2d));
    this.endIndex = this.firstIndex + this.visibleCount;
    update();
  }

  /**
   * Center view on a given index.
   * 
   * @param index
   *          Possibly out-of-bounds index.
   */
  public void centerOn(int index) {
    // Integer division; for example, with 5 visible, centring on 7 starts the window at 5.
    setFirst(index - this.visibleCount / 2);
  }

  /**
   * Shifts view to the given index.
   * 
   * @param index
   *          Possibly out-of-bounds.
   */
  public void setFirst(int index) {
    this.firstIndex = index;
    // A start that is out of range is corrected by update.
    this.endIndex = this.firstIndex + this.visibleCount;
    update();
  }

  public int getVisibleCount() {
    return visibleCount;
  }

  /**
   * Shallow copies the internal state of another PageWindow.
   */
  public void copyFrom(PageWindow state) {
    // Keep the window within this set's bounds.
    this.firstIndex = Math.min(this.columnCount - this.visibleCount, state.firstIndex);
    this.endIndex = Math.min(this.columnCount, state.endIndex);
    update();
  }

  /**
   * Reports whether the element in the reference index is in view.
   * 
   * @param index
   *          A index.
   * @return True if index is within view bounds.
   */
  public boolean contains(int index) {
    // The end is exclusive.
    return this.firstIndex <= index && index < this.endIndex;
  }
}
