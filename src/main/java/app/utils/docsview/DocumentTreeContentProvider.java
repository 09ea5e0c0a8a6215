/*
 * Feeds documents, collections, objects and arrays to a JFace tree viewer. Children are capped at
 * their parent's page size, and a DocumentRow is appended as an extra row whenever items were cut
 * off. That pager is stored as an attachment on the parent node, so its grown size and last
 * visible child persist across calls. The showFields flag chooses between a node's field array and
 * its field list.
 */
package app.utils.docsview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

import app.utils.document.ArrayDocument;
import app.utils.document.ArrayField;
import app.utils.document.Document2;
import app.utils.document.DocumentCollection;
import app.utils.document.DocumentField;
import app.utils.document.ObjectNode;

public class DocumentTreeContentProvider implements ITreeContentProvider {

	/**
	 * Chooses whether document and object children come from getFieldArray or getFields.
	 */
	private boolean showFields = false;

	private Object[] getItems(Object element) {
		if (element instanceof Document2) {
			Document2 doc = (Document2) element;
			if (doc.isLoaded()) {
				if (this.showFields) {
					return doc.getFieldArray();
				} else {
					return doc.getFields().toArray();
				}
			} else {
				// An unloaded document shows a single placeholder string instead of its fields.
				return new String[] { "loading..." };
			}
		} else if (element instanceof ObjectNode) {
			ObjectNode objd = (ObjectNode) element;
			if (this.showFields) {
				return objd.getFieldArray();
			} else {
				return objd.getFields().toArray();
			}
		} else if (element instanceof ArrayField) {
			ArrayField doc = (ArrayField) element;
			return doc.getElements().toArray();
		} else if (element instanceof DocumentCollection) {
			DocumentCollection col = (DocumentCollection) element;
			return col.getDocuments().toArray();
		} else {
			return new DocumentField[0];
		}
	}
		
	@Override
	public Object[] getChildren(Object parentElement) {
		if (!(parentElement instanceof DocumentField)) {
			return new Object[0];
		}
		DocumentField doc = (DocumentField) parentElement;
		// Fetched or created once per node, so the page size survives repeated getChildren calls.
		DocumentRow pager = getPager(doc);

		Object[] items = getItems(parentElement);
		List<Object> data = Arrays.asList(items).stream().limit(pager.getVisibleCount()).collect(Collectors.toList());

		if (data.size() > 0) {
			Object child = data.get(data.size() - 1);
			if (child instanceof DocumentField) {
				// Remembers the last shown child; this is recorded only when that child is a
				// DocumentField.
				pager.setLastChild((DocumentField) child);
			}
		}
		// Example: 250 items with 100 visible returns those 100 items plus the pager row.
		if (data.size() < items.length) {
			data.add(pager);
		}

		return data.toArray();
	}

	private DocumentRow getPager(DocumentField doc) {
		DocumentRow pager = doc.getOrCreateAttachment(DocumentRow.class, () -> new DocumentRow(doc));
		return pager;
	}

	@Override
	public Object getParent(Object element) {
		if (element instanceof DocumentRow) {
			DocumentRow pal = (DocumentRow) element;
			return pal.getNode();
		}

		if (element instanceof DocumentField) {
			var parent = ((DocumentField) element).getParent();
			// Children of an ArrayDocument report no parent, since that array field is shown as a
			// root by getElements.
			if (parent instanceof ArrayDocument) {
				return null;
			}
			return parent;
		}
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		if (element instanceof Document2) {
			// Always expandable, so an unloaded document can still show its loading placeholder.
			return true;
		} else if (element instanceof DocumentField) {
			return ((DocumentField) element).hasChildren();
		} else if (element instanceof DocumentCollection) {
			DocumentCollection col = (DocumentCollection) element;
			return col.getDocuments().size() > 0;
		}

		return false;
	}

	@Override
	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof DocumentCollection) {
			DocumentCollection col = (DocumentCollection) inputElement;
			// When the first document is an ArrayDocument, its array field becomes the only root.
			if (col.getDocument(0) instanceof ArrayDocument) {
				return new Object[] { ((ArrayDocument) col.getDocument(0)).getArrayField() };
			} else {
				return col.getDocuments().toArray();
			}
		} else if (inputElement instanceof ArrayList) {
			return ((ArrayList) inputElement).toArray();
		} else if (inputElement instanceof Document2[]) {
			return ((Document2[]) inputElement);
		} else if (inputElement instanceof DocumentField[]) {
			return ((DocumentField[]) inputElement);
		} else {
			return new Object[0];
		}
	}

	@Override
	public void dispose() {

	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

	}

	public boolean isShowFields() {
		return showFields;
	}

	public void setShowFields(boolean showFields) {
		this.showFields = showFields;
	}
}
