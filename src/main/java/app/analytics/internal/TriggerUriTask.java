/*
 * Callable, run on the runtime's task queue, that prunes an app's stored trigger URIs and returns
 * the ones that remain. When the TRIGGER_URIS feature is enabled for the app id in appInfo,
 * optional uriSources and uriTimestamps arrays in the bundle choose which rows to delete. Every
 * remaining trigger_uris row for the app is then read in rowid order into zzmh values. A disabled
 * feature or a null app id yields an empty list, and a failed query yields an empty list after
 * logging.
 */
package app.analytics.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.W4_2;
import com.google.android.gms.measurement.internal.zzmh;
import com.google.android.gms.measurement.internal.zzo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

public final class TriggerUriTask implements Callable {
   public TriggerUriTask(MeasurementService service, zzo appInfo, Bundle sourceBundle) {
      this.service = service;
      this.appInfo = appInfo;
      this.sourceBundle = sourceBundle;
   }

   @Override
   public final Object call() {
      this.service.runtime.assertInitialized();
      MeasurementRuntime runtime = this.service.runtime;
      runtime.getTaskQueue().checkThread();
      W4_2.a();
      MeasurementConfig flags = runtime.getFlags();
      if (flags.isEnabled(this.appInfo.X, FeatureKeys.TRIGGER_URIS)) {
         String id = this.appInfo.X;
         if (id != null) {
            if (this.sourceBundle != null) {
               int[] sources = this.sourceBundle.getIntArray("uriSources");
               long[] timestamps = this.sourceBundle.getLongArray("uriTimestamps");
               // Missing sources skip pruning without a message. Sources whose timestamps are
               // missing or of a different length log a warning and skip all pruning.
               if (sources != null) {
                  if (timestamps == null || timestamps.length != sources.length) {
                     runtime.zzj().errorSink.warn("Uri sources and timestamps do not match");
                  } else {
                     // drop stored trigger URIs of each source up to its timestamp
                     for(int i = 0; i < sources.length; ++i) {
                        DatabaseHelper helper = runtime.databaseHelper;
                        MeasurementRuntime.requireNonNull(helper);
                        // Example: sources {1, 2} with timestamps {100, 200} deletes source 1 rows
                        // at or before 100 and source 2 rows at or before 200, each in its own
                        // delete.
                        String[] whereArgs = new String[]{id, String.valueOf(sources[i]), String.valueOf(timestamps[i])};
                        int source = sources[i];
                        long timestamp = timestamps[i];
                        Preconditions.checkNotEmpty(id);
                        helper.checkOnWorkerThread();
                        helper.checkInitialized();

                        try {
                           int deleted = helper.getDatabase().delete("trigger_uris", "app_id=? and source=? and timestamp_millis<=?", whereArgs);
                           helper.zzj().infoSink.debug("Pruned " + deleted + " trigger URIs. appId, source, timestamp", id, source, timestamp);
                        } catch (SQLiteException e) {
                           ServiceLogger l = helper.zzj();
                           LogTag tag = ServiceLogger.tagFor(id);
                           l.errorSink.error(tag, "Error pruning trigger URIs. appId", e);
                        }
                     }
                  }
               }
            }

            DatabaseHelper helper = runtime.databaseHelper;
            MeasurementRuntime.requireNonNull(helper);
            Preconditions.checkNotEmpty(id);
            helper.checkOnWorkerThread();
            helper.checkInitialized();
            ArrayList triggerUris = new ArrayList();
            Cursor tx = null;

            try {
               // Columns come back in the order trigger_uri, timestamp_millis, source, which the
               // reads at indexes 0, 1 and 2 rely on.
               tx = helper.getDatabase().query("trigger_uris", new String[]{"trigger_uri", "timestamp_millis", "source"}, "app_id=?", new String[]{id}, (String)null, (String)null, "rowid", (String)null);
               if (!tx.moveToFirst()) {
                  return triggerUris;
               }

               do {
                  String string = tx.getString(0);
                  // A null URI column becomes an empty string rather than a null in the result.
                  if (string == null) {
                     string = "";
                  }

                  long timestampMillis = tx.getLong(1);
                  int source = tx.getInt(2);
                  triggerUris.add(new zzmh(string, timestampMillis, source));
               } while(tx.moveToNext());

               return triggerUris;
            } catch (SQLiteException e) {
               ServiceLogger l = helper.zzj();
               LogTag tag = ServiceLogger.tagFor(id);
               l.errorSink.error(tag, "Error querying trigger uris. appId", e);
               // Unlike the other empty returns, this list comes from Collections.emptyList and
               // cannot be added to.
               return Collections.emptyList();
            } finally {
               // Runs on every exit, including the early return when there are no rows, so an
               // opened cursor is always closed.
               if (tx != null) {
                  tx.close();
               }

            }
         }

         // Reached only when the app id is null.
         return new ArrayList();
      } else {
         return new ArrayList();
      }
   }

   public final MeasurementService service;
   public final zzo appInfo;
   public final Bundle sourceBundle;
}
