/*
 * Wizard page that collects JSON sources, from files or the clipboard, as OutputJob entries in a
 * list that its ImportUnitTable shows. Toolbar listeners call addSourceFiles,
 * removeSelectedSources and addClipboardSource, and each of these refreshes the table after
 * changing the list. Only jobs whose mode is TriState.TRUE count as selected. validate needs at
 * least one such job and non-empty target names on each, then defers to the wizard's job
 * validation. The check box updates validateJson and every existing job through
 * ValidateOptionListener.
 */
package t3.utils.export2;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import app.utils.NamespaceValidator;
import app.utils.OptionalUtils;
import app.utils.TextUtils;
import app.utils.TriState;
import app.utils.gui.ImageLoader;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.gui.wizard.BasePage;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

public class JsonImportPage extends BasePage {

  final ImportWizard wizard;
  /**
   * The table is built over this same list, so edits here show once the table is refreshed.
   */
  protected final List sources = new ArrayList<>();
  protected ImportUnitTable sourceTable;
  /**
   * Passed to each new file job and toggled by ValidateOptionListener.
   */
  protected boolean validateJson = false;

  protected JsonImportPage(ImportWizard wizard) {
    super("Select JSON Files to Import", wizard.getSettings());

    this.wizard = wizard;
  }

  @Override
  protected void createContent(Composite parent) {
    createToolbar(parent);
    createSourceTable(parent);
    createValidateOption(parent);

  }

  protected void createValidateOption(Composite parent) {
    Composite comp = new Composite(parent, SWT.NONE);
    comp.setLayoutData(LayoutDataBuilder.gridData().create());
    comp.setLayout(GridLayoutBuilder.gridLayout().numColumns(2).create());
    Button validate = new Button(comp, SWT.CHECK);
    validate.setText("&Validate JSON before import");
    validate.addSelectionListener(new ValidateOptionListener(this, validate));
    validate.setSelection(this.validateJson);
    SwtUtils.addHelpIcon(comp, "Check if a file contains valid JSON data before importing. This will slow down the import"
        + " as the file is scanned twice.\n\n"
        + "Clipboard data will NOT be validated befored import.");

  }

  protected void createToolbar(Composite parent) {
    ToolBar toolbar = new ToolBar(parent, SWT.FLAT);
    toolbar.setLayoutData(LayoutDataBuilder.gridData().grab(true, false).create());

    ToolItem addFile = new ToolItem(toolbar, SWT.PUSH);
    addFile.setImage(ImageLoader.getImage("/t3/utils/fi/16x16/plus.png"));
    addFile.setToolTipText("Add Source Files...");
    addFile.addSelectionListener(new AddSourceListener(this));

    ToolItem delete = new ToolItem(toolbar, SWT.PUSH);
    delete.setImage(ImageLoader.getImage("/t3/utils/fi/16x16/minus.png"));
    delete.setToolTipText("Remove Selected JSON Sources");
    delete.addSelectionListener(new RemoveSourceListener(this));

    new ToolItem(toolbar, SWT.SEPARATOR | SWT.VERTICAL);

    ToolItem paste = new ToolItem(toolbar, SWT.PUSH);
    paste.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/copy.png"));
    paste.setToolTipText("Get JSON from Clipboard");
    paste.addSelectionListener(new PasteJsonListener(this));

  }

  protected void createSourceTable(Composite parent) {
    sourceTable = new ImportUnitTable(parent, SWT.NONE, this.sources);
    sourceTable.setLayoutData(LayoutDataBuilder.gridData().grab(true, true).create());
  }

