/*
 * Keeps the selection state as named boolean flags in one string-keyed map: each enable and set
 * method writes one key, and each can, has and is query reads one or more keys through any or
 * editable. A query is true when at least one of its keys is true, and a key never written falls
 * back to the constructor default. editable also requires the ReadOnly key to be false, and that
 * key falls back to false whatever the default. Some keys have more than one writer, so the last
 * call among them wins. The embedded-fields mode and the toggle target are separate nullable slots
 * handed out as Optionals.
 */
package app.utils.docsview;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * The state of the current selection in a result view, from which its menus and shortcut keys
 * decide which actions are enabled. Each view sets the flags it knows; an action is enabled when
 * any flag it rests on is set, and a flag never set takes the default given at construction.
 * Actions that change data are off in a read-only view.
 */
public class ColumnOptions {

    private final Object source;
    /**
     * Value that any uses for a key never put into flags; ReadOnly and DeleteDocument are looked
     * up with their own fallback instead, so this does not reach them.
     */
    private final boolean defaults;
    /**
     * Keys are the literal names used in the setters and queries, so a name that differs between a
     * setter and a query reads the default instead of failing.
     */
    private final Map<String, Boolean> flags = new HashMap<>();
    /**
     * Null means the selected column has no embedded-fields action.
     */
    private DocsViewAction embeddedFieldsMode;
    private Object toggleTarget;

    /**
     * With this constructor every unwritten flag reads false, so each action stays off until the
     * view turns it on.
     */
    public ColumnOptions(Object source) {
        this.source = source;
        this.defaults = false;
    }

    /**
     * With true, every unwritten flag counts as set, so all any queries pass; for example new
     * ColumnOptions(true) and then setReadOnly(true) gives canCopyField true and canEdit false.
     */
    public ColumnOptions(boolean defaults) {
        this.source = null;
        this.defaults = defaults;
    }

    /**
     * Returns on the first true key and gives false when no names are passed. An explicit false
     * stops a key from falling back, but other keys still can: with a true default,
     * setCopyEnabled(false) alone leaves canCopyValue true while CopyValue is unwritten.
     */
    private boolean any(String... names) {
        for (String name : names) {
            if (flags.getOrDefault(name, defaults)) {
                return true;
            }
        }
        return false;
    }

    /**
     * ReadOnly is checked first and falls back to false, so once it is set it overrides every key
     * passed here, even under a true default.
     */
    private boolean editable(String... names) {
        return !flags.getOrDefault("ReadOnly", false) && any(names);
    }

    /**
     * Whether the selected column shows or hides its embedded fields; empty when it has none.
     */
    public Optional<DocsViewAction> getEmbeddedFieldsMode() {
        return Optional.ofNullable(embeddedFieldsMode);
    }

    /**
     * Passing null clears the mode, and getEmbeddedFieldsMode then returns empty.
     */
    public void setEmbeddedFieldsMode(DocsViewAction mode) {
        embeddedFieldsMode = mode;
    }

    /**
     * The column whose state Ctrl+Space toggles; empty when nothing can be toggled.
     */
    public Optional<Object> getToggleTarget() {
        return Optional.ofNullable(toggleTarget);
    }

    public void setToggleTarget(Object target) {
        toggleTarget = target;
    }

    public boolean canAddColumn() {
        return any("AddColumn");
    }

    public boolean canAddElement() {
        return any("AddElement");
    }

    public boolean canAddFieldValue() {
        // The field-specific AddField flag or the general FieldActions flag is enough, unless the
        // view is read-only.
        return editable("AddField", "FieldActions");
    }

    public boolean canChangeView() {
        // Items or content in the view are enough to enable this, even without a ChangeView flag.
        return editable("ChangeView", "HasItems", "HasContent");
    }

    public boolean canClearFilter() {
        return any("Clear");
    }

    public boolean canCollapse() {
        // An expanded node in the selection is enough; the view need not set Collapse itself.
        return any("Collapse", "CollapseAll", "Expanded");
    }

    public boolean canCollapseAllNodes() {
        return any("CollapseAll", "HasItems");
    }

    /**
     * Each From-source query also accepts the matching paired copy toward the target, and each
     * From-target query the paired copy toward the source; the other From queries below follow the
     * same pairing.
     */
    public boolean canCopyAdditionalFromSource() {
        return any("CopyAdditionalFromSource", "CopyPairedElementsToTarget");
    }

    public boolean canCopyAdditionalFromTarget() {
        return any("CopyAdditionalFromTarget", "CopyPairedElementsToSource");
    }

