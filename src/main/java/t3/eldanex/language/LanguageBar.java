/*
 * Composite holding a language row (label, exporter combo, copy tool item) and a code editor that
 * shows query code produced by the chosen exporter. The query comes from setContext, and showCode
 * passes whatever was last set to exportQuery. A combo change goes through LanguageChangeListener.
 * applyLanguage regenerates the code and reconfigures the editor; on success saveLanguage stores
 * the choice in the settings node, otherwise restoreLanguage reselects the stored exporter or the
 * first usable one.
 */
package t3.eldanex.language;

import org.apache.commons.lang3.tuple.Pair;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import app.utils.QueryParams;
import t3.utils.executable.ManagedPropertyStore;
import t3.utils.executable.SettingsRoot;
import t3.utils.export.Exporter;
import t3.utils.export.ExporterRegistry;
import app.utils.bsonvalue.CSharpExporter;
import t3.utils.d.python.PythonGenerator;
import app.utils.gui.ImageLoader;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.telemetry.Telemetry;
import t3.utils.editor.CodeEditor;

public class LanguageBar extends Composite
{

    /**
     * Builds the language row first, then a plain CodeEditor sized by LINE_SIZE_HINT.
     */
    public LanguageBar(Composite parent, int style)
    {
        super(parent, style);
        createLanguageRow(this);
        editor = new CodeEditor(this, SWT.NONE, LINE_SIZE_HINT);
    }

    /**
     * Same layout, but a RefreshingEditor adds a Refresh View item to its context menu that fires
     * refreshListener.
     */
    public LanguageBar(Composite parent, int style, SelectionAdapter refreshListener)
    {
        super(parent, style);
        createLanguageRow(this);
        editor = new RefreshingEditor(this, this, SWT.NONE, LINE_SIZE_HINT, refreshListener);
    }

    public void setContext(QueryParams context)
    {
        aggregateContext = context;
    }

    public void applyGridData(GridData gridData)
    {
        editor.setLayoutData(gridData);
    }

    public int getLineHeight()
    {
        return editor.getLineHeight();
    }

    public void setSelection(int start, int len)
    {
        editor.setSelection(start, len);
    }

    public String getLanguage()
    {
        return languageCombo.getText();
    }

    public void addLanguage(String lang)
    {
        languageCombo.add(lang);
    }

    private Composite createLanguageRow(Composite parent)
    {
        Composite wrapper = new Composite(parent, SWT.NONE);
        // Starts with two columns for the label and the combo; a third is added further down
        // before the toolbar is created.
        wrapper.setLayout(GridLayoutBuilder.newLayout().numColumns(2).equalWidth(false).spacing(5, 0).margin(0, 0).padding(5,5,5,5).create());
        wrapper.setLayoutData(LayoutDataBuilder.newFillData().align(SWT.LEFT, SWT.CENTER).grab(true, false).create());

        Label label = new Label(wrapper, SWT.NONE);
        label.setText("Language:");
        label.setLayoutData(LayoutDataBuilder.newData().align(SWT.LEFT, SWT.CENTER).grab(false, false).create());

        languageCombo = new Combo(wrapper, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.FLAT);

        // Every registered exporter's name is offered and index 0 is selected, so the first
        // registered exporter is the initial choice; with none registered the combo stays empty.
        for (Exporter exporter : (Iterable<Exporter>) ExporterRegistry.getAllExporters())
            languageCombo.add(exporter.getName());

        languageCombo.setLayoutData(LayoutDataBuilder.newData().align(SWT.FILL, SWT.CENTER).create());
        languageCombo.select(0);
        languageCombo.addSelectionListener(new LanguageChangeListener(this));

        ((GridLayout)wrapper.getLayout()).numColumns++;

        // The toolbar fills the third grid cell, made available when numColumns was raised.
        ToolBar toolBar = new ToolBar(wrapper, SWT.FLAT);
        toolBar.setLayoutData(LayoutDataBuilder.newFillData().align(SWT.FILL, SWT.CENTER).grab(false, false).create());

        ToolItem copyToClipboard = new ToolItem(toolBar, SWT.PUSH);
        copyToClipboard.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/copy.png"));
        copyToClipboard.setToolTipText("Copy code to clipboard");
        copyToClipboard.addSelectionListener(new CopyCodeListener(this));

        return wrapper;
    }

