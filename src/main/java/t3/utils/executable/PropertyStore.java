package t3.utils.executable;

import com.google.common.base.Strings;
import com.google.common.cache.Cache;

import java.util.Map;
import java.util.function.Function;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Text;

import app.utils.VoidTask;
import app.utils.PropertyVisitor;
import app.utils.TextUtils;

/**
 * Abstract Property Store class, holding elementary management
 * methods and fluent configuration methods.  The basic API
 * functionality amounts really to set and get Propeties.
 */
public abstract class PropertyStore {
	
	/**
	 * @param props
	 *            A map instance to be used as the properties map for this store.
	 * @return A property store instance bound to the properties map given in the parameter.
	 */
	public static PropertyStore ofMap(final Map props) {
		// The map is used live, not copied, so outside changes to it show through this store.
		return new MapPropertyStore(props);
	}
	
	/**
	 * @param cache
	 *            A cache instance to be used as the properties map for this store.
	 * @return A property store instance bound to the properties map given in the parameter.
	 */
	public static PropertyStore ofCache(final Cache cache) {
		// Entries may be evicted by the cache's own policy, so later reads can return empty
		// values.
		return new CachePropertyStore(cache);
	}

	/**
	 * @param cache
	 *            A cache instance to be used as the properties map for this store.
	 * @return A property store instance bound to the properties map given in the parameter.
	 */
	public static PropertyStore ofOrderedCache(final Cache cache) {
		return new OrderedCachePropertyStore(cache);
	}

	/**
	 * @return A property store instance that retains no state
	 */
	public static PropertyStore empty() {
		// Writes are dropped and every read returns "", so callers need no null checks.
		return new NullPropertyStore();
	}

	/**
	 * @return A map holding the properties of this store.
	 */
	public abstract Map toMap();

	/**
	 * Sets the property under the given key to the given value.
	 *
	 * @param key
	 * 		The key under which the given value will be set.
	 * @param value
	 * 		The new value of the property under the given key.
	 */
	public abstract void setProperty(final String key, final String value);

	/**
	 * Returns the property under the specified key, if one exists or
	 * the empty string is there is no such thing yet.
	 *
	 * @param key
	 * 		The key of the property whose value is to be returned.
	 * @return
	 * 		The value of the property under the specified key.
	 */
	public abstract String getProperty(final String key);

	/**
	 * Deletes the value bound to the given key in the underlying map.
	 *
	 * @param key
	 * 		The key under which the value to be deleted is bound.
	 */
	public abstract void remove(final String key);

	/**
	 * Clears the backed Map.
	 */
	abstract void clear();

	
	/**
	 * Runs the given task atomically with respect to concurrent
	 * accesses to this Property Store.
	 *
	 * The result of the task is returned from this method.
	 */
	public abstract Object runSynchronized(final PropertyVisitor run) throws Throwable;

	/**
	 * Runs the given task such that the execution is atomic from a
	 * concurrent modification perspective.
	 */
	public final void runAction(final VoidTask run) throws Throwable {
		// The task runs under this store's lock and any result is dropped.
		runSynchronized(new VoidTaskAdapter(this, run));
	}

	/**
	 * Turns the argument into an object of its string representation and sets this object as
	 * the property under the given key.
	 *
	 * @param key
	 *            The key under which the given value will be set.
	 * @param value
	 * 		The value to set for the given property.
	 */
	public final void setProperty(final String key, final Object value) {
		// The value passes through TextUtils.asString before storage, so every type ends up stored
		// as text.
		setProperty(key, TextUtils.asString(value));
	}

	/**
	 * Retrieve the property with the exact given key or return the given default value, if such
	 * and key either does not exist, or if it exists with an empty String value.
	 *
	 * @param key
	 * 		The key under which the value is stored
	 * @return
	 * 		Returns the underlying value or the provided default value.
	 */
	public final String getProperty(final String key, final String dflt) {
		final String value = getProperty(key);
		// A stored empty string counts as missing, so a default can never be overridden with "".
		return Strings.isNullOrEmpty(value) ? dflt : value;
	}

