/*
 * Renders the documents of a collection as one text in a code editor and maps text positions back
 * to documents. showDocuments writes each document's start offset into offsetMap and its start and
 * length into rangeMap. The selection queries then find documents with floorEntry on the start
 * offset. The key, selection and mouse listeners receive this composite and the controller. Caret
 * moves from mouse coordinates go through a private StyledText method obtained by reflection.
 */
package app.utils.docsview;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.math3.util.Pair;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.pmw.tinylog.Logger;

import app.utils.ResolveResult;
import app.utils.ValueFormatter;
import app.utils.document.DocumentCollection;
import app.utils.document.Document2;
import t3.utils.editor.CodeEditor;
import t3.utils.export2.DataFormat;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

public class JsonViewComposite extends Composite implements Writable {

	CodeEditor editor;

	private String content;
	private IDocument document;
	private DataFormat format = DataFormat.JSON_MONGO_SHELL;
	/**
	 * Reflective handle to StyledText.doMouseLocationChange, used by moveCaretToMouse.
	 */
	private Method mouseLocationMethod;

	protected final DocsViewController selectionHandler;
	protected ValueFormatter renderer;
	/**
	 * Sorted by start offset, so floorEntry(pos) returns the document whose text begins at or
	 * before pos.
	 */
	protected TreeMap<Integer, Document2> offsetMap = new TreeMap<>();
	protected HashMap<Document2, Pair<Integer, Integer>> rangeMap = new HashMap<>(); // ofs + length
	/** The selection within the selected document, which the document editor opens with. */
	Point selectionInDocument = new Point(0, 0);

	public JsonViewComposite(Composite parent, int style, DocsViewController handler, ValueFormatter renderer) {
		super(parent, style);
		this.selectionHandler = handler;
		this.renderer = renderer;

		try {
			// If the private method is missing, construction fails with a RuntimeException.
			mouseLocationMethod = StyledText.class.getDeclaredMethod("doMouseLocationChange", int.class, int.class, boolean.class);
			mouseLocationMethod.setAccessible(true);
		} catch (NoSuchMethodException e1) {
			throw new RuntimeException("Could not obtain accessor to private SWT method 'StyledText.doMouseLocationChange(int,int,boolean)'. Please update the method doMouseLocationChange() accordingly to reflect the latest changes in SWT.", e1);
		}

		setLayout(GridLayoutBuilder.newBuilder().numColumns(1).equalWidth(false).spacing(0, 0).extendedMargins(0, 0, 0, 0).create());

		editor = new CodeEditor(this, 0, 41);
		editor.setLayoutData(LayoutDataBuilder.newBuilder().align(4, 4).grab(true, true).create());

		this.document = editor.getDocument();
		this.refreshDocument();

		editor.getViewer().getTextWidget().addKeyListener(new ShortcutKeyListener(this, handler));
		editor.getViewer().getTextWidget().addSelectionListener(new TextSelectionListener(this, handler));
		editor.getViewer().getTextWidget().addMouseListener(new TextMouseListener(this, handler));
	}

	@Override
	public boolean isReadOnly() {
		return selectionHandler.isReadOnly();
	}

	final void moveCaretToMouse(int x, int y, boolean ext) {
		try {
			// A failed reflective call is only logged, and the caret stays where it was.
			mouseLocationMethod.invoke(editor.getViewer().getTextWidget(), x, y, ext);
		} catch (Exception e) {
			Logger.error(e, "Could not adjust caret based on mouse coordinates.");
		}
	}

	public Menu getContextMenu() {
		return editor.getContextMenu();
	}

	private void setContent(String text) {
		this.content = text;
		this.refreshDocument();
	}

	private void refreshDocument() {
		// Nothing is written until both the editor document and some content exist.
		if (document != null && content != null) {
			document.set(content);
		}
	}

	public void addTextFocusListener(FocusListener focusListener) {
		StyledText widget = editor.getViewer().getTextWidget();
		if (widget != null && !widget.isDisposed()) {
			widget.addFocusListener(focusListener);
		}
	}

	public CodeEditor getEditor() {
		return editor;
	}

