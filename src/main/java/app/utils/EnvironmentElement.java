/*
 * Holds a named, typed element with a function signature and an optional description document, all
 * fixed at construction. Only the four-argument constructor sets a description, and it stores that
 * document with the signature added to it. getFunctionDescription wraps the possibly null
 * description in an Optional, so callers can tell the two constructors apart without null checks.
 */
package app.utils;

import com.google.common.base.Preconditions;

import java.util.Optional;

import org.bson.Document;

public class EnvironmentElement {
   private final String name;
   private final String type;
   private final String functionSignature;
   private final Document functionDescription;

   public EnvironmentElement(String name, String type, String functionSignature) {
      Preconditions.checkNotNull("name");
      Preconditions.checkNotNull("type");
      Preconditions.checkNotNull("functionSignature");
      this.name = name;
      this.type = type;
      this.functionSignature = functionSignature;
      // With no description given, getFunctionDescription returns an empty Optional.
      this.functionDescription = null;
   }

   public EnvironmentElement(String name, String type, String functionSignature,
                             Document functionDescription) {
      Preconditions.checkNotNull("name");
      Preconditions.checkNotNull("type");
      Preconditions.checkNotNull("functionSignature");
      Preconditions.checkNotNull("functionDescription");
      this.name = name;
      this.type = type;
      this.functionSignature = functionSignature;
      // Document.append adds the key to the caller's own document and returns that same object, so
      // the passed document also gains the "signature" entry.
      this.functionDescription = functionDescription.append("signature", this.functionSignature);
   }

   public String getName() {
      return this.name;
   }

   public String getType() {
      return this.type;
   }

   public String getFunctionSignature() {
      return this.functionSignature;
   }

   public Optional getFunctionDescription() {
      return Optional.ofNullable(this.functionDescription);
   }

   @Override
   public String toString() {
      return "EnvironmentElement{name=\'" + this.name + '\'' + ", type=\'" + this.type + '\'' + ", functionSignature=\'" + this.functionSignature + '\'' + ", functionDescription=" + this.functionDescription + '}';
   }
}
