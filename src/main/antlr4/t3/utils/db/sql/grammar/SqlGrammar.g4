/*
 * SQL grammar of the SQL Query tab (SQLite dialect). The parser and lexer in
 * src/main/java/t3/utils/db/sql/grammar were generated once from this file with the
 * ANTLR 4.13.2 tool and then pointed at the context classes of t3.utils.grammar:
 * rule order fixes the rule indices and lexer rule order fixes the token types
 * that those classes use, so neither may change. One edit was made by hand in the
 * generated parser: the middle operand of BETWEEN is parsed at the precedence just above
 * BETWEEN (expr(12) instead of expr(0)), so that in "a BETWEEN 1 AND 5 AND b = 2" the
 * second AND ends the BETWEEN; the grammar syntax has no way to say this.
 */
grammar SqlGrammar;

statementList
 : ( sqlStmtList | error )* EOF
 ;

error
 : UNEXPECTED_CHAR+
 ;

sqlStmtList
 : ';'* sqlStmt ( ';'+ sqlStmt )* ';'*
 ;

sqlStmt
 : stmtBody
 ;

stmtBody
 : ( K_EXPLAIN ( K_QUERY K_PLAN )? )?
   ( alterTableStmt
   | analyzeStmt
   | attachStmt
   | beginStmt
   | commitStmt
   | compoundSelectStmt
   | createIndexStmt
   | createTableStmt
   | createTriggerStmt
   | createViewStmt
   | createVirtualTableStmt
   | deleteStmt
   | deleteStmtLimited
   | detachStmt
   | dropIndexStmt
   | dropTableStmt
   | dropTriggerStmt
   | dropViewStmt
   | factoredSelectStmt
   | insertStmt
   | pragmaStmt
   | reindexStmt
   | releaseStmt
   | rollbackStmt
   | savepointStmt
   | simpleSelectStmt
   | selectStmt
   | updateStmt
   | updateStmtLimited
   | vacuumStmt )
 ;

alterTableStmt
 : K_ALTER K_TABLE ( databaseName '.' )? tableName
   ( K_RENAME K_TO newTableName
   | K_ADD K_COLUMN? columnDef )
 ;

analyzeStmt
 : K_ANALYZE ( databaseName | tableOrIndexName | databaseName '.' tableOrIndexName )?
 ;

attachStmt
 : K_ATTACH K_DATABASE? expr K_AS databaseName
 ;

beginStmt
 : K_BEGIN ( K_DEFERRED | K_IMMEDIATE | K_EXCLUSIVE )? ( K_TRANSACTION transactionName? )?
 ;

commitStmt
 : ( K_COMMIT | K_END ) ( K_TRANSACTION transactionName? )?
 ;

limitClause
 : K_LIMIT expr ( ( K_OFFSET | ',' ) expr )?
 ;

compoundSelectStmt
 : withClause? selectCore ( ( K_UNION K_ALL? | K_INTERSECT | K_EXCEPT ) selectCore )+
   orderByClause? limitClause?
 ;

createIndexStmt
 : K_CREATE K_UNIQUE? K_INDEX ( K_IF K_NOT K_EXISTS )? ( databaseName '.' )? indexName
   K_ON tableName '(' indexedColumn ( ',' indexedColumn )* ')' whereClause?
 ;

createTableStmt
 : K_CREATE ( K_TEMP | K_TEMPORARY )? K_TABLE ( K_IF K_NOT K_EXISTS )? ( databaseName '.' )? tableName
   ( '(' columnDef ( ',' columnDef )* ( ',' tableConstraint )* ')' ( K_WITHOUT IDENTIFIER )?
   | K_AS selectStmt )
 ;

createTriggerStmt
 : K_CREATE ( K_TEMP | K_TEMPORARY )? K_TRIGGER ( K_IF K_NOT K_EXISTS )? ( databaseName '.' )? triggerName
   ( K_BEFORE | K_AFTER | K_INSTEAD K_OF )?
   ( K_DELETE | K_INSERT | K_UPDATE ( K_OF columnName ( ',' columnName )* )? )
   K_ON ( databaseName '.' )? tableName
   ( K_FOR K_EACH K_ROW )? ( K_WHEN expr )?
   K_BEGIN ( ( updateStmt | insertStmt | deleteStmt | selectStmt ) ';' )+ K_END
 ;

