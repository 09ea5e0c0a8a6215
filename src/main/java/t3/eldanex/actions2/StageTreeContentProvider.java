/*
 * Supplies a two-level tree. The top level comes from an Object[] input, and each PipelineStage
 * has its StageRecord lines as children.
 */
package t3.eldanex.actions2;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class StageTreeContentProvider implements ITreeContentProvider
{
	public Object[] getElements(Object inputElement)
	{
		// Any input that is not an Object[] gives an empty tree.
		return (inputElement instanceof Object[] ? ((Object[]) inputElement) : new Object[]{});
	}

	public Object[] getChildren(Object element)
	{
		if(element instanceof PipelineStage)
		{
			PipelineStage stage = (PipelineStage) element;
			// A stage's children are its current line records.
			return stage.getLines().toArray();
		}
		return new Object[]{};
	}

	public Object getParent(Object element)
	{
		// No parent link is given for any element, line records included.
		return null;
	}

	public boolean hasChildren(Object element)
	{
		// Only stages can expand. A stage with an empty specification still has one blank line
		// record and so shows an expander.
		return (element instanceof PipelineStage && ((PipelineStage) element).getLines()
				.size() > 0);
	}

	public void dispose()
	{

	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
	{
	}
}
