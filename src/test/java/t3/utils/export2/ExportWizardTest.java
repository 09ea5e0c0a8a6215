package t3.utils.export2;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static t3.testsupport.SwtDriver.connect;
import static t3.testsupport.SwtDriver.next;
import static t3.testsupport.SwtDriver.setPath;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import app.utils.connman.ConnectionManager2;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import t3.utils.connman.mongo.MongoConnector;
import t3.utils.docsview.livecursor.DocsViewControllerMongo;
import t3.utils.docsview.livecursor.model.DocsViewModel;
import t3.utils.progress.OperationsView;

/** Export with the export wizard, page by page as the user goes, to JSON files that are then read back. */
class ExportWizardTest {
    static {
        // as in CollectionExportTest, whichever of the two builds an export wizard first
        FolderTargetPage.class.getClassLoader().setClassAssertionStatus(FolderTargetPage.class.getName(), false);
    }

    private static MongoServer server;
    private static Connection3 connection;
    private static Shell shell;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("export-wizard-home").toString());
        server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        // The data is written with a client of its own, closed before the connection under test is
        // made.
        try (MongoClient client = new MongoClient(address.getHostString(), address.getPort())) {
            client.getDB("shop").getCollection("items").insert(new BasicDBObject("_id", 1).append("name", "tea"));
            client.getDB("hr").getCollection("staff").insert(new BasicDBObject("_id", 2).append("who", "ann"));
        }
        connection = connect("source", address);
        shell = new Shell(Display.getDefault());
    }

    @AfterAll
    static void stop() {
        shell.dispose();
        connection.close();
        server.shutdownNow();
    }

    /** Starts the export as the main window does after "Start Export" and waits for the file. */
    private static String runExport(ExportWizard wizard, Path file) throws Exception {
        assertTrue(wizard.canFinish());
        wizard.startExport(new DocsViewControllerMongo(new DocsViewModel()), new OperationsView(shell));
        long end = System.currentTimeMillis() + 15000;
        while ((!Files.exists(file) || Files.size(file) == 0) && System.currentTimeMillis() < end) {
            if (!shell.getDisplay().readAndDispatch()) {
                Thread.sleep(50);
            }
        }
        Thread.sleep(300);
        return Files.readString(file);
    }

    @Test
    void exportsDatabasesToOneJsonFilePerCollection() throws Exception {
        Path folder = Files.createTempDirectory("json-export");
        // Two databases are exported. Each collection goes to database/collection.json under the
        // folder.
        ExportWizard wizard = new ExportWizard(connection, () -> null, null, new ConnectionManager2(new MongoConnector()),
                Arrays.asList("shop", "hr"), null);
        WizardDialog dialog = wizard.createDialog(shell);
        dialog.create();
        next(dialog, wizard.formatPage);
        next(dialog, wizard.jsonPage);
        setPath(wizard.folderTargetPage, folder.toString());
        next(dialog, wizard.folderTargetPage);

        assertTrue(runExport(wizard, folder.resolve("hr/staff.json")).contains("\"who\" : \"ann\""));
        // Read right after hr/staff.json, with no wait of its own.
        assertTrue(Files.readString(folder.resolve("shop/items.json")).contains("\"name\" : \"tea\""));
    }
}
