/*
 * JavaScript (ECMAScript 5) as the mongo shell reads it.
 * Generated once with ANTLR 4.13.2 into t3.utils.cursor.walk (-listener -visitor); the contexts are
 * top-level classes there, and rule 17 (withStatement) is ArgumentContext2.
 * The token and rule order is fixed: ArgumentContext2 and TreeFormatter refer to them by number.
 */
grammar Script;

@parser::members {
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
}

@lexer::members {
    private Token lastToken;

    private boolean strictMode = false;

    public boolean getStrictMode() {
        return strictMode;
    }

    public void setStrictMode(boolean strictMode) {
        this.strictMode = strictMode;
    }

    @Override
    public Token nextToken() {
        Token next = super.nextToken();
        if (next.getChannel() == Token.DEFAULT_CHANNEL)
            lastToken = next;
        return next;
    }

    /** A slash starts a regular expression unless it can only be a division. */
    private boolean isRegexPossible() {
        if (lastToken == null)
            return true;
        switch (lastToken.getType()) {
            case Identifier:
            case NullLiteral:
            case BooleanLiteral:
            case This:
            case CloseBracket:
            case CloseParen:
            case OctalIntegerLiteral:
            case DecimalLiteral:
            case HexIntegerLiteral:
            case StringLiteral:
            case PlusPlus:
            case MinusMinus:
                return false;
            default:
                return true;
        }
    }
}

program
    : sourceElements? EOF
    ;

sourceElements
    : sourceElement+
    ;

sourceElement
    : statement
    | functionDeclaration
    ;

statement
    : block
    | variableStatement
    | emptyStatement
    | expressionStatement
    | ifStatement
    | iterationStatement
    | continueStatement
    | breakStatement
    | returnStatement
    | withStatement
    | labelledStatement
    | switchStatement
    | throwStatement
    | tryStatement
    | debuggerStatement
    ;

block
    : OpenBrace statementList? CloseBrace
    ;

statementList
    : statement+
    ;

variableStatement
    : Var variableDeclarationList eos
    ;

variableDeclarationList
    : variableDeclaration (Comma variableDeclaration)*
    ;

variableDeclaration
    : Identifier initialiser?
    ;

initialiser
    : Assign singleExpression
    ;

emptyStatement
    : SemiColon
    ;

expressionStatement
    : {_input.LA(1) != OpenBrace && _input.LA(1) != Function}? expressionSequence eos
    ;

ifStatement
    : If OpenParen expressionSequence CloseParen statement (Else statement)?
    ;

iterationStatement
    : Do statement While OpenParen expressionSequence CloseParen eos                                                  # DoStatement
    | While OpenParen expressionSequence CloseParen statement                                                         # WhileStatement
    | For OpenParen expressionSequence? SemiColon expressionSequence? SemiColon expressionSequence? CloseParen statement # ForStatement
    | For OpenParen Var variableDeclarationList SemiColon expressionSequence? SemiColon expressionSequence? CloseParen statement # ForVarStatement
    | For OpenParen singleExpression In expressionSequence CloseParen statement                                       # ForInStatement
    | For OpenParen Var variableDeclaration In expressionSequence CloseParen statement                                # ForVarInStatement
    ;

continueStatement
    : Continue ({!here(LineTerminator)}? Identifier)? eos
    ;

breakStatement
    : Break ({!here(LineTerminator)}? Identifier)? eos
    ;

returnStatement
    : Return ({!here(LineTerminator)}? expressionSequence)? eos
    ;

withStatement
    : With OpenParen expressionSequence CloseParen statement
    ;

switchStatement
    : Switch OpenParen expressionSequence CloseParen caseBlock
    ;

caseBlock
    : OpenBrace caseClauses? (defaultClause caseClauses?)? CloseBrace
    ;

caseClauses
    : caseClause+
    ;

caseClause
    : Case expressionSequence Colon statementList?
    ;

defaultClause
    : Default Colon statementList?
    ;

labelledStatement
    : Identifier Colon statement
    ;

throwStatement
    : Throw {!here(LineTerminator)}? expressionSequence eos
    ;

tryStatement
    : Try block catchProduction
    | Try block finallyProduction
    | Try block catchProduction finallyProduction
    ;

