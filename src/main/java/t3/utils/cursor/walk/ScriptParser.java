// Generated from Script.g4 by ANTLR 4.13.2
package t3.utils.cursor.walk;
import org.antlr.v4.runtime.atn.*;
import org.antlr.v4.runtime.dfa.DFA;
import org.antlr.v4.runtime.*;
import org.antlr.v4.runtime.misc.*;
import org.antlr.v4.runtime.tree.*;
import java.util.List;
import java.util.Iterator;
import java.util.ArrayList;

@SuppressWarnings({"all", "warnings", "unchecked", "unused", "cast", "CheckReturnValue", "this-escape"})
public class ScriptParser extends Parser {
	static { RuntimeMetaData.checkVersion("4.13.2", RuntimeMetaData.VERSION); }

	protected static final DFA[] _decisionToDFA;
	protected static final PredictionContextCache _sharedContextCache =
		new PredictionContextCache();
	public static final int
		RegularExpressionLiteral=1, LineTerminator=2, OpenBracket=3, CloseBracket=4, 
		OpenParen=5, CloseParen=6, OpenBrace=7, CloseBrace=8, SemiColon=9, Comma=10, 
		Assign=11, QuestionMark=12, Colon=13, Dot=14, PlusPlus=15, MinusMinus=16, 
		Plus=17, Minus=18, BitNot=19, Not=20, Multiply=21, Divide=22, Modulus=23, 
		RightShiftArithmetic=24, LeftShiftArithmetic=25, RightShiftLogical=26, 
		LessThan=27, MoreThan=28, LessThanEquals=29, GreaterThanEquals=30, Equals=31, 
		NotEquals=32, IdentityEquals=33, IdentityNotEquals=34, BitAnd=35, BitXOr=36, 
		BitOr=37, And=38, Or=39, MultiplyAssign=40, DivideAssign=41, ModulusAssign=42, 
		PlusAssign=43, MinusAssign=44, LeftShiftArithmeticAssign=45, RightShiftArithmeticAssign=46, 
		RightShiftLogicalAssign=47, BitAndAssign=48, BitXorAssign=49, BitOrAssign=50, 
		NullLiteral=51, BooleanLiteral=52, DecimalLiteral=53, HexIntegerLiteral=54, 
		OctalIntegerLiteral=55, Break=56, Do=57, Instanceof=58, Typeof=59, Case=60, 
		Else=61, New=62, Var=63, Catch=64, Finally=65, Return=66, Void=67, Continue=68, 
		For=69, Switch=70, While=71, Debugger=72, Function=73, This=74, With=75, 
		Default=76, If=77, Throw=78, Delete=79, In=80, Try=81, Class=82, Enum=83, 
		Extends=84, Super=85, Const=86, Export=87, Import=88, Implements=89, Let=90, 
		Private=91, Public=92, Interface=93, Package=94, Protected=95, Static=96, 
		Yield=97, Identifier=98, StringLiteral=99, WhiteSpaces=100, MultiLineComment=101, 
		SingleLineComment=102, UnexpectedCharacter=103;
	public static final int
		RULE_program = 0, RULE_sourceElements = 1, RULE_sourceElement = 2, RULE_statement = 3, 
		RULE_block = 4, RULE_statementList = 5, RULE_variableStatement = 6, RULE_variableDeclarationList = 7, 
		RULE_variableDeclaration = 8, RULE_initialiser = 9, RULE_emptyStatement = 10, 
		RULE_expressionStatement = 11, RULE_ifStatement = 12, RULE_iterationStatement = 13, 
		RULE_continueStatement = 14, RULE_breakStatement = 15, RULE_returnStatement = 16, 
		RULE_withStatement = 17, RULE_switchStatement = 18, RULE_caseBlock = 19, 
		RULE_caseClauses = 20, RULE_caseClause = 21, RULE_defaultClause = 22, 
		RULE_labelledStatement = 23, RULE_throwStatement = 24, RULE_tryStatement = 25, 
		RULE_catchProduction = 26, RULE_finallyProduction = 27, RULE_debuggerStatement = 28, 
		RULE_functionDeclaration = 29, RULE_formalParameterList = 30, RULE_functionBody = 31, 
		RULE_arrayLiteral = 32, RULE_elementList = 33, RULE_elision = 34, RULE_objectLiteral = 35, 
		RULE_propertyNameAndValueList = 36, RULE_propertyAssignment = 37, RULE_propertyName = 38, 
		RULE_propertySetParameterList = 39, RULE_arguments = 40, RULE_argumentList = 41, 
		RULE_expressionSequence = 42, RULE_singleExpression = 43, RULE_assignmentOperator = 44, 
		RULE_literal = 45, RULE_numericLiteral = 46, RULE_identifierName = 47, 
		RULE_reservedWord = 48, RULE_keyword = 49, RULE_futureReservedWord = 50, 
		RULE_getter = 51, RULE_setter = 52, RULE_eos = 53, RULE_eof = 54;
	private static String[] makeRuleNames() {
		return new String[] {
			"program", "sourceElements", "sourceElement", "statement", "block", "statementList", 
			"variableStatement", "variableDeclarationList", "variableDeclaration", 
			"initialiser", "emptyStatement", "expressionStatement", "ifStatement", 
			"iterationStatement", "continueStatement", "breakStatement", "returnStatement", 
			"withStatement", "switchStatement", "caseBlock", "caseClauses", "caseClause", 
			"defaultClause", "labelledStatement", "throwStatement", "tryStatement", 
			"catchProduction", "finallyProduction", "debuggerStatement", "functionDeclaration", 
			"formalParameterList", "functionBody", "arrayLiteral", "elementList", 
			"elision", "objectLiteral", "propertyNameAndValueList", "propertyAssignment", 
			"propertyName", "propertySetParameterList", "arguments", "argumentList", 
			"expressionSequence", "singleExpression", "assignmentOperator", "literal", 
			"numericLiteral", "identifierName", "reservedWord", "keyword", "futureReservedWord", 
			"getter", "setter", "eos", "eof"
		};
	}
	public static final String[] ruleNames = makeRuleNames();

