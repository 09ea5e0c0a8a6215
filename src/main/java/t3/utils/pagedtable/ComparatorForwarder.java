package t3.utils.pagedtable;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

class ComparatorForwarder extends ViewerComparator {
  final SwtTableView owner;

  /**
   * Adapts the ViewerComparator to the comparator held by owner.
   */
  ComparatorForwarder(SwtTableView owner) {
    this.owner = owner;
  }

  @Override
  public int compare(Viewer viewer, Object e1, Object e2) {
    // The viewer argument is ignored; only the two row elements are compared.
    return ((java.util.Comparator<Object>) owner.comparator).compare(e1, e2);
  }
}
