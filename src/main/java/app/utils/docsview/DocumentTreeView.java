/*
 * Builds a three-column SWT tree (key, value, type) over a document collection through a JFace
 * viewer and routes user actions to a DocsViewController. The constructor sets up fonts, label
 * providers, drag support, the popup menu, and the key, selection and double-click handlers. When
 * an edit callback is given it also installs in-place editors, and the helper classes call back
 * into this view. Each key press first computes a ColumnOptions snapshot of the selection, then
 * dispatches shortcuts against it. setDocument or reload must run before selection helpers such as
 * selectAll, which read the stored collection.
 */
package app.utils.docsview;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.TreeViewerEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;
import org.pmw.tinylog.Logger;

import app.utils.Platform;
import app.utils.ObjectDragSource;
import app.utils.ValueFormatter;
import t3.utils.swt.SwtUtils;
import app.utils.document.ArrayField;
import app.utils.document.CompositeField;
import app.utils.document.Document2;
import app.utils.document.DocumentCollection;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.docsview.editing.TypeEditingSupport;
import t3.utils.docsview.editing.ValueEditingSupport;
import app.utils.gui.EditorActivationSupport;
import t3.utils.executable.AppSettings;

public class DocumentTreeView extends Composite implements Writable {
    /**
     * Kept so getKeyListener can return the same KeyPressHandler instance that was added to the
     * tree.
     */
    private final KeyAdapter keyListener;

    /** When false, cells are not edited in place; edits go through the controller's dialogs. */
    private boolean inlineEditing = true;

    /**
     * Read-only when inline editing has been switched off or when the controller itself reports
     * read-only; in-place edits need both to allow it.
     */
    @Override
    public boolean isReadOnly() {
        return !inlineEditing || controller.isReadOnly();
    }

    public void setInlineEditing(boolean inlineEditing) {
        this.inlineEditing = inlineEditing;
    }

    protected DocsViewController controller;
    /**
     * Stays null until setDocument is called; reload and selectAll read it.
     */
    protected DocumentCollection document = null;
    protected ValueFormatter fieldResolver;
    
    protected Tree tree;
    protected TreeViewer treeViewer;
    protected TreeViewerColumn keyColumn;
    protected TreeViewerColumn valueColumn;
    protected TreeViewerColumn typeColumn;
    protected DocumentTreeContentProvider contentProvider;
    protected Menu popupMenu;
    
    /**
     * Derived from the tree's font in the constructor and released in dispose; SWT fonts are not
     * freed with the widget, so each must be disposed explicitly.
     */
    protected Font italicFont = null;
    protected Font boldFont = null;
    protected Font boldItalicFont = null;
    protected Font italicFontAlt = null;

    /**
     * Windows only: the non-public Widget.setInputState method, made accessible in the constructor
     * and used by ExpandingTreeViewer to read modifier keys during expand and collapse. Null on
     * other platforms or if the lookup failed.
     */
    Method setInputStateMethod = null;
    /**
     * Gates the Alt-held subtree expand and collapse in ExpandingTreeViewer; ordinary one-level
     * expansion is not affected.
     */
    boolean autoExpand = true;

