/*
 * Compares the documents of two MongoDB collections, each reached through its own client,
 * database, collection and filter query, by pairing documents whose match-field values are equal.
 * compare makes two batched passes. The first walks the target and asks the source for the
 * matching keys, finding target-only keys and keys with several source documents. The second walks
 * the source and asks the target, finding source-only keys and keys with several target documents,
 * and compares the content of one-to-one pairs. keyList turns a document into its match key,
 * buildFilter turns a batch into one query, and the shared differences map merges the
 * duplicate-key groups found by both passes.
 */
package t3.comparison;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.Bytes;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.math3.util.Pair;
import org.eclipse.swt.widgets.Shell;
import org.joda.time.DateTime;
import org.pmw.tinylog.Logger;

import app.utils.JsonConverter;
import t3.config.CollectionConfig;
import t3.config.ComparisonConfig;
import t3.config.ComparisonOptions;
import t3.config.ComparisonResult;
import t3.config.FieldSpec;
import t3.config.FieldSpecList;
import t3.config.RecordDifference;
import t3.utils.gui.preferences.Dialogs;
import t3.utils.json.JsonParseException;
import t3.utils.json.bson.JsonParser;
import t3.utils.json.compare.ValueContext;

public class MongoComparison extends ComparisonBase
{
	/**
	 * Volatile because cancel is called from another thread while compare polls this flag between
	 * documents.
	 */
	private volatile boolean cancelled;
	/**
	 * Used only to show an error dialog when the comparison throws; may be null.
	 */
	private Shell shell;
	
	public MongoComparison(Shell shell)
	{
		this.shell = shell;
	}
	
	/**
	 * Selects only the given fields. _id is excluded unless idOverload is set or one of the specs
	 * names it; the first pass sets idOverload because it needs each target's _id.
	 */
	private DBObject buildProjection(FieldSpecList fieldSpecs, boolean idOverload)
	{
		boolean hasId = false;
		DBObject projection = new BasicDBObject();
		
		for (FieldSpec fieldSpec : (Iterable<FieldSpec>) fieldSpecs)
		{
			projection.put(fieldSpec.fieldName, 1);
			
			if (fieldSpec.fieldName.equals("_id")) hasId = true;
		}
		
		if (!idOverload && !hasId)
		{
			projection.put("_id", 0);
		}
		
		return projection;
	}
	
