/*
 * Converts between JSON objects and AccessTokenResponse using Moshi's streaming reader and writer.
 * The constructor builds a name lookup for access_token, token_type and scope, and it gets one
 * String adapter that all three fields share. fromJson walks the object key by key, keeps the last
 * value seen for each known key and skips unknown keys. It then requires all three values before
 * it calls the constructor. toJson writes the same three keys in a fixed order.
 */
package com.fenletor.gyazo.infrastructure.api.dto;

import com.squareup.moshi.JsonDataException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import com.squareup.moshi.internal.Util;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.SetsKt;

public final class AccessTokenResponseJsonAdapter extends JsonAdapter {
   /**
    * Positions matter here: selectName returns 0 for access_token, 1 for token_type and 2 for
    * scope, and these match the branches in fromJson.
    */
   private final JsonReader.Options options;
   private final JsonAdapter stringAdapter;

   public AccessTokenResponseJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options names = JsonReader.Options.of(new String[]{"access_token", "token_type", "scope"});
      Intrinsics.checkNotNullExpressionValue(names, "of(\"access_token\", \"token_type\",\n      \"scope\")");
      this.options = names;
      // One adapter serves all three fields because each field is a plain non-null String.
      JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), (String)"accessToken");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…t(),\n      \"accessToken\")");
      this.stringAdapter = adapter;
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      // Any other type fails the cast with ClassCastException. A null passes the cast and is
      // rejected in toJsonNonNull.
      this.toJsonNonNull(writer, (AccessTokenResponse)value);
   }

   @Override
   public AccessTokenResponse fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      String accessToken = null;
      String tokenType = null;
      String scope = null;

      while(reader.hasNext()) {
         // The lookup returns -1 when the key is none of the three options. Otherwise the nested
         // branches map 0 to accessToken, 1 to tokenType and 2 to scope.
         int index = reader.selectName(this.options);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     // A lookup over three names cannot return an index above 2, so this branch is
                     // not reached.
                     continue;
                  }

                  scope = (String)this.stringAdapter.fromJson(reader);
                  // An explicit JSON null fails here at once, with the reader's path in the error,
                  // instead of waiting for the missing-property checks. A repeated key just
                  // overwrites the earlier value.
                  if (scope == null) {
                     JsonDataException exception = Util.unexpectedNull("scope", "scope", reader);
                     Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"scope\", …ope\",\n            reader)");
                     throw exception;
                  }
                  continue;
               }

               tokenType = (String)this.stringAdapter.fromJson(reader);
               if (tokenType == null) {
                  JsonDataException exception = Util.unexpectedNull("tokenType", "token_type", reader);
                  Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"tokenTyp…    \"token_type\", reader)");
                  throw exception;
               }
               continue;
            }

            accessToken = (String)this.stringAdapter.fromJson(reader);
            if (accessToken == null) {
               JsonDataException exception = Util.unexpectedNull("accessToken", "access_token", reader);
               Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"accessTo…, \"access_token\", reader)");
               throw exception;
            }
            continue;
         }

         // unknown name: skip it together with its value
         reader.skipName();
         reader.skipValue();
      }

      reader.endObject();
      // These checks run only after the whole object has been read. A key that never appeared
      // leaves its local variable null. The checks go in field order, so an object that lacks both
      // token_type and scope reports token_type.
      if (accessToken == null) {
         JsonDataException exception = Util.missingProperty("accessToken", "access_token", reader);
         Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"accessT…ken\",\n            reader)");
         throw exception;
      } else if (tokenType == null) {
         JsonDataException exception = Util.missingProperty("tokenType", "token_type", reader);
         Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"tokenType\", \"token_type\", reader)");
         throw exception;
      } else if (scope == null) {
         JsonDataException exception = Util.missingProperty("scope", "scope", reader);
         Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"scope\", \"scope\", reader)");
         throw exception;
      } else {
         return new AccessTokenResponse(accessToken, tokenType, scope);
      }
   }

   public void toJsonNonNull(JsonWriter writer, AccessTokenResponse value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // The cast in toJson lets null through, so this guard is where a null value fails. The
      // message says to wrap the adapter with nullSafe to write JSON null instead.
      if (value == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         // The output always lists access_token, token_type and scope in that order, whatever
         // order the keys were read in. The getters never return null, so each value is written as
         // a JSON string.
         writer.beginObject();
         writer.name("access_token");
         this.stringAdapter.toJson(writer, value.getAccessToken());
         writer.name("token_type");
         this.stringAdapter.toJson(writer, value.getTokenType());
         writer.name("scope");
         this.stringAdapter.toJson(writer, value.getScope());
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      // The capacity of 41 is exactly the length of the result,
      // GeneratedJsonAdapter(AccessTokenResponse).
      String result = new StringBuilder(41).append("GeneratedJsonAdapter(").append("AccessTokenResponse").append(')').toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
