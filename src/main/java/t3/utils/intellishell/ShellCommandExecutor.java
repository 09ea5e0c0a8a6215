/*
 * Runs one batch of shell input and hands every result to the batch's onResult function as an
 * OutputPart. The batch goes one of two ways. If it is marked pass-through, the whole text goes to
 * the shell in one call and comes back as raw output. Otherwise it is parsed into commands: find
 * and aggregate commands run in this process, through a live part or the MongoDB driver, and all
 * other commands go to the shell and are split into parts by ShellOutputParser. The
 * interpretedInShell flag is shared across batches and only ever turns on. Once it is on, every
 * later command goes through the shell. Within a batch, a one-permit semaphore makes each command
 * wait for the previous one.
 */
package t3.utils.intellishell;

import com.google.common.collect.Lists;
import com.mongodb.AggregationOptions;
import com.mongodb.BasicDBObject;
import com.mongodb.CommandResult;
import com.mongodb.Cursor;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.tree.ParseTree;
import org.bson.BSONObject;
import org.bson.BasicBSONObject;
import org.pmw.tinylog.Logger;

import t3.eldanex.shell.OutputSupplier;
import t3.eldanex.mongo.shell.ShellExecutor;
import t3.eldanex.shell.ShellOutput;
import app.utils.TextUtils;
import app.utils.connman.Connection3;
import t3.utils.converters.call.CollectionMethodCall;
import t3.utils.converters.call.ShellMethodCall;
import t3.utils.codec.DocumentConverter;
import t3.utils.cursor.walk.ScriptSource;
import t3.utils.cursor.walk.ParseResult;

public class ShellCommandExecutor {

    /**
     * Supplies the MongoClient that executeAggregate casts and queries directly.
     */
    private final Connection3 connectionManager;
    private final ShellExecutor executor;
    /**
     * Shared with the command parser. evaluateParseTree also uses it to decide whether
     * pass-through text should turn interpretedInShell on.
     */
    private final InvalidatingCommandDetector visitedTrees = new InvalidatingCommandDetector();
    private final ShellCommandParser commandPlanner;
    /**
     * Starts false. markInterpreted and evaluateParseTree only ever set it to true, and nothing
     * here resets it.
     */
    private boolean interpretedInShell;
    /**
     * Fallback database for aggregates whose call chain names no database. It starts as the same
     * name given to the shell executor.
     */
    private String databaseName;