createViewStmt
 : K_CREATE ( K_TEMP | K_TEMPORARY )? K_VIEW ( K_IF K_NOT K_EXISTS )? ( databaseName '.' )? viewName
   K_AS selectStmt
 ;

createVirtualTableStmt
 : K_CREATE K_VIRTUAL K_TABLE ( K_IF K_NOT K_EXISTS )? ( databaseName '.' )? tableName
   K_USING moduleName ( '(' moduleArgument ( ',' moduleArgument )* ')' )?
 ;

deleteStmt
 : withClause? K_DELETE K_FROM qualifiedTableName whereClause?
 ;

deleteStmtLimited
 : withClause? K_DELETE K_FROM qualifiedTableName whereClause? ( orderByClause? limitClause )?
 ;

detachStmt
 : K_DETACH K_DATABASE? databaseName
 ;

dropIndexStmt
 : K_DROP K_INDEX ( K_IF K_EXISTS )? ( databaseName '.' )? indexName
 ;

dropTableStmt
 : K_DROP K_TABLE ( K_IF K_EXISTS )? ( databaseName '.' )? tableName
 ;

dropTriggerStmt
 : K_DROP K_TRIGGER ( K_IF K_EXISTS )? ( databaseName '.' )? triggerName
 ;

dropViewStmt
 : K_DROP K_VIEW ( K_IF K_EXISTS )? ( databaseName '.' )? viewName
 ;

factoredSelectStmt
 : withClause? selectCore ( compoundOperator selectCore )* orderByClause? limitClause?
 ;

insertStmt
 : withClause?
   ( K_INSERT | K_REPLACE | K_INSERT K_OR ( K_REPLACE | K_ROLLBACK | K_ABORT | K_FAIL | K_IGNORE ) )
   K_INTO ( databaseName '.' )? tableName ( '(' columnName ( ',' columnName )* ')' )?
   ( K_VALUES '(' exprList ')' ( ',' '(' exprList ')' )*
   | selectStmt
   | K_DEFAULT K_VALUES )
 ;

pragmaStmt
 : K_PRAGMA ( databaseName '.' )? pragmaName ( '=' pragmaValue | '(' pragmaValue ')' )?
 ;

reindexStmt
 : K_REINDEX ( collationName | ( databaseName '.' )? ( tableName | indexName ) )?
 ;

releaseStmt
 : K_RELEASE K_SAVEPOINT? savepointName
 ;

rollbackStmt
 : K_ROLLBACK ( K_TRANSACTION transactionName? )? ( K_TO K_SAVEPOINT? savepointName )?
 ;

savepointStmt
 : K_SAVEPOINT savepointName
 ;

simpleSelectStmt
 : withClause? selectCore orderByClause? limitClause?
 ;

selectStmt
 : withClause? selectOrValues ( compoundOperator selectOrValues )* orderByClause? limitClause?
 ;

selectOrValues
 : K_SELECT ( K_DISTINCT | K_ALL )? resultColumnList
   ( K_FROM ( tableOrSubquery ( ',' tableOrSubquery )* | joinClause ) )?
   whereClause?
   ( K_GROUP K_BY exprList ( K_HAVING expr )? )?
 | K_VALUES '(' exprList ')' ( ',' '(' exprList ')' )*
 ;

updateStmt
 : withClause? K_UPDATE ( K_OR ( K_ROLLBACK | K_ABORT | K_REPLACE | K_FAIL | K_IGNORE ) )? qualifiedTableName
   K_SET columnName '=' expr ( ',' columnName '=' expr )* whereClause?
 ;

updateStmtLimited
 : withClause? K_UPDATE ( K_OR ( K_ROLLBACK | K_ABORT | K_REPLACE | K_FAIL | K_IGNORE ) )? qualifiedTableName
   K_SET columnName '=' expr ( ',' columnName '=' expr )* whereClause?
   ( orderByClause? limitClause )?
 ;

vacuumStmt
 : K_VACUUM
 ;

columnDef
 : columnName typeName? columnConstraint*
 ;

typeName
 : name+ ( '(' signedNumber ')' | '(' signedNumber ',' signedNumber ')' )?
 ;

columnConstraint
 : ( K_CONSTRAINT name )?
   ( K_PRIMARY K_KEY ( K_ASC | K_DESC )? conflictClause K_AUTOINCREMENT?
   | K_NOT? K_NULL conflictClause
   | K_UNIQUE conflictClause
   | K_CHECK '(' expr ')'
   | K_DEFAULT ( signedNumber | literalValue | '(' expr ')' )
   | K_COLLATE collationName
   | foreignKeyClause )
 ;

