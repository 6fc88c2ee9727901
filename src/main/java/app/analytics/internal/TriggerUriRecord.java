/*
 * Immutable holder for one trigger URI, its timestamp in milliseconds and a boolean flag.
 */
package app.analytics.internal;

public final class TriggerUriRecord {
   public TriggerUriRecord(long timestampMillis, boolean flag, String uri) {
      this.uri = uri;
      this.flag = flag;
      this.timestampMillis = timestampMillis;
   }

   public final String uri;
   public final long timestampMillis;
   public final boolean flag;
}
