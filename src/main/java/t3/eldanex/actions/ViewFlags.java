/*
 * Public, mutable set of boolean flags that all start false, since Java defaults booleans to false
 * and no constructor sets them. Callers set the action flags for the current view, the menu flags
 * under the existing comment and the selection-state flags, then read the fields directly.
 * toSettings builds a separate FlagSet and reads none of these fields, so changing a flag here has
 * no effect on what it returns.
 */
package t3.eldanex.actions;

public class ViewFlags {
    public boolean add;
    public boolean addIndex;
    public boolean addView;
    public boolean aggregation;
    public boolean analyzeSchema;
    public boolean clear;
    public boolean collectionStats;
    public boolean compare;
    public boolean copy;
    public boolean currentOperations;
    public boolean databaseStats;
    public boolean drop;
    public boolean edit;
    public boolean export;
    public boolean external;
    public boolean gridFsView;
    public boolean importData;
    public boolean intelliShell;
    public boolean manageRoles;
    public boolean manageUsers;
    public boolean mapReduce;
    public boolean multiple;
    public boolean paste;
    public boolean refresh;
    public boolean refreshCollection;
    public boolean refreshServer;
    public boolean rename;
    public boolean serverInfo;
    public boolean sql;
    public boolean storedFunctions;
    public boolean validator;
    public boolean open;
    /** Flags of the main window's Database and File menus. */
    public boolean canCopy;
    public boolean canPaste;
    public boolean canCreate;
    public boolean canRename;
    public boolean canDrop;
    public boolean canImport;
    public boolean canExport;
    public boolean canRepair;
    public boolean canCompare;
    public boolean canValidate;
    public boolean canProfile;
    public boolean canQuery;
    /**
     * Selection-state flags for what is picked: a single item, a database or a connection. Nothing
     * here keeps them consistent with each other.
     */
    public boolean singleSelection;
    public boolean databaseSelected;
    public boolean connectionSelected;

    /**
     * Only option1 through option11 are set, and always to true, whatever this object's own fields
     * hold; the rest, open included, keep FlagSet defaults.
     */
    public FlagSet toSettings() {
        // A new FlagSet is made on each call, so edits to one result never reach the next.
        final FlagSet settings = new FlagSet();
        settings.option1 = true;
        settings.option2 = true;
        settings.option3 = true;
        settings.option5 = true;
        settings.option4 = true;
        settings.option6 = true;
        settings.option7 = true;
        settings.option8 = true;
        settings.option9 = true;
        settings.option10 = true;
        settings.option11 = true;
        return settings;
    }
}
