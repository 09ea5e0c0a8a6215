/*
 * A fixed-size JFace dialog with two tabs. The About tab shows the logo, the application title
 * with the given version, and a link handled by OpenWebsiteListener. The License tab shows text
 * read from a bundled classpath resource. createDialogArea creates the tab folder and then builds
 * each tab; each builder makes its composite, attaches it with setControl, and then adds widgets
 * to it. Only an OK button is shown, and the initial size of 600 by 450 passes through
 * SwtUtils.scaleX and scaleY.
 */
package t3.utils.gui.preferences;

import com.google.common.base.Strings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.pmw.tinylog.Logger;

import app.utils.StudioApp;
import app.utils.WebLink;
import app.utils.gui.ImageLoader;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

/**
 * about dialog showing version and license agreement.
 */
public class AboutDialog extends Dialog {

  /**
   * Built once per instance from the application name, and used for both the window caption and
   * the version label.
   */
  private final String title = StudioApp.getName() + " for MongoDB";

  private final String appVersion;

  protected Shell shell;

  private TabFolder tabFolder;

  private TabItem aboutTab;

  private TabItem licenseTab;

  private final Image logo;

  public AboutDialog(Shell parent, String version) {
    super(parent);

    this.appVersion = version;
    // Loaded in the constructor so the image is ready when buildAboutTab runs.
    this.logo = ImageLoader.getImage("/t3/utils/gui/logo_pro_256.png");
  }

  @Override
  protected void configureShell(Shell shell) {
    super.configureShell(shell);
    shell.setText("About " + title);
  }

  @Override
  protected Control createDialogArea(Composite parent)
  {
    this.tabFolder = new TabFolder(parent, SWT.NONE);
    this.tabFolder.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL,
        SWT.FILL).span(1, 1).grab(true, true).create());

    // about
    this.aboutTab = new TabItem(this.tabFolder, SWT.NONE);
    this.aboutTab.setText("About");
    // The tab is built only after aboutTab is assigned, because buildAboutTab reads that field to
    // attach its composite.
    buildAboutTab();

    // license
    licenseTab = new TabItem(this.tabFolder, SWT.NONE);
    licenseTab.setText("License Agreement");
    // Same order as above: buildLicenseTab needs licenseTab to be set already.
    buildLicenseTab();

    return this.tabFolder;
  }


  @Override
  protected boolean isResizable()
  {
    // The dialog can't be resized, so the size from getInitialSize stays fixed.
    return false;
  }

  private void buildAboutTab()
  {
    Composite parent = new Composite(tabFolder, SWT.NONE);
    // A composite only appears in the tab when it is a child of the tab folder and is set as that
    // tab's control.
    aboutTab.setControl(parent);

    parent.setLayout(GridLayoutBuilder.fillDefaults().numColumns(1).equalWidth(false).create());

    // logo
    final Label logoLabel = new Label(parent, SWT.NONE);
    logoLabel.setImage(logo);

    logoLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.CENTER, SWT.FILL).grab(false, false).create());

    final Label versionLabel = new Label(parent, SWT.CENTER | SWT.WRAP);
    versionLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.BOTTOM).grab(true, true).create());
    // SWT labels treat a single ampersand as a mnemonic marker, so each one is doubled to show it
    // literally.
    versionLabel.setText(Strings.nullToEmpty(title).replaceAll("&", "&&") + " " + appVersion);

    final Link link = new Link(parent, SWT.NULL);
    // The anchor markup makes the text clickable. Clicking it raises a selection event for
    // OpenWebsiteListener, because SWT's Link doesn't open the href itself.
    link.setText("© 2014-2017 Acme Corp <a href=\"#internal-link\">" + WebLink.T3 + "</a>");
    link.setLayoutData(LayoutDataBuilder.swtDefaults().grab(true, false).align(SWT.CENTER, SWT.CENTER).create());
    link.addSelectionListener(new OpenWebsiteListener(this));
  }

  private void buildLicenseTab()
  {
    final Composite parent = new Composite(this.tabFolder, 0);
    this.licenseTab.setControl(parent);

    parent.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, true).create());

    parent.setLayout(GridLayoutBuilder.fillDefaults().numColumns(2).equalWidth(false).create());
    loadEula(parent);
  }

  private void loadEula(Composite parent)
  {
    // license
    final Text eula = new Text(parent, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
    // The text is read-only, so the license can be scrolled and selected but not edited.
    eula.setLayoutData(LayoutDataBuilder.swtDefaults().grab(true, true).create());
    eula.setEditable(false);

    // Try-with-resources closes the reader. The resource is decoded as UTF-8 and each line is
    // appended with a newline, so line endings become \n and the text ends with one.
    try (BufferedReader bufferedReader = new BufferedReader(
        new InputStreamReader(getClass().getResourceAsStream("/t3/utils/gui/3T-EULA.txt"), Charset.forName("UTF-8")))) {
      StringBuilder stringBuilder = new StringBuilder();
      String line;
      while ((line = bufferedReader.readLine()) != null) {
        stringBuilder.append(line);
        stringBuilder.append('\n');
      }
      eula.setText(stringBuilder.toString());
    }
    catch (IOException e) {
      // A read failure is only logged. The license tab stays empty and the dialog still opens.
      Logger.error(e, "Unable to read Acme Corp EULA file.");
    }
  }

  @Override
  protected void createButtonsForButtonBar(Composite parent)
  {
    // The single OK button is also the default button.
    createButton(parent, IDialogConstants.OK_ID, "OK", true);
  }

  protected Point getInitialSize()
  {
    // The base size is 600 wide and 450 high before scaling.
    return new Point(SwtUtils.scaleX(600), SwtUtils.scaleY(450));
  }
}
