/*
 * Keeps a name-to-class map of the known exporters and creates a new exporter instance each time
 * one is requested. The static block builds one throwaway instance of each exporter only to
 * register its name and class. Because the map is a LinkedHashMap, getAllExporters returns
 * exporters in registration order.
 */
package t3.utils.export;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.stream.Collectors;

import org.pmw.tinylog.Logger;

import app.utils.bsonvalue.CSharpExporter;
import app.utils.mongoquery.JavaQueryGenerator;
import t3.utils.codegen.v3.JavaV3CodeGenerator;
import t3.utils.d.mongoshell2.MongoShellGenerator;
import t3.utils.d.mongoshell.NodeJsScriptGenerator;
import t3.utils.d.python.PythonGenerator;

public class ExporterRegistry
{
    private static HashMap exporters = new LinkedHashMap();

    static
    {
        new MongoShellGenerator().register();
        new NodeJsScriptGenerator().register();
        new JavaQueryGenerator().register();
        new JavaV3CodeGenerator().register();
        new CSharpExporter().register();
        new PythonGenerator().register();
    }

    // access

    public static Iterable getAllExporters()
    {
        // Classes that fail to instantiate come back null and are dropped, so the result can be
        // shorter than the registry.
        return (Iterable)exporters.values().stream()
            .map(clazz -> instantiate((Class)clazz))
            .filter(exporter -> exporter != null)
            .collect(Collectors.toList());
    }

    public static Exporter getExporter(String name)
    {
        // An unknown name finds no class and returns null.
        return instantiate((Class)exporters.get(name));
    }

    private static Exporter instantiate(Class clazz)
    {
        if (clazz == null)
        {
            return null;
        }

        Exporter exporter = null;

        try
        {
            // Class.newInstance needs an accessible no-argument constructor; on a failure the
            // message is logged as a warning and null is returned.
            exporter = (Exporter)clazz.newInstance();
        }
        catch (InstantiationException | IllegalAccessException e)
        {
            Logger.warn(e.getMessage());
        }

        return(exporter);
    }

    // registry

    static void registerExporter(Exporter exporter)
    {
        // A later exporter with the same name replaces the stored class but keeps the earlier
        // one's place in iteration order.
        exporters.put(exporter.getName(), exporter.getClass());
    }
}
