package t3.utils.swt;

import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * A titled sub-menu of a menu: the cascade item shown in the parent menu and the menu that holds
 * the section's items.
 */
public class MenuSection {

	/**
	 * Items of the section go into menu, not into the parent menu.
	 */
	public final MenuItem cascadeItem;
	public final Menu menu;

	public MenuSection(MenuItem cascadeItem, Menu menu) {
		this.cascadeItem = cascadeItem;
		this.menu = menu;
	}
}
