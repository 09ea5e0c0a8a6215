package t3.utils.export2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.math3.util.Pair;
import org.eclipse.nebula.widgets.nattable.data.IDataProvider;
import org.pmw.tinylog.Logger;

import app.utils.JsonConverter;
import app.utils.ValidationResult;
import app.utils.document.FieldType;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.swt.SwtUtils;

/**
 * Table model for the field mapping grid: one row per field, column 0 the field name, column 1 its
 * data type, column 2 whether it is included. The three arrays are indexed by row and must stay
 * the same length.
 */
class MappingDataProvider implements IDataProvider {

	private final Object lock = new Object();
	
	private ArrayList values;
	private FieldType[] types;
	private Boolean[] flags;
	final CsvImportPage2 page;
	
	public MappingDataProvider(CsvImportPage2 page, ArrayList values, FieldType[] types, Boolean[] flags) {
		
		this.page = page;
		this.values = values;
		this.types = types;
		this.flags = flags;
	}
	
	public int getColumnCount() {
		return 3;
	}

	public int getRowCount() {
		return values.size();
	}

	/**
	 * Column 2 shows the negation of the stored flag, because a stored true means the field is
	 * excluded from export.
	 */
	public Object getDataValue(int columnIndex, int rowIndex) {
		switch(columnIndex) {
		case 0: return values.get(rowIndex);
		// Yields null pointer failure if a type has no matching ColumnDataType, since
		// valueOf(FieldType) returns null then.
		case 1: return ColumnDataType.valueOf(types[rowIndex]).name;
		case 2: return !flags[rowIndex];
		default: return null;
		}
	}

	public void setDataValue(int columnIndex, int rowIndex, Object newValue) {
		
		// Validate and set value in native data structure values
		if(columnIndex==0) {
			
			ValidationResult validation = JsonConverter.validateFieldName((String)newValue);
			// Names containing a dot are accepted as well as fully valid ones; any other result
			// shows a dialog and leaves the row unchanged.
			if(!validation.equals(ValidationResult.IS_VALID) && !validation.equals(ValidationResult.CONTAINS_DOT)) {
				SwtUtils.runSynchronized(lock, new InvalidNameNotifier(this, validation));
				return;
			}
			
			// Set rows index element of list column values
			values.set(rowIndex, (String)newValue);
			// Set headers field at index with name
			page.setHeader(page.csvFormat, rowIndex, (String)values.get(rowIndex));
		}
		
		if(columnIndex==1) {
			
			// Set the column data type
			types[rowIndex] = ColumnDataType.valueOf(((String)newValue).toUpperCase()).type;
			page.setFieldTypes(page.csvFormat, types, page.includedFields);

			Pair count = null;
			try {
				count = page.countTypeMatches(rowIndex);
			} catch (IOException ex) {
				Logger.error(ex);
				throw new IllegalStateException("Internal error: checkConversion threw IO exception");
			}
			if(count==null) {
				Logger.error("checkConversion method failed {0}, {1}", page.headers, Arrays.toString(page.csvFormat.fieldTypes));
				throw new IllegalStateException("Internal error: checkConversion returned null");
			}
			// A second count above zero means some preview values failed to convert; the user is
			// warned but the type is kept.
			if(count!=null && ((Integer)count.getSecond()).intValue() > 0) {
				Dialogs.openInformation(page.getShell(), "Warning", "Could not convert all " + page.previewRows + " preview values to the configured " + newValue 
						+ " type.\n\nNumber of successful conversions: " + count.getFirst() + "\nNumber of unsuccessful conversions: " + count.getSecond() 
						+ "\n\nValues that cannot be converted will be left as String type.");
			}
		}
		
		if(columnIndex==2) {
			
			/* Boolean param included => exportFlags (NOT)
			// If caller passes fieldIncluded <param>true</param>, then field should be marked for export
			// ie. argument must be negated because exportFlag works to exclude
			*/ 
			flags[rowIndex] = !(Boolean)newValue;
			// Update export data flags
			page.setEmptyFlags(page.csvFormat, flags, page.includedFields);
		}

		// Update the preview shown
		page.refreshPreview(page.previewRows);
	}

}
