/*
 * Value object for a shell connection's state: an OK marker and six nullable strings for host,
 * process, version, state, database and user. equals and hashCode use all seven fields and treat
 * null as equal to null, so two statuses built from the same values are equal and hash alike.
 */
package t3.eldanex.shell;

public class ShellStatus
{
	private final boolean statusOk;
	private final String host;
	private final String process;
	private final String version;
	private final String state;
	private final String db;
	private final String user;

	/**
	 * Any string argument may be null; the ShellOutput constructors pass all nulls with statusOk
	 * false.
	 */
	public ShellStatus( boolean statusOk, String host, String process, String version, String state, String db, String user )
	{
		this.statusOk = statusOk;
		this.host = host;
		this.process = process;
		this.version = version;
		this.state = state;
		this.db = db;
		this.user = user;
	}

	public String getDb()
	{
		return db;
	}

	public String getHost()
	{
		return host;
	}

	public String getProcess()
	{
		return process;
	}

	public String getState()
	{
		return state;
	}

	public boolean isStatusOk()
	{
		return statusOk;
	}

	public String getVersion()
	{
		return version;
	}

	public String getUser()
	{
		return user;
	}

	@Override public boolean equals( Object o )
	{
		if( this == o ) return true;
		// The classes must match exactly, so an instance of a subclass never equals a plain
		// ShellStatus.
		if( o == null || getClass() != o.getClass() ) return false;

		ShellStatus that = ( ShellStatus )o;

		if( statusOk != that.statusOk ) return false;
		if( db != null ? !db.equals( that.db ) : that.db != null ) return false;
		if( host != null ? !host.equals( that.host ) : that.host != null ) return false;
		if( process != null ? !process.equals( that.process ) : that.process != null ) return false;
		if( state != null ? !state.equals( that.state ) : that.state != null ) return false;
		if( version != null ? !version.equals( that.version ) : that.version != null ) return false;
		if( user != null ? !user.equals( that.user ) : that.user != null ) return false;

		return true;
	}

	@Override public int hashCode()
	{
		// The hash starts at 1 or 0 from statusOk, then folds in each field in order with
		// multiplier 31, using 0 for null. For example, all fields null with statusOk true gives
		// 31^6 = 887503681, which still fits in an int.
		int result = ( statusOk ?
			1 :
			0
		);
		result = 31 * result + ( host != null ?
			host.hashCode() :
			0
		);
		result = 31 * result + ( process != null ?
			process.hashCode() :
			0
		);
		result = 31 * result + ( version != null ?
			version.hashCode() :
			0
		);
		result = 31 * result + ( state != null ?
			state.hashCode() :
			0
		);
		result = 31 * result + ( db != null ?
			db.hashCode() :
			0
		);
		result = 31 * result + ( user != null ?
			user.hashCode() :
			0
		);
		return result;
	}

	@Override public String toString()
	{
		return "ShellStatus{" +
			"statusOk=" + statusOk +
			", host='" + host + '\'' +
			", process='" + process + '\'' +
			", version='" + version + '\'' +
			", state='" + state + '\'' +
			", db='" + db + '\'' +
			", user='" + user + '\'' +
			'}';
	}
}
