/*
 * Maps an import node's TriState mode to checkbox state for NestedFieldTree: any mode other than
 * FALSE shows checked, and MIDDLE shows checked and grayed.
 */
package t3.utils.export2;

import org.eclipse.jface.viewers.ICheckStateProvider;

import app.utils.TriState;

class TreeCheckStateProvider implements ICheckStateProvider {


	final NestedFieldTree tree;


	TreeCheckStateProvider(NestedFieldTree tree) {
		this.tree = tree;
	}


	public boolean isChecked(Object element) {
		ImportNode c = (ImportNode) element;
		return !c.getMode().equals(TriState.FALSE);
	}



	public boolean isGrayed(Object element) {
		ImportNode c = (ImportNode) element;
		return c.getMode().equals(TriState.MIDDLE);
	}


}
