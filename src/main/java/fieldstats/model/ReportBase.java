/*
 * Holds one report: its top-level field tree, the connection, database and collection it covers,
 * timing, query settings and outcome flags. Loading the class registers a callback with
 * XStreamFactory that permits types under fieldstats, gives each report class a short element
 * alias and installs its converter. writeXml and readXml then go through that factory.
 */
package fieldstats.model;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.function.Consumer;

import app.utils.XStreamFactory;

public class ReportBase {
   public FieldNode topLevelDoc ;
   public String connectionInfoId ;
   public String connectionInfo ;
   public String userName ;
   public String database ;
   public String collection ;
   public Date startTimestamp, endTimestamp ;
   public String path ;
   public String file ;
   public String queryBase ;
   public String sortBase ;
   public boolean isSaved ;
   public String limit ;
   public int docLimit ;
   public boolean isOmitArrayElements ;
   public boolean isAborted ;
   public boolean isError ;
   public long totalDocs ;
   public boolean isView ;

   static {
      // A static initializer runs once, when the class is first initialized, so registration
      // happens before any report is written or read through this class.
      XStreamFactory.addRegistrar((Consumer<XStream>) ReportBase::registerConverters) ;
   }

   private static void registerConverters(XStream x) {
      // Reading is limited to allowed types, and the report classes are outside the app packages.
      x.allowTypesByWildcard(new String[] { "fieldstats.**" });
      // Each alias is the element name in the XML, so renaming one stops data written under the
      // old name from being read.
      x.alias("AR", ReportRoot.class);
      x.registerConverter(new RootConverter());
      x.alias("AN", NodeBase.class);
      x.registerConverter(new NodeBaseConverter());
      x.alias("FN", FieldNode.class);
      x.registerConverter(new FieldNodeConverter());
      x.alias("IN", NodeInfo.class);
      x.registerConverter(new NodeInfoConverter());
      x.alias("BiSu", BigIntSummary.class);
      x.registerConverter(new BigIntSummaryConverter());
      x.alias("StSu", StringSummary.class);
      x.registerConverter(new StringSummaryConverter());
      x.alias("HiSu", HistogramSummary.class);
      x.registerConverter(new HistogramSummaryConverter());
      x.alias("HiSuEn", HistogramEntry.class);
      x.registerConverter(new HistogramEntryConverter());
      x.alias("DaSu", DateSummary.class);
      x.registerConverter(new DateSummaryConverter());
      x.alias("BoSu", BooleanSummary.class);
      x.registerConverter(new BooleanSummaryConverter());
      x.alias("TVSu", TopValuesSummary.class);
      x.registerConverter(new TopValuesSummaryConverter());
      x.alias("OIN", ObjectInfo.class);
      x.registerConverter(new ObjectInfoConverter());
      x.alias("NGI", NumericGroup.class);
      x.registerConverter(new NumericGroupConverter());
      x.alias("AIN", ArrayInfo.class);
      x.registerConverter(new ArrayInfoConverter());
   }

   public void writeXml(OutputStream filename) {
      XStreamFactory.toXML(this, filename);
   }

   public static ReportRoot readXml(InputStream is) {
      Object o = XStreamFactory.fromXML(is);

      // Anything other than a report raises an XStreamException naming the class that was found.
      if ( ! ( o instanceof ReportBase ))
         throw new XStreamException("Unexpected data type " + o.getClass()) ;

      return ((ReportRoot)o);
   }

   /**
    * The cast holds only when this object is a ReportRoot.
    */
   public ReportRoot asRoot() {
      return ((ReportRoot)this) ;
   }
}
