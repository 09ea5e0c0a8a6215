/*
 * A modal preferences dialog that loads every option from the AppSettings singleton into SWT
 * widgets and, on OK, validates and writes them back before calling AppSettings.save().
 * createDialogArea builds the tabs in a fixed order: General, the connector tool-path tabs in map
 * order, Legacy UUID, Background and Online. okPressed then runs one save step per area in the
 * same order, and the first step that returns false stops the chain and leaves the dialog open.
 * The widget fields are shared between the create and save methods, so a save step only works
 * after its tab has been built. The static open method allows one dialog at a time and reports
 * whether the time zone or date format changed.
 */
package t3.utils.gui.preferences;

import com.google.common.base.Strings;

import java.util.LinkedHashMap;
import java.util.function.Consumer;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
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
import app.utils.gui.theming.ThemeManager;
import app.utils.WebLink;
import app.utils.gui.FontSlot;
import app.utils.gui.FontManager;
import t3.utils.gui.WrappedLabel;
import t3.utils.executable.AppSettings;
import t3.utils.settings.DateDisplayFormat;
import t3.utils.settings.DocumentIdType;
import t3.utils.executable.UuidRepresentation;
import t3.utils.executable.ViewType;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;
import t3.utils.telemetry.Telemetry;

public class PreferencesDialog
        extends BaseDialog {

    /**
     * Redeclaring this protected method in this class gives package-level access to it from
     * classes in this class's own package, not only from subclasses.
     */
    @Override
    protected Button getButton(int id) {
        return super.getButton(id);
    }

    /**
     * Raw map keyed by ShellSettings values, the same type as initialTab, so populateFields can
     * look up the tab to select directly with get(initialTab).
     */
    private final LinkedHashMap connectorTabs = new LinkedHashMap();

    private Combo defaultViewCombo;

    /**
     * The index of each entry is its combo index, and the selected text is stored as the time
     * zone, so entries must match stored values exactly. Index 0 is also the fallback when the
     * stored value is not in this list; for example a stored "+05:30" selects index 24.
     */
    private static final String[] TIME_ZONES = {
            "Local Time Zone", "-12:00", "-11:00", "-10:00", "-09:30", "-09:00", "-08:00", "-07:00", "-06:00",
            "-05:00",
            "-04:30", "-04:00", "-03:30", "-03:00", "-02:00", "-01:00", "UTC", "+01:00", "+02:00", "+03:00", "+03:30",
            "+04:00", "+04:30", "+05:00", "+05:30", "+05:45", "+06:00", "+06:30", "+07:00", "+08:00", "+08:45",
            "+09:00",
            "+09:30", "+10:00", "+10:30", "+11:00", "+11:30", "+12:00", "+12:45", "+13:00", "+14:00"
    };

    /**
     * Package-private so that code in this package, such as the focus listener created in
     * createBackgroundTab, can reach it.
     */
    Text backgroundOpsText;
    private TabItem backgroundTab;
    private Label backgroundHintLabel;
    /**
     * Upper bound for saveBackgroundOperations and the number shown in the Background tab hint, so
     * changing it updates both the check and the message.
     */
    private static final int MAX_PARALLEL_OPERATIONS = 25;


    protected Combo timeZoneCombo;
    protected Combo dateFormatCombo;
    private Combo idTypeCombo;
    /**
     * Stays null unless something in this package assigns it, because this class never does;
     * saveGeneralSettings writes the editor font only when it is non-null.
     */
    FontData editorFont;

    private final LicenseType licenseType;

    TabFolder tabFolder;
    private TabItem generalTab;
    protected Text initialPageSizeText;
    protected Text maxColumnsText;
    private Combo initialChildNodesCombo;
    /**
     * The tree-node combo shows this label in place of the value -1, which saveInitialChildNodes
     * and populateFields translate in both directions.
     */
    private static final String ALL_CHILD_NODES_LABEL = "Always load all child nodes";

    private Combo uuidEncodingCombo;
    private Button checkUpdatesButton;
    private Button notifyUpdatesButton;
    /**
     * Assigned in createGeneralTab and, for commercial licenses, assigned again in
     * createOnlineTab, so saveGeneralSettings reads whichever checkbox was created last.
     */
    Button richContentButton;
    private ShellSettings initialTab;
    private Button showTypeIconsTreeButton;
    private Button showTypeIconsTableButton;
    private Button darkEditorThemeButton = null;
    private Button readOnlyTabsButton = null;
    private Button autoExpandFirstDocButton = null;
    private Button multipleTabsButton = null;
    private Button showDatabaseButton;
    private Button welcomePageButton = null;
    private Button telemetryButton;
    /**
     * Set only by saveGeneralSettings: true when the time zone text or the date display format
     * differs from the stored value; read through isChanged after the dialog closes.
     */
    private boolean changed = false;

    /**
     * Set by open for as long as a dialog is showing, and reset in its finally block; a non-null
     * value makes later open calls just activate the existing shell.
     */
    private static PreferencesDialog instance;

    /**
     * The constructor only records the arguments and builds the connector tab objects; no widgets
     * exist until createDialogArea runs.
     */
    public PreferencesDialog(Shell shell, LicenseType licenseType, ShellSettings initialTab) {
        super(shell);
        this.initialTab = initialTab;
        this.licenseType = licenseType;
        // LinkedHashMap keeps insertion order, so connector tabs are added, populated and saved in
        // this order. Every value must be a ToolPathTab because the loops below cast each
        // one.
        this.connectorTabs.put(
                ShellSettings.MEGA_SHELL,
                new ScriptPathPanel(this, "IntelliShell", "mongo",
                        "IntelliShell requires access to a 'mongo' shell executable in order to operate. The shell executable is called 'mongo' on Mac and Linux systems or 'mongo.exe' on Windows systems, and can be found in the 'bin' directory of your local MongoDB installation.\n"));
        this.connectorTabs.put(
                ShellSettings.MONGODUMP,
                new ToolPathTab("mongodump",
                        "Exporting to BSON format requires access to 'mongodump' executable in order to operate. The executable is called 'mongodump' on Mac and Linux systems or 'mongodump.exe' on Windows systems, and can be found in the 'bin' directory of your local MongoDB installation.\n"));
        this.connectorTabs.put(
                ShellSettings.MONGORESTORE,
                new ToolPathTab("mongorestore",
                        "Importing from a BSON format requires access to 'mongorestore' executable in order to operate. The executable is called 'mongorestore' on Mac and Linux systems or 'mongorestore.exe' on Windows systems, and can be found in the 'bin' directory of your local MongoDB installation.\n"));
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText("Preferences");
        // Minimum size is passed through SwtUtils scaling so that the 400 by 200 floor keeps its
        // proportions on scaled displays.
        newShell.setMinimumSize(SwtUtils.scaleWidth(400), SwtUtils.scaleHeight(200));
    }

    /**
     * Only OK and Cancel are created, so okPressed and cancelPressed are the only ways the buttons
     * end the dialog.
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, OK, "OK", true);
        createButton(parent, CANCEL, "Cancel", false);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        area.setLayout(GridLayoutBuilder.fillDefaults()
                .numColumns(1).equalWidth(false)
                .margins(10, 10)
                .spacing(10, 10)
                .create());
        // All tabs share this folder, which is stored in a field so the save steps can switch to
        // the tab holding an invalid value before showing an error.
        tabFolder = new TabFolder(area, SWT.NONE);
        tabFolder.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(4, 4)
                .grab(true, true)
                .create());
        // Call order sets the visible tab order, and each create method assigns the widget fields
        // that the matching save method reads later.
        createGeneralTab(tabFolder);
        createConnectorTabs(tabFolder);
        createLegacyUuidTab(tabFolder);
        createBackgroundTab(tabFolder);
        createOnlineTab(tabFolder);
        return area;
    }

    /**
     * Builds a two-column grid of label and control pairs, seeds most controls from AppSettings,
     * and selects this tab when initialTab is GENERAL.
     */
    private void createGeneralTab(TabFolder tabFolder) {
        generalTab = new TabItem(tabFolder, SWT.NONE);
        generalTab.setText("General");
        Composite area = new Composite(tabFolder, SWT.NONE);
        area.setLayout(GridLayoutBuilder.fillDefaults()
                .numColumns(2).equalWidth(false)
                .margins(10, 10)
                .spacing(10, 10)
                .create());
        generalTab.setControl(area);
        Label initialPageSizeLabel = new Label(area, SWT.NONE);
        initialPageSizeLabel.setText("Initial page size when showing\nresult documents:");
        initialPageSizeText = new Text(area, SWT.BORDER);
        initialPageSizeText.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(4, 16777216)
                .grab(true, false)
                .create());

        Label maxColumnsLabel = new Label(area, SWT.NONE);
        maxColumnsLabel.setText("Maximum number of columns displayed at once:");
        maxColumnsText = new Text(area, SWT.BORDER);
        maxColumnsText.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(4, 16777216)
                .grab(true, false)
                .create());

        Label initialChildNodesLabel = new Label(area, SWT.NONE);
        initialChildNodesLabel.setText("Initial number of child nodes to load\nwhen expanding a node in tree view:");
        // Not read-only, so the user may type any value besides the listed presets;
        // saveInitialChildNodes validates whatever text is entered.
        initialChildNodesCombo = new Combo(area, SWT.BORDER);
        initialChildNodesCombo.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(4, 16777216)
                .grab(true, false)
                .create());
        initialChildNodesCombo.add("50");
        initialChildNodesCombo.add("100");
        initialChildNodesCombo.add("500");
        initialChildNodesCombo.add("1000");
        initialChildNodesCombo.add(ALL_CHILD_NODES_LABEL);

        Label defaultViewLabel = new Label(area, SWT.NONE);
        defaultViewLabel.setText("Default view when opening a collection:");
        this.defaultViewCombo = new Combo(area, SWT.DROP_DOWN | SWT.READ_ONLY);
        this.defaultViewCombo.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(4, 16777216)
                .grab(true, false)
                .create());

        // counter tracks the combo index of each ViewType; defaultSelected stays -1 when the
        // stored default view matches no value.
        int counter = 0;
        int defaultSelected = -1;

        for (ViewType viewType : ViewType.values()) {
            this.defaultViewCombo.add(viewType.toString());
            if (viewType == AppSettings.getInstance().getDefaultView()) defaultSelected = counter;
            ++counter;
        }
        // When no ViewType matched, select(-1) is out of range and SWT ignores it, leaving nothing
        // selected, so a later save passes an empty string to ViewType.fromString.
        this.defaultViewCombo.select(defaultSelected);
        if (ShellSettings.GENERAL.equals(initialTab)) {
            tabFolder.setSelection(generalTab);
        }

        Label timeZoneLabel = new Label(area, SWT.NONE);
        timeZoneLabel.setText("Local time zone to display date values in:");
        timeZoneCombo = new Combo(area, SWT.DROP_DOWN | SWT.READ_ONLY);
        timeZoneCombo.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(4, 128)
                .grab(true, false)
                .create());

        for (String timeZone : TIME_ZONES) {
            this.timeZoneCombo.add(timeZone);
        }

        // Index 0 is selected first so that a stored time zone missing from TIME_ZONES still shows
        // "Local Time Zone"; the loop below overrides it on an exact string match.
        this.timeZoneCombo.select(0);
        for (int i = 0; i < TIME_ZONES.length; i++) {
            if (AppSettings.getInstance().getTimeZone().equals(TIME_ZONES[i])) {
                timeZoneCombo.select(i);
                break;
            }
        }

        Label dateFormatLabel = new Label(area, SWT.NONE);
        dateFormatLabel.setText("Format to display date values in:");
        dateFormatCombo = new Combo(area, SWT.DROP_DOWN | SWT.READ_ONLY);
        dateFormatCombo.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(4, 128)
                .grab(true, false)
                .create());

        dateFormatCombo.add("ISO Date Format");
        dateFormatCombo.add("Default Locale");

        // Only CURRENT_LOCALE maps to index 1; every other stored format is shown as ISO, which
        // saveGeneralSettings then writes back as ISO.
        if (AppSettings.getInstance().getDateFormat() == DateDisplayFormat.CURRENT_LOCALE) {
            this.dateFormatCombo.select(1);
        } else {
            this.dateFormatCombo.select(0);
        }

        Label defaultIdLabel = new Label(area, SWT.NONE);
        defaultIdLabel.setText("Default type for auto-generated document _id:");
        idTypeCombo = new Combo(area, SWT.DROP_DOWN | SWT.READ_ONLY);
        idTypeCombo.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(4, 128)
                .grab(true, false)
                .create());
        // The item order here must match both switch statements that map DocumentIdType to an
        // index and back; for example STRING_OBJECT_ID is index 3 on load and index 3 saves
        // STRING_OBJECT_ID.
        idTypeCombo.add("None/Empty Document (I will enter the _id myself)");
        idTypeCombo.add("ObjectID");
        idTypeCombo.add("UUID");
        idTypeCombo.add("String of ObjectID");
        idTypeCombo.add("String of UUID");

        // Any enum value not covered by a case falls back to index 0, the None option.
        switch (AppSettings.getInstance().getDefaultIdType()) {
            case NONE:
                idTypeCombo.select(0);
                break;
            case OBJECT_ID:
                idTypeCombo.select(1);
                break;
            case UUID:
                idTypeCombo.select(2);
                break;
            case STRING_OBJECT_ID:
                idTypeCombo.select(3);
                break;
            case STRING_UUID:
                idTypeCombo.select(4);
                break;
            default:
                idTypeCombo.select(0);
        }

        new Label(area, SWT.NONE).setText("Editor font:");
        Button chooseEditorFontButton = new Button(area, SWT.PUSH);
        chooseEditorFontButton
                .setLayoutData(LayoutDataBuilder.swtDefaults()
                        .grab(true, false)
                        .create());

        // The first FontData of the current editor font seeds both the button label and the
        // chooser adapter, which also receives the button so it can be relabelled.
        final FontData fd = FontManager.getFont(FontSlot.EDITOR_FONT, getShell().getDisplay()).getFontData()[0];
        updateFontButton(fd, chooseEditorFontButton);
        chooseEditorFontButton.addSelectionListener(new FontChooserAdapter(this, fd, chooseEditorFontButton));

        // Spans both grid columns and lays out the checkboxes two per row in equal-width columns.
        Composite checkboxComposite = new Composite(area, SWT.NONE);
        checkboxComposite
                .setLayoutData(LayoutDataBuilder.swtDefaults()
                        .grab(true, false)
                        .span(2, 1)
                        .create());

        checkboxComposite.setLayout(GridLayoutBuilder.swtDefaults()
                .equalWidth(true)
                .spacing(0, 0)
                .extendedMargins(0, 0, 0, 0)
                .numColumns(2)
                .create());

        this.showTypeIconsTreeButton = new Button(checkboxComposite, SWT.CHECK);
        showTypeIconsTreeButton.setText("Show type icons in tree view");
        showTypeIconsTreeButton.setLayoutData(LayoutDataBuilder.swtDefaults()
                .create());
        showTypeIconsTreeButton.setSelection(AppSettings.getInstance().isShowTypeIconsInTree());

        this.autoExpandFirstDocButton = new Button(checkboxComposite, SWT.CHECK);
        autoExpandFirstDocButton.setText("Auto-expand first document in tree view");
        autoExpandFirstDocButton.setLayoutData(LayoutDataBuilder.swtDefaults()
                .create());
        autoExpandFirstDocButton.setSelection(AppSettings.getInstance().isAutoExpandFirstDocument());

        this.showTypeIconsTableButton = new Button(checkboxComposite, SWT.CHECK);
        showTypeIconsTableButton.setText("Show type icons in table view");
        showTypeIconsTableButton.setLayoutData(LayoutDataBuilder.swtDefaults()
                .create());
        showTypeIconsTableButton.setSelection(AppSettings.getInstance().isShowTypeIconsInTable());

        this.multipleTabsButton = new Button(checkboxComposite, SWT.CHECK);
        multipleTabsButton.setText("Allow multiple tabs per collection");
        multipleTabsButton.setLayoutData(LayoutDataBuilder.swtDefaults()
                .create());
        multipleTabsButton.setSelection(AppSettings.getInstance().isMultipleTabsPerCollection());

        this.showDatabaseButton = new Button(checkboxComposite, SWT.CHECK);
        showDatabaseButton.setText("Show database in collection tabs");
        showDatabaseButton.setLayoutData(LayoutDataBuilder.swtDefaults()
                .create());
        showDatabaseButton.setSelection(AppSettings.getInstance().isShowDatabaseInTabs());

        richContentButton = new Button(checkboxComposite, SWT.CHECK);
        richContentButton.setText("Enable rich content");
        richContentButton.setToolTipText("When checked, you can use advanced features like schema explorer, server status charts, etc. This is not supported on all machines.");
        // The initial state comes from the stored rich-content flag; the listener added below
        // receives this dialog as context.
        richContentButton.setSelection(AppSettings.getInstance().isRichContentEnabled());
        richContentButton.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(16384, 128)
                .span(1, 1)
                .grab(false, false)
                .create());
        richContentButton.addSelectionListener(new RichContentListener(this));

        darkEditorThemeButton = new Button(checkboxComposite, SWT.CHECK);
        darkEditorThemeButton.setText("Enable dark editor theme");
        darkEditorThemeButton.setLayoutData(LayoutDataBuilder.swtDefaults()
                .create());
        // The box starts checked whenever any editor background colour is stored, not only the
        // colour that saveGeneralSettings writes.
        darkEditorThemeButton.setSelection(AppSettings.getInstance().getEditorBackground().isPresent());
        darkEditorThemeButton.addSelectionListener(new DarkThemeListener(this));

        readOnlyTabsButton = new Button(checkboxComposite, SWT.CHECK);
        readOnlyTabsButton.setText("Set Collection tabs to read-only by default");
        readOnlyTabsButton.setLayoutData(LayoutDataBuilder.swtDefaults()
                .create());
        readOnlyTabsButton.setSelection(AppSettings.getInstance().isReadOnlyTabsByDefault());

        // An empty label spanning both columns acts as a spacer row before the reset button.
        new Label(area, SWT.NONE).setLayoutData(LayoutDataBuilder.swtDefaults()
                .span(2, 1)
                .create());
        Composite lastRow = new Composite(area, SWT.NONE);
        lastRow.setLayoutData(LayoutDataBuilder.swtDefaults()
                .span(2, 1)
                .grab(true, false)
                .create());
        lastRow.setLayout(GridLayoutBuilder.swtDefaults()
                .numColumns(1)
                .create());
        Button resetBtn = new Button(lastRow, SWT.PUSH);
        // The double ampersand keeps a literal ampersand in the SWT button text instead of marking
        // a mnemonic.
        resetBtn.setText("Reset \"Don't show this message again\" dialogs && warnings");
        resetBtn.addSelectionListener(new ResetSelectionListener(this));
    }

    private void createConnectorTabs(TabFolder tabFolder) {
        // Each connector tab creates its own TabItem in the folder, in the map's insertion order,
        // so connector tabs appear right after General.
        this.connectorTabs.values().forEach(value -> ((ToolPathTab) value).createTabItem(tabFolder));
    }

    /**
     * Builds the label "name (style) - height" from the FontData; for example name "Mono", style 1
     * and height 11 give "Mono (Bold) - 11".
     */
    final void updateFontButton(FontData fd, Button chooseEditorFontButton) {
        String styleString = "";
        // Style is matched as a whole value; 3 is the combined bold and italic case. Any other
        // value leaves styleString empty, which produces two spaces before the dash.
        switch (fd.getStyle()) {
            case 0:
                styleString = "(Regular)";
                break;
            case 1:
                styleString = "(Bold)";
                break;
            case 2:
                styleString = "(Italic)";
                break;
            default:
                break;
            case 3:
                styleString = "(Bold Italic)";
                break;
        }

        chooseEditorFontButton.setText(fd.getName() + " " + styleString + " - " + fd.getHeight());
    }

    /**
     * Runs the three numeric checks first, so a failure returns false before any checkbox, time
     * zone, date, id, font or theme value is written. After that every step writes directly to
     * AppSettings and the method returns true.
     */
    private boolean saveGeneralSettings() {
        if (!saveInitialDocuments()) return false;
        if (!saveMaxColumns()) return false;
        if (!saveInitialChildNodes()) return false;
        // The null checks cover buttons that were never created; all of these checkboxes are
        // created by createGeneralTab.
        if (showTypeIconsTreeButton != null) {
            AppSettings.getInstance().setShowTypeIconsInTree(showTypeIconsTreeButton.getSelection());
        }
        if (showTypeIconsTableButton != null) {
            AppSettings.getInstance().setShowTypeIconsInTable(showTypeIconsTableButton.getSelection());
        }
        if (autoExpandFirstDocButton != null) {
            AppSettings.getInstance().setAutoExpandFirstDocument(autoExpandFirstDocButton.getSelection());
        }
        if (multipleTabsButton != null) {
            AppSettings.getInstance().setMultipleTabsPerCollection(multipleTabsButton.getSelection());
        }
        if (showDatabaseButton != null) {
            AppSettings.getInstance().setShowDatabaseInTabs(showDatabaseButton.getSelection());
        }
        if (richContentButton != null) {
            AppSettings.getInstance().setRichContentEnabled(richContentButton.getSelection());
        }
        // changed is assigned rather than OR-ed here, so each save attempt starts from the time
        // zone comparison alone; the comparison must run before setTimeZone overwrites the old
        // value.
        changed = !AppSettings.getInstance().getTimeZone().equals(timeZoneCombo.getText());
        AppSettings.getInstance().setTimeZone(timeZoneCombo.getText());
        // The old format is kept so the comparison below can detect a change after the new format
        // has been written.
        DateDisplayFormat previousDateFormat = AppSettings.getInstance().getDateFormat();
        if (dateFormatCombo.getSelectionIndex() == 0) {
            AppSettings.getInstance().setDateFormat(DateDisplayFormat.ISO);
        } else {
            AppSettings.getInstance().setDateFormat(DateDisplayFormat.CURRENT_LOCALE);
        }
        // Index to enum mapping mirrors the order of items added to idTypeCombo; an index of -1 or
        // beyond 4 stores NONE.
        switch (idTypeCombo.getSelectionIndex()) {
            case 0:
                AppSettings.getInstance().setDefaultIdType(DocumentIdType.NONE);
                break;
            case 1:
                AppSettings.getInstance().setDefaultIdType(DocumentIdType.OBJECT_ID);
                break;
            case 2:
                AppSettings.getInstance().setDefaultIdType(DocumentIdType.UUID);
                break;
            case 3:
                AppSettings.getInstance().setDefaultIdType(DocumentIdType.STRING_OBJECT_ID);
                break;
            case 4:
                AppSettings.getInstance().setDefaultIdType(DocumentIdType.STRING_UUID);
                break;
            default:
                AppSettings.getInstance().setDefaultIdType(DocumentIdType.NONE);
        }
        if (AppSettings.getInstance().getDateFormat() != previousDateFormat) {
            changed = true;
        }
        // When an editor font is set, it is registered with FontManager for the editor slot and
        // its name, style and height are also stored so they persist through AppSettings.
        if (editorFont != null) {
            FontManager.putFont(FontSlot.EDITOR_FONT, editorFont);
            AppSettings.getInstance().setEditorFontName(editorFont.getName());
            AppSettings.getInstance().setEditorFontStyle(editorFont.getStyle());
            AppSettings.getInstance().setEditorFontHeight(editorFont.getHeight());
        }
        // A checked box stores a fixed dark grey of 64,64,64 and an unchecked box stores null.
        // This runs after okPressed has written the ThemeManager colour, so this value is the one
        // that remains.
        AppSettings.getInstance().setEditorBackground(this.darkEditorThemeButton.getSelection() ? new RGB(64, 64, 64) : null);
        // A missing button counts as unchecked, so read-only tabs default to false.
        AppSettings.getInstance().setReadOnlyTabsByDefault(this.readOnlyTabsButton != null && this.readOnlyTabsButton.getSelection());
        // The combo is read-only, so its text is the selected ViewType string, or empty when
        // nothing was selected.
        ViewType defaultView = ViewType.fromString(this.defaultViewCombo.getText());
        AppSettings.getInstance().setDefaultView(defaultView);
        return true;
    }

    /**
     * Accepts the "all" label, stored as -1, or any integer of 2 or more; on failure it switches
     * to the General tab, shows an error quoting the trimmed text and focuses the combo.
     */
    private boolean saveInitialChildNodes() {
        // -100 is a sentinel that fails the check below, so text that cannot be parsed is
        // rejected. Examples: "abc" stays -100 and is rejected, "1" is rejected, "50" is saved.
        int max = -100;
        String maxString = this.initialChildNodesCombo.getText().trim();
        // -1 stands for loading all child nodes
        if (maxString.equals(ALL_CHILD_NODES_LABEL)) {
            max = -1;
        } else {
            try {
                max = Integer.parseInt(maxString);
            } catch (NumberFormatException e) {
            }
        }
        // A typed "-1" also passes, because it parses to the same value as the "all" label.
        if (max <= 1 && max != -1) {
            tabFolder.setSelection(this.generalTab);
            MessageDialog.openError(this.getShell(), "Invalid Collection View Preference",
                    "The number of initially loaded child nodes in the tree view must be 2 or more. " + "Currently, it is "
                            + (maxString.isEmpty() ? "empty" : "'" + maxString + "'"));
            this.initialChildNodesCombo.setFocus();

            return false;
        }
        AppSettings.getInstance().setInitialChildNodes(max);
        return true;
    }

    /**
     * Parses the raw text without trimming, so " 20" with spaces throws and leaves i at -1. Any
     * value of 0 or less, or unparsable text, is rejected.
     */
    private boolean saveInitialDocuments() {
        int i = -1;
        try {
            i = Integer.parseInt(this.initialPageSizeText.getText());
        } catch (NumberFormatException e) {
        }
        if (i <= 0) {
            tabFolder.setSelection(this.generalTab);
            String cursorBatchSize = Strings.nullToEmpty(this.initialPageSizeText.getText()).trim();
            // The message quotes the trimmed text, or the word "empty" when nothing is entered, so
            // the user sees what was typed.
            Dialogs.b(this.getShell(), "Invalid Collection View Preference",
                    "The initial number of documents to load when opening a connection must be 1 or more. " + "Currently, it is "
                            + (cursorBatchSize.isEmpty() ? "empty" : "'" + cursorBatchSize + "'"));
            return false;
        }
        AppSettings.getInstance().setInitialPageSize(i);
        return true;
    }

    /**
     * Same pattern as saveInitialDocuments: unparsable text becomes -1, and any value of 0 or less
     * switches to the General tab and reports the entry without saving.
     */
    private boolean saveMaxColumns() {
        int i = -1;
        try {
            i = Integer.parseInt(this.maxColumnsText.getText());
        } catch (NumberFormatException e) {
        }
        if (i <= 0) {
            tabFolder.setSelection(this.generalTab);
            String maxColumns = Strings.nullToEmpty(this.maxColumnsText.getText()).trim();
            Dialogs.b(this.getShell(), "Invalid Collection View Preference",
                    "The maximum number of columns to display in a table must be 1 or more. " + "Currently, it is "
                            + (maxColumns.isEmpty() ? "empty" : "'" + maxColumns + "'"));
            return false;
        }
        AppSettings.getInstance().setMaxColumns(i);
        return true;
    }

    /**
     * Only meaningful after saveGeneralSettings has run; open reads it once the dialog has
     * returned 0.
     */
    public boolean isChanged() {
        return changed;
    }

    /**
     * Each connector tab applies its own selection in map order; this step never fails the OK
     * chain.
     */
    private boolean saveConnectors() {
        this.connectorTabs.values().forEach(x -> ((ToolPathTab) x).applySelection());
        return true;
    }

    /**
     * Builds a three-column tab with the encoding combo, a wrapped explanation and a link, and
     * selects it when initialTab is LEGACY_UUID.
     */
    private void createLegacyUuidTab(TabFolder tabFolder) {
        TabItem uuidTab = new TabItem(tabFolder, SWT.NONE);
        uuidTab.setText("Legacy UUID");
        Composite area = new Composite(tabFolder, SWT.NONE);
        area.setLayout(GridLayoutBuilder.fillDefaults()
                .numColumns(3).equalWidth(false)
                .margins(10, 10)
                .spacing(10, 10)
                .create());
        uuidTab.setControl(area);
        Label uuidEncodingLabel = new Label(area, SWT.NONE);
        uuidEncodingLabel
                .setLayoutData(LayoutDataBuilder.fillDefaults()
                        .align(16384, 16777216)
                        .span(1, 1)
                        .grab(false, false)
                        .create());
        uuidEncodingLabel.setText("Legacy UUID (0x03) Encoding:");
        uuidEncodingCombo = new Combo(area, SWT.READ_ONLY);
        uuidEncodingCombo.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(4, 16777216)
                .span(1, 1)
                .grab(true, false)
                .create());
        // each item index is mapped to its encoding via the combo's data
        for (UuidRepresentation uuidRepresentation : UuidRepresentation.values()) {
            // The index is read before add, so it equals the new item's position; the enum is
            // stored as combo data under that index written as a string.
            int menuIndex = uuidEncodingCombo.getItemCount();
            uuidEncodingCombo.add(uuidRepresentation.toString());
            uuidEncodingCombo.setData("" + menuIndex, uuidRepresentation);
            // The combo starts with nothing selected if no value equals the stored encoding.
            if (AppSettings.getInstance().getUuidEncoding().equals(uuidRepresentation)) {
                uuidEncodingCombo.select(menuIndex);
            }
        }
        if (ShellSettings.LEGACY_UUID.equals(initialTab)) {
            tabFolder.setSelection(uuidTab);
        }
        WrappedLabel.create(area, "Legacy .NET / C# Encoding:\nThe default encoding used by the .NET/C# driver. ExampleApp will read, store and display the UUID the same way a .NET application would do.\n\nLegacy Java Encoding:\nThe default encoding used by the Java driver. ExampleApp will read, store and display the UUID the same way a Java application would do.\n\nLegacy Python Encoding:\nThe default encoding used by the Python driver. ExampleApp will read, store and display the UUID the same way a Python application would do.\n\nNo Encoding / Raw Data:\nNo conversion is being performed, the data is read, stored and displayed in the existing byte order.", 400);

        Link link = new Link(area, SWT.WRAP);
        link.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(4, 16777224)
                .span(3, 1)
                .grab(true, true)
                .create());
        link
                .setText(
                        "<a href=\"" + WebLink.ANALYTICS_UUID_BEST_PRACTICES + "\">" + "Best Practices for UUID Data in Your MongoDB Database (blog.examplecorp.example)" + "</a>");
        link.addSelectionListener(new LaunchLinkListener(this));
    }

    /**
     * Looks up the enum through the data key built from the selected index, so the saved value
     * never depends on parsing the displayed text.
     */
    private boolean saveUuidEncoding() {
        Object key = this.uuidEncodingCombo.getData("" + this.uuidEncodingCombo.getSelectionIndex());
        if (null != key) {
            AppSettings.getInstance().setUuidEncoding((UuidRepresentation) key);
        } else {
            // A missing mapping is logged with the selected item text, and the method still
            // returns true, so the OK chain continues with the previous encoding kept.
            Logger.error("Unexpected data, no EncodingLUUID cached for {0}",
                    new Object[]{this.uuidEncodingCombo.getItem(this.uuidEncodingCombo.getSelectionIndex())});
        }
        return true;
    }

    /**
     * Checkboxes depend on licenseType: commercial gets check-for-updates, rich content and
     * telemetry; non-commercial gets notify-about-updates. Both get the welcome-page box, and the
     * tab is selected when initialTab is UPDATES.
     */
    private void createOnlineTab(TabFolder tabFolder) {
        TabItem onlineTab = new TabItem(tabFolder, SWT.NONE);
        onlineTab.setText("Online");
        Composite onlineComposite = new Composite(tabFolder, SWT.NONE);
        onlineTab.setControl(onlineComposite);
        onlineComposite.setLayout(GridLayoutBuilder.fillDefaults()
                .numColumns(1).equalWidth(false)
                .margins(10, 10)
                .spacing(10, 10)
                .create());
        // A licenseType matching neither case creates no update checkbox, leaving both update
        // button fields null.
        switch (licenseType) {
            case CommercialLicenseUser:
                this.checkUpdatesButton = new Button(onlineComposite, SWT.CHECK);
                checkUpdatesButton.setText("Check for new updates");
                checkUpdatesButton.setToolTipText("When checked, we'll check for new releases of this tool periodically.");
                checkUpdatesButton.setSelection(AppSettings.getInstance().isCheckForUpdates());
                checkUpdatesButton.setLayoutData(LayoutDataBuilder.fillDefaults()
                        .align(16384, 128)
                        .span(1, 1)
                        .grab(false, false)
                        .create());
                break;
            case NonCommercialLicenseUser:
                this.notifyUpdatesButton = new Button(onlineComposite, SWT.CHECK);
                notifyUpdatesButton.setText("Notify me about new updates");
                notifyUpdatesButton.setToolTipText("When checked, we'll let you know about new releases of this tool.");
                notifyUpdatesButton.setSelection(AppSettings.getInstance().isNotifyAboutUpdates());
                notifyUpdatesButton.setLayoutData(LayoutDataBuilder.fillDefaults()
                        .align(16384, 128)
                        .span(1, 1)
                        .grab(false, false)
                        .create());
                break;
        }

        this.welcomePageButton = new Button(onlineComposite, SWT.CHECK);
        welcomePageButton.setText("Show 'Welcome' page when " + StudioApp.getName() + " starts");
        welcomePageButton.setSelection(AppSettings.getInstance().isShowWelcomePage());
        welcomePageButton.setLayoutData(LayoutDataBuilder.fillDefaults()
                .align(16384, 128)
                .span(1, 1)
                .grab(false, false)
                .create());

        // Reassigns richContentButton, so for commercial licenses saveGeneralSettings reads this
        // checkbox instead of the one built on the General tab.
        if (LicenseType.CommercialLicenseUser.equals(licenseType)) {
            richContentButton = new Button(onlineComposite, SWT.CHECK);
            richContentButton.setText("Enable rich-content");
            richContentButton.setToolTipText("When checked, you can use advanced features like schema explorer, server status charts, etc. This is not supported on all machines.");
            richContentButton.setSelection(AppSettings.getInstance().isRichContentEnabled());
            richContentButton.setLayoutData(LayoutDataBuilder.fillDefaults()
                    .align(16384, 128)
                    .span(1, 1)
                    .grab(false, false)
                    .create());
            richContentButton.addSelectionListener(new RichContentToggleAdapter(this));
        }

        // telemetryButton is created only here, so it exists only for commercial licenses, which
        // is the only case where saveOnlineSettings reads it.
        if (LicenseType.CommercialLicenseUser.equals(licenseType)) {
            telemetryButton = new Button(onlineComposite, SWT.CHECK);
            telemetryButton.setText("Help improve " + StudioApp.getName() + " by contributing anonymous telemetry data");
            telemetryButton.setToolTipText("When checked, we'll send completely anonymous telemetry data periodically to help improve " + StudioApp.getName() + ".");
            telemetryButton.setSelection(AppSettings.getInstance().isTelemetryEnabled());
            telemetryButton.setLayoutData(LayoutDataBuilder.fillDefaults()
                    .align(16384, 128)
                    .span(1, 1)
                    .grab(false, false)
                    .create());

            Label telemetryExplanation = new Label(onlineComposite, SWT.WRAP);
            telemetryExplanation.setLayoutData(LayoutDataBuilder.swtDefaults()
                    .grab(true, false)
                    .hint(300, -1)
                    .create());
            telemetryExplanation.setText("If you agree to contribute, " + StudioApp.getName() + " will securely send completely anonymous telemetry data about the high-level features that are used within the application back to ExampleCorp. The telemetry data is invaluable in helping us more deeply understand user needs and to prioritize new features and improvements in subsequent releases.\n\n" + StudioApp.getName() + " is committed to protecting your privacy. We will never collect your name, address, or any other personal information. It's safe, secure and completely anonymous.\n\nWe welcome and greatly appreciate your contribution in helping make " + StudioApp.getName() + " even better.");

            Link telemetryLearnMore = new Link(onlineComposite, SWT.NONE);
            telemetryLearnMore.setText("<a>Learn more</a>");
            telemetryLearnMore.addSelectionListener(new TelemetryLearnMoreListener(this));
        }

        if (ShellSettings.UPDATES.equals(initialTab)) {
            tabFolder.setSelection(onlineTab);
        }
    }

    /**
     * Builds the parallel-operations field, seeded from AppSettings, and an empty wrapping hint
     * label whose text populateFields fills in.
     */
    private void createBackgroundTab(TabFolder tabFolder) {
        this.backgroundTab = new TabItem(tabFolder, SWT.NONE);
        backgroundTab.setText("Background");
        Composite backgroundTabComposite = new Composite(tabFolder, SWT.NONE);
        backgroundTab.setControl(backgroundTabComposite);
        backgroundTabComposite.setLayout(GridLayoutBuilder.fillDefaults()
                .numColumns(2).equalWidth(false)
                .margins(10, 10)
                .spacing(10, 10)
                .create());
        Label parallelOpsLabel = new Label(backgroundTabComposite, SWT.NONE);
        parallelOpsLabel.setText("Maximum number of parallel background operations:");
        this.backgroundOpsText = new Text(backgroundTabComposite, SWT.BORDER);
        backgroundOpsText.setLayoutData(LayoutDataBuilder.swtDefaults()
                .grab(true, false)
                .create());
        backgroundOpsText.setText(String.valueOf(AppSettings.getInstance().getMaxParallelOperations()));
        // The focus listener receives the dialog; the range check that decides whether OK can
        // proceed is in saveBackgroundOperations.
        backgroundOpsText.addFocusListener(new FocusValidationListener(this));
        this.backgroundHintLabel = new Label(backgroundTabComposite, SWT.WRAP);
        backgroundHintLabel.setLayoutData(LayoutDataBuilder.swtDefaults()
                .span(2, 1)
                .grab(true, false)
                .create());
    }

    /**
     * The welcome page flag is saved for every license type. Commercial sets both update flags
     * from the single check-updates box; non-commercial sets both from the notify box and always
     * stores telemetry as enabled.
     */
    private boolean saveOnlineSettings() {
        AppSettings.getInstance().setShowWelcomePage(welcomePageButton.getSelection());
        switch (licenseType) {
            case CommercialLicenseUser:
                AppSettings.getInstance().setCheckForUpdates(checkUpdatesButton.getSelection());
                AppSettings.getInstance().setNotifyAboutUpdates(checkUpdatesButton.getSelection());
                // The stored value is read before setTelemetryEnabled so that a telemetry event is
                // sent only on a transition: false to checked sends enabled, true to unchecked
                // sends disabled, and no change sends nothing.
                boolean wasEnabled = AppSettings.getInstance().isTelemetryEnabled();
                boolean nowEnabled = telemetryButton.getSelection();
                if (!wasEnabled && nowEnabled) Telemetry.INSTANCE.sendTelemetryEnabled();
                else if (wasEnabled && !nowEnabled) Telemetry.INSTANCE
                        .sendTelemetryDisabled();
                AppSettings.getInstance().setTelemetryEnabled(nowEnabled);
                break;
            case NonCommercialLicenseUser:
                AppSettings.getInstance().setNotifyAboutUpdates(notifyUpdatesButton.getSelection());
                AppSettings.getInstance().setCheckForUpdates(notifyUpdatesButton.getSelection());
                AppSettings.getInstance().setTelemetryEnabled(true);
                break;
        }
        return true;
    }

    /**
     * Requires an integer from 1 to MAX_PARALLEL_OPERATIONS; on failure it shows a message,
     * switches to the Background tab, focuses the field and returns false. For example "30" is out
     * of range and "x" is unparsable.
     */
    private boolean saveBackgroundOperations() {
        int ops;
        try {
            ops = Integer.parseInt(this.backgroundOpsText.getText());
        } catch (NumberFormatException e1) {
            MessageDialog.openInformation(this.getShell(), "Background",
                    "Please specify a valid number of parallel background operations.");

            tabFolder.setSelection(backgroundTab);
            this.backgroundOpsText.setFocus();
            return false;
        }
        if (ops < 1 || ops > MAX_PARALLEL_OPERATIONS) {
            MessageDialog.openInformation(this.getShell(), "Background",
                    "Please specify a number of parallel background operations between 1 and " + MAX_PARALLEL_OPERATIONS + ".");

            tabFolder.setSelection(backgroundTab);
            this.backgroundOpsText.setFocus();
            return false;
        }
        AppSettings.getInstance().setMaxParallelOperations(ops);
        return true;
    }

    /**
     * Fills the fields that createDialogArea left empty, refreshes each connector tab's status,
     * and selects a connector tab when initialTab is one of the map keys.
     */
    @Override
    protected void populateFields() {
        this.initialPageSizeText.setText(String.valueOf(AppSettings.getInstance().getInitialPageSize()));
        this.maxColumnsText.setText(String.valueOf(AppSettings.getInstance().getMaxColumns()));
        // -1 in settings is shown as the "all" label, matching the translation in
        // saveInitialChildNodes.
        if (AppSettings.getInstance().getInitialChildNodes() == -1) {
            this.initialChildNodesCombo.setText(ALL_CHILD_NODES_LABEL);
        } else {
            this.initialChildNodesCombo.setText(String.valueOf(AppSettings.getInstance().getInitialChildNodes()));
        }
        this.connectorTabs.values().forEach(x -> ((ToolPathTab) x).refreshStatus());
        // get returns null when initialTab is not a connector key, and the tab selection made
        // during creation then stays.
        final ToolPathTab chosenTab = (ToolPathTab) this.connectorTabs.get(initialTab);
        if (chosenTab != null) {
            tabFolder.setSelection(chosenTab.getTabItem());
        }
        // The hint text embeds MAX_PARALLEL_OPERATIONS so the stated range always matches the
        // check in saveBackgroundOperations.
        if (backgroundHintLabel != null) {
            backgroundHintLabel.setText("You can specify a number between 1 to " + MAX_PARALLEL_OPERATIONS + ". This will determine the maximum " + "number of background operations that can be running in parallel at any given time.\n\n" + "For example, if you specify 5 here and you export 10 collections at once, the first 5 exports " + "will start in parallel (provided no other previous operations are running), and the other 5 are queued " + "and will wait for the next available slot.\n\n" + "You will need to restart ExampleApp for your changes to take effect.");
        }
    }

    /**
     * Discards the ThemeManager override before closing, the counterpart of promoteOverride in
     * okPressed.
     */
    @Override
    protected void cancelPressed() {
        ThemeManager.clearOverride();
        super.cancelPressed();
    }

    @Override
    protected void okPressed() {

        // The colour is read before promoting the override and stored as the editor background;
        // saveGeneralSettings later writes the background again from the dark-theme checkbox.
        RGB color = ThemeManager.getColor();
        ThemeManager.promoteOverride();
        AppSettings.getInstance().setEditorBackground(color);

        // Save steps run in tab order and stop at the first false. Setters already called are not
        // undone, AppSettings.save() runs only when every step succeeds, and super.okPressed is
        // not reached on failure, so the dialog stays open.
        if (!saveGeneralSettings()) return;
        if (!saveConnectors()) return;
        if (!saveUuidEncoding()) return;
        if (!saveBackgroundOperations()) return;
        if (!saveOnlineSettings()) return;
        AppSettings.getInstance().save();
        super.okPressed();
    }

    /**
     * Returns without calling back when a dialog is already open, since it only activates that
     * dialog's shell, or when SwtUtils.isBlocked reports the shell. Otherwise it blocks in open
     * until the dialog closes.
     */
    public static void open(Shell shell, ShellSettings initialTab, LicenseType licenseType, Consumer callback) {
        if (instance != null) {
            instance.getShell().setActive();
            return;
        }
        if (SwtUtils.isBlocked(shell)) return;
        instance = new PreferencesDialog(shell, licenseType, initialTab);

        boolean isChanged;
        try {
            // Any return value other than 0 ends here without the callback; the finally block
            // still clears instance.
            if (instance.open() != 0) return;
            isChanged = instance.isChanged();
        } finally {
            // Clearing in finally lets a later call open a new dialog even if open or isChanged
            // throws.
            instance = null;
        }
        // The boolean is autoboxed for the raw Consumer and is true only when the time zone or
        // date format changed during the save.
        callback.accept(isChanged);
    }

}
