package app.analytics2;

import com.google.gson.annotations.SerializedName;

public final class PortConfig {
   @SerializedName(
      alternate = {"a"},
      value = "port"
   )
   public int port;
   @SerializedName(
      alternate = {"b"},
      value = "isUdp"
   )
   public boolean isUdp;

   public PortConfig(int port, boolean isUdp) {
      this.port = port;
      this.isUdp = isUdp;
   }

   /** Same as {@link #defaultUdpPort()}: the OpenVPN default. */
   public static PortConfig defaultOpenVpnPort() {
      return defaultUdpPort();
   }

   /** Same as {@link #defaultUdpPort()}: the port used when no stored choice is at hand. */
   public static PortConfig current() {
      return defaultUdpPort();
   }

   /** Same as {@link #defaultUdpPort()}: the OpenVPN default. */
   public static PortConfig getDefault() {
      return defaultUdpPort();
   }

   /** Same as {@link #defaultTcpPort()}: the port of every protocol other than OpenVPN. */
   public static PortConfig getNonOpenVpnDefault() {
      return defaultTcpPort();
   }

   /**
    * Default OpenVPN port when nothing is stored: UDP on 53.
    */
   public static PortConfig defaultUdpPort() {
      return new PortConfig(53, true);
   }

   public static PortConfig defaultTcpPort() {
      return new PortConfig(80, false);
   }

   /**
    * Two configs are equal only when both port and transport match; hashCode agrees with this.
    */
   public boolean equals(Object other) {
      if (other instanceof PortConfig) {
         PortConfig p = (PortConfig)other;
         return p.port == this.port && p.isUdp == this.isUdp;
      } else {
         // Any other type falls back to identity comparison, which is false for non-PortConfig
         // objects.
         return super.equals(other);
      }
   }

   public int hashCode() {
      return 31 * this.port + (this.isUdp ? 1 : 0);
   }

   /**
    * Renders as "UDP 53" or "TCP 80".
    */
   public String toString() {
      String protocol = this.isUdp ? "UDP" : "TCP";
      return protocol + " " + this.port;
   }
}