    public boolean canCopyAdditionalToSource() {
        // enableCopyElementsToSource(true) turns on both this and canCopyElementsToSource, because
        // this query reads that key too.
        return any("CopyAdditionalToSource", "CopyElementsToSource");
    }

    public boolean canCopyAdditionalToTarget() {
        return any("CopyAdditionalToTarget", "CopyElementsToTarget");
    }

    public boolean canCopyDocumentFromSource() {
        return any("CopyDocumentFromSource", "CopyPairedDocumentToTarget");
    }

    public boolean canCopyDocumentFromTarget() {
        return any("CopyDocumentFromTarget", "CopyPairedDocumentToSource");
    }

    public boolean canCopyDocumentToSource() {
        return any("CopyDocumentToSource");
    }

    public boolean canCopyDocumentToTarget() {
        return any("CopyDocumentToTarget");
    }

    /** Del on one selected row removes it; on several, Remove Selected Items takes over. */
    public boolean canCopyDocuments() {
        // Under a true default an unwritten Multiple counts as set, so this stays false until
        // setMultipleSelected(false) is called.
        return !any("Multiple") && any("CopyDocument");
    }

    public boolean canCopyElementsToSource() {
        return any("CopyElementsToSource");
    }

    public boolean canCopyElementsToTarget() {
        return any("CopyElementsToTarget");
    }

    public boolean canCopyField() {
        return any("Copy", "FieldActions");
    }

    public boolean canCopyFieldFromSource() {
        return any("CopyFieldFromSource", "CopyPairedFieldToTarget");
    }

    public boolean canCopyFieldFromTarget() {
        return any("CopyFieldFromTarget", "CopyPairedFieldToSource");
    }

    public boolean canCopyFieldToSource() {
        return any("CopyFieldToSource");
    }

    public boolean canCopyFieldToTarget() {
        return any("CopyFieldToTarget");
    }

    public boolean canCopyItems() {
        // Any of three flags enables copying items: bulk actions, document copy or multi-document
        // actions.
        return any("BulkActions", "CopyDocument", "MultiDocumentActions");
    }

    public boolean canCopyPairedDocumentToSource() {
        return any("CopyPairedDocumentToSource");
    }

    public boolean canCopyPairedDocumentToTarget() {
        return any("CopyPairedDocumentToTarget");
    }

    public boolean canCopyPairedElementsToSource() {
        return any("CopyPairedElementsToSource");
    }

    public boolean canCopyPairedElementsToTarget() {
        return any("CopyPairedElementsToTarget");
    }

    public boolean canCopyPairedFieldToSource() {
        return any("CopyPairedFieldToSource");
    }

    public boolean canCopyPairedFieldToTarget() {
        return any("CopyPairedFieldToTarget");
    }

    public boolean canCopySelectedToSource() {
        // Reads the same single key as canCopySelectionToSource, so the two always agree; likewise
        // the two ToTarget queries below.
        return any("CopySelectionToSource");
    }

    public boolean canCopySelectedToTarget() {
        return any("CopySelectionToTarget");
    }

    public boolean canCopySelection() {
        // Follows the same Multiple rule as canCopyDocuments: a multiple selection, or an
        // unwritten Multiple under a true default, turns it off.
        return !any("Multiple") && any("Copy");
    }

    public boolean canCopySelectionToSource() {
        return any("CopySelectionToSource");
    }

    public boolean canCopySelectionToTarget() {
        return any("CopySelectionToTarget");
    }

    public boolean canCopyValue() {
        return any("Copy", "CopyValue");
    }

    public boolean canCopyValues() {
        return !any("Multiple") && any("CopyValues");
    }

    public boolean canCut() {
        // Unlike canCutSelection, this goes through editable, so a read-only view disables it.
        return editable("Cut", "Remove");
    }

    public boolean canCutSelection() {
        // Reads through any, so ReadOnly does not affect it; a single selection or a selected
        // field enables it.
        return any("Remove", "Field", "Single", "EditDocument");
    }

    /** A document, or a field at its top level, is selected and the view did not turn deletion off. */
    public boolean canDeleteDocument() {
        // DeleteDocument falls back to true whatever the constructor default, so only an explicit
        // enableDeleteDocument(false) can block deletion here.
        return editable("DocumentLevel", "TopLevelField") && flags.getOrDefault("DeleteDocument", true);
    }

    public boolean canDuplicate() {
        return editable("Duplicate");
    }

    public boolean canDuplicateSelection() {
        // Any one of five flags enables it, including just having items or content, unless the
        // view is read-only.
        return editable("Duplicate", "DocumentLevel", "Any", "HasItems", "HasContent");
    }

    public boolean canEdit() {
        return editable("Edit", "EditDocument");
    }

