/*
 * Collects statistic rows as plain-text lines for the clipboard report.
 */
package app.schema.view;

class TextReportBuilder extends RowBuilder
{
    public final StringBuilder report;
    final DocumentView panel;
    
    
    TextReportBuilder(DocumentView panel)
    {
        report = new StringBuilder();
        this.panel = panel;
    }
    
    
    @Override
    protected void addRow(String key, String value, String tooltip)
    {
        // Keyed rows read like Count : 12, while rows without a key become indented bullets
        // starting with a dash; the tooltip is dropped.
        if (key != null)
        {
            report.append(key);
            report.append(" : ");
        }
        else
        {
            value = "    - " + value;
        }
        
        report.append(value + "\n");
    }
}
