/*
 * Cell editor for the insertion-mode column that offers every InsertionMode. The editor's value is
 * the index of the row's mode in that list; a chosen mode is set on the row, which is redrawn and
 * announced to the listeners. The context menu uses the same path.
 */
package t3.utils.export2;

public class InsertionModeEditingSupport extends t3.utils.swt.ChoiceEditingSupport<InsertionMode> {
	
	final ImportUnitTable table;

	public InsertionModeEditingSupport(ImportUnitTable table) {
		super(table.viewer);
		this.table = table;
	}
	
	public InsertionMode[] getModes() {
		return InsertionMode.values();
	}

	@Override
	protected void applyChoice(Object element, InsertionMode value) {
		((OutputJob)element).setMode(value);
		table.viewer.update(element, null);
		table.listeners.forEach(x->x.onItemChanged((OutputJob) element));
	}

	@Override
	protected Integer getChoiceIndex(Object element) {
		// values() follows declaration order, so the ordinal is also this mode's index in
		// getValues.
		return ((OutputJob)element).getInsertionMode().ordinal();
	}

	@Override
	public Object[] getValues() {
		return getModes();
	}

	@Override
	protected Object getValue(Object element) {
		return getChoiceIndex(element);
	}
}
