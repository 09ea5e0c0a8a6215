/*
 * Column label provider that shows each TreeNode's label as the text of the SqlTableTree name
 * column.
 */
package t3.utils.importwizard.pages;

import org.eclipse.jface.viewers.ColumnLabelProvider;

import app.utils.gui.TreeNode;

class TreeNameLabelProvider extends ColumnLabelProvider {
	final SqlTableTree owner;

	TreeNameLabelProvider(SqlTableTree owner) {
		this.owner = owner;
	}

	@Override
    public String getText(Object element) {
       return ((TreeNode)element).getLabel();
    }
}
