package com.fenletor.gyazo.application.pref;

import internal.MutablePropertyReference1Impl;
import internal.Reflection;

import properties.PrefProperty;

import prefs.Prefs;

import reflect.KProperty;

/**
 * Holds the boolean settings under the "settings" preferences name.
 */
public final class SettingsPrefs extends Prefs {
   static final KProperty[] delegatedProperties;
   private final String prefsName = "settings";
   private final PrefProperty notificationEnabledPref;
   private final PrefProperty syncEnabledPref;
   private final PrefProperty syncNotificationEnabledPref;
   private final PrefProperty syncUsingMobileNetworkEnabledPref;

   static {
      // Index order here must match the index each getter and setter passes: 0 notification, 1
      // sync, 2 mobile network, 3 sync notification.
      KProperty[] properties = new KProperty[4];
      properties[0] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(SettingsPrefs.class, "isNotificationEnabled", "isNotificationEnabled()Z", 0));
      properties[1] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(SettingsPrefs.class, "isSyncEnabled", "isSyncEnabled()Z", 0));
      properties[2] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(SettingsPrefs.class, "isSyncUsingMobileNetworkEnabled", "isSyncUsingMobileNetworkEnabled()Z", 0));
      properties[3] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(SettingsPrefs.class, "isSyncNotificationEnabled", "isSyncNotificationEnabled()Z", 0));
      delegatedProperties = properties;
   }

   public SettingsPrefs() {
      super(null, null, 3, null);
      // Mask 7 defaults the first three arguments, so the false passed here is ignored and
      // booleanPref's own default applies.
      PrefProperty pref = Prefs.booleanPref$default(this, false, null, false, 7, null).provideDelegate(this, delegatedProperties[0]);
      this.notificationEnabledPref = pref;
      pref = Prefs.booleanPref$default(this, false, null, false, 7, null).provideDelegate(this, delegatedProperties[1]);
      this.syncEnabledPref = pref;
      pref = Prefs.booleanPref$default(this, false, null, false, 7, null).provideDelegate(this, delegatedProperties[2]);
      this.syncUsingMobileNetworkEnabledPref = pref;
      // Mask 6 defaults only the second and third arguments, so the true passed here is the
      // default. Sync notifications therefore start enabled, unlike the other settings.
      pref = Prefs.booleanPref$default(this, true, null, false, 6, null).provideDelegate(this, delegatedProperties[3]);
      this.syncNotificationEnabledPref = pref;
   }

   @Override
   public String getPrefsName() {
      return this.prefsName;
   }

   public final boolean isSyncEnabled() {
      return (Boolean)this.syncEnabledPref.getValue(this, delegatedProperties[1]);
   }

   public final boolean isSyncNotificationEnabled() {
      return (Boolean)this.syncNotificationEnabledPref.getValue(this, delegatedProperties[3]);
   }

   public final boolean isSyncUsingMobileNetworkEnabled() {
      return (Boolean)this.syncUsingMobileNetworkEnabledPref.getValue(this, delegatedProperties[2]);
   }

   public final void setSyncEnabled(boolean enabled) {
      this.syncEnabledPref.setValue(this, delegatedProperties[1], enabled);
   }

   public final void setSyncNotificationEnabled(boolean enabled) {
      this.syncNotificationEnabledPref.setValue(this, delegatedProperties[3], enabled);
   }

   public final void setSyncUsingMobileNetworkEnabled(boolean enabled) {
      this.syncUsingMobileNetworkEnabledPref.setValue(this, delegatedProperties[2], enabled);
   }
}
