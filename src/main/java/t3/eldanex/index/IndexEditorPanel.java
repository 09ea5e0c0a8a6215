/*
 * Edits one MongoDB index definition held in a QueryOptions model, showing it through a connection
 * header, a name field, form tabs (fields, text options, geo options, partial filter, raw JSON
 * and, on newer servers, collation), a validate/create bar and a status bar. The constructor
 * builds the widgets through buildLayout and then sets their editability with setEditable.
 * setIndexModel swaps in a model, and populateFields copies its values into the widgets. Edits
 * flow back into the model through listener objects that receive this panel, while validateAndSave
 * and applyPartialFilter parse the JSON editors' text into documents and write those into the
 * model. Build outcomes arrive through onIndexBuilt or onIndexError, and version checks on the
 * connection decide which tabs, combo entries and options appear.
 */
package t3.eldanex.index;

import static org.eclipse.swt.SWT.CENTER;
import static org.eclipse.swt.SWT.FILL;
import static app.utils.gui.LayoutHelper.newLayout;
import static t3.utils.swt.GridLayoutBuilder.newCompactLayout;
import static t3.utils.swt.GridLayoutBuilder.newGridLayout;
import static t3.utils.swt.LayoutDataBuilder.newGridData;
import static t3.utils.swt.LayoutDataBuilder.newLabelData;

import com.mongodb.BasicDBObject;

import java.util.Collection;
import java.util.Optional;
import java.util.function.Function;

import org.apache.commons.math3.util.Pair;
import org.eclipse.jface.layout.TableColumnLayout;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TableViewerEditor;
import org.eclipse.jface.viewers.TableViewerFocusCellManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import t3.eldanex.actions.AppWindow;
import t3.eldanex.actions.CollationPanel;
import app.utils.ArrayUtils;
import app.utils.DatabaseHolder;
import app.utils.ValueFormatter;
import t3.utils.codec.DocumentConverter;
import app.utils.connman.Connection3;
import app.utils.docsview.DocsTableViewer;
import app.utils.docsview.TableFocusCellHighlighter;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import app.utils.document.ObjectNode;
import t3.utils.editor.CodeEditor;
import t3.utils.export2.DataFormat;
import app.utils.gui.EditorActivationSupport;
import app.utils.gui.ImageLoader;
import app.utils.gui.LayoutHelper;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.json.JsonParseException;
import t3.utils.query.QueryOptions;
import t3.utils.doctree.ScanListener;
import app.utils.document.ColorProvider;
import t3.utils.swt.SwtUtils;

/**
 * The panel is itself the composite that holds every widget it creates. DatabaseHolder is served
 * by getConnection, getDatabase and getLabel, ScanListener by schemaScanDone, and ColorProvider by
 * getColor, which derives a color from the connection, database, collection and index title.
 */
public class IndexEditorPanel extends Composite implements DatabaseHolder, ScanListener, ColorProvider {

    static final String shuffleMarker = "$3T_shuffle$";

    private static final String createIndexLabel = "Create Index";
    private static final String recreateIndexLabel = "Re-create Index";
    /**
     * Field key for a wildcard text index. setFieldOption adds this key to the fields without
     * adding a matching entry to the weights table.
     */
    static final String wildcardField = "$**";
    static final String wildcardFieldLabel = wildcardField + " (all text fields)";
    /**
     * Options key under which applyPartialFilter stores the parsed filter document. The same key
     * is also written as a string literal in applyPartialFilter's removal branch, in
     * loadPartialFilter and in populateFields-related lookups, so renaming it here alone would
     * split those paths.
     */
    private static final String partialFilterKey = "partialFilterExpression";

    protected final AppWindow appWindow;
    protected Document2 indexDocument = new Document2();
    /**
     * The model that the widgets read from and write into. setIndexModel replaces this reference,
     * so code that must follow later models reads the field at call time; the addCollationTab
     * lambda and the editing callback in createFieldsTable both do this.
     */
    protected QueryOptions indexModel = new QueryOptions();
    /**
     * Name of the index being edited. It is set from the model in setIndexModel and from the built
     * name in onIndexBuilt.
     */
    protected String indexName = "";
    /**
     * True while the panel defines a new index. It picks the create button's label and the initial
     * editability in the constructor, and onIndexBuilt clears it.
     */
    protected boolean creating;
    protected DocsTableViewer fieldsViewer;
    protected Text nameText;
    protected Table fieldsTable;
    protected Table weightsTable;
    protected DocsTableViewer weightsViewer;
    protected Button uniqueButton;
    protected Button sparseButton;
    protected Button dropDuplicatesButton;
    protected Button expireAfterButton;
    protected Text expireSecondsText;
    protected Combo languageCombo;
    protected Text languageOverrideText;
    protected Text lowerBoundText;
    protected Text upperBoundText;
    protected Text bitPrecisionText;
    protected Combo sphereVersionCombo;
    protected Text bucketSizeText;
    protected Button backgroundButton;
    protected Label userNameLabel;
    protected Label serverLabel;
    protected Label databaseLabel;
    protected Label collectionLabel;
    protected Connection3 connection;
    protected String database;
    protected String collection;
    protected Composite connectionInfoPanel;
    protected Button addFieldButton;
    protected Button removeFieldButton;
    protected Button moveFieldUpButton;
    protected Button moveFieldDownButton;
    protected Label secondsLabel;
    protected Button createButton;
    protected Composite bottomPanel;
    protected Label statusLabel;
    protected CodeEditor fieldsEditor;
    protected CodeEditor optionsEditor;
    protected Composite validatePanel;
    protected Composite progressPanel;
    protected Control progressControl;
    protected Label titleLabel;
    protected Button validateJsonButton;
    protected TabFolder tabFolder;
    protected TabItem jsonTab;
    protected TabItem fieldsTab;
    protected Button revertButton;
    protected Button moveWeightUpButton;
    protected Button removeWeightButton;
    protected Button moveWeightDownButton;
    protected Button addWeightButton;
    /**
     * Created only when the server is 3.2 or later (see createTabs); otherwise it stays null, and
     * applyPartialFilter returns before it would be touched.
     */
    CodeEditor partialFilterEditor;
    /**
     * Set only by createPartialTab. setConnectionInfo checks it for null before writing the hint
     * text, because older servers get a plain message tab instead.
     */
    private Label partialHintLabel = null;
    TabItem partialIndexTab;
    /**
     * Stays null unless createPartialTab runs, which happens only for 3.2+ servers.
     */
    Button partialEnableButton = null;
    /**
     * Items are "(default)", "Version 1", "Version 2" and, only on 3.2+ servers, "Version 3". The
     * item index therefore equals the version number, which populateFields relies on when it
     * selects by version.
     */
    Combo indexVersionCombo;
    /**
     * Empty unless addCollationTab built a collation tab (effective server 3.4+). populateFields
     * uses ifPresent, so older servers skip collation handling entirely.
     */
    private Optional<CollationPanel> collationPanel = Optional.empty();

    /**
     * Fields are assigned before buildLayout because building the widgets queries the connection
     * for version checks and the user name. setEditable must come after buildLayout, since it
     * enables or disables widgets that only exist once the layout is built.
     */
    public IndexEditorPanel(Composite parent, AppWindow appWindow, boolean creating,
                            Connection3 connection) {
        super(parent, SWT.NONE);
        this.appWindow = appWindow;
        this.creating = creating;
        this.connection = connection;
        buildLayout(this);
        setEditable(creating);
    }

    @Override
    public Connection3 getConnection() {
        return connection;
    }

    /**
     * Java runs this initializer right after the Composite super constructor and before the
     * constructor body, so the listener already exists when buildLayout attaches it to widgets.
     */
    protected final FocusListener focusListener = new IndexEditorFocusListener(this);

    protected void closeWindow() {
        appWindow.applyTreeMenu(getShell());
    }

    /**
     * The parent gets a one-column layout, so creation order is the top-to-bottom order on screen:
     * connection header, name row, tabs, validate bar, then status bar. pack(true) sizes the tree
     * once everything exists.
     */
    protected void buildLayout(final Composite parent) {
        parent.setLayout(newLayout(1));

        createConnectionHeader(parent);

        // Two-column row with a fixed-width "Name:" label and a text field that grabs the
        // remaining width.
        Composite header = new Composite(parent, SWT.NONE);
        header.setLayoutData(newGridData().align(FILL, FILL).grab(true, false).create());
        header.setLayout(newGridLayout().columns(2).equalWidth(false).create());
        (new Label(header, SWT.NONE)).setText("Name:");
        nameText = new Text(header, SWT.BORDER);
        nameText.setLayoutData(newGridData().align(FILL, CENTER).grab(true, false).create());
        nameText.addFocusListener(focusListener);
        // Typing in the name field is routed to NameModifyListener with this panel, which is how
        // the name reaches the model.
        nameText.addModifyListener(new NameModifyListener(this));
        createTabs(parent);
        createValidateBar(parent);
        createBottomBar(parent);
        parent.pack(true);
    }

