/*
 * Searches and flattens SWT tree items. Every walk uses an ArrayDeque as a stack filled by
 * pushAllReversed, so the first child is popped first; this visits items depth-first in the order
 * they appear on screen, collapsed branches included. The generic finders match on item data,
 * while the rest test the type of that data (Document2 ids, DocumentField path prefixes and sync
 * states, CompositeField expansion) or walk fixed levels of navigator nodes. Each search returns
 * the first match in that order, or null when there is none.
 */
package app.utils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.viewers.ViewerRow;
import org.eclipse.swt.widgets.TreeItem;

import app.utils.document.CompositeField;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.SyncState;
import t3.utils.navigator.SystemNode;
import t3.utils.navigator.CollectionNode;
import t3.utils.navigator.CollectionsNode;
import t3.utils.navigator.ConnectionNode;
import t3.utils.navigator.DatabaseNode;

public class TreeItemUtils {
	/**
	 * Delegates to findItemByData, so it shares that method's depth-first, first-match,
	 * null-when-absent behaviour.
	 */
	public static TreeItem findItem(TreeItem[] items, Object data) {
		return findItemByData(items, data);
	}

	/**
	 * All items of the trees below the given roots, in display order.
	 */
	public static List<TreeItem> flattenItems(TreeItem[] items) {
		List<TreeItem> result = new ArrayList<TreeItem>();
		Deque<TreeItem> elements = new ArrayDeque<TreeItem>();
		// Roots are pushed in reverse so the first root is popped first. For example, roots A and
		// B, where A has a child A1, yield A, A1, B.
		pushAllReversed(items, elements);
		while (!elements.isEmpty()) {
			TreeItem currentItem = elements.pop();
			result.add(currentItem);
			// Children go on top of the stack above the remaining siblings, so an item's whole
			// subtree is finished before its next sibling is visited.
			pushAllReversed(currentItem.getItems(), elements);
		}
		return result;
	}

	/**
	 * Every item below the given roots, keyed by its data.
	 */
	public static Map<Object, TreeItem> mapItemsByData(TreeItem[] items) {
		Map<Object, TreeItem> result = new HashMap<Object, TreeItem>();
		for (TreeItem item : flattenItems(items)) {
			// Items holding equal data overwrite each other, so the later one in display order
			// wins; items with null data share the null key.
			result.put(item.getData(), item);
		}
		return result;
	}

	public static TreeItem findItemByData(TreeItem[] items, Object data) {
		Deque<TreeItem> elements = new ArrayDeque<TreeItem>();
		pushAllReversed(items, elements);

		while (!elements.isEmpty()) {
			TreeItem currentItem = elements.pop();
			// Uses Objects.equals, so a null data argument matches the first item whose data is
			// null.
			if (Objects.equals(currentItem.getData(), data)) {
				return currentItem;
			}
			pushAllReversed(currentItem.getItems(), elements);
		}
		return null;
	}

	/**
	 * Pushing from last to first leaves items[0] on top of the stack; an empty array pushes
	 * nothing, and the array must not be null.
	 */
	private static void pushAllReversed(TreeItem[] items, Deque<TreeItem> deque) {
		for (int i = items.length - 1; i >= 0; i--) {
			deque.push(items[i]);
		}
	}

	public static TreeItem findItemByKey(TreeItem[] items, Object key) {
		// Null roots or a null key give null at once. Only items holding a Document2 can match,
		// compared by its id value; all other items are only descended into.
		if (items == null || key == null)
			return null;

		Deque<TreeItem> elements = new ArrayDeque<TreeItem>();
		pushAllReversed(items, elements);

		while (!elements.isEmpty()) {
			TreeItem currentItem = elements.pop();
			Object data = currentItem.getData();
			if (data instanceof Document2) {
				Document2 doc = (Document2) data;
				if (Objects.equals(doc.getIdValue(), key)) {
					return currentItem;
				}
			}
			pushAllReversed(currentItem.getItems(), elements);
		}
		return null;
	}

	public static TreeItem findChildItemByName(TreeItem[] items, Object key, String name) {
		if (items == null || key == null || name == null)
			return null;
		// The parent is found first by document id, and the search for the name is then limited to
		// that parent's subtree.
		TreeItem parentItem = findItemByKey(items, key);
		if (parentItem == null)
			return null;
		Deque<TreeItem> elements = new ArrayDeque<TreeItem>();
		// The parent itself is pushed, so it is tested too when its data is a DocumentField.
		elements.push(parentItem);

		while (!elements.isEmpty()) {
			TreeItem currentItem = elements.pop();
			Object data = currentItem.getData();
			if (data instanceof DocumentField) {
				DocumentField field = (DocumentField) data;
				if (Objects.equals(field.getPathPrefix(), name)) {
					return currentItem;
				}
			}
			pushAllReversed(currentItem.getItems(), elements);
		}
		return null;
	}

