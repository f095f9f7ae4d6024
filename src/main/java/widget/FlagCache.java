/*
 * Stores flag images as PNG files in the widget_flags folder under the app's files dir, naming
 * each file by the hex hash code of its flag string. prefetch narrows the given strings to those
 * that are not blank, not in failed, not already on disk and not already pending. It then hands
 * that batch to a GlobeTaskRunner on a single-thread I/O executor. pruneFiles deletes any file
 * whose name matches none of the wanted strings. saveBitmap writes a PNG through a temp file. The
 * pending and failed sets are synchronized because callers and the I/O thread share them.
 */
package widget;

import app.map.GlobeTaskRunner;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;


import kotlin.jvm.internal.Intrinsics;

import kotlin.io.CloseableKt;

import kotlin.text.StringsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.Executors;

public abstract class FlagCache {

   /**
    * Holds at most 8 entries, because an LruCache counts entries when sizeOf is not overridden.
    */
   public static final android.util.LruCache memoryCache = new android.util.LruCache(8);
   public static final java.util.concurrent.ExecutorService ioExecutor;
   /**
    * Strings already queued for fetching. Set.add returns false for a duplicate, so while a string
    * stays in this set it is queued only once.
    */
   public static final java.util.Set pending;
   /**
    * Strings that prefetch skips without even checking the disk.
    */
   public static final java.util.Set failed;

   public static void prefetch(android.content.Context context, java.util.ArrayList list, kotlin.jvm.functions.Function0 actionDispatcher) {
      Intrinsics.checkNotNullParameter(context, "context");
      android.content.Context applicationContext = context.getApplicationContext();
      // Iterates over a copy of the caller's list rather than the list itself.
      ArrayList copyList = new java.util.ArrayList(list);
      ArrayList arrayList = new ArrayList();
      for (Object obj : copyList) {
         java.lang.String str = (java.lang.String) obj;
         if (!StringsKt.isBlank(str)) {
            java.util.Set set = failed;
            if (!set.contains(str)) {
               Intrinsics.checkNotNull(applicationContext);
               // For the string "a", hashCode is 97, so the file is widget_flags/61.png. Two
               // strings with the same hash share one file.
               java.io.File file = new java.io.File(new java.io.File(applicationContext.getApplicationContext().getFilesDir(), "widget_flags"), java.lang.Integer.toHexString(str.hashCode()) + ".png");
               // The disk check runs first, so a string already on disk never enters pending.
               // pending.add both tests and marks in one call, so two callers cannot both queue
               // the same string.
               if (!file.exists() && pending.add(str)) {
                  arrayList.add(obj);
               }
            }
         }
      }
      // When nothing new needs fetching, no task is submitted and the dispatcher is not passed on.
      if (arrayList.isEmpty()) {
         return;
      }
      GlobeTaskRunner globeTaskRunner = new GlobeTaskRunner(arrayList, applicationContext, actionDispatcher, 5);
      ioExecutor.execute(globeTaskRunner);
   }

   public static void pruneFiles(android.content.Context context, java.util.ArrayList list) {
      Intrinsics.checkNotNullParameter(context, "context");
      ArrayList copyList = new java.util.ArrayList(list);
      // Builds the expected file names the same way prefetch does, so a file is kept only if some
      // current string still maps to it.
      ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(copyList, 10));
      Iterator it = copyList.iterator();
      while (it.hasNext()) {
         arrayList.add(Integer.toHexString(((java.lang.String) it.next()).hashCode()) + ".png");
      }
      java.util.Set set = CollectionsKt.toSet(arrayList);
      // listFiles returns null when the folder does not exist or cannot be read, and then nothing
      // is deleted.
      java.io.File[] listFiles = new java.io.File(context.getApplicationContext().getFilesDir(), "widget_flags").listFiles();
      if (listFiles != null) {
         for (java.io.File file : listFiles) {
            if (!set.contains(file.getName())) {
               java.lang.String name = file.getName();
               Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
               // leave half-written temp files alone
               if (!StringsKt.endsWith(name, ".tmp", false)) {
                  file.delete();
               }
            }
         }
      }
   }

   /**
    * Creates the parent folder if needed and encodes the bitmap as PNG into the target path plus
    * ".tmp". It renames the temp file over the target only after encoding succeeds and the stream
    * closes.
    */
   public static void saveBitmap(java.io.File file, android.graphics.Bitmap bitmap) throws java.io.IOException {
      java.io.File parentFile = file.getParentFile();
      if (parentFile != null) {
         parentFile.mkdirs();
      }
      // write to a temp file first, then rename it into place
      java.io.File file2 = new java.io.File(file.getPath() + ".tmp");
      java.io.FileOutputStream fileOutputStream = new java.io.FileOutputStream(file2);
      try {
         // compress returns false when encoding fails, and that case is turned into an IOException
         // so the rename is never reached.
         if (!bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
            throw new java.io.IOException("PNG encoding failed");
         }
      } catch (Throwable th) {
         try {
            throw th;
         } finally {
            CloseableKt.closeFinally(fileOutputStream, th);
         }
      }
      fileOutputStream.close();
      // The final name appears only after the whole PNG has been written and the stream closed.
      file2.renameTo(file);
   }

   static {
      java.util.concurrent.ExecutorService executorServiceNewSingleThreadExecutor = Executors.newSingleThreadExecutor();
      ioExecutor = executorServiceNewSingleThreadExecutor;
      pending = Collections.synchronizedSet(new LinkedHashSet());
      failed = Collections.synchronizedSet(new LinkedHashSet());
   }
}