	@Override
	public ComparisonResult compare(ComparisonConfig comparisonConfig, Object source, Object target)
	{
		// Reset on each run so that a cancel from an earlier run does not stop this one.
		cancelled = false;
		ComparisonResult result = new ComparisonResult(comparisonConfig);
		result.setStartTime(new DateTime());
		
		Set sourceOnlyIdentifiers = new HashSet();
		Map differences = new LinkedHashMap();
		Set targetOnlyIdentifiers = new HashSet();
		List differingPairs = new ArrayList();
		
		// Counters per side: skipCount and addCount belong to the source pass, skipCount2 and
		// addCount2 to the target pass. A skip count counts documents lacking a match field, and
		// an add count counts every document scanned.
		int skipCount = 0;
		int skipCount2 = 0;
		
		int addCount = 0;
		int addCount2 = 0;
		
		// Counts the one-to-one pairs whose content was found equal.
		long bytesCompared = 0;
		
		try
		{
			// Callers must pass MongoClient instances for source and target.
			MongoClient client = (MongoClient) source;
			MongoClient client2 = (MongoClient) target;

			CollectionConfig sourceCollectionConfig = comparisonConfig.getSource();
			CollectionConfig targetCollectionConfig = comparisonConfig.getTarget();

			this.notifyStart();

			int docsDoneSoFar = 0;
			int progressTotal = 0;

			DBCollection collection = client.getDB(sourceCollectionConfig.getDatabaseName())
				.getCollection(sourceCollectionConfig.getCollectionName());
			
			BasicDBObject filter = parseFilter(sourceCollectionConfig.getFilterQuery());
			
			DBCollection collection2 = client2.getDB(targetCollectionConfig.getDatabaseName())
				.getCollection(targetCollectionConfig.getCollectionName());
			
			BasicDBObject filter2 = parseFilter(targetCollectionConfig.getFilterQuery());

			// Counts taken with each side's filter make up the progress total; for 1,000 source
			// and 400 target documents progressTotal is 1,400, and the first pass alone can carry
			// progress to 400.
			int total = collection.find(filter, new BasicDBObject()).count();
			progressTotal += total;
			int rightTotal = collection2.find(filter2, new BasicDBObject()).count();
			progressTotal += rightTotal;

			this.reportCounts(total, rightTotal);

			// 1st pass - analyse target documents only, finding target-only and multiple matches. 
			//
			this.message("(1/2) Scanning target collection for target-only documents and multiple matches");

			// Only the match fields and _id are fetched here, since the first pass needs nothing
			// else from the target. No-timeout keeps the server cursor alive while each batch runs
			// its own source query.
			DBCursor cursor = collection2.find(filter2, buildProjection(comparisonConfig.getEffectiveMatchFields(), true));
			cursor.addOption(Bytes.QUERYOPTION_NOTIMEOUT);
			// Each outer iteration reads up to batchSize documents; more turns false once the
			// cursor is exhausted, which ends the loop after that last partial batch.
			int batchSize = comparisonConfig.getBatchSize();
			boolean more = true;

			firstPass:
			while (more)
			{
				List entries = new ArrayList();

				for (int i=0; i < batchSize; ++i)
				{
					if (cancelled)
					{
						break firstPass;
					}

					if (cursor.hasNext())
					{
						DBObject right = cursor.next();

						Collection matchList = this.keyList(right, comparisonConfig.getEffectiveMatchFields());

						if (matchList == null)
						{
							// Some keys were not present.
							++skipCount2;
						}
						else
						{
							entries.add(right);
						}

						// Every scanned document counts.
						++addCount2;
					}
					else
					{
						// No more available.
						more = false;
						break;
					}
				}

				// An empty batch (end of cursor, or every document lacking a key) skips the query;
				// when more is false, the while test then ends the pass.
				if (entries.size() == 0) continue;
				
				Map entryMap = new HashMap();

				// One source query per batch, restricted to the batch's key values and the source
				// filter. Source _ids are grouped by key list, which works as a map key because
				// list equality compares elements in order.
				DBCursor cursor2 = collection.find(this.buildFilter(entries, filter, comparisonConfig.getEffectiveMatchFields()), new BasicDBObject());

				// Build a map of all entries with the same match string.
				while (cursor2.hasNext())
				{
					if (cancelled)
					{
						break firstPass;
					}

					DBObject entry2 = cursor2.next();
					Collection matchList = this.keyList(entry2, comparisonConfig.getEffectiveMatchFields());
					Collection sameMatchStrings = (Collection) entryMap.get(matchList);
					
					if (sameMatchStrings == null)
					{
						sameMatchStrings = new ArrayList();
						entryMap.put(matchList, sameMatchStrings);
					}
					
					sameMatchStrings.add(entry2.get("_id"));
				}
				
				cursor2.close();

				// A target with no source key is target-only, and one with several sources joins a
				// difference record shared by key; a target with exactly one source is left for
				// the second pass.
				for (DBObject entry2 : (List<DBObject>) entries)
				{
					if (cancelled)
					{
						break firstPass;
					}

					Collection matchList = this.keyList(entry2, comparisonConfig.getEffectiveMatchFields());
					Map sameMatchStrings = this.keyMap(entry2, comparisonConfig.getEffectiveMatchFields());
					Collection sourceIds = (Collection) entryMap.get(matchList);

					if (sourceIds == null)
					{
						// No match on left.
						targetOnlyIdentifiers.add(entry2.get("_id"));
					}
					else if (sourceIds.size() > 1)
					{
						// Multiple lefts associated with this. 
						RecordDifference difference = (RecordDifference) differences.get(matchList);
						
						if (difference == null)
						{
							// The record is seeded with this target's key fields by name.
							difference = new RecordDifference(sameMatchStrings);
							differences.put(matchList, difference);
						}

						difference.getRightFields().add(entry2.get("_id"));

						// Add any of the left side to the difference.
						for (Object entry : sourceIds)
						{
							// Source ids are added once, even though every target with this key
							// revisits them.
							if (!difference.getLeftFields().contains(entry))
							{
								difference.getLeftFields().add(entry);
							}
						}
					}
				}

				// Progress is reported only after a batch that held at least one keyed document.
				docsDoneSoFar = addCount2;
				this.setProgress(docsDoneSoFar, progressTotal);
			}
			
			cursor.close();

			// 2nd pass: analyse source documents.
			//
			this.message("(2/2) Comparing source and target documents");
			// Full source documents are fetched, with no projection, because the one-to-one
			// comparison needs their content.
			cursor = collection.find(filter);
			cursor.addOption(Bytes.QUERYOPTION_NOTIMEOUT);
			more = true;

			secondPass:
			while (more)
			{
				List entries = new ArrayList();

				for (int i=0; i < batchSize; ++i)
				{
					if (cancelled)
					{
						break secondPass;
					}

					if (cursor.hasNext())
					{
						DBObject left = cursor.next();

						Collection matchList = this.keyList(left, comparisonConfig.getEffectiveMatchFields());

						if (matchList == null)
						{
							// Some keys were not present.
							++skipCount;
						}
						else
						{
							entries.add(left);
						}

						// Every scanned document counts.
						++addCount;
					}
					else
					{
						// No more available.
						more = false;
						break;
					}
				}


				if (entries.size() == 0) continue;
				
				Map entryMap = new HashMap();

				// Mirrors the first-pass query in the other direction, but keeps whole target
				// documents per key so that a single match can be compared.
				DBCursor cursor2 = collection2.find(this.buildFilter(entries, filter2, comparisonConfig.getEffectiveMatchFields()), new BasicDBObject());

				// Build a map of all entries with the same match string.
				while (cursor2.hasNext())
				{
					if (cancelled)
					{
						break secondPass;
					}

					DBObject entry2 = cursor2.next();
					Collection matchList = this.keyList(entry2, comparisonConfig.getEffectiveMatchFields());
					List sameMatchStrings = (List) entryMap.get(matchList);
					
					if (sameMatchStrings == null)
					{
						sameMatchStrings = new ArrayList();
						entryMap.put(matchList, sameMatchStrings);
					}

					sameMatchStrings.add(entry2);
				}
				
				cursor2.close();


				for (DBObject left : (List<DBObject>) entries)
				{
					if (cancelled)
					{
						break secondPass;
					}

					Collection matchList = this.keyList(left, comparisonConfig.getEffectiveMatchFields());
					Map sameMatchStrings = this.keyMap(left, comparisonConfig.getEffectiveMatchFields());
					List targetDocs = (List) entryMap.get(matchList);

					// Same three-way split as the first pass with the sides swapped; a key with
					// several targets reuses any record the first pass made for that key.
					if (targetDocs == null || targetDocs.size() == 0)
					{
						// No match on right.
						sourceOnlyIdentifiers.add(left.get("_id"));
					}
					else if (targetDocs.size() > 1)
					{
						// Multiple rights associated with this. 
						RecordDifference difference = (RecordDifference) differences.get(matchList);
						
						if (difference == null)
						{
							difference = new RecordDifference(sameMatchStrings);
							differences.put(matchList, difference);
						}

						difference.getLeftFields().add(left.get("_id"));

						// Add any of the right side to the difference.
						for (DBObject rightDoc : (List<DBObject>) targetDocs)
						{
							if (cancelled)
							{
								break secondPass;
							}

							if (!difference.getRightFields().contains(rightDoc.get("_id")))
							{
								difference.getRightFields().add(rightDoc.get("_id"));
							}
						}
					}
					else
					{
						// SPECIFIC_FIELDS compares only the configured comparison fields; any
						// other mode compares whole documents.
						if (comparisonConfig.getCompareMode() == ComparisonOptions.SPECIFIC_FIELDS)
						{
							DBObject right = (DBObject) targetDocs.get(0);
							
							// Only compare required fields.
							if (matchesSpecificFields(left, right, comparisonConfig)) bytesCompared += 1;
							else differingPairs.add(new Pair(left.get("_id"), right.get("_id")));
							
							continue;
						}
						else
						{
							
							DBObject right = (DBObject) targetDocs.get(0);
							Object bId= right.get("_id");
							Object aId = left.get("_id");
	
							// In IGNORE_FIELDS mode, each ignored field spec is passed to
							// JsonConverter.removeField for both fetched documents before the
							// whole-document comparison.
							if (comparisonConfig.getCompareMode() == ComparisonOptions.IGNORE_FIELDS)
							{
								// Clear any ignored fields from both left and right. 
	
								for (FieldSpec fieldSpec : (Iterable<FieldSpec>) comparisonConfig.getIgnoredFields())
								{
									JsonConverter.removeField(left, fieldSpec.fieldName);
									JsonConverter.removeField(right, fieldSpec.fieldName);
								}
							}
	
							// Compare documents.
	
							boolean valuesAreEqual = ValueContext.valuesEqual(left, right, comparisonConfig.isNumbersEqual());
	
							if (!valuesAreEqual)
							{
								differingPairs.add(new Pair(aId, bId));
							}
							else
							{
								bytesCompared += 1;
							}
						}
					}
				}
				
				// Source progress is added to the target count reached in the first pass.
				this.setProgress(docsDoneSoFar + addCount, progressTotal);
			}
			
			cursor.close();
		}
		catch (Exception e)
		{
			// A failure is reported to listeners as a cancelled run with partial results.
			cancelled = true;
			
			Logger.error(e, "Comparison failed");
			
			// The dialog is queued on the SWT display thread; the shell is checked again inside,
			// because it can be disposed before the runnable runs.
			if (shell!=null && !shell.isDisposed() && !shell.getDisplay().isDisposed())
				shell.getDisplay().asyncExec(() ->
				{
					if (shell.isDisposed()) return;
					Dialogs.showError(shell, "Comparison", "Comparison failed", e);
				});
		}
		finally
		{
			// Runs after success, cancel or failure, so the result carries whatever the passes
			// gathered before complete notifies the listeners.
			result.setMatchedRows(differingPairs);
			result.setDifferingFields(sourceOnlyIdentifiers);
			result.setIdenticalFields(targetOnlyIdentifiers);
			result.setResultRows(differences.values());
			result.setDifferenceCount(skipCount);
			result.setSkippedCount(skipCount2);
			result.setAddedCount(addCount);
			result.setDeletedCount(addCount2);
			result.setBytesCompared(bytesCompared);
			
			this.complete(result, cancelled);
		}
		
		return result;
	}
	
