/*
 * Splits a block of mongo-shell style script into top-level statements and turns them into Command
 * objects, or into CommandSpan groups on the static groupCommands path. parseStatements walks the
 * ANTLR program tree with TopLevelStatementCollector. Each statement is then classified in a fixed
 * order: a shell word merged with the rest of its line, a db find chain, a db aggregate chain, an
 * empty statement, or anything else. Find and aggregate commands carry a lazy CommandFactory from
 * parseMethodChain, which, when invoked, reads the collection and database names and evaluates the
 * method arguments. Arguments are evaluated either by local JSON-like parsing or through the
 * ShellSession in evaluateArgList, which blocks until every callback has answered.
 */
package t3.utils.intellishell;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.mongodb.BasicDBObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.ParserRuleContext;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.tree.ParseTree;
import org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.antlr.v4.runtime.tree.TerminalNode;
import org.antlr.v4.runtime.tree.TerminalNodeImpl;
import org.bson.BasicBSONObject;
import org.pmw.tinylog.Logger;

import t3.eldanex.shell.ShellOutput;
import t3.eldanex.shell.ShellSession;
import app.utils.ShellTextUtils;
import app.utils.TextUtils;
import t3.utils.converters.call.CollectionMethodCall;
import t3.utils.converters.call.ShellMethodCall;
import t3.utils.json.JsonParseException;
import t3.utils.cursor.walk.AdditiveExpressionContext;
import t3.utils.cursor.walk.ArgumentListContext;
import t3.utils.cursor.walk.ArgumentsContext;
import t3.utils.cursor.walk.ArgumentsExpressionContext;
import t3.utils.cursor.walk.ExpressionSequenceContext;
import t3.utils.cursor.walk.ExpressionStatementContext;
import t3.utils.cursor.walk.IdentifierExpressionContext;
import t3.utils.cursor.walk.IdentifierNameContext;
import t3.utils.cursor.walk.ScriptSource;
import t3.utils.cursor.walk.LiteralExpressionContext;
import t3.utils.cursor.walk.MemberDotExpressionContext;
import t3.utils.cursor.walk.MemberIndexExpressionContext;
import t3.utils.cursor.walk.ProgramContext;
import t3.utils.cursor.walk.SingleExpressionContext;
import t3.utils.cursor.walk.SourceElementContext;
import t3.utils.cursor.walk.StatementContext;
import t3.utils.json.bson.JsonParser;

/**
 * The static helpers need only the raw text and its parse tree. Instance methods also use the JSON
 * parser, the invalidation detector and the shell session.
 */
public class ShellCommandParser {

    /**
     * A statement whose whole token text is one of these words is a shell command and absorbs the
     * statements that start on the same line.
     */
    private static final Set SHELL_COMMAND_NAMES = ImmutableSet.of( "help", "show", "use" );

    /**
     * Cursor methods that may follow find() while the statement still counts as a find command,
     * e.g. db.c.find().sort({a:1}).limit(5).
     */
    private static final Set findCursorMethods = ImmutableSet.of( "_addSpecial", "addOption", "batchSize",
            "hint", "limit", "max", "maxTimeMS", "min", "pretty", "readPref", "showDiskLoc", "skip", "snapshot",
            "sort" );

    /**
     * Only pretty() may follow aggregate() for the statement to count as an aggregate command.
     */
    private static final Set aggregateCursorMethods = ImmutableSet.of( "pretty" );

    /**
     * Used by evaluateExpression and by the callbacks in evaluateArgList, which parse values
     * wrapped as {result:...}.
     */
    private final JsonParser jsonParser = new JsonParser();

    /**
     * Decides per statement whether running it can invalidate state; it is consulted only when
     * building shell-word commands and simple commands.
     */
    private final InvalidatingCommandDetector checker;

    /**
     * Answers each registered argument text through a callback with its ShellOutput;
     * evaluateArgList waits for those callbacks on a latch.
     */
    private final ShellSession evaluator;

    public ShellCommandParser( ShellSession evaluator, InvalidatingCommandDetector checker ) {
        this.evaluator = evaluator;
        this.checker = checker;
    }

    /**
     * Returns the top-level statements in source order; a source element nested inside another
     * source element is left out by the collector's depth check.
     */
    public static List< SourceElementContext > parseStatements( String rawCommandsText ) {

        final List< SourceElementContext > rawStatements = new ArrayList<>();
        final ProgramContext program = new ScriptSource( rawCommandsText ).program();
        // Only the program's sourceElements subtree is walked, and the collector appends to
        // rawStatements as it enters each outermost element.
        ParseTreeWalker.DEFAULT.walk( new TopLevelStatementCollector( rawStatements ), program.sourceElements() );

        return rawStatements;
    }

