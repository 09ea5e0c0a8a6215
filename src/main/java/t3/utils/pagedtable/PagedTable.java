package t3.utils.pagedtable;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import app.utils.Optionals;
import t3.utils.docsview.tableview.SortMode;
import t3.utils.executable.ManagedPropertyStore;

/**
 * Decorator that shows at most pageSize columns of the delegate at a time and adds "more" columns
 * at each hidden edge.
 */
public final class PagedTable extends ForwardingTableView {

  // Managed column state
  // ... All columns
  private final LinkedHashSet<Column> columns = new LinkedHashSet<>();

  // ...Columns organized by name, for lookup
  private final ListMultimap<String, Column> columnsByName = ArrayListMultimap.create();

  // ...Columns organized by index, for lookup of column and index
  private final BiMap<Integer, Column> indexToColumn = HashBiMap.create();

  private final List<Updatable> updatables = new ArrayList<>();

  // Sort and paging state
  private Column sortColumn;
  private PageWindow window = new PageWindow();

  // Rendering
  private List rows = Lists.newArrayList();
  private SortMode sortMode = SortMode.Natural;
  private final int pageSize;

  private PagedTable(TableView delegate, int pageSize) {
    super(delegate);
    // A page size below one is raised to one, so the window never has zero width.
    this.pageSize = Math.max(1, pageSize);
  }

  public static PagedTable create(TableView original, int pageSize) {
    return new PagedTable(original, pageSize);
  }

  public boolean hasOverflow() {
    return window.hasLeftOverflow() || window.hasRightOverflow();
  }

  /**
   * Pushes the current page to the delegate, then replays edge columns through setSelection; the
   * order matters because replaceData clears the delegate's selection state.
   */
  private void refreshWindow(Side dragSide) {
    // Collect the visible columns.
    List copiedColumns = columns.stream()
        .skip(window.getFirst())
        .limit(window.getVisibleSpan())
        .collect(Collectors.toList());

    if (window.hasLeftOverflow()) {
      // The leading "more" column is inserted at position 0, so delegate indices are shifted by
      // one relative to this table's indices.
      copiedColumns.add(0, createLeadingMore(window.getLeftHidden()));
    }

    if (window.hasRightOverflow()) {
      copiedColumns.add(createTrailingMore(window.getRightHidden()));
    }

    // Work out the columns at the edges next to the hidden ones.
    int nearOverflowEdge = -1;
    int farOverflowEdge = -1;
    int innerEdge = -1;

    // For a left scroll, the edge is found by scrolling a copy right again, which gives the column
    // just past the old first position.
    if (dragSide == Side.LEFT) {
      PageWindow tempWindow = new PageWindow(window);

      tempWindow.scrollRight();
      nearOverflowEdge = tempWindow.getFirst();
      farOverflowEdge = nearOverflowEdge - 1;
      // Index of the last column still visible after the scroll.
      innerEdge = window.getEnd() - 1; // Edge nearer to data
    } else if (dragSide == Side.RIGHT) {
      PageWindow tempWindow = new PageWindow(window);

      tempWindow.scrollLeft();
      // For a right scroll, the near edge is the last column of the window one step back to the
      // left.
      nearOverflowEdge = tempWindow.getEnd() - 1;
      farOverflowEdge = nearOverflowEdge + 1;
      innerEdge = window.getFirst();
    }

    delegate.replaceData(rows, copiedColumns);
    // Reapplies the remembered sort column, since replaceData on the delegate discards it.
    setSortColumn(sortColumn, sortMode);

    // On Side.NONE the edges stay at -1, and getColumnAt returns empty for them, so nothing is
    // processed.
    getColumnAt(innerEdge).ifPresent(col -> {
      setSelection(getSelection().withColumn(col));
    });

    // Process the outer edge column, falling back to the near one.
    Optionals.firstPresent(getColumnAt(farOverflowEdge), getColumnAt(nearOverflowEdge)).ifPresent(col -> {
      // setSelection may call pageToColumn; because edge columns are normally in view, this does
      // not page again.
      setSelection(getSelection().withColumn(col));
    });
  }

