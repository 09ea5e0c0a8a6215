/*
 * Stand-in for the mongodump and mongorestore executables of Nimbus Desk (no registry here serves
 * them). The launchers stubs/mongodump and stubs/mongorestore run it as
 * "MongoToolsStub dump|restore <options>". It takes the options that app.mongo.tools.MongoDump,
 * MongoRestore and ArgumentFactory pass (always in the form --name=value), answers --help and
 * --version in the form ShellTool reads, dumps collections through the MongoDB driver to BSON
 * files, restores them, and prints the progress and result lines that DumpPatterns and
 * RestorePatterns match. --version reports 3.6.0, the mongodump and mongorestore release whose
 * option names and output lines it follows.
 *
 * A dump folder is laid out as mongodump lays it out: <out>/<db>/<collection>.bson (the documents,
 * one BSON document after another) and <collection>.metadata.json (options and indexes), each
 * with the suffix ".gz" under --gzip. The --archive file is this stand-in's own plain format, read
 * by nothing but its own restore: a sequence of records, each the byte 'C' and a BSON header
 * {db, collection, metadata} or the byte 'D' and one BSON document of the collection named last;
 * --gzip compresses the whole file. SSL options, --oplog, --repair, --forceTableScan, users and
 * roles and oplog replay are not offered (so --help does not list them).
 */

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.bson.Document;
import org.bson.RawBsonDocument;
import org.bson.codecs.DocumentCodec;

import com.mongodb.MongoBulkWriteException;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientOptions;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;
import com.mongodb.bulk.BulkWriteError;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.model.InsertManyOptions;

@SuppressWarnings("deprecation")
public class MongoToolsStub {

    private static final String VERSION = "3.6.0";
    private static final List<String> CONNECTION_OPTIONS = Arrays.asList("--host=<hostname>", "--port=<port>",
            "--username=<username>", "--password=<password>", "--authenticationDatabase=<database-name>",
            "--authenticationMechanism=<mechanism>");
    private static final List<String> DUMP_OPTIONS = Arrays.asList("--db=<database-name>",
            "--collection=<collection-name>", "--query=<json>", "--queryFile=<filename>", "--out=<directory-path>",
            "--archive=<file-path>", "--gzip");
    private static final List<String> RESTORE_OPTIONS = Arrays.asList("--db=<database-name>",
            "--collection=<collection-name>", "--dir=<directory-name>", "--archive=<file-path>", "--gzip", "--drop",
            "--keepIndexVersion", "--noIndexRestore", "--noOptionsRestore", "--maintainInsertionOrder",
            "--stopOnError", "--bypassDocumentValidation");
    private static final long PROGRESS_INTERVAL_MILLIS = 1000;
    /** The driver's own log would mix with the lines that the program parses. */
    private static final java.util.logging.Logger DRIVER_LOG = java.util.logging.Logger.getLogger("org.mongodb.driver");

    private final Map<String, String> options = new HashMap<>();
    private final List<String> positional = new ArrayList<>();
    private final boolean gzip;
    private long lastProgress;

    private MongoToolsStub(List<String> args) {
        for (String arg : args) {
            if (arg.startsWith("--")) {
                int eq = arg.indexOf('=');
                // Any argument beginning with "--" is stored under whatever name it has, so a
                // misspelt or unknown option passes silently; mongodump and mongorestore reject an
                // unknown option with a parse error instead.
                options.put(eq < 0 ? arg : arg.substring(0, eq), eq < 0 ? "" : arg.substring(eq + 1));
            } else {
                positional.add(arg);
            }
        }
        gzip = options.containsKey("--gzip");
    }

