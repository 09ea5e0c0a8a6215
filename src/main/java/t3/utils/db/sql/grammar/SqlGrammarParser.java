// Generated from src/main/antlr4/t3/utils/db/sql/grammar/SqlGrammar.g4 by ANTLR 4.13.2; the
// rule contexts are the classes of t3.utils.grammar.
package t3.utils.db.sql.grammar;
import org.antlr.v4.runtime.atn.*;
import org.antlr.v4.runtime.dfa.DFA;
import org.antlr.v4.runtime.*;
import org.antlr.v4.runtime.misc.*;
import org.antlr.v4.runtime.tree.*;
import java.util.List;
import java.util.Iterator;
import java.util.ArrayList;

import t3.utils.grammar.*;

@SuppressWarnings({"all", "warnings", "unchecked", "unused", "cast", "CheckReturnValue", "this-escape"})
public class SqlGrammarParser extends Parser {
	static { RuntimeMetaData.checkVersion("4.13.2", RuntimeMetaData.VERSION); }

	protected static final DFA[] _decisionToDFA;
	protected static final PredictionContextCache _sharedContextCache =
		new PredictionContextCache();
	public static final int
		SCOL=1, DOT=2, OPEN_PAR=3, CLOSE_PAR=4, COMMA=5, ASSIGN=6, STAR=7, PLUS=8, 
		MINUS=9, TILDE=10, PIPE2=11, DIV=12, MOD=13, LT2=14, GT2=15, AMP=16, PIPE=17, 
		LT=18, LT_EQ=19, GT=20, GT_EQ=21, EQ=22, NOT_EQ1=23, NOT_EQ2=24, PUNCT_RESERVED=25, 
		K_ABORT=26, K_ACTION=27, K_ADD=28, K_AFTER=29, K_ALL=30, K_ALTER=31, K_ANALYZE=32, 
		K_AND=33, K_AS=34, K_ASC=35, K_ATTACH=36, K_AUTOINCREMENT=37, K_BEFORE=38, 
		K_BEGIN=39, K_BETWEEN=40, K_BY=41, K_CASCADE=42, K_CASE=43, K_CAST=44, 
		K_CHECK=45, K_COLLATE=46, K_COLUMN=47, K_COMMIT=48, K_CONFLICT=49, K_CONSTRAINT=50, 
		K_CREATE=51, K_CROSS=52, K_CURRENT_DATE=53, K_CURRENT_TIME=54, K_CURRENT_TIMESTAMP=55, 
		K_DATABASE=56, K_DEFAULT=57, K_DEFERRABLE=58, K_DEFERRED=59, K_DELETE=60, 
		K_DESC=61, K_DETACH=62, K_DISTINCT=63, K_DROP=64, K_EACH=65, K_ELSE=66, 
		K_END=67, K_ESCAPE=68, K_EXCEPT=69, K_EXCLUSIVE=70, K_EXISTS=71, K_EXPLAIN=72, 
		K_FAIL=73, K_FOR=74, K_FOREIGN=75, K_FROM=76, K_FULL=77, K_GLOB=78, K_GROUP=79, 
		K_HAVING=80, K_IF=81, K_IGNORE=82, K_IMMEDIATE=83, K_IN=84, K_INDEX=85, 
		K_INDEXED=86, K_INITIALLY=87, K_INNER=88, K_INSERT=89, K_INSTEAD=90, K_INTERSECT=91, 
		K_INTO=92, K_IS=93, K_ISNULL=94, K_JOIN=95, K_KEY=96, K_LEFT=97, K_LIKE=98, 
		K_LIMIT=99, K_MATCH=100, K_NATURAL=101, K_NO=102, K_NOT=103, K_NOTNULL=104, 
		K_NULL=105, K_OF=106, K_OFFSET=107, K_ON=108, K_OR=109, K_ORDER=110, K_OUTER=111, 
		K_PLAN=112, K_PRAGMA=113, K_PRIMARY=114, K_QUERY=115, K_RAISE=116, K_RECURSIVE=117, 
		K_REFERENCES=118, K_REGEXP=119, K_REINDEX=120, K_RELEASE=121, K_RENAME=122, 
		K_REPLACE=123, K_RESTRICT=124, K_RIGHT=125, K_ROLLBACK=126, K_ROW=127, 
		K_SAVEPOINT=128, K_SELECT=129, K_SET=130, K_TABLE=131, K_TEMP=132, K_TEMPORARY=133, 
		K_THEN=134, K_TO=135, K_TRANSACTION=136, K_TRIGGER=137, K_UNION=138, K_UNIQUE=139, 
		K_UPDATE=140, K_USING=141, K_VACUUM=142, K_VALUES=143, K_VIEW=144, K_VIRTUAL=145, 
		K_WHEN=146, K_WHERE=147, K_WITH=148, K_WITHOUT=149, K_TRUE=150, K_FALSE=151, 
		IDENTIFIER=152, NUMERIC_LITERAL=153, BIND_PARAMETER=154, STRING_LITERAL=155, 
		BLOB_LITERAL=156, SINGLE_LINE_COMMENT=157, MULTILINE_COMMENT=158, SPACES=159, 
		UNEXPECTED_CHAR=160;
	public static final int
		RULE_statementList = 0, RULE_error = 1, RULE_sqlStmtList = 2, RULE_sqlStmt = 3, 
		RULE_stmtBody = 4, RULE_alterTableStmt = 5, RULE_analyzeStmt = 6, RULE_attachStmt = 7, 
		RULE_beginStmt = 8, RULE_commitStmt = 9, RULE_limitClause = 10, RULE_compoundSelectStmt = 11, 
		RULE_createIndexStmt = 12, RULE_createTableStmt = 13, RULE_createTriggerStmt = 14, 
		RULE_createViewStmt = 15, RULE_createVirtualTableStmt = 16, RULE_deleteStmt = 17, 
		RULE_deleteStmtLimited = 18, RULE_detachStmt = 19, RULE_dropIndexStmt = 20, 
		RULE_dropTableStmt = 21, RULE_dropTriggerStmt = 22, RULE_dropViewStmt = 23, 
		RULE_factoredSelectStmt = 24, RULE_insertStmt = 25, RULE_pragmaStmt = 26, 
		RULE_reindexStmt = 27, RULE_releaseStmt = 28, RULE_rollbackStmt = 29, 
		RULE_savepointStmt = 30, RULE_simpleSelectStmt = 31, RULE_selectStmt = 32, 
		RULE_selectOrValues = 33, RULE_updateStmt = 34, RULE_updateStmtLimited = 35, 
		RULE_vacuumStmt = 36, RULE_columnDef = 37, RULE_typeName = 38, RULE_columnConstraint = 39, 
		RULE_conflictClause = 40, RULE_whereClause = 41, RULE_exprList = 42, RULE_expr = 43, 
		RULE_foreignKeyClause = 44, RULE_raiseFunction = 45, RULE_indexedColumn = 46, 
		RULE_tableConstraint = 47, RULE_withClause = 48, RULE_qualifiedTableName = 49, 
		RULE_orderingTerm = 50, RULE_orderByClause = 51, RULE_pragmaValue = 52, 
		RULE_commonTableExpression = 53, RULE_resultColumn = 54, RULE_resultColumnList = 55, 
		RULE_tableOrSubquery = 56, RULE_joinClause = 57, RULE_joinOperator = 58, 
		RULE_joinConstraint = 59, RULE_selectCore = 60, RULE_compoundOperator = 61, 
		RULE_signedNumber = 62, RULE_literalValue = 63, RULE_unaryOperator = 64, 
		RULE_errorMessage = 65, RULE_moduleArgument = 66, RULE_columnAlias = 67, 
		RULE_keyword = 68, RULE_name = 69, RULE_functionName = 70, RULE_databaseName = 71, 
		RULE_schemaName = 72, RULE_tableFunctionName = 73, RULE_tableName = 74, 
		RULE_tableOrIndexName = 75, RULE_newTableName = 76, RULE_columnName = 77, 
		RULE_collationName = 78, RULE_foreignTable = 79, RULE_indexName = 80, 
		RULE_triggerName = 81, RULE_viewName = 82, RULE_moduleName = 83, RULE_pragmaName = 84, 
		RULE_savepointName = 85, RULE_tableAlias = 86, RULE_transactionName = 87, 
		RULE_fieldPath = 88, RULE_anyName = 89;
	private static String[] makeRuleNames() {
		return new String[] {
			"statementList", "error", "sqlStmtList", "sqlStmt", "stmtBody", "alterTableStmt", 
			"analyzeStmt", "attachStmt", "beginStmt", "commitStmt", "limitClause", 
			"compoundSelectStmt", "createIndexStmt", "createTableStmt", "createTriggerStmt", 
			"createViewStmt", "createVirtualTableStmt", "deleteStmt", "deleteStmtLimited", 
			"detachStmt", "dropIndexStmt", "dropTableStmt", "dropTriggerStmt", "dropViewStmt", 
			"factoredSelectStmt", "insertStmt", "pragmaStmt", "reindexStmt", "releaseStmt", 
			"rollbackStmt", "savepointStmt", "simpleSelectStmt", "selectStmt", "selectOrValues", 
			"updateStmt", "updateStmtLimited", "vacuumStmt", "columnDef", "typeName", 
			"columnConstraint", "conflictClause", "whereClause", "exprList", "expr", 
			"foreignKeyClause", "raiseFunction", "indexedColumn", "tableConstraint", 
			"withClause", "qualifiedTableName", "orderingTerm", "orderByClause", 
			"pragmaValue", "commonTableExpression", "resultColumn", "resultColumnList", 
			"tableOrSubquery", "joinClause", "joinOperator", "joinConstraint", "selectCore", 
			"compoundOperator", "signedNumber", "literalValue", "unaryOperator", 
			"errorMessage", "moduleArgument", "columnAlias", "keyword", "name", "functionName", 
			"databaseName", "schemaName", "tableFunctionName", "tableName", "tableOrIndexName", 
			"newTableName", "columnName", "collationName", "foreignTable", "indexName", 
			"triggerName", "viewName", "moduleName", "pragmaName", "savepointName", 
			"tableAlias", "transactionName", "fieldPath", "anyName"
		};
	}
	public static final String[] ruleNames = makeRuleNames();

	private static String[] makeLiteralNames() {
		return new String[] {
			null, "';'", "'.'", "'('", "')'", "','", "'='", "'*'", "'+'", "'-'", 
			"'~'", "'||'", "'/'", "'%'", "'<<'", "'>>'", "'&'", "'|'", "'<'", "'<='", 
			"'>'", "'>='", "'=='", "'!='", "'<>'", "'\\u0000\\u0000'"
		};
	}
	private static final String[] _LITERAL_NAMES = makeLiteralNames();
	private static String[] makeSymbolicNames() {
		return new String[] {
			null, "SCOL", "DOT", "OPEN_PAR", "CLOSE_PAR", "COMMA", "ASSIGN", "STAR", 
			"PLUS", "MINUS", "TILDE", "PIPE2", "DIV", "MOD", "LT2", "GT2", "AMP", 
			"PIPE", "LT", "LT_EQ", "GT", "GT_EQ", "EQ", "NOT_EQ1", "NOT_EQ2", "PUNCT_RESERVED", 
			"K_ABORT", "K_ACTION", "K_ADD", "K_AFTER", "K_ALL", "K_ALTER", "K_ANALYZE", 
			"K_AND", "K_AS", "K_ASC", "K_ATTACH", "K_AUTOINCREMENT", "K_BEFORE", 
			"K_BEGIN", "K_BETWEEN", "K_BY", "K_CASCADE", "K_CASE", "K_CAST", "K_CHECK", 
			"K_COLLATE", "K_COLUMN", "K_COMMIT", "K_CONFLICT", "K_CONSTRAINT", "K_CREATE", 
			"K_CROSS", "K_CURRENT_DATE", "K_CURRENT_TIME", "K_CURRENT_TIMESTAMP", 
			"K_DATABASE", "K_DEFAULT", "K_DEFERRABLE", "K_DEFERRED", "K_DELETE", 
			"K_DESC", "K_DETACH", "K_DISTINCT", "K_DROP", "K_EACH", "K_ELSE", "K_END", 
			"K_ESCAPE", "K_EXCEPT", "K_EXCLUSIVE", "K_EXISTS", "K_EXPLAIN", "K_FAIL", 
			"K_FOR", "K_FOREIGN", "K_FROM", "K_FULL", "K_GLOB", "K_GROUP", "K_HAVING", 
			"K_IF", "K_IGNORE", "K_IMMEDIATE", "K_IN", "K_INDEX", "K_INDEXED", "K_INITIALLY", 
			"K_INNER", "K_INSERT", "K_INSTEAD", "K_INTERSECT", "K_INTO", "K_IS", 
			"K_ISNULL", "K_JOIN", "K_KEY", "K_LEFT", "K_LIKE", "K_LIMIT", "K_MATCH", 
			"K_NATURAL", "K_NO", "K_NOT", "K_NOTNULL", "K_NULL", "K_OF", "K_OFFSET", 
			"K_ON", "K_OR", "K_ORDER", "K_OUTER", "K_PLAN", "K_PRAGMA", "K_PRIMARY", 
			"K_QUERY", "K_RAISE", "K_RECURSIVE", "K_REFERENCES", "K_REGEXP", "K_REINDEX", 
			"K_RELEASE", "K_RENAME", "K_REPLACE", "K_RESTRICT", "K_RIGHT", "K_ROLLBACK", 
			"K_ROW", "K_SAVEPOINT", "K_SELECT", "K_SET", "K_TABLE", "K_TEMP", "K_TEMPORARY", 
			"K_THEN", "K_TO", "K_TRANSACTION", "K_TRIGGER", "K_UNION", "K_UNIQUE", 
			"K_UPDATE", "K_USING", "K_VACUUM", "K_VALUES", "K_VIEW", "K_VIRTUAL", 
			"K_WHEN", "K_WHERE", "K_WITH", "K_WITHOUT", "K_TRUE", "K_FALSE", "IDENTIFIER", 
			"NUMERIC_LITERAL", "BIND_PARAMETER", "STRING_LITERAL", "BLOB_LITERAL", 
			"SINGLE_LINE_COMMENT", "MULTILINE_COMMENT", "SPACES", "UNEXPECTED_CHAR"
		};
	}
	private static final String[] _SYMBOLIC_NAMES = makeSymbolicNames();
	public static final Vocabulary VOCABULARY = new VocabularyImpl(_LITERAL_NAMES, _SYMBOLIC_NAMES);

	/**
	 * @deprecated Use {@link #VOCABULARY} instead.
	 */
	@Deprecated
	public static final String[] tokenNames;
	static {
		tokenNames = new String[_SYMBOLIC_NAMES.length];
		for (int i = 0; i < tokenNames.length; i++) {
			tokenNames[i] = VOCABULARY.getLiteralName(i);
			if (tokenNames[i] == null) {
				tokenNames[i] = VOCABULARY.getSymbolicName(i);
			}

			if (tokenNames[i] == null) {
				tokenNames[i] = "<INVALID>";
			}
		}
	}

	@Override
	@Deprecated
	public String[] getTokenNames() {
		return tokenNames;
	}

	@Override

	public Vocabulary getVocabulary() {
		return VOCABULARY;
	}

	@Override
	public String getGrammarFileName() { return "SqlGrammar.g4"; }

	@Override
	public String[] getRuleNames() { return ruleNames; }

	@Override
	public String getSerializedATN() { return _serializedATN; }

	@Override
	public ATN getATN() { return _ATN; }

	public SqlGrammarParser(TokenStream input) {
		super(input);
		_interp = new ParserATNSimulator(this,_ATN,_decisionToDFA,_sharedContextCache);
	}

