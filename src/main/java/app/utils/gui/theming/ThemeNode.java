package app.utils.gui.theming;

/**
 * The theme node represents a single view component with theme attributes. Nodes are linked
 * in a tree structure which parallels the widget structure.
 */
public interface ThemeNode {

  public void removeValue(String key);


  /**
   * In AbstractThemeNode a null value is stored as empty, which restores the target's original
   * value when applied.
   */
  public void setValue(String key, Integer value);


  /**
   * Values set or removed take effect on the target only when this is called.
   */
  public void applyChanges();


  /**
   * Retrieves the parent of the associated view element, or <code>null</code> if there is none.
   *
   * @return the parent element or <code>null</code>.
   */
  public Object getParent();
}
