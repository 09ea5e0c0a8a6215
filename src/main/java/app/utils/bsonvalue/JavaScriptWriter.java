/*
 * Writes BSON Code as new BsonJavaScript with the code string quoted and escaped by owner.quote,
 * so quotes, backslashes and line breaks in the script stay inside one C# string literal.
 */
package app.utils.bsonvalue;

import org.bson.types.Code;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class JavaScriptWriter extends ValueWriter
{
    final CSharpValueExporter owner;

    JavaScriptWriter(CSharpValueExporter owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void write(Object element, StringBuilder stringBuilder, FieldNameMode fieldNameMode)
    {
        Code value = (Code)element;

        owner.addNamespace("MongoDB.Bson");

        append(stringBuilder, "new BsonJavaScript(" + owner.quote(value.getCode()) + ")");
    }
}
