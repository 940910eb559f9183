/*
 * Keeps authentication state in a Kotpref model named "auth": the access token and its scopes, a
 * device id, the OAuth state parameter and the OAuth code verifier. DefaultPrefs is a facade over
 * the single AuthPrefsImpl.INSTANCE, so every DefaultPrefs object reads and writes the same stored
 * values. An empty string stands for "absent": the getters turn an empty token or device id into
 * null, and the clear methods write "" rather than removing keys. Each getter and setter in
 * AuthPrefsImpl passes the KProperty at the same index as its delegate.
 */
package com.fenletor.gyazo.application.pref;

import app.auth.AccessToken;
import app.auth.DeviceId;

import java.util.Iterator;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import com.chibatching.kotpref.KotprefModel;

import kotlin.reflect.KProperty;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import kotlin.properties.ReadWriteProperty;
import kotlin.properties.ReadOnlyProperty;
import java.util.LinkedHashSet;

public final class DefaultPrefs {
   public final AccessToken getAccessToken() {
      DefaultPrefs.AuthPrefsImpl authPrefs = DefaultPrefs.AuthPrefsImpl.INSTANCE;
      // An empty stored token means "no token", so the scopes are not read.
      if (authPrefs.getAccessToken().length() == 0) {
         return null;
      } else {
         Set scopes = CollectionsKt.toSet(authPrefs.getAccessTokenScopes());
         boolean empty = scopes.isEmpty();
         boolean useDefaultScopes;
         if (empty) {
            useDefaultScopes = true;
         } else {
            Iterator iterator = scopes.iterator();

            // The loop sets useDefaultScopes to true at the first blank scope and false once all
            // scopes are checked. For example, {"read", ""} gives true and {"read", "write"} gives
            // false.
            while(true) {
               if (iterator.hasNext()) {
                  if (!StringsKt.isBlank((String)iterator.next())) {
                     continue;
                  }

                  useDefaultScopes = true;
                  break;
               }

               useDefaultScopes = false;
               break;
            }
         }

         // The stored scopes are used only when there are some and none of them is blank.
         if (!useDefaultScopes) {
            return new AccessToken(DefaultPrefs.AuthPrefsImpl.INSTANCE.getAccessToken(), scopes);
         } else {
            // The two extra arguments call AccessToken's Kotlin default-argument constructor, so
            // the scopes take AccessToken's own default instead of the stored set.
            return new AccessToken(DefaultPrefs.AuthPrefsImpl.INSTANCE.getAccessToken(), null, 2, null);
         }
      }
   }

   public final DeviceId getDeviceIdWrapper() {
      DefaultPrefs.AuthPrefsImpl authPrefs;
      boolean missing;
      // The labeled block sets missing to true when the stored device id is null or empty. Such an
      // id gives a null result instead of a DeviceId wrapping "".
      label30: {
         authPrefs = DefaultPrefs.AuthPrefsImpl.INSTANCE;
         CharSequence deviceId = authPrefs.getDeviceId();
         if (deviceId != null) {
            if (deviceId.length() != 0) {
               missing = false;
               break label30;
            }
         }

         missing = true;
      }

      DeviceId result;
      if (missing) {
         result = null;
      } else {
         result = new DeviceId(authPrefs.getDeviceId());
      }

      return result;
   }

   public final String getOauthCodeVerifier() {
      return DefaultPrefs.AuthPrefsImpl.INSTANCE.getOauthCodeVerifier();
   }

   public final String getOauthStateParam() {
      return DefaultPrefs.AuthPrefsImpl.INSTANCE.getOauthStateParam();
   }

   /**
    * After this, getAccessToken returns null because the token string is empty.
    */
   public final void clearAccessToken() {
      DefaultPrefs.AuthPrefsImpl authPrefs = DefaultPrefs.AuthPrefsImpl.INSTANCE;
      authPrefs.setAccessToken("");
      // The scope set is emptied in place because accessTokenScopesPref is read-only and cannot be
      // replaced.
      authPrefs.getAccessTokenScopes().clear();
   }

   public final void clearDeviceId() {
      AuthPrefsImpl.INSTANCE.setDeviceId("");
   }

   public final void setAccessToken(AccessToken accessToken) {
      Intrinsics.checkNotNullParameter(accessToken, "accessToken");
      DefaultPrefs.AuthPrefsImpl authPrefs = DefaultPrefs.AuthPrefsImpl.INSTANCE;
      authPrefs.setAccessToken(accessToken.getAccessToken());
      // The stored scopes are cleared before the granted scopes are added, so the old and new
      // scopes are never merged.
      authPrefs.getAccessTokenScopes().clear();
      authPrefs.getAccessTokenScopes().addAll(accessToken.getGrantedScopes());
   }