    public DocumentTreeView(Composite parent, DocsViewController controller,
                            ValueFormatter fieldResolver, DocsViewCallback editCallback, boolean allowMulti) {
        super(parent, SWT.NONE);
        this.controller = controller;
        this.fieldResolver = fieldResolver;

        // SWT.MULTI is added only when allowMulti is set, and only then can computeSelectionState
        // see more than one selected item.
        int style = SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER | SWT.FULL_SELECTION;

        if (allowMulti) {
            style |= SWT.MULTI;
        }

        tree = new Tree(this, style);

        tree.setHeaderVisible(true);
        if (Platform.isWindows()) {
            tree.setLinesVisible(false);
        } else {
            tree.setLinesVisible(true);
        }

        TreeColumn keyTreeColumn = new TreeColumn(tree, SWT.NONE);
        keyTreeColumn.setText("Key");

        TreeColumn valueTreeColumn = new TreeColumn(tree, SWT.NONE);
        valueTreeColumn.setText("Value");

        TreeColumn typeTreeColumn = new TreeColumn(tree, SWT.NONE);
        typeTreeColumn.setText("Type");

        // The layout shares the composite's width among the columns by weight, 20:20:10, so a
        // 500-pixel-wide tree gives roughly 200, 200 and 100 pixels. TreeColumnLayout requires the
        // tree to be this composite's only child.
        final TreeColumnLayout treeColumnLayout = new TreeColumnLayout();
        treeColumnLayout.setColumnData(keyTreeColumn, new ColumnWeightData(20));
        treeColumnLayout.setColumnData(valueTreeColumn, new ColumnWeightData(20));
        treeColumnLayout.setColumnData(typeTreeColumn, new ColumnWeightData(10));

        this.setLayout(treeColumnLayout);

        // Each style variant gets its own FontData array from the tree's font, and the style is
        // set on every entry because a font can carry several.
        FontData[] fontData = tree.getFont().getFontData();
        for (FontData fd : fontData) {
            fd.setStyle(SWT.BOLD);
        }
        boldFont = new Font(getDisplay(), fontData);

        FontData[] boldItalicFontData = tree.getFont().getFontData();
        for (FontData fd : boldItalicFontData) {
            fd.setStyle(SWT.BOLD | SWT.ITALIC);
        }
        boldItalicFont = new Font(getDisplay(), boldItalicFontData);

        FontData[] italicFontData = tree.getFont().getFontData();
        for (FontData fd : italicFontData) {
            fd.setStyle(SWT.ITALIC);
        }
        italicFont = new Font(getDisplay(), italicFontData);
        // italicFontAlt is a second, separate Font from the same italic data; it is handed to the
        // key label provider alongside italicFont and disposed on its own.
        italicFontAlt = new Font(getDisplay(), italicFontData);

        // Looked up once here so the expand and collapse handlers can query the live modifier
        // state without a key event; setAccessible is needed because the method is not public.
        if (Platform.isWindows()) {
            try {
                setInputStateMethod = Widget.class.getDeclaredMethod("setInputState", new Class<?>[]{Event.class, int.class});
                setInputStateMethod.setAccessible(true);
            } catch (NoSuchMethodException | IllegalArgumentException e) {
                this.setInputStateMethod = null;
                Logger.error(e, "Failed to access setInputState on a Widget for future use when expanding all tree items on windows");
            }
        }

        // ExpandingTreeViewer notifies the controller on every expand and collapse and reads this
        // view's fields, so it needs both the view and the controller.
        treeViewer = new ExpandingTreeViewer(this, tree, controller);

        keyColumn = new TreeViewerColumn(treeViewer, keyTreeColumn);
        valueColumn = new TreeViewerColumn(treeViewer, valueTreeColumn);
        typeColumn = new TreeViewerColumn(treeViewer, typeTreeColumn);

        // Kept in a field because reload and isFlatView change and read its show-fields setting.
        contentProvider= new DocumentTreeContentProvider();

        treeViewer.setContentProvider(contentProvider);
        ColumnViewerToolTipSupport.enableFor(treeViewer);

        // Read once at construction, so a later change to this setting does not affect this view's
        // key labels.
        boolean useShortenedParentheses = AppSettings.getInstance().useShortenedParentheses();

        // The create methods are protected so subclasses can supply other label providers; the
        // fonts must already exist when the key provider is built.
        keyColumn.setLabelProvider(createKeyLabelProvider(fieldResolver, useShortenedParentheses));
        valueColumn.setLabelProvider(createValueLabelProvider(fieldResolver));
        typeColumn.setLabelProvider(createTypeLabelProvider(fieldResolver));

        // Drags the selection as text. Each selected Document2 is replaced by its id field before
        // ObjectDragSource receives the list, while plain fields are passed as themselves.
        treeViewer.addDragSupport(DND.DROP_MOVE | DND.DROP_COPY, new Transfer[] {TextTransfer.getInstance()}, new ObjectDragSource(() ->
                (List) getDragItems().stream().map(f -> f instanceof Document2 ? ((Document2)f).getIdField() : f).collect(Collectors.toList())));
        treeViewer.addDoubleClickListener(new DoubleClickHandler(this));

        // The menu starts empty; callers fill it through getPopupMenu or addPopupMenuListener.
        popupMenu = new Menu(tree);
        tree.setMenu(popupMenu);

        keyListener = new KeyPressHandler(this);
        tree.addKeyListener(keyListener);
        tree.addSelectionListener(new SelectionHandler(this, controller));

        final ColumnViewerEditorActivationStrategy editorActivationStrategy;

        // Without an edit callback, no editing support is installed and NoEditActivationStrategy
        // refuses every activation. With one, the key column uses TypeEditingSupport, the value
        // column uses ValueEditingSupport, and EditorActivationSupport is built with SWT.F2.
        if (editCallback != null) {
            keyColumn.setEditingSupport(new TypeEditingSupport(this));
            valueColumn.setEditingSupport(new ValueEditingSupport(this, fieldResolver, editCallback));
            editorActivationStrategy = new EditorActivationSupport(treeViewer, SWT.F2);
        } else {
            editorActivationStrategy = new NoEditActivationStrategy(this, treeViewer);
        }

        // Attaches the activation strategy to the viewer; no cell editor can open before this
        // call.
        TreeViewerEditor.create(treeViewer, null, editorActivationStrategy, 40);
    }

