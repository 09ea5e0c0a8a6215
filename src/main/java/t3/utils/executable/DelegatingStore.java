package t3.utils.executable;

/**
 * Decorator over some other Property Store. 
 */
class DelegatingStore extends ManagedPropertyStore {
	/**
	 * The decorated store
	 */
	final ManagedPropertyStore delegate;
	
	/**
	 * Constructor
	 */
	DelegatingStore(
			final ManagedPropertyStore delegate, 
			final String name, 
			final PropertyStore decorated) {
		// Reads and writes act on the decorated store, while writes to storage go to the delegate.
		super(name, decorated);
		this.delegate = delegate;
	}
	
	/**
	 * Persisting is forwarded, so several decorated stores can share one owner that saves
	 * everything at once.
	 */
	@Override
	public void write() {
		// Delegate the call
		delegate.write();
	}
	
}
