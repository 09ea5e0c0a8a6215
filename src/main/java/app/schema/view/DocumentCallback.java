/*
 * Events the view reports to its owner: an item or field being selected, and an item being
 * changed, such as after a comment edit.
 */
package app.schema.view;

import fieldstats.DocumentField;
import fieldstats.DocumentItem;
import app.ui.analysis.FieldDetails;

public interface DocumentCallback
{
    void onItemSelected(DocumentItem selected);
    
    void onFieldSelected(DocumentField field, FieldDetails details);
    
    void onItemUpdated(DocumentItem selected);
}