    protected FieldLabelProvider createKeyLabelProvider(ValueFormatter fieldResolver, boolean useShortenedParentheses) {
        return new KeyLabelProvider(useShortenedParentheses, getDisplay(), this.italicFont, this.boldFont, this.italicFontAlt, fieldResolver);
    }

    protected ColumnLabelProvider createValueLabelProvider(ValueFormatter fieldResolver) {
        return new DocsLabelProvider(getDisplay(), fieldResolver);
    }

    protected ColumnLabelProvider createTypeLabelProvider(ValueFormatter fieldResolver) {
        return new TypeLabelProvider(getDisplay(), fieldResolver);
    }

    /**
     * Builds a fresh selection snapshot on every key press, so each shortcut is checked against
     * the current selection.
     */
    public void handleKeyPressed(KeyEvent event) {
        ColumnOptions selState = computeSelectionState();
        processKeyShortcut(event, selState);
    }

    /**
     * Shortcuts are tested in one if/else chain, so the first matching key wins; MOD1 is Ctrl
     * (Command on macOS) and MOD2 is Shift. Setting event.doit to false consumes the key so the
     * tree does not also act on it. Most actions run only when their ColumnOptions check allows
     * them; otherwise the key passes through.
     */
    public void processKeyShortcut(KeyEvent event, ColumnOptions selState) {
        //Refresh
        if (event.keyCode == 'r' && (event.stateMask & SWT.MOD1) > 0) {
            if ((event.stateMask & SWT.MOD2) > 0) {
                if (selState.canRefreshLayout()) {
                    event.doit = false;
                    controller.refreshLayout();
                }
            } else {
                event.doit = false;
                controller.refresh();
            }
        } else if (event.keyCode == SWT.F5) {
        	event.doit = false;
        	controller.refresh();
        }
        else if (event.keyCode == 'k' && (event.stateMask & SWT.MOD1) > 0) {
            if (selState.canExpandAllNodes() || selState.canExpandNodes()) {
                event.doit = false;
                controller.expandAllNodes();
            }
        } else if (event.keyCode == SWT.F2 && (event.stateMask & SWT.MOD2) > 0) {
            if (selState.canCollapseAllNodes()) {
                event.doit = false;
                controller.collapseAllNodes();
            }
        } else if (event.keyCode == 'e' && (event.stateMask & SWT.MOD1) > 0) {
            if (selState.canInsertItem()) {
                event.doit = false;
                controller.insertItem();
            }
        } else if (event.keyCode == 'd' && (event.stateMask & SWT.MOD1) > 0) {
            if (selState.canShowLoading()) {
                event.doit = false;
                controller.showLoading();
            }
        } else if (event.keyCode == 'c' && (event.stateMask & SWT.MOD1) > 0) {
            //Copy
            if (selState.canCopyValue() || selState.canCopyField()) {
                event.doit = false;
                if ((event.stateMask & SWT.MOD2) > 0) {
                    controller.copySelectedDocuments();
                } else if ((event.stateMask & SWT.ALT) > 0) {
                    controller.copySelectionAs(CopyMode.FIELD);
                } else {
                    controller.copySelectionAs(CopyMode.VALUE_AS_TEXT);
                }
            }
        } else if (event.keyCode == 'c' && (event.stateMask & SWT.ALT) > 0 && (event.stateMask & SWT.MOD2) > 0) {
            //Copy value
            if (selState.canCopyValue()) {
                event.doit = false;
                controller.copySelectionAs(CopyMode.VALUE);
            }
        } else if (event.keyCode == SWT.DEL) {
            if ((event.stateMask & SWT.MOD2) > 0) {
                if (selState.canHideLoading()) {
                    event.doit = false;
                    controller.hideLoading();
                }
            } else {
                if (selState.canCopySelection()) {
                    event.doit = false;
                    controller.copySelection();
                } else
                if (selState.canCopyDocuments()) {
                    event.doit = false;
                    controller.copySelection();
                } else
                if (selState.canPasteSelection()) {
                    event.doit = false;
                    controller.pasteSelection();
                }
            }
        } else if (event.keyCode == 'j' && (event.stateMask & SWT.MOD1) > 0) {
            if (selState.canReloadData()) {
                event.doit = false;
                controller.reloadData();
            }
        } else if (event.keyCode == SWT.F3) {
            if (selState.canCutSelection()) {
                event.doit = false;
                controller.cutSelection();
            }
        } else if (event.keyCode == 'v' && (event.stateMask & SWT.MOD1) > 0) {
            if (selState.canDuplicateSelection()) {
                event.doit = false;
                controller.duplicateSelection();
            }
        } else if (event.keyCode == 'a' && (event.stateMask & SWT.MOD1) > 0) {
            selectAll();
        } else if (event.keyCode == 'u' && (event.stateMask & SWT.MOD1) > 0) {
            if (selState.canChangeView()) {
                event.doit = false;
                controller.setEditable(false);
            }
        } else if (event.keyCode == SWT.F8) {
            if (selState.canChangeView()) {
                event.doit = false;
                controller.setExpanded(false);
            }
        } else if (event.keyCode == 'g' && (event.stateMask & SWT.MOD1) > 0) {
            event.doit = false;
            controller.onFocusGained();
        }

        // Runs after the chain for every key rather than as part of it. On Linux the arrow keys
        // are always consumed and drive expandOrCollapseSelected: Alt+Right expands the whole
        // subtree, Right expands one level and Left collapses one level.
        if (Platform.isLinux()) {
            if (event.keyCode == SWT.ARROW_RIGHT) {
                event.doit = false;
                if ((event.stateMask & SWT.ALT) > 0) {
                    expandOrCollapseSelected(true, true);
                } else {
                    expandOrCollapseSelected(true, false);
                }
            } else if (event.keyCode == SWT.ARROW_LEFT) {
                event.doit = false;
                expandOrCollapseSelected(false, false);
            }
        }
    }

