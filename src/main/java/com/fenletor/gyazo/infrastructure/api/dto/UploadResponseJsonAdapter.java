/*
 * Converts between JSON objects and UploadResponse using Moshi's streaming reader and writer. The
 * constructor sets up a name lookup for the five keys image_id, permalink_url, thumb_url, url and
 * type, along with one String adapter that every field shares. fromJson stores the last non-null
 * value seen for each known key and skips unknown keys with their values. After the closing brace
 * it requires all five values, and only then calls the UploadResponse constructor. toJsonNonNull
 * writes the five keys back in the same fixed order.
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

public final class UploadResponseJsonAdapter extends JsonAdapter {
   /**
    * The order of the names sets the indexes 0 to 4 that the switch in fromJson relies on, so
    * reordering this list means renumbering the cases.
    */
   private final JsonReader.Options options;
   private final JsonAdapter stringAdapter;

   public UploadResponseJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options names = JsonReader.Options.of(new String[]{"image_id", "permalink_url", "thumb_url", "url", "type"});
      Intrinsics.checkNotNullExpressionValue(names, "of(\"image_id\", \"permalin…humb_url\", \"url\", \"type\")");
      this.options = names;
      // One adapter is reused for all five fields because each field is a plain non-null String.
      JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), (String)"imageId");
      Intrinsics.checkNotNullExpressionValue(adapter, "moshi.adapter(String::cl…tySet(),\n      \"imageId\")");
      this.stringAdapter = adapter;
   }

   @Override
   public void toJson(JsonWriter writer, Object value) throws IOException {
      // Any other type fails the cast with ClassCastException. A null reaches toJsonNonNull and
      // fails there.
      this.toJsonNonNull(writer, (UploadResponse)value);
   }

   @Override
   public UploadResponse fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      String imageId = null;
      String permalinkUrl = null;
      String thumbUrl = null;
      String url = null;
      String type = null;

      while(reader.hasNext()) {
         // The lookup returns -1 for a key outside the five options. Otherwise it returns the
         // position of that key in the options list.
         int index = reader.selectName(this.options);
         if (index != -1) {
            // Cases 0 to 3 end with break and case 4 ends with continue. Nothing follows the
            // switch in the loop body, so both move on to the next key in the same way.
            switch (index) {
               case 0:
                  imageId = (String)this.stringAdapter.fromJson(reader);
                  // An explicit JSON null fails at once, with the reader's path in the error. A
                  // key that appears twice keeps its later value.
                  if (imageId == null) {
                     JsonDataException exception = Util.unexpectedNull("imageId", "image_id", reader);
                     Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"imageId\"…      \"image_id\", reader)");
                     throw exception;
                  }
                  break;
               case 1:
                  permalinkUrl = (String)this.stringAdapter.fromJson(reader);
                  if (permalinkUrl == null) {
                     JsonDataException exception = Util.unexpectedNull("permalinkUrl", "permalink_url", reader);
                     Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"permalin… \"permalink_url\", reader)");
                     throw exception;
                  }
                  break;
               case 2:
                  thumbUrl = (String)this.stringAdapter.fromJson(reader);
                  if (thumbUrl == null) {
                     JsonDataException exception = Util.unexpectedNull("thumbUrl", "thumb_url", reader);
                     Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"thumbUrl…     \"thumb_url\", reader)");
                     throw exception;
                  }
                  break;
               case 3:
                  url = (String)this.stringAdapter.fromJson(reader);
                  if (url == null) {
                     JsonDataException exception = Util.unexpectedNull("url", "url", reader);
                     Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"url\", \"url\", reader)");
                     throw exception;
                  }
                  break;
               case 4:
                  type = (String)this.stringAdapter.fromJson(reader);
                  if (type == null) {
                     JsonDataException exception = Util.unexpectedNull("type", "type", reader);
                     Intrinsics.checkNotNullExpressionValue(exception, "unexpectedNull(\"type\", \"type\",\n            reader)");
                     throw exception;
                  }
                  continue;
               // A lookup over five names only returns -1 to 4, so the default case is not
               // reached.
               default:
                  continue;
            }
         } else {
            // unknown name: skip it together with its value
            reader.skipName();
            reader.skipValue();
         }
      }

      // Checks run in field order after the object is closed. For example, input with only
      // image_id and url set reports permalink_url as the missing property.
      reader.endObject();
      if (imageId == null) {
         JsonDataException exception = Util.missingProperty("imageId", "image_id", reader);
         Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"imageId\", \"image_id\", reader)");
         throw exception;
      } else if (permalinkUrl == null) {
         JsonDataException exception = Util.missingProperty("permalinkUrl", "permalink_url", reader);
         Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"permali…url\",\n            reader)");
         throw exception;
      } else if (thumbUrl == null) {
         JsonDataException exception = Util.missingProperty("thumbUrl", "thumb_url", reader);
         Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"thumbUrl\", \"thumb_url\", reader)");
         throw exception;
      } else if (url == null) {
         JsonDataException exception = Util.missingProperty("url", "url", reader);
         Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"url\", \"url\", reader)");
         throw exception;
      } else if (type == null) {
         JsonDataException exception = Util.missingProperty("type", "type", reader);
         Intrinsics.checkNotNullExpressionValue(exception, "missingProperty(\"type\", \"type\", reader)");
         throw exception;
      } else {
         return new UploadResponse(imageId, permalinkUrl, thumbUrl, url, type);
      }
   }

   public void toJsonNonNull(JsonWriter writer, UploadResponse value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // The cast in toJson lets null through, so this guard is where a null value fails.
      if (value == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         // The keys are always written in the same order as the options list, whatever order the
         // input used. Each value comes from a getter that never returns null.
         writer.beginObject();
         writer.name("image_id");
         this.stringAdapter.toJson(writer, value.getImageId());
         writer.name("permalink_url");
         this.stringAdapter.toJson(writer, value.getPermalinkUrl());
         writer.name("thumb_url");
         this.stringAdapter.toJson(writer, value.getThumbUrl());
         writer.name("url");
         this.stringAdapter.toJson(writer, value.getUrl());
         writer.name("type");
         this.stringAdapter.toJson(writer, value.getType());
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      // The capacity of 36 equals the length of the result, GeneratedJsonAdapter(UploadResponse).
      String result = new StringBuilder(36).append("GeneratedJsonAdapter(").append("UploadResponse").append(')').toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
