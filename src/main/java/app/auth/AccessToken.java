/*
 * Holds an access token string and its set of granted scope strings as an immutable value,
 * validated once in the constructor. Two instances are equal, and hash alike, exactly when both
 * the token and the scope set are equal. The second constructor lets a caller omit the scopes
 * through a defaults mask, substituting a single "public" scope before the main constructor runs
 * its checks.
 */
package app.auth;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import kotlin.collections.SetsKt;

/**
 * Construction rejects a token that is blank, an empty scope set, and any scope
 * that is blank.
 */
public final class AccessToken {
   private final String accessToken;
   private final Set grantedScopes;

   public final Set getGrantedScopes() {
      return this.grantedScopes;
   }

   public final String getAccessToken() {
      return this.accessToken;
   }

   public AccessToken(String token, Set scopes) {
      Intrinsics.checkNotNullParameter(token, "token");
      Intrinsics.checkNotNullParameter(scopes, "scopes");
      this.accessToken = token;
      this.grantedScopes = scopes;
      // Fields are assigned before the checks, but a failed check throws out of the constructor,
      // so no instance is returned. The token is checked first, so a blank token with empty scopes
      // reports the token message.
      if (StringsKt.isBlank(token)) {
         throw new IllegalArgumentException("token must be not blank");
      } else if (scopes.isEmpty()) {
         throw new IllegalArgumentException("scopes must not be empty");
      } else {
         Collection scopeCollection = (Collection)scopes;
         boolean hasBlankScope;
         if (!scopeCollection.isEmpty()) {
            Iterator iterator = scopeCollection.iterator();

            // The loop stops at the first scope that is blank, and reaching the end
            // means no scope failed the check.
            while(true) {
               if (iterator.hasNext()) {
                  String it = (String)iterator.next();
                  if (!StringsKt.isBlank(it)) {
                     continue;
                  }

                  hasBlankScope = true;
                  break;
               }

               hasBlankScope = false;
               break;
            }
         } else {
            hasBlankScope = false;
         }

         if (hasBlankScope) {
            throw new IllegalArgumentException("scope must not be blank");
         }
      }
   }

   // Falls back to the "public" scope when bit 2 of the defaults mask is set.
   public AccessToken(String token, Set scopes, int defaultsMask, DefaultConstructorMarker marker) {
      // For example, a mask of 3 has the value 2 set, so the scopes argument is ignored and
      // becomes {"public"}; a mask of 1 keeps the given scopes.
      this(token, (defaultsMask & 2) != 0 ? SetsKt.setOf("public") : scopes);
   }

   public String toString() {
      // The full token text appears in the returned string.
      return "AccessToken(token=" + this.accessToken + ", scopes=" + this.grantedScopes + ")";
   }

   public int hashCode() {
      String token = this.accessToken;
      // The result is 31 times the token hash plus the scope-set hash, with 0 used for a null
      // field.
      int result = (token != null ? token.hashCode() : 0) * 31;
      Set scopes = this.grantedScopes;
      return result + (scopes != null ? scopes.hashCode() : 0);
   }

   public boolean equals(Object it) {
      if (this != it) {
         if (it instanceof AccessToken) {
            AccessToken other = (AccessToken)it;
            // Set equality ignores element order, so tokens with the same scopes in different
            // iteration order compare equal.
            if (Intrinsics.areEqual(this.accessToken, other.accessToken) && Intrinsics.areEqual(this.grantedScopes, other.grantedScopes)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
