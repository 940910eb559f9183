package app.auth2;

import l7.m_2;

import s7.f_2;

/**
 * Wraps a device id, and equality and hash use only the id string.
 */
public final class DeviceId {
   private final String deviceId;

   public final String getDeviceId() {
      return this.deviceId;
   }

   public DeviceId(String id) {
      m_2.f(id, "id");
      this.deviceId = id;
      boolean invalid = false;
      // A null or a blank id both set invalid, so construction throws for either one.
      if (id == null || f_2.k(id)) {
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
      return id != null ? id.hashCode() : 0;
   }

   public boolean equals(Object it) {
      if (this != it) {
         if (it instanceof DeviceId) {
            DeviceId other = (DeviceId)it;
            if (m_2.a(this.deviceId, other.deviceId)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