    /**
     * Despite its name, this returns true only when the first selected tab is the JSON tab, and
     * false when nothing is selected.
     */
    final boolean isFieldsTabSelected() {
        TabItem[] sel = tabFolder.getSelection();
        if (ArrayUtils.isEmptyArray(sel)) {
            return false;
        }
        return (sel[0] == jsonTab);
    }

    /**
     * Returns true only when the first selected tab is the partial index tab, and false when no
     * tab is selected.
     */
    final boolean isPartialTabSelected() {
        TabItem[] sel = tabFolder.getSelection();
        if (ArrayUtils.isEmptyArray(sel)) {
            return false;
        }
        return (sel[0] == partialIndexTab);
    }

    /**
     * Reconciles the JSON tab with the model. If either editor fails to parse, the matching tab
     * and editor get focus, the revert and validate buttons are shown, and false is returned with
     * the model untouched. On success both parsed documents replace the model's fields and
     * options, and populateFields pushes them back into the form tabs so they match the JSON.
     */
    final boolean validateAndSave() {
        Pair<Document2, Document2> pair = parseIndexJson();
        // parseIndexJson returns (null, null) when the fields text is invalid and (fields, null)
        // when only the options text is invalid. That is why the first element is checked before
        // the second: for example, a good fields editor and a bad options editor reach the second
        // branch and focus the options editor.
        if (pair.getFirst() == null) {
            // fields parse error
            tabFolder.setSelection(jsonTab);
            fieldsEditor.setFocus();
            revertButton.setVisible(true);
            validateJsonButton.setVisible(true);
            return false;
        }
        if (pair.getSecond() == null) {
            tabFolder.setSelection(jsonTab);
            optionsEditor.setFocus();
            revertButton.setVisible(true);
            validateJsonButton.setVisible(true);
            return false;
        }
        // Both documents are written only after both parsed, so a half-valid JSON tab never leaves
        // the model with new fields and old options.
        indexModel.setFieldsDocument(pair.getFirst());
        indexModel.setOptionsDocument(pair.getSecond());
        populateFields();
        return true;
    }

    /**
     * Writes the partial filter from the partial tab into the model's options, returning false
     * only when the filter text fails to parse. Servers before 3.2 have no partial controls, so
     * the method reports success without changing anything.
     */
    final boolean applyPartialFilter() {
        if (!connection.isMajorMinorOrLater(3, 2))
            return true;
        Document2 docOptions = indexModel.optionsDocument();
        // With the checkbox cleared, any stored filter is dropped from the options, so turning
        // partial indexing off discards an earlier expression.
        if (!partialEnableButton.getSelection()) {
            docOptions.removeFieldNamed("partialFilterExpression");
        } else {
            Document2 docpf = parsePartialFilter();
            // parsePartialFilter has already shown the parse error. This branch only brings the
            // user to the broken editor and exposes the revert and validate buttons.
            if (docpf == null) {
                tabFolder.setSelection(partialIndexTab);
                partialFilterEditor.setFocus();
                revertButton.setVisible(true);
                validateJsonButton.setVisible(true);
                return false;
            }
            // The parsed document is renamed and typed as an object node so it can sit as a nested
            // field of the options document. The old entry is removed first so the new node takes
            // its place.
            docpf.setName(partialFilterKey);
            docpf.setFieldType(FieldType.OBJECT);
            ObjectNode on = new ObjectNode(docpf);
            docOptions.removeFieldNamed(partialFilterKey);
            docOptions.addField(on);
        }
        return true;
    }