    /**
     * Groups statements into spans without building commands. A shell word takes every following
     * statement on its line, and any other statement takes the run of empty statements directly
     * after it, so `a();;` gives one span holding the call and the extra semicolon. An empty
     * statement at the very start of the text forms its own span.
     */
    public static List< CommandSpan > groupCommands( String rawCommandsText ) {

        final List< CommandSpan > commandSpans = new ArrayList<>();
        final List< SourceElementContext > rawStatements = parseStatements( rawCommandsText );

        final int rawStatementCount = rawStatements.size();
        int multiLinesSkipped;
        for ( int i = 0; i < rawStatementCount; ++i ) {

            final List< ParserRuleContext > span = new ArrayList<>();

            final SourceElementContext rawStatement = rawStatements.get( i );
            if ( isShellCommand( rawStatement ) ) {
                // The shell word absorbs every following statement that starts before the next
                // line break.
                multiLinesSkipped = countContinuationStatements( i, rawStatement, rawStatements, rawCommandsText );
                for ( int j = i; j <= i + multiLinesSkipped; ++j ) {
                    span.add( rawStatements.get( j ) );
                }

                if ( !span.isEmpty() ) {
                    commandSpans.add( new CommandSpan( span, rawCommandsText ) );
                }
                // Skips the absorbed statements so that the loop's ++i lands on the first
                // statement not yet grouped.
                i += multiLinesSkipped;
            } else {
                multiLinesSkipped = 0;
                // Only empty statements are absorbed here, and the first non-empty one ends the
                // run.
                for ( int j = i + 1; ( j < rawStatementCount ); ++j ) {
                    if ( isSkippable( rawStatements.get( j ) ) ) {
                        multiLinesSkipped += 1;
                    } else {
                        break;
                    }
                }

                for ( int j = i; ( j <= i + multiLinesSkipped ); ++j ) {
                    span.add( rawStatements.get( j ) );
                }

                if ( !span.isEmpty() ) {
                    commandSpans.add( new CommandSpan( span, rawCommandsText ) );
                }
                i += multiLinesSkipped;
            }
        }

        return commandSpans;
    }

    /**
     * Counts how many statements after startingPos continue on the same line. It stops at the
     * first gap, measured from the previous statement's last token to the next one's first, that
     * contains a newline. Example: statements A and B on one line and C on the next give 1.
     * lastRawStatement is expected to be the statement at startingPos.
     */
    public static int countContinuationStatements( int startingPos, SourceElementContext lastRawStatement,
            List< SourceElementContext > rawStatements, String rawCommandsText ) {

        int multiLinesSkipped = 0;

        SourceElementContext previous = lastRawStatement;
        for ( int k = startingPos + 1; k < rawStatements.size(); ++k ) {
            final SourceElementContext current = rawStatements.get( k );
            // The gap is everything between the two tokens, such as spaces or a block comment, so
            // only an actual newline ends the run.
            final String rawCode = getTextBetween( previous.stop, current.start, rawCommandsText );
            if ( rawCode.contains( "\n" ) ) {
                break;
            } else {
                multiLinesSkipped += 1;
                previous = current;
            }
        }

        return multiLinesSkipped;
    }

    /**
     * Uses text mode, in which find and aggregate arguments are later evaluated through the shell
     * session instead of parsed locally.
     */
    public List< Command > parseCommand( ShellExecuteCommand intellishellCommand ) {

        return parseCommandParts( intellishellCommand, true );
    }

    /**
     * Builds the commands in source order and numbers them from 1. convertToText picks how find
     * and aggregate arguments are evaluated once their factories run: true sends them through the
     * shell, and false parses them locally.
     */
    public List< Command > parseCommandParts( ShellExecuteCommand intellishellCommand, boolean convertToText ) {

        final List< Command > commands = new ArrayList<>();

        final List< SourceElementContext > rawStatements = parseStatements( intellishellCommand.getRawCommandsText() );

        // Starts at the raw statement count and drops by one for each absorbed continuation and
        // each empty statement, so it ends equal to commands.size() and becomes every command's
        // total.
        int statementCount = rawStatements.size();

        int commandNumber = 0;
        final int rawStatementCount = rawStatements.size();
        int multiLinesSkipped;
        for ( int i = 0; i < rawStatementCount; ++i ) {
            final SourceElementContext rawStatement = rawStatements.get( i );
            // The checks run in this order: shell word, find chain, aggregate chain, empty
            // statement, and then anything else as a simple command.
            if ( isShellCommand( rawStatement ) ) {
                commandNumber += 1;

                // One-element array used as an out parameter, because createMultiLineCommand
                // returns the Command but must also report how many statements it absorbed. It
                // must start at 0 because the callee only increments it.
                final int[] multiLinesSkippedContainer = { 0 };

                commands.add( createMultiLineCommand( rawStatement, i, rawStatements, multiLinesSkippedContainer,
                        intellishellCommand, commandNumber ) );

                multiLinesSkipped = multiLinesSkippedContainer[ 0 ];
                // The absorbed statements belong to this command and are not commands of their
                // own.
                statementCount -= multiLinesSkipped;

                // processed multiple statements so skip them
                i += multiLinesSkipped;
            } else if ( isFindCommand( rawStatement ) ) {
                commandNumber += 1;
                commands.add( createFindCommand( rawStatement, intellishellCommand, commandNumber, convertToText ) );
            } else if ( isAggregateCommand( rawStatement ) ) {
                commandNumber += 1;
                commands.add( createAggregateCommand( rawStatement, intellishellCommand, commandNumber, convertToText ) );
            } else if ( isSkippable( rawStatement ) ) {
                // An empty statement produces no command and takes no command number.
                statementCount -= 1;
            } else {
                commandNumber += 1;
                commands.add( createSimpleCommand( rawStatement, intellishellCommand, commandNumber ) );
            }
        }

        // Totals are set only after the loop, because the number of absorbed and empty statements
        // is known only once every statement has been seen.
        for ( Command command : commands ) {
            command.setTotalNumberOfCommands( statementCount );
        }

        return commands;
    }