	/**
	 * Null-safe equality per field: two absent values count as equal, one absent value is a
	 * mismatch, and otherwise equals decides. Returns true when there are no comparison fields.
	 */
	private boolean matchesSpecificFields(DBObject left, DBObject right, ComparisonConfig comparisonConfig)
	{
		for (FieldSpec fieldSpec : (Iterable<FieldSpec>) comparisonConfig.getComparisonFields())
		{
			Object a = JsonConverter.getFieldValue(left, fieldSpec.fieldName);
			Object b = JsonConverter.getFieldValue(right, fieldSpec.fieldName);

			if (a == null)
			{
				if (b == null)
				{
					// Both null.
				}
				else
				{
					// One null and one not.
					return false;
				}
			}
			else
			{
				if (!a.equals(b))
				{
					// Both not null and different.
					return false;
				}
			}
		}
		
		// All matched.
		return true;
	}
	
	/**
	 * With one match field the query is {field: {$in: [values]}}; with several it is an $or of
	 * per-document conjunctions. For example, match fields a and b with batch keys (1, x) and (2,
	 * y) give $or [{a:1, b:x}, {a:2, b:y}]. A non-empty base filter is combined with the result by
	 * $and.
	 */
	private BasicDBObject buildFilter(List entries, BasicDBObject filter, FieldSpecList effectiveMatchFields)
	{
		BasicDBObject basicDBObject = new BasicDBObject();
		
		if (effectiveMatchFields.size() == 1)
		{
			String matchField = effectiveMatchFields.getField(0).fieldName;
			BasicDBList inList = new BasicDBList();
			
			for (DBObject entry : (List<DBObject>) entries)
			{
				Object value = JsonConverter.getFieldValue(entry, matchField);
				inList.add(value);
			}
			
			basicDBObject.append(effectiveMatchFields.getField(0).fieldName, new BasicDBObject("$in", inList));
		}
		else
		{
			// Match any of the entries on all of its key values.
			BasicDBList listOfAndFilters = new BasicDBList();
			
			for (DBObject entry : (List<DBObject>) entries)
			{
				BasicDBObject oredFilters = new BasicDBObject();
				
				for (FieldSpec effectiveMatchField : (Iterable<FieldSpec>) effectiveMatchFields)
				{
					oredFilters.put(effectiveMatchField.fieldName, JsonConverter.getFieldValue(entry, effectiveMatchField.fieldName));
				}
				
				listOfAndFilters.add(oredFilters);
			}
			
			basicDBObject = new BasicDBObject("$or", listOfAndFilters);
		}
		
		if(filter.isEmpty()) return basicDBObject;
		else
		{
			BasicDBList listOfFilters = new BasicDBList();
			listOfFilters.add(filter);
			listOfFilters.add(basicDBObject);
			return new BasicDBObject("$and", listOfFilters);
		}
	}
	