    /**
     * Returns independent flags describing what the current selection permits; processKeyShortcut
     * reads only the flags each shortcut needs.
     */
    ColumnOptions computeSelectionState() {
        ColumnOptions result = new ColumnOptions(this);
        TreeItem[] items = tree.getSelection();

        if (items == null) {
            return result;
        }

        // getItemCount counts only top-level items.
        result.setHasItems(tree.getItemCount() > 0);

        // More than one selected item sets only the bulk flags; the field-level flags stay off
        // because no single field is in focus.
        if (items.length > 1) {
            result.setAnySelected(true);
            result.setMultipleSelected(true);
            result.setBulkActionsEnabled(true);
        } else {
            DocumentField focused = getSelectedElement();
            result.setAnySelected(true);
            result.setSingleSelected(true);

            if (focused != null) {
                result.setFieldSelected(true);
                result.setCopyEnabled(true);
                result.setEditEnabled(true);
                result.setRemoveEnabled(true);
                result.setFieldActionsEnabled(true);
            }

            // A null focus counts as non-array here.
            if (focused instanceof ArrayField) {
                result.setArraySelected(true);
            } else {
                result.setNonArraySelected(true);
            }

            if (focused != null) {
                if (focused instanceof Document2) {
                    result.setDocumentLevelSelected(true);
                } else if (focused.getName().equals(fieldResolver.getFormatName())) {
                    return result;
                }
                // A field with no parent is top-level, so it also counts as document level;
                // otherwise a parent that is an ArrayField marks it as an array element.
                if (!focused.hasParent()) {
                    result.setDocumentLevelSelected(true);
                    result.setTopLevelFieldSelected(true);
                } else {
                    DocumentField parent = focused.getParent();
                    if (parent != null && parent instanceof ArrayField) {
                        result.setArrayElementSelected(true);
                    }
                }

                // Documents cannot be renamed; a reference is a field of type OBJECT_ID or DBREF.
                result.setRenameEnabled(!(focused instanceof Document2));
                result.setReferenceSelected(focused.getType() == FieldType.OBJECT_ID || focused.getType() == FieldType.DBREF);
                result.setEmptyValueSelected(fieldResolver.isEmptyValue(focused));
            }
        }

        // Scans the selected items for composite fields and their expansion state, stopping once
        // all three flags are set because later items cannot change them. For example, if the
        // first item is an expanded composite and the second a collapsed one, the loop ends at the
        // third item.
        for (TreeItem treeItem : items) {
            if (result.hasCompositeSelected() && result.hasExpandedSelected() && result.hasCollapsedSelected()) {
                break;
            }
            if (treeItem.getData() instanceof CompositeField) {
                result.setCompositeSelected(true);
                if (treeItem.getExpanded()) {
                    result.setExpandedSelected(true);
                } else {
                    result.setCollapsedSelected(true);
                }
            }
        }

        return result;
    }