    public boolean canEditDocument() {
        // A single selection or a selected field is enough to offer document editing when the view
        // is not read-only.
        return editable("EditDocument", "Field", "Single");
    }

    public boolean canEditElement() {
        // Selecting an array element alone enables element editing, without the EditElement flag.
        return editable("EditElement", "ArrayElement");
    }

    public boolean canEditField() {
        return editable("Edit", "FieldActions");
    }

    public boolean canEditSelectedValue() {
        // Reads the same key as canEditValue, so the two always agree; enableEditValue and
        // enableSetNull both write it.
        return editable("EditValue");
    }

    public boolean canEditValue() {
        return editable("EditValue");
    }

    public boolean canExpand() {
        return any("Expand", "ExpandAll", "Collapsed");
    }

    public boolean canExpandAllNodes() {
        return any("ExpandAll", "HasItems");
    }

    public boolean canExpandNodes() {
        return any("Expand", "Composite");
    }

    public boolean canExpandRecursively() {
        return any("Composite", "ExpandAll");
    }

    public boolean canFollowReference() {
        return any("Reference");
    }

    public boolean canHideLoading() {
        // A document-level selection or the RemoveDocument flag enables this as well as
        // HideLoading itself.
        return editable("HideLoading", "DocumentLevel", "RemoveDocument");
    }

    public boolean canInsert() {
        return editable("Insert", "InsertDocument");
    }

    public boolean canInsertDocument() {
        return editable("InsertDocument", "Any", "HasItems", "HasContent");
    }

    public boolean canInsertField() {
        return editable("InsertField");
    }

    public boolean canInsertItem() {
        return editable("InsertItem", "Edit");
    }

    public boolean canInsertValue() {
        return editable("InsertValue");
    }

    public boolean canOpenQueryBuilder() {
        return any("OpenQueryBuilder");
    }

    public boolean canOpenSelection() {
        // Reads through any, so opening stays available in a read-only view.
        return any("View", "Single");
    }

    public boolean canPaste() {
        return editable("Paste", "Any", "HasItems", "HasContent");
    }

    public boolean canPasteSelection() {
        // A multiple selection alone enables this unless the view is read-only.
        return editable("Paste", "Multiple");
    }

    public boolean canRefresh() {
        // Reads through any, so refresh stays available in a read-only view once anything is
        // selected or shown.
        return any("Refresh", "Any", "HasItems", "HasContent");
    }

    public boolean canRefreshAll() {
        return any("RefreshAll");
    }

    public boolean canRefreshDifference() {
        return any("RefreshDifference");
    }

    public boolean canRefreshDocument() {
        return any("RefreshDocument", "DocumentLevel");
    }

    public boolean canRefreshLayout() {
        return any("RefreshLayout");
    }

    public boolean canReload() {
        return any("Reload", "LoadAll");
    }

    public boolean canReloadData() {
        // The editable counterpart of canReload: the same two keys plus three selection keys, and
        // off in a read-only view.
        return editable("Reload", "LoadAll", "Field", "Single", "EditDocument");
    }

    public boolean canRemove() {
        return editable("Remove", "RemoveDocument");
    }

    public boolean canRemoveDocument() {
        return editable("RemoveDocument", "DocumentLevel");
    }

    public boolean canRemoveElement() {
        // Any of the three element-removal flags enables it, so turning on only the first- or
        // last-element removal is enough.
        return editable("RemoveElement", "RemoveFirstElement", "RemoveLastElement");
    }

    public boolean canRemoveField() {
        return editable("RemoveField", "Remove");
    }

    public boolean canRenameField() {
        return editable("Rename", "RenameField");
    }

    public boolean canRevealSelection() {
        return any("RevealSelection");
    }

    public boolean canSelectAll() {
        return any("SelectAll", "HasItems");
    }

    public boolean canShowLoading() {
        return editable("ShowLoading", "Any", "HasItems", "HasContent");
    }

    public boolean canStepIntoCell() {
        return any("StepIntoCell");
    }

    public boolean canStepIntoColumn() {
        return any("StepIntoColumn");
    }

    public boolean canStepOut() {
        return any("StepOut");
    }

    public boolean canUseDialogs() {
        return editable("UseDialogs", "HasItems", "HasContent");
    }

    /** A binary field of subtype 0 or 2 (the empty-value flag) can be saved to and loaded from a file. */
    public boolean canUseFiles() {
        // EmptyValue is written by setEmptyValueSelected.
        return any("UseFiles", "EmptyValue");
    }

    public boolean canView() {
        return any("View", "ViewDocument");
    }