catchProduction
    : Catch OpenParen Identifier CloseParen block
    ;

finallyProduction
    : Finally block
    ;

debuggerStatement
    : Debugger eos
    ;

functionDeclaration
    : Function Identifier OpenParen formalParameterList? CloseParen OpenBrace functionBody CloseBrace
    ;

formalParameterList
    : Identifier (Comma Identifier)*
    ;

functionBody
    : sourceElements?
    ;

arrayLiteral
    : OpenBracket elementList? Comma? elision? CloseBracket
    ;

elementList
    : elision? singleExpression (Comma elision? singleExpression)*
    ;

elision
    : Comma+
    ;

objectLiteral
    : OpenBrace CloseBrace
    | OpenBrace propertyNameAndValueList Comma? CloseBrace
    ;

propertyNameAndValueList
    : propertyAssignment (Comma propertyAssignment)*
    ;

propertyAssignment
    : propertyName Colon singleExpression                                        # PropertyExpressionAssignment
    | getter OpenParen CloseParen OpenBrace functionBody CloseBrace                # PropertyGetter
    | setter OpenParen propertySetParameterList CloseParen OpenBrace functionBody CloseBrace # PropertySetter
    ;

propertyName
    : identifierName
    | StringLiteral
    | numericLiteral
    ;

propertySetParameterList
    : Identifier
    ;

arguments
    : OpenParen argumentList? CloseParen
    ;

argumentList
    : singleExpression (Comma singleExpression)*
    ;

expressionSequence
    : singleExpression (Comma singleExpression)*
    ;

singleExpression
    : Function Identifier? OpenParen formalParameterList? CloseParen OpenBrace functionBody CloseBrace # FunctionExpression
    | singleExpression OpenBracket expressionSequence CloseBracket           # MemberIndexExpression
    | singleExpression Dot identifierName                                    # MemberDotExpression
    | singleExpression arguments                                             # ArgumentsExpression
    | New singleExpression arguments?                                        # NewExpression
    | singleExpression {!here(LineTerminator)}? PlusPlus                     # PostIncrementExpression
    | singleExpression {!here(LineTerminator)}? MinusMinus                   # PostDecreaseExpression
    | Delete singleExpression                                                # DeleteExpression
    | Void singleExpression                                                  # VoidExpression
    | Typeof singleExpression                                                # TypeofExpression
    | PlusPlus singleExpression                                              # PreIncrementExpression
    | MinusMinus singleExpression                                            # PreDecreaseExpression
    | Plus singleExpression                                                  # UnaryPlusExpression
    | Minus singleExpression                                                 # UnaryMinusExpression
    | BitNot singleExpression                                                # BitNotExpression
    | Not singleExpression                                                   # NotExpression
    | singleExpression (Multiply | Divide | Modulus) singleExpression        # MultiplicativeExpression
    | singleExpression (Plus | Minus) singleExpression                       # AdditiveExpression
    | singleExpression (LeftShiftArithmetic | RightShiftArithmetic | RightShiftLogical) singleExpression # BitShiftExpression
    | singleExpression (LessThan | MoreThan | LessThanEquals | GreaterThanEquals) singleExpression # RelationalExpression
    | singleExpression Instanceof singleExpression                           # InstanceofExpression
    | singleExpression In singleExpression                                   # InExpression
    | singleExpression (Equals | NotEquals | IdentityEquals | IdentityNotEquals) singleExpression # EqualityExpression
    | singleExpression BitAnd singleExpression                               # BitAndExpression
    | singleExpression BitXOr singleExpression                               # BitXOrExpression
    | singleExpression BitOr singleExpression                                # BitOrExpression
    | singleExpression And singleExpression                                  # LogicalAndExpression
    | singleExpression Or singleExpression                                   # LogicalOrExpression
    | <assoc=right> singleExpression QuestionMark singleExpression Colon singleExpression # TernaryExpression
    | <assoc=right> singleExpression Assign singleExpression                 # AssignmentExpression
    | <assoc=right> singleExpression assignmentOperator singleExpression     # AssignmentOperatorExpression
    | This                                                                   # ThisExpression
    | Identifier                                                             # IdentifierExpression
    | literal                                                                # LiteralExpression
    | arrayLiteral                                                           # ArrayLiteralExpression
    | objectLiteral                                                          # ObjectLiteralExpression
    | OpenParen expressionSequence CloseParen                                # ParenthesizedExpression
    ;