    public static void main(String[] args) {
        String tool = args.length > 0 ? args[0] : "";
        if (!tool.equals("dump") && !tool.equals("restore")) {
            System.err.println("usage: MongoToolsStub dump|restore <options>");
            System.exit(2);
        }
        MongoToolsStub stub = new MongoToolsStub(Arrays.asList(args).subList(1, args.length));
        String name = "mongo" + tool;
        DRIVER_LOG.setLevel(java.util.logging.Level.OFF);
        if (stub.options.containsKey("--help")) {
            System.out.println("Usage:\n  " + name + " <options>" + (tool.equals("restore") ? " <directory or file>" : ""));
            Stream.of(Arrays.asList("--help", "--version"), CONNECTION_OPTIONS,
                    tool.equals("dump") ? DUMP_OPTIONS : RESTORE_OPTIONS).flatMap(List::stream)
                    .forEach(option -> System.out.println("  " + option));
            return;
        }
        if (stub.options.containsKey("--version")) {
            System.out.println(name + " version: " + VERSION + " (Nimbus Desk stand-in)");
            return;
        }
        try (MongoClient client = stub.connect()) {
            if (tool.equals("dump")) {
                stub.dump(client);
            } else {
                stub.restore(client);
            }
        } catch (Exception e) {
            log("Failed: " + (e.getMessage() == null ? e.toString() : e.getMessage()));
            System.exit(1);
        }
    }

