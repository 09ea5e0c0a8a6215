/*
 * Builds and shows a fresh popup menu with three field-adding choices each time the anchor button
 * is selected. Each item gets its own small listener holding this object, and that listener calls
 * back into the owning FieldChooserDialog through the owner field. A new Menu is created on every
 * selection rather than kept and reused.
 */
package t3.utils.export2;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

class AddFieldsMenuListener extends SelectionAdapter {
   final FieldChooserDialog owner;
   final Button anchorButton;
   
   AddFieldsMenuListener(FieldChooserDialog owner, Button anchorButton) {
      this.owner = owner;
      this.anchorButton = anchorButton;
   }

   @Override
   public void widgetSelected(SelectionEvent e) {
      Menu menu = new Menu(owner.getShell(), SWT.POP_UP);
      MenuItem item = new MenuItem(menu, SWT.PUSH);
      // In SWT menu text, "&" marks the following letter as the item's keyboard mnemonic.
      item.setText("&Add All Fields");
      item.addSelectionListener(new AddAllFieldsListener(this));

      MenuItem item2 = new MenuItem(menu, SWT.PUSH);
      item2.setText("Add &Leaf Fields Only (omit parent fields)");
      item2.addSelectionListener(new AddLeafFieldsListener(this));

      MenuItem item3 = new MenuItem(menu, SWT.PUSH);
      item3.setText("Add &Top-Level Fields Only");
      item3.addSelectionListener(new AddTopLevelFieldsListener(this));

      // The popup is placed at display coordinates computed by the button's toDisplay from the
      // button's location.
      menu.setLocation(anchorButton.toDisplay(anchorButton.getLocation().x, anchorButton.getLocation().y));
      menu.setVisible(true);
   }
}
