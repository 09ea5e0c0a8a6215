package t3.eldanex.welcome;

import org.eclipse.swt.widgets.Composite;

import t3.eldanex.actions.QueryPanelHost;

/**
 * The base-class for all welcome tabs.
 */
public abstract class WelcomeTab extends Composite {
  /**
   * The model for this tab.
   */
  private QueryPanelHost model = null;

  /**
   * Create a new {@link WelcomeTab}.
   *
   * @param parent The parent into which this {@link WelcomeTab} is to be
   *          placed.
   * @param style The SWT-style for this {@link WelcomeTab}.
   */
  public WelcomeTab(final Composite parent, final int style) {
    super(parent, style);
  }

  /**
   * Getter for the {@link #model} property.
   *
   * @return The value of the {@link #model} property.
   */
  protected QueryPanelHost getModel() {
    // Null until setModel is called; subclasses must check before using it.
    return model;
  }

  @Override
  public boolean setFocus() {
    // The result of the focus request is ignored and true is always returned.
    super.setFocus();
    return true;
  }

  /**
   * Cause the {@link WelcomeTab} to refresh it's content.
   */
  public void refresh() {
    // the base class has no implementation
  }

  /**
   * Setter for the {@link #model} property.
   *
   * @param model The new value for the {@link #model} property.
   */
  public void setModel(final QueryPanelHost model) {
    // The base class only stores the model; RichWelcomeTab also loads its page here.
    this.model = model;
  }
}
