package t3.eldanex.actions2;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.antlr.v4.runtime.ParserRuleContext;
import org.pmw.tinylog.Logger;

import app.utils.DbRefInfo;
import app.utils.TextUtils;
import t3.utils.cursor.walk.ArgumentsExpressionContext;
import t3.utils.cursor.walk.ArrayLiteralExpressionContext;
import t3.utils.cursor.walk.ObjectLiteralExpressionContext;
import t3.utils.cursor.walk.ParseTreeUtils;
import t3.utils.cursor.walk.PropertySource;
import t3.utils.cursor.walk.ShellVisitor;

/**
 * Walks a parsed shell script. For each call whose aggregate argument names a collection, it turns
 * the call's arguments into stage descriptors and an options map and reports them to the owning
 * AggregationParser through onStage. Stages found under one of the parser's disabled-stage keys
 * are merged into that list at their recorded positions. Any failure while building stages is
 * wrapped and passed to the owner's logDebug instead of propagating.
 */
public class AggregationStageVisitor extends ShellVisitor
{
	/**
	 * Receives the parsed stages and error reports. Its source also goes to the superclass, and
	 * its disabledFlag relaxes the empty-array check.
	 */
	final AggregationParser owner;

	AggregationStageVisitor(AggregationParser owner)
	{
		super(owner.source);
		this.owner = owner;
	}

	@Override protected void processCallExpression(ArgumentsExpressionContext ctx)
	{
		// db.runCommand calls are not handled
		if(ctx.singleExpression().getText()
				.equals("db.runCommand"))
		{
			Logger.warn("found a db.runCommand call(.) ignoring...");
			return;
		}

		// Calls with no aggregate collection name, null included, are skipped silently.
		String collectionName = TextUtils.nullToEmpty(extractArgument(ctx, "aggregate"));
		if(collectionName.isEmpty())
			return;

		try
		{
			// Each argument goes through resolveNode first, and the shape checks below test the
			// resolved nodes.
			List<ParserRuleContext> agrArgs = ParseTreeUtils.getArguments(ctx)
					.stream()
					.map(this::resolveNode)
					.collect(Collectors.toList());

			Map<String, Object> options = Collections.emptyMap();

			List<ObjectLiteralExpressionContext> stageCtx;

			// Three call shapes are accepted: no arguments; an array of stages optionally followed
			// by an options object; or every argument an object stage. Anything else is rejected.
			if(agrArgs.isEmpty())
			{
				Logger.debug("empty aggregate command");
				stageCtx = Collections.emptyList();
			}
			else if(agrArgs.get(0) instanceof ArrayLiteralExpressionContext)
			{
				Logger.debug("db.{0}.aggregate( [array], <possible options>)", collectionName);
				boolean hasOptions = agrArgs.size() > 1;
				if(hasOptions)
				{
					try
					{
						// A second argument that is not an object fails the cast. It is reported
						// as an IllegalArgumentException with the cast failure as its cause.
						options = getPropertyMap((ObjectLiteralExpressionContext) agrArgs.get(1));
						Logger.debug("aggregate options found");
					}
					catch(ClassCastException ce)
					{
						throw new IllegalArgumentException("2nd argument (options) should be an object literal", ce);
					}
				}
				List<ParserRuleContext> stageArray = ParseTreeUtils.getSelectors((ArrayLiteralExpressionContext) agrArgs.get(0))
						.stream()
						.map(this::resolveNode)
						.collect(Collectors.toList());

				// An empty stage array is an error only when disabledFlag is off. Otherwise
				// parsing continues with no enabled stages.
				if(!owner.disabledFlag && stageArray.isEmpty())
					throw new IllegalArgumentException("query has no stages");
				try
				{
					// The cast runs inside collect, so the first stage that is not an object
					// raises the ClassCastException caught here.
					stageCtx = stageArray.stream()
							.map(ObjectLiteralExpressionContext.class::cast)
							.collect(Collectors.toList());
				}
				catch(ClassCastException cce)
				{
					throw new IllegalArgumentException("all stages must be object literals", cce);
				}

				// Arguments after the options object are logged and ignored rather than rejected.
				if(agrArgs.size() > 2)
					Logger.warn("db.{0}.aggregate([stages], {options}, more args): extra args ignored", collectionName);
			}
			else if(agrArgs.stream()
					.allMatch(ObjectLiteralExpressionContext.class::isInstance))
			{
				Logger.debug("db.{0}.aggregate({stage 1 obj}, {stage 2 obj}...", collectionName);
				// This form reads no options, so options stays the empty map.
				stageCtx = agrArgs.stream()
						.map(ObjectLiteralExpressionContext.class::cast)
						.collect(Collectors.toList());
			}
			else
				throw new IllegalArgumentException("invalid aggregate call signature, wrong arguments");

			if(stageCtx == null)
				throw new NullPointerException("no stages found");

			// Every stage parsed from the call itself is marked enabled.
			List<DbRefInfo> stages = stageCtx.stream()
					.map(c -> this.toStage(c, true))
					.collect(Collectors.toList());

			// The merge must come before onStage so that the owner receives the full ordered list.
			addDisabledStages(stages);
			owner.onStage(collectionName, stages, toParsedMap(options));

		}
		catch(Exception e)
		{
			// Every exception above ends up here, including those from toStage and the
			// disabled-stage merge. It is wrapped with the owner and collection name, and none
			// reaches the caller.
			owner.logDebug(new AggregationQueryException(owner, collectionName, e));
		}

	}

