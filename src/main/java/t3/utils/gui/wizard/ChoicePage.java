/*
 * Shows a button for each ExportFormatItem next to a description label, and tracks the chosen
 * item's value in selectedValue. Choosing a button records its value and calls onSelectionChanged,
 * which by default saves that item's label under "buttonText" in the page settings. createContent
 * restores the saved label first and falls back to getDefaultValue only when nothing enabled is
 * selected. ChoiceRefreshListener and refresh rewrite the description from the selected item, and
 * validate refuses to advance while nothing is selected.
 */
package t3.utils.gui.wizard;

import com.google.common.base.Strings;

import java.util.Collection;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

import app.utils.gui.ExportFormatItem;
import t3.utils.executable.ManagedPropertyStore;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public abstract class ChoicePage extends BasePage {

    private final int width;
    private final int rows;
    protected final Collection<? extends ExportFormatItem> choices;
    protected Label descriptionLabel;
    protected Object selectedValue;

    public ChoicePage(String name, ManagedPropertyStore store, Collection<? extends ExportFormatItem> choices, int preferredDescriptionWidth, int preferredDescriptionHeight) {
        super(name, store);

        this.choices = choices;
        // Both sizes are clamped to at least 1, so 0 or a negative value still gives a
        // one-character, one-line spacer.
        this.width = Math.max(1, preferredDescriptionWidth);
        this.rows = Math.max(1, preferredDescriptionHeight);
    }

    @Override
    protected void createContent(Composite parent) {
        Composite container = new Composite(parent, SWT.NONE);
        container.setLayout(createLayout().numColumns(2).create());
        container.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());

        Composite radios = new Composite(container, SWT.NONE);
        radios.setLayout(GridLayoutBuilder.fillDefaults().margins(5, 5).create());
        radios.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.BEGINNING, SWT.BEGINNING).create());

        // The callback acts only when its own button ends up selected, so the event from a button
        // being deselected changes nothing.
        this.choices.forEach((fi) -> ((ExportFormatItem) fi).createButton(radios, (x) -> {
            if (((ExportFormatItem) fi).getButton().getSelection()) {
                this.selectedValue = ((ExportFormatItem) fi).getValue();
                onSelectionChanged(this.selectedValue);
            }
        }));

        Composite description = new Composite(container, SWT.NONE);
        description.setLayout(GridLayoutBuilder.fillDefaults().margins(7, 7).create());
        description.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());

        this.descriptionLabel = new Label(description, SWT.SHADOW_ETCHED_OUT);
        this.descriptionLabel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());

        // Placeholder text that sets the label's preferred size before real descriptions arrive;
        // width 3 and rows 2 give "AAA\nAAA\n".
        String spacer = StringUtils.repeat('A', this.width) + '\n';
        this.descriptionLabel.setText(StringUtils.repeat(spacer, this.rows));

        // A second listener per button, so every selection also refreshes the description.
        this.choices.forEach((fi) -> ((ExportFormatItem) fi).getButton().addSelectionListener(new ChoiceRefreshListener(this)));

        String buttonText = this.getSettings().getProperty("buttonText");
        if (!Strings.isNullOrEmpty(buttonText)) {
            // Selects the first enabled button whose label matches the saved one; disabled matches
            // are skipped, leaving the default to apply.
            this.choices.stream().filter((x) -> buttonText.equals(x.getLabel())).map(ExportFormatItem::getButton).filter(Control::getEnabled).findFirst().ifPresent((f) -> f.setSelection(true));
        }

        this.selectedValue = this.findSelected();
        Object defaultValue = this.getDefaultValue();
        // The default is matched with equals and used only when no enabled button was selected by
        // the restore.
        if (this.selectedValue == null && defaultValue != null) {
            this.choices.stream().filter((x) -> defaultValue.equals(x.getValue())).map(ExportFormatItem::getButton).filter(Control::getEnabled).findFirst().ifPresent((f) -> f.setSelection(true));
            this.selectedValue = this.findSelected();
        }

        // Runs the hook once with the starting value, even when it is null.
        this.onSelectionChanged(this.selectedValue);
    }

    protected void saveSelection() {
        // Matches the item by identity (==), not equals, and stores the label of the first match.
        this.choices.stream().filter((x) -> x.getValue() == this.selectedValue).map(ExportFormatItem::getLabel).findFirst().ifPresent((key) -> this.getSettings().setProperty("buttonText", key));
    }

    private Object findSelected() {
        // Only counts buttons that are both enabled and selected; returns null when none are.
        return this.choices.stream().filter((fi) -> ((ExportFormatItem) fi).getButton().isEnabled()).filter((fi) -> ((ExportFormatItem) fi).getButton().getSelection()).map(ExportFormatItem::getValue).findFirst().orElse(null);
    }

    /**
     * Matches with equals, selects exactly that button and deselects the rest; with no match,
     * nothing changes and the previous value is returned. SWT's setSelection sends no selection
     * event, so neither onSelectionChanged nor the description refresh runs here.
     */
    protected Object selectValue(Object o) {
        ExportFormatItem eo = (ExportFormatItem) this.choices.stream().filter((x) -> {
            return x.getValue().equals(o);
        }).findAny().orElse(null);
        if (eo != null) {
            this.choices.forEach((fi) -> {
                ((ExportFormatItem) fi).getButton().setSelection(fi == eo);
            });
            this.selectedValue = eo.getValue();
        }

        return this.selectedValue;
    }

    public Object getSelectedValue() {
        return this.selectedValue;
    }

    protected abstract Object getDefaultValue();

    protected void onSelectionChanged(Object value) {
        this.saveSelection();
    }

    protected void updateDescription() {
        // Takes the first selected button regardless of enabled state; with none selected it shows
        // "Please select".
        this.descriptionLabel.setText(this.choices.stream().filter((fi) -> ((ExportFormatItem) fi).getButton().getSelection()).map(ExportFormatItem::getDescription).findFirst().orElse("Please select"));
    }

    @Override
    public void refresh() {
        this.updateDescription();
        super.refresh();
    }

    @Override
    public String validate() {
        // A non-empty message makes BasePage.tryAdvance show an error dialog and stay on the page.
        return getSelectedValue() == null ? "Please make a selection" : super.validate();
    }
}
