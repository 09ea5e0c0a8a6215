/*
 * Cell editing for the field name column. A single text editor is created for the viewer and a
 * content proposal adapter on it offers field paths. setDocument fills the proposals from a sample
 * document's nested fields, as dotted paths. Edited text is trimmed and written to the FieldSpec,
 * and the row is then refreshed.
 */
package t3.compare.config;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.SimpleContentProposalProvider;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.ObjectNode;
import t3.config.FieldSpec;

/**
 * Edits the field name of a row; the field paths of the sample document are offered as
 * proposals while typing.
 */
class FieldEditingSupport extends EditingSupport {
	/**
	 * One editor instance is shared by every row of the viewer.
	 */
	private final TextCellEditor editor;
	/**
	 * Proposals start empty and stay empty until setDocument is called.
	 */
	private final SimpleContentProposalProvider proposals = new SimpleContentProposalProvider(new String[0]);

	FieldEditingSupport(ColumnViewer viewer) {
		super(viewer);
		editor = new TextCellEditor((Composite) viewer.getControl());
		// Filtering narrows the proposals to those matching what has been typed so far.
		proposals.setFiltering(true);
		ContentProposalAdapter adapter = new ContentProposalAdapter((Text) editor.getControl(),
			new TextContentAdapter(), proposals, null, null);
		// Accepting a proposal replaces the whole cell text instead of inserting at the cursor.
		adapter.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
	}

	/**
	 * A null document clears the proposals instead of keeping the old ones.
	 */
	public void setDocument(Document2 document) {
		List<String> paths = new ArrayList<>();
		if (document != null) {
			addPaths(document, "", paths);
		}
		proposals.setProposals(paths.toArray(new String[0]));
	}

	/**
	 * Walks the fields depth-first and adds each path before the paths of its children. For
	 * example, {a:{b:1}, c:2} gives "a", "a.b", "c". Only ObjectNode fields are descended into.
	 */
	private static void addPaths(ObjectNode node, String prefix, List<String> paths) {
		for (DocumentField field : node.getFields()) {
			String path = prefix + field.getName();
			paths.add(path);
			if (field instanceof ObjectNode) {
				addPaths((ObjectNode) field, path + ".", paths);
			}
		}
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		return editor;
	}

	@Override
	protected boolean canEdit(Object element) {
		return element instanceof FieldSpec;
	}

	@Override
	protected Object getValue(Object element) {
		// The editor is only opened for FieldSpec rows, since canEdit rejects other elements.
		return ((FieldSpec) element).fieldName;
	}

	@Override
	protected void setValue(Object element, Object value) {
		((FieldSpec) element).fieldName = value == null ? "" : value.toString().trim();
		// A null property list refreshes the whole row so the new name shows at once.
		getViewer().update(element, null);
	}
}
