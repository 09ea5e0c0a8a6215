/*
 * Builds a wizard page of four radio buttons for the view a collection opens in, with preview
 * images under the first two. It writes the choice into the shared WizardState when the wizard
 * stores the page model. Clicking an image selects its radio button through a mouse listener,
 * since a label click doesn't change any selection on its own.
 */
package t3.eldanex.license.ui;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import t3.eldanex.license.page.WizardHost;
import t3.eldanex.license.page.WizardPageView;
import t3.utils.executable.ViewType;
import app.utils.gui.ImageLoader;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public class ViewChooserPage implements WizardPageView {
    /**
     * Package-private so EasyViewMouseListener and ShellViewMouseListener can change the selection
     * and focus directly.
     */
    Button easyViewButton;
    Button shellViewButton;
    Button aggregationButton;

    Button sqlButton;

    public ViewChooserPage(StartupState state, Composite parent, WizardHost host) { createControl(parent); }

    @Override
    public String getTitle() { return "Please select your preferred view when opening a collection"; }

    public void applyDefaults(WizardState state) {
        int value = 7;
    }

    /**
     * Buttons are checked in a fixed order and the first selected one wins. With none selected,
     * the view falls back to COLLECTION_VIEW, the same value as the easy view button.
     */
    public void saveViewChoice(WizardState state) {
        if (shellViewButton.getSelection()) {
            state.viewType = ViewType.INTELLISHELL;
        } else if (easyViewButton.getSelection()) {
            state.viewType = ViewType.COLLECTION_VIEW;
        } else if (aggregationButton.getSelection()) {
            state.viewType = ViewType.AGGREGATION_BUILDER;
        } else if (sqlButton.getSelection()) {
            state.viewType = ViewType.SQL;
        } else
            state.viewType = ViewType.COLLECTION_VIEW;
    }



    private void createControl(Composite panel) {
        Composite content = new Composite(panel, SWT.NONE);
        content.setLayoutData(LayoutDataBuilder.fillDefaults().align(4, 4).grab(true, true).create());
        content.setLayout(GridLayoutBuilder.fillDefaults().numColumns(2).create());

        // The two-column grid fills row by row: the two upper radio buttons, their images below
        // them, then the aggregation and SQL buttons.
        easyViewButton = new Button(content, SWT.RADIO | SWT.WRAP);
        easyViewButton.setText("Easy data access with visual query builder");
        // Starts selected, so storing the page without any click records COLLECTION_VIEW.
        easyViewButton.setSelection(true);

        shellViewButton = new Button(content, SWT.RADIO | SWT.WRAP);
        shellViewButton.setText("Shell-centric (IntelliShell with powerful auto-completion)");

        Label easyViewImage = new Label(content, SWT.NONE);
        easyViewImage.setLayoutData(LayoutDataBuilder.fillDefaults().align(4, 4).grab(true, true).hint(-1, -20).create());
        easyViewImage.setImage(ImageLoader.getImage("/t3/utils/collection_view.png"));
        easyViewImage.addMouseListener(new EasyViewMouseListener(this));

        Label shellViewImage = new Label(content, SWT.NONE);
        shellViewImage.setLayoutData(LayoutDataBuilder.fillDefaults().align(4, 4).grab(true, true).hint(-1, -20).create());
        shellViewImage.setImage(ImageLoader.getImage("/t3/utils/intellishell.png"));
        shellViewImage.addMouseListener(new ShellViewMouseListener(this));

        aggregationButton = new Button(content, SWT.RADIO | SWT.WRAP);
        aggregationButton.setText("Aggregation builder");

        sqlButton = new Button(content, SWT.RADIO | SWT.WRAP);
        sqlButton.setText("SQL query interface");
    }
    /**
     * Called with the wizard's WizardState; any other model type makes the cast throw
     * ClassCastException.
     */
    @Override
    public void storeModel(final Serializable model) {
        saveViewChoice((WizardState) model);
    }

    @Override
    public void restoreModel(final Serializable model) {
        applyDefaults((WizardState) model);
    }
}
