/*
 * Column label provider that shows a DocumentField's label. It returns an empty string for null or
 * for any other element type.
 */
package t3.utils.gui.preferences;

import org.eclipse.jface.viewers.ColumnLabelProvider;

import app.utils.document.DocumentField;

class DocumentLabelProvider
    extends ColumnLabelProvider
{

  final EditorPanel owner;

  DocumentLabelProvider(EditorPanel owner) {this.owner = owner;}


  @Override
  public String getText(final Object element) {
    if (element == null || !(element instanceof DocumentField)) {
      return "";
    }

    final DocumentField docField = (DocumentField) element;
    return docField.getLabel();
  }
}
