/*
 * Immutable value holding the access_token, token_type and scope values of a token response, each
 * one a required non-null string. Moshi's JsonClass annotation pairs it with
 * AccessTokenResponseJsonAdapter, which reads the JSON names given on the constructor parameters
 * and then calls this constructor. Equality and hashing cover all three strings, so two responses
 * with equal values are interchangeable as map or set keys.
 */
package com.fenletor.gyazo.infrastructure.api.dto;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(
   generateAdapter = true
)
public final class AccessTokenResponse {
   private final String accessToken;
   private final String tokenType;
   private final String scope;

   public AccessTokenResponse(@Json(name = "access_token") String accessToken, @Json(name = "token_type") String tokenType, @Json(name = "scope") String scope) {
      super();
      // Each check throws as soon as a null argument arrives. A built instance therefore holds
      // three non-null strings, which the getters and hashCode rely on.
      Intrinsics.checkNotNullParameter(accessToken, "accessToken");
      Intrinsics.checkNotNullParameter(tokenType, "tokenType");
      Intrinsics.checkNotNullParameter(scope, "scope");
      this.accessToken = accessToken;
      this.tokenType = tokenType;
      this.scope = scope;
   }

   public final String getAccessToken() {
      return this.accessToken;
   }

   public final String getScope() {
      return this.scope;
   }

   public final String getTokenType() {
      return this.tokenType;
   }

   /**
    * Builds a fresh instance from the three arguments and leaves this one unchanged. Nothing is
    * carried over from this instance, so every value must be passed in.
    */
   public final AccessTokenResponse copy(@Json(name = "access_token") String accessToken, @Json(name = "token_type") String tokenType, @Json(name = "scope") String scope) {
      Intrinsics.checkNotNullParameter(accessToken, "accessToken");
      Intrinsics.checkNotNullParameter(tokenType, "tokenType");
      Intrinsics.checkNotNullParameter(scope, "scope");
      return new AccessTokenResponse(accessToken, tokenType, scope);
   }

   @Override
   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof AccessTokenResponse)) {
         return false;
      } else {
         AccessTokenResponse other = (AccessTokenResponse)object;
         if (!Intrinsics.areEqual(this.accessToken, other.accessToken)) {
            return false;
         } else if (!Intrinsics.areEqual(this.tokenType, other.tokenType)) {
            return false;
         } else if (!Intrinsics.areEqual(this.scope, other.scope)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // No null guards are needed because the constructor refuses nulls. The hashes are mixed in
      // the order accessToken, tokenType, scope, with a factor of 31 at each step.
      return (this.accessToken.hashCode() * 31 + this.tokenType.hashCode()) * 31 + this.scope.hashCode();
   }

   @Override
   public String toString() {
      return "AccessTokenResponse(accessToken=" + this.accessToken + ", tokenType=" + this.tokenType + ", scope=" + this.scope + ")";
   }
}
