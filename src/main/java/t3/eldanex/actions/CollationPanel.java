/*
 * Edits a MongoDB collation as a set of read-only drop-downs and turns the result into a document
 * or driver `Collation`. Each option combo writes its chosen value into the shared
 * `collationDocument` and notifies the listeners. A checkbox turns the whole custom collation on
 * or off. `refreshers` push the document's current state back into the widgets after
 * `setCollation` replaces it. `getValidatedCollation` round-trips the document through
 * `toBsonDocument`, which keeps only known keys and listed values, and hands listeners a
 * `BasicDBObject`, or empty when custom collation is off or the round trip changes anything.
 */
package t3.eldanex.actions;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.mongodb.BasicDBObject;
import com.mongodb.client.model.Collation;
import com.mongodb.client.model.CollationAlternate;
import com.mongodb.client.model.CollationCaseFirst;
import com.mongodb.client.model.CollationMaxVariable;
import com.mongodb.client.model.CollationStrength;

import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.bson.BsonBoolean;
import org.bson.BsonDocument;
import org.bson.BsonInt32;
import org.bson.BsonNull;
import org.bson.BsonString;
import org.bson.BsonValue;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.pmw.tinylog.Logger;

import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.GridLayoutBuilder;

public class CollationPanel extends Composite {
	public static final String LOCALE = "locale";
	public static final String STRENGTH = "strength";
	public static final String CASE_LEVEL = "caseLevel";
	public static final String CASE_FIRST = "caseFirst";
	public static final String NUMERIC_ORDERING = "numericOrdering";
	public static final String ALTERNATE = "alternate";
	public static final String MAX_VARIABLE = "maxVariable";
	public static final String BACKWARDS = "backwards";
	public static final String NORMALIZATION = "normalization";
	/**
	 * Shared by all panels: each new panel starts from a copy of it, and it is overwritten on
	 * every `getValidatedCollation` call made while custom collation is on.
	 */
	private static BsonDocument lastValidCollation = new BsonDocument();

	/**
	 * Read by the refreshers and `getValidatedCollation`, written by `setCollation` and
	 * `CustomToggleListener`; while false, listeners receive an empty Optional.
	 */
	boolean customEnabled = false;
	/**
	 * Written in place by `OptionComboListener` and `setCollation`, never reassigned; holds only
	 * keys whose combo is set to something other than "(not set)".
	 */
	final BsonDocument collationDocument = lastValidCollation.clone();
	/**
	 * Holds `Consumer` instances given to `addListener`; as a set, the same instance added twice
	 * is called once.
	 */
	private final Set listeners = new HashSet();
	/**
	 * Holds `Runnable`s that copy `customEnabled` and `collationDocument` into the widgets: one
	 * for the checkbox and one per option combo.
	 */
	private final Set refreshers = new HashSet();

