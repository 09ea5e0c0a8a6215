/*
 * Bundles focus, mouse, key, selection, menu and dispose callbacks for a table. Every method has
 * an empty default, so an implementer overrides only the events it needs.
 */
package t3.utils.pagedtable;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Menu;

/**
 * An interface for raw event handlers for user interaction with a table view.
 */
public interface TableListener extends FocusListener {
	@Override
	default void focusGained(FocusEvent e) {
	}
	
	@Override
	default void focusLost(FocusEvent e) {
	}
	
	default void mouseDown(MouseEvent e) {
	  
	}
	
	default void keyPressed(KeyEvent event) {
	  
	}
	
  default void selectionChanged() {
      
  }
  
  default void menuShown(Menu menu) {
    
  }
  
  default void menuHidden(Menu menu) {
    
  }
  
  /**
   * DisposeForwarder calls this when the table widget is disposed.
   */
  default void dispose() {
    
  }
}