	/**
	 * Returns the value for a specific key as an integer, using 
	 * {@code dflt} in case of any trouble.
	 * 
	 * @param key
	 * 		The key under which the value is stored
	 * @param dflt 
	 * 		The default value to use
	 * @return  
	 * 		The value under the given key or the default value.
	 */
	public final int getInteger(final String key, final int dflt) {
		try {
			// Missing, empty or non-numeric values, such as "abc" or "12.5", all return the
			// default.
			return Integer.parseInt(getProperty(key)); 
		} catch (Exception e) { }
		return dflt;
	}

	/**
	 * Returns the value for a specific key as a character, using a
	 * the default value in case no value exists.
	 *
	 * @param key
	 * 		The key under which the value is stored
	 * @param dflt
	 * 		The default character to use
	 * @return
	 * 		Either the first character of the stored value or the
	 * 		character to use by default.
	 */
	public final char getChar(final String key, final char dflt) {
		final String ch = getProperty(key);
		// Only the first character is used; "yes" reads as 'y'.
		return Strings.isNullOrEmpty(ch) ? dflt : ch.charAt(0);
	}

	/**
	 * Returns the value for a specific key as a boolean, using a default value for a missing
	 * value.
	 *
	 * @param key
	 *            The key under which the value is stored
	 * @param dflt
	 *            A boolean value to be used as default.
	 * @return Boolean value stored under the given key or the provided default value.
	 */
	public final boolean getBoolean(final String key, final boolean dflt) {
		final String value = getProperty(key);
		// Any non-empty text other than a case-insensitive "true" reads as false, not as the
		// default.
		return Strings.isNullOrEmpty(value) ? dflt : Boolean.parseBoolean(value);
	}

	/**
	 * Retrieves the value.
	 *
	 * @param key
	 *            The key where the value is bound.
	 * @param f
	 *            A translation function to be performed on the retrieved value.
	 *
	 * @return A value obtained by applying the given translation function to the underlying
	 *         property value.
	 */
	public final Object getMapped(final String key, final Function f) {
		// The function gets "" rather than null for a missing key in the shown stores.
		return f.apply(getProperty(key));
	}

	/**
	 * Configures the given Button object such that changes made to the selection state of the
	 * button will be reflected in this Property Store.
	 *
	 * @param button
	 *            The Button to bind to the underlying property value under the given key.
	 * @param key
	 *            The key under which the underlying property value lives.
	 */
	public final void bindButton(final Button button, final String key) {
		// The listener is added before the initial selection is set; setSelection raises no
		// selection event, so the initial state is not written back.
		button.addSelectionListener(new ButtonSelectionListener(this, key, button));
		// With no stored value, the button keeps its current state.
		final boolean isSelect = getBoolean(key, button.getSelection());
		button.setSelection(isSelect);
	}

	/**
	 * Configures the given Text object such that changes made to the Text object will be
	 * reflected in this Property Store.
	 *
	 * @param text
	 *            The Text box instance to bind to the underlying property value under the given
	 *            key.
	 * @param key
	 *            The key under which the value is stored
	 */
	public final void bindText(final Text text, final String key) {
		text.addModifyListener(new TextModifyListener(this, key, text));
		// SWT fires a modify event on setText, so this initial load also writes the same value
		// back into the store.
		text.setText(getProperty(key));
	}

	/**
	 * Configures the given Combo object such that changes made to the Combo box will be
	 * reflected in this Property Store.
	 *
	 * @param combo
	 *            The Combo box instance to bind to the underlying property value under the given
	 *            key.
	 * @param key
	 *            The key under which the value is stored
	 */
	public final void bindCombo(final Combo combo, final String key) {
		combo.addSelectionListener(new ComboSelectionListener(this, key, combo));
		// A missing or unparsable index selects the first entry; Combo.select ignores an
		// out-of-range index.
		final int selectIdx = getInteger(key, 0);
		combo.select(selectIdx);
	}
}