	public final StatementsContext statementList() throws RecognitionException {
		StatementsContext _localctx = new StatementsContext(_ctx, getState());
		enterRule(_localctx, 0, RULE_statementList);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(184);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while ((((_la) & ~0x3f) == 0 && ((1L << _la) & 5767141422742372354L) != 0) || ((((_la - 64)) & ~0x3f) == 0 && ((1L << (_la - 64)) & 5404882502831571209L) != 0) || ((((_la - 128)) & ~0x3f) == 0 && ((1L << (_la - 128)) & 4296069123L) != 0)) {
				{
				setState(182);
				_errHandler.sync(this);
				switch (_input.LA(1)) {
				case SCOL:
				case K_ALTER:
				case K_ANALYZE:
				case K_ATTACH:
				case K_BEGIN:
				case K_COMMIT:
				case K_CREATE:
				case K_DELETE:
				case K_DETACH:
				case K_DROP:
				case K_END:
				case K_EXPLAIN:
				case K_INSERT:
				case K_PRAGMA:
				case K_REINDEX:
				case K_RELEASE:
				case K_REPLACE:
				case K_ROLLBACK:
				case K_SAVEPOINT:
				case K_SELECT:
				case K_UPDATE:
				case K_VACUUM:
				case K_VALUES:
				case K_WITH:
					{
					setState(180);
					sqlStmtList();
					}
					break;
				case UNEXPECTED_CHAR:
					{
					setState(181);
					error();
					}
					break;
				default:
					throw new NoViableAltException(this);
				}
				}
				setState(186);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(187);
			match(EOF);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ArgumentListContext error() throws RecognitionException {
		ArgumentListContext _localctx = new ArgumentListContext(_ctx, getState());
		enterRule(_localctx, 2, RULE_error);
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(190); 
			_errHandler.sync(this);
			_alt = 1;
			do {
				switch (_alt) {
				case 1:
					{
					{
					setState(189);
					match(UNEXPECTED_CHAR);
					}
					}
					break;
				default:
					throw new NoViableAltException(this);
				}
				setState(192); 
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,2,_ctx);
			} while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER );
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final RuleListContext sqlStmtList() throws RecognitionException {
		RuleListContext _localctx = new RuleListContext(_ctx, getState());
		enterRule(_localctx, 4, RULE_sqlStmtList);
		int _la;
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(197);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==SCOL) {
				{
				{
				setState(194);
				match(SCOL);
				}
				}
				setState(199);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(200);
			sqlStmt();
			setState(209);
			_errHandler.sync(this);
			_alt = getInterpreter().adaptivePredict(_input,5,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					{
					{
					setState(202); 
					_errHandler.sync(this);
					_la = _input.LA(1);
					do {
						{
						{
						setState(201);
						match(SCOL);
						}
						}
						setState(204); 
						_errHandler.sync(this);
						_la = _input.LA(1);
					} while ( _la==SCOL );
					setState(206);
					sqlStmt();
					}
					} 
				}
				setState(211);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,5,_ctx);
			}
			setState(215);
			_errHandler.sync(this);
			_alt = getInterpreter().adaptivePredict(_input,6,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					{
					{
					setState(212);
					match(SCOL);
					}
					} 
				}
				setState(217);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,6,_ctx);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final RuleItemContext sqlStmt() throws RecognitionException {
		RuleItemContext _localctx = new RuleItemContext(_ctx, getState());
		enterRule(_localctx, 6, RULE_sqlStmt);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(218);
			stmtBody();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final RuleExpressionContext stmtBody() throws RecognitionException {
		RuleExpressionContext _localctx = new RuleExpressionContext(_ctx, getState());
		enterRule(_localctx, 8, RULE_stmtBody);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(225);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_EXPLAIN) {
				{
				setState(220);
				match(K_EXPLAIN);
				setState(223);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==K_QUERY) {
					{
					setState(221);
					match(K_QUERY);
					setState(222);
					match(K_PLAN);
					}
				}

				}
			}

			setState(257);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,9,_ctx) ) {
			case 1:
				{
				setState(227);
				alterTableStmt();
				}
				break;
			case 2:
				{
				setState(228);
				analyzeStmt();
				}
				break;
			case 3:
				{
				setState(229);
				attachStmt();
				}
				break;
			case 4:
				{
				setState(230);
				beginStmt();
				}
				break;
			case 5:
				{
				setState(231);
				commitStmt();
				}
				break;
			case 6:
				{
				setState(232);
				compoundSelectStmt();
				}
				break;
			case 7:
				{
				setState(233);
				createIndexStmt();
				}
				break;
			case 8:
				{
				setState(234);
				createTableStmt();
				}
				break;
			case 9:
				{
				setState(235);
				createTriggerStmt();
				}
				break;
			case 10:
				{
				setState(236);
				createViewStmt();
				}
				break;
			case 11:
				{
				setState(237);
				createVirtualTableStmt();
				}
				break;
			case 12:
				{
				setState(238);
				deleteStmt();
				}
				break;
			case 13:
				{
				setState(239);
				deleteStmtLimited();
				}
				break;
			case 14:
				{
				setState(240);
				detachStmt();
				}
				break;
			case 15:
				{
				setState(241);
				dropIndexStmt();
				}
				break;
			case 16:
				{
				setState(242);
				dropTableStmt();
				}
				break;
			case 17:
				{
				setState(243);
				dropTriggerStmt();
				}
				break;
			case 18:
				{
				setState(244);
				dropViewStmt();
				}
				break;
			case 19:
				{
				setState(245);
				factoredSelectStmt();
				}
				break;
			case 20:
				{
				setState(246);
				insertStmt();
				}
				break;
			case 21:
				{
				setState(247);
				pragmaStmt();
				}
				break;
			case 22:
				{
				setState(248);
				reindexStmt();
				}
				break;
			case 23:
				{
				setState(249);
				releaseStmt();
				}
				break;
			case 24:
				{
				setState(250);
				rollbackStmt();
				}
				break;
			case 25:
				{
				setState(251);
				savepointStmt();
				}
				break;
			case 26:
				{
				setState(252);
				simpleSelectStmt();
				}
				break;
			case 27:
				{
				setState(253);
				selectStmt();
				}
				break;
			case 28:
				{
				setState(254);
				updateStmt();
				}
				break;
			case 29:
				{
				setState(255);
				updateStmtLimited();
				}
				break;
			case 30:
				{
				setState(256);
				vacuumStmt();
				}
				break;
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ExpressionContext3 alterTableStmt() throws RecognitionException {
		ExpressionContext3 _localctx = new ExpressionContext3(_ctx, getState());
		enterRule(_localctx, 10, RULE_alterTableStmt);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(259);
			match(K_ALTER);
			setState(260);
			match(K_TABLE);
			setState(264);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,10,_ctx) ) {
			case 1:
				{
				setState(261);
				databaseName();
				setState(262);
				match(DOT);
				}
				break;
			}
			setState(266);
			tableName();
			setState(275);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case K_RENAME:
				{
				setState(267);
				match(K_RENAME);
				setState(268);
				match(K_TO);
				setState(269);
				newTableName();
				}
				break;
			case K_ADD:
				{
				setState(270);
				match(K_ADD);
				setState(272);
				_errHandler.sync(this);
				switch ( getInterpreter().adaptivePredict(_input,11,_ctx) ) {
				case 1:
					{
					setState(271);
					match(K_COLUMN);
					}
					break;
				}
				setState(274);
				columnDef();
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ClauseContext2 analyzeStmt() throws RecognitionException {
		ClauseContext2 _localctx = new ClauseContext2(_ctx, getState());
		enterRule(_localctx, 12, RULE_analyzeStmt);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(277);
			match(K_ANALYZE);
			setState(284);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,13,_ctx) ) {
			case 1:
				{
				setState(278);
				databaseName();
				}
				break;
			case 2:
				{
				setState(279);
				tableOrIndexName();
				}
				break;
			case 3:
				{
				setState(280);
				databaseName();
				setState(281);
				match(DOT);
				setState(282);
				tableOrIndexName();
				}
				break;
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final AssignmentContext3 attachStmt() throws RecognitionException {
		AssignmentContext3 _localctx = new AssignmentContext3(_ctx, getState());
		enterRule(_localctx, 14, RULE_attachStmt);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(286);
			match(K_ATTACH);
			setState(288);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,14,_ctx) ) {
			case 1:
				{
				setState(287);
				match(K_DATABASE);
				}
				break;
			}
			setState(290);
			expr(0);
			setState(291);
			match(K_AS);
			setState(292);
			databaseName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final LiteralContext2 beginStmt() throws RecognitionException {
		LiteralContext2 _localctx = new LiteralContext2(_ctx, getState());
		enterRule(_localctx, 16, RULE_beginStmt);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(294);
			match(K_BEGIN);
			setState(296);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (((((_la - 59)) & ~0x3f) == 0 && ((1L << (_la - 59)) & 16779265L) != 0)) {
				{
				setState(295);
				_la = _input.LA(1);
				if ( !(((((_la - 59)) & ~0x3f) == 0 && ((1L << (_la - 59)) & 16779265L) != 0)) ) {
				_errHandler.recoverInline(this);
				}
				else {
					if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
					_errHandler.reportMatch(this);
					consume();
				}
				}
			}

			setState(302);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_TRANSACTION) {
				{
				setState(298);
				match(K_TRANSACTION);
				setState(300);
				_errHandler.sync(this);
				switch ( getInterpreter().adaptivePredict(_input,16,_ctx) ) {
				case 1:
					{
					setState(299);
					transactionName();
					}
					break;
				}
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final OperatorContext commitStmt() throws RecognitionException {
		OperatorContext _localctx = new OperatorContext(_ctx, getState());
		enterRule(_localctx, 18, RULE_commitStmt);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(304);
			_la = _input.LA(1);
			if ( !(_la==K_COMMIT || _la==K_END) ) {
			_errHandler.recoverInline(this);
			}
			else {
				if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
				_errHandler.reportMatch(this);
				consume();
			}
			setState(309);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_TRANSACTION) {
				{
				setState(305);
				match(K_TRANSACTION);
				setState(307);
				_errHandler.sync(this);
				switch ( getInterpreter().adaptivePredict(_input,18,_ctx) ) {
				case 1:
					{
					setState(306);
					transactionName();
					}
					break;
				}
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final BodyContext limitClause() throws RecognitionException {
		BodyContext _localctx = new BodyContext(_ctx, getState());
		enterRule(_localctx, 20, RULE_limitClause);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(311);
			match(K_LIMIT);
			setState(312);
			expr(0);
			setState(315);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==COMMA || _la==K_OFFSET) {
				{
				setState(313);
				_la = _input.LA(1);
				if ( !(_la==COMMA || _la==K_OFFSET) ) {
				_errHandler.recoverInline(this);
				}
				else {
					if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
					_errHandler.reportMatch(this);
					consume();
				}
				setState(314);
				expr(0);
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final BlockRuleContext compoundSelectStmt() throws RecognitionException {
		BlockRuleContext _localctx = new BlockRuleContext(_ctx, getState());
		enterRule(_localctx, 22, RULE_compoundSelectStmt);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(318);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_WITH) {
				{
				setState(317);
				withClause();
				}
			}

			setState(320);
			selectCore();
			setState(330); 
			_errHandler.sync(this);
			_la = _input.LA(1);
			do {
				{
				{
				setState(327);
				_errHandler.sync(this);
				switch (_input.LA(1)) {
				case K_UNION:
					{
					setState(321);
					match(K_UNION);
					setState(323);
					_errHandler.sync(this);
					_la = _input.LA(1);
					if (_la==K_ALL) {
						{
						setState(322);
						match(K_ALL);
						}
					}

					}
					break;
				case K_INTERSECT:
					{
					setState(325);
					match(K_INTERSECT);
					}
					break;
				case K_EXCEPT:
					{
					setState(326);
					match(K_EXCEPT);
					}
					break;
				default:
					throw new NoViableAltException(this);
				}
				setState(329);
				selectCore();
				}
				}
				setState(332); 
				_errHandler.sync(this);
				_la = _input.LA(1);
			} while ( _la==K_EXCEPT || _la==K_INTERSECT || _la==K_UNION );
			setState(335);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_ORDER) {
				{
				setState(334);
				orderByClause();
				}
			}

			setState(338);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_LIMIT) {
				{
				setState(337);
				limitClause();
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final StatementRuleContext createIndexStmt() throws RecognitionException {
		StatementRuleContext _localctx = new StatementRuleContext(_ctx, getState());
		enterRule(_localctx, 24, RULE_createIndexStmt);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(340);
			match(K_CREATE);
			setState(342);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_UNIQUE) {
				{
				setState(341);
				match(K_UNIQUE);
				}
			}

			setState(344);
			match(K_INDEX);
			setState(348);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,28,_ctx) ) {
			case 1:
				{
				setState(345);
				match(K_IF);
				setState(346);
				match(K_NOT);
				setState(347);
				match(K_EXISTS);
				}
				break;
			}
			setState(353);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,29,_ctx) ) {
			case 1:
				{
				setState(350);
				databaseName();
				setState(351);
				match(DOT);
				}
				break;
			}
			setState(355);
			indexName();
			setState(356);
			match(K_ON);
			setState(357);
			tableName();
			setState(358);
			match(OPEN_PAR);
			setState(359);
			indexedColumn();
			setState(364);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==COMMA) {
				{
				{
				setState(360);
				match(COMMA);
				setState(361);
				indexedColumn();
				}
				}
				setState(366);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(367);
			match(CLOSE_PAR);
			setState(369);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_WHERE) {
				{
				setState(368);
				whereClause();
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final IfStatementRuleContext createTableStmt() throws RecognitionException {
		IfStatementRuleContext _localctx = new IfStatementRuleContext(_ctx, getState());
		enterRule(_localctx, 26, RULE_createTableStmt);
		int _la;
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(371);
			match(K_CREATE);
			setState(373);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_TEMP || _la==K_TEMPORARY) {
				{
				setState(372);
				_la = _input.LA(1);
				if ( !(_la==K_TEMP || _la==K_TEMPORARY) ) {
				_errHandler.recoverInline(this);
				}
				else {
					if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
					_errHandler.reportMatch(this);
					consume();
				}
				}
			}

			setState(375);
			match(K_TABLE);
			setState(379);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,33,_ctx) ) {
			case 1:
				{
				setState(376);
				match(K_IF);
				setState(377);
				match(K_NOT);
				setState(378);
				match(K_EXISTS);
				}
				break;
			}
			setState(384);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,34,_ctx) ) {
			case 1:
				{
				setState(381);
				databaseName();
				setState(382);
				match(DOT);
				}
				break;
			}
			setState(386);
			tableName();
			setState(410);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case OPEN_PAR:
				{
				setState(387);
				match(OPEN_PAR);
				setState(388);
				columnDef();
				setState(393);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,35,_ctx);
				while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
					if ( _alt==1 ) {
						{
						{
						setState(389);
						match(COMMA);
						setState(390);
						columnDef();
						}
						} 
					}
					setState(395);
					_errHandler.sync(this);
					_alt = getInterpreter().adaptivePredict(_input,35,_ctx);
				}
				setState(400);
				_errHandler.sync(this);
				_la = _input.LA(1);
				while (_la==COMMA) {
					{
					{
					setState(396);
					match(COMMA);
					setState(397);
					tableConstraint();
					}
					}
					setState(402);
					_errHandler.sync(this);
					_la = _input.LA(1);
				}
				setState(403);
				match(CLOSE_PAR);
				setState(406);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==K_WITHOUT) {
					{
					setState(404);
					match(K_WITHOUT);
					setState(405);
					match(IDENTIFIER);
					}
				}

				}
				break;
			case K_AS:
				{
				setState(408);
				match(K_AS);
				setState(409);
				selectStmt();
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final FunctionDeclRuleContext createTriggerStmt() throws RecognitionException {
		FunctionDeclRuleContext _localctx = new FunctionDeclRuleContext(_ctx, getState());
		enterRule(_localctx, 28, RULE_createTriggerStmt);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(412);
			match(K_CREATE);
			setState(414);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_TEMP || _la==K_TEMPORARY) {
				{
				setState(413);
				_la = _input.LA(1);
				if ( !(_la==K_TEMP || _la==K_TEMPORARY) ) {
				_errHandler.recoverInline(this);
				}
				else {
					if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
					_errHandler.reportMatch(this);
					consume();
				}
				}
			}

			setState(416);
			match(K_TRIGGER);
			setState(420);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,40,_ctx) ) {
			case 1:
				{
				setState(417);
				match(K_IF);
				setState(418);
				match(K_NOT);
				setState(419);
				match(K_EXISTS);
				}
				break;
			}
			setState(425);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,41,_ctx) ) {
			case 1:
				{
				setState(422);
				databaseName();
				setState(423);
				match(DOT);
				}
				break;
			}
			setState(427);
			triggerName();
			setState(432);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case K_BEFORE:
				{
				setState(428);
				match(K_BEFORE);
				}
				break;
			case K_AFTER:
				{
				setState(429);
				match(K_AFTER);
				}
				break;
			case K_INSTEAD:
				{
				setState(430);
				match(K_INSTEAD);
				setState(431);
				match(K_OF);
				}
				break;
			case K_DELETE:
			case K_INSERT:
			case K_UPDATE:
				break;
			default:
				break;
			}
			setState(448);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case K_DELETE:
				{
				setState(434);
				match(K_DELETE);
				}
				break;
			case K_INSERT:
				{
				setState(435);
				match(K_INSERT);
				}
				break;
			case K_UPDATE:
				{
				setState(436);
				match(K_UPDATE);
				setState(446);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==K_OF) {
					{
					setState(437);
					match(K_OF);
					setState(438);
					columnName();
					setState(443);
					_errHandler.sync(this);
					_la = _input.LA(1);
					while (_la==COMMA) {
						{
						{
						setState(439);
						match(COMMA);
						setState(440);
						columnName();
						}
						}
						setState(445);
						_errHandler.sync(this);
						_la = _input.LA(1);
					}
					}
				}

				}
				break;
			default:
				throw new NoViableAltException(this);
			}
			setState(450);
			match(K_ON);
			setState(454);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,46,_ctx) ) {
			case 1:
				{
				setState(451);
				databaseName();
				setState(452);
				match(DOT);
				}
				break;
			}
			setState(456);
			tableName();
			setState(460);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_FOR) {
				{
				setState(457);
				match(K_FOR);
				setState(458);
				match(K_EACH);
				setState(459);
				match(K_ROW);
				}
			}

			setState(464);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_WHEN) {
				{
				setState(462);
				match(K_WHEN);
				setState(463);
				expr(0);
				}
			}

			setState(466);
			match(K_BEGIN);
			setState(475); 
			_errHandler.sync(this);
			_la = _input.LA(1);
			do {
				{
				{
				setState(471);
				_errHandler.sync(this);
				switch ( getInterpreter().adaptivePredict(_input,49,_ctx) ) {
				case 1:
					{
					setState(467);
					updateStmt();
					}
					break;
				case 2:
					{
					setState(468);
					insertStmt();
					}
					break;
				case 3:
					{
					setState(469);
					deleteStmt();
					}
					break;
				case 4:
					{
					setState(470);
					selectStmt();
					}
					break;
				}
				setState(473);
				match(SCOL);
				}
				}
				setState(477); 
				_errHandler.sync(this);
				_la = _input.LA(1);
			} while ( _la==K_DELETE || ((((_la - 89)) & ~0x3f) == 0 && ((1L << (_la - 89)) & 596728067318087681L) != 0) );
			setState(479);
			match(K_END);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ReturnStatementRuleContext createViewStmt() throws RecognitionException {
		ReturnStatementRuleContext _localctx = new ReturnStatementRuleContext(_ctx, getState());
		enterRule(_localctx, 30, RULE_createViewStmt);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(481);
			match(K_CREATE);
			setState(483);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_TEMP || _la==K_TEMPORARY) {
				{
				setState(482);
				_la = _input.LA(1);
				if ( !(_la==K_TEMP || _la==K_TEMPORARY) ) {
				_errHandler.recoverInline(this);
				}
				else {
					if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
					_errHandler.reportMatch(this);
					consume();
				}
				}
			}

			setState(485);
			match(K_VIEW);
			setState(489);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,52,_ctx) ) {
			case 1:
				{
				setState(486);
				match(K_IF);
				setState(487);
				match(K_NOT);
				setState(488);
				match(K_EXISTS);
				}
				break;
			}
			setState(494);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,53,_ctx) ) {
			case 1:
				{
				setState(491);
				databaseName();
				setState(492);
				match(DOT);
				}
				break;
			}
			setState(496);
			viewName();
			setState(497);
			match(K_AS);
			setState(498);
			selectStmt();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final AssignmentRuleContext createVirtualTableStmt() throws RecognitionException {
		AssignmentRuleContext _localctx = new AssignmentRuleContext(_ctx, getState());
		enterRule(_localctx, 32, RULE_createVirtualTableStmt);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(500);
			match(K_CREATE);
			setState(501);
			match(K_VIRTUAL);
			setState(502);
			match(K_TABLE);
			setState(506);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,54,_ctx) ) {
			case 1:
				{
				setState(503);
				match(K_IF);
				setState(504);
				match(K_NOT);
				setState(505);
				match(K_EXISTS);
				}
				break;
			}
			setState(511);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,55,_ctx) ) {
			case 1:
				{
				setState(508);
				databaseName();
				setState(509);
				match(DOT);
				}
				break;
			}
			setState(513);
			tableName();
			setState(514);
			match(K_USING);
			setState(515);
			moduleName();
			setState(527);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==OPEN_PAR) {
				{
				setState(516);
				match(OPEN_PAR);
				setState(517);
				moduleArgument();
				setState(522);
				_errHandler.sync(this);
				_la = _input.LA(1);
				while (_la==COMMA) {
					{
					{
					setState(518);
					match(COMMA);
					setState(519);
					moduleArgument();
					}
					}
					setState(524);
					_errHandler.sync(this);
					_la = _input.LA(1);
				}
				setState(525);
				match(CLOSE_PAR);
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ElementContext deleteStmt() throws RecognitionException {
		ElementContext _localctx = new ElementContext(_ctx, getState());
		enterRule(_localctx, 34, RULE_deleteStmt);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(530);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_WITH) {
				{
				setState(529);
				withClause();
				}
			}

			setState(532);
			match(K_DELETE);
			setState(533);
			match(K_FROM);
			setState(534);
			qualifiedTableName();
			setState(536);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_WHERE) {
				{
				setState(535);
				whereClause();
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ElementWithBlockContext deleteStmtLimited() throws RecognitionException {
		ElementWithBlockContext _localctx = new ElementWithBlockContext(_ctx, getState());
		enterRule(_localctx, 36, RULE_deleteStmtLimited);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(539);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_WITH) {
				{
				setState(538);
				withClause();
				}
			}

			setState(541);
			match(K_DELETE);
			setState(542);
			match(K_FROM);
			setState(543);
			qualifiedTableName();
			setState(545);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_WHERE) {
				{
				setState(544);
				whereClause();
				}
			}

			setState(551);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_LIMIT || _la==K_ORDER) {
				{
				setState(548);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==K_ORDER) {
					{
					setState(547);
					orderByClause();
					}
				}

				setState(550);
				limitClause();
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ReturnContext detachStmt() throws RecognitionException {
		ReturnContext _localctx = new ReturnContext(_ctx, getState());
		enterRule(_localctx, 38, RULE_detachStmt);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(553);
			match(K_DETACH);
			setState(555);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,64,_ctx) ) {
			case 1:
				{
				setState(554);
				match(K_DATABASE);
				}
				break;
			}
			setState(557);
			databaseName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ConditionContext dropIndexStmt() throws RecognitionException {
		ConditionContext _localctx = new ConditionContext(_ctx, getState());
		enterRule(_localctx, 40, RULE_dropIndexStmt);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(559);
			match(K_DROP);
			setState(560);
			match(K_INDEX);
			setState(563);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,65,_ctx) ) {
			case 1:
				{
				setState(561);
				match(K_IF);
				setState(562);
				match(K_EXISTS);
				}
				break;
			}
			setState(568);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,66,_ctx) ) {
			case 1:
				{
				setState(565);
				databaseName();
				setState(566);
				match(DOT);
				}
				break;
			}
			setState(570);
			indexName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final AssignmentContext dropTableStmt() throws RecognitionException {
		AssignmentContext _localctx = new AssignmentContext(_ctx, getState());
		enterRule(_localctx, 42, RULE_dropTableStmt);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(572);
			match(K_DROP);
			setState(573);
			match(K_TABLE);
			setState(576);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,67,_ctx) ) {
			case 1:
				{
				setState(574);
				match(K_IF);
				setState(575);
				match(K_EXISTS);
				}
				break;
			}
			setState(581);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,68,_ctx) ) {
			case 1:
				{
				setState(578);
				databaseName();
				setState(579);
				match(DOT);
				}
				break;
			}
			setState(583);
			tableName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final InvocationContext dropTriggerStmt() throws RecognitionException {
		InvocationContext _localctx = new InvocationContext(_ctx, getState());
		enterRule(_localctx, 44, RULE_dropTriggerStmt);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(585);
			match(K_DROP);
			setState(586);
			match(K_TRIGGER);
			setState(589);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,69,_ctx) ) {
			case 1:
				{
				setState(587);
				match(K_IF);
				setState(588);
				match(K_EXISTS);
				}
				break;
			}
			setState(594);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,70,_ctx) ) {
			case 1:
				{
				setState(591);
				databaseName();
				setState(592);
				match(DOT);
				}
				break;
			}
			setState(596);
			triggerName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final IndexContext dropViewStmt() throws RecognitionException {
		IndexContext _localctx = new IndexContext(_ctx, getState());
		enterRule(_localctx, 46, RULE_dropViewStmt);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(598);
			match(K_DROP);
			setState(599);
			match(K_VIEW);
			setState(602);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,71,_ctx) ) {
			case 1:
				{
				setState(600);
				match(K_IF);
				setState(601);
				match(K_EXISTS);
				}
				break;
			}
			setState(607);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,72,_ctx) ) {
			case 1:
				{
				setState(604);
				databaseName();
				setState(605);
				match(DOT);
				}
				break;
			}
			setState(609);
			viewName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final StatementContext factoredSelectStmt() throws RecognitionException {
		StatementContext _localctx = new StatementContext(_ctx, getState());
		enterRule(_localctx, 48, RULE_factoredSelectStmt);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(612);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_WITH) {
				{
				setState(611);
				withClause();
				}
			}

			setState(614);
			selectCore();
			setState(620);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==K_EXCEPT || _la==K_INTERSECT || _la==K_UNION) {
				{
				{
				setState(615);
				compoundOperator();
				setState(616);
				selectCore();
				}
				}
				setState(622);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(624);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_ORDER) {
				{
				setState(623);
				orderByClause();
				}
			}

			setState(627);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_LIMIT) {
				{
				setState(626);
				limitClause();
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final DeclContext insertStmt() throws RecognitionException {
		DeclContext _localctx = new DeclContext(_ctx, getState());
		enterRule(_localctx, 50, RULE_insertStmt);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(630);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_WITH) {
				{
				setState(629);
				withClause();
				}
			}

			setState(637);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,78,_ctx) ) {
			case 1:
				{
				setState(632);
				match(K_INSERT);
				}
				break;
			case 2:
				{
				setState(633);
				match(K_REPLACE);
				}
				break;
			case 3:
				{
				setState(634);
				match(K_INSERT);
				setState(635);
				match(K_OR);
				setState(636);
				_la = _input.LA(1);
				if ( !(_la==K_ABORT || ((((_la - 73)) & ~0x3f) == 0 && ((1L << (_la - 73)) & 10133099161584129L) != 0)) ) {
				_errHandler.recoverInline(this);
				}
				else {
					if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
					_errHandler.reportMatch(this);
					consume();
				}
				}
				break;
			}
			setState(639);
			match(K_INTO);
			setState(643);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,79,_ctx) ) {
			case 1:
				{
				setState(640);
				databaseName();
				setState(641);
				match(DOT);
				}
				break;
			}
			setState(645);
			tableName();
			setState(657);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==OPEN_PAR) {
				{
				setState(646);
				match(OPEN_PAR);
				setState(647);
				columnName();
				setState(652);
				_errHandler.sync(this);
				_la = _input.LA(1);
				while (_la==COMMA) {
					{
					{
					setState(648);
					match(COMMA);
					setState(649);
					columnName();
					}
					}
					setState(654);
					_errHandler.sync(this);
					_la = _input.LA(1);
				}
				setState(655);
				match(CLOSE_PAR);
				}
			}

			setState(676);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,83,_ctx) ) {
			case 1:
				{
				setState(659);
				match(K_VALUES);
				setState(660);
				match(OPEN_PAR);
				setState(661);
				exprList();
				setState(662);
				match(CLOSE_PAR);
				setState(670);
				_errHandler.sync(this);
				_la = _input.LA(1);
				while (_la==COMMA) {
					{
					{
					setState(663);
					match(COMMA);
					setState(664);
					match(OPEN_PAR);
					setState(665);
					exprList();
					setState(666);
					match(CLOSE_PAR);
					}
					}
					setState(672);
					_errHandler.sync(this);
					_la = _input.LA(1);
				}
				}
				break;
			case 2:
				{
				setState(673);
				selectStmt();
				}
				break;
			case 3:
				{
				setState(674);
				match(K_DEFAULT);
				setState(675);
				match(K_VALUES);
				}
				break;
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final PragmaContext pragmaStmt() throws RecognitionException {
		PragmaContext _localctx = new PragmaContext(_ctx, getState());
		enterRule(_localctx, 52, RULE_pragmaStmt);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(678);
			match(K_PRAGMA);
			setState(682);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,84,_ctx) ) {
			case 1:
				{
				setState(679);
				databaseName();
				setState(680);
				match(DOT);
				}
				break;
			}
			setState(684);
			pragmaName();
			setState(691);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case ASSIGN:
				{
				setState(685);
				match(ASSIGN);
				setState(686);
				pragmaValue();
				}
				break;
			case OPEN_PAR:
				{
				setState(687);
				match(OPEN_PAR);
				setState(688);
				pragmaValue();
				setState(689);
				match(CLOSE_PAR);
				}
				break;
			case EOF:
			case SCOL:
			case K_ALTER:
			case K_ANALYZE:
			case K_ATTACH:
			case K_BEGIN:
			case K_COMMIT:
			case K_CREATE:
			case K_DELETE:
			case K_DETACH:
			case K_DROP:
			case K_END:
			case K_EXPLAIN:
			case K_INSERT:
			case K_PRAGMA:
			case K_REINDEX:
			case K_RELEASE:
			case K_REPLACE:
			case K_ROLLBACK:
			case K_SAVEPOINT:
			case K_SELECT:
			case K_UPDATE:
			case K_VACUUM:
			case K_VALUES:
			case K_WITH:
			case UNEXPECTED_CHAR:
				break;
			default:
				break;
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ReindexContext reindexStmt() throws RecognitionException {
		ReindexContext _localctx = new ReindexContext(_ctx, getState());
		enterRule(_localctx, 54, RULE_reindexStmt);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(693);
			match(K_REINDEX);
			setState(704);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,88,_ctx) ) {
			case 1:
				{
				setState(694);
				collationName();
				}
				break;
			case 2:
				{
				setState(698);
				_errHandler.sync(this);
				switch ( getInterpreter().adaptivePredict(_input,86,_ctx) ) {
				case 1:
					{
					setState(695);
					databaseName();
					setState(696);
					match(DOT);
					}
					break;
				}
				setState(702);
				_errHandler.sync(this);
				switch ( getInterpreter().adaptivePredict(_input,87,_ctx) ) {
				case 1:
					{
					setState(700);
					tableName();
					}
					break;
				case 2:
					{
					setState(701);
					indexName();
					}
					break;
				}
				}
				break;
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ReleaseContext releaseStmt() throws RecognitionException {
		ReleaseContext _localctx = new ReleaseContext(_ctx, getState());
		enterRule(_localctx, 56, RULE_releaseStmt);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(706);
			match(K_RELEASE);
			setState(708);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,89,_ctx) ) {
			case 1:
				{
				setState(707);
				match(K_SAVEPOINT);
				}
				break;
			}
			setState(710);
			savepointName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final RollbackContext rollbackStmt() throws RecognitionException {
		RollbackContext _localctx = new RollbackContext(_ctx, getState());
		enterRule(_localctx, 58, RULE_rollbackStmt);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(712);
			match(K_ROLLBACK);
			setState(717);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_TRANSACTION) {
				{
				setState(713);
				match(K_TRANSACTION);
				setState(715);
				_errHandler.sync(this);
				switch ( getInterpreter().adaptivePredict(_input,90,_ctx) ) {
				case 1:
					{
					setState(714);
					transactionName();
					}
					break;
				}
				}
			}

			setState(724);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_TO) {
				{
				setState(719);
				match(K_TO);
				setState(721);
				_errHandler.sync(this);
				switch ( getInterpreter().adaptivePredict(_input,92,_ctx) ) {
				case 1:
					{
					setState(720);
					match(K_SAVEPOINT);
					}
					break;
				}
				setState(723);
				savepointName();
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final SavepointContext savepointStmt() throws RecognitionException {
		SavepointContext _localctx = new SavepointContext(_ctx, getState());
		enterRule(_localctx, 60, RULE_savepointStmt);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(726);
			match(K_SAVEPOINT);
			setState(727);
			savepointName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final SelectWithCompoundContext simpleSelectStmt() throws RecognitionException {
		SelectWithCompoundContext _localctx = new SelectWithCompoundContext(_ctx, getState());
		enterRule(_localctx, 62, RULE_simpleSelectStmt);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(730);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_WITH) {
				{
				setState(729);
				withClause();
				}
			}

			setState(732);
			selectCore();
			setState(734);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_ORDER) {
				{
				setState(733);
				orderByClause();
				}
			}

			setState(737);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_LIMIT) {
				{
				setState(736);
				limitClause();
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final IdentifierContext selectStmt() throws RecognitionException {
		IdentifierContext _localctx = new IdentifierContext(_ctx, getState());
		enterRule(_localctx, 64, RULE_selectStmt);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(740);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_WITH) {
				{
				setState(739);
				withClause();
				}
			}

			setState(742);
			selectOrValues();
			setState(748);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==K_EXCEPT || _la==K_INTERSECT || _la==K_UNION) {
				{
				{
				setState(743);
				compoundOperator();
				setState(744);
				selectOrValues();
				}
				}
				setState(750);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(752);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_ORDER) {
				{
				setState(751);
				orderByClause();
				}
			}

			setState(755);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_LIMIT) {
				{
				setState(754);
				limitClause();
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final SimpleSelectContext selectOrValues() throws RecognitionException {
		SimpleSelectContext _localctx = new SimpleSelectContext(_ctx, getState());
		enterRule(_localctx, 66, RULE_selectOrValues);
		int _la;
		try {
			setState(802);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case K_SELECT:
				enterOuterAlt(_localctx, 1);
				{
				setState(757);
				match(K_SELECT);
				setState(759);
				_errHandler.sync(this);
				switch ( getInterpreter().adaptivePredict(_input,101,_ctx) ) {
				case 1:
					{
					setState(758);
					_la = _input.LA(1);
					if ( !(_la==K_ALL || _la==K_DISTINCT) ) {
					_errHandler.recoverInline(this);
					}
					else {
						if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
						_errHandler.reportMatch(this);
						consume();
					}
					}
					break;
				}
				setState(761);
				resultColumnList();
				setState(774);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==K_FROM) {
					{
					setState(762);
					match(K_FROM);
					setState(772);
					_errHandler.sync(this);
					switch ( getInterpreter().adaptivePredict(_input,103,_ctx) ) {
					case 1:
						{
						setState(763);
						tableOrSubquery();
						setState(768);
						_errHandler.sync(this);
						_la = _input.LA(1);
						while (_la==COMMA) {
							{
							{
							setState(764);
							match(COMMA);
							setState(765);
							tableOrSubquery();
							}
							}
							setState(770);
							_errHandler.sync(this);
							_la = _input.LA(1);
						}
						}
						break;
					case 2:
						{
						setState(771);
						joinClause();
						}
						break;
					}
					}
				}

				setState(777);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==K_WHERE) {
					{
					setState(776);
					whereClause();
					}
				}

				setState(786);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==K_GROUP) {
					{
					setState(779);
					match(K_GROUP);
					setState(780);
					match(K_BY);
					setState(781);
					exprList();
					setState(784);
					_errHandler.sync(this);
					_la = _input.LA(1);
					if (_la==K_HAVING) {
						{
						setState(782);
						match(K_HAVING);
						setState(783);
						expr(0);
						}
					}

					}
				}

				}
				break;
			case K_VALUES:
				enterOuterAlt(_localctx, 2);
				{
				setState(788);
				match(K_VALUES);
				setState(789);
				match(OPEN_PAR);
				setState(790);
				exprList();
				setState(791);
				match(CLOSE_PAR);
				setState(799);
				_errHandler.sync(this);
				_la = _input.LA(1);
				while (_la==COMMA) {
					{
					{
					setState(792);
					match(COMMA);
					setState(793);
					match(OPEN_PAR);
					setState(794);
					exprList();
					setState(795);
					match(CLOSE_PAR);
					}
					}
					setState(801);
					_errHandler.sync(this);
					_la = _input.LA(1);
				}
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final MethodDeclContext updateStmt() throws RecognitionException {
		MethodDeclContext _localctx = new MethodDeclContext(_ctx, getState());
		enterRule(_localctx, 68, RULE_updateStmt);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(805);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_WITH) {
				{
				setState(804);
				withClause();
				}
			}

			setState(807);
			match(K_UPDATE);
			setState(810);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,111,_ctx) ) {
			case 1:
				{
				setState(808);
				match(K_OR);
				setState(809);
				_la = _input.LA(1);
				if ( !(_la==K_ABORT || ((((_la - 73)) & ~0x3f) == 0 && ((1L << (_la - 73)) & 10133099161584129L) != 0)) ) {
				_errHandler.recoverInline(this);
				}
				else {
					if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
					_errHandler.reportMatch(this);
					consume();
				}
				}
				break;
			}
			setState(812);
			qualifiedTableName();
			setState(813);
			match(K_SET);
			setState(814);
			columnName();
			setState(815);
			match(ASSIGN);
			setState(816);
			expr(0);
			setState(824);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==COMMA) {
				{
				{
				setState(817);
				match(COMMA);
				setState(818);
				columnName();
				setState(819);
				match(ASSIGN);
				setState(820);
				expr(0);
				}
				}
				setState(826);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(828);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_WHERE) {
				{
				setState(827);
				whereClause();
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ConstructorDeclContext updateStmtLimited() throws RecognitionException {
		ConstructorDeclContext _localctx = new ConstructorDeclContext(_ctx, getState());
		enterRule(_localctx, 70, RULE_updateStmtLimited);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(831);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_WITH) {
				{
				setState(830);
				withClause();
				}
			}

			setState(833);
			match(K_UPDATE);
			setState(836);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,115,_ctx) ) {
			case 1:
				{
				setState(834);
				match(K_OR);
				setState(835);
				_la = _input.LA(1);
				if ( !(_la==K_ABORT || ((((_la - 73)) & ~0x3f) == 0 && ((1L << (_la - 73)) & 10133099161584129L) != 0)) ) {
				_errHandler.recoverInline(this);
				}
				else {
					if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
					_errHandler.reportMatch(this);
					consume();
				}
				}
				break;
			}
			setState(838);
			qualifiedTableName();
			setState(839);
			match(K_SET);
			setState(840);
			columnName();
			setState(841);
			match(ASSIGN);
			setState(842);
			expr(0);
			setState(850);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==COMMA) {
				{
				{
				setState(843);
				match(COMMA);
				setState(844);
				columnName();
				setState(845);
				match(ASSIGN);
				setState(846);
				expr(0);
				}
				}
				setState(852);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(854);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_WHERE) {
				{
				setState(853);
				whereClause();
				}
			}

			setState(860);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_LIMIT || _la==K_ORDER) {
				{
				setState(857);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==K_ORDER) {
					{
					setState(856);
					orderByClause();
					}
				}

				setState(859);
				limitClause();
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ReferenceTokenContext vacuumStmt() throws RecognitionException {
		ReferenceTokenContext _localctx = new ReferenceTokenContext(_ctx, getState());
		enterRule(_localctx, 72, RULE_vacuumStmt);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(862);
			match(K_VACUUM);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ElseClauseContext columnDef() throws RecognitionException {
		ElseClauseContext _localctx = new ElseClauseContext(_ctx, getState());
		enterRule(_localctx, 74, RULE_columnDef);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(864);
			columnName();
			setState(866);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,120,_ctx) ) {
			case 1:
				{
				setState(865);
				typeName();
				}
				break;
			}
			setState(871);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while ((((_la) & ~0x3f) == 0 && ((1L << _la) & 145346641098964992L) != 0) || ((((_la - 103)) & ~0x3f) == 0 && ((1L << (_la - 103)) & 68719511557L) != 0)) {
				{
				{
				setState(868);
				columnConstraint();
				}
				}
				setState(873);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final SwitchBodyContext typeName() throws RecognitionException {
		SwitchBodyContext _localctx = new SwitchBodyContext(_ctx, getState());
		enterRule(_localctx, 76, RULE_typeName);
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(875); 
			_errHandler.sync(this);
			_alt = 1;
			do {
				switch (_alt) {
				case 1:
					{
					{
					setState(874);
					name();
					}
					}
					break;
				default:
					throw new NoViableAltException(this);
				}
				setState(877); 
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,122,_ctx);
			} while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER );
			setState(889);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,123,_ctx) ) {
			case 1:
				{
				setState(879);
				match(OPEN_PAR);
				setState(880);
				signedNumber();
				setState(881);
				match(CLOSE_PAR);
				}
				break;
			case 2:
				{
				setState(883);
				match(OPEN_PAR);
				setState(884);
				signedNumber();
				setState(885);
				match(COMMA);
				setState(886);
				signedNumber();
				setState(887);
				match(CLOSE_PAR);
				}
				break;
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final StatementContext3 columnConstraint() throws RecognitionException {
		StatementContext3 _localctx = new StatementContext3(_ctx, getState());
		enterRule(_localctx, 78, RULE_columnConstraint);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(893);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_CONSTRAINT) {
				{
				setState(891);
				match(K_CONSTRAINT);
				setState(892);
				name();
				}
			}

			setState(928);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case K_PRIMARY:
				{
				setState(895);
				match(K_PRIMARY);
				setState(896);
				match(K_KEY);
				setState(898);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==K_ASC || _la==K_DESC) {
					{
					setState(897);
					_la = _input.LA(1);
					if ( !(_la==K_ASC || _la==K_DESC) ) {
					_errHandler.recoverInline(this);
					}
					else {
						if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
						_errHandler.reportMatch(this);
						consume();
					}
					}
				}

				setState(900);
				conflictClause();
				setState(902);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==K_AUTOINCREMENT) {
					{
					setState(901);
					match(K_AUTOINCREMENT);
					}
				}

				}
				break;
			case K_NOT:
			case K_NULL:
				{
				setState(905);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==K_NOT) {
					{
					setState(904);
					match(K_NOT);
					}
				}

				setState(907);
				match(K_NULL);
				setState(908);
				conflictClause();
				}
				break;
			case K_UNIQUE:
				{
				setState(909);
				match(K_UNIQUE);
				setState(910);
				conflictClause();
				}
				break;
			case K_CHECK:
				{
				setState(911);
				match(K_CHECK);
				setState(912);
				match(OPEN_PAR);
				setState(913);
				expr(0);
				setState(914);
				match(CLOSE_PAR);
				}
				break;
			case K_DEFAULT:
				{
				setState(916);
				match(K_DEFAULT);
				setState(923);
				_errHandler.sync(this);
				switch ( getInterpreter().adaptivePredict(_input,128,_ctx) ) {
				case 1:
					{
					setState(917);
					signedNumber();
					}
					break;
				case 2:
					{
					setState(918);
					literalValue();
					}
					break;
				case 3:
					{
					setState(919);
					match(OPEN_PAR);
					setState(920);
					expr(0);
					setState(921);
					match(CLOSE_PAR);
					}
					break;
				}
				}
				break;
			case K_COLLATE:
				{
				setState(925);
				match(K_COLLATE);
				setState(926);
				collationName();
				}
				break;
			case K_REFERENCES:
				{
				setState(927);
				foreignKeyClause();
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final KeywordRuleContext conflictClause() throws RecognitionException {
		KeywordRuleContext _localctx = new KeywordRuleContext(_ctx, getState());
		enterRule(_localctx, 80, RULE_conflictClause);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(933);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_ON) {
				{
				setState(930);
				match(K_ON);
				setState(931);
				match(K_CONFLICT);
				setState(932);
				_la = _input.LA(1);
				if ( !(_la==K_ABORT || ((((_la - 73)) & ~0x3f) == 0 && ((1L << (_la - 73)) & 10133099161584129L) != 0)) ) {
				_errHandler.recoverInline(this);
				}
				else {
					if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
					_errHandler.reportMatch(this);
					consume();
				}
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ConditionContext2 whereClause() throws RecognitionException {
		ConditionContext2 _localctx = new ConditionContext2(_ctx, getState());
		enterRule(_localctx, 82, RULE_whereClause);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(935);
			match(K_WHERE);
			setState(936);
			expr(0);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final BlockItemsContext exprList() throws RecognitionException {
		BlockItemsContext _localctx = new BlockItemsContext(_ctx, getState());
		enterRule(_localctx, 84, RULE_exprList);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(938);
			expr(0);
			setState(943);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==COMMA) {
				{
				{
				setState(939);
				match(COMMA);
				setState(940);
				expr(0);
				}
				}
				setState(945);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final OperandContext expr() throws RecognitionException {
		return expr(0);
	}

	private OperandContext expr(int _p) throws RecognitionException {
		ParserRuleContext _parentctx = _ctx;
		int _parentState = getState();
		OperandContext _localctx = new OperandContext(_ctx, _parentState);
		OperandContext _prevctx = _localctx;
		int _startState = 86;
		enterRecursionRule(_localctx, 86, RULE_expr, _p);
		int _la;
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(1000);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,139,_ctx) ) {
			case 1:
				{
				_localctx = new ReturnContext2(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;

				setState(947);
				literalValue();
				}
				break;
			case 2:
				{
				_localctx = new UnaryOpContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(948);
				match(BIND_PARAMETER);
				}
				break;
			case 3:
				{
				_localctx = new ExpressionStatementContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(949);
				fieldPath();
				}
				break;
			case 4:
				{
				_localctx = new ParenExprContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(950);
				unaryOperator();
				setState(951);
				expr(22);
				}
				break;
			case 5:
				{
				_localctx = new ParenExprContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(953);
				match(K_NOT);
				setState(954);
				expr(8);
				}
				break;
			case 6:
				{
				_localctx = new AssignmentContext2(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(955);
				functionName();
				setState(956);
				match(OPEN_PAR);
				setState(962);
				_errHandler.sync(this);
				switch (_input.LA(1)) {
				case OPEN_PAR:
				case PLUS:
				case MINUS:
				case TILDE:
				case K_ABORT:
				case K_ACTION:
				case K_ADD:
				case K_AFTER:
				case K_ALL:
				case K_ALTER:
				case K_ANALYZE:
				case K_AND:
				case K_AS:
				case K_ASC:
				case K_ATTACH:
				case K_AUTOINCREMENT:
				case K_BEFORE:
				case K_BEGIN:
				case K_BETWEEN:
				case K_BY:
				case K_CASCADE:
				case K_CASE:
				case K_CAST:
				case K_CHECK:
				case K_COLLATE:
				case K_COLUMN:
				case K_COMMIT:
				case K_CONFLICT:
				case K_CONSTRAINT:
				case K_CREATE:
				case K_CROSS:
				case K_CURRENT_DATE:
				case K_CURRENT_TIME:
				case K_CURRENT_TIMESTAMP:
				case K_DATABASE:
				case K_DEFAULT:
				case K_DEFERRABLE:
				case K_DEFERRED:
				case K_DELETE:
				case K_DESC:
				case K_DETACH:
				case K_DISTINCT:
				case K_DROP:
				case K_EACH:
				case K_ELSE:
				case K_END:
				case K_ESCAPE:
				case K_EXCEPT:
				case K_EXCLUSIVE:
				case K_EXISTS:
				case K_EXPLAIN:
				case K_FAIL:
				case K_FOR:
				case K_FOREIGN:
				case K_FROM:
				case K_FULL:
				case K_GLOB:
				case K_GROUP:
				case K_HAVING:
				case K_IF:
				case K_IGNORE:
				case K_IMMEDIATE:
				case K_IN:
				case K_INDEX:
				case K_INDEXED:
				case K_INITIALLY:
				case K_INNER:
				case K_INSERT:
				case K_INSTEAD:
				case K_INTERSECT:
				case K_INTO:
				case K_IS:
				case K_ISNULL:
				case K_JOIN:
				case K_KEY:
				case K_LEFT:
				case K_LIKE:
				case K_LIMIT:
				case K_MATCH:
				case K_NATURAL:
				case K_NO:
				case K_NOT:
				case K_NOTNULL:
				case K_NULL:
				case K_OF:
				case K_OFFSET:
				case K_ON:
				case K_OR:
				case K_ORDER:
				case K_OUTER:
				case K_PLAN:
				case K_PRAGMA:
				case K_PRIMARY:
				case K_QUERY:
				case K_RAISE:
				case K_RECURSIVE:
				case K_REFERENCES:
				case K_REGEXP:
				case K_REINDEX:
				case K_RELEASE:
				case K_RENAME:
				case K_REPLACE:
				case K_RESTRICT:
				case K_RIGHT:
				case K_ROLLBACK:
				case K_ROW:
				case K_SAVEPOINT:
				case K_SELECT:
				case K_SET:
				case K_TABLE:
				case K_TEMP:
				case K_TEMPORARY:
				case K_THEN:
				case K_TO:
				case K_TRANSACTION:
				case K_TRIGGER:
				case K_UNION:
				case K_UNIQUE:
				case K_UPDATE:
				case K_USING:
				case K_VACUUM:
				case K_VALUES:
				case K_VIEW:
				case K_VIRTUAL:
				case K_WHEN:
				case K_WHERE:
				case K_WITH:
				case K_WITHOUT:
				case K_TRUE:
				case K_FALSE:
				case IDENTIFIER:
				case NUMERIC_LITERAL:
				case BIND_PARAMETER:
				case STRING_LITERAL:
				case BLOB_LITERAL:
					{
					setState(958);
					_errHandler.sync(this);
					switch ( getInterpreter().adaptivePredict(_input,132,_ctx) ) {
					case 1:
						{
						setState(957);
						match(K_DISTINCT);
						}
						break;
					}
					setState(960);
					exprList();
					}
					break;
				case STAR:
					{
					setState(961);
					match(STAR);
					}
					break;
				case CLOSE_PAR:
					break;
				default:
					break;
				}
				setState(964);
				match(CLOSE_PAR);
				}
				break;
			case 7:
				{
				_localctx = new NotExprContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(966);
				match(OPEN_PAR);
				setState(967);
				expr(0);
				setState(968);
				match(CLOSE_PAR);
				}
				break;
			case 8:
				{
				_localctx = new NotContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(974);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==K_EXISTS || _la==K_NOT) {
					{
					setState(971);
					_errHandler.sync(this);
					_la = _input.LA(1);
					if (_la==K_NOT) {
						{
						setState(970);
						match(K_NOT);
						}
					}

					setState(973);
					match(K_EXISTS);
					}
				}

				setState(976);
				match(OPEN_PAR);
				setState(977);
				selectStmt();
				setState(978);
				match(CLOSE_PAR);
				}
				break;
			case 9:
				{
				_localctx = new CallContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(980);
				match(K_CASE);
				setState(982);
				_errHandler.sync(this);
				switch ( getInterpreter().adaptivePredict(_input,136,_ctx) ) {
				case 1:
					{
					setState(981);
					expr(0);
					}
					break;
				}
				setState(989); 
				_errHandler.sync(this);
				_la = _input.LA(1);
				do {
					{
					{
					setState(984);
					match(K_WHEN);
					setState(985);
					expr(0);
					setState(986);
					match(K_THEN);
					setState(987);
					expr(0);
					}
					}
					setState(991); 
					_errHandler.sync(this);
					_la = _input.LA(1);
				} while ( _la==K_WHEN );
				setState(995);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==K_ELSE) {
					{
					setState(993);
					match(K_ELSE);
					setState(994);
					expr(0);
					}
				}

				setState(997);
				match(K_END);
				}
				break;
			case 10:
				{
				_localctx = new WrapperContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(999);
				raiseFunction();
				}
				break;
			}
			_ctx.stop = _input.LT(-1);
			setState(1087);
			_errHandler.sync(this);
			_alt = getInterpreter().adaptivePredict(_input,150,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					if ( _parseListeners!=null ) triggerExitRuleEvent();
					_prevctx = _localctx;
					{
					setState(1085);
					_errHandler.sync(this);
					switch ( getInterpreter().adaptivePredict(_input,149,_ctx) ) {
					case 1:
						{
						_localctx = new BlockContext(new OperandContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_expr);
						setState(1002);
						if (!(precpred(_ctx, 21))) throw new FailedPredicateException(this, "precpred(_ctx, 21)");
						setState(1003);
						match(PIPE2);
						setState(1004);
						expr(22);
						}
						break;
					case 2:
						{
						_localctx = new BlockContext(new OperandContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_expr);
						setState(1005);
						if (!(precpred(_ctx, 20))) throw new FailedPredicateException(this, "precpred(_ctx, 20)");
						setState(1006);
						_la = _input.LA(1);
						if ( !((((_la) & ~0x3f) == 0 && ((1L << _la) & 12416L) != 0)) ) {
						_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(1007);
						expr(21);
						}
						break;
					case 3:
						{
						_localctx = new BlockContext(new OperandContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_expr);
						setState(1008);
						if (!(precpred(_ctx, 19))) throw new FailedPredicateException(this, "precpred(_ctx, 19)");
						setState(1009);
						_la = _input.LA(1);
						if ( !(_la==PLUS || _la==MINUS) ) {
						_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(1010);
						expr(20);
						}
						break;
					case 4:
						{
						_localctx = new BlockContext(new OperandContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_expr);
						setState(1011);
						if (!(precpred(_ctx, 18))) throw new FailedPredicateException(this, "precpred(_ctx, 18)");
						setState(1012);
						_la = _input.LA(1);
						if ( !((((_la) & ~0x3f) == 0 && ((1L << _la) & 245760L) != 0)) ) {
						_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(1013);
						expr(19);
						}
						break;
					case 5:
						{
						_localctx = new ListContext(new OperandContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_expr);
						setState(1014);
						if (!(precpred(_ctx, 17))) throw new FailedPredicateException(this, "precpred(_ctx, 17)");
						setState(1015);
						_la = _input.LA(1);
						if ( !((((_la) & ~0x3f) == 0 && ((1L << _la) & 3932160L) != 0)) ) {
						_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(1016);
						expr(18);
						}
						break;
					case 6:
						{
						_localctx = new ListContext(new OperandContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_expr);
						setState(1017);
						if (!(precpred(_ctx, 16))) throw new FailedPredicateException(this, "precpred(_ctx, 16)");
						setState(1018);
						_la = _input.LA(1);
						if ( !((((_la) & ~0x3f) == 0 && ((1L << _la) & 29360192L) != 0)) ) {
						_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(1019);
						expr(17);
						}
						break;
					case 7:
						{
						_localctx = new ArgumentListContext2(new OperandContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_expr);
						setState(1020);
						if (!(precpred(_ctx, 15))) throw new FailedPredicateException(this, "precpred(_ctx, 15)");
						setState(1021);
						match(K_IS);
						setState(1023);
						_errHandler.sync(this);
						switch ( getInterpreter().adaptivePredict(_input,140,_ctx) ) {
						case 1:
							{
							setState(1022);
							match(K_NOT);
							}
							break;
						}
						setState(1025);
						expr(16);
						}
						break;
					case 8:
						{
						_localctx = new AndListContext(new OperandContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_expr);
						setState(1026);
						if (!(precpred(_ctx, 14))) throw new FailedPredicateException(this, "precpred(_ctx, 14)");
						setState(1028);
						_errHandler.sync(this);
						_la = _input.LA(1);
						if (_la==K_NOT) {
							{
							setState(1027);
							match(K_NOT);
							}
						}

						setState(1030);
						_la = _input.LA(1);
						if ( !(((((_la - 78)) & ~0x3f) == 0 && ((1L << (_la - 78)) & 2199028498433L) != 0)) ) {
						_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(1031);
						expr(0);
						setState(1032);
						match(K_ESCAPE);
						setState(1033);
						expr(15);
						}
						break;
					case 9:
						{
						_localctx = new AndListContext(new OperandContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_expr);
						setState(1035);
						if (!(precpred(_ctx, 13))) throw new FailedPredicateException(this, "precpred(_ctx, 13)");
						setState(1037);
						_errHandler.sync(this);
						_la = _input.LA(1);
						if (_la==K_NOT) {
							{
							setState(1036);
							match(K_NOT);
							}
						}

						setState(1039);
						_la = _input.LA(1);
						if ( !(((((_la - 78)) & ~0x3f) == 0 && ((1L << (_la - 78)) & 2199028498433L) != 0)) ) {
						_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(1040);
						expr(14);
						}
						break;
					case 10:
						{
						_localctx = new BinaryOperandContext(new OperandContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_expr);
						setState(1041);
						if (!(precpred(_ctx, 11))) throw new FailedPredicateException(this, "precpred(_ctx, 11)");
						setState(1043);
						_errHandler.sync(this);
						_la = _input.LA(1);
						if (_la==K_NOT) {
							{
							setState(1042);
							match(K_NOT);
							}
						}

						setState(1045);
						match(K_BETWEEN);
						setState(1046);
						expr(12);
						setState(1047);
						match(K_AND);
						setState(1048);
						expr(12);
						}
						break;
					case 11:
						{
						_localctx = new ChainedOperandContext(new OperandContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_expr);
						setState(1050);
						if (!(precpred(_ctx, 7))) throw new FailedPredicateException(this, "precpred(_ctx, 7)");
						setState(1051);
						match(K_AND);
						setState(1052);
						expr(8);
						}
						break;
					case 12:
						{
						_localctx = new SequenceContext(new OperandContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_expr);
						setState(1053);
						if (!(precpred(_ctx, 6))) throw new FailedPredicateException(this, "precpred(_ctx, 6)");
						setState(1054);
						match(K_OR);
						setState(1055);
						expr(7);
						}
						break;
					case 13:
						{
						_localctx = new ConditionalContext(new OperandContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_expr);
						setState(1056);
						if (!(precpred(_ctx, 12))) throw new FailedPredicateException(this, "precpred(_ctx, 12)");
						setState(1058);
						_errHandler.sync(this);
						_la = _input.LA(1);
						if (_la==K_NOT) {
							{
							setState(1057);
							match(K_NOT);
							}
						}

						setState(1060);
						match(K_IN);
						setState(1073);
						_errHandler.sync(this);
						switch ( getInterpreter().adaptivePredict(_input,147,_ctx) ) {
						case 1:
							{
							setState(1061);
							match(OPEN_PAR);
							setState(1064);
							_errHandler.sync(this);
							switch ( getInterpreter().adaptivePredict(_input,145,_ctx) ) {
							case 1:
								{
								setState(1062);
								selectStmt();
								}
								break;
							case 2:
								{
								setState(1063);
								exprList();
								}
								break;
							}
							setState(1066);
							match(CLOSE_PAR);
							}
							break;
						case 2:
							{
							setState(1070);
							_errHandler.sync(this);
							switch ( getInterpreter().adaptivePredict(_input,146,_ctx) ) {
							case 1:
								{
								setState(1067);
								databaseName();
								setState(1068);
								match(DOT);
								}
								break;
							}
							setState(1072);
							tableName();
							}
							break;
						}
						}
						break;
					case 14:
						{
						_localctx = new PostfixContext(new OperandContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_expr);
						setState(1075);
						if (!(precpred(_ctx, 10))) throw new FailedPredicateException(this, "precpred(_ctx, 10)");
						setState(1080);
						_errHandler.sync(this);
						switch (_input.LA(1)) {
						case K_ISNULL:
							{
							setState(1076);
							match(K_ISNULL);
							}
							break;
						case K_NOTNULL:
							{
							setState(1077);
							match(K_NOTNULL);
							}
							break;
						case K_NOT:
							{
							setState(1078);
							match(K_NOT);
							setState(1079);
							match(K_NULL);
							}
							break;
						default:
							throw new NoViableAltException(this);
						}
						}
						break;
					case 15:
						{
						_localctx = new ParenContext(new OperandContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_expr);
						setState(1082);
						if (!(precpred(_ctx, 9))) throw new FailedPredicateException(this, "precpred(_ctx, 9)");
						setState(1083);
						match(K_COLLATE);
						setState(1084);
						collationName();
						}
						break;
					}
					} 
				}
				setState(1089);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,150,_ctx);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			unrollRecursionContexts(_parentctx);
		}
		return _localctx;
	}

	public final ClauseContext foreignKeyClause() throws RecognitionException {
		ClauseContext _localctx = new ClauseContext(_ctx, getState());
		enterRule(_localctx, 88, RULE_foreignKeyClause);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1090);
			match(K_REFERENCES);
			setState(1091);
			foreignTable();
			setState(1103);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==OPEN_PAR) {
				{
				setState(1092);
				match(OPEN_PAR);
				setState(1093);
				columnName();
				setState(1098);
				_errHandler.sync(this);
				_la = _input.LA(1);
				while (_la==COMMA) {
					{
					{
					setState(1094);
					match(COMMA);
					setState(1095);
					columnName();
					}
					}
					setState(1100);
					_errHandler.sync(this);
					_la = _input.LA(1);
				}
				setState(1101);
				match(CLOSE_PAR);
				}
			}

			setState(1123);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==K_MATCH || _la==K_ON) {
				{
				{
				setState(1119);
				_errHandler.sync(this);
				switch (_input.LA(1)) {
				case K_ON:
					{
					setState(1105);
					match(K_ON);
					setState(1106);
					_la = _input.LA(1);
					if ( !(_la==K_DELETE || _la==K_UPDATE) ) {
					_errHandler.recoverInline(this);
					}
					else {
						if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
						_errHandler.reportMatch(this);
						consume();
					}
					setState(1115);
					_errHandler.sync(this);
					switch ( getInterpreter().adaptivePredict(_input,153,_ctx) ) {
					case 1:
						{
						setState(1107);
						match(K_SET);
						setState(1108);
						match(K_NULL);
						}
						break;
					case 2:
						{
						setState(1109);
						match(K_SET);
						setState(1110);
						match(K_DEFAULT);
						}
						break;
					case 3:
						{
						setState(1111);
						match(K_CASCADE);
						}
						break;
					case 4:
						{
						setState(1112);
						match(K_RESTRICT);
						}
						break;
					case 5:
						{
						setState(1113);
						match(K_NO);
						setState(1114);
						match(K_ACTION);
						}
						break;
					}
					}
					break;
				case K_MATCH:
					{
					setState(1117);
					match(K_MATCH);
					setState(1118);
					name();
					}
					break;
				default:
					throw new NoViableAltException(this);
				}
				}
				}
				setState(1125);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(1136);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,158,_ctx) ) {
			case 1:
				{
				setState(1127);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==K_NOT) {
					{
					setState(1126);
					match(K_NOT);
					}
				}

				setState(1129);
				match(K_DEFERRABLE);
				setState(1134);
				_errHandler.sync(this);
				switch ( getInterpreter().adaptivePredict(_input,157,_ctx) ) {
				case 1:
					{
					setState(1130);
					match(K_INITIALLY);
					setState(1131);
					match(K_DEFERRED);
					}
					break;
				case 2:
					{
					setState(1132);
					match(K_INITIALLY);
					setState(1133);
					match(K_IMMEDIATE);
					}
					break;
				}
				}
				break;
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final GroupContext raiseFunction() throws RecognitionException {
		GroupContext _localctx = new GroupContext(_ctx, getState());
		enterRule(_localctx, 90, RULE_raiseFunction);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1138);
			match(K_RAISE);
			setState(1139);
			match(OPEN_PAR);
			setState(1144);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case K_IGNORE:
				{
				setState(1140);
				match(K_IGNORE);
				}
				break;
			case K_ABORT:
			case K_FAIL:
			case K_ROLLBACK:
				{
				setState(1141);
				_la = _input.LA(1);
				if ( !(_la==K_ABORT || _la==K_FAIL || _la==K_ROLLBACK) ) {
				_errHandler.recoverInline(this);
				}
				else {
					if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
					_errHandler.reportMatch(this);
					consume();
				}
				setState(1142);
				match(COMMA);
				setState(1143);
				errorMessage();
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
			setState(1146);
			match(CLOSE_PAR);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final AssignContext indexedColumn() throws RecognitionException {
		AssignContext _localctx = new AssignContext(_ctx, getState());
		enterRule(_localctx, 92, RULE_indexedColumn);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1148);
			columnName();
			setState(1151);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_COLLATE) {
				{
				setState(1149);
				match(K_COLLATE);
				setState(1150);
				collationName();
				}
			}

			setState(1154);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_ASC || _la==K_DESC) {
				{
				setState(1153);
				_la = _input.LA(1);
				if ( !(_la==K_ASC || _la==K_DESC) ) {
				_errHandler.recoverInline(this);
				}
				else {
					if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
					_errHandler.reportMatch(this);
					consume();
				}
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final StatementContext2 tableConstraint() throws RecognitionException {
		StatementContext2 _localctx = new StatementContext2(_ctx, getState());
		enterRule(_localctx, 94, RULE_tableConstraint);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1158);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_CONSTRAINT) {
				{
				setState(1156);
				match(K_CONSTRAINT);
				setState(1157);
				name();
				}
			}

			setState(1196);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case K_PRIMARY:
			case K_UNIQUE:
				{
				setState(1163);
				_errHandler.sync(this);
				switch (_input.LA(1)) {
				case K_PRIMARY:
					{
					setState(1160);
					match(K_PRIMARY);
					setState(1161);
					match(K_KEY);
					}
					break;
				case K_UNIQUE:
					{
					setState(1162);
					match(K_UNIQUE);
					}
					break;
				default:
					throw new NoViableAltException(this);
				}
				setState(1165);
				match(OPEN_PAR);
				setState(1166);
				indexedColumn();
				setState(1171);
				_errHandler.sync(this);
				_la = _input.LA(1);
				while (_la==COMMA) {
					{
					{
					setState(1167);
					match(COMMA);
					setState(1168);
					indexedColumn();
					}
					}
					setState(1173);
					_errHandler.sync(this);
					_la = _input.LA(1);
				}
				setState(1174);
				match(CLOSE_PAR);
				setState(1175);
				conflictClause();
				}
				break;
			case K_CHECK:
				{
				setState(1177);
				match(K_CHECK);
				setState(1178);
				match(OPEN_PAR);
				setState(1179);
				expr(0);
				setState(1180);
				match(CLOSE_PAR);
				}
				break;
			case K_FOREIGN:
				{
				setState(1182);
				match(K_FOREIGN);
				setState(1183);
				match(K_KEY);
				setState(1184);
				match(OPEN_PAR);
				setState(1185);
				columnName();
				setState(1190);
				_errHandler.sync(this);
				_la = _input.LA(1);
				while (_la==COMMA) {
					{
					{
					setState(1186);
					match(COMMA);
					setState(1187);
					columnName();
					}
					}
					setState(1192);
					_errHandler.sync(this);
					_la = _input.LA(1);
				}
				setState(1193);
				match(CLOSE_PAR);
				setState(1194);
				foreignKeyClause();
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ExpressionContext2 withClause() throws RecognitionException {
		ExpressionContext2 _localctx = new ExpressionContext2(_ctx, getState());
		enterRule(_localctx, 96, RULE_withClause);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1198);
			match(K_WITH);
			setState(1200);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,167,_ctx) ) {
			case 1:
				{
				setState(1199);
				match(K_RECURSIVE);
				}
				break;
			}
			setState(1202);
			commonTableExpression();
			setState(1207);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==COMMA) {
				{
				{
				setState(1203);
				match(COMMA);
				setState(1204);
				commonTableExpression();
				}
				}
				setState(1209);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final DeclaratorNameContext qualifiedTableName() throws RecognitionException {
		DeclaratorNameContext _localctx = new DeclaratorNameContext(_ctx, getState());
		enterRule(_localctx, 98, RULE_qualifiedTableName);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1213);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,169,_ctx) ) {
			case 1:
				{
				setState(1210);
				databaseName();
				setState(1211);
				match(DOT);
				}
				break;
			}
			setState(1215);
			tableName();
			setState(1221);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case K_INDEXED:
				{
				setState(1216);
				match(K_INDEXED);
				setState(1217);
				match(K_BY);
				setState(1218);
				indexName();
				}
				break;
			case K_NOT:
				{
				setState(1219);
				match(K_NOT);
				setState(1220);
				match(K_INDEXED);
				}
				break;
			case EOF:
			case SCOL:
			case K_ALTER:
			case K_ANALYZE:
			case K_ATTACH:
			case K_BEGIN:
			case K_COMMIT:
			case K_CREATE:
			case K_DELETE:
			case K_DETACH:
			case K_DROP:
			case K_END:
			case K_EXPLAIN:
			case K_INSERT:
			case K_LIMIT:
			case K_ORDER:
			case K_PRAGMA:
			case K_REINDEX:
			case K_RELEASE:
			case K_REPLACE:
			case K_ROLLBACK:
			case K_SAVEPOINT:
			case K_SELECT:
			case K_SET:
			case K_UPDATE:
			case K_VACUUM:
			case K_VALUES:
			case K_WHERE:
			case K_WITH:
			case UNEXPECTED_CHAR:
				break;
			default:
				break;
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final SortItemContext orderingTerm() throws RecognitionException {
		SortItemContext _localctx = new SortItemContext(_ctx, getState());
		enterRule(_localctx, 100, RULE_orderingTerm);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1223);
			expr(0);
			setState(1226);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_COLLATE) {
				{
				setState(1224);
				match(K_COLLATE);
				setState(1225);
				collationName();
				}
			}

			setState(1229);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==K_ASC || _la==K_DESC) {
				{
				setState(1228);
				_la = _input.LA(1);
				if ( !(_la==K_ASC || _la==K_DESC) ) {
				_errHandler.recoverInline(this);
				}
				else {
					if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
					_errHandler.reportMatch(this);
					consume();
				}
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ParameterListContext orderByClause() throws RecognitionException {
		ParameterListContext _localctx = new ParameterListContext(_ctx, getState());
		enterRule(_localctx, 102, RULE_orderByClause);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1231);
			match(K_ORDER);
			setState(1232);
			match(K_BY);
			setState(1233);
			orderingTerm();
			setState(1238);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==COMMA) {
				{
				{
				setState(1234);
				match(COMMA);
				setState(1235);
				orderingTerm();
				}
				}
				setState(1240);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ItemContext pragmaValue() throws RecognitionException {
		ItemContext _localctx = new ItemContext(_ctx, getState());
		enterRule(_localctx, 104, RULE_pragmaValue);
		try {
			setState(1244);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,174,_ctx) ) {
			case 1:
				enterOuterAlt(_localctx, 1);
				{
				setState(1241);
				signedNumber();
				}
				break;
			case 2:
				enterOuterAlt(_localctx, 2);
				{
				setState(1242);
				name();
				}
				break;
			case 3:
				enterOuterAlt(_localctx, 3);
				{
				setState(1243);
				match(STRING_LITERAL);
				}
				break;
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ArgumentListContext3 commonTableExpression() throws RecognitionException {
		ArgumentListContext3 _localctx = new ArgumentListContext3(_ctx, getState());
		enterRule(_localctx, 106, RULE_commonTableExpression);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1246);
			tableName();
			setState(1258);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==OPEN_PAR) {
				{
				setState(1247);
				match(OPEN_PAR);
				setState(1248);
				columnName();
				setState(1253);
				_errHandler.sync(this);
				_la = _input.LA(1);
				while (_la==COMMA) {
					{
					{
					setState(1249);
					match(COMMA);
					setState(1250);
					columnName();
					}
					}
					setState(1255);
					_errHandler.sync(this);
					_la = _input.LA(1);
				}
				setState(1256);
				match(CLOSE_PAR);
				}
			}

			setState(1260);
			match(K_AS);
			setState(1261);
			match(OPEN_PAR);
			setState(1262);
			selectStmt();
			setState(1263);
			match(CLOSE_PAR);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final SelectColumnContext resultColumn() throws RecognitionException {
		SelectColumnContext _localctx = new SelectColumnContext(_ctx, getState());
		enterRule(_localctx, 108, RULE_resultColumn);
		int _la;
		try {
			setState(1277);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,179,_ctx) ) {
			case 1:
				enterOuterAlt(_localctx, 1);
				{
				setState(1265);
				match(STAR);
				}
				break;
			case 2:
				enterOuterAlt(_localctx, 2);
				{
				setState(1266);
				tableName();
				setState(1267);
				match(DOT);
				setState(1268);
				match(STAR);
				}
				break;
			case 3:
				enterOuterAlt(_localctx, 3);
				{
				setState(1270);
				expr(0);
				setState(1275);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==K_AS || _la==IDENTIFIER || _la==STRING_LITERAL) {
					{
					setState(1272);
					_errHandler.sync(this);
					_la = _input.LA(1);
					if (_la==K_AS) {
						{
						setState(1271);
						match(K_AS);
						}
					}

					setState(1274);
					columnAlias();
					}
				}

				}
				break;
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final SelectListContext resultColumnList() throws RecognitionException {
		SelectListContext _localctx = new SelectListContext(_ctx, getState());
		enterRule(_localctx, 110, RULE_resultColumnList);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1279);
			resultColumn();
			setState(1284);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==COMMA) {
				{
				{
				setState(1280);
				match(COMMA);
				setState(1281);
				resultColumn();
				}
				}
				setState(1286);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ExpressionContext tableOrSubquery() throws RecognitionException {
		ExpressionContext _localctx = new ExpressionContext(_ctx, getState());
		enterRule(_localctx, 112, RULE_tableOrSubquery);
		int _la;
		try {
			setState(1351);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,195,_ctx) ) {
			case 1:
				enterOuterAlt(_localctx, 1);
				{
				setState(1290);
				_errHandler.sync(this);
				switch ( getInterpreter().adaptivePredict(_input,181,_ctx) ) {
				case 1:
					{
					setState(1287);
					schemaName();
					setState(1288);
					match(DOT);
					}
					break;
				}
				setState(1292);
				tableName();
				setState(1297);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==OPEN_PAR || _la==K_AS || _la==IDENTIFIER || _la==STRING_LITERAL) {
					{
					setState(1294);
					_errHandler.sync(this);
					_la = _input.LA(1);
					if (_la==K_AS) {
						{
						setState(1293);
						match(K_AS);
						}
					}

					setState(1296);
					tableAlias();
					}
				}

				setState(1304);
				_errHandler.sync(this);
				switch (_input.LA(1)) {
				case K_INDEXED:
					{
					setState(1299);
					match(K_INDEXED);
					setState(1300);
					match(K_BY);
					setState(1301);
					indexName();
					}
					break;
				case K_NOT:
					{
					setState(1302);
					match(K_NOT);
					setState(1303);
					match(K_INDEXED);
					}
					break;
				case EOF:
				case SCOL:
				case CLOSE_PAR:
				case COMMA:
				case K_ALTER:
				case K_ANALYZE:
				case K_ATTACH:
				case K_BEGIN:
				case K_COMMIT:
				case K_CREATE:
				case K_CROSS:
				case K_DELETE:
				case K_DETACH:
				case K_DROP:
				case K_END:
				case K_EXCEPT:
				case K_EXPLAIN:
				case K_GROUP:
				case K_INNER:
				case K_INSERT:
				case K_INTERSECT:
				case K_JOIN:
				case K_LEFT:
				case K_LIMIT:
				case K_NATURAL:
				case K_ON:
				case K_ORDER:
				case K_PRAGMA:
				case K_REINDEX:
				case K_RELEASE:
				case K_REPLACE:
				case K_ROLLBACK:
				case K_SAVEPOINT:
				case K_SELECT:
				case K_UNION:
				case K_UPDATE:
				case K_USING:
				case K_VACUUM:
				case K_VALUES:
				case K_WHERE:
				case K_WITH:
				case UNEXPECTED_CHAR:
					break;
				default:
					break;
				}
				}
				break;
			case 2:
				enterOuterAlt(_localctx, 2);
				{
				setState(1309);
				_errHandler.sync(this);
				switch ( getInterpreter().adaptivePredict(_input,185,_ctx) ) {
				case 1:
					{
					setState(1306);
					schemaName();
					setState(1307);
					match(DOT);
					}
					break;
				}
				setState(1311);
				tableFunctionName();
				setState(1312);
				match(OPEN_PAR);
				setState(1314);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if ((((_la) & ~0x3f) == 0 && ((1L << _la) & -67107064L) != 0) || ((((_la - 64)) & ~0x3f) == 0 && ((1L << (_la - 64)) & -1L) != 0) || ((((_la - 128)) & ~0x3f) == 0 && ((1L << (_la - 128)) & 536870911L) != 0)) {
					{
					setState(1313);
					exprList();
					}
				}

				setState(1316);
				match(CLOSE_PAR);
				setState(1321);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==OPEN_PAR || _la==K_AS || _la==IDENTIFIER || _la==STRING_LITERAL) {
					{
					setState(1318);
					_errHandler.sync(this);
					_la = _input.LA(1);
					if (_la==K_AS) {
						{
						setState(1317);
						match(K_AS);
						}
					}

					setState(1320);
					tableAlias();
					}
				}

				}
				break;
			case 3:
				enterOuterAlt(_localctx, 3);
				{
				setState(1323);
				match(OPEN_PAR);
				setState(1333);
				_errHandler.sync(this);
				switch ( getInterpreter().adaptivePredict(_input,190,_ctx) ) {
				case 1:
					{
					setState(1324);
					tableOrSubquery();
					setState(1329);
					_errHandler.sync(this);
					_la = _input.LA(1);
					while (_la==COMMA) {
						{
						{
						setState(1325);
						match(COMMA);
						setState(1326);
						tableOrSubquery();
						}
						}
						setState(1331);
						_errHandler.sync(this);
						_la = _input.LA(1);
					}
					}
					break;
				case 2:
					{
					setState(1332);
					joinClause();
					}
					break;
				}
				setState(1335);
				match(CLOSE_PAR);
				setState(1340);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==OPEN_PAR || _la==K_AS || _la==IDENTIFIER || _la==STRING_LITERAL) {
					{
					setState(1337);
					_errHandler.sync(this);
					_la = _input.LA(1);
					if (_la==K_AS) {
						{
						setState(1336);
						match(K_AS);
						}
					}

					setState(1339);
					tableAlias();
					}
				}

				}
				break;
			case 4:
				enterOuterAlt(_localctx, 4);
				{
				setState(1342);
				match(OPEN_PAR);
				setState(1343);
				selectStmt();
				setState(1344);
				match(CLOSE_PAR);
				setState(1349);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==OPEN_PAR || _la==K_AS || _la==IDENTIFIER || _la==STRING_LITERAL) {
					{
					setState(1346);
					_errHandler.sync(this);
					_la = _input.LA(1);
					if (_la==K_AS) {
						{
						setState(1345);
						match(K_AS);
						}
					}

					setState(1348);
					tableAlias();
					}
				}

				}
				break;
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ProgramBodyContext joinClause() throws RecognitionException {
		ProgramBodyContext _localctx = new ProgramBodyContext(_ctx, getState());
		enterRule(_localctx, 114, RULE_joinClause);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1353);
			tableOrSubquery();
			setState(1360);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==COMMA || _la==K_CROSS || ((((_la - 88)) & ~0x3f) == 0 && ((1L << (_la - 88)) & 8833L) != 0)) {
				{
				{
				setState(1354);
				joinOperator();
				setState(1355);
				tableOrSubquery();
				setState(1356);
				joinConstraint();
				}
				}
				setState(1362);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ModifierContext joinOperator() throws RecognitionException {
		ModifierContext _localctx = new ModifierContext(_ctx, getState());
		enterRule(_localctx, 116, RULE_joinOperator);
		int _la;
		try {
			setState(1376);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case COMMA:
				enterOuterAlt(_localctx, 1);
				{
				setState(1363);
				match(COMMA);
				}
				break;
			case K_CROSS:
			case K_INNER:
			case K_JOIN:
			case K_LEFT:
			case K_NATURAL:
				enterOuterAlt(_localctx, 2);
				{
				setState(1365);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==K_NATURAL) {
					{
					setState(1364);
					match(K_NATURAL);
					}
				}

				setState(1373);
				_errHandler.sync(this);
				switch (_input.LA(1)) {
				case K_LEFT:
					{
					setState(1367);
					match(K_LEFT);
					setState(1369);
					_errHandler.sync(this);
					_la = _input.LA(1);
					if (_la==K_OUTER) {
						{
						setState(1368);
						match(K_OUTER);
						}
					}

					}
					break;
				case K_INNER:
					{
					setState(1371);
					match(K_INNER);
					}
					break;
				case K_CROSS:
					{
					setState(1372);
					match(K_CROSS);
					}
					break;
				case K_JOIN:
					break;
				default:
					break;
				}
				setState(1375);
				match(K_JOIN);
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final FieldAccessContext joinConstraint() throws RecognitionException {
		FieldAccessContext _localctx = new FieldAccessContext(_ctx, getState());
		enterRule(_localctx, 118, RULE_joinConstraint);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1392);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case K_ON:
				{
				setState(1378);
				match(K_ON);
				setState(1379);
				expr(0);
				}
				break;
			case K_USING:
				{
				setState(1380);
				match(K_USING);
				setState(1381);
				match(OPEN_PAR);
				setState(1382);
				columnName();
				setState(1387);
				_errHandler.sync(this);
				_la = _input.LA(1);
				while (_la==COMMA) {
					{
					{
					setState(1383);
					match(COMMA);
					setState(1384);
					columnName();
					}
					}
					setState(1389);
					_errHandler.sync(this);
					_la = _input.LA(1);
				}
				setState(1390);
				match(CLOSE_PAR);
				}
				break;
			case EOF:
			case SCOL:
			case CLOSE_PAR:
			case COMMA:
			case K_ALTER:
			case K_ANALYZE:
			case K_ATTACH:
			case K_BEGIN:
			case K_COMMIT:
			case K_CREATE:
			case K_CROSS:
			case K_DELETE:
			case K_DETACH:
			case K_DROP:
			case K_END:
			case K_EXCEPT:
			case K_EXPLAIN:
			case K_GROUP:
			case K_INNER:
			case K_INSERT:
			case K_INTERSECT:
			case K_JOIN:
			case K_LEFT:
			case K_LIMIT:
			case K_NATURAL:
			case K_ORDER:
			case K_PRAGMA:
			case K_REINDEX:
			case K_RELEASE:
			case K_REPLACE:
			case K_ROLLBACK:
			case K_SAVEPOINT:
			case K_SELECT:
			case K_UNION:
			case K_UPDATE:
			case K_VACUUM:
			case K_VALUES:
			case K_WHERE:
			case K_WITH:
			case UNEXPECTED_CHAR:
				break;
			default:
				break;
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ChildRuleContext selectCore() throws RecognitionException {
		ChildRuleContext _localctx = new ChildRuleContext(_ctx, getState());
		enterRule(_localctx, 120, RULE_selectCore);
		int _la;
		try {
			setState(1439);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case K_SELECT:
				enterOuterAlt(_localctx, 1);
				{
				setState(1394);
				match(K_SELECT);
				setState(1396);
				_errHandler.sync(this);
				switch ( getInterpreter().adaptivePredict(_input,203,_ctx) ) {
				case 1:
					{
					setState(1395);
					_la = _input.LA(1);
					if ( !(_la==K_ALL || _la==K_DISTINCT) ) {
					_errHandler.recoverInline(this);
					}
					else {
						if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
						_errHandler.reportMatch(this);
						consume();
					}
					}
					break;
				}
				setState(1398);
				resultColumnList();
				setState(1411);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==K_FROM) {
					{
					setState(1399);
					match(K_FROM);
					setState(1409);
					_errHandler.sync(this);
					switch ( getInterpreter().adaptivePredict(_input,205,_ctx) ) {
					case 1:
						{
						setState(1400);
						tableOrSubquery();
						setState(1405);
						_errHandler.sync(this);
						_la = _input.LA(1);
						while (_la==COMMA) {
							{
							{
							setState(1401);
							match(COMMA);
							setState(1402);
							tableOrSubquery();
							}
							}
							setState(1407);
							_errHandler.sync(this);
							_la = _input.LA(1);
						}
						}
						break;
					case 2:
						{
						setState(1408);
						joinClause();
						}
						break;
					}
					}
				}

				setState(1414);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==K_WHERE) {
					{
					setState(1413);
					whereClause();
					}
				}

				setState(1423);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==K_GROUP) {
					{
					setState(1416);
					match(K_GROUP);
					setState(1417);
					match(K_BY);
					setState(1418);
					exprList();
					setState(1421);
					_errHandler.sync(this);
					_la = _input.LA(1);
					if (_la==K_HAVING) {
						{
						setState(1419);
						match(K_HAVING);
						setState(1420);
						expr(0);
						}
					}

					}
				}

				}
				break;
			case K_VALUES:
				enterOuterAlt(_localctx, 2);
				{
				setState(1425);
				match(K_VALUES);
				setState(1426);
				match(OPEN_PAR);
				setState(1427);
				exprList();
				setState(1428);
				match(CLOSE_PAR);
				setState(1436);
				_errHandler.sync(this);
				_la = _input.LA(1);
				while (_la==COMMA) {
					{
					{
					setState(1429);
					match(COMMA);
					setState(1430);
					match(OPEN_PAR);
					setState(1431);
					exprList();
					setState(1432);
					match(CLOSE_PAR);
					}
					}
					setState(1438);
					_errHandler.sync(this);
					_la = _input.LA(1);
				}
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final TokenPairRuleContext compoundOperator() throws RecognitionException {
		TokenPairRuleContext _localctx = new TokenPairRuleContext(_ctx, getState());
		enterRule(_localctx, 122, RULE_compoundOperator);
		try {
			setState(1446);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,212,_ctx) ) {
			case 1:
				enterOuterAlt(_localctx, 1);
				{
				setState(1441);
				match(K_UNION);
				}
				break;
			case 2:
				enterOuterAlt(_localctx, 2);
				{
				setState(1442);
				match(K_UNION);
				setState(1443);
				match(K_ALL);
				}
				break;
			case 3:
				enterOuterAlt(_localctx, 3);
				{
				setState(1444);
				match(K_INTERSECT);
				}
				break;
			case 4:
				enterOuterAlt(_localctx, 4);
				{
				setState(1445);
				match(K_EXCEPT);
				}
				break;
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final CallRuleContext signedNumber() throws RecognitionException {
		CallRuleContext _localctx = new CallRuleContext(_ctx, getState());
		enterRule(_localctx, 124, RULE_signedNumber);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1449);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==PLUS || _la==MINUS) {
				{
				setState(1448);
				_la = _input.LA(1);
				if ( !(_la==PLUS || _la==MINUS) ) {
				_errHandler.recoverInline(this);
				}
				else {
					if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
					_errHandler.reportMatch(this);
					consume();
				}
				}
			}

			setState(1451);
			match(NUMERIC_LITERAL);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final DeclRuleContext literalValue() throws RecognitionException {
		DeclRuleContext _localctx = new DeclRuleContext(_ctx, getState());
		enterRule(_localctx, 126, RULE_literalValue);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1453);
			_la = _input.LA(1);
			if ( !((((_la) & ~0x3f) == 0 && ((1L << _la) & 63050394783186944L) != 0) || ((((_la - 105)) & ~0x3f) == 0 && ((1L << (_la - 105)) & 3764727813505025L) != 0)) ) {
			_errHandler.recoverInline(this);
			}
			else {
				if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
				_errHandler.reportMatch(this);
				consume();
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final EmptyStatementContext unaryOperator() throws RecognitionException {
		EmptyStatementContext _localctx = new EmptyStatementContext(_ctx, getState());
		enterRule(_localctx, 128, RULE_unaryOperator);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1455);
			_la = _input.LA(1);
			if ( !((((_la) & ~0x3f) == 0 && ((1L << _la) & 1792L) != 0)) ) {
			_errHandler.recoverInline(this);
			}
			else {
				if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
				_errHandler.reportMatch(this);
				consume();
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ConstantContext errorMessage() throws RecognitionException {
		ConstantContext _localctx = new ConstantContext(_ctx, getState());
		enterRule(_localctx, 130, RULE_errorMessage);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1457);
			match(STRING_LITERAL);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ElementContext2 moduleArgument() throws RecognitionException {
		ElementContext2 _localctx = new ElementContext2(_ctx, getState());
		enterRule(_localctx, 132, RULE_moduleArgument);
		try {
			setState(1461);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,214,_ctx) ) {
			case 1:
				enterOuterAlt(_localctx, 1);
				{
				setState(1459);
				expr(0);
				}
				break;
			case 2:
				enterOuterAlt(_localctx, 2);
				{
				setState(1460);
				columnDef();
				}
				break;
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final TerminalPairContext columnAlias() throws RecognitionException {
		TerminalPairContext _localctx = new TerminalPairContext(_ctx, getState());
		enterRule(_localctx, 134, RULE_columnAlias);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1463);
			_la = _input.LA(1);
			if ( !(_la==IDENTIFIER || _la==STRING_LITERAL) ) {
			_errHandler.recoverInline(this);
			}
			else {
				if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
				_errHandler.reportMatch(this);
				consume();
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final QualifierContext keyword() throws RecognitionException {
		QualifierContext _localctx = new QualifierContext(_ctx, getState());
		enterRule(_localctx, 136, RULE_keyword);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1465);
			_la = _input.LA(1);
			if ( !(((((_la - 26)) & ~0x3f) == 0 && ((1L << (_la - 26)) & -1L) != 0) || ((((_la - 90)) & ~0x3f) == 0 && ((1L << (_la - 90)) & 1152921504606846975L) != 0)) ) {
			_errHandler.recoverInline(this);
			}
			else {
				if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
				_errHandler.reportMatch(this);
				consume();
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final DeclaratorContext name() throws RecognitionException {
		DeclaratorContext _localctx = new DeclaratorContext(_ctx, getState());
		enterRule(_localctx, 138, RULE_name);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1467);
			anyName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ThrowContext functionName() throws RecognitionException {
		ThrowContext _localctx = new ThrowContext(_ctx, getState());
		enterRule(_localctx, 140, RULE_functionName);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1469);
			anyName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final OperandRuleContext databaseName() throws RecognitionException {
		OperandRuleContext _localctx = new OperandRuleContext(_ctx, getState());
		enterRule(_localctx, 142, RULE_databaseName);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1471);
			anyName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ElseIfContext schemaName() throws RecognitionException {
		ElseIfContext _localctx = new ElseIfContext(_ctx, getState());
		enterRule(_localctx, 144, RULE_schemaName);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1473);
			anyName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ReturnStatementContext tableFunctionName() throws RecognitionException {
		ReturnStatementContext _localctx = new ReturnStatementContext(_ctx, getState());
		enterRule(_localctx, 146, RULE_tableFunctionName);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1475);
			anyName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ThrowStatementContext tableName() throws RecognitionException {
		ThrowStatementContext _localctx = new ThrowStatementContext(_ctx, getState());
		enterRule(_localctx, 148, RULE_tableName);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1477);
			anyName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final IfStatementContext tableOrIndexName() throws RecognitionException {
		IfStatementContext _localctx = new IfStatementContext(_ctx, getState());
		enterRule(_localctx, 150, RULE_tableOrIndexName);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1479);
			anyName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final PrimaryContext newTableName() throws RecognitionException {
		PrimaryContext _localctx = new PrimaryContext(_ctx, getState());
		enterRule(_localctx, 152, RULE_newTableName);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1481);
			anyName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final CaseContext columnName() throws RecognitionException {
		CaseContext _localctx = new CaseContext(_ctx, getState());
		enterRule(_localctx, 154, RULE_columnName);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1483);
			anyName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final AssignValueContext collationName() throws RecognitionException {
		AssignValueContext _localctx = new AssignValueContext(_ctx, getState());
		enterRule(_localctx, 156, RULE_collationName);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1485);
			anyName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ReturnContext3 foreignTable() throws RecognitionException {
		ReturnContext3 _localctx = new ReturnContext3(_ctx, getState());
		enterRule(_localctx, 158, RULE_foreignTable);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1487);
			anyName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final BreakContext indexName() throws RecognitionException {
		BreakContext _localctx = new BreakContext(_ctx, getState());
		enterRule(_localctx, 160, RULE_indexName);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1489);
			anyName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final BreakStatementContext triggerName() throws RecognitionException {
		BreakStatementContext _localctx = new BreakStatementContext(_ctx, getState());
		enterRule(_localctx, 162, RULE_triggerName);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1491);
			anyName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ClassNameContext viewName() throws RecognitionException {
		ClassNameContext _localctx = new ClassNameContext(_ctx, getState());
		enterRule(_localctx, 164, RULE_viewName);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1493);
			anyName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final ValueContext moduleName() throws RecognitionException {
		ValueContext _localctx = new ValueContext(_ctx, getState());
		enterRule(_localctx, 166, RULE_moduleName);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1495);
			anyName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final SelectorContext pragmaName() throws RecognitionException {
		SelectorContext _localctx = new SelectorContext(_ctx, getState());
		enterRule(_localctx, 168, RULE_pragmaName);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1497);
			anyName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final LabelContext savepointName() throws RecognitionException {
		LabelContext _localctx = new LabelContext(_ctx, getState());
		enterRule(_localctx, 170, RULE_savepointName);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1499);
			anyName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final UnaryContext tableAlias() throws RecognitionException {
		UnaryContext _localctx = new UnaryContext(_ctx, getState());
		enterRule(_localctx, 172, RULE_tableAlias);
		try {
			setState(1507);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case IDENTIFIER:
				enterOuterAlt(_localctx, 1);
				{
				setState(1501);
				match(IDENTIFIER);
				}
				break;
			case STRING_LITERAL:
				enterOuterAlt(_localctx, 2);
				{
				setState(1502);
				match(STRING_LITERAL);
				}
				break;
			case OPEN_PAR:
				enterOuterAlt(_localctx, 3);
				{
				setState(1503);
				match(OPEN_PAR);
				setState(1504);
				tableAlias();
				setState(1505);
				match(CLOSE_PAR);
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final AssertStatementContext transactionName() throws RecognitionException {
		AssertStatementContext _localctx = new AssertStatementContext(_ctx, getState());
		enterRule(_localctx, 174, RULE_transactionName);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1509);
			anyName();
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final TailContext fieldPath() throws RecognitionException {
		TailContext _localctx = new TailContext(_ctx, getState());
		enterRule(_localctx, 176, RULE_fieldPath);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(1513);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case IDENTIFIER:
				{
				setState(1511);
				match(IDENTIFIER);
				}
				break;
			case K_ABORT:
			case K_ACTION:
			case K_ADD:
			case K_AFTER:
			case K_ALL:
			case K_ALTER:
			case K_ANALYZE:
			case K_AND:
			case K_AS:
			case K_ASC:
			case K_ATTACH:
			case K_AUTOINCREMENT:
			case K_BEFORE:
			case K_BEGIN:
			case K_BETWEEN:
			case K_BY:
			case K_CASCADE:
			case K_CASE:
			case K_CAST:
			case K_CHECK:
			case K_COLLATE:
			case K_COLUMN:
			case K_COMMIT:
			case K_CONFLICT:
			case K_CONSTRAINT:
			case K_CREATE:
			case K_CROSS:
			case K_CURRENT_DATE:
			case K_CURRENT_TIME:
			case K_CURRENT_TIMESTAMP:
			case K_DATABASE:
			case K_DEFAULT:
			case K_DEFERRABLE:
			case K_DEFERRED:
			case K_DELETE:
			case K_DESC:
			case K_DETACH:
			case K_DISTINCT:
			case K_DROP:
			case K_EACH:
			case K_ELSE:
			case K_END:
			case K_ESCAPE:
			case K_EXCEPT:
			case K_EXCLUSIVE:
			case K_EXISTS:
			case K_EXPLAIN:
			case K_FAIL:
			case K_FOR:
			case K_FOREIGN:
			case K_FROM:
			case K_FULL:
			case K_GLOB:
			case K_GROUP:
			case K_HAVING:
			case K_IF:
			case K_IGNORE:
			case K_IMMEDIATE:
			case K_IN:
			case K_INDEX:
			case K_INDEXED:
			case K_INITIALLY:
			case K_INNER:
			case K_INSERT:
			case K_INSTEAD:
			case K_INTERSECT:
			case K_INTO:
			case K_IS:
			case K_ISNULL:
			case K_JOIN:
			case K_KEY:
			case K_LEFT:
			case K_LIKE:
			case K_LIMIT:
			case K_MATCH:
			case K_NATURAL:
			case K_NO:
			case K_NOT:
			case K_NOTNULL:
			case K_NULL:
			case K_OF:
			case K_OFFSET:
			case K_ON:
			case K_OR:
			case K_ORDER:
			case K_OUTER:
			case K_PLAN:
			case K_PRAGMA:
			case K_PRIMARY:
			case K_QUERY:
			case K_RAISE:
			case K_RECURSIVE:
			case K_REFERENCES:
			case K_REGEXP:
			case K_REINDEX:
			case K_RELEASE:
			case K_RENAME:
			case K_REPLACE:
			case K_RESTRICT:
			case K_RIGHT:
			case K_ROLLBACK:
			case K_ROW:
			case K_SAVEPOINT:
			case K_SELECT:
			case K_SET:
			case K_TABLE:
			case K_TEMP:
			case K_TEMPORARY:
			case K_THEN:
			case K_TO:
			case K_TRANSACTION:
			case K_TRIGGER:
			case K_UNION:
			case K_UNIQUE:
			case K_UPDATE:
			case K_USING:
			case K_VACUUM:
			case K_VALUES:
			case K_VIEW:
			case K_VIRTUAL:
			case K_WHEN:
			case K_WHERE:
			case K_WITH:
			case K_WITHOUT:
				{
				setState(1512);
				keyword();
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
			setState(1517);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,217,_ctx) ) {
			case 1:
				{
				setState(1515);
				match(DOT);
				setState(1516);
				fieldPath();
				}
				break;
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public final LiteralContext anyName() throws RecognitionException {
		LiteralContext _localctx = new LiteralContext(_ctx, getState());
		enterRule(_localctx, 178, RULE_anyName);
		try {
			setState(1526);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case IDENTIFIER:
				enterOuterAlt(_localctx, 1);
				{
				setState(1519);
				match(IDENTIFIER);
				}
				break;
			case K_ABORT:
			case K_ACTION:
			case K_ADD:
			case K_AFTER:
			case K_ALL:
			case K_ALTER:
			case K_ANALYZE:
			case K_AND:
			case K_AS:
			case K_ASC:
			case K_ATTACH:
			case K_AUTOINCREMENT:
			case K_BEFORE:
			case K_BEGIN:
			case K_BETWEEN:
			case K_BY:
			case K_CASCADE:
			case K_CASE:
			case K_CAST:
			case K_CHECK:
			case K_COLLATE:
			case K_COLUMN:
			case K_COMMIT:
			case K_CONFLICT:
			case K_CONSTRAINT:
			case K_CREATE:
			case K_CROSS:
			case K_CURRENT_DATE:
			case K_CURRENT_TIME:
			case K_CURRENT_TIMESTAMP:
			case K_DATABASE:
			case K_DEFAULT:
			case K_DEFERRABLE:
			case K_DEFERRED:
			case K_DELETE:
			case K_DESC:
			case K_DETACH:
			case K_DISTINCT:
			case K_DROP:
			case K_EACH:
			case K_ELSE:
			case K_END:
			case K_ESCAPE:
			case K_EXCEPT:
			case K_EXCLUSIVE:
			case K_EXISTS:
			case K_EXPLAIN:
			case K_FAIL:
			case K_FOR:
			case K_FOREIGN:
			case K_FROM:
			case K_FULL:
			case K_GLOB:
			case K_GROUP:
			case K_HAVING:
			case K_IF:
			case K_IGNORE:
			case K_IMMEDIATE:
			case K_IN:
			case K_INDEX:
			case K_INDEXED:
			case K_INITIALLY:
			case K_INNER:
			case K_INSERT:
			case K_INSTEAD:
			case K_INTERSECT:
			case K_INTO:
			case K_IS:
			case K_ISNULL:
			case K_JOIN:
			case K_KEY:
			case K_LEFT:
			case K_LIKE:
			case K_LIMIT:
			case K_MATCH:
			case K_NATURAL:
			case K_NO:
			case K_NOT:
			case K_NOTNULL:
			case K_NULL:
			case K_OF:
			case K_OFFSET:
			case K_ON:
			case K_OR:
			case K_ORDER:
			case K_OUTER:
			case K_PLAN:
			case K_PRAGMA:
			case K_PRIMARY:
			case K_QUERY:
			case K_RAISE:
			case K_RECURSIVE:
			case K_REFERENCES:
			case K_REGEXP:
			case K_REINDEX:
			case K_RELEASE:
			case K_RENAME:
			case K_REPLACE:
			case K_RESTRICT:
			case K_RIGHT:
			case K_ROLLBACK:
			case K_ROW:
			case K_SAVEPOINT:
			case K_SELECT:
			case K_SET:
			case K_TABLE:
			case K_TEMP:
			case K_TEMPORARY:
			case K_THEN:
			case K_TO:
			case K_TRANSACTION:
			case K_TRIGGER:
			case K_UNION:
			case K_UNIQUE:
			case K_UPDATE:
			case K_USING:
			case K_VACUUM:
			case K_VALUES:
			case K_VIEW:
			case K_VIRTUAL:
			case K_WHEN:
			case K_WHERE:
			case K_WITH:
			case K_WITHOUT:
				enterOuterAlt(_localctx, 2);
				{
				setState(1520);
				keyword();
				}
				break;
			case STRING_LITERAL:
				enterOuterAlt(_localctx, 3);
				{
				setState(1521);
				match(STRING_LITERAL);
				}
				break;
			case OPEN_PAR:
				enterOuterAlt(_localctx, 4);
				{
				setState(1522);
				match(OPEN_PAR);
				setState(1523);
				anyName();
				setState(1524);
				match(CLOSE_PAR);
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public boolean sempred(RuleContext _localctx, int ruleIndex, int predIndex) {
		switch (ruleIndex) {
		case 43:
			return expr_sempred((OperandContext)_localctx, predIndex);
		}
		return true;
	}
	private boolean expr_sempred(OperandContext _localctx, int predIndex) {
		switch (predIndex) {
		case 0:
			return precpred(_ctx, 21);
		case 1:
			return precpred(_ctx, 20);
		case 2:
			return precpred(_ctx, 19);
		case 3:
			return precpred(_ctx, 18);
		case 4:
			return precpred(_ctx, 17);
		case 5:
			return precpred(_ctx, 16);
		case 6:
			return precpred(_ctx, 15);
		case 7:
			return precpred(_ctx, 14);
		case 8:
			return precpred(_ctx, 13);
		case 9:
			return precpred(_ctx, 11);
		case 10:
			return precpred(_ctx, 7);
		case 11:
			return precpred(_ctx, 6);
		case 12:
			return precpred(_ctx, 12);
		case 13:
			return precpred(_ctx, 10);
		case 14:
			return precpred(_ctx, 9);
		}
		return true;
	}

	public static final String _serializedATN =
		"\u0004\u0001\u00a0\u05f9\u0002\u0000\u0007\u0000\u0002\u0001\u0007\u0001"+
		"\u0002\u0002\u0007\u0002\u0002\u0003\u0007\u0003\u0002\u0004\u0007\u0004"+
		"\u0002\u0005\u0007\u0005\u0002\u0006\u0007\u0006\u0002\u0007\u0007\u0007"+
		"\u0002\b\u0007\b\u0002\t\u0007\t\u0002\n\u0007\n\u0002\u000b\u0007\u000b"+
		"\u0002\f\u0007\f\u0002\r\u0007\r\u0002\u000e\u0007\u000e\u0002\u000f\u0007"+
		"\u000f\u0002\u0010\u0007\u0010\u0002\u0011\u0007\u0011\u0002\u0012\u0007"+
		"\u0012\u0002\u0013\u0007\u0013\u0002\u0014\u0007\u0014\u0002\u0015\u0007"+
		"\u0015\u0002\u0016\u0007\u0016\u0002\u0017\u0007\u0017\u0002\u0018\u0007"+
		"\u0018\u0002\u0019\u0007\u0019\u0002\u001a\u0007\u001a\u0002\u001b\u0007"+
		"\u001b\u0002\u001c\u0007\u001c\u0002\u001d\u0007\u001d\u0002\u001e\u0007"+
		"\u001e\u0002\u001f\u0007\u001f\u0002 \u0007 \u0002!\u0007!\u0002\"\u0007"+
		"\"\u0002#\u0007#\u0002$\u0007$\u0002%\u0007%\u0002&\u0007&\u0002\'\u0007"+
		"\'\u0002(\u0007(\u0002)\u0007)\u0002*\u0007*\u0002+\u0007+\u0002,\u0007"+
		",\u0002-\u0007-\u0002.\u0007.\u0002/\u0007/\u00020\u00070\u00021\u0007"+
		"1\u00022\u00072\u00023\u00073\u00024\u00074\u00025\u00075\u00026\u0007"+
		"6\u00027\u00077\u00028\u00078\u00029\u00079\u0002:\u0007:\u0002;\u0007"+
		";\u0002<\u0007<\u0002=\u0007=\u0002>\u0007>\u0002?\u0007?\u0002@\u0007"+
		"@\u0002A\u0007A\u0002B\u0007B\u0002C\u0007C\u0002D\u0007D\u0002E\u0007"+
		"E\u0002F\u0007F\u0002G\u0007G\u0002H\u0007H\u0002I\u0007I\u0002J\u0007"+
		"J\u0002K\u0007K\u0002L\u0007L\u0002M\u0007M\u0002N\u0007N\u0002O\u0007"+
		"O\u0002P\u0007P\u0002Q\u0007Q\u0002R\u0007R\u0002S\u0007S\u0002T\u0007"+
		"T\u0002U\u0007U\u0002V\u0007V\u0002W\u0007W\u0002X\u0007X\u0002Y\u0007"+
		"Y\u0001\u0000\u0001\u0000\u0005\u0000\u00b7\b\u0000\n\u0000\f\u0000\u00ba"+
		"\t\u0000\u0001\u0000\u0001\u0000\u0001\u0001\u0004\u0001\u00bf\b\u0001"+
		"\u000b\u0001\f\u0001\u00c0\u0001\u0002\u0005\u0002\u00c4\b\u0002\n\u0002"+
		"\f\u0002\u00c7\t\u0002\u0001\u0002\u0001\u0002\u0004\u0002\u00cb\b\u0002"+
		"\u000b\u0002\f\u0002\u00cc\u0001\u0002\u0005\u0002\u00d0\b\u0002\n\u0002"+
		"\f\u0002\u00d3\t\u0002\u0001\u0002\u0005\u0002\u00d6\b\u0002\n\u0002\f"+
		"\u0002\u00d9\t\u0002\u0001\u0003\u0001\u0003\u0001\u0004\u0001\u0004\u0001"+
		"\u0004\u0003\u0004\u00e0\b\u0004\u0003\u0004\u00e2\b\u0004\u0001\u0004"+
		"\u0001\u0004\u0001\u0004\u0001\u0004\u0001\u0004\u0001\u0004\u0001\u0004"+
		"\u0001\u0004\u0001\u0004\u0001\u0004\u0001\u0004\u0001\u0004\u0001\u0004"+
		"\u0001\u0004\u0001\u0004\u0001\u0004\u0001\u0004\u0001\u0004\u0001\u0004"+
		"\u0001\u0004\u0001\u0004\u0001\u0004\u0001\u0004\u0001\u0004\u0001\u0004"+
		"\u0001\u0004\u0001\u0004\u0001\u0004\u0001\u0004\u0001\u0004\u0003\u0004"+
		"\u0102\b\u0004\u0001\u0005\u0001\u0005\u0001\u0005\u0001\u0005\u0001\u0005"+
		"\u0003\u0005\u0109\b\u0005\u0001\u0005\u0001\u0005\u0001\u0005\u0001\u0005"+
		"\u0001\u0005\u0001\u0005\u0003\u0005\u0111\b\u0005\u0001\u0005\u0003\u0005"+
		"\u0114\b\u0005\u0001\u0006\u0001\u0006\u0001\u0006\u0001\u0006\u0001\u0006"+
		"\u0001\u0006\u0001\u0006\u0003\u0006\u011d\b\u0006\u0001\u0007\u0001\u0007"+
		"\u0003\u0007\u0121\b\u0007\u0001\u0007\u0001\u0007\u0001\u0007\u0001\u0007"+
		"\u0001\b\u0001\b\u0003\b\u0129\b\b\u0001\b\u0001\b\u0003\b\u012d\b\b\u0003"+
		"\b\u012f\b\b\u0001\t\u0001\t\u0001\t\u0003\t\u0134\b\t\u0003\t\u0136\b"+
		"\t\u0001\n\u0001\n\u0001\n\u0001\n\u0003\n\u013c\b\n\u0001\u000b\u0003"+
		"\u000b\u013f\b\u000b\u0001\u000b\u0001\u000b\u0001\u000b\u0003\u000b\u0144"+
		"\b\u000b\u0001\u000b\u0001\u000b\u0003\u000b\u0148\b\u000b\u0001\u000b"+
		"\u0004\u000b\u014b\b\u000b\u000b\u000b\f\u000b\u014c\u0001\u000b\u0003"+
		"\u000b\u0150\b\u000b\u0001\u000b\u0003\u000b\u0153\b\u000b\u0001\f\u0001"+
		"\f\u0003\f\u0157\b\f\u0001\f\u0001\f\u0001\f\u0001\f\u0003\f\u015d\b\f"+
		"\u0001\f\u0001\f\u0001\f\u0003\f\u0162\b\f\u0001\f\u0001\f\u0001\f\u0001"+
		"\f\u0001\f\u0001\f\u0001\f\u0005\f\u016b\b\f\n\f\f\f\u016e\t\f\u0001\f"+
		"\u0001\f\u0003\f\u0172\b\f\u0001\r\u0001\r\u0003\r\u0176\b\r\u0001\r\u0001"+
		"\r\u0001\r\u0001\r\u0003\r\u017c\b\r\u0001\r\u0001\r\u0001\r\u0003\r\u0181"+
		"\b\r\u0001\r\u0001\r\u0001\r\u0001\r\u0001\r\u0005\r\u0188\b\r\n\r\f\r"+
		"\u018b\t\r\u0001\r\u0001\r\u0005\r\u018f\b\r\n\r\f\r\u0192\t\r\u0001\r"+
		"\u0001\r\u0001\r\u0003\r\u0197\b\r\u0001\r\u0001\r\u0003\r\u019b\b\r\u0001"+
		"\u000e\u0001\u000e\u0003\u000e\u019f\b\u000e\u0001\u000e\u0001\u000e\u0001"+
		"\u000e\u0001\u000e\u0003\u000e\u01a5\b\u000e\u0001\u000e\u0001\u000e\u0001"+
		"\u000e\u0003\u000e\u01aa\b\u000e\u0001\u000e\u0001\u000e\u0001\u000e\u0001"+
		"\u000e\u0001\u000e\u0003\u000e\u01b1\b\u000e\u0001\u000e\u0001\u000e\u0001"+
		"\u000e\u0001\u000e\u0001\u000e\u0001\u000e\u0001\u000e\u0005\u000e\u01ba"+
		"\b\u000e\n\u000e\f\u000e\u01bd\t\u000e\u0003\u000e\u01bf\b\u000e\u0003"+
		"\u000e\u01c1\b\u000e\u0001\u000e\u0001\u000e\u0001\u000e\u0001\u000e\u0003"+
		"\u000e\u01c7\b\u000e\u0001\u000e\u0001\u000e\u0001\u000e\u0001\u000e\u0003"+
		"\u000e\u01cd\b\u000e\u0001\u000e\u0001\u000e\u0003\u000e\u01d1\b\u000e"+
		"\u0001\u000e\u0001\u000e\u0001\u000e\u0001\u000e\u0001\u000e\u0003\u000e"+
		"\u01d8\b\u000e\u0001\u000e\u0001\u000e\u0004\u000e\u01dc\b\u000e\u000b"+
		"\u000e\f\u000e\u01dd\u0001\u000e\u0001\u000e\u0001\u000f\u0001\u000f\u0003"+
		"\u000f\u01e4\b\u000f\u0001\u000f\u0001\u000f\u0001\u000f\u0001\u000f\u0003"+
		"\u000f\u01ea\b\u000f\u0001\u000f\u0001\u000f\u0001\u000f\u0003\u000f\u01ef"+
		"\b\u000f\u0001\u000f\u0001\u000f\u0001\u000f\u0001\u000f\u0001\u0010\u0001"+
		"\u0010\u0001\u0010\u0001\u0010\u0001\u0010\u0001\u0010\u0003\u0010\u01fb"+
		"\b\u0010\u0001\u0010\u0001\u0010\u0001\u0010\u0003\u0010\u0200\b\u0010"+
		"\u0001\u0010\u0001\u0010\u0001\u0010\u0001\u0010\u0001\u0010\u0001\u0010"+
		"\u0001\u0010\u0005\u0010\u0209\b\u0010\n\u0010\f\u0010\u020c\t\u0010\u0001"+
		"\u0010\u0001\u0010\u0003\u0010\u0210\b\u0010\u0001\u0011\u0003\u0011\u0213"+
		"\b\u0011\u0001\u0011\u0001\u0011\u0001\u0011\u0001\u0011\u0003\u0011\u0219"+
		"\b\u0011\u0001\u0012\u0003\u0012\u021c\b\u0012\u0001\u0012\u0001\u0012"+
		"\u0001\u0012\u0001\u0012\u0003\u0012\u0222\b\u0012\u0001\u0012\u0003\u0012"+
		"\u0225\b\u0012\u0001\u0012\u0003\u0012\u0228\b\u0012\u0001\u0013\u0001"+
		"\u0013\u0003\u0013\u022c\b\u0013\u0001\u0013\u0001\u0013\u0001\u0014\u0001"+
		"\u0014\u0001\u0014\u0001\u0014\u0003\u0014\u0234\b\u0014\u0001\u0014\u0001"+
		"\u0014\u0001\u0014\u0003\u0014\u0239\b\u0014\u0001\u0014\u0001\u0014\u0001"+
		"\u0015\u0001\u0015\u0001\u0015\u0001\u0015\u0003\u0015\u0241\b\u0015\u0001"+
		"\u0015\u0001\u0015\u0001\u0015\u0003\u0015\u0246\b\u0015\u0001\u0015\u0001"+
		"\u0015\u0001\u0016\u0001\u0016\u0001\u0016\u0001\u0016\u0003\u0016\u024e"+
		"\b\u0016\u0001\u0016\u0001\u0016\u0001\u0016\u0003\u0016\u0253\b\u0016"+
		"\u0001\u0016\u0001\u0016\u0001\u0017\u0001\u0017\u0001\u0017\u0001\u0017"+
		"\u0003\u0017\u025b\b\u0017\u0001\u0017\u0001\u0017\u0001\u0017\u0003\u0017"+
		"\u0260\b\u0017\u0001\u0017\u0001\u0017\u0001\u0018\u0003\u0018\u0265\b"+
		"\u0018\u0001\u0018\u0001\u0018\u0001\u0018\u0001\u0018\u0005\u0018\u026b"+
		"\b\u0018\n\u0018\f\u0018\u026e\t\u0018\u0001\u0018\u0003\u0018\u0271\b"+
		"\u0018\u0001\u0018\u0003\u0018\u0274\b\u0018\u0001\u0019\u0003\u0019\u0277"+
		"\b\u0019\u0001\u0019\u0001\u0019\u0001\u0019\u0001\u0019\u0001\u0019\u0003"+
		"\u0019\u027e\b\u0019\u0001\u0019\u0001\u0019\u0001\u0019\u0001\u0019\u0003"+
		"\u0019\u0284\b\u0019\u0001\u0019\u0001\u0019\u0001\u0019\u0001\u0019\u0001"+
		"\u0019\u0005\u0019\u028b\b\u0019\n\u0019\f\u0019\u028e\t\u0019\u0001\u0019"+
		"\u0001\u0019\u0003\u0019\u0292\b\u0019\u0001\u0019\u0001\u0019\u0001\u0019"+
		"\u0001\u0019\u0001\u0019\u0001\u0019\u0001\u0019\u0001\u0019\u0001\u0019"+
		"\u0005\u0019\u029d\b\u0019\n\u0019\f\u0019\u02a0\t\u0019\u0001\u0019\u0001"+
		"\u0019\u0001\u0019\u0003\u0019\u02a5\b\u0019\u0001\u001a\u0001\u001a\u0001"+
		"\u001a\u0001\u001a\u0003\u001a\u02ab\b\u001a\u0001\u001a\u0001\u001a\u0001"+
		"\u001a\u0001\u001a\u0001\u001a\u0001\u001a\u0001\u001a\u0003\u001a\u02b4"+
		"\b\u001a\u0001\u001b\u0001\u001b\u0001\u001b\u0001\u001b\u0001\u001b\u0003"+
		"\u001b\u02bb\b\u001b\u0001\u001b\u0001\u001b\u0003\u001b\u02bf\b\u001b"+
		"\u0003\u001b\u02c1\b\u001b\u0001\u001c\u0001\u001c\u0003\u001c\u02c5\b"+
		"\u001c\u0001\u001c\u0001\u001c\u0001\u001d\u0001\u001d\u0001\u001d\u0003"+
		"\u001d\u02cc\b\u001d\u0003\u001d\u02ce\b\u001d\u0001\u001d\u0001\u001d"+
		"\u0003\u001d\u02d2\b\u001d\u0001\u001d\u0003\u001d\u02d5\b\u001d\u0001"+
		"\u001e\u0001\u001e\u0001\u001e\u0001\u001f\u0003\u001f\u02db\b\u001f\u0001"+
		"\u001f\u0001\u001f\u0003\u001f\u02df\b\u001f\u0001\u001f\u0003\u001f\u02e2"+
		"\b\u001f\u0001 \u0003 \u02e5\b \u0001 \u0001 \u0001 \u0001 \u0005 \u02eb"+
		"\b \n \f \u02ee\t \u0001 \u0003 \u02f1\b \u0001 \u0003 \u02f4\b \u0001"+
		"!\u0001!\u0003!\u02f8\b!\u0001!\u0001!\u0001!\u0001!\u0001!\u0005!\u02ff"+
		"\b!\n!\f!\u0302\t!\u0001!\u0003!\u0305\b!\u0003!\u0307\b!\u0001!\u0003"+
		"!\u030a\b!\u0001!\u0001!\u0001!\u0001!\u0001!\u0003!\u0311\b!\u0003!\u0313"+
		"\b!\u0001!\u0001!\u0001!\u0001!\u0001!\u0001!\u0001!\u0001!\u0001!\u0005"+
		"!\u031e\b!\n!\f!\u0321\t!\u0003!\u0323\b!\u0001\"\u0003\"\u0326\b\"\u0001"+
		"\"\u0001\"\u0001\"\u0003\"\u032b\b\"\u0001\"\u0001\"\u0001\"\u0001\"\u0001"+
		"\"\u0001\"\u0001\"\u0001\"\u0001\"\u0001\"\u0005\"\u0337\b\"\n\"\f\"\u033a"+
		"\t\"\u0001\"\u0003\"\u033d\b\"\u0001#\u0003#\u0340\b#\u0001#\u0001#\u0001"+
		"#\u0003#\u0345\b#\u0001#\u0001#\u0001#\u0001#\u0001#\u0001#\u0001#\u0001"+
		"#\u0001#\u0001#\u0005#\u0351\b#\n#\f#\u0354\t#\u0001#\u0003#\u0357\b#"+
		"\u0001#\u0003#\u035a\b#\u0001#\u0003#\u035d\b#\u0001$\u0001$\u0001%\u0001"+
		"%\u0003%\u0363\b%\u0001%\u0005%\u0366\b%\n%\f%\u0369\t%\u0001&\u0004&"+
		"\u036c\b&\u000b&\f&\u036d\u0001&\u0001&\u0001&\u0001&\u0001&\u0001&\u0001"+
		"&\u0001&\u0001&\u0001&\u0003&\u037a\b&\u0001\'\u0001\'\u0003\'\u037e\b"+
		"\'\u0001\'\u0001\'\u0001\'\u0003\'\u0383\b\'\u0001\'\u0001\'\u0003\'\u0387"+
		"\b\'\u0001\'\u0003\'\u038a\b\'\u0001\'\u0001\'\u0001\'\u0001\'\u0001\'"+
		"\u0001\'\u0001\'\u0001\'\u0001\'\u0001\'\u0001\'\u0001\'\u0001\'\u0001"+
		"\'\u0001\'\u0001\'\u0003\'\u039c\b\'\u0001\'\u0001\'\u0001\'\u0003\'\u03a1"+
		"\b\'\u0001(\u0001(\u0001(\u0003(\u03a6\b(\u0001)\u0001)\u0001)\u0001*"+
		"\u0001*\u0001*\u0005*\u03ae\b*\n*\f*\u03b1\t*\u0001+\u0001+\u0001+\u0001"+
		"+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0003+\u03bf"+
		"\b+\u0001+\u0001+\u0003+\u03c3\b+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001"+
		"+\u0001+\u0003+\u03cc\b+\u0001+\u0003+\u03cf\b+\u0001+\u0001+\u0001+\u0001"+
		"+\u0001+\u0001+\u0003+\u03d7\b+\u0001+\u0001+\u0001+\u0001+\u0001+\u0004"+
		"+\u03de\b+\u000b+\f+\u03df\u0001+\u0001+\u0003+\u03e4\b+\u0001+\u0001"+
		"+\u0001+\u0003+\u03e9\b+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001"+
		"+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001"+
		"+\u0001+\u0001+\u0001+\u0001+\u0003+\u0400\b+\u0001+\u0001+\u0001+\u0003"+
		"+\u0405\b+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0003+\u040e"+
		"\b+\u0001+\u0001+\u0001+\u0001+\u0003+\u0414\b+\u0001+\u0001+\u0001+\u0001"+
		"+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0003"+
		"+\u0423\b+\u0001+\u0001+\u0001+\u0001+\u0003+\u0429\b+\u0001+\u0001+\u0001"+
		"+\u0001+\u0003+\u042f\b+\u0001+\u0003+\u0432\b+\u0001+\u0001+\u0001+\u0001"+
		"+\u0001+\u0003+\u0439\b+\u0001+\u0001+\u0001+\u0005+\u043e\b+\n+\f+\u0441"+
		"\t+\u0001,\u0001,\u0001,\u0001,\u0001,\u0001,\u0005,\u0449\b,\n,\f,\u044c"+
		"\t,\u0001,\u0001,\u0003,\u0450\b,\u0001,\u0001,\u0001,\u0001,\u0001,\u0001"+
		",\u0001,\u0001,\u0001,\u0001,\u0003,\u045c\b,\u0001,\u0001,\u0003,\u0460"+
		"\b,\u0005,\u0462\b,\n,\f,\u0465\t,\u0001,\u0003,\u0468\b,\u0001,\u0001"+
		",\u0001,\u0001,\u0001,\u0003,\u046f\b,\u0003,\u0471\b,\u0001-\u0001-\u0001"+
		"-\u0001-\u0001-\u0001-\u0003-\u0479\b-\u0001-\u0001-\u0001.\u0001.\u0001"+
		".\u0003.\u0480\b.\u0001.\u0003.\u0483\b.\u0001/\u0001/\u0003/\u0487\b"+
		"/\u0001/\u0001/\u0001/\u0003/\u048c\b/\u0001/\u0001/\u0001/\u0001/\u0005"+
		"/\u0492\b/\n/\f/\u0495\t/\u0001/\u0001/\u0001/\u0001/\u0001/\u0001/\u0001"+
		"/\u0001/\u0001/\u0001/\u0001/\u0001/\u0001/\u0001/\u0005/\u04a5\b/\n/"+
		"\f/\u04a8\t/\u0001/\u0001/\u0001/\u0003/\u04ad\b/\u00010\u00010\u0003"+
		"0\u04b1\b0\u00010\u00010\u00010\u00050\u04b6\b0\n0\f0\u04b9\t0\u00011"+
		"\u00011\u00011\u00031\u04be\b1\u00011\u00011\u00011\u00011\u00011\u0001"+
		"1\u00031\u04c6\b1\u00012\u00012\u00012\u00032\u04cb\b2\u00012\u00032\u04ce"+
		"\b2\u00013\u00013\u00013\u00013\u00013\u00053\u04d5\b3\n3\f3\u04d8\t3"+
		"\u00014\u00014\u00014\u00034\u04dd\b4\u00015\u00015\u00015\u00015\u0001"+
		"5\u00055\u04e4\b5\n5\f5\u04e7\t5\u00015\u00015\u00035\u04eb\b5\u00015"+
		"\u00015\u00015\u00015\u00015\u00016\u00016\u00016\u00016\u00016\u0001"+
		"6\u00016\u00036\u04f9\b6\u00016\u00036\u04fc\b6\u00036\u04fe\b6\u0001"+
		"7\u00017\u00017\u00057\u0503\b7\n7\f7\u0506\t7\u00018\u00018\u00018\u0003"+
		"8\u050b\b8\u00018\u00018\u00038\u050f\b8\u00018\u00038\u0512\b8\u0001"+
		"8\u00018\u00018\u00018\u00018\u00038\u0519\b8\u00018\u00018\u00018\u0003"+
		"8\u051e\b8\u00018\u00018\u00018\u00038\u0523\b8\u00018\u00018\u00038\u0527"+
		"\b8\u00018\u00038\u052a\b8\u00018\u00018\u00018\u00018\u00058\u0530\b"+
		"8\n8\f8\u0533\t8\u00018\u00038\u0536\b8\u00018\u00018\u00038\u053a\b8"+
		"\u00018\u00038\u053d\b8\u00018\u00018\u00018\u00018\u00038\u0543\b8\u0001"+
		"8\u00038\u0546\b8\u00038\u0548\b8\u00019\u00019\u00019\u00019\u00019\u0005"+
		"9\u054f\b9\n9\f9\u0552\t9\u0001:\u0001:\u0003:\u0556\b:\u0001:\u0001:"+
		"\u0003:\u055a\b:\u0001:\u0001:\u0003:\u055e\b:\u0001:\u0003:\u0561\b:"+
		"\u0001;\u0001;\u0001;\u0001;\u0001;\u0001;\u0001;\u0005;\u056a\b;\n;\f"+
		";\u056d\t;\u0001;\u0001;\u0003;\u0571\b;\u0001<\u0001<\u0003<\u0575\b"+
		"<\u0001<\u0001<\u0001<\u0001<\u0001<\u0005<\u057c\b<\n<\f<\u057f\t<\u0001"+
		"<\u0003<\u0582\b<\u0003<\u0584\b<\u0001<\u0003<\u0587\b<\u0001<\u0001"+
		"<\u0001<\u0001<\u0001<\u0003<\u058e\b<\u0003<\u0590\b<\u0001<\u0001<\u0001"+
		"<\u0001<\u0001<\u0001<\u0001<\u0001<\u0001<\u0005<\u059b\b<\n<\f<\u059e"+
		"\t<\u0003<\u05a0\b<\u0001=\u0001=\u0001=\u0001=\u0001=\u0003=\u05a7\b"+
		"=\u0001>\u0003>\u05aa\b>\u0001>\u0001>\u0001?\u0001?\u0001@\u0001@\u0001"+
		"A\u0001A\u0001B\u0001B\u0003B\u05b6\bB\u0001C\u0001C\u0001D\u0001D\u0001"+
		"E\u0001E\u0001F\u0001F\u0001G\u0001G\u0001H\u0001H\u0001I\u0001I\u0001"+
		"J\u0001J\u0001K\u0001K\u0001L\u0001L\u0001M\u0001M\u0001N\u0001N\u0001"+
		"O\u0001O\u0001P\u0001P\u0001Q\u0001Q\u0001R\u0001R\u0001S\u0001S\u0001"+
		"T\u0001T\u0001U\u0001U\u0001V\u0001V\u0001V\u0001V\u0001V\u0001V\u0003"+
		"V\u05e4\bV\u0001W\u0001W\u0001X\u0001X\u0003X\u05ea\bX\u0001X\u0001X\u0003"+
		"X\u05ee\bX\u0001Y\u0001Y\u0001Y\u0001Y\u0001Y\u0001Y\u0001Y\u0003Y\u05f7"+
		"\bY\u0001Y\u0000\u0001VZ\u0000\u0002\u0004\u0006\b\n\f\u000e\u0010\u0012"+
		"\u0014\u0016\u0018\u001a\u001c\u001e \"$&(*,.02468:<>@BDFHJLNPRTVXZ\\"+
		"^`bdfhjlnprtvxz|~\u0080\u0082\u0084\u0086\u0088\u008a\u008c\u008e\u0090"+
		"\u0092\u0094\u0096\u0098\u009a\u009c\u009e\u00a0\u00a2\u00a4\u00a6\u00a8"+
		"\u00aa\u00ac\u00ae\u00b0\u00b2\u0000\u0013\u0003\u0000;;FFSS\u0002\u0000"+
		"00CC\u0002\u0000\u0005\u0005kk\u0001\u0000\u0084\u0085\u0005\u0000\u001a"+
		"\u001aIIRR{{~~\u0002\u0000\u001e\u001e??\u0002\u0000##==\u0002\u0000\u0007"+
		"\u0007\f\r\u0001\u0000\b\t\u0001\u0000\u000e\u0011\u0001\u0000\u0012\u0015"+
		"\u0002\u0000\u0006\u0006\u0016\u0018\u0004\u0000NNbbddww\u0002\u0000<"+
		"<\u008c\u008c\u0003\u0000\u001a\u001aII~~\u0005\u000057ii\u0096\u0097"+
		"\u0099\u0099\u009b\u009c\u0001\u0000\b\n\u0002\u0000\u0098\u0098\u009b"+
		"\u009b\u0001\u0000\u001a\u0095\u06d3\u0000\u00b8\u0001\u0000\u0000\u0000"+
		"\u0002\u00be\u0001\u0000\u0000\u0000\u0004\u00c5\u0001\u0000\u0000\u0000"+
		"\u0006\u00da\u0001\u0000\u0000\u0000\b\u00e1\u0001\u0000\u0000\u0000\n"+
		"\u0103\u0001\u0000\u0000\u0000\f\u0115\u0001\u0000\u0000\u0000\u000e\u011e"+
		"\u0001\u0000\u0000\u0000\u0010\u0126\u0001\u0000\u0000\u0000\u0012\u0130"+
		"\u0001\u0000\u0000\u0000\u0014\u0137\u0001\u0000\u0000\u0000\u0016\u013e"+
		"\u0001\u0000\u0000\u0000\u0018\u0154\u0001\u0000\u0000\u0000\u001a\u0173"+
		"\u0001\u0000\u0000\u0000\u001c\u019c\u0001\u0000\u0000\u0000\u001e\u01e1"+
		"\u0001\u0000\u0000\u0000 \u01f4\u0001\u0000\u0000\u0000\"\u0212\u0001"+
		"\u0000\u0000\u0000$\u021b\u0001\u0000\u0000\u0000&\u0229\u0001\u0000\u0000"+
		"\u0000(\u022f\u0001\u0000\u0000\u0000*\u023c\u0001\u0000\u0000\u0000,"+
		"\u0249\u0001\u0000\u0000\u0000.\u0256\u0001\u0000\u0000\u00000\u0264\u0001"+
		"\u0000\u0000\u00002\u0276\u0001\u0000\u0000\u00004\u02a6\u0001\u0000\u0000"+
		"\u00006\u02b5\u0001\u0000\u0000\u00008\u02c2\u0001\u0000\u0000\u0000:"+
		"\u02c8\u0001\u0000\u0000\u0000<\u02d6\u0001\u0000\u0000\u0000>\u02da\u0001"+
		"\u0000\u0000\u0000@\u02e4\u0001\u0000\u0000\u0000B\u0322\u0001\u0000\u0000"+
		"\u0000D\u0325\u0001\u0000\u0000\u0000F\u033f\u0001\u0000\u0000\u0000H"+
		"\u035e\u0001\u0000\u0000\u0000J\u0360\u0001\u0000\u0000\u0000L\u036b\u0001"+
		"\u0000\u0000\u0000N\u037d\u0001\u0000\u0000\u0000P\u03a5\u0001\u0000\u0000"+
		"\u0000R\u03a7\u0001\u0000\u0000\u0000T\u03aa\u0001\u0000\u0000\u0000V"+
		"\u03e8\u0001\u0000\u0000\u0000X\u0442\u0001\u0000\u0000\u0000Z\u0472\u0001"+
		"\u0000\u0000\u0000\\\u047c\u0001\u0000\u0000\u0000^\u0486\u0001\u0000"+
		"\u0000\u0000`\u04ae\u0001\u0000\u0000\u0000b\u04bd\u0001\u0000\u0000\u0000"+
		"d\u04c7\u0001\u0000\u0000\u0000f\u04cf\u0001\u0000\u0000\u0000h\u04dc"+
		"\u0001\u0000\u0000\u0000j\u04de\u0001\u0000\u0000\u0000l\u04fd\u0001\u0000"+
		"\u0000\u0000n\u04ff\u0001\u0000\u0000\u0000p\u0547\u0001\u0000\u0000\u0000"+
		"r\u0549\u0001\u0000\u0000\u0000t\u0560\u0001\u0000\u0000\u0000v\u0570"+
		"\u0001\u0000\u0000\u0000x\u059f\u0001\u0000\u0000\u0000z\u05a6\u0001\u0000"+
		"\u0000\u0000|\u05a9\u0001\u0000\u0000\u0000~\u05ad\u0001\u0000\u0000\u0000"+
		"\u0080\u05af\u0001\u0000\u0000\u0000\u0082\u05b1\u0001\u0000\u0000\u0000"+
		"\u0084\u05b5\u0001\u0000\u0000\u0000\u0086\u05b7\u0001\u0000\u0000\u0000"+
		"\u0088\u05b9\u0001\u0000\u0000\u0000\u008a\u05bb\u0001\u0000\u0000\u0000"+
		"\u008c\u05bd\u0001\u0000\u0000\u0000\u008e\u05bf\u0001\u0000\u0000\u0000"+
		"\u0090\u05c1\u0001\u0000\u0000\u0000\u0092\u05c3\u0001\u0000\u0000\u0000"+
		"\u0094\u05c5\u0001\u0000\u0000\u0000\u0096\u05c7\u0001\u0000\u0000\u0000"+
		"\u0098\u05c9\u0001\u0000\u0000\u0000\u009a\u05cb\u0001\u0000\u0000\u0000"+
		"\u009c\u05cd\u0001\u0000\u0000\u0000\u009e\u05cf\u0001\u0000\u0000\u0000"+
		"\u00a0\u05d1\u0001\u0000\u0000\u0000\u00a2\u05d3\u0001\u0000\u0000\u0000"+
		"\u00a4\u05d5\u0001\u0000\u0000\u0000\u00a6\u05d7\u0001\u0000\u0000\u0000"+
		"\u00a8\u05d9\u0001\u0000\u0000\u0000\u00aa\u05db\u0001\u0000\u0000\u0000"+
		"\u00ac\u05e3\u0001\u0000\u0000\u0000\u00ae\u05e5\u0001\u0000\u0000\u0000"+
		"\u00b0\u05e9\u0001\u0000\u0000\u0000\u00b2\u05f6\u0001\u0000\u0000\u0000"+
		"\u00b4\u00b7\u0003\u0004\u0002\u0000\u00b5\u00b7\u0003\u0002\u0001\u0000"+
		"\u00b6\u00b4\u0001\u0000\u0000\u0000\u00b6\u00b5\u0001\u0000\u0000\u0000"+
		"\u00b7\u00ba\u0001\u0000\u0000\u0000\u00b8\u00b6\u0001\u0000\u0000\u0000"+
		"\u00b8\u00b9\u0001\u0000\u0000\u0000\u00b9\u00bb\u0001\u0000\u0000\u0000"+
		"\u00ba\u00b8\u0001\u0000\u0000\u0000\u00bb\u00bc\u0005\u0000\u0000\u0001"+
		"\u00bc\u0001\u0001\u0000\u0000\u0000\u00bd\u00bf\u0005\u00a0\u0000\u0000"+
		"\u00be\u00bd\u0001\u0000\u0000\u0000\u00bf\u00c0\u0001\u0000\u0000\u0000"+
		"\u00c0\u00be\u0001\u0000\u0000\u0000\u00c0\u00c1\u0001\u0000\u0000\u0000"+
		"\u00c1\u0003\u0001\u0000\u0000\u0000\u00c2\u00c4\u0005\u0001\u0000\u0000"+
		"\u00c3\u00c2\u0001\u0000\u0000\u0000\u00c4\u00c7\u0001\u0000\u0000\u0000"+
		"\u00c5\u00c3\u0001\u0000\u0000\u0000\u00c5\u00c6\u0001\u0000\u0000\u0000"+
		"\u00c6\u00c8\u0001\u0000\u0000\u0000\u00c7\u00c5\u0001\u0000\u0000\u0000"+
		"\u00c8\u00d1\u0003\u0006\u0003\u0000\u00c9\u00cb\u0005\u0001\u0000\u0000"+
		"\u00ca\u00c9\u0001\u0000\u0000\u0000\u00cb\u00cc\u0001\u0000\u0000\u0000"+
		"\u00cc\u00ca\u0001\u0000\u0000\u0000\u00cc\u00cd\u0001\u0000\u0000\u0000"+
		"\u00cd\u00ce\u0001\u0000\u0000\u0000\u00ce\u00d0\u0003\u0006\u0003\u0000"+
		"\u00cf\u00ca\u0001\u0000\u0000\u0000\u00d0\u00d3\u0001\u0000\u0000\u0000"+
		"\u00d1\u00cf\u0001\u0000\u0000\u0000\u00d1\u00d2\u0001\u0000\u0000\u0000"+
		"\u00d2\u00d7\u0001\u0000\u0000\u0000\u00d3\u00d1\u0001\u0000\u0000\u0000"+
		"\u00d4\u00d6\u0005\u0001\u0000\u0000\u00d5\u00d4\u0001\u0000\u0000\u0000"+
		"\u00d6\u00d9\u0001\u0000\u0000\u0000\u00d7\u00d5\u0001\u0000\u0000\u0000"+
		"\u00d7\u00d8\u0001\u0000\u0000\u0000\u00d8\u0005\u0001\u0000\u0000\u0000"+
		"\u00d9\u00d7\u0001\u0000\u0000\u0000\u00da\u00db\u0003\b\u0004\u0000\u00db"+
		"\u0007\u0001\u0000\u0000\u0000\u00dc\u00df\u0005H\u0000\u0000\u00dd\u00de"+
		"\u0005s\u0000\u0000\u00de\u00e0\u0005p\u0000\u0000\u00df\u00dd\u0001\u0000"+
		"\u0000\u0000\u00df\u00e0\u0001\u0000\u0000\u0000\u00e0\u00e2\u0001\u0000"+
		"\u0000\u0000\u00e1\u00dc\u0001\u0000\u0000\u0000\u00e1\u00e2\u0001\u0000"+
		"\u0000\u0000\u00e2\u0101\u0001\u0000\u0000\u0000\u00e3\u0102\u0003\n\u0005"+
		"\u0000\u00e4\u0102\u0003\f\u0006\u0000\u00e5\u0102\u0003\u000e\u0007\u0000"+
		"\u00e6\u0102\u0003\u0010\b\u0000\u00e7\u0102\u0003\u0012\t\u0000\u00e8"+
		"\u0102\u0003\u0016\u000b\u0000\u00e9\u0102\u0003\u0018\f\u0000\u00ea\u0102"+
		"\u0003\u001a\r\u0000\u00eb\u0102\u0003\u001c\u000e\u0000\u00ec\u0102\u0003"+
		"\u001e\u000f\u0000\u00ed\u0102\u0003 \u0010\u0000\u00ee\u0102\u0003\""+
		"\u0011\u0000\u00ef\u0102\u0003$\u0012\u0000\u00f0\u0102\u0003&\u0013\u0000"+
		"\u00f1\u0102\u0003(\u0014\u0000\u00f2\u0102\u0003*\u0015\u0000\u00f3\u0102"+
		"\u0003,\u0016\u0000\u00f4\u0102\u0003.\u0017\u0000\u00f5\u0102\u00030"+
		"\u0018\u0000\u00f6\u0102\u00032\u0019\u0000\u00f7\u0102\u00034\u001a\u0000"+
		"\u00f8\u0102\u00036\u001b\u0000\u00f9\u0102\u00038\u001c\u0000\u00fa\u0102"+
		"\u0003:\u001d\u0000\u00fb\u0102\u0003<\u001e\u0000\u00fc\u0102\u0003>"+
		"\u001f\u0000\u00fd\u0102\u0003@ \u0000\u00fe\u0102\u0003D\"\u0000\u00ff"+
		"\u0102\u0003F#\u0000\u0100\u0102\u0003H$\u0000\u0101\u00e3\u0001\u0000"+
		"\u0000\u0000\u0101\u00e4\u0001\u0000\u0000\u0000\u0101\u00e5\u0001\u0000"+
		"\u0000\u0000\u0101\u00e6\u0001\u0000\u0000\u0000\u0101\u00e7\u0001\u0000"+
		"\u0000\u0000\u0101\u00e8\u0001\u0000\u0000\u0000\u0101\u00e9\u0001\u0000"+
		"\u0000\u0000\u0101\u00ea\u0001\u0000\u0000\u0000\u0101\u00eb\u0001\u0000"+
		"\u0000\u0000\u0101\u00ec\u0001\u0000\u0000\u0000\u0101\u00ed\u0001\u0000"+
		"\u0000\u0000\u0101\u00ee\u0001\u0000\u0000\u0000\u0101\u00ef\u0001\u0000"+
		"\u0000\u0000\u0101\u00f0\u0001\u0000\u0000\u0000\u0101\u00f1\u0001\u0000"+
		"\u0000\u0000\u0101\u00f2\u0001\u0000\u0000\u0000\u0101\u00f3\u0001\u0000"+
		"\u0000\u0000\u0101\u00f4\u0001\u0000\u0000\u0000\u0101\u00f5\u0001\u0000"+
		"\u0000\u0000\u0101\u00f6\u0001\u0000\u0000\u0000\u0101\u00f7\u0001\u0000"+
		"\u0000\u0000\u0101\u00f8\u0001\u0000\u0000\u0000\u0101\u00f9\u0001\u0000"+
		"\u0000\u0000\u0101\u00fa\u0001\u0000\u0000\u0000\u0101\u00fb\u0001\u0000"+
		"\u0000\u0000\u0101\u00fc\u0001\u0000\u0000\u0000\u0101\u00fd\u0001\u0000"+
		"\u0000\u0000\u0101\u00fe\u0001\u0000\u0000\u0000\u0101\u00ff\u0001\u0000"+
		"\u0000\u0000\u0101\u0100\u0001\u0000\u0000\u0000\u0102\t\u0001\u0000\u0000"+
		"\u0000\u0103\u0104\u0005\u001f\u0000\u0000\u0104\u0108\u0005\u0083\u0000"+
		"\u0000\u0105\u0106\u0003\u008eG\u0000\u0106\u0107\u0005\u0002\u0000\u0000"+
		"\u0107\u0109\u0001\u0000\u0000\u0000\u0108\u0105\u0001\u0000\u0000\u0000"+
		"\u0108\u0109\u0001\u0000\u0000\u0000\u0109\u010a\u0001\u0000\u0000\u0000"+
		"\u010a\u0113\u0003\u0094J\u0000\u010b\u010c\u0005z\u0000\u0000\u010c\u010d"+
		"\u0005\u0087\u0000\u0000\u010d\u0114\u0003\u0098L\u0000\u010e\u0110\u0005"+
		"\u001c\u0000\u0000\u010f\u0111\u0005/\u0000\u0000\u0110\u010f\u0001\u0000"+
		"\u0000\u0000\u0110\u0111\u0001\u0000\u0000\u0000\u0111\u0112\u0001\u0000"+
		"\u0000\u0000\u0112\u0114\u0003J%\u0000\u0113\u010b\u0001\u0000\u0000\u0000"+
		"\u0113\u010e\u0001\u0000\u0000\u0000\u0114\u000b\u0001\u0000\u0000\u0000"+
		"\u0115\u011c\u0005 \u0000\u0000\u0116\u011d\u0003\u008eG\u0000\u0117\u011d"+
		"\u0003\u0096K\u0000\u0118\u0119\u0003\u008eG\u0000\u0119\u011a\u0005\u0002"+
		"\u0000\u0000\u011a\u011b\u0003\u0096K\u0000\u011b\u011d\u0001\u0000\u0000"+
		"\u0000\u011c\u0116\u0001\u0000\u0000\u0000\u011c\u0117\u0001\u0000\u0000"+
		"\u0000\u011c\u0118\u0001\u0000\u0000\u0000\u011c\u011d\u0001\u0000\u0000"+
		"\u0000\u011d\r\u0001\u0000\u0000\u0000\u011e\u0120\u0005$\u0000\u0000"+
		"\u011f\u0121\u00058\u0000\u0000\u0120\u011f\u0001\u0000\u0000\u0000\u0120"+
		"\u0121\u0001\u0000\u0000\u0000\u0121\u0122\u0001\u0000\u0000\u0000\u0122"+
		"\u0123\u0003V+\u0000\u0123\u0124\u0005\"\u0000\u0000\u0124\u0125\u0003"+
		"\u008eG\u0000\u0125\u000f\u0001\u0000\u0000\u0000\u0126\u0128\u0005\'"+
		"\u0000\u0000\u0127\u0129\u0007\u0000\u0000\u0000\u0128\u0127\u0001\u0000"+
		"\u0000\u0000\u0128\u0129\u0001\u0000\u0000\u0000\u0129\u012e\u0001\u0000"+
		"\u0000\u0000\u012a\u012c\u0005\u0088\u0000\u0000\u012b\u012d\u0003\u00ae"+
		"W\u0000\u012c\u012b\u0001\u0000\u0000\u0000\u012c\u012d\u0001\u0000\u0000"+
		"\u0000\u012d\u012f\u0001\u0000\u0000\u0000\u012e\u012a\u0001\u0000\u0000"+
		"\u0000\u012e\u012f\u0001\u0000\u0000\u0000\u012f\u0011\u0001\u0000\u0000"+
		"\u0000\u0130\u0135\u0007\u0001\u0000\u0000\u0131\u0133\u0005\u0088\u0000"+
		"\u0000\u0132\u0134\u0003\u00aeW\u0000\u0133\u0132\u0001\u0000\u0000\u0000"+
		"\u0133\u0134\u0001\u0000\u0000\u0000\u0134\u0136\u0001\u0000\u0000\u0000"+
		"\u0135\u0131\u0001\u0000\u0000\u0000\u0135\u0136\u0001\u0000\u0000\u0000"+
		"\u0136\u0013\u0001\u0000\u0000\u0000\u0137\u0138\u0005c\u0000\u0000\u0138"+
		"\u013b\u0003V+\u0000\u0139\u013a\u0007\u0002\u0000\u0000\u013a\u013c\u0003"+
		"V+\u0000\u013b\u0139\u0001\u0000\u0000\u0000\u013b\u013c\u0001\u0000\u0000"+
		"\u0000\u013c\u0015\u0001\u0000\u0000\u0000\u013d\u013f\u0003`0\u0000\u013e"+
		"\u013d\u0001\u0000\u0000\u0000\u013e\u013f\u0001\u0000\u0000\u0000\u013f"+
		"\u0140\u0001\u0000\u0000\u0000\u0140\u014a\u0003x<\u0000\u0141\u0143\u0005"+
		"\u008a\u0000\u0000\u0142\u0144\u0005\u001e\u0000\u0000\u0143\u0142\u0001"+
		"\u0000\u0000\u0000\u0143\u0144\u0001\u0000\u0000\u0000\u0144\u0148\u0001"+
		"\u0000\u0000\u0000\u0145\u0148\u0005[\u0000\u0000\u0146\u0148\u0005E\u0000"+
		"\u0000\u0147\u0141\u0001\u0000\u0000\u0000\u0147\u0145\u0001\u0000\u0000"+
		"\u0000\u0147\u0146\u0001\u0000\u0000\u0000\u0148\u0149\u0001\u0000\u0000"+
		"\u0000\u0149\u014b\u0003x<\u0000\u014a\u0147\u0001\u0000\u0000\u0000\u014b"+
		"\u014c\u0001\u0000\u0000\u0000\u014c\u014a\u0001\u0000\u0000\u0000\u014c"+
		"\u014d\u0001\u0000\u0000\u0000\u014d\u014f\u0001\u0000\u0000\u0000\u014e"+
		"\u0150\u0003f3\u0000\u014f\u014e\u0001\u0000\u0000\u0000\u014f\u0150\u0001"+
		"\u0000\u0000\u0000\u0150\u0152\u0001\u0000\u0000\u0000\u0151\u0153\u0003"+
		"\u0014\n\u0000\u0152\u0151\u0001\u0000\u0000\u0000\u0152\u0153\u0001\u0000"+
		"\u0000\u0000\u0153\u0017\u0001\u0000\u0000\u0000\u0154\u0156\u00053\u0000"+
		"\u0000\u0155\u0157\u0005\u008b\u0000\u0000\u0156\u0155\u0001\u0000\u0000"+
		"\u0000\u0156\u0157\u0001\u0000\u0000\u0000\u0157\u0158\u0001\u0000\u0000"+
		"\u0000\u0158\u015c\u0005U\u0000\u0000\u0159\u015a\u0005Q\u0000\u0000\u015a"+
		"\u015b\u0005g\u0000\u0000\u015b\u015d\u0005G\u0000\u0000\u015c\u0159\u0001"+
		"\u0000\u0000\u0000\u015c\u015d\u0001\u0000\u0000\u0000\u015d\u0161\u0001"+
		"\u0000\u0000\u0000\u015e\u015f\u0003\u008eG\u0000\u015f\u0160\u0005\u0002"+
		"\u0000\u0000\u0160\u0162\u0001\u0000\u0000\u0000\u0161\u015e\u0001\u0000"+
		"\u0000\u0000\u0161\u0162\u0001\u0000\u0000\u0000\u0162\u0163\u0001\u0000"+
		"\u0000\u0000\u0163\u0164\u0003\u00a0P\u0000\u0164\u0165\u0005l\u0000\u0000"+
		"\u0165\u0166\u0003\u0094J\u0000\u0166\u0167\u0005\u0003\u0000\u0000\u0167"+
		"\u016c\u0003\\.\u0000\u0168\u0169\u0005\u0005\u0000\u0000\u0169\u016b"+
		"\u0003\\.\u0000\u016a\u0168\u0001\u0000\u0000\u0000\u016b\u016e\u0001"+
		"\u0000\u0000\u0000\u016c\u016a\u0001\u0000\u0000\u0000\u016c\u016d\u0001"+
		"\u0000\u0000\u0000\u016d\u016f\u0001\u0000\u0000\u0000\u016e\u016c\u0001"+
		"\u0000\u0000\u0000\u016f\u0171\u0005\u0004\u0000\u0000\u0170\u0172\u0003"+
		"R)\u0000\u0171\u0170\u0001\u0000\u0000\u0000\u0171\u0172\u0001\u0000\u0000"+
		"\u0000\u0172\u0019\u0001\u0000\u0000\u0000\u0173\u0175\u00053\u0000\u0000"+
		"\u0174\u0176\u0007\u0003\u0000\u0000\u0175\u0174\u0001\u0000\u0000\u0000"+
		"\u0175\u0176\u0001\u0000\u0000\u0000\u0176\u0177\u0001\u0000\u0000\u0000"+
		"\u0177\u017b\u0005\u0083\u0000\u0000\u0178\u0179\u0005Q\u0000\u0000\u0179"+
		"\u017a\u0005g\u0000\u0000\u017a\u017c\u0005G\u0000\u0000\u017b\u0178\u0001"+
		"\u0000\u0000\u0000\u017b\u017c\u0001\u0000\u0000\u0000\u017c\u0180\u0001"+
		"\u0000\u0000\u0000\u017d\u017e\u0003\u008eG\u0000\u017e\u017f\u0005\u0002"+
		"\u0000\u0000\u017f\u0181\u0001\u0000\u0000\u0000\u0180\u017d\u0001\u0000"+
		"\u0000\u0000\u0180\u0181\u0001\u0000\u0000\u0000\u0181\u0182\u0001\u0000"+
		"\u0000\u0000\u0182\u019a\u0003\u0094J\u0000\u0183\u0184\u0005\u0003\u0000"+
		"\u0000\u0184\u0189\u0003J%\u0000\u0185\u0186\u0005\u0005\u0000\u0000\u0186"+
		"\u0188\u0003J%\u0000\u0187\u0185\u0001\u0000\u0000\u0000\u0188\u018b\u0001"+
		"\u0000\u0000\u0000\u0189\u0187\u0001\u0000\u0000\u0000\u0189\u018a\u0001"+
		"\u0000\u0000\u0000\u018a\u0190\u0001\u0000\u0000\u0000\u018b\u0189\u0001"+
		"\u0000\u0000\u0000\u018c\u018d\u0005\u0005\u0000\u0000\u018d\u018f\u0003"+
		"^/\u0000\u018e\u018c\u0001\u0000\u0000\u0000\u018f\u0192\u0001\u0000\u0000"+
		"\u0000\u0190\u018e\u0001\u0000\u0000\u0000\u0190\u0191\u0001\u0000\u0000"+
		"\u0000\u0191\u0193\u0001\u0000\u0000\u0000\u0192\u0190\u0001\u0000\u0000"+
		"\u0000\u0193\u0196\u0005\u0004\u0000\u0000\u0194\u0195\u0005\u0095\u0000"+
		"\u0000\u0195\u0197\u0005\u0098\u0000\u0000\u0196\u0194\u0001\u0000\u0000"+
		"\u0000\u0196\u0197\u0001\u0000\u0000\u0000\u0197\u019b\u0001\u0000\u0000"+
		"\u0000\u0198\u0199\u0005\"\u0000\u0000\u0199\u019b\u0003@ \u0000\u019a"+
		"\u0183\u0001\u0000\u0000\u0000\u019a\u0198\u0001\u0000\u0000\u0000\u019b"+
		"\u001b\u0001\u0000\u0000\u0000\u019c\u019e\u00053\u0000\u0000\u019d\u019f"+
		"\u0007\u0003\u0000\u0000\u019e\u019d\u0001\u0000\u0000\u0000\u019e\u019f"+
		"\u0001\u0000\u0000\u0000\u019f\u01a0\u0001\u0000\u0000\u0000\u01a0\u01a4"+
		"\u0005\u0089\u0000\u0000\u01a1\u01a2\u0005Q\u0000\u0000\u01a2\u01a3\u0005"+
		"g\u0000\u0000\u01a3\u01a5\u0005G\u0000\u0000\u01a4\u01a1\u0001\u0000\u0000"+
		"\u0000\u01a4\u01a5\u0001\u0000\u0000\u0000\u01a5\u01a9\u0001\u0000\u0000"+
		"\u0000\u01a6\u01a7\u0003\u008eG\u0000\u01a7\u01a8\u0005\u0002\u0000\u0000"+
		"\u01a8\u01aa\u0001\u0000\u0000\u0000\u01a9\u01a6\u0001\u0000\u0000\u0000"+
		"\u01a9\u01aa\u0001\u0000\u0000\u0000\u01aa\u01ab\u0001\u0000\u0000\u0000"+
		"\u01ab\u01b0\u0003\u00a2Q\u0000\u01ac\u01b1\u0005&\u0000\u0000\u01ad\u01b1"+
		"\u0005\u001d\u0000\u0000\u01ae\u01af\u0005Z\u0000\u0000\u01af\u01b1\u0005"+
		"j\u0000\u0000\u01b0\u01ac\u0001\u0000\u0000\u0000\u01b0\u01ad\u0001\u0000"+
		"\u0000\u0000\u01b0\u01ae\u0001\u0000\u0000\u0000\u01b0\u01b1\u0001\u0000"+
		"\u0000\u0000\u01b1\u01c0\u0001\u0000\u0000\u0000\u01b2\u01c1\u0005<\u0000"+
		"\u0000\u01b3\u01c1\u0005Y\u0000\u0000\u01b4\u01be\u0005\u008c\u0000\u0000"+
		"\u01b5\u01b6\u0005j\u0000\u0000\u01b6\u01bb\u0003\u009aM\u0000\u01b7\u01b8"+
		"\u0005\u0005\u0000\u0000\u01b8\u01ba\u0003\u009aM\u0000\u01b9\u01b7\u0001"+
		"\u0000\u0000\u0000\u01ba\u01bd\u0001\u0000\u0000\u0000\u01bb\u01b9\u0001"+
		"\u0000\u0000\u0000\u01bb\u01bc\u0001\u0000\u0000\u0000\u01bc\u01bf\u0001"+
		"\u0000\u0000\u0000\u01bd\u01bb\u0001\u0000\u0000\u0000\u01be\u01b5\u0001"+
		"\u0000\u0000\u0000\u01be\u01bf\u0001\u0000\u0000\u0000\u01bf\u01c1\u0001"+
		"\u0000\u0000\u0000\u01c0\u01b2\u0001\u0000\u0000\u0000\u01c0\u01b3\u0001"+
		"\u0000\u0000\u0000\u01c0\u01b4\u0001\u0000\u0000\u0000\u01c1\u01c2\u0001"+
		"\u0000\u0000\u0000\u01c2\u01c6\u0005l\u0000\u0000\u01c3\u01c4\u0003\u008e"+
		"G\u0000\u01c4\u01c5\u0005\u0002\u0000\u0000\u01c5\u01c7\u0001\u0000\u0000"+
		"\u0000\u01c6\u01c3\u0001\u0000\u0000\u0000\u01c6\u01c7\u0001\u0000\u0000"+
		"\u0000\u01c7\u01c8\u0001\u0000\u0000\u0000\u01c8\u01cc\u0003\u0094J\u0000"+
		"\u01c9\u01ca\u0005J\u0000\u0000\u01ca\u01cb\u0005A\u0000\u0000\u01cb\u01cd"+
		"\u0005\u007f\u0000\u0000\u01cc\u01c9\u0001\u0000\u0000\u0000\u01cc\u01cd"+
		"\u0001\u0000\u0000\u0000\u01cd\u01d0\u0001\u0000\u0000\u0000\u01ce\u01cf"+
		"\u0005\u0092\u0000\u0000\u01cf\u01d1\u0003V+\u0000\u01d0\u01ce\u0001\u0000"+
		"\u0000\u0000\u01d0\u01d1\u0001\u0000\u0000\u0000\u01d1\u01d2\u0001\u0000"+
		"\u0000\u0000\u01d2\u01db\u0005\'\u0000\u0000\u01d3\u01d8\u0003D\"\u0000"+
		"\u01d4\u01d8\u00032\u0019\u0000\u01d5\u01d8\u0003\"\u0011\u0000\u01d6"+
		"\u01d8\u0003@ \u0000\u01d7\u01d3\u0001\u0000\u0000\u0000\u01d7\u01d4\u0001"+
		"\u0000\u0000\u0000\u01d7\u01d5\u0001\u0000\u0000\u0000\u01d7\u01d6\u0001"+
		"\u0000\u0000\u0000\u01d8\u01d9\u0001\u0000\u0000\u0000\u01d9\u01da\u0005"+
		"\u0001\u0000\u0000\u01da\u01dc\u0001\u0000\u0000\u0000\u01db\u01d7\u0001"+
		"\u0000\u0000\u0000\u01dc\u01dd\u0001\u0000\u0000\u0000\u01dd\u01db\u0001"+
		"\u0000\u0000\u0000\u01dd\u01de\u0001\u0000\u0000\u0000\u01de\u01df\u0001"+
		"\u0000\u0000\u0000\u01df\u01e0\u0005C\u0000\u0000\u01e0\u001d\u0001\u0000"+
		"\u0000\u0000\u01e1\u01e3\u00053\u0000\u0000\u01e2\u01e4\u0007\u0003\u0000"+
		"\u0000\u01e3\u01e2\u0001\u0000\u0000\u0000\u01e3\u01e4\u0001\u0000\u0000"+
		"\u0000\u01e4\u01e5\u0001\u0000\u0000\u0000\u01e5\u01e9\u0005\u0090\u0000"+
		"\u0000\u01e6\u01e7\u0005Q\u0000\u0000\u01e7\u01e8\u0005g\u0000\u0000\u01e8"+
		"\u01ea\u0005G\u0000\u0000\u01e9\u01e6\u0001\u0000\u0000\u0000\u01e9\u01ea"+
		"\u0001\u0000\u0000\u0000\u01ea\u01ee\u0001\u0000\u0000\u0000\u01eb\u01ec"+
		"\u0003\u008eG\u0000\u01ec\u01ed\u0005\u0002\u0000\u0000\u01ed\u01ef\u0001"+
		"\u0000\u0000\u0000\u01ee\u01eb\u0001\u0000\u0000\u0000\u01ee\u01ef\u0001"+
		"\u0000\u0000\u0000\u01ef\u01f0\u0001\u0000\u0000\u0000\u01f0\u01f1\u0003"+
		"\u00a4R\u0000\u01f1\u01f2\u0005\"\u0000\u0000\u01f2\u01f3\u0003@ \u0000"+
		"\u01f3\u001f\u0001\u0000\u0000\u0000\u01f4\u01f5\u00053\u0000\u0000\u01f5"+
		"\u01f6\u0005\u0091\u0000\u0000\u01f6\u01fa\u0005\u0083\u0000\u0000\u01f7"+
		"\u01f8\u0005Q\u0000\u0000\u01f8\u01f9\u0005g\u0000\u0000\u01f9\u01fb\u0005"+
		"G\u0000\u0000\u01fa\u01f7\u0001\u0000\u0000\u0000\u01fa\u01fb\u0001\u0000"+
		"\u0000\u0000\u01fb\u01ff\u0001\u0000\u0000\u0000\u01fc\u01fd\u0003\u008e"+
		"G\u0000\u01fd\u01fe\u0005\u0002\u0000\u0000\u01fe\u0200\u0001\u0000\u0000"+
		"\u0000\u01ff\u01fc\u0001\u0000\u0000\u0000\u01ff\u0200\u0001\u0000\u0000"+
		"\u0000\u0200\u0201\u0001\u0000\u0000\u0000\u0201\u0202\u0003\u0094J\u0000"+
		"\u0202\u0203\u0005\u008d\u0000\u0000\u0203\u020f\u0003\u00a6S\u0000\u0204"+
		"\u0205\u0005\u0003\u0000\u0000\u0205\u020a\u0003\u0084B\u0000\u0206\u0207"+
		"\u0005\u0005\u0000\u0000\u0207\u0209\u0003\u0084B\u0000\u0208\u0206\u0001"+
		"\u0000\u0000\u0000\u0209\u020c\u0001\u0000\u0000\u0000\u020a\u0208\u0001"+
		"\u0000\u0000\u0000\u020a\u020b\u0001\u0000\u0000\u0000\u020b\u020d\u0001"+
		"\u0000\u0000\u0000\u020c\u020a\u0001\u0000\u0000\u0000\u020d\u020e\u0005"+
		"\u0004\u0000\u0000\u020e\u0210\u0001\u0000\u0000\u0000\u020f\u0204\u0001"+
		"\u0000\u0000\u0000\u020f\u0210\u0001\u0000\u0000\u0000\u0210!\u0001\u0000"+
		"\u0000\u0000\u0211\u0213\u0003`0\u0000\u0212\u0211\u0001\u0000\u0000\u0000"+
		"\u0212\u0213\u0001\u0000\u0000\u0000\u0213\u0214\u0001\u0000\u0000\u0000"+
		"\u0214\u0215\u0005<\u0000\u0000\u0215\u0216\u0005L\u0000\u0000\u0216\u0218"+
		"\u0003b1\u0000\u0217\u0219\u0003R)\u0000\u0218\u0217\u0001\u0000\u0000"+
		"\u0000\u0218\u0219\u0001\u0000\u0000\u0000\u0219#\u0001\u0000\u0000\u0000"+
		"\u021a\u021c\u0003`0\u0000\u021b\u021a\u0001\u0000\u0000\u0000\u021b\u021c"+
		"\u0001\u0000\u0000\u0000\u021c\u021d\u0001\u0000\u0000\u0000\u021d\u021e"+
		"\u0005<\u0000\u0000\u021e\u021f\u0005L\u0000\u0000\u021f\u0221\u0003b"+
		"1\u0000\u0220\u0222\u0003R)\u0000\u0221\u0220\u0001\u0000\u0000\u0000"+
		"\u0221\u0222\u0001\u0000\u0000\u0000\u0222\u0227\u0001\u0000\u0000\u0000"+
		"\u0223\u0225\u0003f3\u0000\u0224\u0223\u0001\u0000\u0000\u0000\u0224\u0225"+
		"\u0001\u0000\u0000\u0000\u0225\u0226\u0001\u0000\u0000\u0000\u0226\u0228"+
		"\u0003\u0014\n\u0000\u0227\u0224\u0001\u0000\u0000\u0000\u0227\u0228\u0001"+
		"\u0000\u0000\u0000\u0228%\u0001\u0000\u0000\u0000\u0229\u022b\u0005>\u0000"+
		"\u0000\u022a\u022c\u00058\u0000\u0000\u022b\u022a\u0001\u0000\u0000\u0000"+
		"\u022b\u022c\u0001\u0000\u0000\u0000\u022c\u022d\u0001\u0000\u0000\u0000"+
		"\u022d\u022e\u0003\u008eG\u0000\u022e\'\u0001\u0000\u0000\u0000\u022f"+
		"\u0230\u0005@\u0000\u0000\u0230\u0233\u0005U\u0000\u0000\u0231\u0232\u0005"+
		"Q\u0000\u0000\u0232\u0234\u0005G\u0000\u0000\u0233\u0231\u0001\u0000\u0000"+
		"\u0000\u0233\u0234\u0001\u0000\u0000\u0000\u0234\u0238\u0001\u0000\u0000"+
		"\u0000\u0235\u0236\u0003\u008eG\u0000\u0236\u0237\u0005\u0002\u0000\u0000"+
		"\u0237\u0239\u0001\u0000\u0000\u0000\u0238\u0235\u0001\u0000\u0000\u0000"+
		"\u0238\u0239\u0001\u0000\u0000\u0000\u0239\u023a\u0001\u0000\u0000\u0000"+
		"\u023a\u023b\u0003\u00a0P\u0000\u023b)\u0001\u0000\u0000\u0000\u023c\u023d"+
		"\u0005@\u0000\u0000\u023d\u0240\u0005\u0083\u0000\u0000\u023e\u023f\u0005"+
		"Q\u0000\u0000\u023f\u0241\u0005G\u0000\u0000\u0240\u023e\u0001\u0000\u0000"+
		"\u0000\u0240\u0241\u0001\u0000\u0000\u0000\u0241\u0245\u0001\u0000\u0000"+
		"\u0000\u0242\u0243\u0003\u008eG\u0000\u0243\u0244\u0005\u0002\u0000\u0000"+
		"\u0244\u0246\u0001\u0000\u0000\u0000\u0245\u0242\u0001\u0000\u0000\u0000"+
		"\u0245\u0246\u0001\u0000\u0000\u0000\u0246\u0247\u0001\u0000\u0000\u0000"+
		"\u0247\u0248\u0003\u0094J\u0000\u0248+\u0001\u0000\u0000\u0000\u0249\u024a"+
		"\u0005@\u0000\u0000\u024a\u024d\u0005\u0089\u0000\u0000\u024b\u024c\u0005"+
		"Q\u0000\u0000\u024c\u024e\u0005G\u0000\u0000\u024d\u024b\u0001\u0000\u0000"+
		"\u0000\u024d\u024e\u0001\u0000\u0000\u0000\u024e\u0252\u0001\u0000\u0000"+
		"\u0000\u024f\u0250\u0003\u008eG\u0000\u0250\u0251\u0005\u0002\u0000\u0000"+
		"\u0251\u0253\u0001\u0000\u0000\u0000\u0252\u024f\u0001\u0000\u0000\u0000"+
		"\u0252\u0253\u0001\u0000\u0000\u0000\u0253\u0254\u0001\u0000\u0000\u0000"+
		"\u0254\u0255\u0003\u00a2Q\u0000\u0255-\u0001\u0000\u0000\u0000\u0256\u0257"+
		"\u0005@\u0000\u0000\u0257\u025a\u0005\u0090\u0000\u0000\u0258\u0259\u0005"+
		"Q\u0000\u0000\u0259\u025b\u0005G\u0000\u0000\u025a\u0258\u0001\u0000\u0000"+
		"\u0000\u025a\u025b\u0001\u0000\u0000\u0000\u025b\u025f\u0001\u0000\u0000"+
		"\u0000\u025c\u025d\u0003\u008eG\u0000\u025d\u025e\u0005\u0002\u0000\u0000"+
		"\u025e\u0260\u0001\u0000\u0000\u0000\u025f\u025c\u0001\u0000\u0000\u0000"+
		"\u025f\u0260\u0001\u0000\u0000\u0000\u0260\u0261\u0001\u0000\u0000\u0000"+
		"\u0261\u0262\u0003\u00a4R\u0000\u0262/\u0001\u0000\u0000\u0000\u0263\u0265"+
		"\u0003`0\u0000\u0264\u0263\u0001\u0000\u0000\u0000\u0264\u0265\u0001\u0000"+
		"\u0000\u0000\u0265\u0266\u0001\u0000\u0000\u0000\u0266\u026c\u0003x<\u0000"+
		"\u0267\u0268\u0003z=\u0000\u0268\u0269\u0003x<\u0000\u0269\u026b\u0001"+
		"\u0000\u0000\u0000\u026a\u0267\u0001\u0000\u0000\u0000\u026b\u026e\u0001"+
		"\u0000\u0000\u0000\u026c\u026a\u0001\u0000\u0000\u0000\u026c\u026d\u0001"+
		"\u0000\u0000\u0000\u026d\u0270\u0001\u0000\u0000\u0000\u026e\u026c\u0001"+
		"\u0000\u0000\u0000\u026f\u0271\u0003f3\u0000\u0270\u026f\u0001\u0000\u0000"+
		"\u0000\u0270\u0271\u0001\u0000\u0000\u0000\u0271\u0273\u0001\u0000\u0000"+
		"\u0000\u0272\u0274\u0003\u0014\n\u0000\u0273\u0272\u0001\u0000\u0000\u0000"+
		"\u0273\u0274\u0001\u0000\u0000\u0000\u02741\u0001\u0000\u0000\u0000\u0275"+
		"\u0277\u0003`0\u0000\u0276\u0275\u0001\u0000\u0000\u0000\u0276\u0277\u0001"+
		"\u0000\u0000\u0000\u0277\u027d\u0001\u0000\u0000\u0000\u0278\u027e\u0005"+
		"Y\u0000\u0000\u0279\u027e\u0005{\u0000\u0000\u027a\u027b\u0005Y\u0000"+
		"\u0000\u027b\u027c\u0005m\u0000\u0000\u027c\u027e\u0007\u0004\u0000\u0000"+
		"\u027d\u0278\u0001\u0000\u0000\u0000\u027d\u0279\u0001\u0000\u0000\u0000"+
		"\u027d\u027a\u0001\u0000\u0000\u0000\u027e\u027f\u0001\u0000\u0000\u0000"+
		"\u027f\u0283\u0005\\\u0000\u0000\u0280\u0281\u0003\u008eG\u0000\u0281"+
		"\u0282\u0005\u0002\u0000\u0000\u0282\u0284\u0001\u0000\u0000\u0000\u0283"+
		"\u0280\u0001\u0000\u0000\u0000\u0283\u0284\u0001\u0000\u0000\u0000\u0284"+
		"\u0285\u0001\u0000\u0000\u0000\u0285\u0291\u0003\u0094J\u0000\u0286\u0287"+
		"\u0005\u0003\u0000\u0000\u0287\u028c\u0003\u009aM\u0000\u0288\u0289\u0005"+
		"\u0005\u0000\u0000\u0289\u028b\u0003\u009aM\u0000\u028a\u0288\u0001\u0000"+
		"\u0000\u0000\u028b\u028e\u0001\u0000\u0000\u0000\u028c\u028a\u0001\u0000"+
		"\u0000\u0000\u028c\u028d\u0001\u0000\u0000\u0000\u028d\u028f\u0001\u0000"+
		"\u0000\u0000\u028e\u028c\u0001\u0000\u0000\u0000\u028f\u0290\u0005\u0004"+
		"\u0000\u0000\u0290\u0292\u0001\u0000\u0000\u0000\u0291\u0286\u0001\u0000"+
		"\u0000\u0000\u0291\u0292\u0001\u0000\u0000\u0000\u0292\u02a4\u0001\u0000"+
		"\u0000\u0000\u0293\u0294\u0005\u008f\u0000\u0000\u0294\u0295\u0005\u0003"+
		"\u0000\u0000\u0295\u0296\u0003T*\u0000\u0296\u029e\u0005\u0004\u0000\u0000"+
		"\u0297\u0298\u0005\u0005\u0000\u0000\u0298\u0299\u0005\u0003\u0000\u0000"+
		"\u0299\u029a\u0003T*\u0000\u029a\u029b\u0005\u0004\u0000\u0000\u029b\u029d"+
		"\u0001\u0000\u0000\u0000\u029c\u0297\u0001\u0000\u0000\u0000\u029d\u02a0"+
		"\u0001\u0000\u0000\u0000\u029e\u029c\u0001\u0000\u0000\u0000\u029e\u029f"+
		"\u0001\u0000\u0000\u0000\u029f\u02a5\u0001\u0000\u0000\u0000\u02a0\u029e"+
		"\u0001\u0000\u0000\u0000\u02a1\u02a5\u0003@ \u0000\u02a2\u02a3\u00059"+
		"\u0000\u0000\u02a3\u02a5\u0005\u008f\u0000\u0000\u02a4\u0293\u0001\u0000"+
		"\u0000\u0000\u02a4\u02a1\u0001\u0000\u0000\u0000\u02a4\u02a2\u0001\u0000"+
		"\u0000\u0000\u02a53\u0001\u0000\u0000\u0000\u02a6\u02aa\u0005q\u0000\u0000"+
		"\u02a7\u02a8\u0003\u008eG\u0000\u02a8\u02a9\u0005\u0002\u0000\u0000\u02a9"+
		"\u02ab\u0001\u0000\u0000\u0000\u02aa\u02a7\u0001\u0000\u0000\u0000\u02aa"+
		"\u02ab\u0001\u0000\u0000\u0000\u02ab\u02ac\u0001\u0000\u0000\u0000\u02ac"+
		"\u02b3\u0003\u00a8T\u0000\u02ad\u02ae\u0005\u0006\u0000\u0000\u02ae\u02b4"+
		"\u0003h4\u0000\u02af\u02b0\u0005\u0003\u0000\u0000\u02b0\u02b1\u0003h"+
		"4\u0000\u02b1\u02b2\u0005\u0004\u0000\u0000\u02b2\u02b4\u0001\u0000\u0000"+
		"\u0000\u02b3\u02ad\u0001\u0000\u0000\u0000\u02b3\u02af\u0001\u0000\u0000"+
		"\u0000\u02b3\u02b4\u0001\u0000\u0000\u0000\u02b45\u0001\u0000\u0000\u0000"+
		"\u02b5\u02c0\u0005x\u0000\u0000\u02b6\u02c1\u0003\u009cN\u0000\u02b7\u02b8"+
		"\u0003\u008eG\u0000\u02b8\u02b9\u0005\u0002\u0000\u0000\u02b9\u02bb\u0001"+
		"\u0000\u0000\u0000\u02ba\u02b7\u0001\u0000\u0000\u0000\u02ba\u02bb\u0001"+
		"\u0000\u0000\u0000\u02bb\u02be\u0001\u0000\u0000\u0000\u02bc\u02bf\u0003"+
		"\u0094J\u0000\u02bd\u02bf\u0003\u00a0P\u0000\u02be\u02bc\u0001\u0000\u0000"+
		"\u0000\u02be\u02bd\u0001\u0000\u0000\u0000\u02bf\u02c1\u0001\u0000\u0000"+
		"\u0000\u02c0\u02b6\u0001\u0000\u0000\u0000\u02c0\u02ba\u0001\u0000\u0000"+
		"\u0000\u02c0\u02c1\u0001\u0000\u0000\u0000\u02c17\u0001\u0000\u0000\u0000"+
		"\u02c2\u02c4\u0005y\u0000\u0000\u02c3\u02c5\u0005\u0080\u0000\u0000\u02c4"+
		"\u02c3\u0001\u0000\u0000\u0000\u02c4\u02c5\u0001\u0000\u0000\u0000\u02c5"+
		"\u02c6\u0001\u0000\u0000\u0000\u02c6\u02c7\u0003\u00aaU\u0000\u02c79\u0001"+
		"\u0000\u0000\u0000\u02c8\u02cd\u0005~\u0000\u0000\u02c9\u02cb\u0005\u0088"+
		"\u0000\u0000\u02ca\u02cc\u0003\u00aeW\u0000\u02cb\u02ca\u0001\u0000\u0000"+
		"\u0000\u02cb\u02cc\u0001\u0000\u0000\u0000\u02cc\u02ce\u0001\u0000\u0000"+
		"\u0000\u02cd\u02c9\u0001\u0000\u0000\u0000\u02cd\u02ce\u0001\u0000\u0000"+
		"\u0000\u02ce\u02d4\u0001\u0000\u0000\u0000\u02cf\u02d1\u0005\u0087\u0000"+
		"\u0000\u02d0\u02d2\u0005\u0080\u0000\u0000\u02d1\u02d0\u0001\u0000\u0000"+
		"\u0000\u02d1\u02d2\u0001\u0000\u0000\u0000\u02d2\u02d3\u0001\u0000\u0000"+
		"\u0000\u02d3\u02d5\u0003\u00aaU\u0000\u02d4\u02cf\u0001\u0000\u0000\u0000"+
		"\u02d4\u02d5\u0001\u0000\u0000\u0000\u02d5;\u0001\u0000\u0000\u0000\u02d6"+
		"\u02d7\u0005\u0080\u0000\u0000\u02d7\u02d8\u0003\u00aaU\u0000\u02d8=\u0001"+
		"\u0000\u0000\u0000\u02d9\u02db\u0003`0\u0000\u02da\u02d9\u0001\u0000\u0000"+
		"\u0000\u02da\u02db\u0001\u0000\u0000\u0000\u02db\u02dc\u0001\u0000\u0000"+
		"\u0000\u02dc\u02de\u0003x<\u0000\u02dd\u02df\u0003f3\u0000\u02de\u02dd"+
		"\u0001\u0000\u0000\u0000\u02de\u02df\u0001\u0000\u0000\u0000\u02df\u02e1"+
		"\u0001\u0000\u0000\u0000\u02e0\u02e2\u0003\u0014\n\u0000\u02e1\u02e0\u0001"+
		"\u0000\u0000\u0000\u02e1\u02e2\u0001\u0000\u0000\u0000\u02e2?\u0001\u0000"+
		"\u0000\u0000\u02e3\u02e5\u0003`0\u0000\u02e4\u02e3\u0001\u0000\u0000\u0000"+
		"\u02e4\u02e5\u0001\u0000\u0000\u0000\u02e5\u02e6\u0001\u0000\u0000\u0000"+
		"\u02e6\u02ec\u0003B!\u0000\u02e7\u02e8\u0003z=\u0000\u02e8\u02e9\u0003"+
		"B!\u0000\u02e9\u02eb\u0001\u0000\u0000\u0000\u02ea\u02e7\u0001\u0000\u0000"+
		"\u0000\u02eb\u02ee\u0001\u0000\u0000\u0000\u02ec\u02ea\u0001\u0000\u0000"+
		"\u0000\u02ec\u02ed\u0001\u0000\u0000\u0000\u02ed\u02f0\u0001\u0000\u0000"+
		"\u0000\u02ee\u02ec\u0001\u0000\u0000\u0000\u02ef\u02f1\u0003f3\u0000\u02f0"+
		"\u02ef\u0001\u0000\u0000\u0000\u02f0\u02f1\u0001\u0000\u0000\u0000\u02f1"+
		"\u02f3\u0001\u0000\u0000\u0000\u02f2\u02f4\u0003\u0014\n\u0000\u02f3\u02f2"+
		"\u0001\u0000\u0000\u0000\u02f3\u02f4\u0001\u0000\u0000\u0000\u02f4A\u0001"+
		"\u0000\u0000\u0000\u02f5\u02f7\u0005\u0081\u0000\u0000\u02f6\u02f8\u0007"+
		"\u0005\u0000\u0000\u02f7\u02f6\u0001\u0000\u0000\u0000\u02f7\u02f8\u0001"+
		"\u0000\u0000\u0000\u02f8\u02f9\u0001\u0000\u0000\u0000\u02f9\u0306\u0003"+
		"n7\u0000\u02fa\u0304\u0005L\u0000\u0000\u02fb\u0300\u0003p8\u0000\u02fc"+
		"\u02fd\u0005\u0005\u0000\u0000\u02fd\u02ff\u0003p8\u0000\u02fe\u02fc\u0001"+
		"\u0000\u0000\u0000\u02ff\u0302\u0001\u0000\u0000\u0000\u0300\u02fe\u0001"+
		"\u0000\u0000\u0000\u0300\u0301\u0001\u0000\u0000\u0000\u0301\u0305\u0001"+
		"\u0000\u0000\u0000\u0302\u0300\u0001\u0000\u0000\u0000\u0303\u0305\u0003"+
		"r9\u0000\u0304\u02fb\u0001\u0000\u0000\u0000\u0304\u0303\u0001\u0000\u0000"+
		"\u0000\u0305\u0307\u0001\u0000\u0000\u0000\u0306\u02fa\u0001\u0000\u0000"+
		"\u0000\u0306\u0307\u0001\u0000\u0000\u0000\u0307\u0309\u0001\u0000\u0000"+
		"\u0000\u0308\u030a\u0003R)\u0000\u0309\u0308\u0001\u0000\u0000\u0000\u0309"+
		"\u030a\u0001\u0000\u0000\u0000\u030a\u0312\u0001\u0000\u0000\u0000\u030b"+
		"\u030c\u0005O\u0000\u0000\u030c\u030d\u0005)\u0000\u0000\u030d\u0310\u0003"+
		"T*\u0000\u030e\u030f\u0005P\u0000\u0000\u030f\u0311\u0003V+\u0000\u0310"+
		"\u030e\u0001\u0000\u0000\u0000\u0310\u0311\u0001\u0000\u0000\u0000\u0311"+
		"\u0313\u0001\u0000\u0000\u0000\u0312\u030b\u0001\u0000\u0000\u0000\u0312"+
		"\u0313\u0001\u0000\u0000\u0000\u0313\u0323\u0001\u0000\u0000\u0000\u0314"+
		"\u0315\u0005\u008f\u0000\u0000\u0315\u0316\u0005\u0003\u0000\u0000\u0316"+
		"\u0317\u0003T*\u0000\u0317\u031f\u0005\u0004\u0000\u0000\u0318\u0319\u0005"+
		"\u0005\u0000\u0000\u0319\u031a\u0005\u0003\u0000\u0000\u031a\u031b\u0003"+
		"T*\u0000\u031b\u031c\u0005\u0004\u0000\u0000\u031c\u031e\u0001\u0000\u0000"+
		"\u0000\u031d\u0318\u0001\u0000\u0000\u0000\u031e\u0321\u0001\u0000\u0000"+
		"\u0000\u031f\u031d\u0001\u0000\u0000\u0000\u031f\u0320\u0001\u0000\u0000"+
		"\u0000\u0320\u0323\u0001\u0000\u0000\u0000\u0321\u031f\u0001\u0000\u0000"+
		"\u0000\u0322\u02f5\u0001\u0000\u0000\u0000\u0322\u0314\u0001\u0000\u0000"+
		"\u0000\u0323C\u0001\u0000\u0000\u0000\u0324\u0326\u0003`0\u0000\u0325"+
		"\u0324\u0001\u0000\u0000\u0000\u0325\u0326\u0001\u0000\u0000\u0000\u0326"+
		"\u0327\u0001\u0000\u0000\u0000\u0327\u032a\u0005\u008c\u0000\u0000\u0328"+
		"\u0329\u0005m\u0000\u0000\u0329\u032b\u0007\u0004\u0000\u0000\u032a\u0328"+
		"\u0001\u0000\u0000\u0000\u032a\u032b\u0001\u0000\u0000\u0000\u032b\u032c"+
		"\u0001\u0000\u0000\u0000\u032c\u032d\u0003b1\u0000\u032d\u032e\u0005\u0082"+
		"\u0000\u0000\u032e\u032f\u0003\u009aM\u0000\u032f\u0330\u0005\u0006\u0000"+
		"\u0000\u0330\u0338\u0003V+\u0000\u0331\u0332\u0005\u0005\u0000\u0000\u0332"+
		"\u0333\u0003\u009aM\u0000\u0333\u0334\u0005\u0006\u0000\u0000\u0334\u0335"+
		"\u0003V+\u0000\u0335\u0337\u0001\u0000\u0000\u0000\u0336\u0331\u0001\u0000"+
		"\u0000\u0000\u0337\u033a\u0001\u0000\u0000\u0000\u0338\u0336\u0001\u0000"+
		"\u0000\u0000\u0338\u0339\u0001\u0000\u0000\u0000\u0339\u033c\u0001\u0000"+
		"\u0000\u0000\u033a\u0338\u0001\u0000\u0000\u0000\u033b\u033d\u0003R)\u0000"+
		"\u033c\u033b\u0001\u0000\u0000\u0000\u033c\u033d\u0001\u0000\u0000\u0000"+
		"\u033dE\u0001\u0000\u0000\u0000\u033e\u0340\u0003`0\u0000\u033f\u033e"+
		"\u0001\u0000\u0000\u0000\u033f\u0340\u0001\u0000\u0000\u0000\u0340\u0341"+
		"\u0001\u0000\u0000\u0000\u0341\u0344\u0005\u008c\u0000\u0000\u0342\u0343"+
		"\u0005m\u0000\u0000\u0343\u0345\u0007\u0004\u0000\u0000\u0344\u0342\u0001"+
		"\u0000\u0000\u0000\u0344\u0345\u0001\u0000\u0000\u0000\u0345\u0346\u0001"+
		"\u0000\u0000\u0000\u0346\u0347\u0003b1\u0000\u0347\u0348\u0005\u0082\u0000"+
		"\u0000\u0348\u0349\u0003\u009aM\u0000\u0349\u034a\u0005\u0006\u0000\u0000"+
		"\u034a\u0352\u0003V+\u0000\u034b\u034c\u0005\u0005\u0000\u0000\u034c\u034d"+
		"\u0003\u009aM\u0000\u034d\u034e\u0005\u0006\u0000\u0000\u034e\u034f\u0003"+
		"V+\u0000\u034f\u0351\u0001\u0000\u0000\u0000\u0350\u034b\u0001\u0000\u0000"+
		"\u0000\u0351\u0354\u0001\u0000\u0000\u0000\u0352\u0350\u0001\u0000\u0000"+
		"\u0000\u0352\u0353\u0001\u0000\u0000\u0000\u0353\u0356\u0001\u0000\u0000"+
		"\u0000\u0354\u0352\u0001\u0000\u0000\u0000\u0355\u0357\u0003R)\u0000\u0356"+
		"\u0355\u0001\u0000\u0000\u0000\u0356\u0357\u0001\u0000\u0000\u0000\u0357"+
		"\u035c\u0001\u0000\u0000\u0000\u0358\u035a\u0003f3\u0000\u0359\u0358\u0001"+
		"\u0000\u0000\u0000\u0359\u035a\u0001\u0000\u0000\u0000\u035a\u035b\u0001"+
		"\u0000\u0000\u0000\u035b\u035d\u0003\u0014\n\u0000\u035c\u0359\u0001\u0000"+
		"\u0000\u0000\u035c\u035d\u0001\u0000\u0000\u0000\u035dG\u0001\u0000\u0000"+
		"\u0000\u035e\u035f\u0005\u008e\u0000\u0000\u035fI\u0001\u0000\u0000\u0000"+
		"\u0360\u0362\u0003\u009aM\u0000\u0361\u0363\u0003L&\u0000\u0362\u0361"+
		"\u0001\u0000\u0000\u0000\u0362\u0363\u0001\u0000\u0000\u0000\u0363\u0367"+
		"\u0001\u0000\u0000\u0000\u0364\u0366\u0003N\'\u0000\u0365\u0364\u0001"+
		"\u0000\u0000\u0000\u0366\u0369\u0001\u0000\u0000\u0000\u0367\u0365\u0001"+
		"\u0000\u0000\u0000\u0367\u0368\u0001\u0000\u0000\u0000\u0368K\u0001\u0000"+
		"\u0000\u0000\u0369\u0367\u0001\u0000\u0000\u0000\u036a\u036c\u0003\u008a"+
		"E\u0000\u036b\u036a\u0001\u0000\u0000\u0000\u036c\u036d\u0001\u0000\u0000"+
		"\u0000\u036d\u036b\u0001\u0000\u0000\u0000\u036d\u036e\u0001\u0000\u0000"+
		"\u0000\u036e\u0379\u0001\u0000\u0000\u0000\u036f\u0370\u0005\u0003\u0000"+
		"\u0000\u0370\u0371\u0003|>\u0000\u0371\u0372\u0005\u0004\u0000\u0000\u0372"+
		"\u037a\u0001\u0000\u0000\u0000\u0373\u0374\u0005\u0003\u0000\u0000\u0374"+
		"\u0375\u0003|>\u0000\u0375\u0376\u0005\u0005\u0000\u0000\u0376\u0377\u0003"+
		"|>\u0000\u0377\u0378\u0005\u0004\u0000\u0000\u0378\u037a\u0001\u0000\u0000"+
		"\u0000\u0379\u036f\u0001\u0000\u0000\u0000\u0379\u0373\u0001\u0000\u0000"+
		"\u0000\u0379\u037a\u0001\u0000\u0000\u0000\u037aM\u0001\u0000\u0000\u0000"+
		"\u037b\u037c\u00052\u0000\u0000\u037c\u037e\u0003\u008aE\u0000\u037d\u037b"+
		"\u0001\u0000\u0000\u0000\u037d\u037e\u0001\u0000\u0000\u0000\u037e\u03a0"+
		"\u0001\u0000\u0000\u0000\u037f\u0380\u0005r\u0000\u0000\u0380\u0382\u0005"+
		"`\u0000\u0000\u0381\u0383\u0007\u0006\u0000\u0000\u0382\u0381\u0001\u0000"+
		"\u0000\u0000\u0382\u0383\u0001\u0000\u0000\u0000\u0383\u0384\u0001\u0000"+
		"\u0000\u0000\u0384\u0386\u0003P(\u0000\u0385\u0387\u0005%\u0000\u0000"+
		"\u0386\u0385\u0001\u0000\u0000\u0000\u0386\u0387\u0001\u0000\u0000\u0000"+
		"\u0387\u03a1\u0001\u0000\u0000\u0000\u0388\u038a\u0005g\u0000\u0000\u0389"+
		"\u0388\u0001\u0000\u0000\u0000\u0389\u038a\u0001\u0000\u0000\u0000\u038a"+
		"\u038b\u0001\u0000\u0000\u0000\u038b\u038c\u0005i\u0000\u0000\u038c\u03a1"+
		"\u0003P(\u0000\u038d\u038e\u0005\u008b\u0000\u0000\u038e\u03a1\u0003P"+
		"(\u0000\u038f\u0390\u0005-\u0000\u0000\u0390\u0391\u0005\u0003\u0000\u0000"+
		"\u0391\u0392\u0003V+\u0000\u0392\u0393\u0005\u0004\u0000\u0000\u0393\u03a1"+
		"\u0001\u0000\u0000\u0000\u0394\u039b\u00059\u0000\u0000\u0395\u039c\u0003"+
		"|>\u0000\u0396\u039c\u0003~?\u0000\u0397\u0398\u0005\u0003\u0000\u0000"+
		"\u0398\u0399\u0003V+\u0000\u0399\u039a\u0005\u0004\u0000\u0000\u039a\u039c"+
		"\u0001\u0000\u0000\u0000\u039b\u0395\u0001\u0000\u0000\u0000\u039b\u0396"+
		"\u0001\u0000\u0000\u0000\u039b\u0397\u0001\u0000\u0000\u0000\u039c\u03a1"+
		"\u0001\u0000\u0000\u0000\u039d\u039e\u0005.\u0000\u0000\u039e\u03a1\u0003"+
		"\u009cN\u0000\u039f\u03a1\u0003X,\u0000\u03a0\u037f\u0001\u0000\u0000"+
		"\u0000\u03a0\u0389\u0001\u0000\u0000\u0000\u03a0\u038d\u0001\u0000\u0000"+
		"\u0000\u03a0\u038f\u0001\u0000\u0000\u0000\u03a0\u0394\u0001\u0000\u0000"+
		"\u0000\u03a0\u039d\u0001\u0000\u0000\u0000\u03a0\u039f\u0001\u0000\u0000"+
		"\u0000\u03a1O\u0001\u0000\u0000\u0000\u03a2\u03a3\u0005l\u0000\u0000\u03a3"+
		"\u03a4\u00051\u0000\u0000\u03a4\u03a6\u0007\u0004\u0000\u0000\u03a5\u03a2"+
		"\u0001\u0000\u0000\u0000\u03a5\u03a6\u0001\u0000\u0000\u0000\u03a6Q\u0001"+
		"\u0000\u0000\u0000\u03a7\u03a8\u0005\u0093\u0000\u0000\u03a8\u03a9\u0003"+
		"V+\u0000\u03a9S\u0001\u0000\u0000\u0000\u03aa\u03af\u0003V+\u0000\u03ab"+
		"\u03ac\u0005\u0005\u0000\u0000\u03ac\u03ae\u0003V+\u0000\u03ad\u03ab\u0001"+
		"\u0000\u0000\u0000\u03ae\u03b1\u0001\u0000\u0000\u0000\u03af\u03ad\u0001"+
		"\u0000\u0000\u0000\u03af\u03b0\u0001\u0000\u0000\u0000\u03b0U\u0001\u0000"+
		"\u0000\u0000\u03b1\u03af\u0001\u0000\u0000\u0000\u03b2\u03b3\u0006+\uffff"+
		"\uffff\u0000\u03b3\u03e9\u0003~?\u0000\u03b4\u03e9\u0005\u009a\u0000\u0000"+
		"\u03b5\u03e9\u0003\u00b0X\u0000\u03b6\u03b7\u0003\u0080@\u0000\u03b7\u03b8"+
		"\u0003V+\u0016\u03b8\u03e9\u0001\u0000\u0000\u0000\u03b9\u03ba\u0005g"+
		"\u0000\u0000\u03ba\u03e9\u0003V+\b\u03bb\u03bc\u0003\u008cF\u0000\u03bc"+
		"\u03c2\u0005\u0003\u0000\u0000\u03bd\u03bf\u0005?\u0000\u0000\u03be\u03bd"+
		"\u0001\u0000\u0000\u0000\u03be\u03bf\u0001\u0000\u0000\u0000\u03bf\u03c0"+
		"\u0001\u0000\u0000\u0000\u03c0\u03c3\u0003T*\u0000\u03c1\u03c3\u0005\u0007"+
		"\u0000\u0000\u03c2\u03be\u0001\u0000\u0000\u0000\u03c2\u03c1\u0001\u0000"+
		"\u0000\u0000\u03c2\u03c3\u0001\u0000\u0000\u0000\u03c3\u03c4\u0001\u0000"+
		"\u0000\u0000\u03c4\u03c5\u0005\u0004\u0000\u0000\u03c5\u03e9\u0001\u0000"+
		"\u0000\u0000\u03c6\u03c7\u0005\u0003\u0000\u0000\u03c7\u03c8\u0003V+\u0000"+
		"\u03c8\u03c9\u0005\u0004\u0000\u0000\u03c9\u03e9\u0001\u0000\u0000\u0000"+
		"\u03ca\u03cc\u0005g\u0000\u0000\u03cb\u03ca\u0001\u0000\u0000\u0000\u03cb"+
		"\u03cc\u0001\u0000\u0000\u0000\u03cc\u03cd\u0001\u0000\u0000\u0000\u03cd"+
		"\u03cf\u0005G\u0000\u0000\u03ce\u03cb\u0001\u0000\u0000\u0000\u03ce\u03cf"+
		"\u0001\u0000\u0000\u0000\u03cf\u03d0\u0001\u0000\u0000\u0000\u03d0\u03d1"+
		"\u0005\u0003\u0000\u0000\u03d1\u03d2\u0003@ \u0000\u03d2\u03d3\u0005\u0004"+
		"\u0000\u0000\u03d3\u03e9\u0001\u0000\u0000\u0000\u03d4\u03d6\u0005+\u0000"+
		"\u0000\u03d5\u03d7\u0003V+\u0000\u03d6\u03d5\u0001\u0000\u0000\u0000\u03d6"+
		"\u03d7\u0001\u0000\u0000\u0000\u03d7\u03dd\u0001\u0000\u0000\u0000\u03d8"+
		"\u03d9\u0005\u0092\u0000\u0000\u03d9\u03da\u0003V+\u0000\u03da\u03db\u0005"+
		"\u0086\u0000\u0000\u03db\u03dc\u0003V+\u0000\u03dc\u03de\u0001\u0000\u0000"+
		"\u0000\u03dd\u03d8\u0001\u0000\u0000\u0000\u03de\u03df\u0001\u0000\u0000"+
		"\u0000\u03df\u03dd\u0001\u0000\u0000\u0000\u03df\u03e0\u0001\u0000\u0000"+
		"\u0000\u03e0\u03e3\u0001\u0000\u0000\u0000\u03e1\u03e2\u0005B\u0000\u0000"+
		"\u03e2\u03e4\u0003V+\u0000\u03e3\u03e1\u0001\u0000\u0000\u0000\u03e3\u03e4"+
		"\u0001\u0000\u0000\u0000\u03e4\u03e5\u0001\u0000\u0000\u0000\u03e5\u03e6"+
		"\u0005C\u0000\u0000\u03e6\u03e9\u0001\u0000\u0000\u0000\u03e7\u03e9\u0003"+
		"Z-\u0000\u03e8\u03b2\u0001\u0000\u0000\u0000\u03e8\u03b4\u0001\u0000\u0000"+
		"\u0000\u03e8\u03b5\u0001\u0000\u0000\u0000\u03e8\u03b6\u0001\u0000\u0000"+
		"\u0000\u03e8\u03b9\u0001\u0000\u0000\u0000\u03e8\u03bb\u0001\u0000\u0000"+
		"\u0000\u03e8\u03c6\u0001\u0000\u0000\u0000\u03e8\u03ce\u0001\u0000\u0000"+
		"\u0000\u03e8\u03d4\u0001\u0000\u0000\u0000\u03e8\u03e7\u0001\u0000\u0000"+
		"\u0000\u03e9\u043f\u0001\u0000\u0000\u0000\u03ea\u03eb\n\u0015\u0000\u0000"+
		"\u03eb\u03ec\u0005\u000b\u0000\u0000\u03ec\u043e\u0003V+\u0016\u03ed\u03ee"+
		"\n\u0014\u0000\u0000\u03ee\u03ef\u0007\u0007\u0000\u0000\u03ef\u043e\u0003"+
		"V+\u0015\u03f0\u03f1\n\u0013\u0000\u0000\u03f1\u03f2\u0007\b\u0000\u0000"+
		"\u03f2\u043e\u0003V+\u0014\u03f3\u03f4\n\u0012\u0000\u0000\u03f4\u03f5"+
		"\u0007\t\u0000\u0000\u03f5\u043e\u0003V+\u0013\u03f6\u03f7\n\u0011\u0000"+
		"\u0000\u03f7\u03f8\u0007\n\u0000\u0000\u03f8\u043e\u0003V+\u0012\u03f9"+
		"\u03fa\n\u0010\u0000\u0000\u03fa\u03fb\u0007\u000b\u0000\u0000\u03fb\u043e"+
		"\u0003V+\u0011\u03fc\u03fd\n\u000f\u0000\u0000\u03fd\u03ff\u0005]\u0000"+
		"\u0000\u03fe\u0400\u0005g\u0000\u0000\u03ff\u03fe\u0001\u0000\u0000\u0000"+
		"\u03ff\u0400\u0001\u0000\u0000\u0000\u0400\u0401\u0001\u0000\u0000\u0000"+
		"\u0401\u043e\u0003V+\u0010\u0402\u0404\n\u000e\u0000\u0000\u0403\u0405"+
		"\u0005g\u0000\u0000\u0404\u0403\u0001\u0000\u0000\u0000\u0404\u0405\u0001"+
		"\u0000\u0000\u0000\u0405\u0406\u0001\u0000\u0000\u0000\u0406\u0407\u0007"+
		"\f\u0000\u0000\u0407\u0408\u0003V+\u0000\u0408\u0409\u0005D\u0000\u0000"+
		"\u0409\u040a\u0003V+\u000f\u040a\u043e\u0001\u0000\u0000\u0000\u040b\u040d"+
		"\n\r\u0000\u0000\u040c\u040e\u0005g\u0000\u0000\u040d\u040c\u0001\u0000"+
		"\u0000\u0000\u040d\u040e\u0001\u0000\u0000\u0000\u040e\u040f\u0001\u0000"+
		"\u0000\u0000\u040f\u0410\u0007\f\u0000\u0000\u0410\u043e\u0003V+\u000e"+
		"\u0411\u0413\n\u000b\u0000\u0000\u0412\u0414\u0005g\u0000\u0000\u0413"+
		"\u0412\u0001\u0000\u0000\u0000\u0413\u0414\u0001\u0000\u0000\u0000\u0414"+
		"\u0415\u0001\u0000\u0000\u0000\u0415\u0416\u0005(\u0000\u0000\u0416\u0417"+
		"\u0003V+\u0000\u0417\u0418\u0005!\u0000\u0000\u0418\u0419\u0003V+\f\u0419"+
		"\u043e\u0001\u0000\u0000\u0000\u041a\u041b\n\u0007\u0000\u0000\u041b\u041c"+
		"\u0005!\u0000\u0000\u041c\u043e\u0003V+\b\u041d\u041e\n\u0006\u0000\u0000"+
		"\u041e\u041f\u0005m\u0000\u0000\u041f\u043e\u0003V+\u0007\u0420\u0422"+
		"\n\f\u0000\u0000\u0421\u0423\u0005g\u0000\u0000\u0422\u0421\u0001\u0000"+
		"\u0000\u0000\u0422\u0423\u0001\u0000\u0000\u0000\u0423\u0424\u0001\u0000"+
		"\u0000\u0000\u0424\u0431\u0005T\u0000\u0000\u0425\u0428\u0005\u0003\u0000"+
		"\u0000\u0426\u0429\u0003@ \u0000\u0427\u0429\u0003T*\u0000\u0428\u0426"+
		"\u0001\u0000\u0000\u0000\u0428\u0427\u0001\u0000\u0000\u0000\u0428\u0429"+
		"\u0001\u0000\u0000\u0000\u0429\u042a\u0001\u0000\u0000\u0000\u042a\u0432"+
		"\u0005\u0004\u0000\u0000\u042b\u042c\u0003\u008eG\u0000\u042c\u042d\u0005"+
		"\u0002\u0000\u0000\u042d\u042f\u0001\u0000\u0000\u0000\u042e\u042b\u0001"+
		"\u0000\u0000\u0000\u042e\u042f\u0001\u0000\u0000\u0000\u042f\u0430\u0001"+
		"\u0000\u0000\u0000\u0430\u0432\u0003\u0094J\u0000\u0431\u0425\u0001\u0000"+
		"\u0000\u0000\u0431\u042e\u0001\u0000\u0000\u0000\u0432\u043e\u0001\u0000"+
		"\u0000\u0000\u0433\u0438\n\n\u0000\u0000\u0434\u0439\u0005^\u0000\u0000"+
		"\u0435\u0439\u0005h\u0000\u0000\u0436\u0437\u0005g\u0000\u0000\u0437\u0439"+
		"\u0005i\u0000\u0000\u0438\u0434\u0001\u0000\u0000\u0000\u0438\u0435\u0001"+
		"\u0000\u0000\u0000\u0438\u0436\u0001\u0000\u0000\u0000\u0439\u043e\u0001"+
		"\u0000\u0000\u0000\u043a\u043b\n\t\u0000\u0000\u043b\u043c\u0005.\u0000"+
		"\u0000\u043c\u043e\u0003\u009cN\u0000\u043d\u03ea\u0001\u0000\u0000\u0000"+
		"\u043d\u03ed\u0001\u0000\u0000\u0000\u043d\u03f0\u0001\u0000\u0000\u0000"+
		"\u043d\u03f3\u0001\u0000\u0000\u0000\u043d\u03f6\u0001\u0000\u0000\u0000"+
		"\u043d\u03f9\u0001\u0000\u0000\u0000\u043d\u03fc\u0001\u0000\u0000\u0000"+
		"\u043d\u0402\u0001\u0000\u0000\u0000\u043d\u040b\u0001\u0000\u0000\u0000"+
		"\u043d\u0411\u0001\u0000\u0000\u0000\u043d\u041a\u0001\u0000\u0000\u0000"+
		"\u043d\u041d\u0001\u0000\u0000\u0000\u043d\u0420\u0001\u0000\u0000\u0000"+
		"\u043d\u0433\u0001\u0000\u0000\u0000\u043d\u043a\u0001\u0000\u0000\u0000"+
		"\u043e\u0441\u0001\u0000\u0000\u0000\u043f\u043d\u0001\u0000\u0000\u0000"+
		"\u043f\u0440\u0001\u0000\u0000\u0000\u0440W\u0001\u0000\u0000\u0000\u0441"+
		"\u043f\u0001\u0000\u0000\u0000\u0442\u0443\u0005v\u0000\u0000\u0443\u044f"+
		"\u0003\u009eO\u0000\u0444\u0445\u0005\u0003\u0000\u0000\u0445\u044a\u0003"+
		"\u009aM\u0000\u0446\u0447\u0005\u0005\u0000\u0000\u0447\u0449\u0003\u009a"+
		"M\u0000\u0448\u0446\u0001\u0000\u0000\u0000\u0449\u044c\u0001\u0000\u0000"+
		"\u0000\u044a\u0448\u0001\u0000\u0000\u0000\u044a\u044b\u0001\u0000\u0000"+
		"\u0000\u044b\u044d\u0001\u0000\u0000\u0000\u044c\u044a\u0001\u0000\u0000"+
		"\u0000\u044d\u044e\u0005\u0004\u0000\u0000\u044e\u0450\u0001\u0000\u0000"+
		"\u0000\u044f\u0444\u0001\u0000\u0000\u0000\u044f\u0450\u0001\u0000\u0000"+
		"\u0000\u0450\u0463\u0001\u0000\u0000\u0000\u0451\u0452\u0005l\u0000\u0000"+
		"\u0452\u045b\u0007\r\u0000\u0000\u0453\u0454\u0005\u0082\u0000\u0000\u0454"+
		"\u045c\u0005i\u0000\u0000\u0455\u0456\u0005\u0082\u0000\u0000\u0456\u045c"+
		"\u00059\u0000\u0000\u0457\u045c\u0005*\u0000\u0000\u0458\u045c\u0005|"+
		"\u0000\u0000\u0459\u045a\u0005f\u0000\u0000\u045a\u045c\u0005\u001b\u0000"+
		"\u0000\u045b\u0453\u0001\u0000\u0000\u0000\u045b\u0455\u0001\u0000\u0000"+
		"\u0000\u045b\u0457\u0001\u0000\u0000\u0000\u045b\u0458\u0001\u0000\u0000"+
		"\u0000\u045b\u0459\u0001\u0000\u0000\u0000\u045c\u0460\u0001\u0000\u0000"+
		"\u0000\u045d\u045e\u0005d\u0000\u0000\u045e\u0460\u0003\u008aE\u0000\u045f"+
		"\u0451\u0001\u0000\u0000\u0000\u045f\u045d\u0001\u0000\u0000\u0000\u0460"+
		"\u0462\u0001\u0000\u0000\u0000\u0461\u045f\u0001\u0000\u0000\u0000\u0462"+
		"\u0465\u0001\u0000\u0000\u0000\u0463\u0461\u0001\u0000\u0000\u0000\u0463"+
		"\u0464\u0001\u0000\u0000\u0000\u0464\u0470\u0001\u0000\u0000\u0000\u0465"+
		"\u0463\u0001\u0000\u0000\u0000\u0466\u0468\u0005g\u0000\u0000\u0467\u0466"+
		"\u0001\u0000\u0000\u0000\u0467\u0468\u0001\u0000\u0000\u0000\u0468\u0469"+
		"\u0001\u0000\u0000\u0000\u0469\u046e\u0005:\u0000\u0000\u046a\u046b\u0005"+
		"W\u0000\u0000\u046b\u046f\u0005;\u0000\u0000\u046c\u046d\u0005W\u0000"+
		"\u0000\u046d\u046f\u0005S\u0000\u0000\u046e\u046a\u0001\u0000\u0000\u0000"+
		"\u046e\u046c\u0001\u0000\u0000\u0000\u046e\u046f\u0001\u0000\u0000\u0000"+
		"\u046f\u0471\u0001\u0000\u0000\u0000\u0470\u0467\u0001\u0000\u0000\u0000"+
		"\u0470\u0471\u0001\u0000\u0000\u0000\u0471Y\u0001\u0000\u0000\u0000\u0472"+
		"\u0473\u0005t\u0000\u0000\u0473\u0478\u0005\u0003\u0000\u0000\u0474\u0479"+
		"\u0005R\u0000\u0000\u0475\u0476\u0007\u000e\u0000\u0000\u0476\u0477\u0005"+
		"\u0005\u0000\u0000\u0477\u0479\u0003\u0082A\u0000\u0478\u0474\u0001\u0000"+
		"\u0000\u0000\u0478\u0475\u0001\u0000\u0000\u0000\u0479\u047a\u0001\u0000"+
		"\u0000\u0000\u047a\u047b\u0005\u0004\u0000\u0000\u047b[\u0001\u0000\u0000"+
		"\u0000\u047c\u047f\u0003\u009aM\u0000\u047d\u047e\u0005.\u0000\u0000\u047e"+
		"\u0480\u0003\u009cN\u0000\u047f\u047d\u0001\u0000\u0000\u0000\u047f\u0480"+
		"\u0001\u0000\u0000\u0000\u0480\u0482\u0001\u0000\u0000\u0000\u0481\u0483"+
		"\u0007\u0006\u0000\u0000\u0482\u0481\u0001\u0000\u0000\u0000\u0482\u0483"+
		"\u0001\u0000\u0000\u0000\u0483]\u0001\u0000\u0000\u0000\u0484\u0485\u0005"+
		"2\u0000\u0000\u0485\u0487\u0003\u008aE\u0000\u0486\u0484\u0001\u0000\u0000"+
		"\u0000\u0486\u0487\u0001\u0000\u0000\u0000\u0487\u04ac\u0001\u0000\u0000"+
		"\u0000\u0488\u0489\u0005r\u0000\u0000\u0489\u048c\u0005`\u0000\u0000\u048a"+
		"\u048c\u0005\u008b\u0000\u0000\u048b\u0488\u0001\u0000\u0000\u0000\u048b"+
		"\u048a\u0001\u0000\u0000\u0000\u048c\u048d\u0001\u0000\u0000\u0000\u048d"+
		"\u048e\u0005\u0003\u0000\u0000\u048e\u0493\u0003\\.\u0000\u048f\u0490"+
		"\u0005\u0005\u0000\u0000\u0490\u0492\u0003\\.\u0000\u0491\u048f\u0001"+
		"\u0000\u0000\u0000\u0492\u0495\u0001\u0000\u0000\u0000\u0493\u0491\u0001"+
		"\u0000\u0000\u0000\u0493\u0494\u0001\u0000\u0000\u0000\u0494\u0496\u0001"+
		"\u0000\u0000\u0000\u0495\u0493\u0001\u0000\u0000\u0000\u0496\u0497\u0005"+
		"\u0004\u0000\u0000\u0497\u0498\u0003P(\u0000\u0498\u04ad\u0001\u0000\u0000"+
		"\u0000\u0499\u049a\u0005-\u0000\u0000\u049a\u049b\u0005\u0003\u0000\u0000"+
		"\u049b\u049c\u0003V+\u0000\u049c\u049d\u0005\u0004\u0000\u0000\u049d\u04ad"+
		"\u0001\u0000\u0000\u0000\u049e\u049f\u0005K\u0000\u0000\u049f\u04a0\u0005"+
		"`\u0000\u0000\u04a0\u04a1\u0005\u0003\u0000\u0000\u04a1\u04a6\u0003\u009a"+
		"M\u0000\u04a2\u04a3\u0005\u0005\u0000\u0000\u04a3\u04a5\u0003\u009aM\u0000"+
		"\u04a4\u04a2\u0001\u0000\u0000\u0000\u04a5\u04a8\u0001\u0000\u0000\u0000"+
		"\u04a6\u04a4\u0001\u0000\u0000\u0000\u04a6\u04a7\u0001\u0000\u0000\u0000"+
		"\u04a7\u04a9\u0001\u0000\u0000\u0000\u04a8\u04a6\u0001\u0000\u0000\u0000"+
		"\u04a9\u04aa\u0005\u0004\u0000\u0000\u04aa\u04ab\u0003X,\u0000\u04ab\u04ad"+
		"\u0001\u0000\u0000\u0000\u04ac\u048b\u0001\u0000\u0000\u0000\u04ac\u0499"+
		"\u0001\u0000\u0000\u0000\u04ac\u049e\u0001\u0000\u0000\u0000\u04ad_\u0001"+
		"\u0000\u0000\u0000\u04ae\u04b0\u0005\u0094\u0000\u0000\u04af\u04b1\u0005"+
		"u\u0000\u0000\u04b0\u04af\u0001\u0000\u0000\u0000\u04b0\u04b1\u0001\u0000"+
		"\u0000\u0000\u04b1\u04b2\u0001\u0000\u0000\u0000\u04b2\u04b7\u0003j5\u0000"+
		"\u04b3\u04b4\u0005\u0005\u0000\u0000\u04b4\u04b6\u0003j5\u0000\u04b5\u04b3"+
		"\u0001\u0000\u0000\u0000\u04b6\u04b9\u0001\u0000\u0000\u0000\u04b7\u04b5"+
		"\u0001\u0000\u0000\u0000\u04b7\u04b8\u0001\u0000\u0000\u0000\u04b8a\u0001"+
		"\u0000\u0000\u0000\u04b9\u04b7\u0001\u0000\u0000\u0000\u04ba\u04bb\u0003"+
		"\u008eG\u0000\u04bb\u04bc\u0005\u0002\u0000\u0000\u04bc\u04be\u0001\u0000"+
		"\u0000\u0000\u04bd\u04ba\u0001\u0000\u0000\u0000\u04bd\u04be\u0001\u0000"+
		"\u0000\u0000\u04be\u04bf\u0001\u0000\u0000\u0000\u04bf\u04c5\u0003\u0094"+
		"J\u0000\u04c0\u04c1\u0005V\u0000\u0000\u04c1\u04c2\u0005)\u0000\u0000"+
		"\u04c2\u04c6\u0003\u00a0P\u0000\u04c3\u04c4\u0005g\u0000\u0000\u04c4\u04c6"+
		"\u0005V\u0000\u0000\u04c5\u04c0\u0001\u0000\u0000\u0000\u04c5\u04c3\u0001"+
		"\u0000\u0000\u0000\u04c5\u04c6\u0001\u0000\u0000\u0000\u04c6c\u0001\u0000"+
		"\u0000\u0000\u04c7\u04ca\u0003V+\u0000\u04c8\u04c9\u0005.\u0000\u0000"+
		"\u04c9\u04cb\u0003\u009cN\u0000\u04ca\u04c8\u0001\u0000\u0000\u0000\u04ca"+
		"\u04cb\u0001\u0000\u0000\u0000\u04cb\u04cd\u0001\u0000\u0000\u0000\u04cc"+
		"\u04ce\u0007\u0006\u0000\u0000\u04cd\u04cc\u0001\u0000\u0000\u0000\u04cd"+
		"\u04ce\u0001\u0000\u0000\u0000\u04cee\u0001\u0000\u0000\u0000\u04cf\u04d0"+
		"\u0005n\u0000\u0000\u04d0\u04d1\u0005)\u0000\u0000\u04d1\u04d6\u0003d"+
		"2\u0000\u04d2\u04d3\u0005\u0005\u0000\u0000\u04d3\u04d5\u0003d2\u0000"+
		"\u04d4\u04d2\u0001\u0000\u0000\u0000\u04d5\u04d8\u0001\u0000\u0000\u0000"+
		"\u04d6\u04d4\u0001\u0000\u0000\u0000\u04d6\u04d7\u0001\u0000\u0000\u0000"+
		"\u04d7g\u0001\u0000\u0000\u0000\u04d8\u04d6\u0001\u0000\u0000\u0000\u04d9"+
		"\u04dd\u0003|>\u0000\u04da\u04dd\u0003\u008aE\u0000\u04db\u04dd\u0005"+
		"\u009b\u0000\u0000\u04dc\u04d9\u0001\u0000\u0000\u0000\u04dc\u04da\u0001"+
		"\u0000\u0000\u0000\u04dc\u04db\u0001\u0000\u0000\u0000\u04ddi\u0001\u0000"+
		"\u0000\u0000\u04de\u04ea\u0003\u0094J\u0000\u04df\u04e0\u0005\u0003\u0000"+
		"\u0000\u04e0\u04e5\u0003\u009aM\u0000\u04e1\u04e2\u0005\u0005\u0000\u0000"+
		"\u04e2\u04e4\u0003\u009aM\u0000\u04e3\u04e1\u0001\u0000\u0000\u0000\u04e4"+
		"\u04e7\u0001\u0000\u0000\u0000\u04e5\u04e3\u0001\u0000\u0000\u0000\u04e5"+
		"\u04e6\u0001\u0000\u0000\u0000\u04e6\u04e8\u0001\u0000\u0000\u0000\u04e7"+
		"\u04e5\u0001\u0000\u0000\u0000\u04e8\u04e9\u0005\u0004\u0000\u0000\u04e9"+
		"\u04eb\u0001\u0000\u0000\u0000\u04ea\u04df\u0001\u0000\u0000\u0000\u04ea"+
		"\u04eb\u0001\u0000\u0000\u0000\u04eb\u04ec\u0001\u0000\u0000\u0000\u04ec"+
		"\u04ed\u0005\"\u0000\u0000\u04ed\u04ee\u0005\u0003\u0000\u0000\u04ee\u04ef"+
		"\u0003@ \u0000\u04ef\u04f0\u0005\u0004\u0000\u0000\u04f0k\u0001\u0000"+
		"\u0000\u0000\u04f1\u04fe\u0005\u0007\u0000\u0000\u04f2\u04f3\u0003\u0094"+
		"J\u0000\u04f3\u04f4\u0005\u0002\u0000\u0000\u04f4\u04f5\u0005\u0007\u0000"+
		"\u0000\u04f5\u04fe\u0001\u0000\u0000\u0000\u04f6\u04fb\u0003V+\u0000\u04f7"+
		"\u04f9\u0005\"\u0000\u0000\u04f8\u04f7\u0001\u0000\u0000\u0000\u04f8\u04f9"+
		"\u0001\u0000\u0000\u0000\u04f9\u04fa\u0001\u0000\u0000\u0000\u04fa\u04fc"+
		"\u0003\u0086C\u0000\u04fb\u04f8\u0001\u0000\u0000\u0000\u04fb\u04fc\u0001"+
		"\u0000\u0000\u0000\u04fc\u04fe\u0001\u0000\u0000\u0000\u04fd\u04f1\u0001"+
		"\u0000\u0000\u0000\u04fd\u04f2\u0001\u0000\u0000\u0000\u04fd\u04f6\u0001"+
		"\u0000\u0000\u0000\u04fem\u0001\u0000\u0000\u0000\u04ff\u0504\u0003l6"+
		"\u0000\u0500\u0501\u0005\u0005\u0000\u0000\u0501\u0503\u0003l6\u0000\u0502"+
		"\u0500\u0001\u0000\u0000\u0000\u0503\u0506\u0001\u0000\u0000\u0000\u0504"+
		"\u0502\u0001\u0000\u0000\u0000\u0504\u0505\u0001\u0000\u0000\u0000\u0505"+
		"o\u0001\u0000\u0000\u0000\u0506\u0504\u0001\u0000\u0000\u0000\u0507\u0508"+
		"\u0003\u0090H\u0000\u0508\u0509\u0005\u0002\u0000\u0000\u0509\u050b\u0001"+
		"\u0000\u0000\u0000\u050a\u0507\u0001\u0000\u0000\u0000\u050a\u050b\u0001"+
		"\u0000\u0000\u0000\u050b\u050c\u0001\u0000\u0000\u0000\u050c\u0511\u0003"+
		"\u0094J\u0000\u050d\u050f\u0005\"\u0000\u0000\u050e\u050d\u0001\u0000"+
		"\u0000\u0000\u050e\u050f\u0001\u0000\u0000\u0000\u050f\u0510\u0001\u0000"+
		"\u0000\u0000\u0510\u0512\u0003\u00acV\u0000\u0511\u050e\u0001\u0000\u0000"+
		"\u0000\u0511\u0512\u0001\u0000\u0000\u0000\u0512\u0518\u0001\u0000\u0000"+
		"\u0000\u0513\u0514\u0005V\u0000\u0000\u0514\u0515\u0005)\u0000\u0000\u0515"+
		"\u0519\u0003\u00a0P\u0000\u0516\u0517\u0005g\u0000\u0000\u0517\u0519\u0005"+
		"V\u0000\u0000\u0518\u0513\u0001\u0000\u0000\u0000\u0518\u0516\u0001\u0000"+
		"\u0000\u0000\u0518\u0519\u0001\u0000\u0000\u0000\u0519\u0548\u0001\u0000"+
		"\u0000\u0000\u051a\u051b\u0003\u0090H\u0000\u051b\u051c\u0005\u0002\u0000"+
		"\u0000\u051c\u051e\u0001\u0000\u0000\u0000\u051d\u051a\u0001\u0000\u0000"+
		"\u0000\u051d\u051e\u0001\u0000\u0000\u0000\u051e\u051f\u0001\u0000\u0000"+
		"\u0000\u051f\u0520\u0003\u0092I\u0000\u0520\u0522\u0005\u0003\u0000\u0000"+
		"\u0521\u0523\u0003T*\u0000\u0522\u0521\u0001\u0000\u0000\u0000\u0522\u0523"+
		"\u0001\u0000\u0000\u0000\u0523\u0524\u0001\u0000\u0000\u0000\u0524\u0529"+
		"\u0005\u0004\u0000\u0000\u0525\u0527\u0005\"\u0000\u0000\u0526\u0525\u0001"+
		"\u0000\u0000\u0000\u0526\u0527\u0001\u0000\u0000\u0000\u0527\u0528\u0001"+
		"\u0000\u0000\u0000\u0528\u052a\u0003\u00acV\u0000\u0529\u0526\u0001\u0000"+
		"\u0000\u0000\u0529\u052a\u0001\u0000\u0000\u0000\u052a\u0548\u0001\u0000"+
		"\u0000\u0000\u052b\u0535\u0005\u0003\u0000\u0000\u052c\u0531\u0003p8\u0000"+
		"\u052d\u052e\u0005\u0005\u0000\u0000\u052e\u0530\u0003p8\u0000\u052f\u052d"+
		"\u0001\u0000\u0000\u0000\u0530\u0533\u0001\u0000\u0000\u0000\u0531\u052f"+
		"\u0001\u0000\u0000\u0000\u0531\u0532\u0001\u0000\u0000\u0000\u0532\u0536"+
		"\u0001\u0000\u0000\u0000\u0533\u0531\u0001\u0000\u0000\u0000\u0534\u0536"+
		"\u0003r9\u0000\u0535\u052c\u0001\u0000\u0000\u0000\u0535\u0534\u0001\u0000"+
		"\u0000\u0000\u0536\u0537\u0001\u0000\u0000\u0000\u0537\u053c\u0005\u0004"+
		"\u0000\u0000\u0538\u053a\u0005\"\u0000\u0000\u0539\u0538\u0001\u0000\u0000"+
		"\u0000\u0539\u053a\u0001\u0000\u0000\u0000\u053a\u053b\u0001\u0000\u0000"+
		"\u0000\u053b\u053d\u0003\u00acV\u0000\u053c\u0539\u0001\u0000\u0000\u0000"+
		"\u053c\u053d\u0001\u0000\u0000\u0000\u053d\u0548\u0001\u0000\u0000\u0000"+
		"\u053e\u053f\u0005\u0003\u0000\u0000\u053f\u0540\u0003@ \u0000\u0540\u0545"+
		"\u0005\u0004\u0000\u0000\u0541\u0543\u0005\"\u0000\u0000\u0542\u0541\u0001"+
		"\u0000\u0000\u0000\u0542\u0543\u0001\u0000\u0000\u0000\u0543\u0544\u0001"+
		"\u0000\u0000\u0000\u0544\u0546\u0003\u00acV\u0000\u0545\u0542\u0001\u0000"+
		"\u0000\u0000\u0545\u0546\u0001\u0000\u0000\u0000\u0546\u0548\u0001\u0000"+
		"\u0000\u0000\u0547\u050a\u0001\u0000\u0000\u0000\u0547\u051d\u0001\u0000"+
		"\u0000\u0000\u0547\u052b\u0001\u0000\u0000\u0000\u0547\u053e\u0001\u0000"+
		"\u0000\u0000\u0548q\u0001\u0000\u0000\u0000\u0549\u0550\u0003p8\u0000"+
		"\u054a\u054b\u0003t:\u0000\u054b\u054c\u0003p8\u0000\u054c\u054d\u0003"+
		"v;\u0000\u054d\u054f\u0001\u0000\u0000\u0000\u054e\u054a\u0001\u0000\u0000"+
		"\u0000\u054f\u0552\u0001\u0000\u0000\u0000\u0550\u054e\u0001\u0000\u0000"+
		"\u0000\u0550\u0551\u0001\u0000\u0000\u0000\u0551s\u0001\u0000\u0000\u0000"+
		"\u0552\u0550\u0001\u0000\u0000\u0000\u0553\u0561\u0005\u0005\u0000\u0000"+
		"\u0554\u0556\u0005e\u0000\u0000\u0555\u0554\u0001\u0000\u0000\u0000\u0555"+
		"\u0556\u0001\u0000\u0000\u0000\u0556\u055d\u0001\u0000\u0000\u0000\u0557"+
		"\u0559\u0005a\u0000\u0000\u0558\u055a\u0005o\u0000\u0000\u0559\u0558\u0001"+
		"\u0000\u0000\u0000\u0559\u055a\u0001\u0000\u0000\u0000\u055a\u055e\u0001"+
		"\u0000\u0000\u0000\u055b\u055e\u0005X\u0000\u0000\u055c\u055e\u00054\u0000"+
		"\u0000\u055d\u0557\u0001\u0000\u0000\u0000\u055d\u055b\u0001\u0000\u0000"+
		"\u0000\u055d\u055c\u0001\u0000\u0000\u0000\u055d\u055e\u0001\u0000\u0000"+
		"\u0000\u055e\u055f\u0001\u0000\u0000\u0000\u055f\u0561\u0005_\u0000\u0000"+
		"\u0560\u0553\u0001\u0000\u0000\u0000\u0560\u0555\u0001\u0000\u0000\u0000"+
		"\u0561u\u0001\u0000\u0000\u0000\u0562\u0563\u0005l\u0000\u0000\u0563\u0571"+
		"\u0003V+\u0000\u0564\u0565\u0005\u008d\u0000\u0000\u0565\u0566\u0005\u0003"+
		"\u0000\u0000\u0566\u056b\u0003\u009aM\u0000\u0567\u0568\u0005\u0005\u0000"+
		"\u0000\u0568\u056a\u0003\u009aM\u0000\u0569\u0567\u0001\u0000\u0000\u0000"+
		"\u056a\u056d\u0001\u0000\u0000\u0000\u056b\u0569\u0001\u0000\u0000\u0000"+
		"\u056b\u056c\u0001\u0000\u0000\u0000\u056c\u056e\u0001\u0000\u0000\u0000"+
		"\u056d\u056b\u0001\u0000\u0000\u0000\u056e\u056f\u0005\u0004\u0000\u0000"+
		"\u056f\u0571\u0001\u0000\u0000\u0000\u0570\u0562\u0001\u0000\u0000\u0000"+
		"\u0570\u0564\u0001\u0000\u0000\u0000\u0570\u0571\u0001\u0000\u0000\u0000"+
		"\u0571w\u0001\u0000\u0000\u0000\u0572\u0574\u0005\u0081\u0000\u0000\u0573"+
		"\u0575\u0007\u0005\u0000\u0000\u0574\u0573\u0001\u0000\u0000\u0000\u0574"+
		"\u0575\u0001\u0000\u0000\u0000\u0575\u0576\u0001\u0000\u0000\u0000\u0576"+
		"\u0583\u0003n7\u0000\u0577\u0581\u0005L\u0000\u0000\u0578\u057d\u0003"+
		"p8\u0000\u0579\u057a\u0005\u0005\u0000\u0000\u057a\u057c\u0003p8\u0000"+
		"\u057b\u0579\u0001\u0000\u0000\u0000\u057c\u057f\u0001\u0000\u0000\u0000"+
		"\u057d\u057b\u0001\u0000\u0000\u0000\u057d\u057e\u0001\u0000\u0000\u0000"+
		"\u057e\u0582\u0001\u0000\u0000\u0000\u057f\u057d\u0001\u0000\u0000\u0000"+
		"\u0580\u0582\u0003r9\u0000\u0581\u0578\u0001\u0000\u0000\u0000\u0581\u0580"+
		"\u0001\u0000\u0000\u0000\u0582\u0584\u0001\u0000\u0000\u0000\u0583\u0577"+
		"\u0001\u0000\u0000\u0000\u0583\u0584\u0001\u0000\u0000\u0000\u0584\u0586"+
		"\u0001\u0000\u0000\u0000\u0585\u0587\u0003R)\u0000\u0586\u0585\u0001\u0000"+
		"\u0000\u0000\u0586\u0587\u0001\u0000\u0000\u0000\u0587\u058f\u0001\u0000"+
		"\u0000\u0000\u0588\u0589\u0005O\u0000\u0000\u0589\u058a\u0005)\u0000\u0000"+
		"\u058a\u058d\u0003T*\u0000\u058b\u058c\u0005P\u0000\u0000\u058c\u058e"+
		"\u0003V+\u0000\u058d\u058b\u0001\u0000\u0000\u0000\u058d\u058e\u0001\u0000"+
		"\u0000\u0000\u058e\u0590\u0001\u0000\u0000\u0000\u058f\u0588\u0001\u0000"+
		"\u0000\u0000\u058f\u0590\u0001\u0000\u0000\u0000\u0590\u05a0\u0001\u0000"+
		"\u0000\u0000\u0591\u0592\u0005\u008f\u0000\u0000\u0592\u0593\u0005\u0003"+
		"\u0000\u0000\u0593\u0594\u0003T*\u0000\u0594\u059c\u0005\u0004\u0000\u0000"+
		"\u0595\u0596\u0005\u0005\u0000\u0000\u0596\u0597\u0005\u0003\u0000\u0000"+
		"\u0597\u0598\u0003T*\u0000\u0598\u0599\u0005\u0004\u0000\u0000\u0599\u059b"+
		"\u0001\u0000\u0000\u0000\u059a\u0595\u0001\u0000\u0000\u0000\u059b\u059e"+
		"\u0001\u0000\u0000\u0000\u059c\u059a\u0001\u0000\u0000\u0000\u059c\u059d"+
		"\u0001\u0000\u0000\u0000\u059d\u05a0\u0001\u0000\u0000\u0000\u059e\u059c"+
		"\u0001\u0000\u0000\u0000\u059f\u0572\u0001\u0000\u0000\u0000\u059f\u0591"+
		"\u0001\u0000\u0000\u0000\u05a0y\u0001\u0000\u0000\u0000\u05a1\u05a7\u0005"+
		"\u008a\u0000\u0000\u05a2\u05a3\u0005\u008a\u0000\u0000\u05a3\u05a7\u0005"+
		"\u001e\u0000\u0000\u05a4\u05a7\u0005[\u0000\u0000\u05a5\u05a7\u0005E\u0000"+
		"\u0000\u05a6\u05a1\u0001\u0000\u0000\u0000\u05a6\u05a2\u0001\u0000\u0000"+
		"\u0000\u05a6\u05a4\u0001\u0000\u0000\u0000\u05a6\u05a5\u0001\u0000\u0000"+
		"\u0000\u05a7{\u0001\u0000\u0000\u0000\u05a8\u05aa\u0007\b\u0000\u0000"+
		"\u05a9\u05a8\u0001\u0000\u0000\u0000\u05a9\u05aa\u0001\u0000\u0000\u0000"+
		"\u05aa\u05ab\u0001\u0000\u0000\u0000\u05ab\u05ac\u0005\u0099\u0000\u0000"+
		"\u05ac}\u0001\u0000\u0000\u0000\u05ad\u05ae\u0007\u000f\u0000\u0000\u05ae"+
		"\u007f\u0001\u0000\u0000\u0000\u05af\u05b0\u0007\u0010\u0000\u0000\u05b0"+
		"\u0081\u0001\u0000\u0000\u0000\u05b1\u05b2\u0005\u009b\u0000\u0000\u05b2"+
		"\u0083\u0001\u0000\u0000\u0000\u05b3\u05b6\u0003V+\u0000\u05b4\u05b6\u0003"+
		"J%\u0000\u05b5\u05b3\u0001\u0000\u0000\u0000\u05b5\u05b4\u0001\u0000\u0000"+
		"\u0000\u05b6\u0085\u0001\u0000\u0000\u0000\u05b7\u05b8\u0007\u0011\u0000"+
		"\u0000\u05b8\u0087\u0001\u0000\u0000\u0000\u05b9\u05ba\u0007\u0012\u0000"+
		"\u0000\u05ba\u0089\u0001\u0000\u0000\u0000\u05bb\u05bc\u0003\u00b2Y\u0000"+
		"\u05bc\u008b\u0001\u0000\u0000\u0000\u05bd\u05be\u0003\u00b2Y\u0000\u05be"+
		"\u008d\u0001\u0000\u0000\u0000\u05bf\u05c0\u0003\u00b2Y\u0000\u05c0\u008f"+
		"\u0001\u0000\u0000\u0000\u05c1\u05c2\u0003\u00b2Y\u0000\u05c2\u0091\u0001"+
		"\u0000\u0000\u0000\u05c3\u05c4\u0003\u00b2Y\u0000\u05c4\u0093\u0001\u0000"+
		"\u0000\u0000\u05c5\u05c6\u0003\u00b2Y\u0000\u05c6\u0095\u0001\u0000\u0000"+
		"\u0000\u05c7\u05c8\u0003\u00b2Y\u0000\u05c8\u0097\u0001\u0000\u0000\u0000"+
		"\u05c9\u05ca\u0003\u00b2Y\u0000\u05ca\u0099\u0001\u0000\u0000\u0000\u05cb"+
		"\u05cc\u0003\u00b2Y\u0000\u05cc\u009b\u0001\u0000\u0000\u0000\u05cd\u05ce"+
		"\u0003\u00b2Y\u0000\u05ce\u009d\u0001\u0000\u0000\u0000\u05cf\u05d0\u0003"+
		"\u00b2Y\u0000\u05d0\u009f\u0001\u0000\u0000\u0000\u05d1\u05d2\u0003\u00b2"+
		"Y\u0000\u05d2\u00a1\u0001\u0000\u0000\u0000\u05d3\u05d4\u0003\u00b2Y\u0000"+
		"\u05d4\u00a3\u0001\u0000\u0000\u0000\u05d5\u05d6\u0003\u00b2Y\u0000\u05d6"+
		"\u00a5\u0001\u0000\u0000\u0000\u05d7\u05d8\u0003\u00b2Y\u0000\u05d8\u00a7"+
		"\u0001\u0000\u0000\u0000\u05d9\u05da\u0003\u00b2Y\u0000\u05da\u00a9\u0001"+
		"\u0000\u0000\u0000\u05db\u05dc\u0003\u00b2Y\u0000\u05dc\u00ab\u0001\u0000"+
		"\u0000\u0000\u05dd\u05e4\u0005\u0098\u0000\u0000\u05de\u05e4\u0005\u009b"+
		"\u0000\u0000\u05df\u05e0\u0005\u0003\u0000\u0000\u05e0\u05e1\u0003\u00ac"+
		"V\u0000\u05e1\u05e2\u0005\u0004\u0000\u0000\u05e2\u05e4\u0001\u0000\u0000"+
		"\u0000\u05e3\u05dd\u0001\u0000\u0000\u0000\u05e3\u05de\u0001\u0000\u0000"+
		"\u0000\u05e3\u05df\u0001\u0000\u0000\u0000\u05e4\u00ad\u0001\u0000\u0000"+
		"\u0000\u05e5\u05e6\u0003\u00b2Y\u0000\u05e6\u00af\u0001\u0000\u0000\u0000"+
		"\u05e7\u05ea\u0005\u0098\u0000\u0000\u05e8\u05ea\u0003\u0088D\u0000\u05e9"+
		"\u05e7\u0001\u0000\u0000\u0000\u05e9\u05e8\u0001\u0000\u0000\u0000\u05ea"+
		"\u05ed\u0001\u0000\u0000\u0000\u05eb\u05ec\u0005\u0002\u0000\u0000\u05ec"+
		"\u05ee\u0003\u00b0X\u0000\u05ed\u05eb\u0001\u0000\u0000\u0000\u05ed\u05ee"+
		"\u0001\u0000\u0000\u0000\u05ee\u00b1\u0001\u0000\u0000\u0000\u05ef\u05f7"+
		"\u0005\u0098\u0000\u0000\u05f0\u05f7\u0003\u0088D\u0000\u05f1\u05f7\u0005"+
		"\u009b\u0000\u0000\u05f2\u05f3\u0005\u0003\u0000\u0000\u05f3\u05f4\u0003"+
		"\u00b2Y\u0000\u05f4\u05f5\u0005\u0004\u0000\u0000\u05f5\u05f7\u0001\u0000"+
		"\u0000\u0000\u05f6\u05ef\u0001\u0000\u0000\u0000\u05f6\u05f0\u0001\u0000"+
		"\u0000\u0000\u05f6\u05f1\u0001\u0000\u0000\u0000\u05f6\u05f2\u0001\u0000"+
		"\u0000\u0000\u05f7\u00b3\u0001\u0000\u0000\u0000\u00db\u00b6\u00b8\u00c0"+
		"\u00c5\u00cc\u00d1\u00d7\u00df\u00e1\u0101\u0108\u0110\u0113\u011c\u0120"+
		"\u0128\u012c\u012e\u0133\u0135\u013b\u013e\u0143\u0147\u014c\u014f\u0152"+
		"\u0156\u015c\u0161\u016c\u0171\u0175\u017b\u0180\u0189\u0190\u0196\u019a"+
		"\u019e\u01a4\u01a9\u01b0\u01bb\u01be\u01c0\u01c6\u01cc\u01d0\u01d7\u01dd"+
		"\u01e3\u01e9\u01ee\u01fa\u01ff\u020a\u020f\u0212\u0218\u021b\u0221\u0224"+
		"\u0227\u022b\u0233\u0238\u0240\u0245\u024d\u0252\u025a\u025f\u0264\u026c"+
		"\u0270\u0273\u0276\u027d\u0283\u028c\u0291\u029e\u02a4\u02aa\u02b3\u02ba"+
		"\u02be\u02c0\u02c4\u02cb\u02cd\u02d1\u02d4\u02da\u02de\u02e1\u02e4\u02ec"+
		"\u02f0\u02f3\u02f7\u0300\u0304\u0306\u0309\u0310\u0312\u031f\u0322\u0325"+
		"\u032a\u0338\u033c\u033f\u0344\u0352\u0356\u0359\u035c\u0362\u0367\u036d"+
		"\u0379\u037d\u0382\u0386\u0389\u039b\u03a0\u03a5\u03af\u03be\u03c2\u03cb"+
		"\u03ce\u03d6\u03df\u03e3\u03e8\u03ff\u0404\u040d\u0413\u0422\u0428\u042e"+
		"\u0431\u0438\u043d\u043f\u044a\u044f\u045b\u045f\u0463\u0467\u046e\u0470"+
		"\u0478\u047f\u0482\u0486\u048b\u0493\u04a6\u04ac\u04b0\u04b7\u04bd\u04c5"+
		"\u04ca\u04cd\u04d6\u04dc\u04e5\u04ea\u04f8\u04fb\u04fd\u0504\u050a\u050e"+
		"\u0511\u0518\u051d\u0522\u0526\u0529\u0531\u0535\u0539\u053c\u0542\u0545"+
		"\u0547\u0550\u0555\u0559\u055d\u0560\u056b\u0570\u0574\u057d\u0581\u0583"+
		"\u0586\u058d\u058f\u059c\u059f\u05a6\u05a9\u05b5\u05e3\u05e9\u05ed\u05f6";
	public static final ATN _ATN =
		new ATNDeserializer().deserialize(_serializedATN.toCharArray());
	static {
		_decisionToDFA = new DFA[_ATN.getNumberOfDecisions()];
		for (int i = 0; i < _ATN.getNumberOfDecisions(); i++) {
			_decisionToDFA[i] = new DFA(_ATN.getDecisionState(i), i);
		}
	}
}