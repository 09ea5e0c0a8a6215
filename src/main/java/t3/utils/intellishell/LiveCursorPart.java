/*
 * Output part that carries a MongoDB Cursor for its results. The shorter constructor titles the
 * part Documents, and the other takes a custom title. The cursor is stored as given and handed
 * back by getCursor.
 */
package t3.utils.intellishell;

import com.mongodb.Cursor;

import t3.eldanex.shell.ShellOutput;

public class LiveCursorPart extends OutputPart {

    private final Cursor cursor;

    public LiveCursorPart( Cursor cursor, Command command, boolean mayHaveChangedConnectionStatus,
            ShellOutput shellOutput ) {
        super( "Documents", command, mayHaveChangedConnectionStatus, shellOutput );

        this.cursor = cursor;
    }

    public LiveCursorPart( Cursor cursor, String title, Command command, boolean mayHaveChangedConnectionStatus,
            ShellOutput shellOutput ) {
        super( title, command, mayHaveChangedConnectionStatus, shellOutput );

        this.cursor = cursor;
    }

    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public String toString() {
        return "IntelliShellLiveCursor{" +
                "cursor=" + cursor +
                "} " + super.toString();
    }
}
