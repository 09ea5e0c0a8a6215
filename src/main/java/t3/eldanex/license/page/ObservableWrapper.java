package t3.eldanex.license.page;

import java.util.Observable;
import java.util.Observer;

/**
 * Holds an Observable whose notifications always reach the registered observers.
 * 
 */
public final class ObservableWrapper {

	/**
	 * The observable is built with this wrapper as its owner, so every notification goes through
	 * the change-forcing subclass.
	 */
	private Observable observable = new ChangeForcingObservable(this);

	public void notifyObservers() {
		observable.notifyObservers();
	}

	public void addObserver(Observer observer) {
		observable.addObserver(observer);
	}

}