    public ShellCommandExecutor(Connection3 connectionManager, String databaseName, Consumer<ShellOutput> progressConsumer,
                                Runnable exitAction, String initScripts, OutputSupplier outputSupplier) throws Exception {
        this.connectionManager = connectionManager;
        this.executor = new ShellExecutor(connectionManager, databaseName, progressConsumer, exitAction, initScripts, outputSupplier);

        // The parser gets the same executor and detector this class uses, so both work from one
        // shell session.
        this.commandPlanner = new ShellCommandParser(executor, visitedTrees);

        this.databaseName = databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    /**
     * Blank input returns at once and sends no reply at all. A parsed batch that yields no
     * commands still gets one empty text reply through replyEmpty.
     */
    public void executeCommand(ShellExecuteCommand shellExecuteCommand) {

        if (shellExecuteCommand.getRawCommandsText().isEmpty()) {
            return;
        }

        if (shellExecuteCommand.isPassDirectlyToShell()) {

            executeOnConnection(shellExecuteCommand);

            // The text is parsed only after it has been handed to the shell. This decides whether
            // later batches must bypass the driver.
            evaluateParseTree(shellExecuteCommand);

        } else {

            List<Command> commands = commandPlanner.parseCommand(shellExecuteCommand);

            if (commands.isEmpty()) {
                replyEmpty(shellExecuteCommand);
                return;
            }

            // One permit per batch. Driver paths release it in a finally block, while
            // dispatchCommand releases it in the shell callback, so the next command's acquire
            // blocks until the shell has answered.
            Semaphore semaphore = new Semaphore(1);

            for (Command command : commands) {

                // Once the flag is set, find and aggregate commands also go through the shell
                // instead of the driver.
                if (interpretedInShell) {

                    dispatchCommand(command, semaphore);
                } else {

                    if (command instanceof FindCommand) {

                        executeShellCommand((FindCommand) command, semaphore);
                    } else if (command instanceof AggregateCommand) {

                        executeAggregate((AggregateCommand) command, semaphore);
                    } else {

                        dispatchCommand(command, semaphore);
                    }
                }

                // The flag is checked after the command has been dispatched. A command that may
                // invalidate the connection still runs on its own chosen path, and only the
                // commands after it switch to the shell.
                markInterpreted(command);
            }
        }
    }

    /**
     * Reads the command's connection-potentially-invalid flag and can only turn interpretedInShell
     * on, never off.
     */
    public void markInterpreted(Command command) {
        if (!interpretedInShell && command.getConnectionPotentiallyInvalid()) {
            interpretedInShell = true;
        }
    }

    /**
     * Parses the whole raw text again, independently of ShellCommandParser, and asks the shared
     * detector whether the tree contains an invalidating command.
     */
    public void evaluateParseTree(ShellExecuteCommand shellExecuteCommand) {

        ScriptSource scriptParser = new ScriptSource(shellExecuteCommand.getRawCommandsText());
        ParseResult parsed = scriptParser.parse();
        ParseTree root = parsed.getParseTree();

        if (visitedTrees.isInvalidating(root)) {
            interpretedInShell = true;
        }
    }

    /**
     * Runs no query here. It wraps the find command in a LiveDocumentCollectionPart and hands that
     * to the callback, holding the permit only while the part is delivered.
     */
    public void executeShellCommand(FindCommand findCommand, Semaphore semaphore) {

        try {
            semaphore.acquire();

            LiveDocumentCollectionPart liveDocumentCollection = new LiveDocumentCollectionPart(findCommand);

            findCommand.getOriginatingExecuteCommand().getOnResultFunction().apply(liveDocumentCollection);
        } catch (InterruptedException e) {
            Logger.debug(e, "Unable to execute '" + findCommand + "', interrupted.");
        } finally {
            semaphore.release();
        }
    }

    /**
     * Runs an aggregate through the driver instead of the shell. The chain must be non-null,
     * non-empty and start with "aggregate", and any later call may only be "pretty". All of these
     * checks happen before the permit is taken, so an invalid command throws without touching the
     * semaphore.
     */
    public void executeAggregate(AggregateCommand aggregateCommand, Semaphore semaphore) {

        if (aggregateCommand == null) {
            throw new IllegalArgumentException("Aggregate command cannot be null.");
        }

        List<ShellMethodCall> cursorMethodCallChain = aggregateCommand.createMethodCallChain().getMethodCallChain();

        if (cursorMethodCallChain == null) {
            throw new IllegalArgumentException("Method call chain cannot be null.");
        }

        if (cursorMethodCallChain.isEmpty()) {
            throw new IllegalArgumentException("Method call chain cannot be empty.");
        }

        ShellMethodCall aggregationCommandCall = cursorMethodCallChain.get(0);

        if (!"aggregate".equals(aggregationCommandCall.getMethodName())) {
            throw new IllegalArgumentException("Method call chain must start with aggregate command.");
        }

        try {
            semaphore.acquire();

            // Builds the chain a second time just to read the database and collection names. A
            // null database name falls back to the databaseName field.
            CollectionMethodCall collectionMethodCall = aggregateCommand.createMethodCallChain();

            MongoClient mongo = (MongoClient) connectionManager.getClient();
            DB db = mongo.getDB(collectionMethodCall.getDatabaseName() == null ? databaseName : collectionMethodCall.getDatabaseName());

            DBCollection collection = db.getCollection(collectionMethodCall.getCollectionName());

            Logger.debug("Aggregation pull out db.coll: '" + db.getName() + "." + collection.getName() + "'");

            List<DBObject> aggregationPipeline = null;

            // Cursor output mode lets the non-explain path return a Cursor. The same builder also
            // gathers allowDiskUse and batchSize from the options argument.
            AggregationOptions.Builder builder = AggregationOptions.builder()
                .outputMode(AggregationOptions.OutputMode.CURSOR);
            boolean explain = false;

            int parameterCount = aggregationCommandCall.getArgumentValues().size();

            // With no argument the pipeline is empty, and the empty check further down turns it
            // into a plain find over the whole collection.
            if (parameterCount < 1) {

                aggregationPipeline = Collections.emptyList();

            } else if (parameterCount == 1) {

                Object aggregationParameter = aggregationCommandCall.getArgumentValues().get(0);
                // Array form, for example aggregate([{$match: ...}, {$group: ...}]), gives a
                // two-stage pipeline. Each element is copied into a BasicDBObject, and any element
                // that is not a document throws.
                if (aggregationParameter instanceof List) {

                    List aggregationPipelineObtained = (List) aggregationParameter;

                    aggregationPipeline = new ArrayList<>(aggregationPipelineObtained.size());
                    for (Object object : aggregationPipelineObtained) {
                        if (object instanceof BasicBSONObject) {
                            aggregationPipeline.add(new BasicDBObject((BasicBSONObject) object));
                        } else {
                            throw new IllegalArgumentException("Unsupported pipeline type '" + object.getClass() + "', should be document.");
                        }
                    }

                } else if (aggregationParameter instanceof DBObject) {

                    // A single document argument becomes a one-stage pipeline.
                    aggregationPipeline = Lists.newArrayList((DBObject) aggregationParameter);

                } else {
                    throw new IllegalArgumentException("Unsupported type '" + aggregationParameter.getClass() + "' of aggregate pipeline parameter.");
                }

            } else {

                Object aggregationParameter = aggregationCommandCall.getArgumentValues().get(0);
                if (aggregationParameter instanceof List) {

                    List aggregationPipelineObtained = (List) aggregationParameter;

                    aggregationPipeline = new ArrayList<>(aggregationPipelineObtained.size());
                    for (Object object : aggregationPipelineObtained) {
                        if (object instanceof BasicBSONObject) {
                            aggregationPipeline.add(new BasicDBObject((BasicBSONObject) object));
                        } else {
                            throw new IllegalArgumentException("Unsupported pipeline type '" + object.getClass() + "', should be document.");
                        }
                    }

                    // The options document is read only when the first argument is an array. Any
                    // arguments after the second are ignored.
                    Object optionsParameter = aggregationCommandCall.getArgumentValues().get(1);
                    if (optionsParameter instanceof DBObject) {

                        DBObject optionsParameterObtained = (DBObject) optionsParameter;

                        // Explain mode turns on only when the value equals Boolean.TRUE.
                        if (optionsParameterObtained.containsField("explain")) {
                            Boolean explainValue = (Boolean) optionsParameterObtained.get("explain");
                            if (Boolean.TRUE.equals(explainValue)) {
                                explain = true;
                            }
                        }
                        if (optionsParameterObtained.containsField("allowDiskUse")) {
                            builder.allowDiskUse((Boolean) optionsParameterObtained.get("allowDiskUse"));
                        }
                        if (optionsParameterObtained.containsField("cursor")) {

                            Object cursor = optionsParameterObtained.get("cursor");
                            if (cursor instanceof BSONObject) {
                                BSONObject cursorObtained = (BSONObject) cursor;

                                if (cursorObtained.containsField("batchSize")) {

                                    Object batchSize = cursorObtained.get("batchSize");
                                    // A string batch size goes through TextUtils.parseNumber. For
                                    // example, cursor: {batchSize: "100"} sets 100. Anything that
                                    // does not end up as a Number is passed to the builder as
                                    // null.
                                    if (batchSize instanceof String) {
                                        batchSize = TextUtils.parseNumber((String) batchSize);
                                    }

                                    Integer i = null;
                                    if (batchSize instanceof Number) {
                                        i = ((Number) batchSize).intValue();
                                    }
                                    builder.batchSize(i);
                                }
                            }

                        }
                    }
                } else if (aggregationParameter instanceof DBObject) {

                    // Variadic form, for example aggregate({$match: ...}, {$group: ...}). Each
                    // argument is one stage, no options are read, and a non-document argument
                    // after the first throws.
                    aggregationPipeline = Lists.newArrayList((DBObject) aggregationParameter);
                    for (int i = 1; i < aggregationCommandCall.getArgumentValues().size(); i++) {

                        Object object = aggregationCommandCall.getArgumentValues().get(i);
                        if (object instanceof BasicBSONObject) {
                            aggregationPipeline.add(new BasicDBObject((BasicBSONObject) object));
                        } else {
                            throw new IllegalArgumentException("Unsupported pipeline type '" + object.getClass() + "', should be document.");
                        }
                    }
                }
            }

            // Entry 0 is the aggregate call itself, so the check starts at 1. "pretty" is the only
            // method accepted after it, and it changes nothing in the driver call.
            for (int i = 1; i < cursorMethodCallChain.size(); i++) {

                ShellMethodCall shellMethodCall = cursorMethodCallChain.get(i);

                if (!"pretty".equals(shellMethodCall.getMethodName())) {
                    throw new IllegalArgumentException("Invalid cursor method '" + shellMethodCall.getMethodName() + "'.");
                }
            }

            // Explain returns a single CommandResult. It is wrapped in a one-element list,
            // converted to a document and delivered as a static part.
            if (explain) {

                Instant startOfExplain = Instant.now();
                CommandResult result = collection.explainAggregate(aggregationPipeline, builder.build());
                Instant endOfExplain = Instant.now();

                List<?> docs = Lists.newArrayList((DBObject) result).stream()
                    .map(dbo -> DocumentConverter.parseDocument(dbo, ""))
                    .collect(Collectors.toList());

                StaticDocumentPart explanation = new StaticDocumentPart(docs, "Aggregate", aggregateCommand, false, null);
                explanation.setDuration(Duration.between(startOfExplain, endOfExplain));

                aggregateCommand.getOriginatingExecuteCommand().getOnResultFunction().apply(explanation);
            } else {

                // The timing covers only getting the cursor back. Documents read from it later are
                // not counted in the duration.
                Instant startOfQuery = Instant.now();
                Cursor result;
                // A null or empty pipeline falls back to a plain find, so aggregate() with no
                // stages lists every document.
                if (aggregationPipeline == null || aggregationPipeline.isEmpty()) {
                    result = collection.find();
                } else {
                    result = collection.aggregate(aggregationPipeline, builder.build());
                }
                Instant endOfQuery = Instant.now();

                // Driver-produced parts are created disabled and without a ShellOutput. Parts
                // parsed from shell text are always enabled.
                LiveCursorPart liveCursorPart = new LiveCursorPart(result, "Aggregate", aggregateCommand, false, null);
                liveCursorPart.setDuration(Duration.between(startOfQuery, endOfQuery));

                aggregateCommand.getOriginatingExecuteCommand().getOnResultFunction().apply(liveCursorPart);
            }
        } catch (InterruptedException e) {
            Logger.debug(e, "Unable to execute '" + aggregateCommand + "', interrupted.");
        } finally {
            semaphore.release();
        }
    }

    /**
     * The permit is taken here but released inside the callback, after all parts have been
     * delivered. It is released directly only when the acquire is interrupted.
     */
    public void dispatchCommand(Command command, Semaphore semaphore)  {

        try {
            semaphore.acquire();

            // the permit is released by the callback once the shell has answered
            this.executor.execute(command.getSafeSource(), shellOutput -> {

                dispatchParts(shellOutput, command);

                semaphore.release();

                // The shell executor's callback is a function, so it returns null because there is
                // no value to give back.
                return null;
            });
        } catch (InterruptedException e) {
            Logger.debug(e, "Unable to execute '" + command + "', interrupted.");
            semaphore.release();
        }
    }


    /**
     * A placeholder command carries an empty text part with an empty ShellOutput, so the caller
     * still gets exactly one reply for a batch that parsed to nothing.
     */
    public void replyEmpty(ShellExecuteCommand shellExecuteCommand) {

        Command emptyCommand = Command.createPlaceholder(shellExecuteCommand);

        shellExecuteCommand.getOnResultFunction().apply(new ProcessTextPart("", emptyCommand, new ShellOutput("", 0)));
    }

    /**
     * Parts are delivered in the order ShellOutputParser produced them, which follows their order
     * in the output.
     */
    public void dispatchParts(ShellOutput shellOutput, Command command) {

        List<OutputPart> parts = ShellOutputParser.parseOutput(shellOutput, command);

        for (OutputPart part : parts) {

            command.getOriginatingExecuteCommand().getOnResultFunction().apply(part);
        }
    }

    /**
     * Sends the whole text as one script, with no semaphore and no splitting into commands. The
     * single answer is delivered unparsed through sendRawOutput.
     */
    public void executeOnConnection(ShellExecuteCommand shellExecuteCommand) {

        executor.execute(shellExecuteCommand.getSafeCommandsText(), shellOutput -> {
            sendRawOutput(shellOutput, shellExecuteCommand);
            return null;
        });
    }

    /**
     * Builds a one-of-one command (number 1, total 1) over the whole raw text. It uses the value
     * interpretedInShell has when the callback runs.
     */
    public void sendRawOutput(ShellOutput shellOutput, ShellExecuteCommand enclosingCommand) {

        Command command = new Command(enclosingCommand.getRawCommandsText(), enclosingCommand, 1, interpretedInShell);
        command.setTotalNumberOfCommands(1);

        RawShellOutputPart rawPart = new RawShellOutputPart(shellOutput, command);

        enclosingCommand.getOnResultFunction().apply(rawPart);
    }

    /**
     * Shuts down the owned ShellExecutor, after which this instance cannot run commands.
     */
    public void destroy() {
        executor.destroy();
    }

    public ShellExecutor getExecutor() {
        return executor;
    }

    public boolean isInterpretedInShell() {
        return interpretedInShell;
    }
}
