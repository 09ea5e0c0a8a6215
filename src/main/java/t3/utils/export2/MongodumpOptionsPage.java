/*
 * Wizard page for a BSON export: it chooses archive or folder and shows one button for each entry
 * of wizard.optionButtons. The buttons are created and wired to MongodumpOptionsListener when the
 * content is built, and both refresh and that listener call setEnabled(true) on every option. On
 * advance, the arguments of the checked options are collected into a MongoDumpOptions built for
 * wizard.mongodump, with the archive flag taken from the chosen format. getNextPage sends an
 * archive to archiveTargetPage and a folder to folderTargetPage.
 */
package t3.utils.export2;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.pmw.tinylog.Logger;

import t3.utils.export.conflict.MongoDumpOptions;
import app.utils.gui.ExportFormatItem;
import app.utils.gui.OptionButton;
import t3.utils.gui.wizard.ChoicePage;
import t3.utils.swt.LayoutDataBuilder;

public class MongodumpOptionsPage
    extends
    ChoicePage
{
    /**
     * Null until the first tryAdvance.
     */
    protected MongoDumpOptions selectedOptions;
    final ExportWizard wizard;

    //..............................................................................................
    
    protected MongodumpOptionsPage(ExportWizard wizard)
    {
        super("mongodump Options", wizard.getSettings(), wizard.bsonPages, 70, 11);
        this.wizard = wizard;
    }
    
    //..............................................................................................
    
    protected Stream<BsonOptionButton> optionStream()
    {
        // A new stream on each call, since a stream can be used only once; the order follows the
        // map's values.
        return wizard.optionButtons.values().stream();
    }

    //..............................................................................................
    
    @Override protected void createContent(Composite parent)
    {
        super.createContent(parent);

        new Label(parent, SWT.HORIZONTAL | SWT.SEPARATOR)
            .setLayoutData(LayoutDataBuilder
                .builder().grab(true, false).create());
        
        Composite optionsContainer = new Composite(parent, SWT.NONE);
        optionsContainer.setLayout(createLayout().create());
        
        // Two passes: every button is created before any listener is added.
        optionStream()
            .forEach(o -> o.createButton(optionsContainer));
        
        optionStream()
            .forEach(o -> o.addSelectionListener(new MongodumpOptionsListener(this)));
        
        // Buttons of BSON formats listed in extraFormats stay visible but disabled.
        wizard.bsonPages.stream()
            .filter(p -> wizard.extraFormats.contains(p.getFormat()))
            .map(ExportFormatItem::getButton)
            .forEach(b -> b.setEnabled(false));
    }

    //..............................................................................................

    protected DataFormat getDefaultFormat()
    {
        return DataFormat.BSON_FOLDER;
    }

    //..............................................................................................

    @Override public IWizardPage getNextPage()
    {
        // Routes on wizard.getFormat(); any non-BSON format gives null, meaning there is no next
        // page.
        switch(wizard.getFormat())
        {
          case BSON_ARCHIVE:
            return wizard.archiveTargetPage;
            
          case BSON_FOLDER:
            return wizard.folderTargetPage;

          default:
            return null;
        }
    }

    //..............................................................................................
    
    @Override
    public IWizardPage getPreviousPage()
    {
        return wizard.formatPage;
    }

    //..............................................................................................
    
    @Override public void refresh()
    {
        // Every option button is enabled before the base refresh runs.
        optionStream()
            .forEach(o -> o.setEnabled(true));
        
        super.refresh();
    }

    //--------------------------------------------------------------------------------------------
    //  Selection handling
    //--------------------------------------------------------------------------------------------

    public MongoDumpOptions getSelectedOptions()
    {
        return selectedOptions;
    }
    
    //..............................................................................................

    private MongoDumpOptions collectSelectedOptions()
    {
        // Each checked button adds its argument to a MongoDumpOptions created for
        // wizard.mongodump. The value returned by setArchive is the result: with arguments a and b
        // checked and an archive chosen, the options hold a and b with the archive flag set.
        return wizard.optionButtons.values().stream()
            .filter(OptionButton::getSelected)
            .map(OptionButton::getArgument)
            .collect(Collectors.toCollection(() -> new MongoDumpOptions(wizard.mongodump)))
            .setArchive(getSelectedValue() == DataFormat.BSON_ARCHIVE);
    }
    
    //..............................................................................................
    
    /**
     * When the request is to advance, collect the selected options.
     */
    @Override
    public boolean tryAdvance()
    {
        // The options are collected before the base advance, so they are set even if that advance
        // fails.
        selectedOptions = collectSelectedOptions();
        return super.tryAdvance();
    }

    //..............................................................................................
    
    @Override
    public String validate()
    {
        if(getSelectedValue() == DataFormat.BSON_ARCHIVE)
        {
            // Relies on mongodump having been set by the format page's validation of a BSON
            // format.
            if(!wizard.mongodump.supportsOption("--archive"))
            {
                // Logs the options the tool reports so a refusal can be traced.
                Logger.debug("archive option not supported: {0}", wizard.mongodump.getSupportedOptions());
                return "The current version of 'mongodump' does not support an archive export.";
            }
            
            // With singleTarget false, an archive is refused.
            if(!wizard.singleTarget)
                return "'mongodump' only supports creating archives of either:"
                    + " full server, single full database or single collection/view.";
        }
            
        // Base validation runs only when the archive checks pass.
        return super.validate();
    }
    
    //..............................................................................................

    @Override protected Object getDefaultValue()
    {
        return getDefaultFormat();
    }
}