    /**
     * Returns false, leaving the editor untouched, when the chosen exporter's exportToShell(shell,
     * false) refuses. Otherwise it regenerates the code, switches the editor mode and logs the
     * choice.
     */
    public boolean applyLanguage()
    {
        String language = languageCombo.getText();
        Exporter chosenExporter = ExporterRegistry.getExporter(language);

        if (!chosenExporter.exportToShell(getShell(), false))
            return false;

        showCode(chosenExporter);
        // Editor mode flag for the chosen target language
        int languageFlag = chosenExporter instanceof CSharpExporter ? 128 :
                chosenExporter instanceof PythonGenerator ? 64 : 1;
        // Example: a CSharpExporter gives 128, a PythonGenerator 64 and any other exporter 1; the
        // 32 and 8 are passed unchanged every time.
        editor.setFeatures(languageFlag, 32, 8);

        // The new partitioner is connected to the document before it is installed. The viewer is
        // unconfigured before configure so that the new configuration replaces the old one.
        Pair<IDocumentPartitioner, SourceViewerConfiguration> pair = editor.configureMode(editor.getContentAssistProcessor());
        IDocumentPartitioner partitioner = pair.getLeft();
        partitioner.connect(editor.getDocument());
        editor.getDocument().setDocumentPartitioner(partitioner);
        SourceViewerConfiguration configuration = pair.getRight();
        editor.getViewer().unconfigure();
        editor.getViewer().configure(configuration);

        // Telemetry is recorded only after a successful switch.
        Telemetry.INSTANCE.logGeneratedQueryCodeCollectionTab(language);
        return true;
    }

    private void showCode(Exporter exporter)
    {
        // Uses the context from setContext; code is regenerated on every call rather than cached.
        String code = exporter.exportQuery(aggregateContext);
        editor.setText(code);
    }

    /**
     * Package-private so LanguageChangeListener can store the combo's current text after a
     * successful apply.
     */
    final void saveLanguage()
    {
        saveLastLanguage(languageCombo.getText());
    }

    private void saveLastLanguage(String value)
    {
        // With a null settings node nothing is saved; otherwise each save writes the store at
        // once.
        if (settings != null)
        {
            settings.setProperty(LAST_SELECTED_LANGUAGE_KEY, value);
            settings.write();
        }
    }

    /**
     * Reads the stored language name. If no exporter matches it, or the match's
     * exportToShell(shell, true) refuses, the first registered exporter that accepts is used
     * instead. If none accepts, the combo and the editor are left unchanged.
     */
    public void restoreLanguage()
    {
        String value = settings.getProperty(LAST_SELECTED_LANGUAGE_KEY);
        Exporter selectedExporter = ExporterRegistry.getExporter(value);

        // Falls back to the first exporter usable in this shell
        if (selectedExporter == null || !selectedExporter.exportToShell(getShell(), true))
        {
            selectedExporter = null;

            for (Exporter exporter : (Iterable<Exporter>) ExporterRegistry.getAllExporters())
                if (exporter.exportToShell(getShell(), true))
                {
                    selectedExporter = exporter;
                    break;
                }
        }

        if (selectedExporter != null)
        {
            languageCombo.select(languageCombo.indexOf(selectedExporter.getName()));
            // Writes back the value originally read, not the chosen exporter's name, so a fallback
            // choice does not replace the stored language.
            saveLastLanguage(value);
            showCode(selectedExporter);
        }
    }

    private static final int LINE_SIZE_HINT = 41;

    /**
     * The CodeGeneration node under the settings root, looked up when the instance is created; it
     * holds the last selected language.
     */
    protected ManagedPropertyStore settings = SettingsRoot.getInstance().subNode(CODE_GENERATION_KEY);
    protected CodeEditor editor;
    protected Combo languageCombo;
    private QueryParams aggregateContext;

    private static final String LAST_SELECTED_LANGUAGE_KEY = "lastSelectedLanguage";
    private static final String CODE_GENERATION_KEY = "CodeGeneration";

}
