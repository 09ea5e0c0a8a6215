/*
 * Mutable holder that pairs the chosen option index with the index of the pressed button.
 */
package t3.utils.gui.preferences;

public class ChoiceResult {

  public int selectedIndex;
  public int buttonIndex;

}
