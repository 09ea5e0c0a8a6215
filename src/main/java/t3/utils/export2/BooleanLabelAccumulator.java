/*
 * Gives every table cell an included or excluded label from its row's flag, and also marks the
 * second column of excluded rows as not editable.
 */
package t3.utils.export2;

import org.eclipse.nebula.widgets.nattable.layer.LabelStack;
import org.eclipse.nebula.widgets.nattable.layer.cell.IConfigLabelAccumulator;

class BooleanLabelAccumulator implements IConfigLabelAccumulator {

		final Boolean[] flags;
		final CsvImportPage2 page;
		
		BooleanLabelAccumulator(CsvImportPage2 page, Boolean[] flags) {
			this.page = page;
			this.flags = flags;
		}
		
	    public void accumulateConfigLabels(LabelStack configLabels, int columnPosition, int rowPosition) {
	    	// The flags array records exclusion, so true means the row is left out; rowPosition
	    	// must lie within the array, or indexing throws.
	    	boolean included = !flags[rowPosition];
	        configLabels.addLabel(included ? CsvImportPage2.INCLUDED_LABEL : CsvImportPage2.EXCLUDED_LABEL);
	        // Disable cell editing if not included
	        if(columnPosition == 1 && !included) configLabels.addLabel(CsvImportPage2.NOT_EDITABLE_LABEL);
	    }
	}
