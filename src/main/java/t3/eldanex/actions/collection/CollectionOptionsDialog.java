/*
 * Edits a shared CollectionOptions object and, in adding mode, extra settings for a new collection
 * that are held in public fields. createDialogArea builds a two-column grid of labels and inputs
 * seeded from those fields and the options, and it creates the add-only widgets only when adding
 * is set. okPressed reads the widgets back: it parses the validator JSON and copies the level and
 * action into options, and in adding mode it also fills the public fields. Any exception while
 * reading is shown in an error box, and the dialog then stays open.
 */
package t3.eldanex.actions.collection;

import java.util.Optional;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import app.utils.document.ObjectNode;
import t3.eldanex.actions.CollationPanel;
import t3.utils.codec.DocumentConverter;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.json.bson.JsonParser;

/**
 * Asks for the validator of a collection (rules as JSON, validation level and action); to add a
 * collection, also for its name, capped size and document limit, _id index, flags, storage engine
 * configuration and collation.
 */
public class CollectionOptionsDialog extends Dialog {

    private final String title;
    private final boolean adding;
    public final CollectionOptions options;
    /**
     * Public fields carry results after OK. name, capped, the three flags and storageEngine also
     * seed their widgets, while size and max are only outputs.
     */
    public String name = "";
    public boolean capped;
    public int size;
    public int max;
    public boolean idIndex = true;
    public boolean powerOf2Sizes;
    public boolean noPadding;
    public String storageEngine = "";
    /**
     * Holds whatever getValidatedCollation returned, and stays empty unless the dialog is adding
     * and OK succeeds.
     */
    public Optional collation = Optional.empty();

    private Text nameText;
    private Button cappedButton;
    private Text sizeText;
    private Text maxText;
    private Button idIndexButton;
    private Button powerOf2Button;
    private Button noPaddingButton;
    private Text storageEngineText;
    private Text validatorText;
    private Combo levelCombo;
    private Combo actionCombo;
    private CollationPanel collationPanel;

    /** With adding set, the dialog asks for a new collection; else only for the given validator. */
    public CollectionOptionsDialog(Shell parent, String title, boolean adding, CollectionOptions options) {
        super(parent);
        this.title = title;
        this.adding = adding;
        this.options = options;
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(title);
    }

    /**
     * Adds a label and a bordered text box with a width hint of 380. A SWT.MULTI style also grabs
     * vertical space and asks for 90 pixels of height; single-line fields keep the default height.
     */
    private static Text field(Composite parent, String label, String value, int style) {
        new Label(parent, SWT.NONE).setText(label);
        Text text = new Text(parent, SWT.BORDER | style);
        GridData data = new GridData(SWT.FILL, SWT.FILL, true, (style & SWT.MULTI) != 0);
        data.widthHint = 380;
        data.heightHint = (style & SWT.MULTI) != 0 ? 90 : SWT.DEFAULT;
        text.setLayoutData(data);
        text.setText(value);
        return text;
    }

    private static Button check(Composite parent, String label, boolean selected) {
        Button button = new Button(parent, SWT.CHECK);
        button.setText(label);
        button.setSelection(selected);
        // Spans both grid columns, since a check box carries its own label.
        button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        return button;
    }

    private static Combo combo(Composite parent, String label, String[] items, String value) {
        new Label(parent, SWT.NONE).setText(label);
        // Read-only, so the user can only pick one of the given items.
        Combo combo = new Combo(parent, SWT.READ_ONLY);
        combo.setItems(items);
        combo.setText(value);
        return combo;
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        // Two columns, label then input; check boxes and the collation panel span both.
        area.setLayout(new GridLayout(2, false));
        if (adding) {
            nameText = field(area, "Collection name:", name, SWT.NONE);
            cappedButton = check(area, "Capped collection", capped);
            sizeText = field(area, "Size (bytes):", "", SWT.NONE);
            maxText = field(area, "Maximum documents:", "", SWT.NONE);
            idIndexButton = check(area, "Create an index on _id (autoIndexId)", idIndex);
            powerOf2Button = check(area, "Use power of 2 sizes", powerOf2Sizes);
            noPaddingButton = check(area, "No padding", noPadding);
            storageEngineText = field(area, "Storage engine (JSON):", storageEngine, SWT.NONE);
        }
        // An empty validator is shown as {}. Any other validator goes from ObjectNode to DBObject
        // to JSON text.
        validatorText = field(area, "Validator (JSON):", options.validator.getChildCount() == 0 ? "{}"
                : DocumentConverter.toJsonString(DocumentConverter.toDbObject(options.validator)), SWT.MULTI | SWT.V_SCROLL);
        levelCombo = combo(area, "Validation level:", new String[] {"off", "strict", "moderate"}, options.validationLevel);
        actionCombo = combo(area, "Validation action:", new String[] {"error", "warn"}, options.validationAction);
        if (adding) {
            // Created only in adding mode, and okPressed reads it only in that mode.
            collationPanel = new CollationPanel(area, SWT.NONE);
            collationPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
        }
        return area;
    }

    /**
     * Blank text means 0, and the text is trimmed first, so " 4096 " gives 4096. Any other
     * non-integer text throws NumberFormatException, which okPressed reports.
     */
    private static int number(Text text) {
        return text.getText().trim().isEmpty() ? 0 : Integer.parseInt(text.getText().trim());
    }

    @Override
    protected void okPressed() {
        try {
            // A parse result that is not an ObjectNode fails this cast, and the catch reports it
            // like a parse error.
            options.validator = (ObjectNode) JsonParser.parseValue(validatorText.getText(), false);
            options.validationLevel = levelCombo.getText();
            options.validationAction = actionCombo.getText();
            if (adding) {
                name = nameText.getText().trim();
                capped = cappedButton.getSelection();
                size = number(sizeText);
                max = number(maxText);
                idIndex = idIndexButton.getSelection();
                powerOf2Sizes = powerOf2Button.getSelection();
                noPadding = noPaddingButton.getSelection();
                storageEngine = storageEngineText.getText().trim();
                collation = collationPanel.getValidatedCollation();
            }
        } catch (Exception e) {
            // Shows any exception from the block. The return skips super.okPressed, so the dialog
            // stays open with the user's input intact.
            Dialogs.openError(getShell(), title, e.getMessage());
            return;
        }
        // Reached only after every value was read; it closes the dialog with the OK return code.
        super.okPressed();
    }
}
