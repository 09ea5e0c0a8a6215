/*
 * Records the state of the operation-type items, slow-ops item and both combos at construction,
 * and restore writes it back. FilterToggleListener creates one before resetting the filters and
 * restores it when they are re-enabled. The combos are stored as text, where an empty string means
 * the first entry or no selection.
 */
package t3.eldanex.currentops;

public class SelectionSnapshot {
	final CurrentOpsPanel panel;
	public final boolean savedNone;
	public final boolean savedUpdate;
	public final boolean savedInsert;
	public final boolean savedQuery;
	public final boolean savedGetmore;
	public final boolean savedRemove;
	public final boolean savedKillCursors;
	public final boolean savedSlowOps;
	public final String savedDatabase;
	public final String savedFilter;

	/**
	 * Every value is read once here and is final, so a snapshot never follows later widget
	 * changes.
	 */
	public SelectionSnapshot(CurrentOpsPanel paramCurrentOpsPanel) {
		this.panel = paramCurrentOpsPanel;
		this.savedNone = panel.typeNoneItem.getSelection();
		this.savedUpdate = panel.typeUpdateItem.getSelection();
		this.savedInsert = panel.typeInsertItem.getSelection();
		this.savedQuery = panel.typeQueryItem.getSelection();
		this.savedGetmore = panel.typeGetmoreItem.getSelection();
		this.savedRemove = panel.typeRemoveItem.getSelection();
		this.savedKillCursors = panel.typeKillCursorsItem.getSelection();
		this.savedSlowOps = panel.slowOpsItem.getSelection();
		// Index 0 and -1 both map to an empty string, which restore treats as no saved database.
		this.savedDatabase = (panel.databaseCombo.getSelectionIndex() > 0) ? panel.databaseCombo
				.getText() : "";
		this.savedFilter = (panel.collectionCombo.getSelectionIndex() > 0) ? panel.collectionCombo
				.getText() : "";
	}

	public void restore() {
		this.panel.typeNoneItem.setSelection(this.savedNone);
		this.panel.typeUpdateItem.setSelection(this.savedUpdate);
		this.panel.typeInsertItem.setSelection(this.savedInsert);
		this.panel.typeQueryItem.setSelection(this.savedQuery);
		this.panel.typeGetmoreItem.setSelection(this.savedGetmore);
		this.panel.typeRemoveItem.setSelection(this.savedRemove);
		this.panel.typeKillCursorsItem.setSelection(this.savedKillCursors);
		this.panel.slowOpsItem.setSelection(this.savedSlowOps);
		// An empty saved database keeps the panel's current database rather than blanking it.
		this.panel.database = this.savedDatabase.isEmpty() ? this.panel.database : this.savedDatabase;
		// Unlike the database, the collection is written back even when empty.
		this.panel.collection = this.savedFilter;
		// no saved database gives index -1, which selects the first (empty) entry
		this.panel.databaseCombo.select(
				panel.getConnection().getDatabaseNames()
						.indexOf(this.savedDatabase) + 1);
		// loadCollections runs last, after database, collection and the combo index are all set.
		this.panel.loadCollections();
	}
}