    private static void log(String line) {
        System.err.println(OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")) + "\t" + line);
    }

    private MongoClient connect() {
        String host = options.getOrDefault("--host", "localhost");
        // The replica-set name before a '/' is dropped and the remaining hosts are used as a plain
        // seed list; mongodump and mongorestore use that name to connect to the named set.
        host = host.substring(host.indexOf('/') + 1);
        List<ServerAddress> servers = new ArrayList<>();
        for (String address : host.split(",")) {
            int colon = address.lastIndexOf(':');
            servers.add(colon < 0 ? new ServerAddress(address, Integer.parseInt(options.getOrDefault("--port", "27017")))
                    : new ServerAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))));
        }
        List<MongoCredential> credentials = new ArrayList<>();
        String user = options.get("--username");
        if (user != null) {
            String source = options.getOrDefault("--authenticationDatabase", options.getOrDefault("--db", "admin"));
            char[] password = options.getOrDefault("--password", "").toCharArray();
            switch (options.getOrDefault("--authenticationMechanism", "SCRAM-SHA-1")) {
                case "MONGODB-X509":
                    credentials.add(MongoCredential.createMongoX509Credential(user));
                    break;
                case "PLAIN":
                    credentials.add(MongoCredential.createPlainCredential(user, "$external", password));
                    break;
                case "GSSAPI":
                    credentials.add(MongoCredential.createGSSAPICredential(user));
                    break;
                default:
                    credentials.add(MongoCredential.createCredential(user, source, password));
            }
        }
        MongoClientOptions clientOptions = MongoClientOptions.builder().build();
        return servers.size() == 1 ? new MongoClient(servers.get(0), credentials, clientOptions)
                : new MongoClient(servers, credentials, clientOptions);
    }

    // ---- dump ----

    private void dump(MongoClient client) throws IOException {
        String db = options.get("--db");
        String collection = options.get("--collection");
        // With --collection but no --db, the named collection is dumped from every listed
        // database; mongodump refuses that combination with an error.
        List<String> databases = db != null ? Collections.singletonList(db) : new ArrayList<>();
        if (db == null) {
            for (String name : client.listDatabaseNames()) {
                if (!name.equals("local") && !name.equals("config")) {
                    databases.add(name);
                }
            }
        }
        Document query = options.containsKey("--queryFile")
                ? Document.parse(new String(Files.readAllBytes(Paths.get(options.get("--queryFile"))), StandardCharsets.UTF_8))
                : Document.parse(options.getOrDefault("--query", "{}"));

        String archive = options.get("--archive");
        Path root = Paths.get(options.getOrDefault("--out", "dump"));
        try (OutputStream archiveOut = archive == null ? null : open(Paths.get(archive))) {
            for (String database : databases) {
                MongoDatabase mongoDb = client.getDatabase(database);
                for (Document info : mongoDb.listCollections()) {
                    String name = info.getString("name");
                    if ((collection == null && !name.startsWith("system.")) || name.equals(collection)) {
                        Document metadata = new Document("options", info.get("options", new Document()))
                                .append("indexes", mongoDb.getCollection(name).listIndexes().into(new ArrayList<>()));
                        if (archiveOut == null) {
                            dumpToFolder(mongoDb.getCollection(name, RawBsonDocument.class), metadata, query,
                                    root.resolve(database));
                        } else {
                            String where = "archive '" + archive + "'";
                            log("writing " + database + "." + name + " metadata to " + where);
                            writeRecord(archiveOut, 'C', new RawBsonDocument(new Document("db", database)
                                    .append("collection", name).append("metadata", metadata), new DocumentCodec()));
                            log("writing " + database + "." + name + " to " + where);
                            dumpDocuments(mongoDb.getCollection(name, RawBsonDocument.class), query, archiveOut);
                        }
                    }
                }
            }
        }
    }

    private void dumpToFolder(MongoCollection<RawBsonDocument> source, Document metadata, Document query, Path folder)
            throws IOException {
        Files.createDirectories(folder);
        String suffix = gzip ? ".gz" : "";
        String name = source.getNamespace().getCollectionName();
        Path metadataFile = folder.resolve(name + ".metadata.json" + suffix);
        log("writing " + source.getNamespace() + " metadata to " + metadataFile);
        try (OutputStream out = open(metadataFile)) {
            out.write(metadata.toJson().getBytes(StandardCharsets.UTF_8));
        }
        Path bsonFile = folder.resolve(name + ".bson" + suffix);
        log("writing " + source.getNamespace() + " to " + bsonFile);
        try (OutputStream out = open(bsonFile)) {
            dumpDocuments(source, query, out);
        }
    }

    private void dumpDocuments(MongoCollection<RawBsonDocument> source, Document query, OutputStream out)
            throws IOException {
        String ns = source.getNamespace().getFullName();
        long total = source.countDocuments(query);
        long done = 0;
        lastProgress = System.currentTimeMillis();
        for (RawBsonDocument document : source.find(query)) {
            writeRecord(out, options.containsKey("--archive") ? 'D' : 0, document);
            done++;
            if (System.currentTimeMillis() - lastProgress >= PROGRESS_INTERVAL_MILLIS) {
                log(progressBar(done, total) + "\t" + ns + "\t" + done + "/" + total + "\t(" + percent(done, total) + "%)");
                lastProgress = System.currentTimeMillis();
            }
        }
        log(progressBar(done, Math.max(total, done)) + "\t" + ns + "\t" + done + "/" + Math.max(total, done) + "\t("
                + percent(done, Math.max(total, done)) + "%)");
        log("done dumping " + ns + " (" + done + " document" + (done == 1 ? "" : "s") + ")");
    }

    /** Writes one BSON document, after its record type byte when the type is not 0. */
    private static void writeRecord(OutputStream out, int type, RawBsonDocument document) throws IOException {
        if (type != 0) {
            out.write(type);
        }
        ByteBuffer bytes = document.getByteBuffer().asNIO();
        byte[] data = new byte[bytes.remaining()];
        bytes.get(data);
        out.write(data);
    }

    private OutputStream open(Path file) throws IOException {
        if (file.getParent() != null) {
            Files.createDirectories(file.getParent());
        }
        OutputStream out = new BufferedOutputStream(Files.newOutputStream(file));
        return gzip ? new GZIPOutputStream(out) : out;
    }

    // ---- restore ----

    private void restore(MongoClient client) throws IOException {
        String db = options.get("--db");
        String collection = options.get("--collection");
        String archive = options.get("--archive");
        if (archive != null) {
            restoreArchive(client, Paths.get(archive), db, collection);
            return;
        }
        Path source = Paths.get(options.getOrDefault("--dir", positional.isEmpty() ? "dump" : positional.get(positional.size() - 1)));
        String bson = ".bson" + (gzip ? ".gz" : "");
        if (Files.isRegularFile(source)) {
            if (db == null) {
                throw new IOException("--db is required to restore the file " + source);
            }
            String name = source.getFileName().toString();
            restoreFile(client.getDatabase(db), collection != null ? collection : name.substring(0, name.length() - bson.length()), source);
        } else if (!Files.isDirectory(source)) {
            throw new IOException("file or directory " + source + " does not exist");
        } else if (listFiles(source).stream().anyMatch(f -> f.getFileName().toString().endsWith(bson))) {
            restoreFolder(client.getDatabase(db != null ? db : source.getFileName().toString()), source, collection);
        } else {
            for (Path folder : listFiles(source)) {
                if (Files.isDirectory(folder) && (db == null || folder.getFileName().toString().equals(db))) {
                    restoreFolder(client.getDatabase(folder.getFileName().toString()), folder, collection);
                }
            }
        }
    }

    private void restoreFolder(MongoDatabase database, Path folder, String collection) throws IOException {
        String bson = ".bson" + (gzip ? ".gz" : "");
        for (Path file : listFiles(folder)) {
            String name = file.getFileName().toString();
            if (name.endsWith(bson) && (collection == null || name.equals(collection + bson))) {
                restoreFile(database, name.substring(0, name.length() - bson.length()), file);
            }
        }
    }

    private static List<Path> listFiles(Path folder) throws IOException {
        try (Stream<Path> files = Files.list(folder)) {
            return files.sorted().collect(Collectors.toList());
        }
    }

    private void restoreFile(MongoDatabase database, String collection, Path file) throws IOException {
        String ns = database.getName() + "." + collection;
        String name = file.getFileName().toString();
        Path metadataFile = file.resolveSibling(name.substring(0, name.indexOf(".bson")) + ".metadata.json" + (gzip ? ".gz" : ""));
        Document metadata = new Document();
        if (Files.exists(metadataFile)) {
            log("reading metadata for " + ns + " from " + metadataFile);
            try (InputStream in = read(new FileInputStream(metadataFile.toFile()))) {
                metadata = Document.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        try (FileInputStream fileIn = new FileInputStream(file.toFile())) {
            Restore restore = new Restore(database, collection, metadata, fileIn.getChannel());
            log("restoring " + ns + " from " + file);
            DataInputStream in = new DataInputStream(read(fileIn));
            for (RawBsonDocument document = readDocument(in); document != null; document = readDocument(in)) {
                restore.add(document);
            }
            restore.finish();
        }
    }

    private void restoreArchive(MongoClient client, Path file, String db, String collection) throws IOException {
        try (FileInputStream fileIn = new FileInputStream(file.toFile())) {
            DataInputStream in = new DataInputStream(read(fileIn));
            Restore restore = null;
            for (int type = in.read(); type >= 0; type = in.read()) {
                RawBsonDocument document = readDocument(in);
                if (document == null) {
                    throw new EOFException("archive " + file + " ends inside a record");
                }
                if (type == 'C') {
                    if (restore != null) {
                        restore.finish();
                    }
                    Document header = document.decode(new DocumentCodec());
                    String ns = header.getString("db") + "." + header.getString("collection");
                    restore = null;
                    if ((db == null || db.equals(header.getString("db")))
                            && (collection == null || collection.equals(header.getString("collection")))) {
                        log("reading metadata for " + ns + " from archive '" + file + "'");
                        restore = new Restore(client.getDatabase(header.getString("db")), header.getString("collection"),
                                header.get("metadata", new Document()), fileIn.getChannel());
                        log("restoring " + ns + " from archive '" + file + "'");
                    }
                } else if (type != 'D') {
                    throw new IOException("archive " + file + " is not a stand-in mongodump archive");
                } else if (restore != null) {
                    restore.add(document);
                }
            }
            if (restore != null) {
                restore.finish();
            }
        }
    }

    private InputStream read(FileInputStream in) throws IOException {
        InputStream buffered = new BufferedInputStream(in);
        return gzip ? new GZIPInputStream(buffered) : buffered;
    }

    /** The next BSON document of the stream, null at its end. */
    private static RawBsonDocument readDocument(DataInputStream in) throws IOException {
        byte[] length = new byte[4];
        int first = in.read(length, 0, 1);
        if (first < 0) {
            return null;
        }
        in.readFully(length, 1, 3);
        int size = ByteBuffer.wrap(length).order(ByteOrder.LITTLE_ENDIAN).getInt();
        byte[] data = Arrays.copyOf(length, size);
        in.readFully(data, 4, size - 4);
        return new RawBsonDocument(data);
    }

    /** The restore of one collection: documents are inserted in batches, then the indexes are built. */
    private final class Restore {
        private static final int BATCH = 1000;
        private final MongoDatabase database;
        private final MongoCollection<RawBsonDocument> target;
        private final Document metadata;
        private final FileChannel progress;
        private final List<RawBsonDocument> batch = new ArrayList<>();
        private long restored;
        private long failed;

        Restore(MongoDatabase database, String collection, Document metadata, FileChannel progress) {
            this.database = database;
            this.target = database.getCollection(collection, RawBsonDocument.class);
            this.metadata = metadata;
            this.progress = progress;
            if (options.containsKey("--drop")) {
                target.drop();
            }
            Document collectionOptions = metadata.get("options", new Document());
            boolean exists = database.listCollectionNames().into(new ArrayList<>()).contains(collection);
            if (!exists && !collectionOptions.isEmpty() && !options.containsKey("--noOptionsRestore")) {
                Document create = new Document("create", collection);
                create.putAll(collectionOptions);
                database.runCommand(create);
            }
            lastProgress = System.currentTimeMillis();
        }

        void add(RawBsonDocument document) throws IOException {
            batch.add(document);
            if (batch.size() >= BATCH) {
                flush();
            }
        }

        private void flush() throws IOException {
            if (batch.isEmpty()) {
                return;
            }
            boolean stopOnError = options.containsKey("--stopOnError");
            InsertManyOptions insert = new InsertManyOptions()
                    .ordered(stopOnError || options.containsKey("--maintainInsertionOrder"));
            if (options.containsKey("--bypassDocumentValidation")) {
                insert.bypassDocumentValidation(true);
            }
            List<RawBsonDocument> rest = batch;
            while (!rest.isEmpty()) {
                try {
                    target.insertMany(rest, insert);
                    restored += rest.size();
                    rest = Collections.emptyList();
                } catch (MongoBulkWriteException e) {
                    for (BulkWriteError error : e.getWriteErrors()) {
                        log("error: " + error.getMessage());
                    }
                    if (stopOnError) {
                        throw new IOException(target.getNamespace() + ": " + e.getWriteErrors().get(0).getMessage());
                    }
                    failed += e.getWriteErrors().size();
                    if (insert.isOrdered()) {
                        // an ordered insert stops at its first error: the documents after it are sent again
                        int index = e.getWriteErrors().get(0).getIndex();
                        restored += index;
                        rest = rest.subList(index + 1, rest.size());
                    } else {
                        restored += rest.size() - e.getWriteErrors().size();
                        rest = Collections.emptyList();
                    }
                }
            }
            batch.clear();
            if (System.currentTimeMillis() - lastProgress >= PROGRESS_INTERVAL_MILLIS) {
                logProgress();
            }
        }

        private void logProgress() throws IOException {
            long done = progress.position();
            long total = Math.max(progress.size(), done);
            log(progressBar(done, total) + "\t" + target.getNamespace() + "\t" + size(done, total) + "/" + size(total, total)
                    + "\t(" + percent(done, total) + "%)");
            lastProgress = System.currentTimeMillis();
        }

        void finish() throws IOException {
            flush();
            logProgress();
            List<Document> indexes = new ArrayList<>();
            if (!options.containsKey("--noIndexRestore")) {
                for (Document index : metadata.getList("indexes", Document.class, Collections.emptyList())) {
                    if (!"_id_".equals(index.getString("name"))) {
                        index.remove("ns");
                        if (!options.containsKey("--keepIndexVersion")) {
                            index.remove("v");
                        }
                        indexes.add(index);
                    }
                }
            }
            if (!indexes.isEmpty()) {
                log("restoring indexes for collection " + target.getNamespace() + " from metadata");
                Document command = new Document("createIndexes", target.getNamespace().getCollectionName())
                        .append("indexes", indexes);
                database.runCommand(command);
            }
            log("finished restoring " + target.getNamespace() + " (" + restored + " document" + (restored == 1 ? "" : "s")
                    + ", " + failed + " failure" + (failed == 1 ? "" : "s") + ")");
        }
    }

    // ---- progress lines ----

    private static String progressBar(long done, long total) {
        int width = 24;
        int filled = total == 0 ? width : (int) (width * done / total);
        StringBuilder bar = new StringBuilder("[");
        for (int i = 0; i < width; i++) {
            bar.append(i < filled ? '#' : '.');
        }
        return bar.append(']').toString();
    }

    private static String percent(long done, long total) {
        return String.format("%.1f", total == 0 ? 100.0 : 100.0 * done / total);
    }

    /** A byte count in the unit that suits the total, such as "1.5KB". */
    private static String size(long bytes, long total) {
        String[] units = { "B", "KB", "MB", "GB", "TB" };
        int unit = 0;
        while (unit < units.length - 1 && total >= 1024L << (10 * unit)) {
            unit++;
        }
        return String.format("%.1f%s", bytes / Math.pow(1024, unit), units[unit]);
    }
}
