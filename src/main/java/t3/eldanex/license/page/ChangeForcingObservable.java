/*
 * Observable that marks itself changed before each notification, so notifyObservers calls always
 * reach registered observers.
 */
package t3.eldanex.license.page;

import java.util.Observable;

class ChangeForcingObservable extends Observable {

	final ObservableWrapper owner;

	ChangeForcingObservable(final ObservableWrapper owner) {
		this.owner = owner;
	}

	@Override
	public void notifyObservers(final Object arg) {
		setChanged();
		super.notifyObservers(arg);
	}

}
