package t3.utils.pagedtable;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * An interface for providing data for labels in a table view.
 */
public interface CellLabels {
	/**
	 * The only method without a default; all the other getters default to null.
	 */
	String getText(Object each);
  
  /**
   * Null means no image, and the same holds for the colour, font and tooltip getters below.
   */
  default Image getImage(Object each) {
    return null;
  }
  
  default Color getBackground(Object each) {
    return null;
  }
  
	default Color getForeground(Object each) {
	  return null;
	}
	
  default Font getFont(Object each) {
  	return null;
  }
  
  default String getToolTipText(Object each) {
  	return null;
  }
}
