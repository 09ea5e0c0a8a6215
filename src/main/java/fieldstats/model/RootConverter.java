/*
 * Writes every ReportBase field as a named child element in a fixed order and reads them back into
 * a new ReportRoot by position. Strings go out as raw text with setValue, while the field tree,
 * dates, flags and numbers go through the context so their own converters apply. Because reading
 * ignores element names, both methods must list the fields in the same order, and only the last
 * child, isView, may be absent.
 */
package fieldstats.model;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.Date;

import app.utils.TextUtils;

public class RootConverter implements Converter {
   public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
      ReportBase r = (ReportBase) value ;

      writer.startNode("topLevelDoc");
      // The field tree is handed to the context, which picks the FieldNode converter registered in
      // ReportBase.
      context.convertAnother(r.topLevelDoc);
      writer.endNode();

      writer.startNode("connectionInfoId") ;
      writer.setValue(r.connectionInfoId);
      writer.endNode();

      writer.startNode("connectionInfo");
      writer.setValue(r.connectionInfo);
      writer.endNode();

      writer.startNode("userName") ;
      // userName is written through TextUtils.encode, while the reader stores the text as it finds
      // it.
      writer.setValue(TextUtils.encode(r.userName));
      writer.endNode();

      writer.startNode("database") ;
      writer.setValue(r.database);
      writer.endNode();

      writer.startNode("collection");
      writer.setValue(r.collection);
      writer.endNode();

      writer.startNode("startTimestamp");
      context.convertAnother(r.startTimestamp);
      writer.endNode();

      writer.startNode("endTimestamp");
      context.convertAnother(r.endTimestamp);
      writer.endNode();

      writer.startNode("path");
      writer.setValue(r.path);
      writer.endNode();

      writer.startNode("file");
      writer.setValue(r.file);
      writer.endNode();

      writer.startNode("queryBase");
      writer.setValue(r.queryBase);
      writer.endNode();

      writer.startNode("sortBase");
      writer.setValue(r.sortBase);
      writer.endNode();

      writer.startNode("isSaved");
      context.convertAnother(r.isSaved);
      writer.endNode();

      writer.startNode("limit");
      // limit is a String yet goes through the context here, and is read back as plain text with
      // getValue.
      context.convertAnother(r.limit) ;
      writer.endNode();

      writer.startNode("docLimit");
      context.convertAnother(r.docLimit);
      writer.endNode();

      writer.startNode("isOmitArrayElements");
      context.convertAnother(r.isOmitArrayElements);
      writer.endNode();

      writer.startNode("isAborted");
      context.convertAnother(r.isAborted);
      writer.endNode();

      writer.startNode("isError");
      context.convertAnother(r.isError);
      writer.endNode();

      writer.startNode("totalDocs");
      context.convertAnother(r.totalDocs);
      writer.endNode();

      writer.startNode("isView");
      context.convertAnother(r.isView);
      writer.endNode();
   }

   public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
      ReportRoot r = new ReportRoot() ;

      // Each moveDown/moveUp pair consumes exactly one child, so skipping or reordering a pair
      // shifts every later field into the wrong slot.
      reader.moveDown();
      r.topLevelDoc = (FieldNode) context.convertAnother(context, FieldNode.class);
      reader.moveUp();

      reader.moveDown();
      r.connectionInfoId = reader.getValue();
      reader.moveUp();

      reader.moveDown();
      r.connectionInfo = reader.getValue();
      reader.moveUp();

      reader.moveDown();
      r.userName = reader.getValue();
      reader.moveUp();

      reader.moveDown();
      r.database = reader.getValue();
      reader.moveUp();

      reader.moveDown();
      r.collection = reader.getValue();
      reader.moveUp();

      reader.moveDown();
      r.startTimestamp = (Date)context.convertAnother(context, Date.class);
      reader.moveUp();

      reader.moveDown();
      r.endTimestamp = (Date) context.convertAnother(context, Date.class);
      reader.moveUp();

      reader.moveDown();
      r.path = reader.getValue();
      reader.moveUp();

      reader.moveDown();
      r.file = reader.getValue() ;
      reader.moveUp();

      reader.moveDown();
      r.queryBase = reader.getValue();
      reader.moveUp();

      reader.moveDown();
      r.sortBase = reader.getValue();
      reader.moveUp();

      reader.moveDown();
      // The context returns boxed values; unboxing into the primitive fields throws if a converter
      // yields null.
      r.isSaved = (Boolean) context.convertAnother(context, Boolean.class);
      reader.moveUp();

      reader.moveDown();
      r.limit = reader.getValue();
      reader.moveUp();

      reader.moveDown();
      r.docLimit = (Integer) context.convertAnother(context, Integer.class);
      reader.moveUp();

      reader.moveDown();
      r.isOmitArrayElements = (Boolean) context.convertAnother(context, Boolean.class);
      reader.moveUp();

      reader.moveDown();
      r.isAborted = (Boolean) context.convertAnother(context, Boolean.class);
      reader.moveUp();

      reader.moveDown();
      r.isError = (Boolean) context.convertAnother(context, Boolean.class);
      reader.moveUp();

      reader.moveDown();
      // totalDocs is the last required child; any element after it must be read behind a
      // hasMoreChildren check.
      r.totalDocs = (Long) context.convertAnother(context, Long.class);
      reader.moveUp();

      // isView is read only if another child follows; without it the field keeps its default
      // false.
      if (reader.hasMoreChildren()) {
         reader.moveDown();
         r.isView = (Boolean) context.convertAnother(context, Boolean.class);
         reader.moveUp();
      }

      return r ;
   }

   public boolean canConvert(Class type) {
      // Matches ReportRoot and its supertypes such as ReportBase, so a report held as either type
      // is written with this converter.
      return type.isAssignableFrom(ReportRoot.class);
   }
}