	/**
	 * Looks only at the root items and their direct children: first a root whose ConnectionNode
	 * has a connection id equal to connectionUuid, then a DatabaseNode child of that root whose
	 * name equals collectionName.
	 */
	public static TreeItem findCollectionItem(TreeItem[] items, UUID connectionUuid, String collectionName) {
		for (TreeItem nodeItem : items) {
			if (nodeItem.getData() instanceof ConnectionNode) {
				ConnectionNode connNode = (ConnectionNode) nodeItem.getData();
				if (Objects.equals(connNode.getConnection().getConnectionInfo().getId(), connectionUuid)) {
					for (TreeItem dbNodeItem : nodeItem.getItems()) {
						if (dbNodeItem.getData() instanceof DatabaseNode) {
							DatabaseNode dbNode = (DatabaseNode) dbNodeItem.getData();
							if (Objects.equals(dbNode.getName(), collectionName)) {
								return dbNodeItem;
							}
						}
					}
					// Once the matching connection has been scanned without a hit, later roots are
					// not tried, even if another root has the same id.
					break;
				}
			}
		}
		return null;
	}

	/**
	 * Walks four fixed levels: a connection matched by id, a database matched by name, its
	 * collections or system group, and finally a collection matched by name.
	 */
	public static TreeItem findDocumentItem(TreeItem[] items, UUID connectionUuid, String db, String collectionName) {
		for (TreeItem connItem : items) {
			if (connItem.getData() instanceof ConnectionNode) {
				ConnectionNode connNode = (ConnectionNode) connItem.getData();
				if (Objects.equals(connNode.getConnection().getConnectionInfo().getId(), connectionUuid)) {
					for (TreeItem dbItem : connItem.getItems()) {
						if (dbItem.getData() instanceof DatabaseNode) {
							DatabaseNode dbNode = (DatabaseNode) dbItem.getData();
							if (Objects.equals(dbNode.getName(), db)) {
								for (TreeItem collectionsOrSystemItem : dbItem.getItems()) {
									// A collection may sit under either a CollectionsNode or a
									// SystemNode, so both kinds of group are searched, in child
									// order.
									if (collectionsOrSystemItem.getData() instanceof CollectionsNode
											|| collectionsOrSystemItem.getData() instanceof SystemNode) {
										for (TreeItem collectionItem : collectionsOrSystemItem.getItems()) {
											if (collectionItem.getData() instanceof CollectionNode) {
												CollectionNode collectionNode = (CollectionNode) collectionItem.getData();
												if (Objects.equals(collectionNode.getName(), collectionName))
													return collectionItem;
											}
										}
									}
								}
								// After the matching database has been scanned without a hit, the
								// remaining databases and connections are skipped and null is
								// returned.
								break;
							}
						}
					}
					break;
				}
			}
		}
		return null;
	}

	@Deprecated
	public static int getRowIndex(ViewerCell cell) {
		int index = -1;
		ViewerRow row = cell.getViewerRow();
		while (row != null) {
			index++;
			row = row.getNeighbor(ViewerCell.ABOVE, false);
		}
		return index;
	}

	public static List<CompositeField> getExpandedEntries(TreeItem[] rootTreeItems) {
		Deque<TreeItem> elements = new ArrayDeque<TreeItem>();
		pushAllReversed(rootTreeItems, elements);

		List<CompositeField> arrayOrObjectList = new ArrayList<CompositeField>();
		while (!elements.isEmpty()) {
			TreeItem currentItem = elements.pop();
			// Collapsed items are still descended into, so an expanded CompositeField under a
			// collapsed parent is reported too.
			if (currentItem.getExpanded() && currentItem.getData() instanceof CompositeField) {
				arrayOrObjectList.add((CompositeField) currentItem.getData());
			}
			pushAllReversed(currentItem.getItems(), elements);
		}
		return arrayOrObjectList;
	}

	public static List<TreeItem> getNonIdenticalItems(TreeItem[] rootTreeItems) {
		Deque<TreeItem> elements = new ArrayDeque<TreeItem>();
		pushAllReversed(rootTreeItems, elements);

		List<TreeItem> nonIdenticalItems = new ArrayList<TreeItem>();
		while (!elements.isEmpty()) {
			TreeItem currentItem = elements.pop();
			// Keeps DocumentField items whose sync state is set and differs from IDENTICAL; items
			// whose state is null are left out.
			if (currentItem.getData() instanceof DocumentField
					&& ((DocumentField) currentItem.getData()).getSyncState() != null
					&& !SyncState.IDENTICAL.equals(((DocumentField) currentItem.getData()).getSyncState())) {
				nonIdenticalItems.add(currentItem);
			}
			pushAllReversed(currentItem.getItems(), elements);
		}
		return nonIdenticalItems;
	}

	public static Map<DocumentField, TreeItem> mapNonIdenticalItems(TreeItem[] rootTreeItems) {
		Deque<TreeItem> elements = new ArrayDeque<TreeItem>();
		pushAllReversed(rootTreeItems, elements);

		Map<DocumentField, TreeItem> leftToRightMap = new HashMap<DocumentField, TreeItem>();
		while (!elements.isEmpty()) {
			TreeItem currentItem = elements.pop();
			if (currentItem.getData() instanceof DocumentField
					&& ((DocumentField) currentItem.getData()).getSyncState() != null
					&& !SyncState.IDENTICAL.equals(((DocumentField) currentItem.getData()).getSyncState())) {
				// Keyed by the field itself; if two items hold equal fields, the later one in
				// display order replaces the earlier one.
				leftToRightMap.put((DocumentField) currentItem.getData(), currentItem);
			}
			pushAllReversed(currentItem.getItems(), elements);
		}
		return leftToRightMap;
	}
}
