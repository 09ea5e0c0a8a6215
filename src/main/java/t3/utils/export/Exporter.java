/*
 * Base for query exporters that turn QueryParams into source code in another language. Each
 * instance owns one StringBuilder, one CodeWriter and a value serializer built on that writer. The
 * protected helpers let subclasses write text, indentation and namespaces into that shared state,
 * and takeText hands back the buffer while clearing it.
 */
package t3.utils.export;

import java.util.function.Function;
import java.util.stream.Stream;

import org.eclipse.swt.widgets.Shell;

import app.utils.Feature;
import app.utils.StudioApp;
import app.utils.FieldNameMode;
import app.utils.QueryParams;
import t3.utils.json.format.GeneratorConfig;
import t3.utils.bson.text.ValueSerializer;

public abstract class Exporter
{
    // abstract

    public abstract String getName();
    public abstract Feature getContext();
    public abstract ValueSerializer createValueExporter(GeneratorConfig settings);
    public abstract String exportQuery(QueryParams parameters);

    // registration

    public void register()
    {
        ExporterRegistry.registerExporter(this);
    }

    // exporting

    private StringBuilder buffer = new StringBuilder();
    private CodeWriter writer = new CodeWriter();
    /**
     * Field initializers run inside Exporter's constructor, so createValueExporter is called
     * before any subclass field is set and must not depend on subclass state.
     */
    private ValueSerializer valueExporter = createValueExporter(writer);

    public boolean exportToShell(Shell shell, boolean promptIfNecessary)
    {
        // Passes the feature from getContext and the prompt flag to StudioApp's check and returns
        // its answer.
        return StudioApp.checkFeatureWithPrompt(shell, getContext(), promptIfNecessary);
    }

    protected void write(String text)
    {
        writer.append(buffer, text);
    }

    protected void addNamespace(String namespace)
    {
        writer.addNamespace(namespace);
    }

    protected void addReference(String fileName)
    {
        writer.addReference(fileName);
    }

    protected void indent()
    {
        writer.indent();
    }

    protected void outdent()
    {
        writer.outdent();
    }

    protected void newLine()
    {
        writer.writeNewLine(buffer);
    }

    protected int getLineNumber()
    {
        return((CodeWriter)writer).getLineNumber();
    }

    protected String getNewLine()
    {
        return writer.getNewLine();
    }

    protected String mapNamespaces(Function<String,String> mapper)
    {
        // Concatenates each mapped namespace and a line separator in sorted order; with no
        // namespaces the result is empty.
        String payload = writer.namespaces().reduce("", (result, namespace) ->
        {
            return result + mapper.apply(namespace) + writer.getNewLine();
        });

        return payload;
    }

    protected Stream<String> references()
    {
        return writer.references();
    }

    /**
     * Only the buffer is cleared; line number, indent stack and namespaces in the writer keep
     * their values.
     */
    protected String takeText()
    {
        String payload = buffer.toString();
        buffer.setLength(0);
        return payload;
    }

    protected void writeValue(Object value)
    {
        // Uses FieldNameMode.NONE; writeValueWith lets a caller choose the mode.
        valueExporter.write(value, buffer, FieldNameMode.NONE);
    }

    protected void writeValueWith(Object value, FieldNameMode fieldNameMode)
    {
        valueExporter.write(value, buffer, fieldNameMode);
    }

    /**
     * Writes one line made of the given comment prefix and a fixed attribution, then a line break.
     */
    protected void writeHeader(String prefix)
    {
        write(prefix + " Created with Query Forge, the IDE for MongoDB - https://queryforge.example/");
        newLine();
    }
}