  final void addSourceFiles() {
    try {
      FileDialog dlg = new FileDialog(getShell(), SWT.MULTI | SWT.OPEN);
      dlg.setText("Select Source File");
      dlg.setOverwrite(true);
      dlg.setFilterExtensions(new String[] {"*.json", "*.js", "*"});
      dlg.setFilterNames(new String[] { "JSON Text File (*.json)", "JS File (*.js)", "All Files (*.*)"});

      // open returns null on cancel; the full multi-selection is then read from the dialog.
      String selectedFile = dlg.open();
      if (selectedFile == null) {
        return;
      }

      List<File> selectedFiles = SwtUtils.getSelectedFiles(dlg);
      List<OutputJob> newJobs = new ArrayList<>(selectedFiles.size());
      for (File file : selectedFiles) {
        Path srcPath = file.toPath().normalize();
        // The database defaults to the parent folder only when the normalized path has more than
        // two elements. Example: /data/shop/orders.json gives shop. The wizard's source database
        // overrides it, and an invalid name becomes empty.
        String defaultDb = srcPath.getNameCount() > 2 ?
            srcPath.getName(srcPath.getNameCount() - 2).toString() : "";
        if (this.wizard.sourceDatabase != null) {
          defaultDb = this.wizard.sourceDatabase;
        }
        if (!NamespaceValidator.isValidDatabaseName(defaultDb)) {
          defaultDb = "";
        }

        // The collection defaults to the file name minus a lowercase .json suffix, so orders.json
        // gives orders. The wizard's source collection overrides it, and an invalid name becomes
        // empty.
        String defaultColl = srcPath.getName(srcPath.getNameCount() - 1).toString();
        if (defaultColl.endsWith(".json")) {
          defaultColl = defaultColl.substring(0, defaultColl.length() - 5);
        }
        if (this.wizard.sourceCollection != null) {
          defaultColl = this.wizard.sourceCollection;
        }
        if (!NamespaceValidator.isValidCollectionName(defaultColl)) {
          defaultColl = "";
        }

        newJobs.add(new OutputJob(defaultDb, defaultColl, srcPath, this.validateJson));
      }
      // Jobs are added only after every chosen file was processed, so a failure in the loop adds
      // none of them.
      this.sources.addAll(newJobs);
      sourceTable.refresh();
      // Selects only the jobs added by this call.
      sourceTable.selectMatching(newJobs::contains);

    } catch (Throwable e) {
      Dialogs.showError(getShell(), "Execution Error",
          "Could not execute the operation. Please try again.", e);
    }
  }

  final void addClipboardSource() {
    // Clipboard jobs take the wizard's source names with null turned into empty text; the table
    // selection is not changed here.
    this.sources.add(new OutputJob(
        TextUtils.nullToEmpty(this.wizard.sourceDatabase),
        TextUtils.nullToEmpty(this.wizard.sourceCollection),
        ClipboardTarget.create(getShell().getDisplay()),
        InsertionMode.OVERWRITE_EXISTING
        ));
    sourceTable.refresh();
  }

  final void removeSelectedSources() {
    List<Integer> selectedPos = sourceTable.getSelectedIndices();
    if (!selectedPos.isEmpty()) {
      // Removing from the highest index down keeps the lower indices valid. Example: with 1 and 3
      // selected, 3 goes first and 1 still points to the same item.
      Collections.sort(selectedPos, Collections.reverseOrder());
      selectedPos.forEach(pos -> {
        // intValue picks List.remove(int), which removes by position; passing the Integer would
        // call remove(Object).
        OutputJob removed = (OutputJob) this.sources.remove(pos.intValue());
      });
      sourceTable.refresh();
    }
  }

  @Override
  public String validate() {
    // Only selected jobs are checked, so unselected jobs with empty names do not block the page.
    if (!getSelectedSources().stream().findAny().isPresent()) {
      return "Please select a JSON file to import";
    } else if (getSelectedSources().stream()
        .anyMatch(job -> ((OutputJob) job).getCollectionName().isEmpty() || ((OutputJob) job).getDatabaseName().isEmpty())) {
      return "You must specify a target database/collection for all imports";
    }

    // Any message from the wizard's job check is returned; otherwise the empty text means valid.
    Optional<String> invalidJobMsg = OptionalUtils.toOptional(wizard.validateJobs(getSelectedSources()));

    return invalidJobMsg.orElse("");
  }

  @Override
  public IWizardPage getNextPage() {
    return wizard.previewPage;
  }

  @Override
  public IWizardPage getPreviousPage() {
    return wizard.startPage;
  }

  @Override
  public boolean tryAdvance() {
    return super.tryAdvance();
  }

  /**
   * Builds a new list of the jobs whose mode is TriState.TRUE, so changing the result does not
   * touch sources.
   */
  public List getSelectedSources() {
    return (List) this.sources.stream()
        .filter(job -> ((OutputJob) job).getMode().equals(TriState.TRUE))
        .collect(Collectors.toList());
  }
}