conflictClause
 : ( K_ON K_CONFLICT ( K_ROLLBACK | K_ABORT | K_FAIL | K_IGNORE | K_REPLACE ) )?
 ;

whereClause
 : K_WHERE expr
 ;

exprList
 : expr ( ',' expr )*
 ;

/* Alternatives are ordered by binding strength, the tightest first. */
expr
 : literalValue                                                     # Return2
 | BIND_PARAMETER                                                   # UnaryOp
 | fieldPath                                                        # ExpressionStatement
 | unaryOperator expr                                               # ParenExpr
 | expr '||' expr                                                   # Block
 | expr ( '*' | '/' | '%' ) expr                                    # Block
 | expr ( '+' | '-' ) expr                                          # Block
 | expr ( '<<' | '>>' | '&' | '|' ) expr                            # Block
 | expr ( '<' | '<=' | '>' | '>=' ) expr                            # List
 | expr ( '=' | '==' | '!=' | '<>' ) expr                           # List
 | expr K_IS K_NOT? expr                                            # ArgumentList2
 | expr K_NOT? ( K_LIKE | K_GLOB | K_REGEXP | K_MATCH ) expr K_ESCAPE expr     # AndList
 | expr K_NOT? ( K_LIKE | K_GLOB | K_REGEXP | K_MATCH ) expr                    # AndList
 | expr K_NOT? K_IN ( '(' ( selectStmt | exprList )? ')' | ( databaseName '.' )? tableName )  # Conditional
 | expr K_NOT? K_BETWEEN expr K_AND expr                            # BinaryOperand
 | expr ( K_ISNULL | K_NOTNULL | K_NOT K_NULL )                     # Postfix
 | expr K_COLLATE collationName                                     # Paren
 | K_NOT expr                                                       # ParenExpr
 | expr K_AND expr                                                  # ChainedOperand
 | expr K_OR expr                                                   # Sequence
 | functionName '(' ( K_DISTINCT? exprList | '*' )? ')'             # Assignment2
 | '(' expr ')'                                                     # NotExpr
 | ( K_NOT? K_EXISTS )? '(' selectStmt ')'                          # Not
 | K_CASE expr? ( K_WHEN expr K_THEN expr )+ ( K_ELSE expr )? K_END # Call
 | raiseFunction                                                    # Wrapper
 ;

foreignKeyClause
 : K_REFERENCES foreignTable ( '(' columnName ( ',' columnName )* ')' )?
   ( ( K_ON ( K_DELETE | K_UPDATE ) ( K_SET K_NULL | K_SET K_DEFAULT | K_CASCADE | K_RESTRICT | K_NO K_ACTION )
     | K_MATCH name ) )*
   ( K_NOT? K_DEFERRABLE ( K_INITIALLY K_DEFERRED | K_INITIALLY K_IMMEDIATE )? )?
 ;

raiseFunction
 : K_RAISE '(' ( K_IGNORE | ( K_ROLLBACK | K_ABORT | K_FAIL ) ',' errorMessage ) ')'
 ;

indexedColumn
 : columnName ( K_COLLATE collationName )? ( K_ASC | K_DESC )?
 ;

tableConstraint
 : ( K_CONSTRAINT name )?
   ( ( K_PRIMARY K_KEY | K_UNIQUE ) '(' indexedColumn ( ',' indexedColumn )* ')' conflictClause
   | K_CHECK '(' expr ')'
   | K_FOREIGN K_KEY '(' columnName ( ',' columnName )* ')' foreignKeyClause )
 ;

withClause
 : K_WITH K_RECURSIVE? commonTableExpression ( ',' commonTableExpression )*
 ;

qualifiedTableName
 : ( databaseName '.' )? tableName ( K_INDEXED K_BY indexName | K_NOT K_INDEXED )?
 ;

orderingTerm
 : expr ( K_COLLATE collationName )? ( K_ASC | K_DESC )?
 ;

orderByClause
 : K_ORDER K_BY orderingTerm ( ',' orderingTerm )*
 ;

pragmaValue
 : signedNumber
 | name
 | STRING_LITERAL
 ;

commonTableExpression
 : tableName ( '(' columnName ( ',' columnName )* ')' )? K_AS '(' selectStmt ')'
 ;