	public void showDocuments(DocumentCollection col, boolean copySelection) {
		StringBuilder sb = new StringBuilder();
		int textoffs = 0;
		offsetMap.clear();
		rangeMap.clear();
		// Each text is followed by exactly one '\n', so the next start is the previous start +
		// length + 1, plus the length of any prefix line. Lengths 10 and 5 give starts 0 and 11.
		for (Document2 doc : col.getDocuments()) {
			if (doc.isNew) {
				// The prefix is 24 characters long, so a new first document has its text start at
				// 24, not 0.
				String prefix = "// Newly added document\n";
				sb.append(prefix);
				textoffs += prefix.length();
			}
			ResolveResult resolve = renderer.resolverFor(format).resolve(doc);
			sb.append(resolve.text);
			offsetMap.put(textoffs, doc);
			rangeMap.put(doc, new Pair<>(textoffs, resolve.text.length()));
			sb.append('\n');
			textoffs += resolve.text.length() + 1;
		}
		// The scroll position is read before the text is replaced; it is restored only when
		// copySelection is set.
		var topIdx = editor.getViewer().getTopIndex();
		setContent(sb.toString());
		if (copySelection) {
			editor.getViewer().setTopIndex(topIdx);
		}
	}

	public void setFormat(DataFormat jsonMongoShell) {
		this.format = jsonMongoShell;

	}

	public Document2 getSelectedDocument() {
		Point range = editor.getViewer().getTextWidget().getSelection();
		// A position before the first recorded start, such as inside a leading prefix line, finds
		// no document and returns null.
		Map.Entry<Integer,Document2> doc = offsetMap.floorEntry(range.x);
		if (doc == null)
			return null;
		return doc.getValue();
	}
	
	public List getSelectedDocuments() {
		List all = new ArrayList();
		Point range = editor.getViewer().getTextWidget().getSelection();
		Map.Entry<Integer,Document2> doc = offsetMap.floorEntry(range.x);
		// getSelection gives start and end offsets, so this collects each document whose text
		// starts before the end. With starts 0 and 11, the selection 5..12 yields both. A caret
		// exactly at a start, such as 11..11, yields none.
		while (doc != null && doc.getKey() < range.y) {
			all.add(doc.getValue());
			doc = offsetMap.higherEntry(doc.getKey());
		}
		return all;
	}
		
	public List copySelectedDocuments() {
		List all = new ArrayList<>();
		for (Document2 doc : (List<Document2>) getSelectedDocuments()) {
			all.add(doc);
		}
		return all;
	}
	
	
	public List getSelectedChildren() {
		return new ArrayList();
	}

	public int getSelectionCount() {
		return getSelectedDocuments().size();
	}

	public boolean hasMultiDocumentSelection() {
		// getSelectedRange gives offset and length, unlike getSelection above, so offset + length
		// is the end position.
		Point range = editor.getViewer().getSelectedRange();
		Map.Entry<Integer,Document2> doc = offsetMap.floorEntry(range.x);
		Map.Entry<Integer,Document2> doc2 = offsetMap.floorEntry(range.x + range.y);
		if (doc == null || doc2 == null)
			return false;
		// Instances are compared by identity: two different documents under the two ends means
		// multiple documents.
		return doc.getValue() != doc2.getValue();
	}

	public ColumnOptions getSelectionInfo() {
		ColumnOptions opt = new ColumnOptions(this);
		boolean multi = hasMultiDocumentSelection();
		opt.setHasContent(!offsetMap.isEmpty());
		opt.setExpandAllEnabled(true);
		opt.setCollapseAllEnabled(true);
		opt.setViewAsTreeEnabled(false);
		opt.setLoadAllEnabled(false);
		
		if (multi) {
			opt.setMultiDocumentActionsEnabled(true);
		} else {
			Document2 doc = getSelectedDocument();
			if (doc != null) {
				opt.setEditDocumentEnabled(true);
				opt.setCopyDocumentEnabled(true);
				opt.setRemoveDocumentEnabled(true);
			}
		}
		return opt;
	}

	/**
	 * Re-renders the whole collection and keeps the current scroll position.
	 */
	void showDocumentAt(DocumentCollection coll, Document2 relatedDocument) {
		showDocuments(coll, true);
	}

	final void notifySelectionInDocument() {
		Document2 doc = getSelectedDocument();
		if (doc == null)
			return;
		var rangeP = rangeMap.get(doc);
		if (rangeP == null)
			return;
		int offset = rangeP.getFirst();
		Point range = editor.getViewer().getSelectedRange();
		// Turns the selection into offsets relative to the document's text, clamped at 0. With a
		// document starting at 11, offset 13 and length 4 give (2, 6). The point holds start and
		// end, not a length.
		int start = Math.max(range.x - offset, 0);
		int end = Math.max(range.x + range.y - offset, 0);
		selectionInDocument = new Point(start, end);
	}

	public void revealDocument(Document2 doc) {
		var rangeP = rangeMap.get(doc);
		if (rangeP == null)
			return;
		// Documents not in the last rendering have no range and are not revealed.
		editor.getViewer().revealRange(rangeP.getFirst(), rangeP.getSecond());
	}

	public boolean isReady() {
		return !SwtUtils.isDisposed(this) && !SwtUtils.isDisposed(editor);
	}
}
