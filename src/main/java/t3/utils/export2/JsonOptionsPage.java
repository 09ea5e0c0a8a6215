/*
 * Wizard page that chooses the JSON variant and two check-box options, both bound to the wizard
 * settings. On advance it collects them into a JsonFormat that getJsonOptions returns. It routes
 * to the JSON target page for a single collection and to the folder target page otherwise.
 */
package t3.utils.export2;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import t3.utils.export.conflict.JsonFormat;
import app.utils.gui.ExportFormatItem;
import t3.utils.gui.wizard.ChoicePage;
import t3.utils.swt.LayoutDataBuilder;

public class JsonOptionsPage
    extends
    ChoicePage
{
    protected JsonFormat jsonOptions; 
    protected Button commaBetweenButton = null;
    protected Button arrayButton = null;
    
    final ExportWizard wizard;

    //..............................................................................................

    public JsonOptionsPage(ExportWizard wizard)
    {
        super("Set JSON Export Options", wizard.getSettings(), wizard.jsonPages, 70, 8);
        this.wizard = wizard;
    }

    //..............................................................................................

    @Override
    protected void createContent(Composite parent)
    {
        super.createContent(parent);
        
        // Runs after the base content exists, so the buttons of formats in extraFormats can be
        // disabled.
        wizard.jsonPages.stream()
            .filter(p -> wizard.extraFormats.contains(p.getFormat()))
            .map(ExportFormatItem::getButton)
            .forEach(b -> b.setEnabled(false));
        
        // Separator between the format choices and the option check boxes.
        new Label(parent, SWT.HORIZONTAL | SWT.SEPARATOR)
            .setLayoutData(LayoutDataBuilder
                .builder().grab(true, false).create());

        Composite optionsContainer = new Composite(parent, SWT.NONE);
        optionsContainer.setLayout(createLayout().create());

        commaBetweenButton = new Button(optionsContainer, SWT.CHECK); 
        commaBetweenButton.setText("Export with commas between documents");
        // Each box is bound to a settings key, so its state is stored under
        // "commaBetweenDocuments" or "exportAsArray".
        getSettings().bindButton(commaBetweenButton, "commaBetweenDocuments");
        
        arrayButton = new Button(optionsContainer, SWT.CHECK); 
        arrayButton.setText("Export as document array");
        getSettings().bindButton(arrayButton, "exportAsArray");
    }

    //..............................................................................................

    protected DataFormat getDefaultFormat()
    {
        // Preselects the format chosen on the format page; the cast assumes that page holds a
        // DataFormat.
        return (DataFormat)wizard.formatPage.getSelectedValue();
    }

    //..............................................................................................

    @Override
    public IWizardPage getNextPage()
    {
        // A single-collection scope goes to one target file; any other scope goes to a target
        // folder.
        if(wizard.getSource().isSingleCollection)
            return wizard.jsonTargetPage;
        
        return wizard.folderTargetPage;
    }
    
    //..............................................................................................
    
    @Override
    public IWizardPage getPreviousPage()
    {
        return wizard.formatPage;
    }

    //..............................................................................................

    public JsonFormat getJsonOptions()
    {
        // Null until tryAdvance has run at least once.
        return jsonOptions;
    }
    
    //..............................................................................................
    
    /**
     * When the request is to advance, collect the selected options.
     */
    @Override
    public boolean tryAdvance()
    {
        // The options are built before super.tryAdvance, so jsonOptions is set even when the
        // advance then fails.
        jsonOptions = new JsonFormat((DataFormat)getSelectedValue());
        jsonOptions.commaSeparated = commaBetweenButton.getEnabled() && commaBetweenButton.getSelection();
        // A disabled box counts as unchecked: an array box that is checked but disabled gives
        // asArray false.
        jsonOptions.asArray = arrayButton.getEnabled() && arrayButton.getSelection();
        
        return super.tryAdvance();
    }

    //..............................................................................................

    @Override protected Object getDefaultValue()
    {
        return getDefaultFormat();
    }
}