resultColumn
 : '*'
 | tableName '.' '*'
 | expr ( K_AS? columnAlias )?
 ;

resultColumnList
 : resultColumn ( ',' resultColumn )*
 ;

tableOrSubquery
 : ( schemaName '.' )? tableName ( K_AS? tableAlias )? ( K_INDEXED K_BY indexName | K_NOT K_INDEXED )?
 | ( schemaName '.' )? tableFunctionName '(' exprList? ')' ( K_AS? tableAlias )?
 | '(' ( tableOrSubquery ( ',' tableOrSubquery )* | joinClause ) ')' ( K_AS? tableAlias )?
 | '(' selectStmt ')' ( K_AS? tableAlias )?
 ;

joinClause
 : tableOrSubquery ( joinOperator tableOrSubquery joinConstraint )*
 ;

joinOperator
 : ','
 | K_NATURAL? ( K_LEFT K_OUTER? | K_INNER | K_CROSS )? K_JOIN
 ;

joinConstraint
 : ( K_ON expr | K_USING '(' columnName ( ',' columnName )* ')' )?
 ;

selectCore
 : K_SELECT ( K_DISTINCT | K_ALL )? resultColumnList
   ( K_FROM ( tableOrSubquery ( ',' tableOrSubquery )* | joinClause ) )?
   whereClause?
   ( K_GROUP K_BY exprList ( K_HAVING expr )? )?
 | K_VALUES '(' exprList ')' ( ',' '(' exprList ')' )*
 ;

compoundOperator
 : K_UNION
 | K_UNION K_ALL
 | K_INTERSECT
 | K_EXCEPT
 ;

signedNumber
 : ( '+' | '-' )? NUMERIC_LITERAL
 ;

literalValue
 : NUMERIC_LITERAL
 | STRING_LITERAL
 | BLOB_LITERAL
 | K_NULL
 | K_CURRENT_TIME
 | K_CURRENT_DATE
 | K_CURRENT_TIMESTAMP
 | K_TRUE
 | K_FALSE
 ;

unaryOperator
 : '-'
 | '+'
 | '~'
 ;

errorMessage
 : STRING_LITERAL
 ;

moduleArgument
 : expr
 | columnDef
 ;

columnAlias
 : IDENTIFIER
 | STRING_LITERAL
 ;

keyword
 : K_ABORT | K_ACTION | K_ADD | K_AFTER | K_ALL | K_ALTER | K_ANALYZE | K_AND | K_AS | K_ASC
 | K_ATTACH | K_AUTOINCREMENT | K_BEFORE | K_BEGIN | K_BETWEEN | K_BY | K_CASCADE | K_CASE
 | K_CAST | K_CHECK | K_COLLATE | K_COLUMN | K_COMMIT | K_CONFLICT | K_CONSTRAINT | K_CREATE
 | K_CROSS | K_CURRENT_DATE | K_CURRENT_TIME | K_CURRENT_TIMESTAMP | K_DATABASE | K_DEFAULT
 | K_DEFERRABLE | K_DEFERRED | K_DELETE | K_DESC | K_DETACH | K_DISTINCT | K_DROP | K_EACH
 | K_ELSE | K_END | K_ESCAPE | K_EXCEPT | K_EXCLUSIVE | K_EXISTS | K_EXPLAIN | K_FAIL | K_FOR
 | K_FOREIGN | K_FROM | K_FULL | K_GLOB | K_GROUP | K_HAVING | K_IF | K_IGNORE | K_IMMEDIATE
 | K_IN | K_INDEX | K_INDEXED | K_INITIALLY | K_INNER | K_INSERT | K_INSTEAD | K_INTERSECT
 | K_INTO | K_IS | K_ISNULL | K_JOIN | K_KEY | K_LEFT | K_LIKE | K_LIMIT | K_MATCH | K_NATURAL
 | K_NO | K_NOT | K_NOTNULL | K_NULL | K_OF | K_OFFSET | K_ON | K_OR | K_ORDER | K_OUTER
 | K_PLAN | K_PRAGMA | K_PRIMARY | K_QUERY | K_RAISE | K_RECURSIVE | K_REFERENCES | K_REGEXP
 | K_REINDEX | K_RELEASE | K_RENAME | K_REPLACE | K_RESTRICT | K_RIGHT | K_ROLLBACK | K_ROW
 | K_SAVEPOINT | K_SELECT | K_SET | K_TABLE | K_TEMP | K_TEMPORARY | K_THEN | K_TO
 | K_TRANSACTION | K_TRIGGER | K_UNION | K_UNIQUE | K_UPDATE | K_USING | K_VACUUM | K_VALUES
 | K_VIEW | K_VIRTUAL | K_WHEN | K_WHERE | K_WITH | K_WITHOUT
 ;

