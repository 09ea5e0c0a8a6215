/*
 * Feeds a JFace tree viewer the structure of an analysis result. A RootDocument input gives one
 * top-level element, its root. Children are chosen by node type, while parent and has-children
 * queries are delegated to DocumentItem.
 */
package app.ui.analysis;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

import fieldstats.ArrayField;
import fieldstats.FieldName;
import fieldstats.DocumentItem;
import fieldstats.LeafNode;
import fieldstats.ObjectScope;
import fieldstats.RootDocument;

/** For creating result tree from analysed data. */
public class ResultTreeContentProvider implements ITreeContentProvider {

  @Override
  public Object[] getChildren(Object parentElement) {
    if (parentElement instanceof FieldName) {
      FieldName doc = (FieldName) parentElement;
      // A scoped field takes its children from its scope and has none if the scope is null; an
      // unscoped field returns its own fields.
      if (doc.isScoped()) {
        ObjectScope rtn = doc.getScope();
        return rtn == null ? new Object[0] : rtn.getFields().toArray();
      } else {
        return doc.getFields().toArray();
      }
    } else if (parentElement instanceof ObjectScope) {
      ObjectScope scope = (ObjectScope) parentElement;
      return scope.getFields().toArray();
    } else if (parentElement instanceof ArrayField) {
      return ((ArrayField) parentElement).getEntries().toArray();
    } else if (parentElement instanceof LeafNode) {
      // Leaf values are already an array and are returned as they are.
      return ((LeafNode) parentElement).getValues();
    } else {
      // Any other element type is shown as a leaf.
      return new Object[0];
    }
  }

  @Override
  public Object getParent(Object element) {
    if (element instanceof DocumentItem) {
      return ((DocumentItem) element).getParent();
    } else {
      return null;
    }
  }

  @Override
  public boolean hasChildren(Object element) {
    if (element instanceof DocumentItem) {
      return ((DocumentItem) element).hasChildren();
    } else {
      return false;
    }
  }

  @Override
  public Object[] getElements(Object inputElement) {
    if (inputElement instanceof RootDocument) {
      RootDocument result = (RootDocument) inputElement;
      // The tree always starts from a single node, the result's root.
      return new Object[] {result.root};
    } else {
      return new Object[0];
    }
  }

  @Override
  public void dispose() {}

  @Override
  public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
}