  /**
   * Builds the right-hand paging column; activating or editing it scrolls right.
   */
  private Column createTrailingMore(int hidden) {
    Column overflow = new DefaultColumn();
    overflow.setText("(" + hidden + " more...)");
    overflow.setEditingSupport(new TrailingPageEditing(this));
    overflow.addListener(new TrailingPageListener(this));
    // Fixed width of 100 so that the paging column keeps its size regardless of the data.
    overflow.setWidth(100);
    overflow.setAlignment(SWT.CENTER);
    overflow.setLabelProvider(new TrailingMoreLabel(this));
    return overflow;
  }

  /**
   * Package-private so that the paging listeners and editors can call it.
   */
  final void scrollRight() {
    window.scrollRight();
    refreshWindow(Side.RIGHT);
    // Updatables run only after the delegate has been given the new page.
    updateAll();
  }

  /**
   * Builds the left-hand paging column; activating or editing it scrolls left.
   */
  private Column createLeadingMore(int hidden) {
    Column overflow = new DefaultColumn();
    overflow.setText("(" + hidden + " more...)");
    overflow.setEditingSupport(new LeadingPageEditing(this));
    overflow.addListener(new LeadingPageListener(this));
    overflow.setWidth(100);
    overflow.setAlignment(SWT.CENTER);
    overflow.setLabelProvider(new LeadingMoreLabel(this));
    return overflow;
  }

  final void scrollLeft() {
    window.scrollLeft();
    refreshWindow(Side.LEFT);
    updateAll();
  }

  @Override
  public void replaceData(List rows, List columns) {
    // Replaces all column state; the sort column is dropped because the old column objects may no
    // longer exist.
    this.rows = rows;
    this.sortColumn = null;
    this.columnsByName.clear();
    this.columns.clear();
    this.indexToColumn.clear();

    int colIdx = 0;
    for (Column col : (List<Column>) columns) {
      this.columns.add(col);
      this.indexToColumn.put(colIdx, col);
      this.columnsByName.put(col.getName(), col);
      colIdx++;
    }

    PageWindow prevWindow = this.window;
    // The edge margin is half the page size rounded up; for example, a page size of 5 gives a
    // margin of 3.
    this.window = new PageWindow(pageSize, (int) Math.ceil(pageSize / 2d), this.columns.size());
    // Carries the old scroll position over, clamped to the new column count.
    this.window.copyFrom(prevWindow);

    refreshWindow(Side.NONE);
  }

  @Override
  public void setSelection(RowSet rows) {
    rows.findColumn().ifPresent(this::pageToColumn);
    delegate.setSelection(rows);
  }

  private void pageToColumn(Column col) {
    // A column that is not managed here gives -1 and is ignored.
    final int idx = indexOfColumn(col);
    if (idx < 0) {
      return;
    }

    if (window.contains(idx)) {
      return; // Already in view
    }

    // Update the page view.
    window.centerOn(idx);
    // Side.NONE, so no edge columns are replayed and the paging cannot recurse.
    refreshWindow(Side.NONE);
  }

  @Override
  public RowSet getSelection() {
    return delegate.getSelection();
  }

  @Override
  public ImmutableList<Column> getColumns() {
    return ImmutableList.copyOf(columns);
  }

  @Override
  public int getColumnCount() {
    return columns.size();
  }

  @Override
  public Collection<Column> getColumnsNamed(String name) {
    return columnsByName.get(name);
  }

  @Override
  public Optional<Column> getColumnAt(int index) {
    // A negative or out-of-range index yields empty instead of throwing.
    if (index < 0 || index >= columns.size()) {
      return Optional.empty();
    }

    return Optional.ofNullable(this.indexToColumn.getOrDefault(index, null));
  }

  @Override
  public void setSortColumn(Column column, SortMode sortMode) {
    // Remember the sort column so it can be reapplied after paging.
    this.sortColumn = column;
    // Stored so that refreshWindow can restore the sort after paging.
    this.sortMode = sortMode;
    delegate.setSortColumn(column, sortMode);
  }

  private void updateAll() {
    updatables.forEach(Updatable::update);
  }

  private List filterColumns(Collection cols) {
    return (List) cols.parallelStream().filter(columns::contains).collect(Collectors.toList());
  }

  @Override
  public int indexOfColumn(Column column) {
    // Unknown columns map to -1.
    return indexToColumn.inverse().getOrDefault(column, -1);
  }

  @Override
  public void setColumnWidthStore(ManagedPropertyStore columnWidthStore) {
    delegate.setColumnWidthStore(columnWidthStore);
  }
}