name : anyName ;
functionName : anyName ;
databaseName : anyName ;
schemaName : anyName ;
tableFunctionName : anyName ;
tableName : anyName ;
tableOrIndexName : anyName ;
newTableName : anyName ;
columnName : anyName ;
collationName : anyName ;
foreignTable : anyName ;
indexName : anyName ;
triggerName : anyName ;
viewName : anyName ;
moduleName : anyName ;
pragmaName : anyName ;
savepointName : anyName ;

tableAlias
 : IDENTIFIER
 | STRING_LITERAL
 | '(' tableAlias ')'
 ;

transactionName : anyName ;

fieldPath
 : ( IDENTIFIER | keyword ) ( '.' fieldPath )?
 ;

anyName
 : IDENTIFIER
 | keyword
 | STRING_LITERAL
 | '(' anyName ')'
 ;

SCOL : ';';
DOT : '.';
OPEN_PAR : '(';
CLOSE_PAR : ')';
COMMA : ',';
ASSIGN : '=';
STAR : '*';
PLUS : '+';
MINUS : '-';
TILDE : '~';
PIPE2 : '||';
DIV : '/';
MOD : '%';
LT2 : '<<';
GT2 : '>>';
AMP : '&';
PIPE : '|';
LT : '<';
LT_EQ : '<=';
GT : '>';
GT_EQ : '>=';
EQ : '==';
NOT_EQ1 : '!=';
NOT_EQ2 : '<>';
// Placeholder that keeps the token types of the keywords in place; no text produces it.
PUNCT_RESERVED : '\u0000\u0000';

