package schema.analysis.query;

import java.util.Optional;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;

import app.ui.analysis.FieldDetails;
import fieldstats.FieldName;
import fieldstats.DocumentField;
import fieldstats.DocumentItem;
import fieldstats.RootDocument;

/**
 * Builds the query that finds the documents behind an item of an analysis result: those holding
 * the field, or holding it with the given type, or with a value matching the given details. A
 * non-empty analysis query is kept with $and, so the hits stay inside the analysed subset.
 */
public class ResultJsonBuilder {

	public static BasicDBObject build( RootDocument doc, DocumentItem item, Optional instance ) {
		BasicDBObject criteria;
		if ( item instanceof DocumentField ) {
			DocumentField field = ( DocumentField ) item;
			String path = field.getFieldName().getPath();
			// A null Optional is treated like an empty one.
			if ( instance != null && instance.isPresent() ) {
				criteria = ( ( FieldDetails ) instance.get() ).toDbObject( path );
			} else {
				// With no details given, the query matches by BSON type id, so only values of this
				// field's type are found.
				criteria = new BasicDBObject( path, new BasicDBObject( "$type", field.getType().getMongoTypeId() ) );
			}
		} else if ( item instanceof FieldName && ! ( ( FieldName ) item ).isRoot() ) {
			criteria = new BasicDBObject( ( ( FieldName ) item ).getPath(), new BasicDBObject( "$exists", true ) );
		} else {
			// The root and any other item add no criteria, so every document matches.
			criteria = new BasicDBObject();
		}

		BasicDBObject query = doc.getQuery();
		if ( query == null || query.isEmpty() ) {
			return criteria;
		}
		// Empty criteria would add nothing, so the analysis query is returned alone rather than
		// wrapped in $and.
		if ( criteria.isEmpty() ) {
			return query;
		}
		BasicDBList and = new BasicDBList();
		and.add( query );
		and.add( criteria );
		return new BasicDBObject( "$and", and );
	}
}
