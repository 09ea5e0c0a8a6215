/*
 * Copies the database-level privileges found in a usersInfo answer into a UserInfoBuilder. It
 * walks the answer's users, then each user's inheritedPrivileges, then each privilege's resource
 * and actions. Any entry of the wrong type is skipped rather than raising an error, so an empty or
 * malformed answer leaves the builder with only its database set.
 */
package t3.utils.users;

import java.util.ArrayList;
import java.util.List;

import com.mongodb.CommandResult;
import com.mongodb.DBObject;

import t3.utils.users.model.DbPrivilege;
import t3.utils.users.model.UserInfoBuilder;

/**
 * Reads the answer of a usersInfo command sent with showPrivileges.
 */
public final class CommandResultMapper {

    private CommandResultMapper() {
    }

    /**
     * Adds the privileges of the users in the answer to the builder; a privilege on a whole
     * cluster has no database and is skipped.
     */
    public static void mapInto(CommandResult result, String database, UserInfoBuilder builder) {
        // The database is set before anything is checked, so it is recorded even when the answer
        // holds no users list.
        builder.database(database);
        Object users = result.get("users");
        if (!(users instanceof List)) {
            return;
        }
        for (Object user : (List<?>) users) {
            if (!(user instanceof DBObject)) {
                continue;
            }
            Object privileges = ((DBObject) user).get("inheritedPrivileges");
            if (!(privileges instanceof List)) {
                continue;
            }
            for (Object privilege : (List<?>) privileges) {
                if (!(privilege instanceof DBObject)) {
                    continue;
                }
                Object resource = ((DBObject) privilege).get("resource");
                // A resource with no "db" value is skipped, for example a cluster-wide privilege.
                if (!(resource instanceof DBObject) || ((DBObject) resource).get("db") == null) {
                    continue;
                }
                Object actions = ((DBObject) privilege).get("actions");
                // Missing or non-list actions give an empty list. Each action is turned to text
                // with String.valueOf, so a null action becomes "null".
                List<String> names = new ArrayList<>();
                if (actions instanceof List) {
                    ((List<?>) actions).forEach(action -> names.add(String.valueOf(action)));
                }
                // A resource with no collection covers the whole database and is stored with "" as
                // the collection. For example, resource {db:"shop"} with actions ["find"] gives
                // DbPrivilege("shop", "", ["find"]).
                Object collection = ((DBObject) resource).get("collection");
                builder.addPrivilege(new DbPrivilege(String.valueOf(((DBObject) resource).get("db")),
                        collection == null ? "" : String.valueOf(collection), names));
            }
        }
    }
}
