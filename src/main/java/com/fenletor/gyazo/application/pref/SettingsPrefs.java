/*
 * Keeps four boolean settings in a Kotpref model named "settings": notifications, sync, sync over
 * mobile network, and sync notifications. The KProperty table is static and shared, but each
 * SettingsPrefs object builds its own delegates in its constructor. Every accessor passes the
 * table entry at the same index as the delegate it uses. Sync notifications default to true; the
 * other three default to false.
 */
package com.fenletor.gyazo.application.pref;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.properties.ReadWriteProperty;

import com.chibatching.kotpref.KotprefModel;

import kotlin.reflect.KProperty;

public final class SettingsPrefs extends KotprefModel {
   /**
    * Index order is 0 isNotificationEnabled, 1 isSyncEnabled, 2 isSyncUsingMobileNetworkEnabled, 3
    * isSyncNotificationEnabled. This differs from the order in which the fields are declared.
    */
   static final KProperty[] delegatedProperties;
   private final String prefsName = "settings";
   private final ReadWriteProperty notificationEnabledPref;
   private final ReadWriteProperty syncEnabledPref;
   private final ReadWriteProperty syncNotificationEnabledPref;
   private final ReadWriteProperty syncUsingMobileNetworkEnabledPref;

   static {
      KProperty[] properties = new KProperty[4];
      properties[0] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(SettingsPrefs.class, "isNotificationEnabled", "isNotificationEnabled()Z", 0));
      properties[1] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(SettingsPrefs.class, "isSyncEnabled", "isSyncEnabled()Z", 0));
      properties[2] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(SettingsPrefs.class, "isSyncUsingMobileNetworkEnabled", "isSyncUsingMobileNetworkEnabled()Z", 0));
      properties[3] = Reflection.mutableProperty1(new MutablePropertyReference1Impl(SettingsPrefs.class, "isSyncNotificationEnabled", "isSyncNotificationEnabled()Z", 0));
      delegatedProperties = properties;
   }

   /**
    * The delegates are built in this constructor from the static table, which is already filled
    * when the class loads.
    */
   public SettingsPrefs() {
      super();
      // The settings default to false and take their keys from the property names.
      ReadWriteProperty pref = this.booleanPref(false, null, false).provideDelegate(this, delegatedProperties[0]);
      this.notificationEnabledPref = pref;
      pref = this.booleanPref(false, null, false).provideDelegate(this, delegatedProperties[1]);
      this.syncEnabledPref = pref;
      pref = this.booleanPref(false, null, false).provideDelegate(this, delegatedProperties[2]);
      this.syncUsingMobileNetworkEnabledPref = pref;
      // Sync notifications start enabled, unlike the other settings.
      pref = this.booleanPref(true, null, false).provideDelegate(this, delegatedProperties[3]);
      this.syncNotificationEnabledPref = pref;
   }

   @Override
   public String getKotprefName() {
      return this.prefsName;
   }

   public final boolean isSyncEnabled() {
      // Unboxes the value the delegate returns, which is either the stored value or the default
      // set in the constructor.
      return (Boolean)this.syncEnabledPref.getValue(this, delegatedProperties[1]);
   }

   public final boolean isSyncNotificationEnabled() {
      return (Boolean)this.syncNotificationEnabledPref.getValue(this, delegatedProperties[3]);
   }

   public final boolean isSyncUsingMobileNetworkEnabled() {
      return (Boolean)this.syncUsingMobileNetworkEnabledPref.getValue(this, delegatedProperties[2]);
   }

   public final void setSyncEnabled(boolean enabled) {
      // Passes index 1, the same index the getter uses, so both reach the isSyncEnabled key.
      this.syncEnabledPref.setValue(this, delegatedProperties[1], enabled);
   }

   public final void setSyncNotificationEnabled(boolean enabled) {
      this.syncNotificationEnabledPref.setValue(this, delegatedProperties[3], enabled);
   }

   public final void setSyncUsingMobileNetworkEnabled(boolean enabled) {
      // Passes index 2, the same index isSyncUsingMobileNetworkEnabled reads.
      this.syncUsingMobileNetworkEnabledPref.setValue(this, delegatedProperties[2], enabled);
   }
}