    /**
     * Tabs are added in the order Fields, Text Options, Geo Options, Partial Index Options, JSON
     * and, when supported, Collation. The partial tab always exists so the tab order stays fixed;
     * only its content depends on the server version. The selection listener is attached after
     * every tab exists.
     */
    protected Composite createTabs(Composite parent) {
        tabFolder = new TabFolder(parent, SWT.NONE);
        tabFolder.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).grab(true, true).create());
        tabFolder.addFocusListener(focusListener);
        TabItem item = new TabItem(tabFolder, SWT.NONE);
        item.setText("Fields");
        item.setControl(createFieldsTab(tabFolder));
        TabItem textItem = new TabItem(tabFolder, SWT.NONE);
        textItem.setText("Text Options");
        textItem.setControl(createTextOptionsTab(tabFolder));
        TabItem geoItem = new TabItem(tabFolder, SWT.NONE);
        geoItem.setText("Geo Options");
        geoItem.setControl(createGeoOptionsTab(tabFolder));
        partialIndexTab = new TabItem(tabFolder, SWT.NONE);
        partialIndexTab.setText("Partial Index Options");
        // Servers before 3.2 get a centered, wrapping message instead of the partial controls, and
        // partialEnableButton and partialFilterEditor stay null.
        if (connection.isMajorMinorOrLater(3, 2)) {
            partialIndexTab.setControl(createPartialTab(tabFolder));
        } else {
            Composite comp = new Composite(tabFolder, SWT.NONE);
            comp.setLayout(newCompactLayout().columns(1).create());
            Label label = new Label(comp, SWT.WRAP);
            label.setLayoutData(newLabelData().align(SWT.FILL, SWT.CENTER).grab(true, true).create());
            label.setAlignment(SWT.CENTER);
            label.setText("Partial index support is available as of MongoDB 3.2");
            partialIndexTab.setControl(comp);
        }
        jsonTab = new TabItem(tabFolder, SWT.NONE);
        jsonTab.setText("JSON");
        jsonTab.setControl(createJsonTab(tabFolder));
        addCollationTab(tabFolder);

        tabFolder.addSelectionListener(new TabChangeListener(this));
        // fieldsTab is recorded only after the other tabs are built; the first TabItem created in
        // this method is the Fields tab.
        fieldsTab = item;
        return tabFolder;
    }

    /**
     * Uses a three-column grid in which each row is a label, a control and a hint icon from
     * LayoutHelper.addHint. The grid sits in a vertically scrolling composite whose minimum size
     * is taken from the content, so a short tab shows a scrollbar instead of clipping rows.
     */
    protected Composite createTextOptionsTab(TabFolder parent) {
        final ScrolledComposite sc = new ScrolledComposite(parent, SWT.V_SCROLL);
        sc.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).span(1, 1).grab(true, true).create());
        Composite comp = new Composite(sc, SWT.NONE);
        comp.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).grab(true, true).create());
        GridLayout layout = newGridLayout().columns(3).equalWidth(false).create();
        comp.setLayout(layout);

        (new Label(comp, SWT.NONE)).setText("Index Version:");
        indexVersionCombo = new Combo(comp, SWT.DROP_DOWN | SWT.READ_ONLY);
        indexVersionCombo.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).grab(true, false).create());
        indexVersionCombo.add("(default)");
        indexVersionCombo.add("Version 1");
        indexVersionCombo.add("Version 2");
        // "Version 3" is offered only to 3.2+ servers. Keeping item index equal to version number
        // lets populateFields select an entry directly by version.
        if (connection.isMajorMinorOrLater(3, 2))
            indexVersionCombo.add("Version 3");
        // A new panel starts on "(default)". populateFields later selects from the model's
        // version.
        indexVersionCombo.select(0);
        indexVersionCombo.addFocusListener(new IndexVersionFocusListener(this));
        indexVersionCombo.addSelectionListener(new IndexVersionSelectionListener(this));
        LayoutHelper.addHint(comp, "You can specify the version of your text index here.\nMongoDB 3.2 introduced version 3.", 400);

        (new Label(comp, SWT.NONE)).setText("Default Language:");
        languageCombo = new Combo(comp, SWT.DROP_DOWN | SWT.READ_ONLY);
        languageCombo.setLayoutData(newGridData().align(SWT.FILL, SWT.CENTER).grab(false, false).create());
        languageCombo.add("(default)");
        // Item 0 is "(default)", so combo item i+1 corresponds to LANGUAGES[i]. The combo shows
        // the second element of each pair, while populateFields matches the model value against
        // the first element or the lowercased second.
        for (Pair<String, String> s : QueryOptions.LANGUAGES) {
            languageCombo.add(s.getSecond());
        }
        languageCombo.addFocusListener(focusListener);
        languageCombo.addSelectionListener(new LanguageSelectionListener(this));
        LayoutHelper.addHint(comp, "The default language for the indexed data is English.\nTo specify a different language, choose from these available languages.", 400);

        (new Label(comp, SWT.NONE)).setText("Language Override:");
        languageOverrideText = new Text(comp, SWT.BORDER);
        languageOverrideText.setLayoutData(newGridData().align(SWT.FILL, SWT.CENTER).grab(false, false).create());
        languageOverrideText.addFocusListener(focusListener);
        languageOverrideText.addModifyListener(new LanguageOverrideModifyListener(this));
        LayoutHelper.addHint(comp, "To use a field with a name other than \"language\" to specify the Language for a document, you can specify a language override when creating the index.", 400);

        // Top alignment keeps the label level with the first row of the weights table rather than
        // its vertical middle.
        Label l2 = new Label(comp, SWT.NONE);
        l2.setText("Field Weights:");
        l2.setLayoutData(newGridData().align(SWT.FILL, SWT.TOP).grab(false, false).create());
        createWeightsTable(comp);
        // The hint for the weights table gets a 24x24 size hint and top alignment so its icon sits
        // beside the table's header instead of its center.
        LayoutHelper.addHint(comp, "For a text index, the weight of an indexed field denotes the significance of the field relative to the other indexed fields.\nThe default weight is 1 for the indexed fields.\n\nWARNING\nChoose the weights carefully in order to prevent the need to reindex.", 400).setLayoutData(
                newGridData().align(SWT.FILL, SWT.TOP).hint(24, 24).grab(false, false).create());

        sc.setContent(comp);
        sc.setExpandHorizontal(true);
        sc.setExpandVertical(true);
        // The minimum size must be computed after every row exists; computing it earlier would
        // give a smaller height, and the scrollbar would not reach the last rows.
        sc.setMinSize(comp.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        return sc;
    }

    /**
     * Uses a four-column grid in which each option row is an empty indent label, a caption, a
     * control and a hint icon. Section headings ("2D:", "2D Sphere:", "Geo Haystack:") take a
     * whole row, either by spanning four columns or by a filler label spanning the remaining
     * three.
     */
    protected Composite createGeoOptionsTab(TabFolder parent) {
        final ScrolledComposite sc = new ScrolledComposite(parent, SWT.V_SCROLL);
        sc.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).span(1, 1).grab(true, true).create());
        Composite comp = new Composite(sc, SWT.NONE);
        GridLayout layout = newGridLayout().columns(4).equalWidth(false).create();
        comp.setLayout(layout);

        Label l2d = new Label(comp, SWT.NONE);
        l2d.setText("2D:");
        (new Label(comp, SWT.NONE)).setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).span(3, 1).grab(true, false).create());
        // Empty first cell that indents each option row under its heading; the same pattern
        // repeats before every caption below.
        new Label(comp, SWT.NONE); // place-holder
        (new Label(comp, SWT.NONE)).setText("Lower Bound:");
        lowerBoundText = new Text(comp, SWT.BORDER);
        lowerBoundText.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).grab(true, false).create());
        lowerBoundText.addFocusListener(focusListener);
        lowerBoundText.addModifyListener(new LowerBoundModifyListener(this));
        LayoutHelper.addHint(comp, "By default, a 2d index assumes longitude and latitude and has boundaries of -180 inclusive and 180 non-inclusive. If documents contain coordinate data outside of the specified range, MongoDB returns an error.\nYou can build a 2d geospatial index with a location range other than the default by specifying a different lower and upper bound.", 400);

        new Label(comp, SWT.NONE);
        (new Label(comp, SWT.NONE)).setText("Upper Bound:");
        upperBoundText = new Text(comp, SWT.BORDER);
        upperBoundText.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).grab(true, false).create());
        upperBoundText.addFocusListener(focusListener);
        upperBoundText.addModifyListener(new UpperBoundModifyListener(this));
        LayoutHelper.addHint(comp, "By default, a 2d index assumes longitude and latitude and has boundaries of -180 inclusive and 180 non-inclusive. If documents contain coordinate data outside of the specified range, MongoDB returns an error.\nYou can build a 2d geospatial index with a location range other than the default by specifying a different lower and upper bound.", 400);

        new Label(comp, SWT.NONE);
        (new Label(comp, SWT.NONE)).setText("Bit Precision:");
        bitPrecisionText = new Text(comp, SWT.BORDER);
        bitPrecisionText.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).grab(true, false).create());
        bitPrecisionText.addFocusListener(focusListener);
        bitPrecisionText.addModifyListener(new BitPrecisionModifyListener(this));
        LayoutHelper.addHint(comp, "By default, a 2d index on legacy coordinate pairs uses 26 bits of precision, which is roughly equivalent to 60 centimeters of precision using the default range of -180 to 180. Precision is measured by the size in bits of the geohash values used to store location data. You can configure geospatial indexes with up to 32 bits of precision.", 400);

        Label l2ds = new Label(comp, SWT.NONE);
        l2ds.setText("2D Sphere:");
        l2ds.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).span(4, 1).grab(true, false).create());

        new Label(comp, SWT.NONE);
        (new Label(comp, SWT.NONE)).setText("Index Version:");
        sphereVersionCombo = new Combo(comp, SWT.DROP_DOWN | SWT.READ_ONLY);
        sphereVersionCombo.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).grab(true, false).create());
        sphereVersionCombo.add("(default)");
        sphereVersionCombo.add("Version 1");
        // Entries depend on the server: a server before 2.6 gets only "(default)" and "Version 1",
        // one from 2.6 also gets "Version 2", and 3.2+ also gets "Version 3". As with the text
        // index combo, item index equals version number.
        if (connection.isMajorMinorOrLater(2, 6))
            sphereVersionCombo.add("Version 2");
        if (connection.isMajorMinorOrLater(3, 2))
            sphereVersionCombo.add("Version 3");
        sphereVersionCombo.select(0);
        sphereVersionCombo.addFocusListener(focusListener);
        sphereVersionCombo.addSelectionListener(new SphereVersionSelectionListener(this));
        LayoutHelper.addHint(comp, "Choose the version of the 2dsphere index. MongoDB 2.6 introduced version 2 of 2dsphere indexes. Version 2 is the default version of 2dsphere indexes created in MongoDB 2.6.", 400);

        Label lhay = new Label(comp, SWT.NONE);
        lhay.setText("Geo Haystack:");
        lhay.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).span(4, 1).grab(true, false).create());

        new Label(comp, SWT.NONE);
        (new Label(comp, SWT.NONE)).setText("Bucket Size:");
        bucketSizeText = new Text(comp, SWT.BORDER);
        bucketSizeText.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).grab(true, false).create());
        bucketSizeText.addFocusListener(focusListener);
        bucketSizeText.addModifyListener(new BucketSizeModifyListener(this));
        LayoutHelper.addHint(comp, "You must specify the bucketSize option when creating a geoHaystack index. A bucketSize of 5 creates an index that groups location values that are within 5 units from a specified longitude and latitude. The bucketSize determines the granularity of the index.", 400);

        sc.setContent(comp);
        sc.setExpandHorizontal(true);
        sc.setExpandVertical(true);
        sc.setMinSize(comp.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        return sc;
    }

    /**
     * Builds one row of ten cells as five icon-and-label pairs: user, server, database, collection
     * and index title. Only the title label grabs spare width, so it absorbs resizing. The server,
     * database and collection labels stay empty until setConnectionInfo fills them.
     */
    protected void createConnectionHeader(final Composite parent) {
        final int columns = 10;
        connectionInfoPanel = new Composite(parent, SWT.NONE);
        connectionInfoPanel.setLayoutData(
                newGridData().align(SWT.FILL, SWT.FILL).span(1, 1).grab(true, false).create());
        connectionInfoPanel.setLayout(newGridLayout().columns(columns).equalWidth(false)
                .spacing(2, 0).margins(0, 0).padding(3, 3, 5, 0).create());
        Label label = new Label(connectionInfoPanel, SWT.NONE);
        label.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/user.png"));

        // hide it by default
        label.setLayoutData(newLabelData().exclude(true).create());

        userNameLabel = new Label(connectionInfoPanel, SWT.NONE);
        userNameLabel.setLayoutData(newLabelData().align(SWT.FILL, SWT.CENTER).span(1, 1).grab(false, false).exclude(true).create());

        // getUserName yields "" when there is no connection or server monitor, so in that case the
        // user pair stays hidden.
        if (!getUserName().isEmpty()) {
            // show user name label
            ((GridData) label.getLayoutData()).exclude = false;
            ((GridData) userNameLabel.getLayoutData()).exclude = false;
            userNameLabel.setText(getUserName());
        }

        (new Label(connectionInfoPanel, SWT.NONE))
                .setImage(ImageLoader.getImage(
                        "/t3/utils/fc/connection/16x16/database_server.png"));
        serverLabel = new Label(connectionInfoPanel, SWT.NONE);
        serverLabel.setLayoutData(
                newGridData().align(SWT.FILL, SWT.CENTER).span(1, 1).grab(false, false).create());

        (new Label(connectionInfoPanel, SWT.NONE))
                .setImage(ImageLoader.getImage(
                        "/t3/utils/fc/connection/16x16/database.png"));
        databaseLabel = new Label(connectionInfoPanel, SWT.NONE);
        databaseLabel.setLayoutData(
                newGridData().align(SWT.FILL, SWT.CENTER).span(1, 1).grab(false, false).create());

        (new Label(connectionInfoPanel, SWT.NONE))
                .setImage(ImageLoader.getImage(
                        "/t3/utils/fc/connection/16x16/collection.png"));
        collectionLabel = new Label(connectionInfoPanel, SWT.NONE);
        collectionLabel.setLayoutData(
                newGridData().align(SWT.FILL, SWT.CENTER).span(1, 1).grab(false, false).create());

        (new Label(connectionInfoPanel, SWT.NONE))
                .setImage(ImageLoader.getImage(
                        "/t3/utils/fc/connection/16x16/index.png"));
        titleLabel = new Label(connectionInfoPanel, SWT.NONE);
        titleLabel.setLayoutData(
                newGridData().align(FILL, CENTER).span(1, 1).grab(true, false).create());
    }

    /**
     * Stores the database and collection that getDatabase, getLabel and getColor report, and fills
     * the header labels. The header must be laid out again because the new texts change the label
     * widths. The title gets the help text here; setIndexModel and onIndexBuilt later replace it
     * with the index name.
     */
    public void setConnectionInfo(final String database, final String collection,
                                  final String helpText) {
        this.database = database;
        this.collection = collection;
        serverLabel.setText(connection.getConnectionInfo().toShortString());
        databaseLabel.setText(database);
        collectionLabel.setText(collection);
        titleLabel.setText(helpText);
        connectionInfoPanel.layout(true, true);
        // Only the 3.2+ partial tab creates this label, so older servers skip the hint text.
        if (partialHintLabel != null)
            partialHintLabel.setText("Partial indices only index the documents in a collection that meet the filter expression entered below.\nPartial indices and the sparse option (see Fields tab) are mutually exclusive.");
    }

    /**
     * Adds a Collation tab only when the effective server version is 3.4 or later, placing a
     * CollationPanel inside a vertically scrolling composite.
     */
    private void addCollationTab(TabFolder tabFolder) {
        if (connection.isEffectiveMajorMinorOrLater(3, 4)) {
            TabItem collationTab = new TabItem(tabFolder, SWT.NONE);
            collationTab.setText("Collation");
            ScrolledComposite sc = new ScrolledComposite(tabFolder, SWT.V_SCROLL);
            sc.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).span(1, 1).grab(true, true).create());
            collationPanel = Optional.of(new CollationPanel(sc, SWT.NONE));
            // This local variable shadows the Optional field of the same name for the rest of the
            // block.
            CollationPanel collationPanel = this.collationPanel.get();
            collationPanel.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).grab(true, true).create());
            // Each collation change is written into whatever model indexModel holds at that
            // moment, so a model installed later by setIndexModel still receives the edits.
            collationPanel.addListener(v -> indexModel.setCollation(v.map(Function.identity())));
            sc.setContent(collationPanel);
            sc.setExpandHorizontal(true);
            sc.setExpandVertical(true);
            sc.setMinSize(collationPanel.computeSize(SWT.DEFAULT, SWT.DEFAULT));
            collationTab.setControl(sc);
        }
    }

    /**
     * Stacks a scrolling area holding the fields table above the index options group. The group is
     * added to comp, outside the scrolled composite, so it stays visible while the field list
     * scrolls.
     */
    protected Composite createFieldsTab(TabFolder parent) {
        final Composite comp = new Composite(parent, SWT.NONE);
        comp.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).span(1, 1).grab(true, true).create());
        comp.setLayout(newLayout(1));
        ScrolledComposite sc = new ScrolledComposite(comp, SWT.V_SCROLL);
        sc.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).span(1, 1).grab(true, true).create());
        Composite fields = new Composite(sc, SWT.NONE);
        fields.setLayout(newGridLayout().columns(1).equalWidth(false).create());
        fields.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).grab(true, true).create());
        Label ifl = new Label(fields, SWT.NONE);
        ifl.setText("Indexed Fields:");
        ifl.setLayoutData(newGridData().align(SWT.FILL, SWT.CENTER).grab(false, false).create());
        createFieldsTable(fields);
        sc.setContent(fields);
        sc.setExpandHorizontal(true);
        sc.setExpandVertical(true);
        sc.setMinSize(fields.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        createIndexOptions(comp);
        return comp;
    }

    /**
     * Builds a two-column area with the fields table on the left and a column of buttons on the
     * right. The viewer's rows are the model's field objects. The Field column edits names, and
     * the Index Type column edits the value that encodes the index type.
     */
    protected void createFieldsTable(Composite parent) {
        Composite fp = new Composite(parent, SWT.NONE);
        fp.setLayoutData(newGridData().align(FILL, FILL).grab(true, true).create());
        fp.setLayout(newLayout(2));
        Composite t = new Composite(fp, SWT.NONE);
        t.setLayoutData(newGridData().align(FILL, FILL).grab(true, true).create());

        fieldsTable = new Table(t, SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL);
        fieldsTable.setHeaderVisible(true);
        fieldsTable.setLinesVisible(true);
        TableColumn tc1 = new TableColumn(fieldsTable, SWT.NONE);
        tc1.setText("Field");
        TableColumn tc2 = new TableColumn(fieldsTable, SWT.NONE);
        tc2.setText("Index Type");
        TableColumnLayout calayout = new TableColumnLayout();
        // TableColumnLayout splits width by weight, 6:4 here. For a 500-pixel table area, Field
        // gets about 300 pixels and Index Type about 200.
        calayout.setColumnData(tc1, new ColumnWeightData(6));
        calayout.setColumnData(tc2, new ColumnWeightData(4));
        t.setLayout(calayout);
        fieldsViewer = new DocsTableViewer(fieldsTable);
        TableViewerColumn tvc1 = new TableViewerColumn(fieldsViewer, tc1);
        TableViewerColumn tvc2 = new TableViewerColumn(fieldsViewer, tc2);
        tvc1.setLabelProvider(new FieldLabelProvider(this));
        tvc2.setLabelProvider(new IndexTypeLabelProvider(this));
        tvc1.setEditingSupport(new FieldNameEditingSupport(fieldsViewer));
        // The callback stores the chosen type in the field. "ascending" becomes 1 and "descending"
        // becomes -1, and any other choice is stored as its string. It then keeps the weights
        // table in step with text-index membership.
        tvc2.setEditingSupport(
                new IndexTypeEditingSupport(fieldsViewer, (field, newValue) -> {
                    Object oldValue = field.getValue();
                    if (newValue.equals("ascending")) {
                        field.setValue(1);
                    } else {
                        if (newValue.equals("descending")) {
                            field.setValue(-1);
                        } else {
                            field.setValue(newValue);
                        }
                    }
                    // Only a change into or out of "text" touches the weights. For example, a
                    // field going from "text" to "ascending" is stored as 1 and its weight entry
                    // is removed by path prefix, while "ascending" to "descending" changes only
                    // the value.
                    if (oldValue.equals("text") && !newValue.equals("text")) {
                        indexModel.removeTextIndex(field.getPathPrefix());
                        refreshWeights();
                    } else {
                        if (!oldValue.equals("text") && newValue.equals("text")) {
                            indexModel.addTextIndex(field.getPathPrefix());
                            refreshWeights();
                        }
                    }
                }));
        // The focus cell manager tracks which cell has keyboard focus. TableViewerEditor with
        // vertical tabbing and keyboard activation lets the user open a cell editor from the
        // keyboard and tab between rows. EditorActivationSupport decides which events open an
        // editor.
        TableViewerFocusCellManager manager = new TableViewerFocusCellManager(fieldsViewer, new TableFocusCellHighlighter(fieldsViewer));
        fieldsViewer.setFocusCellManager(manager);
        EditorActivationSupport eas = new EditorActivationSupport(fieldsViewer);
        TableViewerEditor.create(fieldsViewer, manager, eas,
                ColumnViewerEditor.TABBING_VERTICAL | ColumnViewerEditor.KEYBOARD_ACTIVATION);
        fieldsViewer.setContentProvider(new ArrayContentProvider());
        // The initial input is the starting model's field collection. populateFields sets the
        // input again whenever a model is loaded, so the table follows later models.
        fieldsViewer.setInput(indexModel.getFields());

        // The context menu is created empty, and FieldsMenuListener receives both this panel and
        // the menu to handle its show and hide events.
        Menu popup = new Menu(fieldsTable);
        fieldsTable.setMenu(popup);
        popup.addMenuListener(new FieldsMenuListener(this, popup));
        fieldsTable.addKeyListener(new FieldsKeyListener(this));
        fieldsTable.addFocusListener(focusListener);

        // Drag and drop on the fields table moves or copies data as text through TextTransfer. The
        // same operations and transfer types are given to both the drag source and the drop target
        // so they can exchange data.
        int DnD_OPS = DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_TARGET_MOVE;
        Transfer[] DnD_TRANSFERS = new Transfer[]{TextTransfer.getInstance()};
        fieldsViewer.addDragSupport(DnD_OPS, DnD_TRANSFERS, new FieldsDragListener(this));
        fieldsViewer.addDropSupport(DnD_OPS, DnD_TRANSFERS, new FieldsDropListener(this, fieldsViewer));

        // buttons
        Composite fc = new Composite(fp, SWT.NONE);
        fc.setLayoutData(newGridData().align(FILL, FILL).grab(false, true).create());
        fc.setLayout(
                newGridLayout().columns(1).spacing(5, 2).padding(0, 0, 0, 0).margins(0, 0).create());

        // The four buttons fill the narrow right-hand column one above the other and pass this
        // panel to their listeners, which act on the fields table.
        addFieldButton = new Button(fc, SWT.PUSH);
        addFieldButton.setText("Add Field(s)...");
        addFieldButton.setLayoutData(newGridData().align(FILL, FILL).grab(true, false).create());
        addFieldButton.setAlignment(SWT.CENTER);
        addFieldButton.addSelectionListener(new AddFieldsListener(this));

        removeFieldButton = new Button(fc, SWT.PUSH);
        removeFieldButton.setText("Remove Field");
        removeFieldButton.setLayoutData(newGridData().align(FILL, FILL).grab(true, false).create());
        removeFieldButton.setAlignment(SWT.CENTER);
        removeFieldButton.addSelectionListener(new RemoveFieldListener(this));

        moveFieldUpButton = new Button(fc, SWT.PUSH);
        moveFieldUpButton.setText("Move Up");
        moveFieldUpButton.setAlignment(SWT.CENTER);
        moveFieldUpButton
                .setLayoutData(newGridData().align(FILL, FILL).grab(true, false).create());
        moveFieldUpButton.addSelectionListener(new MoveFieldUpListener(this));

        moveFieldDownButton = new Button(fc, SWT.PUSH);
        moveFieldDownButton.setText("Move Down");
        moveFieldDownButton
                .setLayoutData(newGridData().align(FILL, FILL).grab(true, false).create());
        moveFieldDownButton.setAlignment(SWT.CENTER);
        moveFieldDownButton.addSelectionListener(new MoveFieldDownListener(this));
    }

    /**
     * With exactly one weight entry, the viewer's input is set again from getWeights(). For any
     * other count, including zero, only the existing input is refreshed with label updates. For
     * example, the first field switched to "text" leaves one weight, so the viewer is given the
     * collection afresh.
     */
    protected void refreshWeights() {
        Collection<DocumentField> weights = indexModel.getWeights();
        if (weights.size() == 1)
            weightsViewer.setInput(weights);
        else
            weightsViewer.refresh(true);
    }

    /**
     * Mirrors the fields table layout (table with 6:4 column weights beside a button column) but
     * allows single selection only. Only the Weight column has editing support, so field names
     * here are read-only.
     */
    protected void createWeightsTable(Composite parent) {
        Composite fp = new Composite(parent, SWT.NONE);
        fp.setLayoutData(newGridData().align(FILL, FILL).grab(true, true).create());
        fp.setLayout(newLayout(2));
        Composite t = new Composite(fp, SWT.NONE);
        t.setLayoutData(newGridData().align(FILL, FILL).grab(true, true).create());

        weightsTable = new Table(t,
                SWT.BORDER | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.SINGLE);
        weightsTable.setHeaderVisible(true);
        weightsTable.setLinesVisible(true);
        TableColumn tc1 = new TableColumn(weightsTable, SWT.NONE);
        tc1.setText("Field");
        TableColumn tc2 = new TableColumn(weightsTable, SWT.NONE);
        tc2.setText("Weight");
        TableColumnLayout calayout = new TableColumnLayout();
        calayout.setColumnData(tc1, new ColumnWeightData(6));
        calayout.setColumnData(tc2, new ColumnWeightData(4));
        t.setLayout(calayout);
        weightsViewer = new DocsTableViewer(weightsTable);
        TableViewerColumn tvc1 = new TableViewerColumn(weightsViewer, tc1);
        TableViewerColumn tvc2 = new TableViewerColumn(weightsViewer, tc2);
        tvc1.setLabelProvider(new WeightFieldLabelProvider(this));
        tvc2.setLabelProvider(new WeightValueLabelProvider(this));
        tvc2.setEditingSupport(new WeightEditingSupport(weightsViewer));
        TableViewerFocusCellManager manager = new TableViewerFocusCellManager(weightsViewer, new TableFocusCellHighlighter(weightsViewer));
        weightsViewer.setFocusCellManager(manager);
        EditorActivationSupport eas = new EditorActivationSupport(weightsViewer);
        TableViewerEditor.create(weightsViewer, manager, eas,
                ColumnViewerEditor.TABBING_VERTICAL | ColumnViewerEditor.KEYBOARD_ACTIVATION);
        weightsViewer.setContentProvider(new ArrayContentProvider());
        weightsViewer.setInput(indexModel.getWeights());
        weightsTable.addFocusListener(focusListener);
        weightsTable.addKeyListener(new WeightsKeyListener(this));

        Menu popup = new Menu(weightsTable);
        weightsTable.setMenu(popup);
        popup.addMenuListener(new WeightsMenuListener(this, popup));

        // buttons
        Composite fc = new Composite(fp, SWT.NONE);
        fc.setLayoutData(newGridData().align(FILL, FILL).grab(false, true).create());
        fc.setLayout(
                newGridLayout().columns(1).spacing(5, 2).padding(0, 0, 0, 0).margins(0, 0).create());

        addWeightButton = new Button(fc, SWT.PUSH);
        addWeightButton.setText("Add Weight(s)...");
        addWeightButton.setLayoutData(newGridData().align(FILL, FILL).grab(true, false).create());
        addWeightButton.setAlignment(SWT.CENTER);
        addWeightButton.addSelectionListener(new AddWeightListener(this));

        removeWeightButton = new Button(fc, SWT.PUSH);
        removeWeightButton.setText("Remove Weight");
        removeWeightButton
                .setLayoutData(newGridData().align(FILL, FILL).grab(true, false).create());
        removeWeightButton.setAlignment(SWT.CENTER);
        removeWeightButton.addSelectionListener(new RemoveWeightListener(this));

        moveWeightUpButton = new Button(fc, SWT.PUSH);
        moveWeightUpButton.setText("Move Up");
        moveWeightUpButton.setAlignment(SWT.CENTER);
        moveWeightUpButton
                .setLayoutData(newGridData().align(FILL, FILL).grab(true, false).create());
        moveWeightUpButton.addSelectionListener(new MoveWeightUpListener(this));

        moveWeightDownButton = new Button(fc, SWT.PUSH);
        moveWeightDownButton.setText("Move Down");
        moveWeightDownButton
                .setLayoutData(newGridData().align(FILL, FILL).grab(true, false).create());
        moveWeightDownButton.setAlignment(SWT.CENTER);
        moveWeightDownButton.addSelectionListener(new MoveWeightDownListener(this));
    }

    /**
     * Places the Unique, Sparse and Drop Duplicates checkboxes in one cell each of a four-column
     * group. The TTL row spans all four columns and also holds the right-aligned background-build
     * checkbox.
     */
    protected void createIndexOptions(final Composite parent) {
        Group group = new Group(parent, SWT.SHADOW_NONE);
        group.setText("Index Options");
        group.setLayoutData(newGridData().align(FILL, FILL).grab(true, false).create());
        group.setLayout(newGridLayout().columns(4).equalWidth(false).spacing(20, 5).create());

        Composite subp1 = new Composite(group, SWT.NONE);
        subp1.setLayoutData(newGridData().align(FILL, CENTER).grab(false, false).create());
        subp1.setLayout(newGridLayout().columns(2).spacing(2, 5).padding(0, 0, 0, 0).margins(0
                , 0).create());
        uniqueButton = new Button(subp1, SWT.CHECK);
        uniqueButton.setText("Unique");
        uniqueButton.setLayoutData(newGridData().align(FILL, CENTER).grab(false, false).create());
        uniqueButton.addSelectionListener(new UniqueListener(this));
        LayoutHelper.addHint(subp1, "Set this if you want to create a unique index.\nA unique index will prevent the insertion of documents where the index key(s) match(es) an already existing value in the collection.\n\nThe unique constraint is often combined with the sparse option.", 400);

        Composite subp2 = new Composite(group, SWT.NONE);
        subp2.setLayoutData(newGridData().align(FILL, CENTER).grab(false, false).create());
        subp2.setLayout(newLayout(2));
        sparseButton = new Button(subp2, SWT.CHECK);
        sparseButton.setText("Sparse");
        sparseButton.addSelectionListener(new SparseListener(this));
        LayoutHelper.addHint(subp2, "Set this if you want to create a sparse index.\nSparse indexes omit references to documents that do not include the indexed field.\nFor fields that are only present in some documents, sparse indexes may provide significant space savings.", 400);

        Composite subp3 = new Composite(group, SWT.NONE);
        subp3.setLayoutData(newGridData().align(FILL, CENTER).grab(false, false).create());
        subp3.setLayout(newLayout(2));
        dropDuplicatesButton = new Button(subp3, SWT.CHECK);
        dropDuplicatesButton.setText("Drop Duplicates");
        dropDuplicatesButton
                .setLayoutData(newGridData().align(FILL, CENTER).grab(false, false).create());
        dropDuplicatesButton.addSelectionListener(new DropDuplicatesListener(this));
        // Drop Duplicates is enabled only for servers before 3.0, and setEditable repeats the same
        // version test so editability never re-enables it on newer servers.
        dropDuplicatesButton.setEnabled(!connection.isMajorMinorOrLater(3, 0));
        LayoutHelper.addHint(subp3, "Set this if you want to force MongoDB to create a unique index by deleting documents with duplicate values when building the index.\n\nWARNING\nSetting this option may delete data from your database. Use with extreme caution.\n\nOnly available prior to MongoDB 3.0", 400);

        Composite subp4 = new Composite(group, SWT.NONE);
        subp4.setLayoutData(newGridData().align(FILL, CENTER).span(4, 1).grab(true, false).create());
        subp4.setLayout(newLayout(5));
        expireAfterButton = new Button(subp4, SWT.CHECK);
        expireAfterButton.setText("Expire After");
        expireAfterButton.addFocusListener(focusListener);
        expireAfterButton.addSelectionListener(new ExpireAfterListener(this));
        expireSecondsText = new Text(subp4, SWT.BORDER);
        expireSecondsText.setLayoutData(
                newGridData().align(FILL, FILL).grab(false, false).hint(SwtUtils.textWidth(expireSecondsText.getLineHeight()) * 5, SWT.DEFAULT).create());
        expireSecondsText.addFocusListener(focusListener);
        expireSecondsText.addModifyListener(new ExpireSecondsModifyListener(this));
        secondsLabel = new Label(subp4, SWT.NONE);
        secondsLabel.setText("Seconds");
        LayoutHelper.addHint(subp4, "TTL indexes are special indexes that MongoDB can use to automatically remove documents from a collection after a certain amount of time.\nSpecify the time to live in seconds that documents should remain in the collection for.\nThe indexed field must be a date type.", 400);

        // subp5 grabs the remaining width of the TTL row, and subp51 right-aligns inside it, which
        // pushes the background checkbox to the far right.
        Composite subp5 = new Composite(subp4, SWT.NONE);
        subp5.setLayoutData(newGridData().align(FILL, CENTER).grab(true, false).create());
        subp5.setLayout(newLayout(1));
        Composite subp51 = new Composite(subp5, SWT.NONE);
        subp51.setLayoutData(newGridData().align(SWT.RIGHT, CENTER).grab(true, false).create());
        subp51.setLayout(newLayout(2));
        backgroundButton = new Button(subp51, SWT.CHECK);
        backgroundButton.setText("Create In Background");
        backgroundButton.setLayoutData(newGridData().align(SWT.LEFT, CENTER).grab(false, false).create());
        backgroundButton.addSelectionListener(new BackgroundListener(this));
        LayoutHelper.addHint(subp51, "Set this if you want to create the index in the background.\nBy default, MongoDB builds indexes in the foreground, which prevents all read and write operations to the database while the index builds. Background index construction allows read and write operations to continue while building the index.\n\nBackground index builds take longer to complete and result in an index that is initially larger, or less compact, than an index built in the foreground. Over time, the compactness of indexes built in the background will approach foreground-built indexes.", 400);
    }

    /**
     * progressPanel shows one control at a time, and progressControl always points to it. The old
     * control is disposed before the indeterminate bar replaces it. This relies on createBottomBar
     * having created the initial placeholder. The bottom panel is then laid out again because the
     * new control's size differs.
     */
    final void showProgress() {
        progressControl.dispose();
        ProgressBar pb = new ProgressBar(progressPanel, SWT.HORIZONTAL | SWT.INDETERMINATE);
        pb.setLayoutData(newGridData().align(FILL, CENTER).hint(150, SWT.DEFAULT).grab(false, false).create());
        progressControl = pb;
        bottomPanel.layout(true, true);
    }

    /**
     * Same swap as showProgress, replacing the current control with a tick icon after a successful
     * build.
     */
    private void showSuccessIcon() {
        progressControl.dispose();
        Label label = new Label(progressPanel, SWT.NONE);
        label.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/tick.png"));
        progressControl = label;
        bottomPanel.layout(true, true);
    }

    /**
     * Same swap as showProgress, replacing the current control with an error icon after a failed
     * build.
     */
    private void showErrorIcon() {
        progressControl.dispose();
        Label label = new Label(progressPanel, SWT.NONE);
        label.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/error.png"));
        progressControl = label;
        bottomPanel.layout(true, true);
    }

    /**
     * Uses a four-column bar: Validate JSON, Revert, a spacer that grabs the spare width, and the
     * create button pushed to the right edge. Validate and Revert start hidden and are shown by
     * setEditable while the JSON tab is selected, or when a parse fails.
     */
    protected void createValidateBar(final Composite parent) {
        validatePanel = new Composite(parent, SWT.NONE);
        validatePanel.setLayoutData(newGridData().align(FILL, FILL).grab(true, false).create());
        validatePanel.setLayout(newGridLayout().columns(4).equalWidth(false).create());

        validateJsonButton = new Button(validatePanel, SWT.PUSH);
        validateJsonButton.setText("Validate JSON");
        validateJsonButton.setVisible(false);
        validateJsonButton.addFocusListener(focusListener);
        validateJsonButton.addSelectionListener(new ValidateJsonListener(this));

        revertButton = new Button(validatePanel, SWT.PUSH);
        revertButton.setText("Revert Manual Changes");
        revertButton.setVisible(false);
        revertButton.addFocusListener(new RevertFocusListener(this));
        revertButton.addSelectionListener(new RevertSelectionListener(this));

        // add a spacer
        (new Label(validatePanel, SWT.NONE)).setLayoutData(
                newGridData().align(FILL, CENTER).grab(true, false).create());

        createButton = new Button(validatePanel, SWT.PUSH);
        // A new index gets the create label and an existing one the re-create label. onIndexBuilt
        // switches this to the re-create label after the first successful build.
        createButton.setText(creating ? createIndexLabel : recreateIndexLabel);
        createButton.addFocusListener(focusListener);
        createButton.addSelectionListener(new CreateIndexListener(this));
    }

    /**
     * Formats the model's fields and options documents as multi-line simple JSON using the
     * formatter from the application settings, then overwrites both editors. Any unsaved manual
     * edits in the JSON tab are replaced.
     */
    protected void updateEditors() {
        ValueFormatter formatter = appWindow.controller.getSettings();
        String f1 = formatter.resolverFor(DataFormat.JSON_SIMPLE_MULTILINE).formatDocument(indexModel.fieldsDocument()).text;
        String f2 = formatter.resolverFor(DataFormat.JSON_SIMPLE_MULTILINE).formatDocument(indexModel.optionsDocument()).text;
        fieldsEditor.setText(f1);
        optionsEditor.setText(f2);
    }

    /**
     * Loads the partial tab from the model's options. When there is no partialFilterExpression, or
     * it is not an object node, the checkbox is cleared and the editor disabled with its text left
     * as it was. Otherwise the filter is formatted into the editor. Revert ends hidden and
     * Validate visible, and both are enabled only while partial indexing is checked.
     */
    protected void loadPartialFilter() {
        ValueFormatter formatter = appWindow.controller.getSettings();
        Document2 docOptions = indexModel.optionsDocument();
        DocumentField field = docOptions.getField("partialFilterExpression");
        revertButton.setVisible(false);
        validateJsonButton.setVisible(true);
        if (!(field instanceof ObjectNode)) {
            partialEnableButton.setSelection(false);
            partialFilterEditor.setEnabled(false);
        } else {
            partialEnableButton.setSelection(true);
            partialFilterEditor.setEnabled(true);
            // The nested node is wrapped in its own document so the formatter prints it as a
            // standalone JSON object.
            Document2 docPartial = new Document2((ObjectNode) field);
            String f3 = formatter.resolverFor(DataFormat.JSON_SIMPLE_MULTILINE).formatDocument(docPartial).text;
            partialFilterEditor.setText(f3);
        }
        revertButton.setEnabled(partialEnableButton.getSelection());
        validateJsonButton.setEnabled(partialEnableButton.getSelection());
    }

    /**
     * Asks before replacing an existing index, since it must be dropped and rebuilt. Only the
     * first button ("Drop and Re-create Index") yields return value 0, so only that choice returns
     * true.
     */
    protected boolean confirmModify() {
        int ret = Dialogs.openConfirm(getShell(), "Modify Index",
                "MongoDB indices cannot be modified directly.\n" + "\n"
                        + "To modify an existing index, the index "
                        + "needs to be first dropped and then rebuilt from scratch.\n" + "\n"
                        + "Caution: If the index build then fails, the original index will still have been dropped.\n"
                        + "\n" + "Do you want to proceed?",
                5, "Drop and Re-create Index", "Cancel", true);
        return (ret == 0);
    }

    /**
     * Builds a two-column status bar with a small progress area on the left and the status text
     * filling the rest. An empty label is created as the first progressControl so that the show
     * methods always have a control to dispose.
     */
    protected Composite createBottomBar(final Composite parent) {
        bottomPanel = new Composite(parent, SWT.BORDER);
        bottomPanel.setLayoutData(newGridData().align(FILL, FILL).span(1, 1).grab(true, false).create());
        bottomPanel.setLayout(newGridLayout().columns(2).equalWidth(false)
                .spacing(5, 0).margins(0, 0).padding(3, 3, 2, 2).create());
        progressPanel = new Composite(bottomPanel, SWT.NONE);
        progressPanel.setLayoutData(newGridData().align(SWT.FILL, SWT.CENTER).grab(false, false).create());
        progressPanel.setLayout(newLayout(1));
        progressControl = new Label(progressPanel, SWT.NONE);
        statusLabel = new Label(bottomPanel, SWT.NONE);
        statusLabel.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).span(1, 1).grab(true, false).create());
        return bottomPanel;
    }

    /**
     * Builds the 3.2+ partial tab with an enable checkbox, a wrapping hint label (its text is set
     * later in setConnectionInfo), a caption and a code editor. The editor starts with an empty
     * JSON object so that enabling the option without typing still parses.
     */
    private Composite createPartialTab(final Composite parent) {
        Composite root = new Composite(parent, SWT.NONE);
        root.setLayout(newGridLayout().columns(1).equalWidth(false).create());
        partialEnableButton = new Button(root, SWT.CHECK);
        partialEnableButton.setText("Create partial index");
        partialEnableButton.addSelectionListener(new PartialEnableListener(this));
        partialHintLabel = new Label(root, SWT.WRAP);
        partialHintLabel.setLayoutData(newLabelData().grab(true, false).create());
        (new Label(root, SWT.NONE)).setText("Filter Expression:");
        partialFilterEditor = new CodeEditor(root, 0, 25);
        partialFilterEditor.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).grab(true, true).create());
        partialFilterEditor.setText("{\n}");
        return root;
    }

    /**
     * Stacks the fields and options editors in one column. Both grab vertical space, so they share
     * the tab's height equally.
     */
    private Composite createJsonTab(final Composite parent) {
        Composite root = new Composite(parent, SWT.NONE);
        root.setLayout(newGridLayout().columns(1).equalWidth(false).create());

        (new Label(root, SWT.NONE)).setText("Fields:");
        fieldsEditor = new CodeEditor(root, 0, 25);
        fieldsEditor.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).grab(true, true).create());
        (new Label(root, SWT.NONE)).setText("Index Options:");
        optionsEditor = new CodeEditor(root, 0, 25);
        optionsEditor.setLayoutData(newGridData().align(SWT.FILL, SWT.FILL).grab(true, true).create());
        return root;
    }

    /**
     * Turns editing on or off. The create button follows state directly. Validate and Revert are
     * visible only when editing is on and the first selected tab is the JSON tab. The listed form
     * controls follow state, except that Drop Duplicates also requires a server before 3.0. The
     * text index version combo and the partial tab controls are not changed here.
     */
    final void setEditable(boolean state) {
        createButton.setEnabled(state);
        if (state) {
            TabItem[] sel = tabFolder.getSelection();
            if (sel == null || sel.length == 0) {
                revertButton.setVisible(false);
                validateJsonButton.setVisible(false);
            } else if (sel[0] == jsonTab) {
                revertButton.setVisible(true);
                validateJsonButton.setVisible(true);
            } else {
                revertButton.setVisible(false);
                validateJsonButton.setVisible(false);
            }
        } else {
            revertButton.setVisible(false);
            validateJsonButton.setVisible(false);
        }

        nameText.setEnabled(state);
        fieldsTable.setEnabled(state);
        uniqueButton.setEnabled(state);
        sparseButton.setEnabled(state);
        dropDuplicatesButton.setEnabled(state && !connection.isMajorMinorOrLater(3, 0));
        expireAfterButton.setEnabled(state);
        expireSecondsText.setEnabled(state);
        secondsLabel.setEnabled(state);
        backgroundButton.setEnabled(state);
        addFieldButton.setEnabled(state);
        removeFieldButton.setEnabled(state);
        moveFieldUpButton.setEnabled(state);
        moveFieldDownButton.setEnabled(state);
        languageCombo.setEnabled(state);
        languageOverrideText.setEnabled(state);
        weightsTable.setEnabled(state);
        addWeightButton.setEnabled(state);
        removeWeightButton.setEnabled(state);
        moveWeightUpButton.setEnabled(state);
        moveWeightDownButton.setEnabled(state);
        lowerBoundText.setEnabled(state);
        upperBoundText.setEnabled(state);
        bitPrecisionText.setEnabled(state);
        sphereVersionCombo.setEnabled(state);
        bucketSizeText.setEnabled(state);
    }

    /**
     * Adds a field with the given index type unless the key is already in the model, in which case
     * nothing changes. For example, key "title" with "text" adds the field, adds a weight entry
     * and refreshes the weights, while key "$**" with "text" adds only the field. Keys already
     * registered as text indexes get no second weight entry.
     */
    final void setFieldOption(String key, String value) {
        if (indexModel.fieldExists(key))
            return;
        indexModel.setFieldType(key, value);
        if (value.equals("text") && !key.equals(wildcardField) && !indexModel.isTextIndex(key)) {
            // the wildcard text field gets no weight entry
            indexModel.addTextIndex(key);
            refreshWeights();
        }
        fieldsViewer.refresh(true);
    }

    /**
     * Acts on the first selected row only, and returns quietly when nothing is selected or the
     * row's data is not a DocumentField. A text field's weight is removed by path prefix before
     * the field itself, so the two tables stay in step.
     */
    final void removeSelectedField() {
        TableItem[] sel = fieldsTable.getSelection();
        if (sel == null || sel.length == 0 || !(sel[0].getData() instanceof DocumentField))
            return;
        DocumentField fie = (DocumentField) sel[0].getData();
        if ("text".equals(fie.getValue())) {
            indexModel.removeTextIndex(fie.getPathPrefix());
            refreshWeights();
        }
        indexModel.removeField(fie);

        // update table
        fieldsViewer.refresh(true);
    }

    /**
     * Acts on the first selected weight row and ignores empty selections or rows without a
     * DocumentField. Only the weight is removed, and the matching text field stays in the fields
     * table.
     */
    final void removeSelectedWeight() {
        TableItem[] sel = weightsTable.getSelection();
        if (sel == null || sel.length == 0 || !(sel[0].getData() instanceof DocumentField))
            return;
        DocumentField fie = (DocumentField) sel[0].getData();
        indexModel.removeWeight(fie);

        // update table
        refreshWeights();
    }

    /**
     * Installs a model, updates the index name and title only when the model has a name (otherwise
     * the previous values remain), copies the model into the widgets and switches editing on even
     * for a panel built as non-creating. The header is laid out again because the title's width
     * may have changed.
     */
    public void setIndexModel(QueryOptions model) {
        indexModel = model;

        Object name = model.getName();
        if (name != null) {
            indexName = name.toString();
            titleLabel.setText(name.toString());
        }
        populateFields();

        setEditable(true);

        connectionInfoPanel.layout(true, true);
    }

    /**
     * A null value clears the text box instead of showing the word "null".
     */
    private static void setTextValue(Text text, Object value) {
        if (value != null)
            text.setText(value.toString());
        else
            text.setText("");
    }

    /**
     * Copies every model value into its widget. The checkboxes are selected only when the model
     * value is exactly Boolean.TRUE, so null or any non-Boolean value leaves them unchecked.
     */
    private void populateFields() {
        setTextValue(nameText, indexModel.getName());

        // Replacing the viewer input makes the fields table show the current model's collection
        // rather than the one from an earlier model.
        fieldsViewer.setInput(indexModel.getFields());

        uniqueButton.setSelection(Boolean.TRUE.equals(indexModel.getUnique()));
        sparseButton.setSelection(Boolean.TRUE.equals(indexModel.getSparse()));
        dropDuplicatesButton.setSelection(Boolean.TRUE.equals(indexModel.getDropDuplicates()));
        // A numeric TTL is shown via intValue, so 3600.9 displays as "3600". A string is parsed as
        // an int, so "3600" checks the box and "1h" unchecks it and empties the text. null also
        // unchecks the box and clears the seconds.
        Object expire = indexModel.getExpireAfter();
        if (expire instanceof Number) {
            Number n = (Number) indexModel.getExpireAfter();
            expireAfterButton.setSelection(true);
            expireSecondsText.setText(Long.toString(n.intValue()));
        } else if (expire != null) {
            try {
                int n = Integer.parseInt(expire.toString());
                expireAfterButton.setSelection(true);
                expireSecondsText.setText(Long.toString(n));
            } catch (Exception e) {
                expireAfterButton.setSelection(false);
                expireSecondsText.setText("");
            }
        } else {
            expireAfterButton.setSelection(false);
            expireSecondsText.setText("");
        }
        backgroundButton.setSelection(Boolean.TRUE.equals(indexModel.getBackground()));

        // language and weights
        languageCombo.setText("");
        // The model value is compared with each pair's first element and with its lowercased
        // second element. A match at LANGUAGES[i] selects combo item i+1 because item 0 is
        // "(default)". With no match the combo is left deselected and empty; with a null language
        // "(default)" is selected.
        Object v = indexModel.getLanguage();
        if (v != null) {
            languageCombo.deselectAll();
            int i = 0;
            for (i = 0; i < QueryOptions.LANGUAGES.length; i++) {
                Pair<String, String> lang = QueryOptions.LANGUAGES[i];
                if (lang.getFirst().equals(v)
                        || lang.getSecond().toLowerCase().equals(v)) {
                    languageCombo.setText(indexModel.getLanguage().toString());
                    languageCombo.select(i + 1);
                    break;
                }
            }
        } else {
            languageCombo.select(0);
        }
        setTextValue(languageOverrideText, indexModel.getLanguageOverride());

        // text index version
        indexVersionCombo.setText("");
        // Mapping from the version to a combo item: null selects "(default)", Integer 1 or 2
        // selects the item with that index, and Integer 3 selects item 3 only on a 3.2+ server
        // whose combo has more than three items. Anything else, including a Long 2 (Integer.equals
        // rejects it) or a 4, leaves the combo deselected.
        Object version = indexModel.getVersion();
        if (version == null)
            indexVersionCombo.select(0);
        else if (new Integer(1).equals(version) || new Integer(2).equals(version))
            indexVersionCombo.select((Integer) version);
        else if (new Integer(3).equals(version) && connection.isMajorMinorOrLater(3, 2) && indexVersionCombo.getItemCount() > 3)
            indexVersionCombo.select((Integer) version);
        else
            indexVersionCombo.deselectAll();

        // Like the fields table, the weights table takes its input from the current model each
        // time a model is loaded.
        weightsViewer.setInput(indexModel.getWeights());

        setTextValue(lowerBoundText, indexModel.getLowerBound());
        setTextValue(upperBoundText, indexModel.getUpperBound());
        setTextValue(bitPrecisionText, indexModel.getBitPrecision());

        // sphere index version
        sphereVersionCombo.setText("");
        // Same version mapping for the 2dsphere combo. On a server before 2.6 the combo holds only
        // two items, so version 2 asks for index 2, which SWT's Combo.select ignores as out of
        // range.
        version = indexModel.getSphereVersion();
        if (version == null)
            sphereVersionCombo.select(0);
        else if (new Integer(1).equals(version) || new Integer(2).equals(version))
            sphereVersionCombo.select((Integer) version);
        else if (new Integer(3).equals(version) && connection.isMajorMinorOrLater(3, 2) && sphereVersionCombo.getItemCount() > 3)
            sphereVersionCombo.select((Integer) version);
        else
            sphereVersionCombo.deselectAll();

        setTextValue(bucketSizeText, indexModel.getBucketSize());

        // Runs only when the collation tab exists. An object-valued "collation" option is
        // converted to a BasicDBObject for the panel; anything else clears the panel with null.
        collationPanel.ifPresent(cp -> {
            DocumentField field = indexModel.optionsDocument().getField("collation");
            if (field instanceof ObjectNode)
                cp.setCollation((BasicDBObject) DocumentConverter.toDbObject((ObjectNode) field));
            else
                cp.setCollation(null);
        });
    }

    /**
     * Build callbacks can arrive after the panel is closed, hence the disposal check. On success
     * it re-enables editing, shows the built name in the name field and title, switches to the
     * re-create label, updates the status bar, renames the enclosing CTabItem (when one is found)
     * to "Modify Index: <name>", and marks the panel as editing an existing index.
     */
    public void onIndexBuilt(String name) {
        if (isDisposed())
            return;
        setEditable(true);
        nameText.setText(name);
        createButton.setText(recreateIndexLabel);
        // The create button's text changed, so the validate bar is laid out again to fit the wider
        // label.
        validatePanel.layout();
        statusLabel.setText("Index built successfully");
        showSuccessIcon();
        titleLabel.setText(name);
        connectionInfoPanel.layout(true, true);
        CTabItem tab = SwtUtils.findTabItem(this);
        if (tab != null)
            tab.setText("Modify Index: " + name);
        creating = false;
        indexName = name;
    }

    /**
     * Ignored once the panel is disposed. Otherwise it shows the error in a dialog, re-enables
     * editing, sets the failure status and error icon. The creating flag and index name are left
     * unchanged.
     */
    public void onIndexError(Throwable e) {
        if (isDisposed())
            return;
        Dialogs.openError(getShell(), "Index Creation Error", e);
        setEditable(true);
        statusLabel.setText("Index build failed");
        showErrorIcon();
    }

    /**
     * Parses the fields editor, then the options editor. The pair's null slots show where parsing
     * stopped: (null, null) when the fields text is bad, (fields, null) when only the options text
     * is bad. Each failure shows a dialog with message, line and column, and places a zero-length
     * selection at the error offset so the caret lands on the problem.
     */
    final Pair<Document2, Document2> parseIndexJson() {
        Document2 docFields, docOptions;
        try {
            docFields = appWindow.controller.loadDocument(fieldsEditor.getText());
        } catch (JsonParseException ex) {
            Dialogs.openInformation(getShell(), "JSON Validation",
                    "Fields definition contains invalid JSON:" + '\n' + ex.getMessage()
                            + " at line " + ex.getLine() + ", col " + ex.getColumn());
            fieldsEditor.setSelection(ex.getOffset(), ex.getOffset());
            return new Pair<Document2, Document2>(null, null);
        }

        try {
            docOptions = appWindow.controller.loadDocument(optionsEditor.getText());
        } catch (JsonParseException ex) {
            Dialogs.openInformation(getShell(), "JSON Validation",
                    "Options definition contains invalid JSON:" + '\n' + ex.getMessage()
                            + " at line " + ex.getLine() + ", col " + ex.getColumn());
            optionsEditor.setSelection(ex.getOffset(), ex.getOffset());
            return new Pair<Document2, Document2>(docFields, null);
        }
        return new Pair<Document2, Document2>(docFields, docOptions);
    }

    /**
     * Returns the parsed filter document, or null after showing the parse error and placing the
     * caret at its offset.
     */
    final Document2 parsePartialFilter() {
        Document2 docpf;
        try {
            docpf = appWindow.controller.loadDocument(partialFilterEditor.getText());
        } catch (JsonParseException ex) {
            Dialogs.openInformation(getShell(), "JSON Validation",
                    "Partial filter expression contains invalid JSON:" + '\n' + ex.getMessage()
                            + " at line " + ex.getLine() + ", col " + ex.getColumn());
            partialFilterEditor.setSelection(ex.getOffset(), ex.getOffset());
            return null;
        }
        return docpf;
    }

    /**
     * Returns "" when there is no connection or no server monitor; otherwise it returns the
     * monitor's name.
     */
    protected String getUserName() {
        String userName = "";
        if (connection != null && connection.getServerMonitor() != null) {
            userName = connection.getServerMonitor().getName();
        }
        return userName;
    }

    /**
     * The disposal check comes first because getDisplay fails on a disposed widget. The schema is
     * handed to a SchemaScanRunnable that is queued with asyncExec, so it runs later on the UI
     * thread rather than in this call.
     */
    @Override
    public void schemaScanDone(Document2 schema, boolean cancelled) {
        if (isDisposed())
            return;
        getDisplay().asyncExec(new SchemaScanRunnable(this, schema));
    }

    @Override
    public String getDatabase() {
        return database;
    }

    /**
     * The collection name serves as this holder's label, and getColor passes it to the color
     * lookup.
     */
    @Override
    public String getLabel() {
        return collection;
    }

    /**
     * The title label is read as the index name, and it holds whatever setConnectionInfo,
     * setIndexModel or onIndexBuilt last put there. System collections are looked up under the
     * "$System" folder and others under "$Collections". An empty title picks the collection-level
     * color, and a non-empty title adds the index name to the lookup.
     */
    @Override
    public Color getColor() {
        String indexName = titleLabel.getText().trim();
        String folder = Connection3.isSystemCollection(getDatabase(), getLabel()) ? "$System" : "$Collections";
        if (indexName.isEmpty())
            return getConnection().getConnectionSecurity().getColor(getDatabase(), folder, getLabel());
        else
            return getConnection().getConnectionSecurity().getColor(getDatabase(), folder, getLabel(), indexName);
    }
}
