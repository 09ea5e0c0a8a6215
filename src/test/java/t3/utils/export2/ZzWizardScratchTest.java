package t3.utils.export2;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

import com.mongodb.BasicDBObject;
import com.mongodb.MongoClient;

import app.utils.connman.Connection3;
import app.utils.connman.ConnectionInfo;
import app.utils.connman.ProgressUpdateQueue;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import t3.utils.connman.mongo.MongoConnector;
import t3.utils.connman.servers.ServerDescription2;
import t3.utils.gui.wizard.BasePage;

class ZzWizardScratchTest {
    static void next(WizardDialog dialog, IWizardPage page) {
        boolean ok = ((BasePage) page).tryAdvance();
        System.out.println("ADVANCE " + page.getClass().getSimpleName() + " ok=" + ok + " next=" + (page.getNextPage() == null ? null : page.getNextPage().getClass().getSimpleName()));
        if (ok && page.getNextPage() != null) dialog.showPage(page.getNextPage());
    }
    @Test
    void open() throws Exception {
        System.setProperty("user.home", Files.createTempDirectory("wiz-home").toString());
        MongoServer server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        try (MongoClient c = new MongoClient(address.getHostString(), address.getPort())) {
            c.getDB("shop").getCollection("x").insert(new BasicDBObject("a", 1));
        }
        Path csv = Files.createTempFile("orders", ".csv");
        Files.writeString(csv, "_id,name,qty\n1,a,3\n2,b,4\n");
        ConnectionInfo info = new ConnectionInfo();
        info.setName("w");
        info.setServerDescription(new ServerDescription2("127.0.0.1", address.getPort()));
        Connection3 connection = new MongoConnector().connect(info, new ProgressUpdateQueue(), null);
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        ImportWizard wizard = new ImportWizard(connection, () -> null, new app.utils.connman.JdbcConnectionManager(), new app.utils.connman.ConnectionManager2(new MongoConnector()), null, "shop", "y");
        WizardDialog dialog = wizard.createDialog(shell);
        dialog.create();
        wizard.startPage.onSelectionChanged(DataFormat2.CSV);
        next(dialog, wizard.startPage);
        java.lang.reflect.Field f = t3.utils.gui.wizard.PathPickerPage.class.getDeclaredField("pathText"); f.setAccessible(true); ((org.eclipse.swt.widgets.Text) f.get(wizard.csvPage)).setText(csv.toString());
        next(dialog, wizard.csvPage);
        next(dialog, wizard.collectionSourcePage);
        next(dialog, wizard.sqlSourcePage);
        next(dialog, wizard.previewPage);
        StringBuilder sb = new StringBuilder();
        System.out.println("SUMMARY:\n" + wizard.optionsPage.getContentText());
        System.out.println("canFinish=" + wizard.canFinish());
        dialog.close();
    }
}
