/*
 * Immutable value for an upload response made of imageId, permalinkUrl, thumbUrl, url and type,
 * each a required non-null string taken from the snake_case JSON names on the constructor.
 * UploadResponseJsonAdapter, paired with it through Moshi's JsonClass annotation, reads those
 * names and calls the constructor once all five are present. Equality, hashing and toString cover
 * all five fields in declaration order. copy returns a new instance and leaves this one unchanged.
 */
package com.fenletor.gyazo.infrastructure.api.dto;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(
   generateAdapter = true
)
public final class UploadResponse {
   private final String imageId;
   private final String permalinkUrl;
   private final String thumbUrl;
   private final String url;
   private final String type;

   public UploadResponse(@Json(name = "image_id") String imageId, @Json(name = "permalink_url") String permalinkUrl, @Json(name = "thumb_url") String thumbUrl, @Json(name = "url") String url, @Json(name = "type") String type) {
      super();
      // Nulls are rejected one argument at a time in declaration order, so when imageId and url
      // are both null the error names imageId.
      Intrinsics.checkNotNullParameter(imageId, "imageId");
      Intrinsics.checkNotNullParameter(permalinkUrl, "permalinkUrl");
      Intrinsics.checkNotNullParameter(thumbUrl, "thumbUrl");
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(type, "type");
      this.imageId = imageId;
      this.permalinkUrl = permalinkUrl;
      this.thumbUrl = thumbUrl;
      this.url = url;
      this.type = type;
   }

   public final String getImageId() {
      return this.imageId;
   }

   public final String getPermalinkUrl() {
      return this.permalinkUrl;
   }

   public final String getThumbUrl() {
      return this.thumbUrl;
   }

   public final String getType() {
      return this.type;
   }

   public final String getUrl() {
      return this.url;
   }

   /**
    * All five arguments are checked here before the constructor repeats its own checks. A null
    * argument therefore fails in copy first, and the error names the same parameter.
    */
   public final UploadResponse copy(@Json(name = "image_id") String imageId, @Json(name = "permalink_url") String permalinkUrl, @Json(name = "thumb_url") String thumbUrl, @Json(name = "url") String url, @Json(name = "type") String type) {
      Intrinsics.checkNotNullParameter(imageId, "imageId");
      Intrinsics.checkNotNullParameter(permalinkUrl, "permalinkUrl");
      Intrinsics.checkNotNullParameter(thumbUrl, "thumbUrl");
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(type, "type");
      return new UploadResponse(imageId, permalinkUrl, thumbUrl, url, type);
   }

   @Override
   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof UploadResponse)) {
         return false;
      } else {
         UploadResponse other = (UploadResponse)object;
         // Fields are compared in declaration order and the method stops at the first mismatch.
         // The fields are never null, so areEqual works like String.equals here.
         if (!Intrinsics.areEqual(this.imageId, other.imageId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.permalinkUrl, other.permalinkUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.thumbUrl, other.thumbUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.url, other.url)) {
            return false;
         } else if (!Intrinsics.areEqual(this.type, other.type)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // The field hashes are folded in declaration order with a factor of 31, and int overflow
      // wraps around. If every field hash were 1, the result would be 32, then 993, then 30784,
      // and finally 954305.
      return (((this.imageId.hashCode() * 31 + this.permalinkUrl.hashCode()) * 31 + this.thumbUrl.hashCode()) * 31 + this.url.hashCode()) * 31 + this.type.hashCode();
   }

   @Override
   public String toString() {
      return "UploadResponse(imageId=" + this.imageId + ", permalinkUrl=" + this.permalinkUrl + ", thumbUrl=" + this.thumbUrl + ", url=" + this.url + ", type=" + this.type + ")";
   }
}
