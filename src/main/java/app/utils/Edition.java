/*
 * Defines three product editions whose feature sets build on each other: PRO holds all of CORE's
 * features plus its own, and ENTERPRISE holds all of PRO's plus two more. Each constant's set is
 * copied into an immutable set when it is constructed, and hasFeature only tests membership in
 * that set. getSoftwareId and toString map each constant to a fixed number and display name, and
 * getFullAppName puts the application name in front of that display name.
 */
package app.utils;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.EnumSet;
import java.util.Set;

public enum Edition {
   CORE(  (EnumSet.of(Feature.QUERY_CODE_GENERATION_MONGOSHELL))),
   /**
    * PRO can read CORE.getFeatures() here because enum constants are built in declaration order,
    * so CORE's features are already set; ENTERPRISE relies on PRO in the same way.
    */
   PRO(Sets.union( CORE.getFeatures(),
         (EnumSet.of(
               Feature.COMPARE_AND_SYNC,
               Feature.SCHEMA_EXPLORER,
               Feature.SQL_QUERY,
               Feature.SQL_EXPORT,
               Feature.SQL_IMPORT,
               Feature.QUERY_CODE_GENERATION_CSHARP,
               Feature.QUERY_CODE_GENERATION_JAVA,
               Feature.QUERY_CODE_GENERATION_JAVA_V3,
               Feature.QUERY_CODE_GENERATION_JAVASCRIPT,
               Feature.QUERY_CODE_GENERATION_PYTHON2
         )))),
   ENTERPRISE(Sets.union( PRO.getFeatures(),
         (EnumSet.of(
               Feature.KERBEROS_AND_LDAP_AUTH,
               Feature.ENTERPRISE_URI
   )   )));

   private final Set features;

   public int getSoftwareId(){
      switch (this) {
         case CORE:
            return 2;
         case PRO:
            return 7;
         case ENTERPRISE:
            return 5;
      }

      // Reached only for a constant that has no case in the switch above.
      throw new java.lang.IllegalArgumentException("Unhandled switch statement.");
   }

   Edition(Set features) {
      // Sets.union returns a live view over its two inputs, so it is copied into an ImmutableSet
      // to give each constant a fixed set that cannot be changed later.
      this.features = ImmutableSet.copyOf(features);
   }

   public String getFullAppName() {
      return StudioApp.getName() + " " + toString();
   }

   @Override
   public String toString() {
      switch (this) {
         case CORE:
            return "Core";
         case PRO:
            return "Pro";
         case ENTERPRISE:
            return "Enterprise";
         default:
            return super.toString();
      }
   }

   public boolean hasFeature(Feature feature) {
      return this.features.contains(feature);
   }

   public Set getFeatures() {
      return this.features;
   }
}
