/*
 * CodeEditor subclass that LanguageBar creates when it is given a refresh listener. It extends the
 * edit context menu built by the base class with a separator and a Refresh View item carrying the
 * MOD1+R accelerator. Clicking the item fires the listener supplied through LanguageBar's
 * three-argument constructor.
 */
package t3.eldanex.language;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import app.utils.gui.AcceleratorMenuItem;
import app.utils.gui.ImageLoader;
import t3.utils.editor.CodeEditor;

class RefreshingEditor
    extends CodeEditor
{

    RefreshingEditor(LanguageBar languageBar, Composite parent, int style, int lineHeightHint, SelectionAdapter refreshListener)
    {
        super(parent, style, lineHeightHint);
        this.languageBar = languageBar;
        this.refreshListener = refreshListener;
    }

    @Override
    public Menu addEditMenuItems(Menu menu)
    {
        // The base class builds its menu first, so the refresh entry always comes after the
        // standard edit items.
        Menu result = super.addEditMenuItems(menu);

        new MenuItem(result, SWT.SEPARATOR);
        Image img = ImageLoader.getImage("/t3/utils/blank-16x16.png");
        MenuItem item2 = new AcceleratorMenuItem(result, SWT.PUSH);
        item2.setText("Refresh View");
        item2.setAccelerator(SWT.MOD1 | 'R');
        item2.setImage(img);
        item2.setEnabled(true);
        // The adapter is attached as given, so clicking Refresh View runs the caller's own handler
        // directly.
        item2.addSelectionListener(refreshListener);

        return result;
    }

    final SelectionAdapter refreshListener;
    final LanguageBar languageBar;
}