    public boolean canViewDocument() {
        // Reads through any, so the edit-document flag still enables viewing in a read-only view.
        return any("ViewDocument", "Field", "Single", "EditDocument");
    }

    public boolean hasCollapsedSelected() {
        return any("Collapsed");
    }

    public boolean hasCompositeSelected() {
        return any("Composite");
    }

    public boolean hasExpandedSelected() {
        return any("Expanded");
    }

    public boolean hasMultipleSelection() {
        return any("Multiple");
    }

    public boolean hasSelectedItems() {
        // True for a multiple selection or when multi-document actions are enabled.
        return any("Multiple", "MultiDocumentActions");
    }

    public boolean hasSingleSelection() {
        return any("Single");
    }

    public boolean isArrayElement() {
        return any("ArrayElement");
    }

    public boolean isDocumentSelection() {
        return any("DocumentLevel");
    }

    /** Export is offered once the view shows results. */
    public boolean isExportEnabled() {
        return any("Export", "HasItems", "HasContent");
    }

    public boolean isFieldSelection() {
        return any("Field");
    }

    public boolean isImportEnabled() {
        return any("Import");
    }

    public boolean isMultiSelection() {
        return any("Multiple");
    }

    public boolean isRefreshEnabled() {
        return any("Refresh");
    }

    public boolean isSingleDocument() {
        // A single selection of any kind also counts as a single document here.
        return any("SingleDocument", "Single");
    }

    public boolean isSingleSelection() {
        return any("Single");
    }

    public void enableAddColumn(boolean on) {
        flags.put("AddColumn", on);
    }

    public void enableAddElement(boolean on) {
        flags.put("AddElement", on);
    }

    public void enableAddField(boolean on) {
        flags.put("AddField", on);
    }

    public void enableClear(boolean on) {
        flags.put("Clear", on);
    }

    public void enableCopyDocumentToSource(boolean on) {
        flags.put("CopyDocumentToSource", on);
    }

    public void enableCopyDocumentToTarget(boolean on) {
        flags.put("CopyDocumentToTarget", on);
    }

    public void enableCopyElementsToSource(boolean on) {
        flags.put("CopyElementsToSource", on);
    }

    public void enableCopyElementsToTarget(boolean on) {
        flags.put("CopyElementsToTarget", on);
    }

    public void enableCopyFieldToSource(boolean on) {
        flags.put("CopyFieldToSource", on);
    }

    public void enableCopyFieldToTarget(boolean on) {
        flags.put("CopyFieldToTarget", on);
    }

    public void enableCopyPairedDocumentToSource(boolean on) {
        flags.put("CopyPairedDocumentToSource", on);
    }

    public void enableCopyPairedDocumentToTarget(boolean on) {
        flags.put("CopyPairedDocumentToTarget", on);
    }

    public void enableCopyPairedElementsToSource(boolean on) {
        flags.put("CopyPairedElementsToSource", on);
    }

    public void enableCopyPairedElementsToTarget(boolean on) {
        flags.put("CopyPairedElementsToTarget", on);
    }

    public void enableCopyPairedFieldToSource(boolean on) {
        flags.put("CopyPairedFieldToSource", on);
    }

    public void enableCopyPairedFieldToTarget(boolean on) {
        flags.put("CopyPairedFieldToTarget", on);
    }

    public void enableCopySelectionToSource(boolean on) {
        flags.put("CopySelectionToSource", on);
    }

    public void enableCopySelectionToTarget(boolean on) {
        flags.put("CopySelectionToTarget", on);
    }

    public void enableDeleteDocument(boolean on) {
        // Only an explicit false changes canDeleteDocument, because this key falls back to true.
        flags.put("DeleteDocument", on);
    }

    public void enableDuplicate(boolean on) {
        flags.put("Duplicate", on);
    }

    public void enableEditAsJson(boolean on) {
        // Writes the same EditDocument key as enableEditDocument and setEditDocumentEnabled, so
        // whichever of the three is called last decides.
        flags.put("EditDocument", on);
    }

    public void enableEditDocument(boolean on) {
        flags.put("EditDocument", on);
    }

    public void enableEditValue(boolean on) {
        flags.put("EditValue", on);
    }

    public void enableInsertDocument(boolean on) {
        flags.put("InsertDocument", on);
    }

    public void enableInsertField(boolean on) {
        flags.put("InsertField", on);
    }

    public void enableInsertValue(boolean on) {
        flags.put("InsertValue", on);
    }

    public void enablePaste(boolean on) {
        flags.put("Paste", on);
    }

    public void enableRemoveElement(boolean on) {
        flags.put("RemoveElement", on);
    }