	/**
	 * Maps display label to stored value. `ImmutableMap` keeps insertion order, so this order is
	 * the combo order. There is no "(not set)" entry, so the first entry, en_US, is what the combo
	 * falls back to.
	 */
	private static final Map localeOptions = ImmutableMap.builder()
			.put("en_US - English (United States)", new BsonString("en_US")).put("en_US_POSIX - English (United States, Computer)", new BsonString("en_US_POSIX"))
			.put("en - English", new BsonString("en")).put("af - Afrikaans", new BsonString("af")).put("sq - Albanian", new BsonString("sq")).put("am - Amharic", new BsonString("am"))
			.put("ar - Arabic", new BsonString("ar")).put("ar@collation=compat - Arabic", new BsonString("ar@collation=compat")).put("hy - Armenian", new BsonString("hy"))
			.put("as - Assamese", new BsonString("as")).put("az - Azeri", new BsonString("az")).put("az@collation=search - Azeri", new BsonString("az@collation=search"))
			.put("bn - Bengali", new BsonString("bn")).put("be - Belarusian", new BsonString("be")).put("bn@collation=traditional- Bengali", new BsonString("bn@collation=traditional"))
			.put("bs - Bosnian", new BsonString("bs")).put("bs@collation=search - Bosnian", new BsonString("bs@collation=search"))
			.put("bs_Cyrl - Bosnian (Cyrillic)", new BsonString("bs_Cyrl")).put("bg - Bulgarian", new BsonString("bg")).put("my - Burmese", new BsonString("my"))
			.put("ca - Catalan", new BsonString("ca")).put("ca@collation=search - Catalan", new BsonString("ca@collation=search")).put("chr - Cherokee", new BsonString("chr"))
			.put("zh - Chinese", new BsonString("zh")).put("zh@collation=big5han - Chinese", new BsonString("zh@collation=big5han"))
			.put("zh@collation=gb2312han - Chinese", new BsonString("zh@collation=gb2312han")).put("zh@collation=pinyin - Chinese", new BsonString("zh@collation=pinyin"))
			.put("zh@collation=unihan - Chinese", new BsonString("zh@collation=unihan")).put("zh@collation=zhuyin - Chinese", new BsonString("zh@collation=zhuyin"))
			.put("zh_Hant - Chinese (Traditional)", new BsonString("zh_Hant")).put("zh_Hant@collation=stroke - Chinese (Traditional)", new BsonString("zh_Hant@collation=stroke"))
			.put("hr - Croatian", new BsonString("hr")).put("hr@collation=search - Croatian", new BsonString("hr@collation=search")).put("cs - Czech", new BsonString("cs"))
			.put("cs@collation=search - Czech", new BsonString("cs@collation=search")).put("da - Danish", new BsonString("da")).put("da@collation=search - Danish", new BsonString("da@collation=search"))
			.put("nl - Dutch", new BsonString("nl")).put("dz - Dzongkha", new BsonString("dz")).put("eo - Esperanto", new BsonString("eo")).put("et - Estonian", new BsonString("et"))
			.put("ee - Ewe", new BsonString("ee")).put("fo - Faroese", new BsonString("fo")).put("fil - Filipino", new BsonString("fil")).put("fi_FI - Finnish", new BsonString("fi_FI"))
			.put("fi_FI@collation=search - Finnish", new BsonString("fi_FI@collation=search")).put("fi_FI@collation=traditional - Finnish", new BsonString("fi_FI@collation=traditional"))
			.put("fr - French", new BsonString("fr")).put("fr_CA - French (Canada)", new BsonString("fr_CA")).put("gl - Galician", new BsonString("gl"))
			.put("gl@collation=search - Galician", new BsonString("gl@collation=search")).put("ka - Georgian", new BsonString("ka")).put("de - German", new BsonString("de"))
			.put("de@collation=search - German", new BsonString("de@collation=search")).put("de@collation=eor - German", new BsonString("de@collation=eor"))
			.put("de@collation=phonebook - German", new BsonString("de@collation=phonebook")).put("de_AT - German (Austria)", new BsonString("de_AT"))
			.put("de_AT@collation=phonebook - German (Austria)", new BsonString("de_AT@collation=phonebook")).put("el - Greek", new BsonString("el")).put("gu - Gujarati", new BsonString("gu"))
			.put("ha - Hausa", new BsonString("ha")).put("haw - Hawaiian", new BsonString("haw")).put("he - Hebrew", new BsonString("he"))
			.put("he@collation=search - Hebrew", new BsonString("he@collation=search")).put("hi - Hindi", new BsonString("hi")).put("hu - Hungarian", new BsonString("hu"))
			.put("is - Icelandic", new BsonString("is")).put("is@collation=search - Icelandic", new BsonString("is@collation=search")).put("ig - Igbo", new BsonString("ig"))
			.put("smn - Inari Sami", new BsonString("smn")).put("smn@collation=search - Inari Sami", new BsonString("smn@collation=search")).put("id - Indonesian", new BsonString("id"))
			.put("ga - Irish", new BsonString("ga")).put("it - Italian", new BsonString("it")).put("ja - Japanese", new BsonString("ja"))
			.put("ja@collation=unihan - Japanese", new BsonString("ja@collation=unihan")).put("kl - Kalaallisut", new BsonString("kl"))
			.put("kl@collation=search - Kalaallisut", new BsonString("kl@collation=search")).put("kn - Kannada", new BsonString("kn"))
			.put("kn@collation=traditional - Kannada", new BsonString("kn@collation=traditional")).put("kk - Kazakh", new BsonString("kk")).put("km - Khmer", new BsonString("km"))
			.put("kok - Konkani", new BsonString("kok")).put("ko - Korean", new BsonString("ko")).put("ko@collation=search - Korean", new BsonString("ko@collation=search"))
			.put("ko@collation=searchjl - Korean", new BsonString("ko@collation=searchjl")).put("ko@collation=unihan - Korean", new BsonString("ko@collation=unihan"))
			.put("ky - Kyrgyz", new BsonString("ky")).put("lk - Lakota", new BsonString("lk")).put("lo - Lao", new BsonString("lo")).put("lv - Latvian", new BsonString("lv"))
			.put("li - Lingala", new BsonString("li")).put("li@collation=phonetic - Lingala", new BsonString("li@collation=phonetic")).put("lt - Lithuanian", new BsonString("lt"))
			.put("dsb - Lower Sorbian", new BsonString("dsb")).put("lb - Luxembourgish", new BsonString("lb")).put("mk - Macedonian", new BsonString("mk"))
			.put("ms - Malay", new BsonString("ms")).put("ml - Malayalam", new BsonString("ml")).put("mt - Maltese", new BsonString("mt")).put("mr - Marathi", new BsonString("mr"))
			.put("mn - Mongolian", new BsonString("mn")).put("ne - Nepali", new BsonString("ne")).put("se - Northern Sami", new BsonString("se"))
			.put("se@collation=search - Northern Sami", new BsonString("se@collation=search")).put("nb - Norwegian Bokmål", new BsonString("nb"))
			.put("nb@collation=search - Norwegian Bokmål", new BsonString("nb@collation=search")).put("nn - Norwegian Nynorsk", new BsonString("nn"))
			.put("nn@collation=search - Norwegian Nynorsk", new BsonString("nn@collation=search")).put("or - Oriya", new BsonString("or")).put("om - Oromo", new BsonString("om"))
			.put("ps - Pashto", new BsonString("ps")).put("fa - Persian", new BsonString("fa")).put("fa_AF - Persian (Afghanistan)", new BsonString("fa_AF"))
			.put("pl - Polish", new BsonString("pl")).put("pt - Portuguese", new BsonString("pt")).put("pa - Punjabi", new BsonString("pa")).put("ro - Romanian", new BsonString("ro"))
			.put("ru - Russian", new BsonString("ru")).put("sr - Serbian", new BsonString("sr")).put("sr_Latn - Serbian (Latin)", new BsonString("sr_Latn"))
			.put("sr_Latn@collation=search - Serbian (Latin)", new BsonString("sr_Latn@collation=search")).put("si - Sinhala", new BsonString("si"))
			.put("si@collation=dictionary - Sinhala", new BsonString("si@collation=dictionary")).put("sk - Slovak", new BsonString("sk"))
			.put("sk@collation=search - Slovak", new BsonString("sk@collation=search")).put("sl - Slovenian", new BsonString("sl")).put("es - Spanish", new BsonString("es"))
			.put("es@collation=search - Spanish", new BsonString("es@collation=search")).put("es@collation=traditional - Spanish", new BsonString("es@collation=traditional"))
			.put("sw - Swahili", new BsonString("sw")).put("sv - Swedish", new BsonString("sv")).put("sv@collation=search - Swedish", new BsonString("sv@collation=search"))
			.put("ta - Tamil", new BsonString("ta")).put("te - Telugu", new BsonString("te")).put("th - Thai", new BsonString("th")).put("bo - Tibetan", new BsonString("bo"))
			.put("to - Tongan", new BsonString("to")).put("tr - Turkish", new BsonString("tr")).put("tr@collation=search - Turkish", new BsonString("tr@collation=search"))
			.put("uk - Ukrainian", new BsonString("uk")).put("hsb - Upper Sorbian", new BsonString("hsb")).put("ur - Urdu", new BsonString("ur")).put("ug - Uyghur", new BsonString("ug"))
			.put("vi - Vietnamese", new BsonString("vi")).put("vi@collation=traditional - Vietnamese", new BsonString("vi@collation=traditional"))
			.put("wae - Walser", new BsonString("wae")).put("cy - Welsh", new BsonString("cy")).put("yi - Yiddish", new BsonString("yi"))
			.put("yi@collation=search - Yiddish", new BsonString("yi@collation=search")).put("yo - Yoruba", new BsonString("yo")).put("zu - Zulu", new BsonString("zu"))
			.build();

