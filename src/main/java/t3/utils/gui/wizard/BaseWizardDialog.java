/*
 * Wraps a BaseWizard in a JFace wizard dialog that asks the current BasePage before acting on
 * Next, Back, Cancel or Help, and relabels those buttons from the wizard. On create it sizes the
 * shell to its computed size, centers it on the parent and, when settingsKey is not blank,
 * restores a stored size and location, which close saves again under the same key. ResizeListener
 * writes the resized flag that fitShellSize reads, and ReturnKeyGuard reads blockReturnTraverse.
 * After creation each BasePage is switched to refresh-on-show and re-sent its visibility, so a
 * page already marked visible gets its first refresh.
 */
package t3.utils.gui.wizard;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.stream.Stream;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.pmw.tinylog.Logger;

import app.utils.StudioApp;
import t3.utils.executable.AppSettings;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.swt.SwtUtils;

public class BaseWizardDialog extends WizardDialog {
    /**
     * Read by ReturnKeyGuard; while true, Return in the dialog area is swallowed unless MOD1 is
     * held.
     */
    protected boolean blockReturnTraverse = false;
    /**
     * Package-private so ResizeListener can set it; once true, fitShellSize keeps a larger current
     * size instead of shrinking to the computed one.
     */
    boolean resized;
    /**
     * Prefix for the window-preference keys; a null or blank value turns off both restoring and
     * saving size and location.
     */
    private String settingsKey = "";

    public BaseWizardDialog(final Shell parent, final BaseWizard newWizard) {
        // An empty key means size and location are never persisted.
        this(parent, newWizard, "");
    }

    public BaseWizardDialog(final Shell parentShell,
                            final BaseWizard newWizard,
                            final String settingsKey) {
        super(parentShell, newWizard);
        this.settingsKey = settingsKey;
    }

    public BaseWizardDialog(final Shell parentShell,
                            final BaseWizard newWizard,
                            final boolean lookupKey) {
        // With lookupKey true the key is the wizard's canonical class name plus an underscore; for
        // a wizard class a.b.MyWizard that is "a.b.MyWizard_".
        this(parentShell, newWizard, lookupKey ? newWizard.getClass().getCanonicalName() + '_' : "");
    }

    @Override
    protected void nextPressed() {
        final IWizardPage page = getCurrentPage();

        if (page instanceof BasePage) {
            try {
                if (((BasePage) page).tryAdvance()) {
                    super.nextPressed();
                }
            } catch (final Exception e) {
                Logger.error(e);
                Dialogs.showException(getShell(), "Error", e);
            }

        } else {
            // Pages that are not BasePage get the plain JFace behaviour with no veto and no error
            // dialog.
            super.nextPressed();
        }
    }

    @Override
    protected void backPressed() {
        final IWizardPage page = getCurrentPage();

        if (page instanceof BasePage) {
            try {
                if (((BasePage) page).canGoBack()) {
                    super.backPressed();
                }
            } catch (final Exception e) {
                Logger.error(e);
                Dialogs.showException(getShell(), "Error", e);
            }

        } else {
            super.backPressed();
        }
    }

    @Override
    protected void cancelPressed() {
        final IWizardPage page = getCurrentPage();

        if (page instanceof BasePage) {
            try {
                if (((BasePage) page).confirmCancel()) {
                    super.cancelPressed();
                }
            } catch (final Exception e) {
                Logger.error(e);
                Dialogs.showException(getShell(), "Error", e);
            }

        } else {
            super.cancelPressed();
        }
    }

    @Override
    protected void helpPressed() {
        final IWizardPage page = getCurrentPage();

        if (page instanceof BasePage) {
            try {
                if (((BasePage) page).canShowHelp()) {
                    super.helpPressed();
                }

            } catch (final Exception e) {
                Logger.error(e);
                Dialogs.showException(getShell(), "Error", e);
            }
        } else {
            super.helpPressed();
        }
    }

    @Override
    protected void createButtonsForButtonBar(final Composite parent) {
        // The super call has to run first so the buttons exist; getButton returns null for buttons
        // that were not created, hence each null check.
        super.createButtonsForButtonBar(parent);

        BaseWizard wizard = getBaseWizard();

        final Button backButton = getButton(IDialogConstants.BACK_ID);
        if (backButton != null) {
            backButton.setText(wizard.getBackLabel());
        }

        final Button nextButton = getButton(IDialogConstants.NEXT_ID);
        if (nextButton != null) {
            nextButton.setText(wizard.getNextLabel());
        }

        final Button finishButton = getButton(IDialogConstants.FINISH_ID);
        if (finishButton != null) {
            finishButton.setText(wizard.getFinishLabel());
        }

        final Button cancelButton = getButton(IDialogConstants.CANCEL_ID);
        if (cancelButton != null) {
            cancelButton.setText(wizard.getCancelLabel());
        }

        final Button helpButton = getButton(IDialogConstants.HELP_ID);
        if (helpButton != null) {
            helpButton.setText(wizard.getHelpLabel());
        }
    }

