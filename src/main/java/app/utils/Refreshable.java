package app.utils;

/**
 * Protocol for objects that can refresh themselves.
 */
public interface Refreshable
{
  public void refresh();

}
