/*
 * Tells a checkbox viewer that a row is checked unless its mode is FALSE; rows are never drawn
 * grayed.
 */
package t3.utils.export2;

import org.eclipse.jface.viewers.ICheckStateProvider;

import app.utils.TriState;

public class ImportUnitCheckStateProvider implements ICheckStateProvider {

	@Override
	public boolean isChecked(Object element) {
		return !((OutputJob)element).getMode().equals(TriState.FALSE);
	}

	@Override
	public boolean isGrayed(Object element) {
		return false;
	}
}