    /**
     * Checks, without evaluating anything, whether the statement is a single call chain of the
     * form db.<collection>.<methodNameToLookFor>(...), optionally followed by calls named in
     * cursorMethods. The collection may be reached by .name, [expr] or .getCollection(...), and db
     * may be wrapped in getSiblingDB/getSisterDB calls. The walk starts at the last call and moves
     * inward. Example: db.users.find({}).sort({a:1}).limit(5) passes through limit and sort to
     * find, then through db.users to db, and returns true; db.users.count() returns false.
     */
    public static boolean isDatabaseCall( String methodNameToLookFor, Set cursorMethods,
            SourceElementContext rawStatement ) {

        boolean result = false;

        final StatementContext expressionContext = rawStatement.statement();
        if ( expressionContext != null ) {
            final ExpressionStatementContext primaryExpressionContext = expressionContext.expressionStatement();
            if ( primaryExpressionContext != null ) {
                final ExpressionSequenceContext expressionListContext = primaryExpressionContext.expressionSequence();
                if ( expressionListContext != null ) {
                    final List arguments = expressionListContext.singleExpression();
                    // There must be exactly one expression and it must be a call, so a comma
                    // sequence or a bare member access is rejected.
                    if ( ( arguments.size() == 1 ) && ( arguments.get( 0 ) instanceof ArgumentsExpressionContext ) ) {
                        ArgumentsExpressionContext aec = ( ArgumentsExpressionContext ) arguments.get( 0 );
                        // Each pass tests the method name of the current call; when the callee is
                        // not a member access, the loop ends without a match and result stays
                        // false.
                        while ( aec.singleExpression() instanceof MemberDotExpressionContext ) {
                            Logger.debug( "aec: " + aec.getText() );
                            final MemberDotExpressionContext mde = ( MemberDotExpressionContext ) aec.singleExpression();
                            Logger.debug( "mde: " + mde.getText() );
                            final ParseTree memberName = mde.identifierName();
                            if ( memberName != null ) {
                                ParseTree methodName = memberName;
                                // Descends through single-child nodes to reach the name's terminal
                                // token; a node with more than one child rejects the statement.
                                while ( methodName.getChildCount() > 0 ) {

                                    if ( methodName.getChildCount() == 1 ) {
                                        methodName = methodName.getChild( 0 );
                                    } else {
                                        return false;
                                    }
                                }

                                if ( methodName instanceof TerminalNodeImpl ) {
                                    final String methodNameText = ( ( TerminalNodeImpl ) methodName ).getText();
                                    if ( methodNameToLookFor.equals( methodNameText ) ) {

                                        SingleExpressionContext child = null;
                                        // childNotCall is the collection access in front of the
                                        // method, and child becomes the expression in front of
                                        // that, which must lead back to db.
                                        final SingleExpressionContext childNotCall = mde.singleExpression();
                                        if ( childNotCall instanceof MemberDotExpressionContext ) {
                                            child = ( ( MemberDotExpressionContext ) childNotCall ).singleExpression();
                                        } else if ( childNotCall instanceof MemberIndexExpressionContext ) {
                                            child = ( ( MemberIndexExpressionContext ) childNotCall ).singleExpression();
                                        } else if ( childNotCall instanceof ArgumentsExpressionContext ) {
                                            final ArgumentsExpressionContext childAsMethodCall = ( ArgumentsExpressionContext )
                                                    childNotCall;
                                            if ( childAsMethodCall.singleExpression() instanceof MemberDotExpressionContext ) {
                                                final MemberDotExpressionContext getCollectionMethodCall = (
                                                        MemberDotExpressionContext ) childAsMethodCall.singleExpression();
                                                final String text = getCollectionMethodCall.getText();
                                                // Matched on the ending of the callee's source text,
                                                // e.g. db.getSiblingDB('x').getCollection; whether
                                                // its base is db is checked below.
                                                if ( text.endsWith( ".getCollection" ) ) {
                                                    child = getCollectionMethodCall.singleExpression();
                                                }
                                            }
                                        }

                                        // Any other shape of collection access, including a call
                                        // that is not getCollection, means this is not a database
                                        // call.
                                        if ( child == null ) {
                                            return false;
                                        }

                                        // Peels any number of getSiblingDB/getSisterDB calls, e.g.
                                        // db.getSiblingDB('a').getSisterDB('b'), before requiring
                                        // the root; any other call in between rejects the
                                        // statement.
                                        while ( child instanceof ArgumentsExpressionContext ) {
                                            final ArgumentsExpressionContext childCall = ( ArgumentsExpressionContext ) child;
                                            if ( childCall.singleExpression() instanceof MemberDotExpressionContext ) {
                                                final MemberDotExpressionContext getSiblingDbMethodCall = (
                                                        MemberDotExpressionContext ) childCall.singleExpression();
                                                final String text = getSiblingDbMethodCall.getText();
                                                if ( text.endsWith( ".getSiblingDB" ) || text.endsWith( ".getSisterDB" ) ) {
                                                    child = getSiblingDbMethodCall.singleExpression();
                                                } else {
                                                    return false;
                                                }
                                            } else {
                                                return false;
                                            }
                                        }

                                        // Only the plain identifier db is accepted as the root of
                                        // the chain.
                                        if ( child instanceof IdentifierExpressionContext ) {
                                            final TerminalNode referenceText = ( ( IdentifierExpressionContext ) child ).Identifier();
                                            return ( referenceText != null ) && "db".equals( referenceText.getText() );
                                        }

                                        return false;
                                    } else if ( cursorMethods.contains( methodNameText ) ) {
                                        final SingleExpressionContext nextAec = mde.singleExpression();
                                        if ( nextAec instanceof ArgumentsExpressionContext ) {
                                            aec = ( ArgumentsExpressionContext ) nextAec;
                                            continue;
                                        } else {
                                            return false;
                                        }
                                    } else {
                                        return false;
                                    }
                                }
                            }

                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns a CommandFactory that parses only when invoked and repeats the walk and argument
     * evaluation on every invocation. It assumes the statement passed isDatabaseCall for
     * methodNameToParse, because the lambda casts nodes without checking. It records every call
     * from the last one inward down to methodNameToParse, then reads the collection name and any
     * database name. Example: db.getSiblingDB('shop').orders.find({a:1}).limit(5) gives database
     * shop, collection orders, and the calls find and limit in that order.
     */
    public CommandFactory parseMethodChain( String methodNameToParse,
            final SourceElementContext rawStatement, final String rawCommandsText, boolean convertToText ) {

        return () -> {
            final StatementContext expressionContext = rawStatement.statement();

            final ExpressionStatementContext primaryExpressionContext = expressionContext.expressionStatement();
            final ExpressionSequenceContext expressionListContext = primaryExpressionContext.expressionSequence();

            // The statement's only expression is the outermost call, e.g. limit(5) in a chain
            // ending with .limit(5).
            ArgumentsExpressionContext aec = ( ArgumentsExpressionContext ) expressionListContext.singleExpression( 0 );

            String collectionName = null;
            String databaseName = null;
            final LinkedList< ShellMethodCall > methodCalls = new LinkedList<>();
            while ( aec.singleExpression() instanceof MemberDotExpressionContext ) {
                final MemberDotExpressionContext mde = ( MemberDotExpressionContext ) aec.singleExpression();

                final String methodName = mde.identifierName().getText();

                final ArgumentsContext methodCallArgumentsContext = aec.arguments();
                if ( methodCallArgumentsContext != null ) {
                    final List< String > methodArgumentTexts = new ArrayList<>();

                    final ArgumentListContext argumentListContext = methodCallArgumentsContext.argumentList();
                    if ( argumentListContext != null ) {
                        methodArgumentTexts.addAll(
                                argumentListContext.singleExpression().stream().map( (final SingleExpressionContext arg) -> {
                                    // Arguments are cut from the raw text by token offsets rather
                                    // than taken from getText(), so the spaces inside them are
                                    // kept as typed.
                                    final String argumentText = getSourceText( arg.start, arg.stop,
                                            rawCommandsText );
                                    return argumentText;
                                } ).collect( Collectors.toList() ) );
                    }
                    Logger.debug( "'" + methodName + "' method argument texts: '" + methodArgumentTexts + "'" );

                    // In text mode every argument text of this call goes through the shell session
                    // in one batch; otherwise each text is parsed locally, and it becomes null
                    // when it cannot be parsed.
                    final Object[] methodArguments = convertToText ?
                            evaluateArgs( methodArgumentTexts ) :
                            methodArgumentTexts.stream().map( this::evaluateExpression ).collect( Collectors.toList() ).
                                    toArray();

                    Logger.debug( "'" + methodName + "' method argument values: '" +
                            Arrays.toString( methodArguments ) + "'" );

                    // Added at the front because the walk runs from the last call to the first:
                    // for find(...).limit(5), limit is added first and ends up after find.
                    methodCalls.addFirst( new ShellMethodCall( methodName, methodArguments ) );

                    // Reaching the target method ends the walk, and the expression in front of it
                    // names the collection.
                    if ( methodNameToParse.equals( methodName ) ) {
                        SingleExpressionContext nextAec = null;
                        if ( mde.singleExpression() instanceof MemberDotExpressionContext ) {
                            final MemberDotExpressionContext collectionAccessExpressionContext =
                                    ( MemberDotExpressionContext ) mde.singleExpression();

                            final IdentifierNameContext memberNameContext = collectionAccessExpressionContext.identifierName();
                            if ( memberNameContext != null ) {
                                // Identifier() can be null for a member name that is not a plain
                                // identifier, in which case collectionName stays null.
                                if ( memberNameContext.Identifier() != null ) {
                                    collectionName = memberNameContext.Identifier().getText();
                                }
                            }

                            nextAec = collectionAccessExpressionContext.singleExpression();
                        } else if ( mde.singleExpression() instanceof MemberIndexExpressionContext ) {
                            final MemberIndexExpressionContext indexAccessExpressionContext =
                                    ( MemberIndexExpressionContext ) mde.singleExpression();
                            final ExpressionSequenceContext indexExpressions = indexAccessExpressionContext.expressionSequence();
                            if ( indexExpressions != null ) {
                                if ( !indexExpressions.isEmpty() ) {
                                    // the index value itself
                                    final SingleExpressionContext argument = indexExpressions.singleExpression( 0 );
                                    String argumentText = argument.getText();
                                    Logger.debug( "index argument text: '" + argumentText + "', class: " + argument.getClass() );

                                    // A literal goes straight to TextUtils.unquote, with no
                                    // evaluation round trip.
                                    if ( argument instanceof LiteralExpressionContext ) {
                                        collectionName = TextUtils.unquote( argumentText );
                                        Logger.debug( "Literal expression, collection name: '" + collectionName + "'." );
                                    } else {
                                        boolean quoted = false;
                                        // A concatenation that contains a literal is wrapped in
                                        // single quotes, with its inner quotes escaped, and then
                                        // evaluated with text conversion: 'ord' + x becomes
                                        // '\'ord\' + x'.
                                        if ( ( argument instanceof AdditiveExpressionContext ) &&
                                                ( ( AdditiveExpressionContext ) argument ).singleExpression().stream().
                                                        anyMatch( (ac -> ac instanceof LiteralExpressionContext) ) ) {
                                            // String literal (possibly) being concatenated with something else;
                                            // surround with quotes as escape and then evaluate
                                            argumentText = "'" + argumentText.replace( "'", "\\'" ) + "'";
                                            quoted = true;
                                            Logger.debug( "Additive expression containing literal expression, " +
                                                    "argument text now: '" + argumentText + "'." );
                                        }

                                        // quoted becomes evaluateArgument's convertToText flag, so
                                        // only the wrapped concatenation comes back as cleaned
                                        // text; in either mode, TextUtils.asString turns the
                                        // result into the name.
                                        final Object index = convertToText ?
                                                evaluateArgument( argumentText, quoted ) :
                                                evaluateExpression( argumentText );
                                        Logger.debug( "Collection name: " + index );
                                        collectionName = TextUtils.asString( index );
                                    }
                                }
                            }
                            nextAec = indexAccessExpressionContext.singleExpression();
                        } else if ( mde.singleExpression() instanceof ArgumentsExpressionContext ) {
                            final ArgumentsExpressionContext cec =
                                    ( ArgumentsExpressionContext ) mde.singleExpression();

                            final SingleExpressionContext expressionContextInside = cec.singleExpression();
                            if ( ( expressionContextInside instanceof MemberDotExpressionContext ) &&
                                    expressionContextInside.getText().endsWith( ".getCollection" ) ) {
                                final ArgumentsContext argumentsContextInside = cec.arguments();
                                if ( argumentsContextInside != null ) {
                                    final ArgumentListContext argumentListContextInside =
                                            argumentsContextInside.argumentList();
                                    if ( argumentListContextInside != null ) {
                                        // the collection name argument value
                                        final SingleExpressionContext argument = argumentListContextInside.singleExpression( 0 );
                                        String argumentText = argument.getText();
                                        Logger.debug( "getCollection argument text: '" + argumentText + "', class: "
                                                + argument.getClass() );

                                        if ( argument instanceof LiteralExpressionContext ) {
                                            collectionName = TextUtils.unquote( argumentText );
                                            Logger.debug( "Literal expression, collection name: '" + collectionName +
                                                    "'." );
                                        } else {
                                            boolean quoted = false;
                                            if ( ( argument instanceof AdditiveExpressionContext ) &&
                                                    ( ( AdditiveExpressionContext ) argument ).singleExpression().stream().
                                                            anyMatch( (ac -> ac instanceof LiteralExpressionContext) ) ) {
                                                // String literal (possibly) being concatenated with something else;
                                                // surround with quotes as escape and then evaluate
                                                argumentText = "'" + argumentText.replace( "'", "\\'" ) + "'";
                                                quoted = true;
                                                Logger.debug( "Additive expression containing literal expression, " +
                                                        "argument text now: '" + argumentText + "'." );
                                            }

                                            final Object index = convertToText ?
                                                    evaluateArgument( argumentText, quoted ) :
                                                    evaluateExpression( argumentText );
                                            Logger.debug( "Collection name: " + index );
                                            collectionName = TextUtils.asString( index );
                                        }
                                    }
                                }

                                // cec.singleExpression() is the db.getCollection member access; its own
                                // target is db or a getSiblingDB call.
                                nextAec = cec.singleExpression();

                                // Without this step nextAec would be the getCollection member
                                // access itself, and the database-name check below would never see
                                // a getSiblingDB call.
                                if ( nextAec instanceof MemberDotExpressionContext ) {
                                    nextAec = ( ( MemberDotExpressionContext ) nextAec ).singleExpression();
                                }
                            } else {
                                // Reached only when the collection access is a call other than
                                // getCollection, a shape that isDatabaseCall rejects.
                                throw new RuntimeException( "expected a call to getCollection" );
                            }
                        }

                        // Only a getSiblingDB/getSisterDB call directly in front of the collection
                        // access is read; with a plain db base, databaseName stays null.
                        if ( nextAec instanceof ArgumentsExpressionContext ) {
                            final ArgumentsExpressionContext cecDb =
                                    ( ArgumentsExpressionContext ) nextAec;

                            final SingleExpressionContext expressionContextDb = cecDb.singleExpression();
                            if ( ( expressionContextDb instanceof MemberDotExpressionContext ) ) {
                                final String text = expressionContextDb.getText();
                                // The database name is read the same way as the collection name: a
                                // literal is unquoted, and any other expression is evaluated.
                                if ( text.endsWith( ".getSiblingDB" ) || text.endsWith( ".getSisterDB" ) ) {
                                    final ArgumentsContext argumentsContextDb = cecDb.arguments();
                                    if ( argumentsContextDb != null ) {
                                        final ArgumentListContext argumentListContextDb = argumentsContextDb.argumentList();
                                        if ( argumentListContextDb != null ) {
                                            // the database name argument value
                                            final SingleExpressionContext argument = argumentListContextDb.singleExpression( 0 );
                                            String argumentText = argument.getText();
                                            Logger.debug( "getSiblingDB argument text: '" + argumentText + "', class: " +
                                                    argument.getClass() );

                                            if ( argument instanceof LiteralExpressionContext ) {
                                                databaseName = TextUtils.unquote( argumentText );
                                                Logger.debug( "Literal expression, database name: '" + databaseName + "'." );
                                            } else {
                                                boolean quoted = false;
                                                if ( ( argument instanceof AdditiveExpressionContext ) &&
                                                        ( ( AdditiveExpressionContext ) argument ).singleExpression().stream().
                                                                anyMatch( (ac -> ac instanceof LiteralExpressionContext) ) ) {
                                                    // String literal (possibly) being concatenated with something
                                                    // else; surround with quotes as escape and then evaluate
                                                    argumentText = "'" + argumentText.replace( "'", "\\'" ) + "'";
                                                    quoted = true;
                                                    Logger.debug( "Additive expression containing literal " +
                                                            "expression, argument text now: '" + argumentText + "'." );
                                                }

                                                final Object index = convertToText ?
                                                        evaluateArgument( argumentText, quoted ) :
                                                        evaluateExpression( argumentText );
                                                Logger.debug( "index value: " + index );
                                                databaseName = TextUtils.asString( index );
                                            }
                                        }
                                    }
                                } else {
                                    // Any other call in front of the collection access is treated
                                    // as an unexpected shape and fails the factory call.
                                    throw new RuntimeException( "expected a call to getSiblingDB/getSisterDB" );
                                }
                            }
                        }

                        // Stops here so that nothing in front of the target method is recorded as
                        // a method call.
                        break;
                    }
                }

                // Moves one call inward; for a statement that passed isDatabaseCall, each cursor
                // method sits on a call, so the cast holds.
                aec = ( ArgumentsExpressionContext ) mde.singleExpression();
            }

            return new CollectionMethodCall( databaseName, collectionName, methodCalls );
        };
    }

    /**
     * Parses the expression as the value of a one-field document, e.g. {a:1} becomes
     * {result:{a:1}} and yields the document {a:1}. A parse failure is logged at debug level and
     * returns null.
     */
    public Object evaluateExpression( String expression ) {

        Object result = null;
        final String tempDocumentText = "{result:" + expression + "}";
        try {
            result = jsonParser.parse( tempDocumentText ).get( "result" );
        } catch ( JsonParseException e ) {
            Logger.debug( e, "Unable to parse '" + expression + "'.", new Object[]{ } );
            return null;
        }

        return result;
    }

    /**
     * Compares the statement's whole token text, which getText builds without the whitespace
     * between tokens, so only a statement made of just help, show or use matches.
     */
    public static boolean isShellCommand( SourceElementContext rawStatement ) {

        return SHELL_COMMAND_NAMES.contains( rawStatement.getText() );
    }

    /**
     * Builds one Command from a shell word and every following statement that starts on the same
     * line, counting them like countContinuationStatements. It adds the number absorbed to
     * multiLinesSkippedContainer[0]. The command can invalidate if any of its statements can.
     */
    public Command createMultiLineCommand( SourceElementContext rawStatement, int i,
            List< SourceElementContext > rawStatements, int[] multiLinesSkippedContainer,
            ShellExecuteCommand intellishellCommand, int commandNumber ) {

        boolean canInvalidate = checker.isInvalidating( rawStatement );

        SourceElementContext previous = rawStatement;

        // is there a mult-line expression that continues on the next line?
        for ( int j = i + 1; j < rawStatements.size(); ++j ) {
            final SourceElementContext current = rawStatements.get( j );
            final String rawCode = getTextBetween( previous.stop, current.start, intellishellCommand.getRawCommandsText() );
            if ( rawCode.contains( "\n" ) ) {
                break;
            } else {
                multiLinesSkippedContainer[ 0 ] += 1;
                previous = current;
                if ( !canInvalidate && checker.isInvalidating( current ) ) {
                    canInvalidate = true;
                }
            }
        }

        // The text runs from the shell word through the last absorbed statement, with the original
        // spacing between them kept.
        final String text = getSourceText( rawStatement.start, previous.stop,
                intellishellCommand.getRawCommandsText() );
        return new Command( text, intellishellCommand, commandNumber, canInvalidate );
    }

    /**
     * A find chain rooted at db, optionally followed by the methods in findCursorMethods.
     */
    public static boolean isFindCommand( SourceElementContext rawStatement ) {

        return isDatabaseCall( "find", findCursorMethods, rawStatement );
    }

    /**
     * The command keeps the statement's source text and a lazy factory, so no argument is
     * evaluated here.
     */
    public FindCommand createFindCommand( SourceElementContext rawStatement,
            ShellExecuteCommand intellishellCommand, int commandNumber, boolean convertToText ) {

        final CommandFactory findMethod = parseMethodChain( "find", rawStatement, intellishellCommand.getRawCommandsText(),
                convertToText );

        final String text = getSourceText( rawStatement.start, rawStatement.stop,
                intellishellCommand.getRawCommandsText() );
        return new FindCommand( findMethod, text, intellishellCommand, commandNumber );
    }

    /**
     * An aggregate chain rooted at db, optionally followed only by pretty().
     */
    public static boolean isAggregateCommand( SourceElementContext rawStatement ) {

        return isDatabaseCall( "aggregate", aggregateCursorMethods, rawStatement );
    }

    /**
     * Works like createFindCommand; returnText is passed on as parseMethodChain's convertToText.
     */
    public AggregateCommand createAggregateCommand( SourceElementContext rawStatement,
            ShellExecuteCommand intellishellCommand, int commandNumber, boolean returnText ) {

        final CommandFactory aggregateMethod = parseMethodChain( "aggregate", rawStatement, intellishellCommand.getRawCommandsText(),
                returnText );

        final String text = getSourceText( rawStatement.start, rawStatement.stop,
                intellishellCommand.getRawCommandsText() );
        return new AggregateCommand( aggregateMethod, text, intellishellCommand, commandNumber );
    }

    /**
     * True only for an empty statement, which creates no command.
     */
    public static boolean isSkippable( SourceElementContext rawStatement ) {

        return ( rawStatement.statement() != null ) &&
                ( rawStatement.statement().emptyStatement() != null );
    }

    /**
     * Any other statement becomes a Command with its exact source text and its own invalidation
     * check.
     */
    public Command createSimpleCommand( SourceElementContext rawStatement,
            ShellExecuteCommand intellishellCommand, int commandNumber ) {

        final String text = getSourceText( rawStatement.start, rawStatement.stop,
                intellishellCommand.getRawCommandsText() );

        final boolean canInvalidate = checker.isInvalidating( rawStatement );
        return new Command( text, intellishellCommand, commandNumber, canInvalidate );
    }

    /**
     * ANTLR stop indexes are inclusive, hence the +1: tokens starting at 0 and ending at 7 give
     * substring(0, 8), eight characters.
     */
    public static String getSourceText( Token start, Token stop, String rawCommandsText ) {
        return rawCommandsText.substring( start.getStartIndex(), stop.getStopIndex() + 1 );
    }

    /**
     * Returns the text strictly between two tokens: a ending at 3 and b starting at 6 give
     * substring(4, 6), two characters. Adjacent tokens give an empty string, and a must come
     * before b or substring throws.
     */
    public static String getTextBetween( Token a, Token b, String rawCommandsText ) {
        return rawCommandsText.substring( a.getStopIndex() + 1, b.getStartIndex() );
    }

    /**
     * Evaluates one text through the shell and returns its value, or null when no value was
     * produced; with convertToText it returns cleaned output text instead of a parsed value.
     */
    public Object evaluateArgument( String rawText, boolean convertToText ) {

        final Object[] result = evaluateArgList( Lists.newArrayList( rawText ), convertToText );
        return ( result == null || result.length == 0 ) ? null : result[ 0 ];
    }

    /**
     * Evaluates argument texts through the shell and parses each answer into a value; it throws if
     * any answer is blank or a shell error.
     */
    public Object[] evaluateArgs( List< String > argTexts ) {
        return evaluateArgList( argTexts, false );
    }

    /**
     * Registers every argument text with the shell session, then blocks until each callback has
     * counted down the latch. Each callback stores either a value in result or a message in errors
     * at its argument's index, so the order matches argTexts whatever order the answers arrive in.
     * If any error was recorded, one RuntimeException lists every message. An empty list returns
     * an empty array at once, because the latch starts at zero.
     */
    public Object[] evaluateArgList( List< String > argTexts, boolean convertToText ) {
        final Object[] result = new Object[ argTexts.size() ];
        final String[] errors = new String[ argTexts.size() ];

        // set when any argument evaluation reports an error
        final boolean[] hasError = new boolean[]{ false };

        // There is one count per argument. await returns only after every callback has called
        // countDown, which also makes their writes to result and errors visible to this thread.
        final CountDownLatch latch = new CountDownLatch( argTexts.size() );
        for ( int i = 0; i < result.length; i++ ) {
            final int argIndex = i;

            // The text passes through ShellTextUtils.prepareArgument before it reaches the shell.
            final String argText = ShellTextUtils.prepareArgument( argTexts.get( i ) );
            Logger.debug( "arg text " + i + ": " + argText );

            // argIndex is a per-iteration copy, so each callback writes only its own slot of
            // result and errors.
            evaluator.register( argText, ( Function< ShellOutput, Void > ) output -> {
                final String argValueText = output.getText();

                // A shell error in the output takes precedence over every other branch and is kept
                // as this argument's message.
                final Optional< String > potentialQueryError = extractQueryError( argValueText );
                if ( potentialQueryError.isPresent() ) {
                    hasError[ 0 ] = true;
                    errors[ argIndex ] = potentialQueryError.get();
                } else {
                    // Text mode keeps the cleaned output as text, so blank output is not an error
                    // here.
                    if ( convertToText ) {
                        result[ argIndex ] = TextUtils.toTextValue( TextUtils.cleanOutput( argValueText ) );
                        Logger.debug( "Return text selected, arg value: " + result[ argIndex ] );
                    } else if ( Strings.nullToEmpty( argValueText ).trim().isEmpty() ) {
                        hasError[ 0 ] = true;
                        errors[ argIndex ] = "Invalid argument '" + argTexts.get( argIndex ) + "'.";

                    } else {
                        // The output is parsed as the value of a one-field document, the same
                        // wrapping that evaluateExpression uses.
                        final String tempDocumentText = "{result:" + argValueText + "}";

                        try {
                            Logger.debug( "Arg doc text: " + tempDocumentText );
                            Object argValue = jsonParser.parse( tempDocumentText ).get( "result" );
                            // a plain `BasicBSONObject` is wrapped as a `BasicDBObject`
                            if ( ( argValue != null ) && BasicBSONObject.class.equals( argValue.getClass() ) ) {
                                // Only an exact BasicBSONObject is rewrapped, because the class
                                // test uses equals; subclasses such as BasicDBObject are kept as
                                // they are.
                                argValue = new BasicDBObject( ( BasicBSONObject ) argValue );
                            }
                            result[ argIndex ] = argValue;
                            Logger.debug( "Arg value: " + result[ argIndex ] +
                                    ( result[ argIndex ] == null ? "" : ( " " + result[ argIndex ].getClass() ) ) );

                        } catch ( JsonParseException e ) {
                            // Output that cannot be parsed falls back to its cleaned text instead
                            // of counting as an error.
                            result[ argIndex ] = TextUtils.toTextValue( TextUtils.cleanOutput( argValueText ) );
                            Logger.debug( e, "Unable to parse arg {0} |{1}|.\nReturning as text, arg value: {2}",
                                    new Object[]{ argIndex, argValueText, result[ argIndex ] } );
                        }
                    }
                }
                // Runs after every branch of the callback, including the error branches, so the
                // await below can finish.
                latch.countDown();

                return null;
            }, false );
        }

        // An interrupt is only logged, and the method goes on to the error check with whatever the
        // callbacks have stored.
        try {
            latch.await();
        } catch ( InterruptedException e ) {
            Logger.debug( e, "Interrupted whilst waiting on arg evaluation to complete.", new Object[]{ } );
        }

        // Messages are joined in argument order, one per line, and errorCount picks the singular
        // or plural wording through TextUtils.pluralize.
        if ( hasError[ 0 ] ) {
            int errorCount = 0;
            final StringBuilder errorText = new StringBuilder();
            for ( String err : errors ) {
                if ( err != null ) {
                    errorCount += 1;

                    errorText.append( err ).append( '\n' );
                }
            }

            throw new RuntimeException( "The following " + TextUtils.pluralize( "error", errorCount ) + " occurred while " +
                    "evaluating arguments:\n\n" + errorText.toString().trim() );
        }

        return result;
    }

    /**
     * Treats output as a shell query error when it contains E QUERY, then later the first
     * occurrence of error in any case, then later @(shell), and returns the whole output as the
     * message. Example: "E QUERY [js] ReferenceError: x is not defined @(shell):1:1" matches,
     * while output whose first error comes before E QUERY does not.
     */
    private Optional< String > extractQueryError( String argValueText ) {
        if ( argValueText != null ) {
            final int errQueryPos = argValueText.indexOf( "E QUERY" );
            if ( errQueryPos >= 0 ) {
                final int errorPos = argValueText.toLowerCase().indexOf( "error" );
                if ( errorPos >= 0 ) {
                    final int shellPos = argValueText.indexOf( "@(shell)" );
                    if ( ( shellPos >= 0 ) && ( errorPos > errQueryPos ) && ( shellPos > errorPos ) ) {
                        return Optional.of( argValueText );
                    }
                }
            }
        }

        return Optional.empty();
    }
}
