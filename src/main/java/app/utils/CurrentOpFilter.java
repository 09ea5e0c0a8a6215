package app.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Filters for mongodb server based current ops queries.
 */
public class CurrentOpFilter {

  // creates a map holding a single entry
  public static Map singleEntryMap(String key, Object value) {
    // Raw HashMap so the result can hold any value type, such as an Integer bound or the op name
    // set.
    HashMap map = new HashMap();
    map.put(key, value);
    return map;
  }

  /**
	 * Will the filter return all operations?
	 */
	protected boolean all;
	/**
	 * Is the all setting defined?
	 */
	protected boolean allSet = false;

  /**
   * Database name or empty string for any database name.
   */
  protected String database = "";

  /**
   * Collection name or empty string for any collection name.
   */
  protected String collection = "";

	/**
	 * Are the database, collection filter parameters set?
	 */
	protected boolean nsSet = false;
  /**
	 * Is the operation waiting for a lock?
	 */
	protected boolean waitingForLock;
  /**
	 * Is the waitingForLock setting defined?
	 */
	protected boolean waitingForLockSet = false;
	/**
	 * Is the operation active?
	 */
	protected boolean active;
  /**
	 * Is the active setting defined?
	 */
	protected boolean activeSet = false;

	/**
	 * A document object with a single element with key '$gt' or '$lt' and an
	 * int as the value, or the int value itself. Filters by the number of
	 * operation yields.
	 */
	protected Object numYields;
	/**
	 * Is the numYields setting defined?
	 */
	protected boolean numYieldsSet = false;

  /**
   * Possible op names for the op filter.
   */
  public static final String[] opNames = {"none", "update", "insert",
                                          "query", "getmore", "remove",
                                          "killcursors"};
	/**
	 * The set of operations to include.
	 */
	protected Set ops;
  /**
	 * Are any op types selected?
	 */
	protected boolean opsSet = false;

	/**
	 * A document containing a single element with key '$gt' or '$lt' and an int
	 * value, or the int value itself.
	 */
	protected Object secsRunning;
	/**
	 * Was the secsRunning filter set?
	 */
	protected boolean secsRunningSet = false;

  /**
   * The client filter, matched as a prefix of the operation's client.
   */
  protected String client = "";
  protected boolean clientSet = false;

	/**
	 * Ops start empty, so toMap adds no "op" entry until an op is added.
	 */
	public CurrentOpFilter() {
		ops = new HashSet(4);
	}

  /**
   * Sets allSet even when false, so toMap still emits "$all": false.
   */
  public void setAll(boolean all) {
    this.all = all;
    allSet = true;
  }

  /**
   * Blank or whitespace-only input leaves clientSet unchanged, so an earlier non-blank client
   * stays in effect.
   */
  protected void setClient(String client) {
    this.client = client.trim();
    if (!this.client.isEmpty()) {
      clientSet = true;
    }
  }

  /**
   * Indexes outside opNames are ignored without error.
   */
  public void addOp(int opInd) {
    if (opInd >= 0 && opInd < opNames.length) {
      addOpName(opNames[opInd]);
    }
  }

  /**
   * Duplicate names collapse in the set; there is no way to remove an op once added.
   */
  protected void addOpName(String opName) {
    ops.add(opName);
    opsSet = true;
  }

  public void addNoneOp() {
    addOpName("none");
  }

  public void addUpdateOp() {
    addOpName("update");
  }

  public void addInsertOp() {
    addOpName("insert");
  }

  public void addQueryOp() {
    addOpName("query");
  }

  public void addGetMoreOp() {
    addOpName("getmore");
  }

  public void addRemoveOp() {
    addOpName("remove");
  }

  public void addKillCursorsOp() {
    addOpName("killcursors");
  }

  protected void setNumYieldsValue(Object numYields) {
    this.numYields = numYields;
    numYieldsSet = true;
  }

  /**
   * A later Eq, Gt or Lt call replaces the earlier one, so only one yields condition ever applies.
   */
  public void setNumYieldsEq(int value) {
    setNumYieldsValue(value);
  }

  public void setNumYieldsGt(int gt) {
    setNumYieldsValue(singleEntryMap("$gt", gt));
  }

  public void setNumYieldsLt(int lt) {
    setNumYieldsValue(singleEntryMap("$lt", lt));
  }

  /**
   * A blank name leaves nsSet as it was; the field becomes empty and matches any database.
   */
  public void setDatabase(String database) {
    this.database = database.trim();
    if (!this.database.isEmpty()) {
      nsSet = true;
    }
  }

  public void setCollection(String collection) {
    this.collection = collection.trim();
    if (!this.collection.isEmpty()) {
      nsSet = true;
    }
  }

  public void setWaitingForLock(boolean waitingForLock) {
    this.waitingForLock = waitingForLock;
    waitingForLockSet = true;
  }

  public void setActive(boolean active) {
    this.active = active;
    activeSet = true;
  }

  protected void setSecsRunningValue(Object secsRunning) {
    this.secsRunning = secsRunning;
    secsRunningSet = true;
  }

  /**
   * As with numYields, the last setter wins and only one secs_running condition applies.
   */
  public void setSecsRunningEq(int value) {
    setSecsRunningValue(value);
  }

	public void setSecsRunningGt(int gt) {
		setSecsRunningValue(singleEntryMap("$gt", gt));
	}

  public void setSecsRunningLt(int lt) {
    setSecsRunningValue(singleEntryMap("$lt", lt));
  }

	/**
	 * Only conditions that were set become entries, so a fresh filter yields an empty map.
	 */
	public Map toMap() {
		Map map = new HashMap();

		if (allSet) {
			map.put("$all", all);
		}

		if (nsSet) {
			// Names go into the regex unescaped. Database "a" with no collection gives ^a\..*;
			// collection "c" alone gives ^[^.]*\.c, which also matches longer names starting with
			// c.
			map.put("ns", Pattern.compile("^" +
        (database.isEmpty() ? "[^.]*" : database) +
        "\\." + (collection.isEmpty() ? ".*" : collection)));
		}

		if (secsRunningSet) {
			map.put("secs_running", secsRunning);
		}

		if (waitingForLockSet) {
			map.put("waitingForLock", waitingForLock);
		}

		if (activeSet) {
			map.put("active", active);
		}

		if (numYieldsSet) {
			map.put("numYields", numYields);
		}

    if (opsSet) {
      // Serialises as {"op": {"$in": [names]}}; the set itself is passed, so later addOp calls
      // show through an earlier returned map.
      map.put("op", singleEntryMap("$in", ops));
    }

    if (clientSet) {
      // Prefix match; the client text is not escaped, so regex metacharacters in it keep their
      // meaning.
      map.put("client", Pattern.compile("^" + client + ".*"));
    }

    return map;
	}

  @Override
	public String toString() {
		return toMap().toString();
	}
}
