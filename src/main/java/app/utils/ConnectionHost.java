package app.utils;

/** A documents view that works on a connection, with the document actions of its menus. */
public interface ConnectionHost {

    void editValue();

    /** Shows the details and code of the last query. */
    void showQueryCodeDialog();

    void renameSelectedField();

    void addFieldAction();

    void addElementAction();

    void removeSelected();

    void removeSelectedItems();

    void addTableColumn();

    void addColumnField();

    /** Opens the document JSON editor with the given initial selection. */
    void setEditDocument(int size, int offset);
}