	/**
	 * The first entry maps to `BsonNull`, which the combo listener treats as "remove the key".
	 * `toBsonDocument` accepts only the `BsonInt32` values 1 to 5 from this map.
	 */
	private static final Map strengthOptions = ImmutableMap.builder().put("(not set)", new BsonNull()).put("1 - Comparisons of the base characters only.", new BsonInt32(1)).put("2 - Comparisons up to secondary differences such as diacritics.", new BsonInt32(2))
			.put("3 - Comparisons up to tertiary differences, such as case and letter variants.", new BsonInt32(3)).put("4 - Limited for specific use case to consider punctuation.", new BsonInt32(4))
			.put("5 - Identical Level. Limited for specific use case of tie breaker.", new BsonInt32(5)).build();

	/**
	 * As with strength, "(not set)" comes first so that it is the fallback selection;
	 * `toBsonDocument` accepts only the three string values.
	 */
	private static final Map caseFirstOptions = ImmutableMap.builder().put("(not set)", new BsonNull()).put("upper - Uppercase sorts before lowercase.", new BsonString("upper"))
			.put("lower - Lowercase sorts before uppercase.", new BsonString("lower")).put("off - Default value.", new BsonString("off")).build();

	private static final Map alternateOptions = ImmutableMap.builder().put("(not set)", new BsonNull())
			.put("non-ignorable - Whitespace and punctuation are considered base characters.", new BsonString("non-ignorable"))
			.put("shifted - Whitespace and punctuation are not considered base characters.", new BsonString("shifted")).build();

