/*
 * Test helpers that load classpath resources as text, Gson objects, BSON objects or the app's
 * documents and fields, and that map build output paths back to source paths. Text readers go
 * through readResourceNormalized, which decodes UTF-8 and turns CRLF into LF. JSON text then
 * passes through JsonParser and, for documents, DocumentConverter. The path helpers expect a
 * layout with target/classes and target/test-classes beside src. Test license keys are read by
 * reflection from a class found only on the test classpath.
 */
package t3.testsupport;

import com.google.common.base.Charsets;
import com.google.common.io.Resources;
import com.google.gson.Gson;
import com.mongodb.BasicDBObject;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.apache.commons.math3.util.Pair;
import org.apache.mina.core.RuntimeIoException;
import org.bson.BSONObject;
import org.bson.BasicBSONObject;

import app.common.license.EditionLicenseManager;
import app.common.license.License;
import app.utils.Edition;
import app.utils.document.DocumentCollection;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import t3.utils.bson.text.TextSerializer;
import t3.utils.codec.DocumentConverter;
import t3.utils.json.bson.JsonParser;

public class TestResources {

    /**
     * Only IOException is rethrown as RuntimeIoException; Guava's IllegalArgumentException for a
     * missing resource passes through unchanged.
     */
    public static String readResourceText(String name) {
        try {
            return readResourceNormalized(name);
        } catch (IOException e) {
            throw new RuntimeIoException(e);
        }
    }

    /**
     * Deserializes the whole UTF-8 resource with Gson into the given type; unlike the other
     * readers, CRLF line endings are kept.
     */
    public static Object loadJsonResource(String resName, Class type) {
        try {
            return new Gson().fromJson(Resources.toString(Resources.getResource(resName), StandardCharsets.UTF_8), type);
        } catch (IOException e) {
            throw new RuntimeIoException(e);
        }
    }

    /**
     * Any failure, whether a missing resource or a parse error, is wrapped in RuntimeIoException.
     */
    public static BasicBSONObject readBsonResource(String name) {
        try {
            String json = readResourceNormalized(name);
            return new JsonParser().parse(json);
        } catch (Exception e) {
            throw new RuntimeIoException(e);
        }
    }

    /**
     * Every text reader here calls this, so "a\r\nb" becomes "a\nb"; a lone CR is kept.
     */
    private static String readResourceNormalized(String name) throws IOException {
        return Resources.toString(Resources.getResource(name), Charsets.UTF_8).replace("\r\n", "\n");
    }

    public static Document2 readDocumentResource(String name) {
        try {
            String json = readResourceNormalized(name);
            return DocumentConverter.parseDocument(new JsonParser().parse(json), "");
        } catch (Exception e) {
            throw new RuntimeIoException(e);
        }
    }

    /**
     * Appends the TextSerializer text of each document in collection order, each followed by a
     * newline; an empty collection yields an empty string.
     */
    public static String documentsToText(DocumentCollection docs) {
        TextSerializer ts = new TextSerializer();
        StringBuilder sb = new StringBuilder();
        for (Document2 doc : (List<Document2>) docs.getDocuments()) {
            sb.append(ts.resolve(doc).text).append("\n");
        }
        return sb.toString();
    }

    public static DocumentCollection loadDocuments(String name, String resName) {
        try {
            return parseDocuments(name, readResourceNormalized(resName.toString()));
        } catch (Exception e) {
            throw new RuntimeIoException(e);
        }
    }

	/**
	 * Reads concatenated JSON objects, for example two objects one after the other, into a
	 * collection with one document per object read.
	 */
	public static DocumentCollection parseDocuments(String name, String json) {
        try {
            DocumentCollection docs = DocumentCollection.create(name);
            int i = 0;
            // Parses one document after the other; the parser returns the next offset and whether a document was read.
            while (i < json.length()) {
                // A fresh object each round keeps the fields of one document out of the next.
                BasicDBObject dbo = new BasicDBObject();
                Pair<Integer, Boolean> result = new JsonParser().parseAt(json, dbo, i, true);
                // A document is added only when the parser reports one, but the offset advances
                // either way.
                if (result.getSecond()) {
                    docs.addDocument(DocumentConverter.parseDocument(dbo, ""));
                }
                i = result.getFirst();
            }
            return docs;
        } catch (Exception e) {
            throw new RuntimeIoException(e);
        }
	}

    /**
     * Puts the parsed JSON under the single key "value" in a new object and converts that, so a
     * resource can be read as one field and not as a whole document.
     */
    public static DocumentField readFirstField(String name) {
        try {
            String json = readResourceNormalized(name);
            BSONObject dbo = new BasicBSONObject();
            dbo.put("value", new JsonParser().parse(json));
            return (DocumentField) DocumentConverter.parseDocument(dbo, "").getFields().get(0);
        } catch (Exception e) {
            throw new RuntimeIoException(e);
        }
    }

	public static String getPath(String name) {
        return getResourceFile(name).getAbsolutePath();
	}