    /**
     * Expands each selected item one level, or all levels when recursive is set. Collapse is
     * always one level and ignores recursive. It works through the items' data so the viewer
     * manages the change.
     */
    public void expandOrCollapseSelected(boolean expanded, boolean recursive) {
        TreeItem[] items = tree.getSelection();

        if (items == null) {
            return;
        }

        for (int i = 0 ; i < items.length; i++) {
            if (expanded) {
                treeViewer.expandToLevel(items[i].getData(), recursive ? TreeViewer.ALL_LEVELS : 1);
            } else {
                treeViewer.collapseToLevel(items[i].getData(), 1);
            }
        }
    }

    public Tree getTree() {
        return tree;
    }

    public TreeViewer getTreeViewer() {
        return treeViewer;
    }

    public void addTreeFocusListener(FocusListener fl) {
        tree.addFocusListener(fl);
    }
    
    public Menu getPopupMenu() {
    	return popupMenu;
    }
    
    public void addPopupMenuListener(MenuListener listener) {
    	popupMenu.addMenuListener(listener);
    }

    /**
     * The keepExpansionState argument is stored as the content provider's show-fields setting,
     * which isFlatView reads back. Input is set to null first so the provider sees the old input
     * go away before the new one arrives. A visible collection is wrapped in a one-element list so
     * that it shows as a single root node.
     */
    public void reload(boolean keepExpansionState) {
        contentProvider.setShowFields(keepExpansionState);
        treeViewer.setInput(null);
        if (document != null && document.isVisible()) {
            List roots = new ArrayList();
            roots.add(document);
            treeViewer.setInput(roots);
        }
        else {
            treeViewer.setInput(document);
        }
    }