assignmentOperator
    : MultiplyAssign
    | DivideAssign
    | ModulusAssign
    | PlusAssign
    | MinusAssign
    | LeftShiftArithmeticAssign
    | RightShiftArithmeticAssign
    | RightShiftLogicalAssign
    | BitAndAssign
    | BitXorAssign
    | BitOrAssign
    ;

literal
    : NullLiteral
    | BooleanLiteral
    | StringLiteral
    | RegularExpressionLiteral
    | numericLiteral
    ;

numericLiteral
    : DecimalLiteral
    | HexIntegerLiteral
    | OctalIntegerLiteral
    ;

identifierName
    : Identifier
    | reservedWord
    ;

reservedWord
    : keyword
    | futureReservedWord
    | NullLiteral
    | BooleanLiteral
    ;

keyword
    : Break | Do | Instanceof | Typeof | Case | Else | New | Var | Catch | Finally | Return | Void
    | Continue | For | Switch | While | Debugger | Function | This | With | Default | If | Throw
    | Delete | In | Try
    ;

futureReservedWord
    : Class | Enum | Extends | Super | Const | Export | Import
    | Implements | Let | Private | Public | Interface | Package | Protected | Static | Yield
    ;

getter
    : {_input.LT(1).getText().equals("get")}? Identifier propertyName
    ;

setter
    : {_input.LT(1).getText().equals("set")}? Identifier propertyName
    ;

eos
    : SemiColon
    | EOF
    | {lineTerminatorAhead()}?
    | {_input.LT(1).getType() == CloseBrace}?
    ;

eof
    : EOF
    ;

RegularExpressionLiteral
    : {isRegexPossible()}? '/' RegularExpressionFirstChar RegularExpressionChar* '/' IdentifierPart*
    ;

LineTerminator
    : [\r\n\u2028\u2029] -> channel(HIDDEN)
    ;

OpenBracket                : '[';
CloseBracket               : ']';
OpenParen                  : '(';
CloseParen                 : ')';
OpenBrace                  : '{';
CloseBrace                 : '}';
SemiColon                  : ';';
Comma                      : ',';
Assign                     : '=';
QuestionMark               : '?';
Colon                      : ':';
Dot                        : '.';
PlusPlus                   : '++';
MinusMinus                 : '--';
Plus                       : '+';
Minus                      : '-';
BitNot                     : '~';
Not                        : '!';
Multiply                   : '*';
Divide                     : '/';
Modulus                    : '%';
RightShiftArithmetic       : '>>';
LeftShiftArithmetic        : '<<';
RightShiftLogical          : '>>>';
LessThan                   : '<';
MoreThan                   : '>';
LessThanEquals             : '<=';
GreaterThanEquals          : '>=';
Equals                     : '==';
NotEquals                  : '!=';
IdentityEquals             : '===';
IdentityNotEquals          : '!==';
BitAnd                     : '&';
BitXOr                     : '^';
BitOr                      : '|';
And                        : '&&';
Or                         : '||';
MultiplyAssign             : '*=';
DivideAssign               : '/=';
ModulusAssign              : '%=';
PlusAssign                 : '+=';
MinusAssign                : '-=';
LeftShiftArithmeticAssign  : '<<=';
RightShiftArithmeticAssign : '>>=';
RightShiftLogicalAssign    : '>>>=';
BitAndAssign               : '&=';
BitXorAssign               : '^=';
BitOrAssign                : '|=';

NullLiteral
    : 'null'
    ;

BooleanLiteral
    : 'true'
    | 'false'
    ;

DecimalLiteral
    : DecimalIntegerLiteral '.' DecimalDigit* ExponentPart?
    | '.' DecimalDigit+ ExponentPart?
    | DecimalIntegerLiteral ExponentPart?
    ;

HexIntegerLiteral
    : '0' [xX] HexDigit+
    ;

OctalIntegerLiteral
    : {!strictMode}? '0' OctalDigit+
    ;

