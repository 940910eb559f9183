package com.fenletor.gyazo.infrastructure.api.dto;

import com.squareup.moshi.JsonDataException;

import j6.h_2;
import j6.k_2;
import j6.o_2;
import j6.r_2;

import java.io.IOException;

import k6.b_2;

import l7.m_2;

import app.maps.m0_2;

/**
 * Reads and writes UploadResponse under image_id, permalink_url, thumb_url, url and type. A single
 * string adapter is reused for all five fields.
 */
public final class UploadResponseJsonAdapter extends h_2 {
   private final k_2.a_2 options;
   private final h_2 stringAdapter;

   public UploadResponseJsonAdapter(r_2 moshi) {
      super();
      m_2.f(moshi, "moshi");
      // This array's order sets the switch cases: 0 image_id, 1 permalink_url, 2 thumb_url, 3 url,
      // 4 type. Reordering it without the switch assigns values to the wrong fields.
      k_2.a_2 names = k_2.a_2.a(new String[]{"image_id", "permalink_url", "thumb_url", "url", "type"});
      m_2.e(names, "of(\"image_id\", \"permalin…humb_url\", \"url\", \"type\")");
      this.options = names;
      h_2 adapter = moshi.f(String.class, m0_2.d(), (String)"imageId");
      m_2.e(adapter, "moshi.adapter(String::cl…tySet(),\n      \"imageId\")");
      this.stringAdapter = adapter;
   }

   @Override
   public void f(o_2 writer, Object value) throws IOException {
      this.toJsonNonNull(writer, (UploadResponse)value);
   }

   @Override
   public UploadResponse b(k_2 reader) {
      m_2.f(reader, "reader");
      reader.d();
      String imageId = null;
      String permalinkUrl = null;
      String thumbUrl = null;
      String url = null;
      String type = null;

      while(reader.y()) {
         int index = reader.A0(this.options);
         if (index != -1) {
            // Cases 0 to 3 break while case 4 continues. Both end the iteration the same way
            // because nothing follows the if/else inside the loop.
            switch (index) {
               case 0:
                  // A repeated key overwrites the earlier value. An explicit null throws here at
                  // once, rather than after the loop.
                  imageId = (String)this.stringAdapter.b(reader);
                  if (imageId == null) {
                     JsonDataException exception = b_2.w("imageId", "image_id", reader);
                     m_2.e(exception, "unexpectedNull(\"imageId\"…      \"image_id\", reader)");
                     throw exception;
                  }
                  break;
               case 1:
                  permalinkUrl = (String)this.stringAdapter.b(reader);
                  if (permalinkUrl == null) {
                     JsonDataException exception = b_2.w("permalinkUrl", "permalink_url", reader);
                     m_2.e(exception, "unexpectedNull(\"permalin… \"permalink_url\", reader)");
                     throw exception;
                  }
                  break;
               case 2:
                  thumbUrl = (String)this.stringAdapter.b(reader);
                  if (thumbUrl == null) {
                     JsonDataException exception = b_2.w("thumbUrl", "thumb_url", reader);
                     m_2.e(exception, "unexpectedNull(\"thumbUrl…     \"thumb_url\", reader)");
                     throw exception;
                  }
                  break;
               case 3:
                  url = (String)this.stringAdapter.b(reader);
                  if (url == null) {
                     JsonDataException exception = b_2.w("url", "url", reader);
                     m_2.e(exception, "unexpectedNull(\"url\", \"url\", reader)");
                     throw exception;
                  }
                  break;
               case 4:
                  type = (String)this.stringAdapter.b(reader);
                  if (type == null) {
                     JsonDataException exception = b_2.w("type", "type", reader);
                     m_2.e(exception, "unexpectedNull(\"type\", \"type\",\n            reader)");
                     throw exception;
                  }
                  continue;
               // Any index outside 0 to 4 is ignored.
               default:
                  continue;
            }
         } else {
            // unknown name: skip it together with its value
            reader.I0();
            reader.J0();
         }
      }

      reader.g();
      // Required keys are checked only after the object closes, in declaration order. If several
      // are absent, only the first is reported.
      if (imageId == null) {
         JsonDataException exception = b_2.o("imageId", "image_id", reader);
         m_2.e(exception, "missingProperty(\"imageId\", \"image_id\", reader)");
         throw exception;
      } else if (permalinkUrl == null) {
         JsonDataException exception = b_2.o("permalinkUrl", "permalink_url", reader);
         m_2.e(exception, "missingProperty(\"permali…url\",\n            reader)");
         throw exception;
      } else if (thumbUrl == null) {
         JsonDataException exception = b_2.o("thumbUrl", "thumb_url", reader);
         m_2.e(exception, "missingProperty(\"thumbUrl\", \"thumb_url\", reader)");
         throw exception;
      } else if (url == null) {
         JsonDataException exception = b_2.o("url", "url", reader);
         m_2.e(exception, "missingProperty(\"url\", \"url\", reader)");
         throw exception;
      } else if (type == null) {
         JsonDataException exception = b_2.o("type", "type", reader);
         m_2.e(exception, "missingProperty(\"type\", \"type\", reader)");
         throw exception;
      } else {
         return new UploadResponse(imageId, permalinkUrl, thumbUrl, url, type);
      }
   }

   /**
    * A null value throws instead of writing a JSON null. Keys go out in the same order as the
    * options array.
    */
   public void toJsonNonNull(o_2 writer, UploadResponse value) throws IOException {
      m_2.f(writer, "writer");
      if (value == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.d();
         writer.T("image_id");
         this.stringAdapter.f(writer, value.getImageId());
         writer.T("permalink_url");
         this.stringAdapter.f(writer, value.getPermalinkUrl());
         writer.T("thumb_url");
         this.stringAdapter.f(writer, value.getThumbUrl());
         writer.T("url");
         this.stringAdapter.f(writer, value.getUrl());
         writer.T("type");
         this.stringAdapter.f(writer, value.getType());
         writer.k();
      }
   }

   @Override
   public String toString() {
      // Capacity 36 is exact: 21 for "GeneratedJsonAdapter(", 14 for "UploadResponse", 1 for ")".
      String result = new StringBuilder(36).append("GeneratedJsonAdapter(").append("UploadResponse").append(')').toString();
      m_2.e(result, "StringBuilder(capacity).…builderAction).toString()");
      return result;
   }
}
