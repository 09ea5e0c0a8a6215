package t3.utils.connman.mongo;

import java.util.Iterator;

/**
 * Splits the query on '&' or ';' and turns each "&amp;" into a literal '&'. Example:
 * "a=1&amp;b;c=2" yields "a=1&b" and then "c=2".
 */
class QueryParamIterator implements Iterator {
   int position;
   final QueryParamIterable owner;

   QueryParamIterator(final QueryParamIterable _owner) {
      this.owner = _owner;
      this.position = 0;
   }

   @Override
   public boolean hasNext() {
      return this.position < this.owner.owner.query.length();
   }

   @Override
   public String next() {
      StringBuilder buf = new StringBuilder();

      while (this.position < this.owner.owner.query.length()) {
         // The "&amp;" check must come before the separator check, otherwise its '&' would end the
         // parameter.
         if (this.owner.owner.query.substring(this.position).startsWith("&amp;")) {
            buf.append('&');
            this.position += "&amp;".length();
         } else if (this.owner.owner.query.charAt(this.position) != '&' && this.owner.owner.query.charAt(this.position) != ';') {
            buf.append(this.owner.owner.query.charAt(this.position));
            ++this.position;
         } else {
            // The separator is skipped, not kept; two separators in a row give an empty parameter.
            ++this.position;
            break;
         }
      }

      return buf.toString();
   }

   /**
    * Does nothing; parameters cannot be removed.
    */
   @Override
   public void remove() {
   }
}