Break      : 'break';
Do         : 'do';
Instanceof : 'instanceof';
Typeof     : 'typeof';
Case       : 'case';
Else       : 'else';
New        : 'new';
Var        : 'var';
Catch      : 'catch';
Finally    : 'finally';
Return     : 'return';
Void       : 'void';
Continue   : 'continue';
For        : 'for';
Switch     : 'switch';
While      : 'while';
Debugger   : 'debugger';
Function   : 'function';
This       : 'this';
With       : 'with';
Default    : 'default';
If         : 'if';
Throw      : 'throw';
Delete     : 'delete';
In         : 'in';
Try        : 'try';

Class   : 'class';
Enum    : 'enum';
Extends : 'extends';
Super   : 'super';
Const   : 'const';
Export  : 'export';
Import  : 'import';

Implements : {strictMode}? 'implements';
Let        : {strictMode}? 'let';
Private    : {strictMode}? 'private';
Public     : {strictMode}? 'public';
Interface  : {strictMode}? 'interface';
Package    : {strictMode}? 'package';
Protected  : {strictMode}? 'protected';
Static     : {strictMode}? 'static';
Yield      : {strictMode}? 'yield';

Identifier
    : IdentifierStart IdentifierPart*
    ;

StringLiteral
    : '"' DoubleStringCharacter* '"'
    | '\'' SingleStringCharacter* '\''
    ;

WhiteSpaces
    : [\t\u000B\u000C\u0020\u00A0\uFEFF]+ -> channel(HIDDEN)
    ;

MultiLineComment
    : '/*' .*? '*/' -> channel(HIDDEN)
    ;

SingleLineComment
    : '//' ~[\r\n\u2028\u2029]* -> channel(HIDDEN)
    ;

UnexpectedCharacter
    : .
    ;

fragment DoubleStringCharacter
    : ~["\\\r\n]
    | '\\' EscapeSequence
    | LineContinuation
    ;

fragment SingleStringCharacter
    : ~['\\\r\n]
    | '\\' EscapeSequence
    | LineContinuation
    ;

fragment EscapeSequence
    : CharacterEscapeSequence
    | '0'
    | HexEscapeSequence
    | UnicodeEscapeSequence
    ;

fragment CharacterEscapeSequence
    : SingleEscapeCharacter
    | NonEscapeCharacter
    ;

fragment HexEscapeSequence
    : 'x' HexDigit HexDigit
    ;

fragment UnicodeEscapeSequence
    : 'u' HexDigit HexDigit HexDigit HexDigit
    ;

fragment SingleEscapeCharacter
    : ['"\\bfnrtv]
    ;

fragment NonEscapeCharacter
    : ~['"\\bfnrtv0-9xu\r\n]
    ;

fragment LineContinuation
    : '\\' ('\r\n' | [\r\n\u2028\u2029])
    ;

fragment DecimalDigit
    : [0-9]
    ;

fragment HexDigit
    : [0-9a-fA-F]
    ;

fragment OctalDigit
    : [0-7]
    ;

fragment DecimalIntegerLiteral
    : '0'
    | [1-9] DecimalDigit*
    ;

fragment ExponentPart
    : [eE] [+-]? DecimalDigit+
    ;

fragment IdentifierStart
    : [\p{L}\p{Nl}$_]
    | '\\' UnicodeEscapeSequence
    ;

fragment IdentifierPart
    : IdentifierStart
    | [\p{Mn}\p{Mc}\p{Nd}\p{Pc}\u200C\u200D]
    ;

fragment RegularExpressionFirstChar
    : ~[*\r\n\u2028\u2029\\/[]
    | RegularExpressionBackslashSequence
    | '[' RegularExpressionClassChar* ']'
    ;

fragment RegularExpressionChar
    : ~[\r\n\u2028\u2029\\/[]
    | RegularExpressionBackslashSequence
    | '[' RegularExpressionClassChar* ']'
    ;

fragment RegularExpressionClassChar
    : ~[\r\n\u2028\u2029\]\\]
    | RegularExpressionBackslashSequence
    ;

fragment RegularExpressionBackslashSequence
    : '\\' ~[\r\n\u2028\u2029]
    ;
