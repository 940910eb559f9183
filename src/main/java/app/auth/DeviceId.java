/*
 * Wraps a device identifier string as a value type that rejects blank input when it is built.
 * Equality and hash code come from the wrapped string alone.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class DeviceId {
   private final String deviceId;

   public final String getDeviceId() {
      return this.deviceId;
   }

   public DeviceId(String id) {
      Intrinsics.checkNotNullParameter(id, "id");
      this.deviceId = id;
      boolean invalid = false;
      // A whitespace-only id such as "   " counts as blank and makes the constructor throw.
      if (id == null || StringsKt.isBlank(id)) {
         invalid = true;
      }

      if (invalid) {
         throw new IllegalArgumentException("id must not be null or blank");
      }
   }

   public String toString() {
      return "DeviceId(id=" + this.deviceId + ")";
   }

   public int hashCode() {
      String id = this.deviceId;
      // The hash is the same as the wrapped string's own hash.
      return id != null ? id.hashCode() : 0;
   }

   public boolean equals(Object it) {
      if (this != it) {
         if (it instanceof DeviceId) {
            DeviceId other = (DeviceId)it;
            if (Intrinsics.areEqual(this.deviceId, other.deviceId)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