    protected BaseWizard getBaseWizard() {
        // The cast holds because every constructor accepts only a BaseWizard.
        return (BaseWizard) super.getWizard();
    }

    /**
     * Only affects later positionShell and close calls; set after create, it changes where the
     * size is saved but not what was restored.
     */
    public void setSettingsKey(final String settingsKey) {
        this.settingsKey = settingsKey;
    }

    @Override
    protected Control createDialogArea(final Composite parent) {
        final Composite container = (Composite) super.createDialogArea(parent);

        // Guards Return traversal only on the dialog area container, not on the button bar.
        container.addTraverseListener(new ReturnKeyGuard(this));

        return container;
    }

    @Override
    public void create() {
        // super.create builds the shell and page controls, so the sizing below works on real
        // content; the shell must be sized before positionShell centers it, because centering uses
        // the shell bounds.
        super.create();

        // Set initial size to the computed size
        fitShellSize();

        // Center on parent
        positionShell();

        // track if the dialog was resized by the user
        getShell().addListener(SWT.Resize, new ResizeListener(this));

        // Runs after sizing and positioning but before pages are refreshed; the resize listener is
        // added just above, so the setSize calls made so far do not mark the dialog as resized.
        afterCreate();

        final Object[] pages = getBaseWizard().getPages();
        Stream.of(pages)
                .filter(BasePage.class::isInstance)
                .map(BasePage.class::cast)
                .forEach(page ->
                {
                    page.setRefreshOnShow(true);
                    // refresh only runs when the page's own visible flag is true; hidden pages
                    // refresh later whenever they are shown, since refreshOnShow stays on.
                    page.setVisible(page.isVisible()); // fires show event
                });
    }

    protected void fitShellSize() {
        // Set initial size to the computed size
        final boolean resized = this.resized;

        // reset the minimum size before the layout is computed
        getShell().setMinimumSize(0, 0);
        // Clearing the minimum first lets setSize shrink the shell below a minimum left by an
        // earlier call.
        getShell().layout(true, true);

        final Point size = getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT, true);

        final Point currentSize = getShell().getSize();

        // Example: computed 400x300 and current 500x250; not resized gives 400x300, resized gives
        // 500x300, and either way the minimum becomes 400x300.
        if (!resized) {
            getShell().setSize(size);
        } else {
            // keep the larger of the computed and the current size
            final Point trySize = new Point(Math.max(size.x, currentSize.x), Math.max(size.y, currentSize.y));
            getShell().setSize(trySize);
        }

        getShell().setMinimumSize(size);
        this.resized = resized;
    }

    protected void positionShell() {
        // With no parent shell there is nothing to center on, and the stored size and location are
        // not restored either.
        if ((getParentShell() == null) || (getShell() == null)) {
            return;
        }

        Rectangle bounds = getParentShell().getBounds();
        Rectangle shellBounds = getShell().getBounds();
        // Example: parent at x=100, width 800, shell width 400 gives x = (800-400)/2 + 100 = 300;
        // a shell wider than its parent gets x left of the parent.
        int x = ((bounds.width - shellBounds.width) / 2) + bounds.x;
        int y = ((bounds.height - shellBounds.height) / 2) + bounds.y;

        getShell().setLocation(new Point(x, y));

        // restore stored size and location if a settings key is set
        if (!Strings.nullToEmpty(settingsKey).trim().isEmpty()) {
            // appended shell key
            final String key = settingsKey + SwtUtils.getShellKey(getShell());
            // Restored values override the centered ones, and the current size and location are
            // passed along with the key.
            getShell().setSize(AppSettings.getInstance().getWindowPrefs().restoreSize(key, getShell().getSize()));
            getShell().setLocation(AppSettings.getInstance().getWindowPrefs().restoreLocation(key, getShell().getLocation()));
        }
    }

    /**
     * Hook for subclasses; empty by default.
     */
    protected void afterCreate() {
    }

    @Override
    protected void configureShell(final Shell newShell) {
        super.configureShell(newShell);

        // A top-level dialog gets the application icons; under a parent it copies the parent's
        // icons, and keeps the defaults when the parent returns null.
        if (getParentShell() == null) {
            final ArrayList<Image> list = new ArrayList<>();
            StudioApp.addAppIcons(list);
            newShell.setImages(list.toArray(new Image[0]));
        } else {
            // use inherited icons if running under a parent shell
            final Image[] images = getParentShell().getImages();

            if (null != images) {
                newShell.setImages(images);
            }
        }
    }

    @Override
    public boolean close() {
        // Saved before super.close disposes the shell, and only while it is still undisposed,
        // under the same key positionShell restores from.
        if (!Strings.nullToEmpty(settingsKey).trim().isEmpty()
                && !SwtUtils.isDisposed(getShell())) {
            final String key = settingsKey + SwtUtils.getShellKey(getShell());
            AppSettings.getInstance().getWindowPrefs().saveSize(key, getShell().getSize());
            AppSettings.getInstance().getWindowPrefs().saveLocation(key, getShell().getLocation());
        }

        return super.close();
    }

    @Override
    protected IWizard getWizard() {
        return getBaseWizard();
    }
}