	/**
	 * An unparsable query is logged and replaced by an empty filter, which matches every document
	 * in the collection.
	 */
	private BasicDBObject parseFilter(String filter)
	{
		BasicDBObject dbObject = new BasicDBObject();
		
		try
		{
			dbObject = new JsonParser().parse(filter);
		}
		catch (JsonParseException e)
		{
			Logger.warn(e,"Unable to parse filter query '"+filter+"'.");
		}
		
		return dbObject;
	}
	
	@Override
	public void cancel()
	{
		// Only sets the flag; compare ends at its next check in either pass.
		this.cancelled = true;
	}
	
	@Override
	public boolean isCancelled()
	{
		return this.cancelled;
	}
	
	/**
	 * Map of all the fields and values needed to compare the entries.
	 */
	protected static Map keyMap(DBObject doc, FieldSpecList effectiveFields)
	{
		// Same walk as keyList but keyed by field name; used to seed difference records.
		Map value = new HashMap();
		
		for (FieldSpec effectiveField : (Iterable<FieldSpec>) effectiveFields)
		{
			Object value2 = JsonConverter.getFieldValue(doc, effectiveField.fieldName);
			
			// Is not always present?
			if (value2 == null)
				return null;
			
			value.put(effectiveField.fieldName, value2);
		}
		
		return value;
	}
	
	/**
	 * List of all the fields and values needed to compare the entries.
	 */
	protected static Collection keyList(DBObject doc, FieldSpecList effectiveFields)
	{
		// Holds the values in match-field order, or is null if any value is absent, so a document
		// without all its keys is skipped. With no match fields the list is empty and every
		// document shares one key.
		Collection value = new ArrayList();
		
		for (FieldSpec effectiveField : (Iterable<FieldSpec>) effectiveFields)
		{
			Object innerValue = JsonConverter.getFieldValue(doc, effectiveField.fieldName);
			
			// Is not always present?
			if (innerValue == null)
				return null;
			
			value.add(innerValue);
		}
		
		return value;
	}
}
