/*
 * Keeps a column's settings in plain fields. When no label or editing provider is set, it hands
 * out per-column fallbacks that give null labels and refuse edits. Width changes notify the
 * registered listeners. Weight reads and writes the same field as width.
 */
package t3.utils.pagedtable;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import app.utils.TextUtils;

public final class DefaultColumn implements Column {
  /**
   * Built once per column, so getLabelProvider and getEditingSupport never return null.
   */
  private final CellLabels defaultLabelProvider = new DefaultLabels(this);
  private final CellEditing defaultEditing = new DefaultEditing(this);

  private String text;
  private final String name;
  private int width;
  /**
   * A HashSet, so adding the same listener twice keeps one entry, and notification order is
   * unspecified.
   */
  private final Set listeners = new HashSet<>();
  private CellLabels labelProvider;
  private int alignment = 0;
  private CellEditing editingSupport;
  private Object userData;

  /**
   * The name stays null with this constructor.
   */
  public DefaultColumn() {
    this(null);
  }

  public DefaultColumn(String name) {
    this.name = name;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public int getWidth() {
    return width;
  }

  @Override
  public String getText() {
    return TextUtils.nullToEmpty(text);
  }

  @Override
  public void setWidth(int width) {
    // Returns early on an unchanged width, so listeners fire only on a real change; for example,
    // setWidth(100) twice notifies once.
    if (this.width == width) {
      return;
    }
    this.width = width;
    this.forEachListener((Consumer<ColumnListener>) listener -> {
      listener.onWidthChanged();
    });
  }

  @Override
  public int getWeight() {
    return width;
  }

  @Override
  public void setWeight(int weight) {
    // Unlike setWidth, this writes the shared width field without notifying listeners, so
    // onWidthChanged is not called for a weight change.
    this.width = weight;
  }

  @Override
  public void addListener(ColumnListener listener) {
    listeners.add(listener);
  }

  @Override
  public void forEachListener(Consumer listener) {
    listeners.forEach(listener);
  }

  @Override
  public void setText(String text) {
    this.text = text;
  }

  @Override
  public void setLabelProvider(CellLabels labelProvider) {
    this.labelProvider = labelProvider;
  }

  @Override
  public void setAlignment(int align) {
    this.alignment = align;
  }

  @Override
  public void setEditingSupport(CellEditing editingSupport) {
    this.editingSupport = editingSupport;
  }

  @Override
  public CellLabels getLabelProvider() {
    return Optional.ofNullable(labelProvider).orElse(defaultLabelProvider);
  }

  @Override
  public int getAlignment() {
    return alignment;
  }

  @Override
  public CellEditing getEditingSupport() {
    return Optional.ofNullable(editingSupport).orElse(defaultEditing);
  }

  @Override
  public Object getUserData() {
    return userData;
  }

  @Override
  public Object getUserDataAs(Class clazz) {
    // Class.cast returns null for null user data and throws ClassCastException on a mismatch,
    // which is turned into null; for example, user data "abc" read as Integer gives null.
    try {
      return clazz.cast(getUserData());
    } catch (ClassCastException e) {
      return null;
    }
  }

  @Override
  public void setUserData(Object value) {
    this.userData = value;
  }
}
