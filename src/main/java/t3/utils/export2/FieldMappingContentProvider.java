package t3.utils.export2;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Rows of the SQL field mapping table: the fields chosen for the export, in export order.
 */
class FieldMappingContentProvider implements IStructuredContentProvider {

	final FieldMappingTable table;

	FieldMappingContentProvider(FieldMappingTable table) {
		this.table = table;
	}

	@Override
	public Object[] getElements(Object input) {
		// Ignores the viewer input. Rows always come from table.mapping.selectedFields as it is at
		// this call.
		return table.mapping.selectedFields.toArray();
	}
}