    public boolean isFlatView() {
    	return contentProvider.isShowFields();
    }

    /**
     * Uses the same root wrapping as reload. Then, if the auto-expand setting is on and the
     * collection holds at least one document, the first document is expanded. The argument must
     * not be null, since isVisible is called on it.
     */
    void setDocument(DocumentCollection document) {
        this.document = document;
        if (document.isVisible()) {
        	List roots = new ArrayList();
        	roots.add(document);
            treeViewer.setInput(roots);
        }
        else {
            treeViewer.setInput(document);
        }
        
        if (AppSettings.getInstance().isAutoExpandFirstDocument() && document.size() > 0) {
            treeViewer.setExpandedState(document.getFirstDocument(), true);
        }
    }

    /**
     * Releases the four fonts built in the constructor before the widget itself is disposed.
     */
    @Override
    public void dispose() {
        if (boldItalicFont != null) {
            boldItalicFont.dispose();
        }
        if (boldFont != null) {
            boldFont.dispose();
        }
        if (italicFont != null) {
            italicFont.dispose();
        }
        if (italicFontAlt != null) {
            italicFontAlt.dispose();
        }
        super.dispose();
    }
    
    /**
     * update repaints only this field's labels, while refreshItem also re-reads its children and
     * updates their labels.
     */
    public void updateItem(DocumentField field) {
    	treeViewer.update(field, null);
    }
    
    public void refreshItem(DocumentField field) {
    	treeViewer.refresh(field, true);
    }
    
    /**
     * Refreshes the whole collection first, so the document is present in the tree before it is
     * selected and revealed.
     */
    public void refreshAndSelect(Document2 doc) {
    	treeViewer.refresh(document, true);
    	if (doc != null) {
            StructuredSelection selection = new StructuredSelection(doc);
            treeViewer.setSelection(selection, true);
    	}
    }
    
    /**
     * A selection set from code raises no SWT selection event, so SelectionHandler does not fire
     * and the controller is told directly.
     */
    public void selectAll() {
        StructuredSelection selection = new StructuredSelection(document.getDocuments());
        treeViewer.setSelection(selection, true);
        controller.selectionChanged();
    }
    
    public void selectItem(DocumentField item) {
        StructuredSelection selection = new StructuredSelection(item);
        treeViewer.setSelection(selection, true);
        controller.selectionChanged();
    }
    
    /**
     * path holds fields whose names are looked up level by level starting from root. The walk
     * stops at the first missing name and selects the deepest field found: for root R and path [a,
     * b], where R has a but a has no b, the selection is R/a. A null path selects root alone.
     */
    public void selectPath(DocumentField root, List path) {
    	if (path == null) {
    		selectItem(root);
    	}
    	else {
    		DocumentField field = root;
    		List list = new ArrayList();
    		list.add(field);
    		for (DocumentField f : (List<DocumentField>)path) {
    			field = field.getField(f.getName());
    			if (field == null) {
    				break;
    			}
    			list.add(field);
    		}
            treeViewer.setSelection(new TreeSelection(new TreePath(list.toArray())), true);
    	}
    }
    