	private static final Map maxVariableOptions = ImmutableMap.builder().put("(not set)", new BsonNull()).put("punct - Both whitespaces and punctuation are \"ignorable\".", new BsonString("punct"))
			.put("space - Whitespace is \"ignorable\".", new BsonString("space")).build();

	public CollationPanel(Composite parent, int style) {
		super(parent, style);
		setLayout(GridLayoutBuilder.fillDefaults().margins(10, 10).numColumns(2).create());
		// Spans both grid columns so that it sits above the option block.
		Button button = new Button(this, SWT.CHECK);
		button.setText("Use custom collation");
		button.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).span(2, 1).create());
		Composite composite = new Composite(this, SWT.NONE);
		// The listener gets the composite so it can enable or disable every option control when
		// the box is toggled.
		button.addSelectionListener(new CustomToggleListener(this, button, composite));
		// Registered but not run here, because `customEnabled` is still false and the loop at the
		// end of the constructor already disables the controls.
		refreshers.add((Runnable) () -> {
			button.setSelection(customEnabled);
			Control[] children = composite.getChildren();
			for (Control control : children) {
				control.setEnabled(customEnabled);
			}
		});
		composite.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).span(2, 1).create());
		composite.setLayout(GridLayoutBuilder.fillDefaults().margins(20, 5).numColumns(2).create());
		// Each call adds a label and a combo, filling one two-column grid row, so the call order
		// is the on-screen order.
		addOption(composite, "Locale:", LOCALE, localeOptions);
		addOption(composite, "Strength:", STRENGTH, strengthOptions);
		addBooleanOption(composite, "Use Case-Level", CASE_LEVEL);
		addOption(composite, "Case-First:", CASE_FIRST, caseFirstOptions);
		addBooleanOption(composite, "Numeric Ordering", NUMERIC_ORDERING);
		addOption(composite, "Alternate:", ALTERNATE, alternateOptions);
		addOption(composite, "Max-Variable:", MAX_VARIABLE, maxVariableOptions);
		addBooleanOption(composite, "Backwards", BACKWARDS);
		addBooleanOption(composite, "Normalization", NORMALIZATION);
		// Options start disabled to match the unchecked box; only the checkbox listener or the
		// checkbox refresher enables them again.
		Control[] children = composite.getChildren();
		for (Control control : children) {
			control.setEnabled(false);
		}
	}

	/**
	 * Gives every boolean key the same three choices, so an unset flag stays out of the document
	 * rather than being stored as false.
	 */
	private Combo addBooleanOption(Composite composite, String label, String key) {
		return addOption(composite, label, key, ImmutableMap.builder().put("(not set)", new BsonNull()).put("false", new BsonBoolean(false)).put("true", new BsonBoolean(true)).build());
	}

	private Combo addOption(Composite parent, String label, String key, Map options) {
		(new Label(parent, SWT.NONE)).setText(label);
		// `READ_ONLY` limits input to the listed labels, which the listener relies on to find a
		// map entry for every selection.
		Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		combo.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
		// Adds labels in map order, so the item indexes match the order of the map's entries.
		options.forEach((BiConsumer<String, BsonValue>) (s, value) -> combo.add(s));
		OptionComboListener comboListener = new OptionComboListener(this, combo, options, key);
		combo.addSelectionListener(comboListener);
		// Selects the entry matching the current document value, falling back to the first one
		Runnable runnable = () -> {
			// A missing key comes back as `BsonNull`, which matches the "(not set)" entry where a
			// map has one.
			BsonValue bson = collationDocument.get(key, new BsonNull());
			// Example: with no locale stored, no entry of `localeOptions` equals `BsonNull`, so
			// the `orElse(0)` fallback selects "en_US - English (United States)".
			combo.select((Integer) options.entrySet().stream().filter(entry -> Objects.equals(((Entry) entry).getValue(), bson)).map(entry -> ((Entry) entry).getKey()).findFirst()
					.map(s -> Lists.newArrayList(combo.getItems()).indexOf(s)).orElse(0));
			// Runs the listener by hand because `select` alone raises no event; this writes the
			// shown value back into the document (in the example above, it stores locale en_US)
			// and notifies the listeners.
			comboListener.widgetSelected((SelectionEvent) null);
		};
		refreshers.add(runnable);
		// Runs once at creation, so each new combo shows, and writes back, what the panel's
		// starting document holds.
		runnable.run();
		return combo;
	}

	/**
	 * Casts each field to the type that `toBsonDocument` and JSON parsing produce, namely String,
	 * Integer or Boolean; a field of another type throws `ClassCastException`. Absent fields
	 * become null builder arguments. For example, {locale: "fr", strength: 2} yields a French
	 * collation with strength 2 and every other setting null.
	 */
	public static Collation toCollation(BasicDBObject collationDocument) {
		return Collation.builder().locale((String) collationDocument.get(LOCALE))
				.collationStrength((CollationStrength) Optional.ofNullable((Integer) collationDocument.get(STRENGTH)).map(CollationStrength::fromInt).orElse((CollationStrength) null))
				.caseLevel((Boolean) collationDocument.get(CASE_LEVEL))
				.collationCaseFirst(
						(CollationCaseFirst) Optional.ofNullable((String) collationDocument.get(CASE_FIRST)).map(CollationCaseFirst::fromString).orElse((CollationCaseFirst) null))
				.numericOrdering((Boolean) collationDocument.get(NUMERIC_ORDERING))
				.collationAlternate((CollationAlternate) Optional.ofNullable((String) collationDocument.get(ALTERNATE)).map(CollationAlternate::fromString).orElse((CollationAlternate) null))
				.collationMaxVariable((CollationMaxVariable) Optional.ofNullable((String) collationDocument.get(MAX_VARIABLE)).map(CollationMaxVariable::fromString).orElse((CollationMaxVariable) null))
				.backwards((Boolean) collationDocument.get(BACKWARDS))
				.normalization((Boolean) collationDocument.get(NORMALIZATION))
				.build();
	}

	/**
	 * The Optional holds a `BasicDBObject` when it is present.
	 */
	public Optional getValidatedCollation() {
		if (!customEnabled) {
			return Optional.empty();
		} else {
			// Copied before the integrity check, so the next new panel starts from this document
			// even if the check below fails.
			lastValidCollation = collationDocument.clone();
			// Converts to the driver's `Map`-based type through JSON, so strength comes back as an
			// Integer and flags come back as Booleans.
			BasicDBObject parsed = BasicDBObject.parse(collationDocument.toJson());

			// Round trip through the filtering conversion; any difference means a value would be lost
			BasicDBObject reParsed = BasicDBObject.parse(toBsonDocument(parsed).toJson());
			// Example: a locale "xx" would not survive `toBsonDocument`'s filter, the two objects
			// would differ, and the result would be empty. Documents built only through the combos
			// and `setCollation` hold listed values, so they compare equal.
			if (!parsed.equals(reParsed)) {
				Logger.error("Integrity test for collation document serialization failed.");
				return Optional.empty();
			} else {
				return Optional.of(parsed);
			}
		}
	}

	/**
	 * A `HashSet` gives no fixed run order. Each combo refresher also notifies listeners, so one
	 * refresh fires one notification per option combo.
	 */
	private void refreshControls() {
		this.refreshers.forEach((Consumer<Runnable>)((runnable)->runnable.run()));
	}

	/**
	 * Computes the validated collation once and passes that same Optional to every listener.
	 */
	final void notifyListeners() {
		Optional collationDocument = this.getValidatedCollation();
		this.listeners.forEach((Consumer<Consumer>)((listener)->listener.accept(collationDocument)));
	}

	/**
	 * Listeners are never removed, and each one lasts as long as the panel.
	 */
	public void addListener(Consumer<Optional<BasicDBObject>> listener) {
		this.listeners.add(listener);
	}

	/**
	 * Replaces the whole document: keys not in the new collation are dropped rather than kept from
	 * the old one. Null turns custom collation off.
	 */
	public void setCollation(BasicDBObject collation) {
		this.collationDocument.clear();
		if (null != collation) {
			this.customEnabled = true;
			// Goes through `toBsonDocument`, so unknown keys and values outside the option maps
			// are left out silently.
			this.collationDocument.putAll(toBsonDocument(collation));
		} else {
			this.customEnabled = false;
		}
		// Refreshing comes first so the widgets match before listeners run. After a null
		// collation, the locale combo's refresh still stores en_US, but listeners get empty
		// because `customEnabled` is false.
		this.refreshControls();
		this.notifyListeners();
	}

	/**
	 * Removes one enclosing pair of matching quotes. Examples: "'fr'" becomes "fr", a lone quote
	 * character becomes the empty string, and "'fr\"" is returned as is.
	 */
	private String stripQuotes(String s) {
		if (s.startsWith("'") && s.endsWith("'") || s.startsWith("\"") && s.endsWith("\"")) {
			s = s.length() > 1 ? s.substring(1, s.length() - 1) : "";
		}
		return s;
	}

	/**
	 * Builds a `BsonDocument` from the nine known keys only. A string or integer is kept only if
	 * it equals a value in its option map; a flag is kept whatever its value. A field whose
	 * runtime type differs from the cast throws `ClassCastException`.
	 */
	private BsonDocument toBsonDocument(BasicDBObject collationDocument) {
		BsonDocument bsonDocument = new BsonDocument();
		// Quotes are stripped first, so "'de'" is stored as "de"; a string not in `localeOptions`,
		// such as "xx", is dropped.
		Optional.ofNullable((String) collationDocument.get(LOCALE)).ifPresent(s -> {
			BsonString bsonValue = new BsonString(this.stripQuotes(s));
			if (localeOptions.containsValue(bsonValue)) {
				bsonDocument.put(LOCALE, (BsonValue) bsonValue);
			}
		});
		// `new BsonInt32` never equals `BsonNull`, so only 1 to 5 pass; for example, strength 7 is
		// dropped.
		Optional.ofNullable((Integer) collationDocument.get(STRENGTH)).ifPresent(integer -> {
			BsonInt32 bsonValue = new BsonInt32(integer);
			if (strengthOptions.containsValue(bsonValue)) {
				bsonDocument.put(STRENGTH, (BsonValue) bsonValue);
			}
		});
		Optional.ofNullable((String) collationDocument.get(CASE_FIRST)).ifPresent(s -> {
			BsonString bsonValue = new BsonString(this.stripQuotes(s));
			if (caseFirstOptions.containsValue(bsonValue)) {
				bsonDocument.put(CASE_FIRST, (BsonValue) bsonValue);
			}
		});
		// Boolean fields need no list check because the combo offers both values.
		Optional.ofNullable((Boolean) collationDocument.get(CASE_LEVEL)).ifPresent(flag -> {
			bsonDocument.put(CASE_LEVEL, new BsonBoolean(flag.booleanValue()));
		});
		Optional.ofNullable((Boolean) collationDocument.get(NUMERIC_ORDERING)).ifPresent(flag -> {
			bsonDocument.put(NUMERIC_ORDERING, new BsonBoolean(flag.booleanValue()));
		});
		Optional.ofNullable((String) collationDocument.get(ALTERNATE)).ifPresent(s -> {
			BsonString bsonValue = new BsonString(this.stripQuotes(s));
			if (alternateOptions.containsValue(bsonValue)) {
				bsonDocument.put(ALTERNATE, (BsonValue) bsonValue);
			}
		});
		Optional.ofNullable((String) collationDocument.get(MAX_VARIABLE)).ifPresent(s -> {
			BsonString bsonValue = new BsonString(this.stripQuotes(s));
			if (maxVariableOptions.containsValue(bsonValue)) {
				bsonDocument.put(MAX_VARIABLE, (BsonValue) bsonValue);
			}
		});
		Optional.ofNullable((Boolean) collationDocument.get(BACKWARDS)).ifPresent(flag -> {
			bsonDocument.put(BACKWARDS, new BsonBoolean(flag.booleanValue()));
		});
		Optional.ofNullable((Boolean) collationDocument.get(NORMALIZATION)).ifPresent(flag -> {
			bsonDocument.put(NORMALIZATION, new BsonBoolean(flag.booleanValue()));
		});
		return bsonDocument;
	}
}
