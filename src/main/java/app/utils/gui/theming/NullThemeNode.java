/*
 * A theme node that ignores every value and apply call and reports no parent.
 */
package app.utils.gui.theming;

final class NullThemeNode implements ThemeNode {
  @Override
    public void removeValue(String key) {}

    @Override
    public void setValue(String key, Integer value) {}

    @Override
    public void applyChanges() {}

    @Override
    public Object getParent() { return null; }
}
