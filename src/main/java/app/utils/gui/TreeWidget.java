package app.utils.gui;

import java.util.Optional;

import com.google.common.collect.TreeTraverser;

import org.eclipse.swt.widgets.Composite;

public class TreeWidget extends HintTextField
{

  public TreeWidget(final Composite parent, final String text)
  {
    super(parent, text);
  }

  /** The entered filter text, empty while the hint is shown. */
  public Optional getFilterText()
  {
    return getFilter();
  }

  /**
   * Shared stateless traverser. Children are resolved through ChildrenTraverser for every node.
   */
  public static final TreeTraverser TRAVERSER = new ChildrenTraverser();
}
