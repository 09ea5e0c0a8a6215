/*
 * Base for XStream converters that stamp each object with a format version and can still read
 * older formats. A subclass fills registerVersions with version numbers mapped to suppliers of
 * VersionedSerializer. marshal always writes with the highest registered version, while unmarshal
 * picks the serializer for the version found in the stream and hands it every later child node.
 * Objects are built through the type's public no-argument constructor, and the prepareForMarshal
 * and finishUnmarshal hooks let a subclass adjust an object before writing or after reading.
 */
package app.utils;

import com.google.common.collect.ImmutableMap;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.pmw.tinylog.Logger;

@SuppressWarnings({ "rawtypes" })
public abstract class VersionedConverter implements Converter {
	private final ImmutableMap converters;
	private final int latestVersion;
	@SuppressWarnings("unchecked")
	private final Class type;

	@SuppressWarnings("unchecked")
	protected VersionedConverter(Class clazz) {
		// Run once up front, so a class without a public no-argument constructor fails here with
		// IllegalArgumentException rather than on its first unmarshal; the instance it creates is
		// discarded.
		this.newInstance(clazz); // accessibility check

		this.type = clazz;
		Map converters = new HashMap();
		// registerVersions runs from this constructor before any subclass field initialisers, so
		// it must not depend on them.
		this.registerVersions(converters);
		this.converters = ImmutableMap.copyOf(converters);
		// Keys must be Integers and the highest one wins: versions 1, 2 and 3 give 3. An empty map
		// makes getAsInt throw NoSuchElementException, so at least one version must be registered.
		this.latestVersion = this.converters.keySet().stream().mapToInt(v -> ((Integer) v).intValue()).max()
				.getAsInt();
	}

	private Object newInstance(Class clazz) {
		try {
			// getConstructor finds public constructors only.
			Constructor declaredConstructor = clazz.getConstructor();
			declaredConstructor.setAccessible(true);
			return declaredConstructor.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("Unable to invoke parameterless constructor.", e);
		}
	}

	protected abstract void registerVersions(Map converters);

	@Override
	public final void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
		source = this.prepareForMarshal(source);

		// The version must be the first child, because unmarshal reads the first child as the
		// version without checking its name.
		writer.startNode("VERSION");
		writer.setValue(Integer.toString(latestVersion));
		writer.endNode();

		Supplier latestSupplier = (Supplier) converters.get(latestVersion);
		VersionedSerializer latestConverter = (VersionedSerializer) latestSupplier.get();
		latestConverter.writeFields(source, writer, context);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
		reader.moveDown();
		// Throws NumberFormatException if the first child's value is not an integer.
		int version = Integer.parseInt(reader.getValue());

		Supplier supplier = (Supplier) converters.get(version);
		Object ret = newInstance(type);
		// For a version with no serializer, the fresh default instance is returned as it is: the
		// remaining children are not read and finishUnmarshal is not called.
		if (supplier == null) {
			reader.moveUp();
			return ret;
		}

		VersionedSerializer converter = (VersionedSerializer) supplier.get();

		// Steps back out of the version node; the loop then continues with the sibling nodes that
		// follow it.
		reader.moveUp();
		while (reader.hasMoreChildren()) {
			reader.moveDown();

			final boolean read = converter.readField(ret, reader.getNodeName(), reader, context);
			// A node the serializer does not claim is logged and skipped, so unknown fields do not
			// stop the read.
			if (!read) {
				Logger.warn("Ignored value: {0}:{1}", reader.getNodeName(), reader.getValue());
			}

			reader.moveUp();
		}

		return this.finishUnmarshal(ret);
	}

	protected Object prepareForMarshal(Object source) {
		return source;
	}

	protected Object finishUnmarshal(Object target) {
		return target;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean canConvert(Class klass) {
		// Matches the exact class only; subclasses of the type are not handled by this converter.
		return type.equals(klass);
	}

}
