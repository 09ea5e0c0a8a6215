/*
 * Fallback editing for a DefaultColumn: every cell is read-only, no editor is created, values read
 * as null, and set values are ignored.
 */
package t3.utils.pagedtable;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;

class DefaultEditing implements CellEditing {

  final DefaultColumn column;

  DefaultEditing(DefaultColumn column) {
    this.column = column;
  }

  @Override
  public CellEditor createEditor(Object each, Composite parent) {
    return null;
  }

  @Override
  public boolean canEdit(Object each) {
    return false;
  }

  @Override
  public Object getValue(Object each) {
    return null;
  }

  @Override
  public void setValue(Object each, Object value) {

  }
}
