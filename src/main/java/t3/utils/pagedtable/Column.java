/*
 * Declares the settings a table reads for one column: name, header text, width and weight,
 * alignment, label and editing providers, listeners and an untyped user-data slot.
 */
package t3.utils.pagedtable;

import java.util.function.Consumer;

/**
 * An interface for row-independent column properties.
 */
public interface Column {
  String getName();

  int getWidth();

  void setWidth(int width);

  int getWeight();

  void setWeight(int weight);

  String getText();

  void addListener(ColumnListener listener);

  /**
   * The consumer is raw; DefaultColumn hands it each registered ColumnListener.
   */
  void forEachListener(Consumer consumer);

  void setText(String view);

  void setLabelProvider(CellLabels labelProvider);

  void setAlignment(int align);

  void setEditingSupport(CellEditing editingSupport);

  CellLabels getLabelProvider();

  int getAlignment();

  CellEditing getEditingSupport();

  Object getUserData();

  Object getUserDataAs(Class clazz);

  void setUserData(Object value);
}