	private static String[] makeLiteralNames() {
		return new String[] {
			null, null, null, "'['", "']'", "'('", "')'", "'{'", "'}'", "';'", "','", 
			"'='", "'?'", "':'", "'.'", "'++'", "'--'", "'+'", "'-'", "'~'", "'!'", 
			"'*'", "'/'", "'%'", "'>>'", "'<<'", "'>>>'", "'<'", "'>'", "'<='", "'>='", 
			"'=='", "'!='", "'==='", "'!=='", "'&'", "'^'", "'|'", "'&&'", "'||'", 
			"'*='", "'/='", "'%='", "'+='", "'-='", "'<<='", "'>>='", "'>>>='", "'&='", 
			"'^='", "'|='", "'null'", null, null, null, null, "'break'", "'do'", 
			"'instanceof'", "'typeof'", "'case'", "'else'", "'new'", "'var'", "'catch'", 
			"'finally'", "'return'", "'void'", "'continue'", "'for'", "'switch'", 
			"'while'", "'debugger'", "'function'", "'this'", "'with'", "'default'", 
			"'if'", "'throw'", "'delete'", "'in'", "'try'", "'class'", "'enum'", 
			"'extends'", "'super'", "'const'", "'export'", "'import'"
		};
	}
	private static final String[] _LITERAL_NAMES = makeLiteralNames();
	private static String[] makeSymbolicNames() {
		return new String[] {
			null, "RegularExpressionLiteral", "LineTerminator", "OpenBracket", "CloseBracket", 
			"OpenParen", "CloseParen", "OpenBrace", "CloseBrace", "SemiColon", "Comma", 
			"Assign", "QuestionMark", "Colon", "Dot", "PlusPlus", "MinusMinus", "Plus", 
			"Minus", "BitNot", "Not", "Multiply", "Divide", "Modulus", "RightShiftArithmetic", 
			"LeftShiftArithmetic", "RightShiftLogical", "LessThan", "MoreThan", "LessThanEquals", 
			"GreaterThanEquals", "Equals", "NotEquals", "IdentityEquals", "IdentityNotEquals", 
			"BitAnd", "BitXOr", "BitOr", "And", "Or", "MultiplyAssign", "DivideAssign", 
			"ModulusAssign", "PlusAssign", "MinusAssign", "LeftShiftArithmeticAssign", 
			"RightShiftArithmeticAssign", "RightShiftLogicalAssign", "BitAndAssign", 
			"BitXorAssign", "BitOrAssign", "NullLiteral", "BooleanLiteral", "DecimalLiteral", 
			"HexIntegerLiteral", "OctalIntegerLiteral", "Break", "Do", "Instanceof", 
			"Typeof", "Case", "Else", "New", "Var", "Catch", "Finally", "Return", 
			"Void", "Continue", "For", "Switch", "While", "Debugger", "Function", 
			"This", "With", "Default", "If", "Throw", "Delete", "In", "Try", "Class", 
			"Enum", "Extends", "Super", "Const", "Export", "Import", "Implements", 
			"Let", "Private", "Public", "Interface", "Package", "Protected", "Static", 
			"Yield", "Identifier", "StringLiteral", "WhiteSpaces", "MultiLineComment", 
			"SingleLineComment", "UnexpectedCharacter"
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
	public String getGrammarFileName() { return "Script.g4"; }

	@Override
	public String[] getRuleNames() { return ruleNames; }

	@Override
	public String getSerializedATN() { return _serializedATN; }

	@Override
	public ATN getATN() { return _ATN; }

	    /** True when a hidden token of the given type stands between the previous and the current token. */
	    private boolean here(final int type) {
	        for (int index = getCurrentToken().getTokenIndex() - 1; index >= 0; index--) {
	            Token ahead = _input.get(index);
	            if (ahead.getChannel() != Lexer.HIDDEN)
	                return false;
	            if (ahead.getType() == type)
	                return true;
	        }
	        return false;
	    }

	    /** True when a line break stands between the previous and the current token. */
	    private boolean lineTerminatorAhead() {
	        for (int index = getCurrentToken().getTokenIndex() - 1; index >= 0; index--) {
	            Token ahead = _input.get(index);
	            if (ahead.getChannel() != Lexer.HIDDEN)
	                return false;
	            if (ahead.getType() == LineTerminator)
	                return true;
	            if (ahead.getType() == MultiLineComment && (ahead.getText().contains("\r") || ahead.getText().contains("\n")))
	                return true;
	        }
	        return false;
	    }

	public ScriptParser(TokenStream input) {
		super(input);
		_interp = new ParserATNSimulator(this,_ATN,_decisionToDFA,_sharedContextCache);
	}

	public final ProgramContext program() throws RecognitionException {
		ProgramContext _localctx = new ProgramContext(_ctx, getState());
		enterRule(_localctx, 0, RULE_program);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(111);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,0,_ctx) ) {
			case 1:
				{
				setState(110);
				sourceElements();
				}
				break;
			}
			setState(113);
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

	public final SourceElementsContext sourceElements() throws RecognitionException {
		SourceElementsContext _localctx = new SourceElementsContext(_ctx, getState());
		enterRule(_localctx, 2, RULE_sourceElements);
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(116); 
			_errHandler.sync(this);
			_alt = 1;
			do {
				switch (_alt) {
				case 1:
					{
					{
					setState(115);
					sourceElement();
					}
					}
					break;
				default:
					throw new NoViableAltException(this);
				}
				setState(118); 
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,1,_ctx);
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

	public final SourceElementContext sourceElement() throws RecognitionException {
		SourceElementContext _localctx = new SourceElementContext(_ctx, getState());
		enterRule(_localctx, 4, RULE_sourceElement);
		try {
			setState(122);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,2,_ctx) ) {
			case 1:
				enterOuterAlt(_localctx, 1);
				{
				setState(120);
				statement();
				}
				break;
			case 2:
				enterOuterAlt(_localctx, 2);
				{
				setState(121);
				functionDeclaration();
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

	public final StatementContext statement() throws RecognitionException {
		StatementContext _localctx = new StatementContext(_ctx, getState());
		enterRule(_localctx, 6, RULE_statement);
		try {
			setState(139);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,3,_ctx) ) {
			case 1:
				enterOuterAlt(_localctx, 1);
				{
				setState(124);
				block();
				}
				break;
			case 2:
				enterOuterAlt(_localctx, 2);
				{
				setState(125);
				variableStatement();
				}
				break;
			case 3:
				enterOuterAlt(_localctx, 3);
				{
				setState(126);
				emptyStatement();
				}
				break;
			case 4:
				enterOuterAlt(_localctx, 4);
				{
				setState(127);
				expressionStatement();
				}
				break;
			case 5:
				enterOuterAlt(_localctx, 5);
				{
				setState(128);
				ifStatement();
				}
				break;
			case 6:
				enterOuterAlt(_localctx, 6);
				{
				setState(129);
				iterationStatement();
				}
				break;
			case 7:
				enterOuterAlt(_localctx, 7);
				{
				setState(130);
				continueStatement();
				}
				break;
			case 8:
				enterOuterAlt(_localctx, 8);
				{
				setState(131);
				breakStatement();
				}
				break;
			case 9:
				enterOuterAlt(_localctx, 9);
				{
				setState(132);
				returnStatement();
				}
				break;
			case 10:
				enterOuterAlt(_localctx, 10);
				{
				setState(133);
				withStatement();
				}
				break;
			case 11:
				enterOuterAlt(_localctx, 11);
				{
				setState(134);
				labelledStatement();
				}
				break;
			case 12:
				enterOuterAlt(_localctx, 12);
				{
				setState(135);
				switchStatement();
				}
				break;
			case 13:
				enterOuterAlt(_localctx, 13);
				{
				setState(136);
				throwStatement();
				}
				break;
			case 14:
				enterOuterAlt(_localctx, 14);
				{
				setState(137);
				tryStatement();
				}
				break;
			case 15:
				enterOuterAlt(_localctx, 15);
				{
				setState(138);
				debuggerStatement();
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

	public final BlockContext block() throws RecognitionException {
		BlockContext _localctx = new BlockContext(_ctx, getState());
		enterRule(_localctx, 8, RULE_block);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(141);
			match(OpenBrace);
			setState(143);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,4,_ctx) ) {
			case 1:
				{
				setState(142);
				statementList();
				}
				break;
			}
			setState(145);
			match(CloseBrace);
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

	public final StatementListContext statementList() throws RecognitionException {
		StatementListContext _localctx = new StatementListContext(_ctx, getState());
		enterRule(_localctx, 10, RULE_statementList);
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(148); 
			_errHandler.sync(this);
			_alt = 1;
			do {
				switch (_alt) {
				case 1:
					{
					{
					setState(147);
					statement();
					}
					}
					break;
				default:
					throw new NoViableAltException(this);
				}
				setState(150); 
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,5,_ctx);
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

	public final VariableStatementContext variableStatement() throws RecognitionException {
		VariableStatementContext _localctx = new VariableStatementContext(_ctx, getState());
		enterRule(_localctx, 12, RULE_variableStatement);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(152);
			match(Var);
			setState(153);
			variableDeclarationList();
			setState(154);
			eos();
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

	public final VariableDeclarationListContext variableDeclarationList() throws RecognitionException {
		VariableDeclarationListContext _localctx = new VariableDeclarationListContext(_ctx, getState());
		enterRule(_localctx, 14, RULE_variableDeclarationList);
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(156);
			variableDeclaration();
			setState(161);
			_errHandler.sync(this);
			_alt = getInterpreter().adaptivePredict(_input,6,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					{
					{
					setState(157);
					match(Comma);
					setState(158);
					variableDeclaration();
					}
					} 
				}
				setState(163);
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

	public final VariableDeclarationContext variableDeclaration() throws RecognitionException {
		VariableDeclarationContext _localctx = new VariableDeclarationContext(_ctx, getState());
		enterRule(_localctx, 16, RULE_variableDeclaration);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(164);
			match(Identifier);
			setState(166);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,7,_ctx) ) {
			case 1:
				{
				setState(165);
				initialiser();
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

	public final InitialiserContext initialiser() throws RecognitionException {
		InitialiserContext _localctx = new InitialiserContext(_ctx, getState());
		enterRule(_localctx, 18, RULE_initialiser);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(168);
			match(Assign);
			setState(169);
			singleExpression(0);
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

	public final EmptyStatementContext emptyStatement() throws RecognitionException {
		EmptyStatementContext _localctx = new EmptyStatementContext(_ctx, getState());
		enterRule(_localctx, 20, RULE_emptyStatement);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(171);
			match(SemiColon);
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

	public final ExpressionStatementContext expressionStatement() throws RecognitionException {
		ExpressionStatementContext _localctx = new ExpressionStatementContext(_ctx, getState());
		enterRule(_localctx, 22, RULE_expressionStatement);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(173);
			if (!(_input.LA(1) != OpenBrace && _input.LA(1) != Function)) throw new FailedPredicateException(this, "_input.LA(1) != OpenBrace && _input.LA(1) != Function");
			setState(174);
			expressionSequence();
			setState(175);
			eos();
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

	public final IfStatementContext ifStatement() throws RecognitionException {
		IfStatementContext _localctx = new IfStatementContext(_ctx, getState());
		enterRule(_localctx, 24, RULE_ifStatement);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(177);
			match(If);
			setState(178);
			match(OpenParen);
			setState(179);
			expressionSequence();
			setState(180);
			match(CloseParen);
			setState(181);
			statement();
			setState(184);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,8,_ctx) ) {
			case 1:
				{
				setState(182);
				match(Else);
				setState(183);
				statement();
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

	public final IterationStatementContext iterationStatement() throws RecognitionException {
		IterationStatementContext _localctx = new IterationStatementContext(_ctx, getState());
		enterRule(_localctx, 26, RULE_iterationStatement);
		int _la;
		try {
			setState(247);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,14,_ctx) ) {
			case 1:
				_localctx = new DoStatementContext(_localctx);
				enterOuterAlt(_localctx, 1);
				{
				setState(186);
				match(Do);
				setState(187);
				statement();
				setState(188);
				match(While);
				setState(189);
				match(OpenParen);
				setState(190);
				expressionSequence();
				setState(191);
				match(CloseParen);
				setState(192);
				eos();
				}
				break;
			case 2:
				_localctx = new WhileStatementContext(_localctx);
				enterOuterAlt(_localctx, 2);
				{
				setState(194);
				match(While);
				setState(195);
				match(OpenParen);
				setState(196);
				expressionSequence();
				setState(197);
				match(CloseParen);
				setState(198);
				statement();
				}
				break;
			case 3:
				_localctx = new ForStatementContext(_localctx);
				enterOuterAlt(_localctx, 3);
				{
				setState(200);
				match(For);
				setState(201);
				match(OpenParen);
				setState(203);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if ((((_la) & ~0x3f) == 0 && ((1L << _la) & 5257952564957118634L) != 0) || ((((_la - 67)) & ~0x3f) == 0 && ((1L << (_la - 67)) & 6442455233L) != 0)) {
					{
					setState(202);
					expressionSequence();
					}
				}

				setState(205);
				match(SemiColon);
				setState(207);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if ((((_la) & ~0x3f) == 0 && ((1L << _la) & 5257952564957118634L) != 0) || ((((_la - 67)) & ~0x3f) == 0 && ((1L << (_la - 67)) & 6442455233L) != 0)) {
					{
					setState(206);
					expressionSequence();
					}
				}

				setState(209);
				match(SemiColon);
				setState(211);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if ((((_la) & ~0x3f) == 0 && ((1L << _la) & 5257952564957118634L) != 0) || ((((_la - 67)) & ~0x3f) == 0 && ((1L << (_la - 67)) & 6442455233L) != 0)) {
					{
					setState(210);
					expressionSequence();
					}
				}

				setState(213);
				match(CloseParen);
				setState(214);
				statement();
				}
				break;
			case 4:
				_localctx = new ForVarStatementContext(_localctx);
				enterOuterAlt(_localctx, 4);
				{
				setState(215);
				match(For);
				setState(216);
				match(OpenParen);
				setState(217);
				match(Var);
				setState(218);
				variableDeclarationList();
				setState(219);
				match(SemiColon);
				setState(221);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if ((((_la) & ~0x3f) == 0 && ((1L << _la) & 5257952564957118634L) != 0) || ((((_la - 67)) & ~0x3f) == 0 && ((1L << (_la - 67)) & 6442455233L) != 0)) {
					{
					setState(220);
					expressionSequence();
					}
				}

				setState(223);
				match(SemiColon);
				setState(225);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if ((((_la) & ~0x3f) == 0 && ((1L << _la) & 5257952564957118634L) != 0) || ((((_la - 67)) & ~0x3f) == 0 && ((1L << (_la - 67)) & 6442455233L) != 0)) {
					{
					setState(224);
					expressionSequence();
					}
				}

				setState(227);
				match(CloseParen);
				setState(228);
				statement();
				}
				break;
			case 5:
				_localctx = new ForInStatementContext(_localctx);
				enterOuterAlt(_localctx, 5);
				{
				setState(230);
				match(For);
				setState(231);
				match(OpenParen);
				setState(232);
				singleExpression(0);
				setState(233);
				match(In);
				setState(234);
				expressionSequence();
				setState(235);
				match(CloseParen);
				setState(236);
				statement();
				}
				break;
			case 6:
				_localctx = new ForVarInStatementContext(_localctx);
				enterOuterAlt(_localctx, 6);
				{
				setState(238);
				match(For);
				setState(239);
				match(OpenParen);
				setState(240);
				match(Var);
				setState(241);
				variableDeclaration();
				setState(242);
				match(In);
				setState(243);
				expressionSequence();
				setState(244);
				match(CloseParen);
				setState(245);
				statement();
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

	public final ContinueStatementContext continueStatement() throws RecognitionException {
		ContinueStatementContext _localctx = new ContinueStatementContext(_ctx, getState());
		enterRule(_localctx, 28, RULE_continueStatement);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(249);
			match(Continue);
			setState(252);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,15,_ctx) ) {
			case 1:
				{
				setState(250);
				if (!(!here(LineTerminator))) throw new FailedPredicateException(this, "!here(LineTerminator)");
				setState(251);
				match(Identifier);
				}
				break;
			}
			setState(254);
			eos();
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

	public final BreakStatementContext breakStatement() throws RecognitionException {
		BreakStatementContext _localctx = new BreakStatementContext(_ctx, getState());
		enterRule(_localctx, 30, RULE_breakStatement);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(256);
			match(Break);
			setState(259);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,16,_ctx) ) {
			case 1:
				{
				setState(257);
				if (!(!here(LineTerminator))) throw new FailedPredicateException(this, "!here(LineTerminator)");
				setState(258);
				match(Identifier);
				}
				break;
			}
			setState(261);
			eos();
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

	public final ReturnStatementContext returnStatement() throws RecognitionException {
		ReturnStatementContext _localctx = new ReturnStatementContext(_ctx, getState());
		enterRule(_localctx, 32, RULE_returnStatement);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(263);
			match(Return);
			setState(266);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,17,_ctx) ) {
			case 1:
				{
				setState(264);
				if (!(!here(LineTerminator))) throw new FailedPredicateException(this, "!here(LineTerminator)");
				setState(265);
				expressionSequence();
				}
				break;
			}
			setState(268);
			eos();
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

	public final ArgumentContext2 withStatement() throws RecognitionException {
		ArgumentContext2 _localctx = new ArgumentContext2(_ctx, getState());
		enterRule(_localctx, 34, RULE_withStatement);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(270);
			match(With);
			setState(271);
			match(OpenParen);
			setState(272);
			expressionSequence();
			setState(273);
			match(CloseParen);
			setState(274);
			statement();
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

	public final SwitchStatementContext switchStatement() throws RecognitionException {
		SwitchStatementContext _localctx = new SwitchStatementContext(_ctx, getState());
		enterRule(_localctx, 36, RULE_switchStatement);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(276);
			match(Switch);
			setState(277);
			match(OpenParen);
			setState(278);
			expressionSequence();
			setState(279);
			match(CloseParen);
			setState(280);
			caseBlock();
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

	public final CaseBlockContext caseBlock() throws RecognitionException {
		CaseBlockContext _localctx = new CaseBlockContext(_ctx, getState());
		enterRule(_localctx, 38, RULE_caseBlock);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(282);
			match(OpenBrace);
			setState(284);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==Case) {
				{
				setState(283);
				caseClauses();
				}
			}

			setState(290);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==Default) {
				{
				setState(286);
				defaultClause();
				setState(288);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==Case) {
					{
					setState(287);
					caseClauses();
					}
				}

				}
			}

			setState(292);
			match(CloseBrace);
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

	public final CaseClausesContext caseClauses() throws RecognitionException {
		CaseClausesContext _localctx = new CaseClausesContext(_ctx, getState());
		enterRule(_localctx, 40, RULE_caseClauses);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(295); 
			_errHandler.sync(this);
			_la = _input.LA(1);
			do {
				{
				{
				setState(294);
				caseClause();
				}
				}
				setState(297); 
				_errHandler.sync(this);
				_la = _input.LA(1);
			} while ( _la==Case );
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

	public final CaseClauseContext caseClause() throws RecognitionException {
		CaseClauseContext _localctx = new CaseClauseContext(_ctx, getState());
		enterRule(_localctx, 42, RULE_caseClause);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(299);
			match(Case);
			setState(300);
			expressionSequence();
			setState(301);
			match(Colon);
			setState(303);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,22,_ctx) ) {
			case 1:
				{
				setState(302);
				statementList();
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

	public final DefaultClauseContext defaultClause() throws RecognitionException {
		DefaultClauseContext _localctx = new DefaultClauseContext(_ctx, getState());
		enterRule(_localctx, 44, RULE_defaultClause);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(305);
			match(Default);
			setState(306);
			match(Colon);
			setState(308);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,23,_ctx) ) {
			case 1:
				{
				setState(307);
				statementList();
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

	public final LabelledStatementContext labelledStatement() throws RecognitionException {
		LabelledStatementContext _localctx = new LabelledStatementContext(_ctx, getState());
		enterRule(_localctx, 46, RULE_labelledStatement);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(310);
			match(Identifier);
			setState(311);
			match(Colon);
			setState(312);
			statement();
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

	public final ThrowStatementContext throwStatement() throws RecognitionException {
		ThrowStatementContext _localctx = new ThrowStatementContext(_ctx, getState());
		enterRule(_localctx, 48, RULE_throwStatement);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(314);
			match(Throw);
			setState(315);
			if (!(!here(LineTerminator))) throw new FailedPredicateException(this, "!here(LineTerminator)");
			setState(316);
			expressionSequence();
			setState(317);
			eos();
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

	public final TryStatementContext tryStatement() throws RecognitionException {
		TryStatementContext _localctx = new TryStatementContext(_ctx, getState());
		enterRule(_localctx, 50, RULE_tryStatement);
		try {
			setState(332);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,24,_ctx) ) {
			case 1:
				enterOuterAlt(_localctx, 1);
				{
				setState(319);
				match(Try);
				setState(320);
				block();
				setState(321);
				catchProduction();
				}
				break;
			case 2:
				enterOuterAlt(_localctx, 2);
				{
				setState(323);
				match(Try);
				setState(324);
				block();
				setState(325);
				finallyProduction();
				}
				break;
			case 3:
				enterOuterAlt(_localctx, 3);
				{
				setState(327);
				match(Try);
				setState(328);
				block();
				setState(329);
				catchProduction();
				setState(330);
				finallyProduction();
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

	public final CatchProductionContext catchProduction() throws RecognitionException {
		CatchProductionContext _localctx = new CatchProductionContext(_ctx, getState());
		enterRule(_localctx, 52, RULE_catchProduction);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(334);
			match(Catch);
			setState(335);
			match(OpenParen);
			setState(336);
			match(Identifier);
			setState(337);
			match(CloseParen);
			setState(338);
			block();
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

	public final FinallyProductionContext finallyProduction() throws RecognitionException {
		FinallyProductionContext _localctx = new FinallyProductionContext(_ctx, getState());
		enterRule(_localctx, 54, RULE_finallyProduction);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(340);
			match(Finally);
			setState(341);
			block();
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

	public final DebuggerStatementContext debuggerStatement() throws RecognitionException {
		DebuggerStatementContext _localctx = new DebuggerStatementContext(_ctx, getState());
		enterRule(_localctx, 56, RULE_debuggerStatement);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(343);
			match(Debugger);
			setState(344);
			eos();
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

	public final FunctionDeclarationContext functionDeclaration() throws RecognitionException {
		FunctionDeclarationContext _localctx = new FunctionDeclarationContext(_ctx, getState());
		enterRule(_localctx, 58, RULE_functionDeclaration);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(346);
			match(Function);
			setState(347);
			match(Identifier);
			setState(348);
			match(OpenParen);
			setState(350);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==Identifier) {
				{
				setState(349);
				formalParameterList();
				}
			}

			setState(352);
			match(CloseParen);
			setState(353);
			match(OpenBrace);
			setState(354);
			functionBody();
			setState(355);
			match(CloseBrace);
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

	public final FormalParameterListContext formalParameterList() throws RecognitionException {
		FormalParameterListContext _localctx = new FormalParameterListContext(_ctx, getState());
		enterRule(_localctx, 60, RULE_formalParameterList);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(357);
			match(Identifier);
			setState(362);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==Comma) {
				{
				{
				setState(358);
				match(Comma);
				setState(359);
				match(Identifier);
				}
				}
				setState(364);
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

	public final FunctionBodyContext functionBody() throws RecognitionException {
		FunctionBodyContext _localctx = new FunctionBodyContext(_ctx, getState());
		enterRule(_localctx, 62, RULE_functionBody);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(366);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,27,_ctx) ) {
			case 1:
				{
				setState(365);
				sourceElements();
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

	public final ArrayLiteralContext arrayLiteral() throws RecognitionException {
		ArrayLiteralContext _localctx = new ArrayLiteralContext(_ctx, getState());
		enterRule(_localctx, 64, RULE_arrayLiteral);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(368);
			match(OpenBracket);
			setState(370);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,28,_ctx) ) {
			case 1:
				{
				setState(369);
				elementList();
				}
				break;
			}
			setState(373);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,29,_ctx) ) {
			case 1:
				{
				setState(372);
				match(Comma);
				}
				break;
			}
			setState(376);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==Comma) {
				{
				setState(375);
				elision();
				}
			}

			setState(378);
			match(CloseBracket);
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

	public final ElementListContext elementList() throws RecognitionException {
		ElementListContext _localctx = new ElementListContext(_ctx, getState());
		enterRule(_localctx, 66, RULE_elementList);
		int _la;
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(381);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==Comma) {
				{
				setState(380);
				elision();
				}
			}

			setState(383);
			singleExpression(0);
			setState(391);
			_errHandler.sync(this);
			_alt = getInterpreter().adaptivePredict(_input,33,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					{
					{
					setState(384);
					match(Comma);
					setState(386);
					_errHandler.sync(this);
					_la = _input.LA(1);
					if (_la==Comma) {
						{
						setState(385);
						elision();
						}
					}

					setState(388);
					singleExpression(0);
					}
					} 
				}
				setState(393);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,33,_ctx);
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

	public final ElisionContext elision() throws RecognitionException {
		ElisionContext _localctx = new ElisionContext(_ctx, getState());
		enterRule(_localctx, 68, RULE_elision);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(395); 
			_errHandler.sync(this);
			_la = _input.LA(1);
			do {
				{
				{
				setState(394);
				match(Comma);
				}
				}
				setState(397); 
				_errHandler.sync(this);
				_la = _input.LA(1);
			} while ( _la==Comma );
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

	public final ObjectLiteralContext objectLiteral() throws RecognitionException {
		ObjectLiteralContext _localctx = new ObjectLiteralContext(_ctx, getState());
		enterRule(_localctx, 70, RULE_objectLiteral);
		int _la;
		try {
			setState(408);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,36,_ctx) ) {
			case 1:
				enterOuterAlt(_localctx, 1);
				{
				setState(399);
				match(OpenBrace);
				setState(400);
				match(CloseBrace);
				}
				break;
			case 2:
				enterOuterAlt(_localctx, 2);
				{
				setState(401);
				match(OpenBrace);
				setState(402);
				propertyNameAndValueList();
				setState(404);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==Comma) {
					{
					setState(403);
					match(Comma);
					}
				}

				setState(406);
				match(CloseBrace);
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

	public final PropertyNameAndValueListContext propertyNameAndValueList() throws RecognitionException {
		PropertyNameAndValueListContext _localctx = new PropertyNameAndValueListContext(_ctx, getState());
		enterRule(_localctx, 72, RULE_propertyNameAndValueList);
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(410);
			propertyAssignment();
			setState(415);
			_errHandler.sync(this);
			_alt = getInterpreter().adaptivePredict(_input,37,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					{
					{
					setState(411);
					match(Comma);
					setState(412);
					propertyAssignment();
					}
					} 
				}
				setState(417);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,37,_ctx);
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

	public final PropertyAssignmentContext propertyAssignment() throws RecognitionException {
		PropertyAssignmentContext _localctx = new PropertyAssignmentContext(_ctx, getState());
		enterRule(_localctx, 74, RULE_propertyAssignment);
		try {
			setState(437);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,38,_ctx) ) {
			case 1:
				_localctx = new PropertyExpressionAssignmentContext(_localctx);
				enterOuterAlt(_localctx, 1);
				{
				setState(418);
				propertyName();
				setState(419);
				match(Colon);
				setState(420);
				singleExpression(0);
				}
				break;
			case 2:
				_localctx = new PropertyGetterContext(_localctx);
				enterOuterAlt(_localctx, 2);
				{
				setState(422);
				getter();
				setState(423);
				match(OpenParen);
				setState(424);
				match(CloseParen);
				setState(425);
				match(OpenBrace);
				setState(426);
				functionBody();
				setState(427);
				match(CloseBrace);
				}
				break;
			case 3:
				_localctx = new PropertySetterContext(_localctx);
				enterOuterAlt(_localctx, 3);
				{
				setState(429);
				setter();
				setState(430);
				match(OpenParen);
				setState(431);
				propertySetParameterList();
				setState(432);
				match(CloseParen);
				setState(433);
				match(OpenBrace);
				setState(434);
				functionBody();
				setState(435);
				match(CloseBrace);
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

	public final PropertyNameContext propertyName() throws RecognitionException {
		PropertyNameContext _localctx = new PropertyNameContext(_ctx, getState());
		enterRule(_localctx, 76, RULE_propertyName);
		try {
			setState(442);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case NullLiteral:
			case BooleanLiteral:
			case Break:
			case Do:
			case Instanceof:
			case Typeof:
			case Case:
			case Else:
			case New:
			case Var:
			case Catch:
			case Finally:
			case Return:
			case Void:
			case Continue:
			case For:
			case Switch:
			case While:
			case Debugger:
			case Function:
			case This:
			case With:
			case Default:
			case If:
			case Throw:
			case Delete:
			case In:
			case Try:
			case Class:
			case Enum:
			case Extends:
			case Super:
			case Const:
			case Export:
			case Import:
			case Implements:
			case Let:
			case Private:
			case Public:
			case Interface:
			case Package:
			case Protected:
			case Static:
			case Yield:
			case Identifier:
				enterOuterAlt(_localctx, 1);
				{
				setState(439);
				identifierName();
				}
				break;
			case StringLiteral:
				enterOuterAlt(_localctx, 2);
				{
				setState(440);
				match(StringLiteral);
				}
				break;
			case DecimalLiteral:
			case HexIntegerLiteral:
			case OctalIntegerLiteral:
				enterOuterAlt(_localctx, 3);
				{
				setState(441);
				numericLiteral();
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

	public final PropertySetParameterListContext propertySetParameterList() throws RecognitionException {
		PropertySetParameterListContext _localctx = new PropertySetParameterListContext(_ctx, getState());
		enterRule(_localctx, 78, RULE_propertySetParameterList);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(444);
			match(Identifier);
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

	public final ArgumentsContext arguments() throws RecognitionException {
		ArgumentsContext _localctx = new ArgumentsContext(_ctx, getState());
		enterRule(_localctx, 80, RULE_arguments);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(446);
			match(OpenParen);
			setState(448);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if ((((_la) & ~0x3f) == 0 && ((1L << _la) & 5257952564957118634L) != 0) || ((((_la - 67)) & ~0x3f) == 0 && ((1L << (_la - 67)) & 6442455233L) != 0)) {
				{
				setState(447);
				argumentList();
				}
			}

			setState(450);
			match(CloseParen);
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

	public final ArgumentListContext argumentList() throws RecognitionException {
		ArgumentListContext _localctx = new ArgumentListContext(_ctx, getState());
		enterRule(_localctx, 82, RULE_argumentList);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(452);
			singleExpression(0);
			setState(457);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==Comma) {
				{
				{
				setState(453);
				match(Comma);
				setState(454);
				singleExpression(0);
				}
				}
				setState(459);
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

	public final ExpressionSequenceContext expressionSequence() throws RecognitionException {
		ExpressionSequenceContext _localctx = new ExpressionSequenceContext(_ctx, getState());
		enterRule(_localctx, 84, RULE_expressionSequence);
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(460);
			singleExpression(0);
			setState(465);
			_errHandler.sync(this);
			_alt = getInterpreter().adaptivePredict(_input,42,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					{
					{
					setState(461);
					match(Comma);
					setState(462);
					singleExpression(0);
					}
					} 
				}
				setState(467);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,42,_ctx);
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

	public final SingleExpressionContext singleExpression() throws RecognitionException {
		return singleExpression(0);
	}

	private SingleExpressionContext singleExpression(int _p) throws RecognitionException {
		ParserRuleContext _parentctx = _ctx;
		int _parentState = getState();
		SingleExpressionContext _localctx = new SingleExpressionContext(_ctx, _parentState);
		SingleExpressionContext _prevctx = _localctx;
		int _startState = 86;
		enterRecursionRule(_localctx, 86, RULE_singleExpression, _p);
		int _la;
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(514);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case Function:
				{
				_localctx = new FunctionExpressionContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;

				setState(469);
				match(Function);
				setState(471);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==Identifier) {
					{
					setState(470);
					match(Identifier);
					}
				}

				setState(473);
				match(OpenParen);
				setState(475);
				_errHandler.sync(this);
				_la = _input.LA(1);
				if (_la==Identifier) {
					{
					setState(474);
					formalParameterList();
					}
				}

				setState(477);
				match(CloseParen);
				setState(478);
				match(OpenBrace);
				setState(479);
				functionBody();
				setState(480);
				match(CloseBrace);
				}
				break;
			case New:
				{
				_localctx = new NewExpressionContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(482);
				match(New);
				setState(483);
				singleExpression(0);
				setState(485);
				_errHandler.sync(this);
				switch ( getInterpreter().adaptivePredict(_input,45,_ctx) ) {
				case 1:
					{
					setState(484);
					arguments();
					}
					break;
				}
				}
				break;
			case Delete:
				{
				_localctx = new DeleteExpressionContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(487);
				match(Delete);
				setState(488);
				singleExpression(30);
				}
				break;
			case Void:
				{
				_localctx = new VoidExpressionContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(489);
				match(Void);
				setState(490);
				singleExpression(29);
				}
				break;
			case Typeof:
				{
				_localctx = new TypeofExpressionContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(491);
				match(Typeof);
				setState(492);
				singleExpression(28);
				}
				break;
			case PlusPlus:
				{
				_localctx = new PreIncrementExpressionContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(493);
				match(PlusPlus);
				setState(494);
				singleExpression(27);
				}
				break;
			case MinusMinus:
				{
				_localctx = new PreDecreaseExpressionContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(495);
				match(MinusMinus);
				setState(496);
				singleExpression(26);
				}
				break;
			case Plus:
				{
				_localctx = new UnaryPlusExpressionContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(497);
				match(Plus);
				setState(498);
				singleExpression(25);
				}
				break;
			case Minus:
				{
				_localctx = new UnaryMinusExpressionContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(499);
				match(Minus);
				setState(500);
				singleExpression(24);
				}
				break;
			case BitNot:
				{
				_localctx = new BitNotExpressionContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(501);
				match(BitNot);
				setState(502);
				singleExpression(23);
				}
				break;
			case Not:
				{
				_localctx = new NotExpressionContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(503);
				match(Not);
				setState(504);
				singleExpression(22);
				}
				break;
			case This:
				{
				_localctx = new ThisExpressionContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(505);
				match(This);
				}
				break;
			case Identifier:
				{
				_localctx = new IdentifierExpressionContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(506);
				match(Identifier);
				}
				break;
			case RegularExpressionLiteral:
			case NullLiteral:
			case BooleanLiteral:
			case DecimalLiteral:
			case HexIntegerLiteral:
			case OctalIntegerLiteral:
			case StringLiteral:
				{
				_localctx = new LiteralExpressionContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(507);
				literal();
				}
				break;
			case OpenBracket:
				{
				_localctx = new ArrayLiteralExpressionContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(508);
				arrayLiteral();
				}
				break;
			case OpenBrace:
				{
				_localctx = new ObjectLiteralExpressionContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(509);
				objectLiteral();
				}
				break;
			case OpenParen:
				{
				_localctx = new ParenthesizedExpressionContext(_localctx);
				_ctx = _localctx;
				_prevctx = _localctx;
				setState(510);
				match(OpenParen);
				setState(511);
				expressionSequence();
				setState(512);
				match(CloseParen);
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
			_ctx.stop = _input.LT(-1);
			setState(583);
			_errHandler.sync(this);
			_alt = getInterpreter().adaptivePredict(_input,48,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					if ( _parseListeners!=null ) triggerExitRuleEvent();
					_prevctx = _localctx;
					{
					setState(581);
					_errHandler.sync(this);
					switch ( getInterpreter().adaptivePredict(_input,47,_ctx) ) {
					case 1:
						{
						_localctx = new MultiplicativeExpressionContext(new SingleExpressionContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_singleExpression);
						setState(516);
						if (!(precpred(_ctx, 21))) throw new FailedPredicateException(this, "precpred(_ctx, 21)");
						setState(517);
						_la = _input.LA(1);
						if ( !((((_la) & ~0x3f) == 0 && ((1L << _la) & 14680064L) != 0)) ) {
						_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(518);
						singleExpression(22);
						}
						break;
					case 2:
						{
						_localctx = new AdditiveExpressionContext(new SingleExpressionContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_singleExpression);
						setState(519);
						if (!(precpred(_ctx, 20))) throw new FailedPredicateException(this, "precpred(_ctx, 20)");
						setState(520);
						_la = _input.LA(1);
						if ( !(_la==Plus || _la==Minus) ) {
						_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(521);
						singleExpression(21);
						}
						break;
					case 3:
						{
						_localctx = new BitShiftExpressionContext(new SingleExpressionContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_singleExpression);
						setState(522);
						if (!(precpred(_ctx, 19))) throw new FailedPredicateException(this, "precpred(_ctx, 19)");
						setState(523);
						_la = _input.LA(1);
						if ( !((((_la) & ~0x3f) == 0 && ((1L << _la) & 117440512L) != 0)) ) {
						_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(524);
						singleExpression(20);
						}
						break;
					case 4:
						{
						_localctx = new RelationalExpressionContext(new SingleExpressionContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_singleExpression);
						setState(525);
						if (!(precpred(_ctx, 18))) throw new FailedPredicateException(this, "precpred(_ctx, 18)");
						setState(526);
						_la = _input.LA(1);
						if ( !((((_la) & ~0x3f) == 0 && ((1L << _la) & 2013265920L) != 0)) ) {
						_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(527);
						singleExpression(19);
						}
						break;
					case 5:
						{
						_localctx = new InstanceofExpressionContext(new SingleExpressionContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_singleExpression);
						setState(528);
						if (!(precpred(_ctx, 17))) throw new FailedPredicateException(this, "precpred(_ctx, 17)");
						setState(529);
						match(Instanceof);
						setState(530);
						singleExpression(18);
						}
						break;
					case 6:
						{
						_localctx = new InExpressionContext(new SingleExpressionContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_singleExpression);
						setState(531);
						if (!(precpred(_ctx, 16))) throw new FailedPredicateException(this, "precpred(_ctx, 16)");
						setState(532);
						match(In);
						setState(533);
						singleExpression(17);
						}
						break;
					case 7:
						{
						_localctx = new EqualityExpressionContext(new SingleExpressionContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_singleExpression);
						setState(534);
						if (!(precpred(_ctx, 15))) throw new FailedPredicateException(this, "precpred(_ctx, 15)");
						setState(535);
						_la = _input.LA(1);
						if ( !((((_la) & ~0x3f) == 0 && ((1L << _la) & 32212254720L) != 0)) ) {
						_errHandler.recoverInline(this);
						}
						else {
							if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
							_errHandler.reportMatch(this);
							consume();
						}
						setState(536);
						singleExpression(16);
						}
						break;
					case 8:
						{
						_localctx = new BitAndExpressionContext(new SingleExpressionContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_singleExpression);
						setState(537);
						if (!(precpred(_ctx, 14))) throw new FailedPredicateException(this, "precpred(_ctx, 14)");
						setState(538);
						match(BitAnd);
						setState(539);
						singleExpression(15);
						}
						break;
					case 9:
						{
						_localctx = new BitXOrExpressionContext(new SingleExpressionContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_singleExpression);
						setState(540);
						if (!(precpred(_ctx, 13))) throw new FailedPredicateException(this, "precpred(_ctx, 13)");
						setState(541);
						match(BitXOr);
						setState(542);
						singleExpression(14);
						}
						break;
					case 10:
						{
						_localctx = new BitOrExpressionContext(new SingleExpressionContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_singleExpression);
						setState(543);
						if (!(precpred(_ctx, 12))) throw new FailedPredicateException(this, "precpred(_ctx, 12)");
						setState(544);
						match(BitOr);
						setState(545);
						singleExpression(13);
						}
						break;
					case 11:
						{
						_localctx = new LogicalAndExpressionContext(new SingleExpressionContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_singleExpression);
						setState(546);
						if (!(precpred(_ctx, 11))) throw new FailedPredicateException(this, "precpred(_ctx, 11)");
						setState(547);
						match(And);
						setState(548);
						singleExpression(12);
						}
						break;
					case 12:
						{
						_localctx = new LogicalOrExpressionContext(new SingleExpressionContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_singleExpression);
						setState(549);
						if (!(precpred(_ctx, 10))) throw new FailedPredicateException(this, "precpred(_ctx, 10)");
						setState(550);
						match(Or);
						setState(551);
						singleExpression(11);
						}
						break;
					case 13:
						{
						_localctx = new TernaryExpressionContext(new SingleExpressionContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_singleExpression);
						setState(552);
						if (!(precpred(_ctx, 9))) throw new FailedPredicateException(this, "precpred(_ctx, 9)");
						setState(553);
						match(QuestionMark);
						setState(554);
						singleExpression(0);
						setState(555);
						match(Colon);
						setState(556);
						singleExpression(9);
						}
						break;
					case 14:
						{
						_localctx = new AssignmentExpressionContext(new SingleExpressionContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_singleExpression);
						setState(558);
						if (!(precpred(_ctx, 8))) throw new FailedPredicateException(this, "precpred(_ctx, 8)");
						setState(559);
						match(Assign);
						setState(560);
						singleExpression(8);
						}
						break;
					case 15:
						{
						_localctx = new AssignmentOperatorExpressionContext(new SingleExpressionContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_singleExpression);
						setState(561);
						if (!(precpred(_ctx, 7))) throw new FailedPredicateException(this, "precpred(_ctx, 7)");
						setState(562);
						assignmentOperator();
						setState(563);
						singleExpression(7);
						}
						break;
					case 16:
						{
						_localctx = new MemberIndexExpressionContext(new SingleExpressionContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_singleExpression);
						setState(565);
						if (!(precpred(_ctx, 36))) throw new FailedPredicateException(this, "precpred(_ctx, 36)");
						setState(566);
						match(OpenBracket);
						setState(567);
						expressionSequence();
						setState(568);
						match(CloseBracket);
						}
						break;
					case 17:
						{
						_localctx = new MemberDotExpressionContext(new SingleExpressionContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_singleExpression);
						setState(570);
						if (!(precpred(_ctx, 35))) throw new FailedPredicateException(this, "precpred(_ctx, 35)");
						setState(571);
						match(Dot);
						setState(572);
						identifierName();
						}
						break;
					case 18:
						{
						_localctx = new ArgumentsExpressionContext(new SingleExpressionContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_singleExpression);
						setState(573);
						if (!(precpred(_ctx, 34))) throw new FailedPredicateException(this, "precpred(_ctx, 34)");
						setState(574);
						arguments();
						}
						break;
					case 19:
						{
						_localctx = new PostIncrementExpressionContext(new SingleExpressionContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_singleExpression);
						setState(575);
						if (!(precpred(_ctx, 32))) throw new FailedPredicateException(this, "precpred(_ctx, 32)");
						setState(576);
						if (!(!here(LineTerminator))) throw new FailedPredicateException(this, "!here(LineTerminator)");
						setState(577);
						match(PlusPlus);
						}
						break;
					case 20:
						{
						_localctx = new PostDecreaseExpressionContext(new SingleExpressionContext(_parentctx, _parentState));
						pushNewRecursionContext(_localctx, _startState, RULE_singleExpression);
						setState(578);
						if (!(precpred(_ctx, 31))) throw new FailedPredicateException(this, "precpred(_ctx, 31)");
						setState(579);
						if (!(!here(LineTerminator))) throw new FailedPredicateException(this, "!here(LineTerminator)");
						setState(580);
						match(MinusMinus);
						}
						break;
					}
					} 
				}
				setState(585);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,48,_ctx);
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

	public final AssignmentOperatorContext assignmentOperator() throws RecognitionException {
		AssignmentOperatorContext _localctx = new AssignmentOperatorContext(_ctx, getState());
		enterRule(_localctx, 88, RULE_assignmentOperator);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(586);
			_la = _input.LA(1);
			if ( !((((_la) & ~0x3f) == 0 && ((1L << _la) & 2250700302057472L) != 0)) ) {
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

	public final LiteralContext literal() throws RecognitionException {
		LiteralContext _localctx = new LiteralContext(_ctx, getState());
		enterRule(_localctx, 90, RULE_literal);
		try {
			setState(593);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case NullLiteral:
				enterOuterAlt(_localctx, 1);
				{
				setState(588);
				match(NullLiteral);
				}
				break;
			case BooleanLiteral:
				enterOuterAlt(_localctx, 2);
				{
				setState(589);
				match(BooleanLiteral);
				}
				break;
			case StringLiteral:
				enterOuterAlt(_localctx, 3);
				{
				setState(590);
				match(StringLiteral);
				}
				break;
			case RegularExpressionLiteral:
				enterOuterAlt(_localctx, 4);
				{
				setState(591);
				match(RegularExpressionLiteral);
				}
				break;
			case DecimalLiteral:
			case HexIntegerLiteral:
			case OctalIntegerLiteral:
				enterOuterAlt(_localctx, 5);
				{
				setState(592);
				numericLiteral();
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

	public final NumericLiteralContext numericLiteral() throws RecognitionException {
		NumericLiteralContext _localctx = new NumericLiteralContext(_ctx, getState());
		enterRule(_localctx, 92, RULE_numericLiteral);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(595);
			_la = _input.LA(1);
			if ( !((((_la) & ~0x3f) == 0 && ((1L << _la) & 63050394783186944L) != 0)) ) {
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

	public final IdentifierNameContext identifierName() throws RecognitionException {
		IdentifierNameContext _localctx = new IdentifierNameContext(_ctx, getState());
		enterRule(_localctx, 94, RULE_identifierName);
		try {
			setState(599);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case Identifier:
				enterOuterAlt(_localctx, 1);
				{
				setState(597);
				match(Identifier);
				}
				break;
			case NullLiteral:
			case BooleanLiteral:
			case Break:
			case Do:
			case Instanceof:
			case Typeof:
			case Case:
			case Else:
			case New:
			case Var:
			case Catch:
			case Finally:
			case Return:
			case Void:
			case Continue:
			case For:
			case Switch:
			case While:
			case Debugger:
			case Function:
			case This:
			case With:
			case Default:
			case If:
			case Throw:
			case Delete:
			case In:
			case Try:
			case Class:
			case Enum:
			case Extends:
			case Super:
			case Const:
			case Export:
			case Import:
			case Implements:
			case Let:
			case Private:
			case Public:
			case Interface:
			case Package:
			case Protected:
			case Static:
			case Yield:
				enterOuterAlt(_localctx, 2);
				{
				setState(598);
				reservedWord();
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

	public final ReservedWordContext reservedWord() throws RecognitionException {
		ReservedWordContext _localctx = new ReservedWordContext(_ctx, getState());
		enterRule(_localctx, 96, RULE_reservedWord);
		try {
			setState(605);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case Break:
			case Do:
			case Instanceof:
			case Typeof:
			case Case:
			case Else:
			case New:
			case Var:
			case Catch:
			case Finally:
			case Return:
			case Void:
			case Continue:
			case For:
			case Switch:
			case While:
			case Debugger:
			case Function:
			case This:
			case With:
			case Default:
			case If:
			case Throw:
			case Delete:
			case In:
			case Try:
				enterOuterAlt(_localctx, 1);
				{
				setState(601);
				keyword();
				}
				break;
			case Class:
			case Enum:
			case Extends:
			case Super:
			case Const:
			case Export:
			case Import:
			case Implements:
			case Let:
			case Private:
			case Public:
			case Interface:
			case Package:
			case Protected:
			case Static:
			case Yield:
				enterOuterAlt(_localctx, 2);
				{
				setState(602);
				futureReservedWord();
				}
				break;
			case NullLiteral:
				enterOuterAlt(_localctx, 3);
				{
				setState(603);
				match(NullLiteral);
				}
				break;
			case BooleanLiteral:
				enterOuterAlt(_localctx, 4);
				{
				setState(604);
				match(BooleanLiteral);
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

	public final KeywordContext keyword() throws RecognitionException {
		KeywordContext _localctx = new KeywordContext(_ctx, getState());
		enterRule(_localctx, 98, RULE_keyword);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(607);
			_la = _input.LA(1);
			if ( !(((((_la - 56)) & ~0x3f) == 0 && ((1L << (_la - 56)) & 67108863L) != 0)) ) {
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

	public final FutureReservedWordContext futureReservedWord() throws RecognitionException {
		FutureReservedWordContext _localctx = new FutureReservedWordContext(_ctx, getState());
		enterRule(_localctx, 100, RULE_futureReservedWord);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(609);
			_la = _input.LA(1);
			if ( !(((((_la - 82)) & ~0x3f) == 0 && ((1L << (_la - 82)) & 65535L) != 0)) ) {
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

	public final GetterContext getter() throws RecognitionException {
		GetterContext _localctx = new GetterContext(_ctx, getState());
		enterRule(_localctx, 102, RULE_getter);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(611);
			if (!(_input.LT(1).getText().equals("get"))) throw new FailedPredicateException(this, "_input.LT(1).getText().equals(\"get\")");
			setState(612);
			match(Identifier);
			setState(613);
			propertyName();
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

	public final SetterContext setter() throws RecognitionException {
		SetterContext _localctx = new SetterContext(_ctx, getState());
		enterRule(_localctx, 104, RULE_setter);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(615);
			if (!(_input.LT(1).getText().equals("set"))) throw new FailedPredicateException(this, "_input.LT(1).getText().equals(\"set\")");
			setState(616);
			match(Identifier);
			setState(617);
			propertyName();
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

	public final EosContext eos() throws RecognitionException {
		EosContext _localctx = new EosContext(_ctx, getState());
		enterRule(_localctx, 106, RULE_eos);
		try {
			setState(623);
			_errHandler.sync(this);
			switch ( getInterpreter().adaptivePredict(_input,52,_ctx) ) {
			case 1:
				enterOuterAlt(_localctx, 1);
				{
				setState(619);
				match(SemiColon);
				}
				break;
			case 2:
				enterOuterAlt(_localctx, 2);
				{
				setState(620);
				match(EOF);
				}
				break;
			case 3:
				enterOuterAlt(_localctx, 3);
				{
				setState(621);
				if (!(lineTerminatorAhead())) throw new FailedPredicateException(this, "lineTerminatorAhead()");
				}
				break;
			case 4:
				enterOuterAlt(_localctx, 4);
				{
				setState(622);
				if (!(_input.LT(1).getType() == CloseBrace)) throw new FailedPredicateException(this, "_input.LT(1).getType() == CloseBrace");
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

	public final EofContext eof() throws RecognitionException {
		EofContext _localctx = new EofContext(_ctx, getState());
		enterRule(_localctx, 108, RULE_eof);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(625);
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

	public boolean sempred(RuleContext _localctx, int ruleIndex, int predIndex) {
		switch (ruleIndex) {
		case 11:
			return expressionStatement_sempred((ExpressionStatementContext)_localctx, predIndex);
		case 14:
			return continueStatement_sempred((ContinueStatementContext)_localctx, predIndex);
		case 15:
			return breakStatement_sempred((BreakStatementContext)_localctx, predIndex);
		case 16:
			return returnStatement_sempred((ReturnStatementContext)_localctx, predIndex);
		case 24:
			return throwStatement_sempred((ThrowStatementContext)_localctx, predIndex);
		case 43:
			return singleExpression_sempred((SingleExpressionContext)_localctx, predIndex);
		case 51:
			return getter_sempred((GetterContext)_localctx, predIndex);
		case 52:
			return setter_sempred((SetterContext)_localctx, predIndex);
		case 53:
			return eos_sempred((EosContext)_localctx, predIndex);
		}
		return true;
	}
	private boolean expressionStatement_sempred(ExpressionStatementContext _localctx, int predIndex) {
		switch (predIndex) {
		case 0:
			return _input.LA(1) != OpenBrace && _input.LA(1) != Function;
		}
		return true;
	}
	private boolean continueStatement_sempred(ContinueStatementContext _localctx, int predIndex) {
		switch (predIndex) {
		case 1:
			return !here(LineTerminator);
		}
		return true;
	}
	private boolean breakStatement_sempred(BreakStatementContext _localctx, int predIndex) {
		switch (predIndex) {
		case 2:
			return !here(LineTerminator);
		}
		return true;
	}
	private boolean returnStatement_sempred(ReturnStatementContext _localctx, int predIndex) {
		switch (predIndex) {
		case 3:
			return !here(LineTerminator);
		}
		return true;
	}
	private boolean throwStatement_sempred(ThrowStatementContext _localctx, int predIndex) {
		switch (predIndex) {
		case 4:
			return !here(LineTerminator);
		}
		return true;
	}
	private boolean singleExpression_sempred(SingleExpressionContext _localctx, int predIndex) {
		switch (predIndex) {
		case 5:
			return precpred(_ctx, 21);
		case 6:
			return precpred(_ctx, 20);
		case 7:
			return precpred(_ctx, 19);
		case 8:
			return precpred(_ctx, 18);
		case 9:
			return precpred(_ctx, 17);
		case 10:
			return precpred(_ctx, 16);
		case 11:
			return precpred(_ctx, 15);
		case 12:
			return precpred(_ctx, 14);
		case 13:
			return precpred(_ctx, 13);
		case 14:
			return precpred(_ctx, 12);
		case 15:
			return precpred(_ctx, 11);
		case 16:
			return precpred(_ctx, 10);
		case 17:
			return precpred(_ctx, 9);
		case 18:
			return precpred(_ctx, 8);
		case 19:
			return precpred(_ctx, 7);
		case 20:
			return precpred(_ctx, 36);
		case 21:
			return precpred(_ctx, 35);
		case 22:
			return precpred(_ctx, 34);
		case 23:
			return precpred(_ctx, 32);
		case 24:
			return !here(LineTerminator);
		case 25:
			return precpred(_ctx, 31);
		case 26:
			return !here(LineTerminator);
		}
		return true;
	}
	private boolean getter_sempred(GetterContext _localctx, int predIndex) {
		switch (predIndex) {
		case 27:
			return _input.LT(1).getText().equals("get");
		}
		return true;
	}
	private boolean setter_sempred(SetterContext _localctx, int predIndex) {
		switch (predIndex) {
		case 28:
			return _input.LT(1).getText().equals("set");
		}
		return true;
	}
	private boolean eos_sempred(EosContext _localctx, int predIndex) {
		switch (predIndex) {
		case 29:
			return lineTerminatorAhead();
		case 30:
			return _input.LT(1).getType() == CloseBrace;
		}
		return true;
	}

	public static final String _serializedATN =
		"\u0004\u0001g\u0274\u0002\u0000\u0007\u0000\u0002\u0001\u0007\u0001\u0002"+
		"\u0002\u0007\u0002\u0002\u0003\u0007\u0003\u0002\u0004\u0007\u0004\u0002"+
		"\u0005\u0007\u0005\u0002\u0006\u0007\u0006\u0002\u0007\u0007\u0007\u0002"+
		"\b\u0007\b\u0002\t\u0007\t\u0002\n\u0007\n\u0002\u000b\u0007\u000b\u0002"+
		"\f\u0007\f\u0002\r\u0007\r\u0002\u000e\u0007\u000e\u0002\u000f\u0007\u000f"+
		"\u0002\u0010\u0007\u0010\u0002\u0011\u0007\u0011\u0002\u0012\u0007\u0012"+
		"\u0002\u0013\u0007\u0013\u0002\u0014\u0007\u0014\u0002\u0015\u0007\u0015"+
		"\u0002\u0016\u0007\u0016\u0002\u0017\u0007\u0017\u0002\u0018\u0007\u0018"+
		"\u0002\u0019\u0007\u0019\u0002\u001a\u0007\u001a\u0002\u001b\u0007\u001b"+
		"\u0002\u001c\u0007\u001c\u0002\u001d\u0007\u001d\u0002\u001e\u0007\u001e"+
		"\u0002\u001f\u0007\u001f\u0002 \u0007 \u0002!\u0007!\u0002\"\u0007\"\u0002"+
		"#\u0007#\u0002$\u0007$\u0002%\u0007%\u0002&\u0007&\u0002\'\u0007\'\u0002"+
		"(\u0007(\u0002)\u0007)\u0002*\u0007*\u0002+\u0007+\u0002,\u0007,\u0002"+
		"-\u0007-\u0002.\u0007.\u0002/\u0007/\u00020\u00070\u00021\u00071\u0002"+
		"2\u00072\u00023\u00073\u00024\u00074\u00025\u00075\u00026\u00076\u0001"+
		"\u0000\u0003\u0000p\b\u0000\u0001\u0000\u0001\u0000\u0001\u0001\u0004"+
		"\u0001u\b\u0001\u000b\u0001\f\u0001v\u0001\u0002\u0001\u0002\u0003\u0002"+
		"{\b\u0002\u0001\u0003\u0001\u0003\u0001\u0003\u0001\u0003\u0001\u0003"+
		"\u0001\u0003\u0001\u0003\u0001\u0003\u0001\u0003\u0001\u0003\u0001\u0003"+
		"\u0001\u0003\u0001\u0003\u0001\u0003\u0001\u0003\u0003\u0003\u008c\b\u0003"+
		"\u0001\u0004\u0001\u0004\u0003\u0004\u0090\b\u0004\u0001\u0004\u0001\u0004"+
		"\u0001\u0005\u0004\u0005\u0095\b\u0005\u000b\u0005\f\u0005\u0096\u0001"+
		"\u0006\u0001\u0006\u0001\u0006\u0001\u0006\u0001\u0007\u0001\u0007\u0001"+
		"\u0007\u0005\u0007\u00a0\b\u0007\n\u0007\f\u0007\u00a3\t\u0007\u0001\b"+
		"\u0001\b\u0003\b\u00a7\b\b\u0001\t\u0001\t\u0001\t\u0001\n\u0001\n\u0001"+
		"\u000b\u0001\u000b\u0001\u000b\u0001\u000b\u0001\f\u0001\f\u0001\f\u0001"+
		"\f\u0001\f\u0001\f\u0001\f\u0003\f\u00b9\b\f\u0001\r\u0001\r\u0001\r\u0001"+
		"\r\u0001\r\u0001\r\u0001\r\u0001\r\u0001\r\u0001\r\u0001\r\u0001\r\u0001"+
		"\r\u0001\r\u0001\r\u0001\r\u0001\r\u0003\r\u00cc\b\r\u0001\r\u0001\r\u0003"+
		"\r\u00d0\b\r\u0001\r\u0001\r\u0003\r\u00d4\b\r\u0001\r\u0001\r\u0001\r"+
		"\u0001\r\u0001\r\u0001\r\u0001\r\u0001\r\u0003\r\u00de\b\r\u0001\r\u0001"+
		"\r\u0003\r\u00e2\b\r\u0001\r\u0001\r\u0001\r\u0001\r\u0001\r\u0001\r\u0001"+
		"\r\u0001\r\u0001\r\u0001\r\u0001\r\u0001\r\u0001\r\u0001\r\u0001\r\u0001"+
		"\r\u0001\r\u0001\r\u0001\r\u0001\r\u0003\r\u00f8\b\r\u0001\u000e\u0001"+
		"\u000e\u0001\u000e\u0003\u000e\u00fd\b\u000e\u0001\u000e\u0001\u000e\u0001"+
		"\u000f\u0001\u000f\u0001\u000f\u0003\u000f\u0104\b\u000f\u0001\u000f\u0001"+
		"\u000f\u0001\u0010\u0001\u0010\u0001\u0010\u0003\u0010\u010b\b\u0010\u0001"+
		"\u0010\u0001\u0010\u0001\u0011\u0001\u0011\u0001\u0011\u0001\u0011\u0001"+
		"\u0011\u0001\u0011\u0001\u0012\u0001\u0012\u0001\u0012\u0001\u0012\u0001"+
		"\u0012\u0001\u0012\u0001\u0013\u0001\u0013\u0003\u0013\u011d\b\u0013\u0001"+
		"\u0013\u0001\u0013\u0003\u0013\u0121\b\u0013\u0003\u0013\u0123\b\u0013"+
		"\u0001\u0013\u0001\u0013\u0001\u0014\u0004\u0014\u0128\b\u0014\u000b\u0014"+
		"\f\u0014\u0129\u0001\u0015\u0001\u0015\u0001\u0015\u0001\u0015\u0003\u0015"+
		"\u0130\b\u0015\u0001\u0016\u0001\u0016\u0001\u0016\u0003\u0016\u0135\b"+
		"\u0016\u0001\u0017\u0001\u0017\u0001\u0017\u0001\u0017\u0001\u0018\u0001"+
		"\u0018\u0001\u0018\u0001\u0018\u0001\u0018\u0001\u0019\u0001\u0019\u0001"+
		"\u0019\u0001\u0019\u0001\u0019\u0001\u0019\u0001\u0019\u0001\u0019\u0001"+
		"\u0019\u0001\u0019\u0001\u0019\u0001\u0019\u0001\u0019\u0003\u0019\u014d"+
		"\b\u0019\u0001\u001a\u0001\u001a\u0001\u001a\u0001\u001a\u0001\u001a\u0001"+
		"\u001a\u0001\u001b\u0001\u001b\u0001\u001b\u0001\u001c\u0001\u001c\u0001"+
		"\u001c\u0001\u001d\u0001\u001d\u0001\u001d\u0001\u001d\u0003\u001d\u015f"+
		"\b\u001d\u0001\u001d\u0001\u001d\u0001\u001d\u0001\u001d\u0001\u001d\u0001"+
		"\u001e\u0001\u001e\u0001\u001e\u0005\u001e\u0169\b\u001e\n\u001e\f\u001e"+
		"\u016c\t\u001e\u0001\u001f\u0003\u001f\u016f\b\u001f\u0001 \u0001 \u0003"+
		" \u0173\b \u0001 \u0003 \u0176\b \u0001 \u0003 \u0179\b \u0001 \u0001"+
		" \u0001!\u0003!\u017e\b!\u0001!\u0001!\u0001!\u0003!\u0183\b!\u0001!\u0005"+
		"!\u0186\b!\n!\f!\u0189\t!\u0001\"\u0004\"\u018c\b\"\u000b\"\f\"\u018d"+
		"\u0001#\u0001#\u0001#\u0001#\u0001#\u0003#\u0195\b#\u0001#\u0001#\u0003"+
		"#\u0199\b#\u0001$\u0001$\u0001$\u0005$\u019e\b$\n$\f$\u01a1\t$\u0001%"+
		"\u0001%\u0001%\u0001%\u0001%\u0001%\u0001%\u0001%\u0001%\u0001%\u0001"+
		"%\u0001%\u0001%\u0001%\u0001%\u0001%\u0001%\u0001%\u0001%\u0003%\u01b6"+
		"\b%\u0001&\u0001&\u0001&\u0003&\u01bb\b&\u0001\'\u0001\'\u0001(\u0001"+
		"(\u0003(\u01c1\b(\u0001(\u0001(\u0001)\u0001)\u0001)\u0005)\u01c8\b)\n"+
		")\f)\u01cb\t)\u0001*\u0001*\u0001*\u0005*\u01d0\b*\n*\f*\u01d3\t*\u0001"+
		"+\u0001+\u0001+\u0003+\u01d8\b+\u0001+\u0001+\u0003+\u01dc\b+\u0001+\u0001"+
		"+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0003+\u01e6\b+\u0001+\u0001"+
		"+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001"+
		"+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001"+
		"+\u0001+\u0001+\u0001+\u0001+\u0001+\u0003+\u0203\b+\u0001+\u0001+\u0001"+
		"+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001"+
		"+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001"+
		"+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001"+
		"+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001"+
		"+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001"+
		"+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001+\u0001"+
		"+\u0001+\u0001+\u0005+\u0246\b+\n+\f+\u0249\t+\u0001,\u0001,\u0001-\u0001"+
		"-\u0001-\u0001-\u0001-\u0003-\u0252\b-\u0001.\u0001.\u0001/\u0001/\u0003"+
		"/\u0258\b/\u00010\u00010\u00010\u00010\u00030\u025e\b0\u00011\u00011\u0001"+
		"2\u00012\u00013\u00013\u00013\u00013\u00014\u00014\u00014\u00014\u0001"+
		"5\u00015\u00015\u00015\u00035\u0270\b5\u00016\u00016\u00016\u0000\u0001"+
		"V7\u0000\u0002\u0004\u0006\b\n\f\u000e\u0010\u0012\u0014\u0016\u0018\u001a"+
		"\u001c\u001e \"$&(*,.02468:<>@BDFHJLNPRTVXZ\\^`bdfhjl\u0000\t\u0001\u0000"+
		"\u0015\u0017\u0001\u0000\u0011\u0012\u0001\u0000\u0018\u001a\u0001\u0000"+
		"\u001b\u001e\u0001\u0000\u001f\"\u0001\u0000(2\u0001\u000057\u0001\u0000"+
		"8Q\u0001\u0000Ra\u02ad\u0000o\u0001\u0000\u0000\u0000\u0002t\u0001\u0000"+
		"\u0000\u0000\u0004z\u0001\u0000\u0000\u0000\u0006\u008b\u0001\u0000\u0000"+
		"\u0000\b\u008d\u0001\u0000\u0000\u0000\n\u0094\u0001\u0000\u0000\u0000"+
		"\f\u0098\u0001\u0000\u0000\u0000\u000e\u009c\u0001\u0000\u0000\u0000\u0010"+
		"\u00a4\u0001\u0000\u0000\u0000\u0012\u00a8\u0001\u0000\u0000\u0000\u0014"+
		"\u00ab\u0001\u0000\u0000\u0000\u0016\u00ad\u0001\u0000\u0000\u0000\u0018"+
		"\u00b1\u0001\u0000\u0000\u0000\u001a\u00f7\u0001\u0000\u0000\u0000\u001c"+
		"\u00f9\u0001\u0000\u0000\u0000\u001e\u0100\u0001\u0000\u0000\u0000 \u0107"+
		"\u0001\u0000\u0000\u0000\"\u010e\u0001\u0000\u0000\u0000$\u0114\u0001"+
		"\u0000\u0000\u0000&\u011a\u0001\u0000\u0000\u0000(\u0127\u0001\u0000\u0000"+
		"\u0000*\u012b\u0001\u0000\u0000\u0000,\u0131\u0001\u0000\u0000\u0000."+
		"\u0136\u0001\u0000\u0000\u00000\u013a\u0001\u0000\u0000\u00002\u014c\u0001"+
		"\u0000\u0000\u00004\u014e\u0001\u0000\u0000\u00006\u0154\u0001\u0000\u0000"+
		"\u00008\u0157\u0001\u0000\u0000\u0000:\u015a\u0001\u0000\u0000\u0000<"+
		"\u0165\u0001\u0000\u0000\u0000>\u016e\u0001\u0000\u0000\u0000@\u0170\u0001"+
		"\u0000\u0000\u0000B\u017d\u0001\u0000\u0000\u0000D\u018b\u0001\u0000\u0000"+
		"\u0000F\u0198\u0001\u0000\u0000\u0000H\u019a\u0001\u0000\u0000\u0000J"+
		"\u01b5\u0001\u0000\u0000\u0000L\u01ba\u0001\u0000\u0000\u0000N\u01bc\u0001"+
		"\u0000\u0000\u0000P\u01be\u0001\u0000\u0000\u0000R\u01c4\u0001\u0000\u0000"+
		"\u0000T\u01cc\u0001\u0000\u0000\u0000V\u0202\u0001\u0000\u0000\u0000X"+
		"\u024a\u0001\u0000\u0000\u0000Z\u0251\u0001\u0000\u0000\u0000\\\u0253"+
		"\u0001\u0000\u0000\u0000^\u0257\u0001\u0000\u0000\u0000`\u025d\u0001\u0000"+
		"\u0000\u0000b\u025f\u0001\u0000\u0000\u0000d\u0261\u0001\u0000\u0000\u0000"+
		"f\u0263\u0001\u0000\u0000\u0000h\u0267\u0001\u0000\u0000\u0000j\u026f"+
		"\u0001\u0000\u0000\u0000l\u0271\u0001\u0000\u0000\u0000np\u0003\u0002"+
		"\u0001\u0000on\u0001\u0000\u0000\u0000op\u0001\u0000\u0000\u0000pq\u0001"+
		"\u0000\u0000\u0000qr\u0005\u0000\u0000\u0001r\u0001\u0001\u0000\u0000"+
		"\u0000su\u0003\u0004\u0002\u0000ts\u0001\u0000\u0000\u0000uv\u0001\u0000"+
		"\u0000\u0000vt\u0001\u0000\u0000\u0000vw\u0001\u0000\u0000\u0000w\u0003"+
		"\u0001\u0000\u0000\u0000x{\u0003\u0006\u0003\u0000y{\u0003:\u001d\u0000"+
		"zx\u0001\u0000\u0000\u0000zy\u0001\u0000\u0000\u0000{\u0005\u0001\u0000"+
		"\u0000\u0000|\u008c\u0003\b\u0004\u0000}\u008c\u0003\f\u0006\u0000~\u008c"+
		"\u0003\u0014\n\u0000\u007f\u008c\u0003\u0016\u000b\u0000\u0080\u008c\u0003"+
		"\u0018\f\u0000\u0081\u008c\u0003\u001a\r\u0000\u0082\u008c\u0003\u001c"+
		"\u000e\u0000\u0083\u008c\u0003\u001e\u000f\u0000\u0084\u008c\u0003 \u0010"+
		"\u0000\u0085\u008c\u0003\"\u0011\u0000\u0086\u008c\u0003.\u0017\u0000"+
		"\u0087\u008c\u0003$\u0012\u0000\u0088\u008c\u00030\u0018\u0000\u0089\u008c"+
		"\u00032\u0019\u0000\u008a\u008c\u00038\u001c\u0000\u008b|\u0001\u0000"+
		"\u0000\u0000\u008b}\u0001\u0000\u0000\u0000\u008b~\u0001\u0000\u0000\u0000"+
		"\u008b\u007f\u0001\u0000\u0000\u0000\u008b\u0080\u0001\u0000\u0000\u0000"+
		"\u008b\u0081\u0001\u0000\u0000\u0000\u008b\u0082\u0001\u0000\u0000\u0000"+
		"\u008b\u0083\u0001\u0000\u0000\u0000\u008b\u0084\u0001\u0000\u0000\u0000"+
		"\u008b\u0085\u0001\u0000\u0000\u0000\u008b\u0086\u0001\u0000\u0000\u0000"+
		"\u008b\u0087\u0001\u0000\u0000\u0000\u008b\u0088\u0001\u0000\u0000\u0000"+
		"\u008b\u0089\u0001\u0000\u0000\u0000\u008b\u008a\u0001\u0000\u0000\u0000"+
		"\u008c\u0007\u0001\u0000\u0000\u0000\u008d\u008f\u0005\u0007\u0000\u0000"+
		"\u008e\u0090\u0003\n\u0005\u0000\u008f\u008e\u0001\u0000\u0000\u0000\u008f"+
		"\u0090\u0001\u0000\u0000\u0000\u0090\u0091\u0001\u0000\u0000\u0000\u0091"+
		"\u0092\u0005\b\u0000\u0000\u0092\t\u0001\u0000\u0000\u0000\u0093\u0095"+
		"\u0003\u0006\u0003\u0000\u0094\u0093\u0001\u0000\u0000\u0000\u0095\u0096"+
		"\u0001\u0000\u0000\u0000\u0096\u0094\u0001\u0000\u0000\u0000\u0096\u0097"+
		"\u0001\u0000\u0000\u0000\u0097\u000b\u0001\u0000\u0000\u0000\u0098\u0099"+
		"\u0005?\u0000\u0000\u0099\u009a\u0003\u000e\u0007\u0000\u009a\u009b\u0003"+
		"j5\u0000\u009b\r\u0001\u0000\u0000\u0000\u009c\u00a1\u0003\u0010\b\u0000"+
		"\u009d\u009e\u0005\n\u0000\u0000\u009e\u00a0\u0003\u0010\b\u0000\u009f"+
		"\u009d\u0001\u0000\u0000\u0000\u00a0\u00a3\u0001\u0000\u0000\u0000\u00a1"+
		"\u009f\u0001\u0000\u0000\u0000\u00a1\u00a2\u0001\u0000\u0000\u0000\u00a2"+
		"\u000f\u0001\u0000\u0000\u0000\u00a3\u00a1\u0001\u0000\u0000\u0000\u00a4"+
		"\u00a6\u0005b\u0000\u0000\u00a5\u00a7\u0003\u0012\t\u0000\u00a6\u00a5"+
		"\u0001\u0000\u0000\u0000\u00a6\u00a7\u0001\u0000\u0000\u0000\u00a7\u0011"+
		"\u0001\u0000\u0000\u0000\u00a8\u00a9\u0005\u000b\u0000\u0000\u00a9\u00aa"+
		"\u0003V+\u0000\u00aa\u0013\u0001\u0000\u0000\u0000\u00ab\u00ac\u0005\t"+
		"\u0000\u0000\u00ac\u0015\u0001\u0000\u0000\u0000\u00ad\u00ae\u0004\u000b"+
		"\u0000\u0000\u00ae\u00af\u0003T*\u0000\u00af\u00b0\u0003j5\u0000\u00b0"+
		"\u0017\u0001\u0000\u0000\u0000\u00b1\u00b2\u0005M\u0000\u0000\u00b2\u00b3"+
		"\u0005\u0005\u0000\u0000\u00b3\u00b4\u0003T*\u0000\u00b4\u00b5\u0005\u0006"+
		"\u0000\u0000\u00b5\u00b8\u0003\u0006\u0003\u0000\u00b6\u00b7\u0005=\u0000"+
		"\u0000\u00b7\u00b9\u0003\u0006\u0003\u0000\u00b8\u00b6\u0001\u0000\u0000"+
		"\u0000\u00b8\u00b9\u0001\u0000\u0000\u0000\u00b9\u0019\u0001\u0000\u0000"+
		"\u0000\u00ba\u00bb\u00059\u0000\u0000\u00bb\u00bc\u0003\u0006\u0003\u0000"+
		"\u00bc\u00bd\u0005G\u0000\u0000\u00bd\u00be\u0005\u0005\u0000\u0000\u00be"+
		"\u00bf\u0003T*\u0000\u00bf\u00c0\u0005\u0006\u0000\u0000\u00c0\u00c1\u0003"+
		"j5\u0000\u00c1\u00f8\u0001\u0000\u0000\u0000\u00c2\u00c3\u0005G\u0000"+
		"\u0000\u00c3\u00c4\u0005\u0005\u0000\u0000\u00c4\u00c5\u0003T*\u0000\u00c5"+
		"\u00c6\u0005\u0006\u0000\u0000\u00c6\u00c7\u0003\u0006\u0003\u0000\u00c7"+
		"\u00f8\u0001\u0000\u0000\u0000\u00c8\u00c9\u0005E\u0000\u0000\u00c9\u00cb"+
		"\u0005\u0005\u0000\u0000\u00ca\u00cc\u0003T*\u0000\u00cb\u00ca\u0001\u0000"+
		"\u0000\u0000\u00cb\u00cc\u0001\u0000\u0000\u0000\u00cc\u00cd\u0001\u0000"+
		"\u0000\u0000\u00cd\u00cf\u0005\t\u0000\u0000\u00ce\u00d0\u0003T*\u0000"+
		"\u00cf\u00ce\u0001\u0000\u0000\u0000\u00cf\u00d0\u0001\u0000\u0000\u0000"+
		"\u00d0\u00d1\u0001\u0000\u0000\u0000\u00d1\u00d3\u0005\t\u0000\u0000\u00d2"+
		"\u00d4\u0003T*\u0000\u00d3\u00d2\u0001\u0000\u0000\u0000\u00d3\u00d4\u0001"+
		"\u0000\u0000\u0000\u00d4\u00d5\u0001\u0000\u0000\u0000\u00d5\u00d6\u0005"+
		"\u0006\u0000\u0000\u00d6\u00f8\u0003\u0006\u0003\u0000\u00d7\u00d8\u0005"+
		"E\u0000\u0000\u00d8\u00d9\u0005\u0005\u0000\u0000\u00d9\u00da\u0005?\u0000"+
		"\u0000\u00da\u00db\u0003\u000e\u0007\u0000\u00db\u00dd\u0005\t\u0000\u0000"+
		"\u00dc\u00de\u0003T*\u0000\u00dd\u00dc\u0001\u0000\u0000\u0000\u00dd\u00de"+
		"\u0001\u0000\u0000\u0000\u00de\u00df\u0001\u0000\u0000\u0000\u00df\u00e1"+
		"\u0005\t\u0000\u0000\u00e0\u00e2\u0003T*\u0000\u00e1\u00e0\u0001\u0000"+
		"\u0000\u0000\u00e1\u00e2\u0001\u0000\u0000\u0000\u00e2\u00e3\u0001\u0000"+
		"\u0000\u0000\u00e3\u00e4\u0005\u0006\u0000\u0000\u00e4\u00e5\u0003\u0006"+
		"\u0003\u0000\u00e5\u00f8\u0001\u0000\u0000\u0000\u00e6\u00e7\u0005E\u0000"+
		"\u0000\u00e7\u00e8\u0005\u0005\u0000\u0000\u00e8\u00e9\u0003V+\u0000\u00e9"+
		"\u00ea\u0005P\u0000\u0000\u00ea\u00eb\u0003T*\u0000\u00eb\u00ec\u0005"+
		"\u0006\u0000\u0000\u00ec\u00ed\u0003\u0006\u0003\u0000\u00ed\u00f8\u0001"+
		"\u0000\u0000\u0000\u00ee\u00ef\u0005E\u0000\u0000\u00ef\u00f0\u0005\u0005"+
		"\u0000\u0000\u00f0\u00f1\u0005?\u0000\u0000\u00f1\u00f2\u0003\u0010\b"+
		"\u0000\u00f2\u00f3\u0005P\u0000\u0000\u00f3\u00f4\u0003T*\u0000\u00f4"+
		"\u00f5\u0005\u0006\u0000\u0000\u00f5\u00f6\u0003\u0006\u0003\u0000\u00f6"+
		"\u00f8\u0001\u0000\u0000\u0000\u00f7\u00ba\u0001\u0000\u0000\u0000\u00f7"+
		"\u00c2\u0001\u0000\u0000\u0000\u00f7\u00c8\u0001\u0000\u0000\u0000\u00f7"+
		"\u00d7\u0001\u0000\u0000\u0000\u00f7\u00e6\u0001\u0000\u0000\u0000\u00f7"+
		"\u00ee\u0001\u0000\u0000\u0000\u00f8\u001b\u0001\u0000\u0000\u0000\u00f9"+
		"\u00fc\u0005D\u0000\u0000\u00fa\u00fb\u0004\u000e\u0001\u0000\u00fb\u00fd"+
		"\u0005b\u0000\u0000\u00fc\u00fa\u0001\u0000\u0000\u0000\u00fc\u00fd\u0001"+
		"\u0000\u0000\u0000\u00fd\u00fe\u0001\u0000\u0000\u0000\u00fe\u00ff\u0003"+
		"j5\u0000\u00ff\u001d\u0001\u0000\u0000\u0000\u0100\u0103\u00058\u0000"+
		"\u0000\u0101\u0102\u0004\u000f\u0002\u0000\u0102\u0104\u0005b\u0000\u0000"+
		"\u0103\u0101\u0001\u0000\u0000\u0000\u0103\u0104\u0001\u0000\u0000\u0000"+
		"\u0104\u0105\u0001\u0000\u0000\u0000\u0105\u0106\u0003j5\u0000\u0106\u001f"+
		"\u0001\u0000\u0000\u0000\u0107\u010a\u0005B\u0000\u0000\u0108\u0109\u0004"+
		"\u0010\u0003\u0000\u0109\u010b\u0003T*\u0000\u010a\u0108\u0001\u0000\u0000"+
		"\u0000\u010a\u010b\u0001\u0000\u0000\u0000\u010b\u010c\u0001\u0000\u0000"+
		"\u0000\u010c\u010d\u0003j5\u0000\u010d!\u0001\u0000\u0000\u0000\u010e"+
		"\u010f\u0005K\u0000\u0000\u010f\u0110\u0005\u0005\u0000\u0000\u0110\u0111"+
		"\u0003T*\u0000\u0111\u0112\u0005\u0006\u0000\u0000\u0112\u0113\u0003\u0006"+
		"\u0003\u0000\u0113#\u0001\u0000\u0000\u0000\u0114\u0115\u0005F\u0000\u0000"+
		"\u0115\u0116\u0005\u0005\u0000\u0000\u0116\u0117\u0003T*\u0000\u0117\u0118"+
		"\u0005\u0006\u0000\u0000\u0118\u0119\u0003&\u0013\u0000\u0119%\u0001\u0000"+
		"\u0000\u0000\u011a\u011c\u0005\u0007\u0000\u0000\u011b\u011d\u0003(\u0014"+
		"\u0000\u011c\u011b\u0001\u0000\u0000\u0000\u011c\u011d\u0001\u0000\u0000"+
		"\u0000\u011d\u0122\u0001\u0000\u0000\u0000\u011e\u0120\u0003,\u0016\u0000"+
		"\u011f\u0121\u0003(\u0014\u0000\u0120\u011f\u0001\u0000\u0000\u0000\u0120"+
		"\u0121\u0001\u0000\u0000\u0000\u0121\u0123\u0001\u0000\u0000\u0000\u0122"+
		"\u011e\u0001\u0000\u0000\u0000\u0122\u0123\u0001\u0000\u0000\u0000\u0123"+
		"\u0124\u0001\u0000\u0000\u0000\u0124\u0125\u0005\b\u0000\u0000\u0125\'"+
		"\u0001\u0000\u0000\u0000\u0126\u0128\u0003*\u0015\u0000\u0127\u0126\u0001"+
		"\u0000\u0000\u0000\u0128\u0129\u0001\u0000\u0000\u0000\u0129\u0127\u0001"+
		"\u0000\u0000\u0000\u0129\u012a\u0001\u0000\u0000\u0000\u012a)\u0001\u0000"+
		"\u0000\u0000\u012b\u012c\u0005<\u0000\u0000\u012c\u012d\u0003T*\u0000"+
		"\u012d\u012f\u0005\r\u0000\u0000\u012e\u0130\u0003\n\u0005\u0000\u012f"+
		"\u012e\u0001\u0000\u0000\u0000\u012f\u0130\u0001\u0000\u0000\u0000\u0130"+
		"+\u0001\u0000\u0000\u0000\u0131\u0132\u0005L\u0000\u0000\u0132\u0134\u0005"+
		"\r\u0000\u0000\u0133\u0135\u0003\n\u0005\u0000\u0134\u0133\u0001\u0000"+
		"\u0000\u0000\u0134\u0135\u0001\u0000\u0000\u0000\u0135-\u0001\u0000\u0000"+
		"\u0000\u0136\u0137\u0005b\u0000\u0000\u0137\u0138\u0005\r\u0000\u0000"+
		"\u0138\u0139\u0003\u0006\u0003\u0000\u0139/\u0001\u0000\u0000\u0000\u013a"+
		"\u013b\u0005N\u0000\u0000\u013b\u013c\u0004\u0018\u0004\u0000\u013c\u013d"+
		"\u0003T*\u0000\u013d\u013e\u0003j5\u0000\u013e1\u0001\u0000\u0000\u0000"+
		"\u013f\u0140\u0005Q\u0000\u0000\u0140\u0141\u0003\b\u0004\u0000\u0141"+
		"\u0142\u00034\u001a\u0000\u0142\u014d\u0001\u0000\u0000\u0000\u0143\u0144"+
		"\u0005Q\u0000\u0000\u0144\u0145\u0003\b\u0004\u0000\u0145\u0146\u0003"+
		"6\u001b\u0000\u0146\u014d\u0001\u0000\u0000\u0000\u0147\u0148\u0005Q\u0000"+
		"\u0000\u0148\u0149\u0003\b\u0004\u0000\u0149\u014a\u00034\u001a\u0000"+
		"\u014a\u014b\u00036\u001b\u0000\u014b\u014d\u0001\u0000\u0000\u0000\u014c"+
		"\u013f\u0001\u0000\u0000\u0000\u014c\u0143\u0001\u0000\u0000\u0000\u014c"+
		"\u0147\u0001\u0000\u0000\u0000\u014d3\u0001\u0000\u0000\u0000\u014e\u014f"+
		"\u0005@\u0000\u0000\u014f\u0150\u0005\u0005\u0000\u0000\u0150\u0151\u0005"+
		"b\u0000\u0000\u0151\u0152\u0005\u0006\u0000\u0000\u0152\u0153\u0003\b"+
		"\u0004\u0000\u01535\u0001\u0000\u0000\u0000\u0154\u0155\u0005A\u0000\u0000"+
		"\u0155\u0156\u0003\b\u0004\u0000\u01567\u0001\u0000\u0000\u0000\u0157"+
		"\u0158\u0005H\u0000\u0000\u0158\u0159\u0003j5\u0000\u01599\u0001\u0000"+
		"\u0000\u0000\u015a\u015b\u0005I\u0000\u0000\u015b\u015c\u0005b\u0000\u0000"+
		"\u015c\u015e\u0005\u0005\u0000\u0000\u015d\u015f\u0003<\u001e\u0000\u015e"+
		"\u015d\u0001\u0000\u0000\u0000\u015e\u015f\u0001\u0000\u0000\u0000\u015f"+
		"\u0160\u0001\u0000\u0000\u0000\u0160\u0161\u0005\u0006\u0000\u0000\u0161"+
		"\u0162\u0005\u0007\u0000\u0000\u0162\u0163\u0003>\u001f\u0000\u0163\u0164"+
		"\u0005\b\u0000\u0000\u0164;\u0001\u0000\u0000\u0000\u0165\u016a\u0005"+
		"b\u0000\u0000\u0166\u0167\u0005\n\u0000\u0000\u0167\u0169\u0005b\u0000"+
		"\u0000\u0168\u0166\u0001\u0000\u0000\u0000\u0169\u016c\u0001\u0000\u0000"+
		"\u0000\u016a\u0168\u0001\u0000\u0000\u0000\u016a\u016b\u0001\u0000\u0000"+
		"\u0000\u016b=\u0001\u0000\u0000\u0000\u016c\u016a\u0001\u0000\u0000\u0000"+
		"\u016d\u016f\u0003\u0002\u0001\u0000\u016e\u016d\u0001\u0000\u0000\u0000"+
		"\u016e\u016f\u0001\u0000\u0000\u0000\u016f?\u0001\u0000\u0000\u0000\u0170"+
		"\u0172\u0005\u0003\u0000\u0000\u0171\u0173\u0003B!\u0000\u0172\u0171\u0001"+
		"\u0000\u0000\u0000\u0172\u0173\u0001\u0000\u0000\u0000\u0173\u0175\u0001"+
		"\u0000\u0000\u0000\u0174\u0176\u0005\n\u0000\u0000\u0175\u0174\u0001\u0000"+
		"\u0000\u0000\u0175\u0176\u0001\u0000\u0000\u0000\u0176\u0178\u0001\u0000"+
		"\u0000\u0000\u0177\u0179\u0003D\"\u0000\u0178\u0177\u0001\u0000\u0000"+
		"\u0000\u0178\u0179\u0001\u0000\u0000\u0000\u0179\u017a\u0001\u0000\u0000"+
		"\u0000\u017a\u017b\u0005\u0004\u0000\u0000\u017bA\u0001\u0000\u0000\u0000"+
		"\u017c\u017e\u0003D\"\u0000\u017d\u017c\u0001\u0000\u0000\u0000\u017d"+
		"\u017e\u0001\u0000\u0000\u0000\u017e\u017f\u0001\u0000\u0000\u0000\u017f"+
		"\u0187\u0003V+\u0000\u0180\u0182\u0005\n\u0000\u0000\u0181\u0183\u0003"+
		"D\"\u0000\u0182\u0181\u0001\u0000\u0000\u0000\u0182\u0183\u0001\u0000"+
		"\u0000\u0000\u0183\u0184\u0001\u0000\u0000\u0000\u0184\u0186\u0003V+\u0000"+
		"\u0185\u0180\u0001\u0000\u0000\u0000\u0186\u0189\u0001\u0000\u0000\u0000"+
		"\u0187\u0185\u0001\u0000\u0000\u0000\u0187\u0188\u0001\u0000\u0000\u0000"+
		"\u0188C\u0001\u0000\u0000\u0000\u0189\u0187\u0001\u0000\u0000\u0000\u018a"+
		"\u018c\u0005\n\u0000\u0000\u018b\u018a\u0001\u0000\u0000\u0000\u018c\u018d"+
		"\u0001\u0000\u0000\u0000\u018d\u018b\u0001\u0000\u0000\u0000\u018d\u018e"+
		"\u0001\u0000\u0000\u0000\u018eE\u0001\u0000\u0000\u0000\u018f\u0190\u0005"+
		"\u0007\u0000\u0000\u0190\u0199\u0005\b\u0000\u0000\u0191\u0192\u0005\u0007"+
		"\u0000\u0000\u0192\u0194\u0003H$\u0000\u0193\u0195\u0005\n\u0000\u0000"+
		"\u0194\u0193\u0001\u0000\u0000\u0000\u0194\u0195\u0001\u0000\u0000\u0000"+
		"\u0195\u0196\u0001\u0000\u0000\u0000\u0196\u0197\u0005\b\u0000\u0000\u0197"+
		"\u0199\u0001\u0000\u0000\u0000\u0198\u018f\u0001\u0000\u0000\u0000\u0198"+
		"\u0191\u0001\u0000\u0000\u0000\u0199G\u0001\u0000\u0000\u0000\u019a\u019f"+
		"\u0003J%\u0000\u019b\u019c\u0005\n\u0000\u0000\u019c\u019e\u0003J%\u0000"+
		"\u019d\u019b\u0001\u0000\u0000\u0000\u019e\u01a1\u0001\u0000\u0000\u0000"+
		"\u019f\u019d\u0001\u0000\u0000\u0000\u019f\u01a0\u0001\u0000\u0000\u0000"+
		"\u01a0I\u0001\u0000\u0000\u0000\u01a1\u019f\u0001\u0000\u0000\u0000\u01a2"+
		"\u01a3\u0003L&\u0000\u01a3\u01a4\u0005\r\u0000\u0000\u01a4\u01a5\u0003"+
		"V+\u0000\u01a5\u01b6\u0001\u0000\u0000\u0000\u01a6\u01a7\u0003f3\u0000"+
		"\u01a7\u01a8\u0005\u0005\u0000\u0000\u01a8\u01a9\u0005\u0006\u0000\u0000"+
		"\u01a9\u01aa\u0005\u0007\u0000\u0000\u01aa\u01ab\u0003>\u001f\u0000\u01ab"+
		"\u01ac\u0005\b\u0000\u0000\u01ac\u01b6\u0001\u0000\u0000\u0000\u01ad\u01ae"+
		"\u0003h4\u0000\u01ae\u01af\u0005\u0005\u0000\u0000\u01af\u01b0\u0003N"+
		"\'\u0000\u01b0\u01b1\u0005\u0006\u0000\u0000\u01b1\u01b2\u0005\u0007\u0000"+
		"\u0000\u01b2\u01b3\u0003>\u001f\u0000\u01b3\u01b4\u0005\b\u0000\u0000"+
		"\u01b4\u01b6\u0001\u0000\u0000\u0000\u01b5\u01a2\u0001\u0000\u0000\u0000"+
		"\u01b5\u01a6\u0001\u0000\u0000\u0000\u01b5\u01ad\u0001\u0000\u0000\u0000"+
		"\u01b6K\u0001\u0000\u0000\u0000\u01b7\u01bb\u0003^/\u0000\u01b8\u01bb"+
		"\u0005c\u0000\u0000\u01b9\u01bb\u0003\\.\u0000\u01ba\u01b7\u0001\u0000"+
		"\u0000\u0000\u01ba\u01b8\u0001\u0000\u0000\u0000\u01ba\u01b9\u0001\u0000"+
		"\u0000\u0000\u01bbM\u0001\u0000\u0000\u0000\u01bc\u01bd\u0005b\u0000\u0000"+
		"\u01bdO\u0001\u0000\u0000\u0000\u01be\u01c0\u0005\u0005\u0000\u0000\u01bf"+
		"\u01c1\u0003R)\u0000\u01c0\u01bf\u0001\u0000\u0000\u0000\u01c0\u01c1\u0001"+
		"\u0000\u0000\u0000\u01c1\u01c2\u0001\u0000\u0000\u0000\u01c2\u01c3\u0005"+
		"\u0006\u0000\u0000\u01c3Q\u0001\u0000\u0000\u0000\u01c4\u01c9\u0003V+"+
		"\u0000\u01c5\u01c6\u0005\n\u0000\u0000\u01c6\u01c8\u0003V+\u0000\u01c7"+
		"\u01c5\u0001\u0000\u0000\u0000\u01c8\u01cb\u0001\u0000\u0000\u0000\u01c9"+
		"\u01c7\u0001\u0000\u0000\u0000\u01c9\u01ca\u0001\u0000\u0000\u0000\u01ca"+
		"S\u0001\u0000\u0000\u0000\u01cb\u01c9\u0001\u0000\u0000\u0000\u01cc\u01d1"+
		"\u0003V+\u0000\u01cd\u01ce\u0005\n\u0000\u0000\u01ce\u01d0\u0003V+\u0000"+
		"\u01cf\u01cd\u0001\u0000\u0000\u0000\u01d0\u01d3\u0001\u0000\u0000\u0000"+
		"\u01d1\u01cf\u0001\u0000\u0000\u0000\u01d1\u01d2\u0001\u0000\u0000\u0000"+
		"\u01d2U\u0001\u0000\u0000\u0000\u01d3\u01d1\u0001\u0000\u0000\u0000\u01d4"+
		"\u01d5\u0006+\uffff\uffff\u0000\u01d5\u01d7\u0005I\u0000\u0000\u01d6\u01d8"+
		"\u0005b\u0000\u0000\u01d7\u01d6\u0001\u0000\u0000\u0000\u01d7\u01d8\u0001"+
		"\u0000\u0000\u0000\u01d8\u01d9\u0001\u0000\u0000\u0000\u01d9\u01db\u0005"+
		"\u0005\u0000\u0000\u01da\u01dc\u0003<\u001e\u0000\u01db\u01da\u0001\u0000"+
		"\u0000\u0000\u01db\u01dc\u0001\u0000\u0000\u0000\u01dc\u01dd\u0001\u0000"+
		"\u0000\u0000\u01dd\u01de\u0005\u0006\u0000\u0000\u01de\u01df\u0005\u0007"+
		"\u0000\u0000\u01df\u01e0\u0003>\u001f\u0000\u01e0\u01e1\u0005\b\u0000"+
		"\u0000\u01e1\u0203\u0001\u0000\u0000\u0000\u01e2\u01e3\u0005>\u0000\u0000"+
		"\u01e3\u01e5\u0003V+\u0000\u01e4\u01e6\u0003P(\u0000\u01e5\u01e4\u0001"+
		"\u0000\u0000\u0000\u01e5\u01e6\u0001\u0000\u0000\u0000\u01e6\u0203\u0001"+
		"\u0000\u0000\u0000\u01e7\u01e8\u0005O\u0000\u0000\u01e8\u0203\u0003V+"+
		"\u001e\u01e9\u01ea\u0005C\u0000\u0000\u01ea\u0203\u0003V+\u001d\u01eb"+
		"\u01ec\u0005;\u0000\u0000\u01ec\u0203\u0003V+\u001c\u01ed\u01ee\u0005"+
		"\u000f\u0000\u0000\u01ee\u0203\u0003V+\u001b\u01ef\u01f0\u0005\u0010\u0000"+
		"\u0000\u01f0\u0203\u0003V+\u001a\u01f1\u01f2\u0005\u0011\u0000\u0000\u01f2"+
		"\u0203\u0003V+\u0019\u01f3\u01f4\u0005\u0012\u0000\u0000\u01f4\u0203\u0003"+
		"V+\u0018\u01f5\u01f6\u0005\u0013\u0000\u0000\u01f6\u0203\u0003V+\u0017"+
		"\u01f7\u01f8\u0005\u0014\u0000\u0000\u01f8\u0203\u0003V+\u0016\u01f9\u0203"+
		"\u0005J\u0000\u0000\u01fa\u0203\u0005b\u0000\u0000\u01fb\u0203\u0003Z"+
		"-\u0000\u01fc\u0203\u0003@ \u0000\u01fd\u0203\u0003F#\u0000\u01fe\u01ff"+
		"\u0005\u0005\u0000\u0000\u01ff\u0200\u0003T*\u0000\u0200\u0201\u0005\u0006"+
		"\u0000\u0000\u0201\u0203\u0001\u0000\u0000\u0000\u0202\u01d4\u0001\u0000"+
		"\u0000\u0000\u0202\u01e2\u0001\u0000\u0000\u0000\u0202\u01e7\u0001\u0000"+
		"\u0000\u0000\u0202\u01e9\u0001\u0000\u0000\u0000\u0202\u01eb\u0001\u0000"+
		"\u0000\u0000\u0202\u01ed\u0001\u0000\u0000\u0000\u0202\u01ef\u0001\u0000"+
		"\u0000\u0000\u0202\u01f1\u0001\u0000\u0000\u0000\u0202\u01f3\u0001\u0000"+
		"\u0000\u0000\u0202\u01f5\u0001\u0000\u0000\u0000\u0202\u01f7\u0001\u0000"+
		"\u0000\u0000\u0202\u01f9\u0001\u0000\u0000\u0000\u0202\u01fa\u0001\u0000"+
		"\u0000\u0000\u0202\u01fb\u0001\u0000\u0000\u0000\u0202\u01fc\u0001\u0000"+
		"\u0000\u0000\u0202\u01fd\u0001\u0000\u0000\u0000\u0202\u01fe\u0001\u0000"+
		"\u0000\u0000\u0203\u0247\u0001\u0000\u0000\u0000\u0204\u0205\n\u0015\u0000"+
		"\u0000\u0205\u0206\u0007\u0000\u0000\u0000\u0206\u0246\u0003V+\u0016\u0207"+
		"\u0208\n\u0014\u0000\u0000\u0208\u0209\u0007\u0001\u0000\u0000\u0209\u0246"+
		"\u0003V+\u0015\u020a\u020b\n\u0013\u0000\u0000\u020b\u020c\u0007\u0002"+
		"\u0000\u0000\u020c\u0246\u0003V+\u0014\u020d\u020e\n\u0012\u0000\u0000"+
		"\u020e\u020f\u0007\u0003\u0000\u0000\u020f\u0246\u0003V+\u0013\u0210\u0211"+
		"\n\u0011\u0000\u0000\u0211\u0212\u0005:\u0000\u0000\u0212\u0246\u0003"+
		"V+\u0012\u0213\u0214\n\u0010\u0000\u0000\u0214\u0215\u0005P\u0000\u0000"+
		"\u0215\u0246\u0003V+\u0011\u0216\u0217\n\u000f\u0000\u0000\u0217\u0218"+
		"\u0007\u0004\u0000\u0000\u0218\u0246\u0003V+\u0010\u0219\u021a\n\u000e"+
		"\u0000\u0000\u021a\u021b\u0005#\u0000\u0000\u021b\u0246\u0003V+\u000f"+
		"\u021c\u021d\n\r\u0000\u0000\u021d\u021e\u0005$\u0000\u0000\u021e\u0246"+
		"\u0003V+\u000e\u021f\u0220\n\f\u0000\u0000\u0220\u0221\u0005%\u0000\u0000"+
		"\u0221\u0246\u0003V+\r\u0222\u0223\n\u000b\u0000\u0000\u0223\u0224\u0005"+
		"&\u0000\u0000\u0224\u0246\u0003V+\f\u0225\u0226\n\n\u0000\u0000\u0226"+
		"\u0227\u0005\'\u0000\u0000\u0227\u0246\u0003V+\u000b\u0228\u0229\n\t\u0000"+
		"\u0000\u0229\u022a\u0005\f\u0000\u0000\u022a\u022b\u0003V+\u0000\u022b"+
		"\u022c\u0005\r\u0000\u0000\u022c\u022d\u0003V+\t\u022d\u0246\u0001\u0000"+
		"\u0000\u0000\u022e\u022f\n\b\u0000\u0000\u022f\u0230\u0005\u000b\u0000"+
		"\u0000\u0230\u0246\u0003V+\b\u0231\u0232\n\u0007\u0000\u0000\u0232\u0233"+
		"\u0003X,\u0000\u0233\u0234\u0003V+\u0007\u0234\u0246\u0001\u0000\u0000"+
		"\u0000\u0235\u0236\n$\u0000\u0000\u0236\u0237\u0005\u0003\u0000\u0000"+
		"\u0237\u0238\u0003T*\u0000\u0238\u0239\u0005\u0004\u0000\u0000\u0239\u0246"+
		"\u0001\u0000\u0000\u0000\u023a\u023b\n#\u0000\u0000\u023b\u023c\u0005"+
		"\u000e\u0000\u0000\u023c\u0246\u0003^/\u0000\u023d\u023e\n\"\u0000\u0000"+
		"\u023e\u0246\u0003P(\u0000\u023f\u0240\n \u0000\u0000\u0240\u0241\u0004"+
		"+\u0018\u0000\u0241\u0246\u0005\u000f\u0000\u0000\u0242\u0243\n\u001f"+
		"\u0000\u0000\u0243\u0244\u0004+\u001a\u0000\u0244\u0246\u0005\u0010\u0000"+
		"\u0000\u0245\u0204\u0001\u0000\u0000\u0000\u0245\u0207\u0001\u0000\u0000"+
		"\u0000\u0245\u020a\u0001\u0000\u0000\u0000\u0245\u020d\u0001\u0000\u0000"+
		"\u0000\u0245\u0210\u0001\u0000\u0000\u0000\u0245\u0213\u0001\u0000\u0000"+
		"\u0000\u0245\u0216\u0001\u0000\u0000\u0000\u0245\u0219\u0001\u0000\u0000"+
		"\u0000\u0245\u021c\u0001\u0000\u0000\u0000\u0245\u021f\u0001\u0000\u0000"+
		"\u0000\u0245\u0222\u0001\u0000\u0000\u0000\u0245\u0225\u0001\u0000\u0000"+
		"\u0000\u0245\u0228\u0001\u0000\u0000\u0000\u0245\u022e\u0001\u0000\u0000"+
		"\u0000\u0245\u0231\u0001\u0000\u0000\u0000\u0245\u0235\u0001\u0000\u0000"+
		"\u0000\u0245\u023a\u0001\u0000\u0000\u0000\u0245\u023d\u0001\u0000\u0000"+
		"\u0000\u0245\u023f\u0001\u0000\u0000\u0000\u0245\u0242\u0001\u0000\u0000"+
		"\u0000\u0246\u0249\u0001\u0000\u0000\u0000\u0247\u0245\u0001\u0000\u0000"+
		"\u0000\u0247\u0248\u0001\u0000\u0000\u0000\u0248W\u0001\u0000\u0000\u0000"+
		"\u0249\u0247\u0001\u0000\u0000\u0000\u024a\u024b\u0007\u0005\u0000\u0000"+
		"\u024bY\u0001\u0000\u0000\u0000\u024c\u0252\u00053\u0000\u0000\u024d\u0252"+
		"\u00054\u0000\u0000\u024e\u0252\u0005c\u0000\u0000\u024f\u0252\u0005\u0001"+
		"\u0000\u0000\u0250\u0252\u0003\\.\u0000\u0251\u024c\u0001\u0000\u0000"+
		"\u0000\u0251\u024d\u0001\u0000\u0000\u0000\u0251\u024e\u0001\u0000\u0000"+
		"\u0000\u0251\u024f\u0001\u0000\u0000\u0000\u0251\u0250\u0001\u0000\u0000"+
		"\u0000\u0252[\u0001\u0000\u0000\u0000\u0253\u0254\u0007\u0006\u0000\u0000"+
		"\u0254]\u0001\u0000\u0000\u0000\u0255\u0258\u0005b\u0000\u0000\u0256\u0258"+
		"\u0003`0\u0000\u0257\u0255\u0001\u0000\u0000\u0000\u0257\u0256\u0001\u0000"+
		"\u0000\u0000\u0258_\u0001\u0000\u0000\u0000\u0259\u025e\u0003b1\u0000"+
		"\u025a\u025e\u0003d2\u0000\u025b\u025e\u00053\u0000\u0000\u025c\u025e"+
		"\u00054\u0000\u0000\u025d\u0259\u0001\u0000\u0000\u0000\u025d\u025a\u0001"+
		"\u0000\u0000\u0000\u025d\u025b\u0001\u0000\u0000\u0000\u025d\u025c\u0001"+
		"\u0000\u0000\u0000\u025ea\u0001\u0000\u0000\u0000\u025f\u0260\u0007\u0007"+
		"\u0000\u0000\u0260c\u0001\u0000\u0000\u0000\u0261\u0262\u0007\b\u0000"+
		"\u0000\u0262e\u0001\u0000\u0000\u0000\u0263\u0264\u00043\u001b\u0000\u0264"+
		"\u0265\u0005b\u0000\u0000\u0265\u0266\u0003L&\u0000\u0266g\u0001\u0000"+
		"\u0000\u0000\u0267\u0268\u00044\u001c\u0000\u0268\u0269\u0005b\u0000\u0000"+
		"\u0269\u026a\u0003L&\u0000\u026ai\u0001\u0000\u0000\u0000\u026b\u0270"+
		"\u0005\t\u0000\u0000\u026c\u0270\u0005\u0000\u0000\u0001\u026d\u0270\u0004"+
		"5\u001d\u0000\u026e\u0270\u00045\u001e\u0000\u026f\u026b\u0001\u0000\u0000"+
		"\u0000\u026f\u026c\u0001\u0000\u0000\u0000\u026f\u026d\u0001\u0000\u0000"+
		"\u0000\u026f\u026e\u0001\u0000\u0000\u0000\u0270k\u0001\u0000\u0000\u0000"+
		"\u0271\u0272\u0005\u0000\u0000\u0001\u0272m\u0001\u0000\u0000\u00005o"+
		"vz\u008b\u008f\u0096\u00a1\u00a6\u00b8\u00cb\u00cf\u00d3\u00dd\u00e1\u00f7"+
		"\u00fc\u0103\u010a\u011c\u0120\u0122\u0129\u012f\u0134\u014c\u015e\u016a"+
		"\u016e\u0172\u0175\u0178\u017d\u0182\u0187\u018d\u0194\u0198\u019f\u01b5"+
		"\u01ba\u01c0\u01c9\u01d1\u01d7\u01db\u01e5\u0202\u0245\u0247\u0251\u0257"+
		"\u025d\u026f";
	public static final ATN _ATN =
		new ATNDeserializer().deserialize(_serializedATN.toCharArray());
	static {
		_decisionToDFA = new DFA[_ATN.getNumberOfDecisions()];
		for (int i = 0; i < _ATN.getNumberOfDecisions(); i++) {
			_decisionToDFA[i] = new DFA(_ATN.getDecisionState(i), i);
		}
	}
}