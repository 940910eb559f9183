package com.fenletor.gyazo.infrastructure.api.dto;

import j6.g_2;
import j6.i_2;

import l7.m_2;

@i_2(
   generateAdapter = true
)
public final class AccessTokenResponse {
   private final String accessToken;
   private final String tokenType;
   private final String scope;

   /**
    * The parameter order accessToken, tokenType, scope must match the adapter's constructor call
    * and copy.
    */
   public AccessTokenResponse(@g_2(name = "access_token") String accessToken, @g_2(name = "token_type") String tokenType, @g_2(name = "scope") String scope) {
      super();
      m_2.f(accessToken, "accessToken");
      m_2.f(tokenType, "tokenType");
      m_2.f(scope, "scope");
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
    * copy has no defaults. All three values must be passed, even unchanged ones.
    */
   public final AccessTokenResponse copy(@g_2(name = "access_token") String accessToken, @g_2(name = "token_type") String tokenType, @g_2(name = "scope") String scope) {
      m_2.f(accessToken, "accessToken");
      m_2.f(tokenType, "tokenType");
      m_2.f(scope, "scope");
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
         if (!m_2.a(this.accessToken, other.accessToken)) {
            return false;
         } else if (!m_2.a(this.tokenType, other.tokenType)) {
            return false;
         } else if (!m_2.a(this.scope, other.scope)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds left in field order: (accessToken*31 + tokenType)*31 + scope. Int overflow wraps
      // silently. A null field would throw NullPointerException here.
      return (this.accessToken.hashCode() * 31 + this.tokenType.hashCode()) * 31 + this.scope.hashCode();
   }

   @Override
   public String toString() {
      return "AccessTokenResponse(accessToken=" + this.accessToken + ", tokenType=" + this.tokenType + ", scope=" + this.scope + ")";
   }
}