    /**
     * Swaps oldDoc for newDoc while keeping the user's place. If the selected field belongs to
     * oldDoc, its name path is replayed on newDoc, so a path [address, city] gives
     * newDoc/address/city, cut short at the first missing name. The path is captured first because
     * refreshAndSelect then selects newDoc.
     */
    public void replaceDocument(Document2 oldDoc, Document2 newDoc) {
    	TreePath selectionPath = null; 
    	DocumentField item = getSelectedElement();
        if (item != null && item.getDocument() == oldDoc) {
            List path = item.getPath();

            DocumentField field = newDoc;
            
            List list = new ArrayList();
            list.add(field); 
            
            for (String name : (List<String>)path) {
    			field = field.getField(name);
    			if (field == null) {
    				break;
    			}
    			list.add(field);
    		}
            selectionPath = new TreePath(list.toArray());
        }

    	treeViewer.setExpandedState(oldDoc, false);
        refreshAndSelect(newDoc);

    	// The saved path is selected and expanded. Without one, newDoc is only expanded and keeps
    	// the selection set by refreshAndSelect.
    	if (selectionPath != null) {
            TreeSelection selection = new TreeSelection(selectionPath);
            treeViewer.setSelection(selection, true);
            treeViewer.setExpandedState(selectionPath, true);
    	}
    	else {
            treeViewer.setExpandedState(newDoc, true);
    	}	
    }

    /**
     * Uses only the first selected item. Returns null for an empty selection or when that item
     * holds something other than a DocumentField.
     */
    public DocumentField getSelectedElement() {
        TreeItem[] selection = tree.getSelection();
        if (selection != null && selection.length >= 1) {
            if (!(selection[0].getData() instanceof DocumentField)) {
                return null;
            }
            return (DocumentField)selection[0].getData();
        }
        return null;
    }

    /**
     * Maps each selected field to its owning document, dropping nulls and duplicates. The
     * LinkedHashSet keeps first-seen order, so selecting two fields of A and then one of B returns
     * [A, B].
     */
    public List getSelectedDocuments() {
        Set docs = new LinkedHashSet();
        List result = new ArrayList();

        TreeItem[] selection = tree.getSelection();
        if (selection == null) return result;
        
        for (int i = 0; i < selection.length; i++) {
            if (selection[i].getData() instanceof DocumentField) {
                Document2 doc = ((DocumentField)selection[i].getData()).getDocument();
                if (doc != null && !docs.contains(doc)) {
                    docs.add(doc);
                }
            }
        }
        
        for (Document2 doc : (Set<Document2>)docs) {
            result.add(doc);
        }
        return result;
    }

    /**
     * Items whose data is not a DocumentField are skipped, so the result can be shorter than
     * getSelectionCount.
     */
    public List getSelectedElements() {
        List result = new ArrayList();

        TreeItem[] selection = tree.getSelection();
        if (selection == null) return result;
        
        for (int i = 0; i < selection.length; i++) {
            if (selection[i].getData() instanceof DocumentField) {
                result.add((DocumentField)selection[i].getData());
            }
        }
        
        return result;
    }


    public int getSelectionCount() {
        return tree.getSelectionCount();
    }

    /**
     * Becomes false once either this composite or its tree is disposed; check it before using the
     * view after asynchronous work.
     */
    public boolean isReady() {
        return !SwtUtils.isDisposed(this) && !SwtUtils.isDisposed(tree);
    }
    
    /**
     * Edits go through the controller; the view does not change the field itself.
     */
    public void setFieldValue(DocumentField field, FieldType type, Object value) {
    	controller.setFieldValue(field, type, value);
    }

    public void renameElement(DocumentField field, String newName) {
        controller.renameField(field, newName);
    }

    public DocumentCollection getDocument() {
        return document;
    }

    public TreeViewerColumn getKeyColumn() {
        return keyColumn;
    }

    public TreeViewerColumn getValueColumn() {
        return valueColumn;
    }

    public TreeViewerColumn getTypeColumn() {
        return typeColumn;
    }

    public KeyListener getKeyListener() {
        return keyListener;
    }

    public boolean isAutoExpand() {
        return autoExpand;
    }

    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
    }

    /**
     * Supplies the list for the drag source set up in the constructor; by default this is the
     * selected elements.
     */
    public List getDragItems() {
        return getSelectedElements();
    }
}