   public final void setOauthCodeVerifier(String value) {
      Intrinsics.checkNotNullParameter(value, "value");
      AuthPrefsImpl.INSTANCE.setOauthCodeVerifier(value);
   }

   public final void setOauthStateParam(String value) {
      Intrinsics.checkNotNullParameter(value, "value");
      AuthPrefsImpl.INSTANCE.setOauthStateParam(value);
   }

   public static final class AuthPrefsImpl extends KotprefModel {
      /**
       * Index order is 0 deviceId, 1 accessToken, 2 accessTokenScopes, 3 oauthStateParam, 4
       * oauthCodeVerifier. Each accessor has to pass the index that its delegate was created with.
       */
      static final KProperty[] delegatedProperties;
      private static final ReadWriteProperty accessTokenPref;
      private static final ReadOnlyProperty accessTokenScopesPref;
      private static final ReadWriteProperty deviceIdPref;
      public static final DefaultPrefs.AuthPrefsImpl INSTANCE;
      private static final ReadWriteProperty oauthCodeVerifierPref;
      private static final ReadWriteProperty oauthStateParamPref;
      /**
       * Returned by getKotprefName as the name of this model's preference store.
       */
      private static final String prefsName = "auth";

      static {
         AuthPrefsImpl instance = new AuthPrefsImpl();
         // INSTANCE is assigned first, and the same instance is passed to every provideDelegate
         // call below.
         INSTANCE = instance;
         KProperty[] properties = new KProperty[5];
         properties[0] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AuthPrefsImpl.class, "deviceId", "getDeviceId()Ljava/lang/String;", 0));
         properties[1] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AuthPrefsImpl.class, "accessToken", "getAccessToken()Ljava/lang/String;", 0));
         properties[2] = Reflection.property1(new PropertyReference1Impl(AuthPrefsImpl.class, "accessTokenScopes", "getAccessTokenScopes()Ljava/util/Set;", 0));
         properties[3] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AuthPrefsImpl.class, "oauthStateParam", "getOauthStateParam()Ljava/lang/String;", 0));
         properties[4] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(AuthPrefsImpl.class, "oauthCodeVerifier", "getOauthCodeVerifier()Ljava/lang/String;", 0));
         delegatedProperties = properties;
         // Each pref defaults to empty and takes its key from the property name.
         ReadWriteProperty pref = instance.stringPref("", null, false).provideDelegate(instance, properties[0]);
         deviceIdPref = pref;
         pref = instance.stringPref("", null, false).provideDelegate(instance, properties[1]);
         accessTokenPref = pref;
         // The scope set starts as an empty LinkedHashSet when nothing has been stored yet.
         ReadOnlyProperty setPref = instance.stringSetPref(new LinkedHashSet(), null, false).provideDelegate(instance, properties[2]);
         accessTokenScopesPref = setPref;
         pref = instance.stringPref("", null, false).provideDelegate(instance, properties[3]);
         oauthStateParamPref = pref;
         pref = instance.stringPref("", null, false).provideDelegate(instance, properties[4]);
         oauthCodeVerifierPref = pref;
      }

      /**
       * Private, so INSTANCE is the only AuthPrefsImpl.
       */
      private AuthPrefsImpl() {
         super();
      }

      public final void setOauthCodeVerifier(String value) {
         // Throws NullPointerException on a null value, the same way as the other setters here.
         Intrinsics.checkNotNullParameter(value, "<set-?>");
         oauthCodeVerifierPref.setValue(this, delegatedProperties[4], value);
      }

      public final void setOauthStateParam(String value) {
         Intrinsics.checkNotNullParameter(value, "<set-?>");
         oauthStateParamPref.setValue(this, delegatedProperties[3], value);
      }

      @Override
      public String getKotprefName() {
         return prefsName;
      }

      public final String getAccessToken() {
         return (String)accessTokenPref.getValue(this, delegatedProperties[1]);
      }

      public final Set getAccessTokenScopes() {
         return (Set)accessTokenScopesPref.getValue(this, delegatedProperties[2]);
      }

      public final String getDeviceId() {
         return (String)deviceIdPref.getValue(this, delegatedProperties[0]);
      }

      public final String getOauthCodeVerifier() {
         return (String)oauthCodeVerifierPref.getValue(this, delegatedProperties[4]);
      }

      public final String getOauthStateParam() {
         return (String)oauthStateParamPref.getValue(this, delegatedProperties[3]);
      }

      public final void setAccessToken(String value) {
         Intrinsics.checkNotNullParameter(value, "<set-?>");
         accessTokenPref.setValue(this, delegatedProperties[1], value);
      }

      public final void setDeviceId(String value) {
         Intrinsics.checkNotNullParameter(value, "<set-?>");
         deviceIdPref.setValue(this, delegatedProperties[0], value);
      }
   }
}
