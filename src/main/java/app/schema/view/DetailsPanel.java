/*
 * Writes key and value rows as labels into a document view's stats composite. The constructor
 * disposes the composite's existing children and, if not yet done, derives the shared bold header
 * font; each addRow then adds its labels and refits the layout.
 */
package app.schema.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Fills the Statistics tab of a document view with the rows of one item, replacing what it
 * showed before.
 */
class DetailsPanel extends RowBuilder
{
    final DocumentView panel;
    
    
    DetailsPanel(DocumentView panel)
    {
        this.panel = panel;
        for (Control child : panel.statsComposite.getChildren())
            child.dispose();
        // The fonts are static on DocumentView, so the composite font of the first panel built
        // decides them for every later panel.
        if (DocumentView.headerFont == null)
        {
            FontData data = panel.statsComposite.getFont().getFontData()[0];
            DocumentView.headerFont = new Font(panel.statsComposite.getDisplay(), data.getName(), data.getHeight(), SWT.BOLD);
            DocumentView.valueFont = panel.statsComposite.getFont();
        }
    }
    
    
    @Override
    protected void addRow(String key, String value, String tooltip)
    {
        Label valueLabel;
        // A keyed row fills two cells, key label then value label; a null key gives one value
        // label spanning two columns, indented by 20 pixels.
        if (key != null)
        {
            Label keyLabel = new Label(panel.statsComposite, SWT.NONE);
            keyLabel.setText(key);
            keyLabel.setFont(DocumentView.headerFont);
            keyLabel.setToolTipText(tooltip);
            valueLabel = new Label(panel.statsComposite, SWT.NONE);
        }
        else
        {
            valueLabel = new Label(panel.statsComposite, SWT.NONE);
            GridData span = new GridData();
            span.horizontalSpan = 2;
            span.horizontalIndent = 20;
            valueLabel.setLayoutData(span);
        }
        valueLabel.setText(value);
        valueLabel.setFont(DocumentView.valueFont);
        valueLabel.setToolTipText(tooltip);
        
        // After each row the scrolled parent's minimum size grows to the composite's preferred
        // size, so its scrollbars reach the new label.
        if (panel.statsComposite.getParent() instanceof ScrolledComposite)
            ((ScrolledComposite) panel.statsComposite.getParent()).setMinSize(panel.statsComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
        panel.statsComposite.layout(true);
    }
}
