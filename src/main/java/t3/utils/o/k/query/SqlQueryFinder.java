/*
 * Locates the SQL statement at a cursor offset in the document text and converts it to a query
 * through the statement's parse method; a null statement yields SqlQueryException.
 */
package t3.utils.o.k.query;

import t3.utils.sql.ErrorResult;
import t3.utils.sql.ParsedStatement;
import t3.utils.sql.SqlParser;
import t3.utils.json.JsonParseException;
import t3.utils.parse.SyntaxException;

public class SqlQueryFinder
{
    public SqlQuery findQueryAt(int cursorPosition, String documentText)
            throws SqlQueryException, JsonParseException
    {
        ParsedStatement parsedStatement;
        try {
            parsedStatement = SqlParser.findStatementAt(documentText, cursorPosition);
        } catch (SyntaxException e) {
            // Syntax errors become an ErrorResult so they are handled by parse too.
            parsedStatement = new ErrorResult(e.getErrorText(), e);
        }


        if (parsedStatement != null) {
            return parsedStatement.parse();
        } else {
            throw new SqlQueryException("No SQL statement at cursor.");
        }
    }
}
