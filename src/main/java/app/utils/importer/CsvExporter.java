package app.utils.importer;

import com.mongodb.DBObject;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;
import org.pmw.tinylog.Logger;

import t3.utils.codec.QueryDetails;
import t3.utils.retrieve.DocumentRetriever;
import t3.utils.retrieve.RetrieverException;
import t3.utils.retrieve.RetrieverListener;
import app.utils.connman.Connection3;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import t3.utils.export.conflict.CsvFormat;

/**
 * Writes the selected fields of each retrieved document as one CSV record; columns follow
 * options.selectedFields.
 */
public class CsvExporter extends DocumentRetriever {

	protected final CsvFormat options;
	protected final String filePath;
	protected BufferedWriter fileWriter = null;
	protected CSVPrinter csvPrinter = null;
    /**
     * Insertion-ordered set, so the warning lists each field once, in the order first seen.
     */
    protected Set embeddedDocFields = new LinkedHashSet();
	
	
    /** Exports the documents of a query to a CSV file.
	 * 
	 * @param origConnection
	 * @param origQuery
	 * @param treeViewDisplay
	 * @param options2
	 * @param filePath2
	 * @param rl
	 */
	public CsvExporter (Connection3 origConnection, QueryDetails origQuery, boolean treeViewDisplay, 
			CsvFormat options2, String filePath2, RetrieverListener rl) {
        super(origConnection, origQuery, rl, treeViewDisplay);
		this.includeId = false;			// include the _id field only if it's part of the query
		
		this.filePath = filePath2;
		this.options = options2;
	}

    
    
