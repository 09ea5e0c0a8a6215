/*
 * Builds the first export page: scope choices from wizard.sourceItems plus, when showQueryOptions
 * is set, a Skip/Limit panel. The check boxes on that panel call back through SkipListener and
 * LimitListener to refresh. refresh enables each text box only when the current-query scope is
 * chosen and its box is checked, and hides the panel for other scopes. validate parses the enabled
 * boxes into wizard.skip and wizard.limit and zeroes the disabled ones, and later pages read those
 * values. The default choice is derived from the selection and query state.
 */
package t3.utils.export2;

import com.google.common.base.Strings;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import t3.utils.executable.ManagedPropertyStore;
import t3.utils.gui.wizard.ChoicePage;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

/**
 * First wizard page: chooses the export scope and, when showQueryOptions is set, skip and limit
 * values for query exports.
 */
public class ExportSourcePage
    extends
    ChoicePage
{
    private Composite optionsContainer;
    
    private Button skipButton;
    private Text skipText;
    
    private Button limitButton;
    private Text limitText;
    
    final ExportWizard wizard;

    //..............................................................................................
    
    public ExportSourcePage(ExportWizard wizard)
    {
        // Gets a new empty property store rather than the wizard settings that the later pages
        // use.
        super("Select Source of Export", ManagedPropertyStore.createEmpty(), wizard.sourceItems, 50, 5);
        this.wizard = wizard;
    }

    //..............................................................................................
    
    @Override
    protected void createContent(Composite parent)
    {
        super.createContent(parent);

        if(wizard.showQueryOptions)
        {
            optionsContainer = new Composite(parent, SWT.NONE);
            // Two columns: a check box on the left and its text box on the right. The heading
            // label spans both.
            optionsContainer.setLayout(createLayout().columns(2).create());
            optionsContainer.setLayoutData(
                LayoutDataBuilder.builder().grab(true, false).create());
            
            Label optionsLabel = new Label(optionsContainer, SWT.NONE);
            optionsLabel.setText("Query Options");
            optionsLabel.setLayoutData(
                LayoutDataBuilder.builder().span(2, 1).create());
            
            skipButton = new Button(optionsContainer, SWT.CHECK);
            skipButton.setText("Skip");
            skipButton.addSelectionListener(new SkipListener(this));
            skipText = new Text(optionsContainer, SWT.BORDER | SWT.SINGLE);
            skipText.setLayoutData(LayoutDataBuilder.builder().grab(true, false).create());
            // Text boxes start with the wizard's current values, and each box is checked only when
            // its value is above zero, so 0 means off.
            skipText.setText(wizard.skip + "");
            
            limitButton = new Button(optionsContainer, SWT.CHECK);
            limitButton.setText("Limit");
            limitButton.addSelectionListener(new LimitListener(this));
            limitText = new Text(optionsContainer, SWT.BORDER | SWT.SINGLE);
            limitText.setLayoutData(LayoutDataBuilder.builder().grab(true, false).create());
            limitText.setText(wizard.limit + "");
            
            skipButton.setSelection(wizard.skip > 0);
            limitButton.setSelection(wizard.limit > 0);
        }
    }

    //..............................................................................................

    protected ExportScope getSourceChoice()
    {
        // Precedence: multiple selected documents win. Otherwise a query with no filter that is
        // empty counts as the whole collection. Example: "{ }" with all whitespace removed becomes
        // "{}" and gives SINGLE_COLLECTION, while "{a:1}" gives CURRENT_QUERY_RESULT.
        if(wizard.multipleSelected)
            return ExportScope.SELECTED_DOCUMENTS;
        
        if(!wizard.hasFilter
        && "{}".equals(wizard.queryText.replaceAll("\\s+", "")))
            return ExportScope.SINGLE_COLLECTION;
        
        return ExportScope.CURRENT_QUERY_RESULT;
    }

    //..............................................................................................
    
    @Override
    public String validate()
    {
        // The base result is checked after the null-selection test, so the missing-selection
        // message takes precedence.
        String invalid = super.validate();

        if(getSelectedValue() == null)
            return "Please select what to export";
        
        if(! Strings.isNullOrEmpty(invalid))
            return invalid;
        
        // skipText is null when the panel was never built. A disabled or missing box resets skip
        // to 0, so a hidden or unchecked value never carries over.
        if(skipText != null
        && skipText.isEnabled())
        {
            try
            {
                // parseInt rejects blanks, decimals and values beyond the int range: "10.5" and
                // "3000000000" both give the message. A sign is accepted, so "-5" parses and then
                // fails the negative check, while 0 passes.
                wizard.skip = Integer.parseInt(skipText.getText());
            } catch(Exception e) { 
                return "Skip value '" + skipText.getText() + "' is invalid. It must be a number.";
            }
            if(wizard.skip < 0)
                return "Skip value must be positive";
        } else
            wizard.skip = 0;

        if(limitText != null
        && limitText.isEnabled())
        {
            try
            {
                // Parsed the same way as skip: non-numbers give the message and negatives fail the
                // check below, while 0 is accepted.
                wizard.limit = Integer.parseInt(limitText.getText());
            } catch(Exception e) { 
                return "Limit value '" + limitText.getText() + "' is invalid. It must be a number.";
            }
            if(wizard.limit < 0)
                return "Limit value must be positive";
        } else
            wizard.limit = 0;
        
        // Returns null when every check passes.
        return null;
    }

    //..............................................................................................
    
    @Override public void refresh()
    {
        // Skip and limit only apply to the current-query scope.
        boolean savedQueryEnabled = wizard.getSource() == ExportScope.CURRENT_QUERY_RESULT;
        
        // The panel is absent or disposed unless showQueryOptions built it, so the field access
        // below is guarded.
        if(!SwtUtils.isDisposed(optionsContainer))
        {
            // validate reads the enabled state set here, so a value counts only after a refresh
            // has enabled its box.
            skipText.setEnabled(savedQueryEnabled && skipButton.getSelection());
            limitText.setEnabled(savedQueryEnabled && limitButton.getSelection());
            
            optionsContainer.setVisible(savedQueryEnabled);
            // Lays out the parent again so the change in visibility takes effect in the layout.
            optionsContainer.getParent().layout();
        }
        
        super.refresh();
    }

    //..............................................................................................
    
    @Override public IWizardPage getNextPage()
    {
        return wizard.formatPage;
    }

    //..............................................................................................
    
    @Override public IWizardPage getPreviousPage()
    {
        // First page of the wizard, so there is no previous page.
        return null;
    }

    //..............................................................................................

    @Override protected Object getDefaultValue()
    {
        return getSourceChoice();
    }
}