	/**
	 * Only works for resources on the file system; a resource inside a jar has a jar: URI, which
	 * the File constructor rejects with IllegalArgumentException.
	 */
	public static File getResourceFile(String name) {
    	try {
            return new File(Resources.getResource(name).toURI());
    	} catch (URISyntaxException e) {
    		throw new RuntimeIoException(e);
    	}
    }

    public static String getSourceResourcePath(String name) throws URISyntaxException {
        return toSourceResourcePath(Resources.getResource(name).toURI());
    }

	/**
	 * Maps a class to its .java source; for example /p/target/test-classes/a/B.class becomes
	 * /p/src/test/java/a/B.java. The IllegalArgumentExceptions thrown by the checks are wrapped in
	 * RuntimeException by the catch below.
	 */
	public static String getClassSourcePath(Class clazz) {
		try {
			URI classesUri = clazz.getProtectionDomain().getCodeSource().getLocation().toURI();
			String classesPathAbs = Paths.get(classesUri).toAbsolutePath().toString();
			// The code source location is the classes root, so the class file is that root plus
			// the package path with dots turned into slashes.
			Path classFilePath = Paths.get(classesPathAbs, clazz.getCanonicalName().replace(".", "/") + ".class");
			File file = classFilePath.toFile();
			// Backslashes become slashes so the directory checks and replacements below also match
			// Windows paths.
			String filePath = file.getAbsolutePath().replace("\\", "/");
			if (!filePath.contains("target/classes") && !filePath.contains("target/test-classes")) {
				throw new IllegalArgumentException("Resource '" + classesPathAbs + "' does not point into target/[test-]classes.");	
			}
			if (!file.exists()) {
				throw new IllegalArgumentException("Class file '" + classesPathAbs + "' could not be found at '" + file.getAbsolutePath() + "'.");
			}
			String filePathToSrc = file.getAbsolutePath().replace("\\", "/");
			filePathToSrc = filePathToSrc.replace("/target/classes/", "/src/main/java/");
			filePathToSrc = filePathToSrc.replace("/target/test-classes/", "/src/test/java/");
			filePathToSrc = filePathToSrc.replace(".class", ".java");
			File srcFile = new File(filePathToSrc);
			if (!srcFile.exists()) {
				throw new IllegalArgumentException("Class source code '" + classesPathAbs + "' could not be found at '" + srcFile.getAbsolutePath() + "'.");	
			}			
			return srcFile.getAbsolutePath();
		}  catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

    /**
     * Maps target/classes to src/main/resources and target/test-classes to src/test/resources.
     * Both the built file and the source file must exist; unlike getClassSourcePath, its
     * exceptions are not wrapped.
     */
    public static String toSourceResourcePath(URI uri) {
        File file = new File(uri);
		String filePath = file.getAbsolutePath().replace("\\", "/");
		if (!filePath.contains("target/classes") && !filePath.contains("target/test-classes")) {
			throw new IllegalArgumentException("Resource '" + uri + "' does not point into target/[test-]classes.");	
		}
		if (!file.exists()) {
			throw new IllegalArgumentException("Resource '" + uri + "' could not be found at '" + file.getAbsolutePath() + "'.");
		}
		String filePathToSrc = file.getAbsolutePath().replace("\\", "/");
		filePathToSrc = filePathToSrc.replace("/target/classes/", "/src/main/resources/");
		filePathToSrc = filePathToSrc.replace("/target/test-classes/", "/src/test/resources/");
		File filePathNew = new File(filePathToSrc);
		if (!filePathNew.exists()) {
			throw new IllegalArgumentException("Resource '" + uri + "' could not be found at '" + filePathNew.getAbsolutePath() + "'.");	
		}			
		return filePathNew.getAbsolutePath();
    }

	/**
	 * Returns the static String field named after the edition; any failure, including a missing
	 * class or an edition other than the three handled, becomes the same IllegalStateException.
	 */
	public static String getTestLicenseKey(Edition edition) {
        try {
			// Loaded by name since the class only exists on the test classpath.
			Class testLicenses = TestResources.class.getClassLoader().loadClass("t3.testutils.TestLicenses");
    		switch (edition) {
    		case CORE:
    			return (String) testLicenses.getField("CORE").get(null);
    		case PRO:
    			return (String) testLicenses.getField("PRO").get(null);
    		case ENTERPRISE:
    			return (String) testLicenses.getField("ENTERPRISE").get(null);
    		default:
    			throw new IllegalArgumentException();
    		}
        } catch (Exception e) {
        	throw new IllegalStateException("This method is only supported inside test scope.");
        }
	}

    /**
     * The license store always comes from an ENTERPRISE manager, whichever edition's key is
     * parsed.
     */
    public static License createEnterpriseLicense(Edition edition) {
        return new EditionLicenseManager(Edition.ENTERPRISE).editionStore().parseLicense(getTestLicenseKey(edition));
    }
}
