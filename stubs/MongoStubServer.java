/*
 * Stand-in MongoDB server for runs and tests of Nimbus Desk (no real MongoDB server can be had
 * here). It starts the in-memory server de.bwaldvogel:mongo-java-server on 127.0.0.1, port 27017
 * unless the first argument or the system property "mongo.stub.port" names another one, and
 * serves until the process is stopped. Data lives in memory only.
 *
 * Start (from the project root):
 *   mvn -B -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/stub-cp.txt
 *   java -cp "$(cat target/stub-cp.txt)" stubs/MongoStubServer.java [port]
 */

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoStubServer {

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("mongo.stub.port", 27017);
        MongoServer server = new MongoServer(new MemoryBackend());
        server.bind("127.0.0.1", port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::shutdownNow));
        System.out.println("MongoDB stand-in listening on " + server.getConnectionString());
        Thread.currentThread().join();
    }
}
