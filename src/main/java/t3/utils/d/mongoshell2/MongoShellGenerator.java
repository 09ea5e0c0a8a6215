/*
 * Generates mongo shell source for a query. The query, projection and sort documents are turned
 * into text by the inherited value writer, then spliced into a "use" line and a chained
 * db.<collection>.find(...) call. Each optional part collapses to an empty string when absent, so
 * only the parts that are present appear in the output.
 */
package t3.utils.d.mongoshell2;

import com.mongodb.BasicDBObject;

import app.utils.Feature;
import app.utils.QueryParams;
import app.utils.TextUtils;
import t3.utils.bson.text.SerializerFactory;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.json.format.GeneratorConfig;
import t3.utils.export.Exporter;

public class MongoShellGenerator extends Exporter {
    @Override
    public String getName() {
        return "mongo shell";
    }

    @Override
    public Feature getContext() {
        return Feature.QUERY_CODE_GENERATION_MONGOSHELL;
    }

    @Override
    public ValueSerializer createValueExporter(GeneratorConfig context) {
        return SerializerFactory.createDefault();
    }

    @Override
    public String exportQuery(QueryParams qp) {
        // A null parameter set yields empty output rather than an exception.
        if (qp == null)
            return "";

        String queryCode = formatDocument(qp.getQuery());
        // find needs a filter argument, so an empty or missing query becomes {}.
        if (TextUtils.isBlank(queryCode))
            queryCode = "{}";

        String projectionCode = formatDocument(qp.getProjection());
        if (!TextUtils.isBlank(projectionCode))
            projectionCode = ", " + projectionCode;

        String sortCode = formatDocument(qp.getSort());
        if (!TextUtils.isBlank(sortCode))
            sortCode = ".sort(" + sortCode + ")";

        // Zero or negative skip and limit values are left out. Example: skip 10 and limit 0 give
        // ".skip(10)" and no limit call, so the result ends "...find({}).skip(10);".
        String skipCode = qp.getSkip() > 0 ? String.format(".skip(%d)", qp.getSkip()) : "";
        String limitCode = qp.getLimit() > 0 ? String.format(".limit(%d)", qp.getLimit()) : "";

        return String.format("use %s;\ndb.%s.find(%s%s)%s%s%s;",
                qp.getDatabase(),
                qp.getCollection(),
                queryCode,
                projectionCode,
                sortCode,
                skipCode,
                limitCode);
    }

    private String formatDocument(BasicDBObject doc) {
        // An empty document returns "" so callers can test for blank text and drop the whole
        // clause.
        if (doc == null || doc.size() == 0)
            return "";

        writeValue(doc);

        // takeText must come after writeValue, because it collects what that call produced.
        String formattedText = takeText();
        return TextUtils.trimOutput(formattedText);
    }
}