	/**
	 * Turns a one-property object such as {$match: {...}} into a stage named after the unquoted
	 * property, with indentation-normalized source. Zero or several properties raise
	 * IllegalStateException.
	 */
	protected DbRefInfo toStage(ObjectLiteralExpressionContext c, boolean enable)
	{

		List<PropertySource> properties = ParseTreeUtils.getPropertySources(c, source);
		if (properties.size() != 1)
			throw new IllegalStateException("all stages should have exactly one element");
		PropertySource entry = properties.get(0);

		return new DbRefInfo(unquote(entry.propertyName), AggregationParser.normalizeIndentation(entry.source), enable);
	}

	protected void addDisabledStages(List<DbRefInfo> stages)
	{
		// Uses any one disabled-stage key that resolves to a node. If none resolves, there is
		// nothing to merge.
		Optional<ParserRuleContext> potentialDisabledStages = AggregationParser.DISABLED_STAGE_KEYS.stream()
				.map(this::resolveContext)
				.filter(Objects::nonNull)
				.findAny();
		if(!potentialDisabledStages.isPresent())
			return;

		ParserRuleContext rule = potentialDisabledStages.get();

		// check kind
		if(!(rule instanceof ArrayLiteralExpressionContext))
		{
			// A value that is not an array literal is logged and ignored rather than failing the
			// whole call.
			Logger.debug("{0} is expected to be of type ArrayLiteralExpressionContext but is {1} Ignoring...\n{2}", "__3tsoftwarelabs_disabled_aggregation_stages",
					rule.getClass(), ParseTreeUtils.getSourceText(rule, source));
			return;
		}

		// Each entry must be an object with a numeric stage position and an object-literal source.
		// Entries lacking either are dropped silently.
		ParseTreeUtils.getSelectors((ArrayLiteralExpressionContext) rule).stream()
				.map(this::resolveNode)
				.filter(ObjectLiteralExpressionContext.class::isInstance)
				.map(ObjectLiteralExpressionContext.class::cast)
				.map(c -> {
					// Collectors.toMap throws IllegalStateException on a repeated property name,
					// which aborts the merge. The error is reported by the catch in
					// processCallExpression.
					Map<String, ParserRuleContext> properties = ParseTreeUtils.getPropertySources(c, source)
							.stream()
							.collect(Collectors.toMap(p -> p.propertyName, p -> p.node.singleExpression()));

					Logger.debug("Parsing disabled stage: {0}", ParseTreeUtils.getSourceText(properties.get("source"), source));
					return properties;
				})
				.filter(m -> m.containsKey("stage")) // we need "stage" property to know at which "index" to insert the stage
				.filter(p -> p.get("source") instanceof ObjectLiteralExpressionContext) // all stages should be objects literals
				.forEach(p -> {
					try
					{
						// The stored position counts from one and is clamped into range. Stage 3
						// inserts at index 2, stage 0 clamps to index 0, and stage 9 with two
						// stages appends at index 2. Inserts happen in array order, so earlier
						// ones shift later ones.
						int stageNumber = Math.max(Integer.parseInt(ParseTreeUtils.getSourceText(p.get("stage"), source)) - 1, 0);
						// insert into stage list
						stages.add(Math.min(stages.size(), stageNumber), toStage((ObjectLiteralExpressionContext) p
								.get("source"), false));

					}
					catch(NumberFormatException nfe)
					{
						Logger.debug("Error while parsing disabled stages, 'index' is not a parsable integer {0}", nfe);
					}
				});
	}

}
