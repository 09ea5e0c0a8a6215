/*
 * AggregationParser subclass that gathers its output into two lists supplied by the caller. Debug
 * exceptions go into the first list instead of the log. Each onStage call appends one DbRefInfo to
 * the second list, holding the stage name, the built PipelineStage list and the disabled-stage
 * map.
 */
package t3.eldanex.actions2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.utils.DbRefInfo;

class StageParserCollector
    extends AggregationParser {
        StageParserCollector(
            AggregationComposite aggregationComposite,
            String source,
            boolean disabledFlag,
            List list,
            List list1)
        {
            super(source, disabledFlag);
            owner = aggregationComposite;
            debugMessages = list;
            parsedStages = list1;
        }

        @Override
        protected void logDebug(AggregationQueryException debugInfo) {
            debugMessages.add(debugInfo);
        }

        @Override
        protected void onStage(String stageName, List entries, Map disabledStages) {
            // Presized to the entry count, since exactly one PipelineStage is built per entry.
            List<PipelineStage> stages = new ArrayList<PipelineStage>(entries.size());
            for (int i = 0; i < entries.size(); i++)
            {
                DbRefInfo entry = (DbRefInfo) entries.get(i);
                // Entries must carry a String first and second and a Boolean third, or the casts
                // throw ClassCastException; a null third throws NullPointerException. Numbering
                // starts at 1, so entry 0 becomes stage 1.
                PipelineStage stage = new PipelineStage(i + 1, (String) entry.first, (String) entry.second, ((Boolean) entry.third).booleanValue());
                stages.add(stage);
            }

            DbRefInfo stageInfo = new DbRefInfo(stageName, stages, disabledStages);
            parsedStages.add(stageInfo);
        }

        final List debugMessages;
        final List parsedStages;
        final AggregationComposite owner;
    }
