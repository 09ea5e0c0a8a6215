package t3.utils.mapreduce;

import java.util.Date;
import java.util.List;

/**
 * Notifies progress and results of mapReduce
 */
public interface MapReduceListener {

    /**
     * Toggles running mode
     * @param newState New state
     */
    void setRunning(boolean newState);

    /**
     * Called to force a refresh
     */
    void refresh();

    /**
     * Called to indicate a success state
     * @param success New state
     */
    void setSuccess(boolean success);

    /**
     * Signals an error has occurred
     * @param t Exception or Error instance
     * @param fatal <code>true</code> if the error is fatal
     */
    void onError(Throwable t, boolean fatal);

    /**
     * Displays results as output table
     * @param results Result documents
     */
    void setResults(List results);

    /**
     * Displays input documents count
     * @param cnt Count value to display
     */
    void setInputCount(long cnt);

    /**
     * Displays output documents count
     * @param cnt Count value to display
     */
    void setOutputCount(long cnt);

    /**
     * Displays emit count
     * @param cnt Count value to display
     */
    void setEmitCount(long cnt);

    /**
     * Displays mapReduce time
     * @param time Time value to display
     */
    void setTimeMillis(long time);

    /**
     * Displays target collection
     * @param name Collection name
     */
    void setResultCollection(String name);

    /**
     * Displays target database
     * @param name DB name
     */
    void setResultDb(String name);

    /**
     * Displays output action
     * @param outputAction Action to display
     */
    void setOutputAction(OutputAction outputAction);

    /**
     * Displays sharded
     * @param sharded <code>true</code> if output is sharded
     */
    void setSharded(boolean sharded);

    /**
     * Displays nonAtomic
     * @param nonAtomic <code>true</code> if output is non atomic
     */
    void setNonAtomic(boolean nonAtomic);

    /**
     * Displays startTime
     * @param date Date value to display
     */
    void setStartTime(Date date);

    /**
     * Displays endTime
     * @param date Date value to display
     */
    void setEndTime(Date date);

    /**
     * Asks for confirmation during processing
     * @param message Question
     * @return <code>true</code> on confirm
     */
    boolean confirm(String message);

    /**
     * Handles abort
     */
    void abort();
}