K_ABORT : A B O R T;
K_ACTION : A C T I O N;
K_ADD : A D D;
K_AFTER : A F T E R;
K_ALL : A L L;
K_ALTER : A L T E R;
K_ANALYZE : A N A L Y Z E;
K_AND : A N D;
K_AS : A S;
K_ASC : A S C;
K_ATTACH : A T T A C H;
K_AUTOINCREMENT : A U T O I N C R E M E N T;
K_BEFORE : B E F O R E;
K_BEGIN : B E G I N;
K_BETWEEN : B E T W E E N;
K_BY : B Y;
K_CASCADE : C A S C A D E;
K_CASE : C A S E;
K_CAST : C A S T;
K_CHECK : C H E C K;
K_COLLATE : C O L L A T E;
K_COLUMN : C O L U M N;
K_COMMIT : C O M M I T;
K_CONFLICT : C O N F L I C T;
K_CONSTRAINT : C O N S T R A I N T;
K_CREATE : C R E A T E;
K_CROSS : C R O S S;
K_CURRENT_DATE : C U R R E N T '_' D A T E;
K_CURRENT_TIME : C U R R E N T '_' T I M E;
K_CURRENT_TIMESTAMP : C U R R E N T '_' T I M E S T A M P;
K_DATABASE : D A T A B A S E;
K_DEFAULT : D E F A U L T;
K_DEFERRABLE : D E F E R R A B L E;
K_DEFERRED : D E F E R R E D;
K_DELETE : D E L E T E;
K_DESC : D E S C;
K_DETACH : D E T A C H;
K_DISTINCT : D I S T I N C T;
K_DROP : D R O P;
K_EACH : E A C H;
K_ELSE : E L S E;
K_END : E N D;
K_ESCAPE : E S C A P E;
K_EXCEPT : E X C E P T;
K_EXCLUSIVE : E X C L U S I V E;
K_EXISTS : E X I S T S;
K_EXPLAIN : E X P L A I N;
K_FAIL : F A I L;
K_FOR : F O R;
K_FOREIGN : F O R E I G N;
K_FROM : F R O M;
K_FULL : F U L L;
K_GLOB : G L O B;
K_GROUP : G R O U P;
K_HAVING : H A V I N G;
K_IF : I F;
K_IGNORE : I G N O R E;
K_IMMEDIATE : I M M E D I A T E;
K_IN : I N;
K_INDEX : I N D E X;
K_INDEXED : I N D E X E D;
K_INITIALLY : I N I T I A L L Y;
K_INNER : I N N E R;
K_INSERT : I N S E R T;
K_INSTEAD : I N S T E A D;
K_INTERSECT : I N T E R S E C T;
K_INTO : I N T O;
K_IS : I S;
K_ISNULL : I S N U L L;
K_JOIN : J O I N;
K_KEY : K E Y;
K_LEFT : L E F T;
K_LIKE : L I K E;
K_LIMIT : L I M I T;
K_MATCH : M A T C H;
K_NATURAL : N A T U R A L;
K_NO : N O;
K_NOT : N O T;
K_NOTNULL : N O T N U L L;
K_NULL : N U L L;
K_OF : O F;
K_OFFSET : O F F S E T;
K_ON : O N;
K_OR : O R;
K_ORDER : O R D E R;
K_OUTER : O U T E R;
K_PLAN : P L A N;
K_PRAGMA : P R A G M A;
K_PRIMARY : P R I M A R Y;
K_QUERY : Q U E R Y;
K_RAISE : R A I S E;
K_RECURSIVE : R E C U R S I V E;
K_REFERENCES : R E F E R E N C E S;
K_REGEXP : R E G E X P;
K_REINDEX : R E I N D E X;
K_RELEASE : R E L E A S E;
K_RENAME : R E N A M E;
K_REPLACE : R E P L A C E;
K_RESTRICT : R E S T R I C T;
K_RIGHT : R I G H T;
K_ROLLBACK : R O L L B A C K;
K_ROW : R O W;
K_SAVEPOINT : S A V E P O I N T;
K_SELECT : S E L E C T;
K_SET : S E T;
K_TABLE : T A B L E;
K_TEMP : T E M P;
K_TEMPORARY : T E M P O R A R Y;
K_THEN : T H E N;
K_TO : T O;
K_TRANSACTION : T R A N S A C T I O N;
K_TRIGGER : T R I G G E R;
K_UNION : U N I O N;
K_UNIQUE : U N I Q U E;
K_UPDATE : U P D A T E;
K_USING : U S I N G;
K_VACUUM : V A C U U M;
K_VALUES : V A L U E S;
K_VIEW : V I E W;
K_VIRTUAL : V I R T U A L;
K_WHEN : W H E N;
K_WHERE : W H E R E;
K_WITH : W I T H;
K_WITHOUT : W I T H O U T;
K_TRUE : T R U E;
K_FALSE : F A L S E;

IDENTIFIER
 : '"' ( ~'"' | '""' )* '"'
 | '`' ( ~'`' | '``' )* '`'
 | '[' ~']'* ']'
 | [a-zA-Z_$] [a-zA-Z_$0-9]*
 ;

NUMERIC_LITERAL
 : DIGIT+ ( '.' DIGIT* )? ( E [-+]? DIGIT+ )?
 | '.' DIGIT+ ( E [-+]? DIGIT+ )?
 ;

BIND_PARAMETER
 : '?' DIGIT*
 | [:@$] IDENTIFIER
 ;

STRING_LITERAL
 : '\'' ( ~'\'' | '\'\'' )* '\''
 ;

BLOB_LITERAL
 : X STRING_LITERAL
 ;

SINGLE_LINE_COMMENT
 : '--' ~[\r\n]* -> channel(HIDDEN)
 ;

MULTILINE_COMMENT
 : '/*' .*? ( '*/' | EOF ) -> channel(HIDDEN)
 ;

SPACES
 : [ \u000B\t\r\n] -> channel(HIDDEN)
 ;

UNEXPECTED_CHAR
 : .
 ;

fragment DIGIT : [0-9];

fragment A : [aA];
fragment B : [bB];
fragment C : [cC];
fragment D : [dD];
fragment E : [eE];
fragment F : [fF];
fragment G : [gG];
fragment H : [hH];
fragment I : [iI];
fragment J : [jJ];
fragment K : [kK];
fragment L : [lL];
fragment M : [mM];
fragment N : [nN];
fragment O : [oO];
fragment P : [pP];
fragment Q : [qQ];
fragment R : [rR];
fragment S : [sS];
fragment T : [tT];
fragment U : [uU];
fragment V : [vV];
fragment W : [wW];
fragment X : [xX];
fragment Y : [yY];
fragment Z : [zZ];