	protected boolean openWriter(CSVFormat format)  {
		try {		// open a file output stream in UTF-8 charset
			File targetFile = (Paths.get(filePath)).toFile();
			// create corresponding directories if needed
			Path target_path = targetFile.toPath();
			// Missing parent directories are created before the file is opened.
			target_path.getParent().toFile().mkdirs();
			// The file is always written as UTF-8, whatever the platform default.
			fileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(targetFile), "UTF-8"));
		} 
		catch (Throwable e) {
            String msg = "[" + getSourceName() + "] :\nCouldn't open target file '" + filePath + "'";
            listener.onError(sink, new Exception(msg, e), false);
            // Setting finished after reporting keeps the run from being treated as still active.
            finished = true;
            return false;
		}
		
		try {
			csvPrinter = new CSVPrinter (fileWriter, format);
		} 
		catch (IOException e) {
            String msg = "[" + getSourceName() + "] :\nCouldn't write CSV header into target file '" + filePath + "'";
            // cleanup resources
        	try {fileWriter.close();} catch (IOException e2) { /* won't care */}
            listener.onError(sink, new Exception(msg, e), false);
            finished = true;
        	return false;
		}
	    return true;
	}
	
	
	
	protected CSVFormat buildCsvFormat() {
		// Each setting below starts from the Excel format; if one throws, the ones already applied
		// are kept and the rest are skipped.
		CSVFormat localCSVFormat = CSVFormat.EXCEL;		// ~= Microsoft Excel
		try {
			localCSVFormat = localCSVFormat.withRecordSeparator(options.unixLineEndings ? "\n" : "\r\n");
			localCSVFormat = localCSVFormat.withDelimiter(options.delimiter);
			localCSVFormat = localCSVFormat.withQuote(options.encapsulator);
			
			if (options.addColumnHeaders == true) {
	        	// Header names come from selectedFields, in the same order as the record values.
	        	localCSVFormat= localCSVFormat.withHeader(headerNames());
	        }
		} catch (Exception e) {
			// keep the format built so far
		}
		return localCSVFormat;
	}

	
	/** Opens the writer, then runs the export.
	 * 
	 */
	@Override
    public void run() {
		// When the writer cannot be opened, the error was already reported and no documents are
		// retrieved.
		if (this.openWriter(this.buildCsvFormat()) == false) {
			return;
		}
		// let base class count the total number of documents to be exported
		this.countTotal = true;
		super.run();
    }
	
	
	
	
	/** Writes one document as a CSV record.
	 */
	@Override
	protected void processDocument(Document2 docTree, DBObject mongoJavaDoc) 
            throws RetrieverException {
    	// export the CSV record
		writeRecord(docTree);
    }

	
	
	protected String[] headerNames() {
		String[] names = new String[options.selectedFields.size()];
		names = (String[]) options.selectedFields.toArray(names);
		return names;
	}
	
	/** Writes the values of the selected fields of the document, and remembers
	 * the fields which contain embedded documents.
	 */
	protected void writeRecord(Document2 docTree) throws RetrieverException {
        try { 
    		// One slot per selected field, so every record has the same column count as the
    		// header.
    		Object[] values = new Object[options.selectedFields.size()];
    		for (int i=0; i < options.selectedFields.size(); i++) {
				String qualifiedFieldName = options.selectedFields.get(i);
				DocumentField f = docTree.findField(qualifiedFieldName);
				// Missing fields and null values both become empty cells unless exportNullAsEmpty
				// is off, in which case null values are written as the text null.
				if (f == null) {		// missing field:
					values[i]= null;	// write an empty csv cell
				} else {
					if (f.getValue()==null) {	
	                    if (this.options.exportNullAsEmpty==true) {
	    					values[i]= null;								// write an empty csv cell
	                    } else {
	                        values[i]= "null";   
	                    }
					} else {
	                    if (this.options.escapeControlChars == true
	                    && (f.getFieldType()==FieldType.STRING || f.getFieldType()==FieldType.SYMBOL)) {
	                        // string values with escaped control characters
	                        values[i]= formatter.getStringValue(f);
	                        
	                    } else {
	                        // default behavior
	                        values[i]= formatter.formatElement(f);
	                    }
					}
					
	                // store flag from value of ---> embeddedDocFields    for display later
                    if (f.getFieldType() == FieldType.OBJECT 
                    || f.getFieldType() == FieldType.ARRAY
                    || f.getFieldType() == FieldType.DOCUMENT
                    || f.getFieldType() == FieldType.CODE_WITH_SCOPE) {
                        // Fields holding objects, arrays, documents or code with scope are written
                        // as JSON text; each one is remembered for the closing warning.
                        embeddedDocFields.add(qualifiedFieldName);
                    }
				}
			}
    		// should use printRecord so output is escaped properly
			csvPrinter.printRecord(values);
        } catch (IOException e)
        {
            String msg = "[" + getSourceName() + "] :\nCouldn't write to export file " + filePath;
        	Logger.error(e, msg);
        	
            // fatal: false !
            throw new RetrieverException(msg, e, false);
        }
	}
	
	
	
	/** called after end of iteration over source documents, normal or not;
	 * should do any post-processing of data as needed, or cleanup.
	 */
	@Override
	protected void dispose() throws RetrieverException {
		// don't leave cursor open on server:
		closeCursor();

		try {
        	// closing the CSV printer also closes the underlying writer
			if (csvPrinter != null) { 
				csvPrinter.close(); 
				// Closing the printer also closes fileWriter, so the second close is reached only
				// when no printer was created.
				return;
			}
        } catch (IOException e)
        {
            // inform listener
            String msg = "[" + getSourceName() + "] :\nCouldn't properly close CSV writer for export file " + filePath;
	    	// fatal: false !
            throw new RetrieverException(msg, e, false);
	    }
        
        try {
	    	if (fileWriter != null) { 
	    		fileWriter.close(); 
	    	}
        } catch (IOException e)
        {
            // inform listener
            String msg = "[" + getSourceName() + "] : \nCouldn't properly close export file " + filePath;
	    	// fatal: false !
            throw new RetrieverException(msg, e, false);
	    }
	}
	
	
    
    /** called when the export has completed.
     */
    @Override
    protected void completed() {
        // issue a warning if we had fields with embedded docs
        if (embeddedDocFields.size() > 0) {
            StringBuilder consoleText = new StringBuilder();
            consoleText.append("The CSV output contains JSON text because the following fields\n");
            consoleText.append("were found to contain embedded documents:\n\n");
            boolean firstTime = true;
            for (String colName : (Set<String>)this.embeddedDocFields) {
                // Names are joined with ", ", for example "address, tags".
                if (!firstTime) { consoleText.append(", "); }
                else            { firstTime = false;        }
                consoleText.append(colName);
            }
            // The warning is issued before the base class completion runs.
            this.sink.warn(consoleText.toString());
        }
        super.completed();
    }

}
