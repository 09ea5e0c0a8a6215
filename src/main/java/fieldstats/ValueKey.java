/*
 * Builds the key used to count equal values. A number becomes a double whose bits fill digestLow,
 * a String gets an MD5 digest split into two longs, and any other value gives an empty result.
 * Equality and hashing look only at the two digest longs, so Integer 1 and Double 1.0 make equal
 * keys, while original keeps the source object for display.
 */
package fieldstats;

import java.nio.ByteBuffer;
import java.util.Objects;
import java.util.Optional;

import org.apache.sshd.common.digest.MD5;

import app.utils.NumberUtils;
import app.utils.TextUtils;

class ValueKey {
   // Double is used in case this contains numeric values.
   public Object value ;
   public Object original ;
   public long digestLow ;
   public long digestHigh ;

   private ValueKey() {
   }

   public static Optional<ValueKey> fromValue(Object value) {
      ValueKey vl = new ValueKey();

      Optional<Number> n = NumberUtils.toNumber(value);

      // Principle is to make equivalence. Store the original
      // value so that the rendering is as close to matching the
      // source as possible.
      Number num = n.orElse(null) ;

      if ( num != null ) {
         vl.value = num.doubleValue();
         vl.original = value ;
         vl.digestLow = Double.doubleToLongBits((Double) vl.value) ;
         return Optional.of(vl);
      }

      if ( value instanceof String ) {
         String str = (String) value ;

         byte[] bytes = str.getBytes() ;
         byte[] md = null  ;

         try {
            // Equal strings are compared by their MD5 digest.
            MD5 md5 = new MD5() ;
            md5.init();
            md5.update(bytes, 0,bytes.length);
            md = md5.digest();
         } catch ( Exception ex ) {
            md = new byte[16] ;
         }

         // Only the stored text is cut to 100 characters; the digest covers the whole string, so
         // long strings that share a prefix stay distinct.
         vl.original = vl.value = TextUtils.truncate(str, 100);
         vl.digestLow = ByteBuffer.wrap(md).getLong(0);
         vl.digestHigh = ByteBuffer.wrap(md).getLong(8);
         return Optional.of(vl) ;
      }


      return Optional.empty() ;
   }

   @Override
   public boolean equals(Object other) {
      if ( !(other instanceof ValueKey))
         return false;

      return ((ValueKey) other).digestLow == digestLow && ((ValueKey) other).digestHigh == digestHigh ;
   }

   @Override
   public int hashCode() {
      long lng = digestLow ^ digestHigh ;
      // Folds the xor of both digest longs to 32 bits by xoring its upper and lower halves.
      return (int)  (lng & 0xffffffffL ^ (lng >> 32 & 0xffffffffL)) ;
   }

   public String getDisplayString() {
      return NumberUtils.toNumber(original).map(NumberUtils::formatNumber).orElse(Objects.toString(value));
   }
}