    public void enableRemoveField(boolean on) {
        flags.put("RemoveField", on);
    }

    public void enableRemoveFirstElement(boolean on) {
        flags.put("RemoveFirstElement", on);
    }

    public void enableRemoveLastElement(boolean on) {
        flags.put("RemoveLastElement", on);
    }

    public void enableRenameField(boolean on) {
        flags.put("RenameField", on);
    }

    public void enableRevealSelection(boolean on) {
        flags.put("RevealSelection", on);
    }

    public void enableSetNull(boolean on) {
        // Shares the EditValue key with enableEditValue, so whichever of the two is called last
        // decides canEditValue and canEditSelectedValue.
        flags.put("EditValue", on);
    }

    public void enableStepIntoCell(boolean on) {
        flags.put("StepIntoCell", on);
    }

    public void enableStepIntoColumn(boolean on) {
        flags.put("StepIntoColumn", on);
    }

    public void enableStepOut(boolean on) {
        flags.put("StepOut", on);
    }

    public void setAnySelected(boolean on) {
        // Any feeds five queries: canDuplicateSelection, canInsertDocument, canPaste, canRefresh
        // and canShowLoading.
        flags.put("Any", on);
    }

    public void setArrayElementSelected(boolean on) {
        flags.put("ArrayElement", on);
    }

    public void setArraySelected(boolean on) {
        flags.put("Array", on);
    }

    public void setBulkActionsEnabled(boolean on) {
        flags.put("BulkActions", on);
    }

    public void setCollapseAllEnabled(boolean on) {
        flags.put("CollapseAll", on);
    }

    public void setCollapsedSelected(boolean on) {
        flags.put("Collapsed", on);
    }

    public void setCompositeSelected(boolean on) {
        flags.put("Composite", on);
    }

    public void setCopyDocumentEnabled(boolean on) {
        flags.put("CopyDocument", on);
    }

    public void setCopyEnabled(boolean on) {
        flags.put("Copy", on);
    }

    public void setDocumentLevelSelected(boolean on) {
        flags.put("DocumentLevel", on);
    }

    public void setEditDocumentEnabled(boolean on) {
        flags.put("EditDocument", on);
    }

    public void setEditEnabled(boolean on) {
        flags.put("Edit", on);
    }

    public void setEmptyValueSelected(boolean on) {
        flags.put("EmptyValue", on);
    }

    public void setExpandAllEnabled(boolean on) {
        flags.put("ExpandAll", on);
    }

    public void setExpandedSelected(boolean on) {
        flags.put("Expanded", on);
    }

    public void setFieldActionsEnabled(boolean on) {
        flags.put("FieldActions", on);
    }

    public void setFieldSelected(boolean on) {
        flags.put("Field", on);
    }

    public void setHasContent(boolean on) {
        flags.put("HasContent", on);
    }

    public void setHasItems(boolean on) {
        // HasItems is read by about a dozen queries, from canSelectAll to isExportEnabled, so
        // setting it enables much of the menu at once.
        flags.put("HasItems", on);
    }

    public void setKeyOrderAllowed(boolean on) {
        flags.put("KeyOrder", on);
    }

    public void setLoadAllEnabled(boolean on) {
        flags.put("LoadAll", on);
    }

    public void setMultiDocumentActionsEnabled(boolean on) {
        flags.put("MultiDocumentActions", on);
    }

    public void setMultipleSelected(boolean on) {
        // Setting this turns on canPasteSelection and hasSelectedItems, and turns off
        // canCopyDocuments, canCopySelection and canCopyValues.
        flags.put("Multiple", on);
    }

    public void setNonArraySelected(boolean on) {
        flags.put("NonArray", on);
    }

    public void setReadOnly(boolean on) {
        // Only the editable queries read this key; the queries that go through any ignore it.
        flags.put("ReadOnly", on);
    }

    public void setReferenceSelected(boolean on) {
        flags.put("Reference", on);
    }

    public void setRemoveDocumentEnabled(boolean on) {
        flags.put("RemoveDocument", on);
    }

    public void setRemoveEnabled(boolean on) {
        flags.put("Remove", on);
    }

    public void setRenameEnabled(boolean on) {
        flags.put("Rename", on);
    }

    public void setSingleSelected(boolean on) {
        // Single is read by eight queries, among them canCutSelection, canEditDocument,
        // canOpenSelection, canReloadData and canViewDocument.
        flags.put("Single", on);
    }

    public void setTopLevelFieldSelected(boolean on) {
        flags.put("TopLevelField", on);
    }

    public void setViewAsTreeEnabled(boolean on) {
        flags.put("ViewAsTree", on);
    }
}
