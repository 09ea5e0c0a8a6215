package t3.utils.export2;

import java.util.Comparator;
import java.util.List;

import app.utils.document.DocumentField;

/**
 * Orders of the chosen export fields: by full path (with or without case), or as the schema scan
 * found them.
 */
enum SortMode {
   ALPHABETICAL_CASE_SENSITIVE,
   ALPHABETICAL_CASE_INSENSITIVE,
   NATURAL;

   /**
    * Sorts chosenFields in place; NATURAL restores the order of allFields.
    */
   void sortChosenFields(List<DocumentField> allFields, List<DocumentField> chosenFields) {
      switch (this) {
         case ALPHABETICAL_CASE_SENSITIVE:
            // Plain String order puts uppercase before lowercase, so "Zip" precedes "age".
            chosenFields.sort(Comparator.comparing(DocumentField::getPathPrefix));
            break;
         case ALPHABETICAL_CASE_INSENSITIVE:
            chosenFields.sort(Comparator.comparing(DocumentField::getPathPrefix, String.CASE_INSENSITIVE_ORDER));
            break;
         default:
            // A field missing from allFields gets index -1 and moves to the front.
            chosenFields.sort(Comparator.comparingInt(allFields::indexOf));
            break;
      }
   }
}
