/*
 * Lifecycle states of a download, with predicates that group them: isActive covers LOADING,
 * FETCHED, DOWNLOADING and REPAIRING, while isFinished covers NONE, SUCCEEDED, FAILED and
 * CANCELLED.
 */
package app.download;

public enum DownloadState {
   NONE,
   WAITING_WIFI,
   REPAIRING,
   FAILED,
   CANCELLED,
   PAUSED,
   ENQUEUED,
   LOADING,
   FETCHED,
   DOWNLOADING,
   SUCCEEDED;

   public final boolean isActive() {
      boolean active;
      // WAITING_WIFI, PAUSED and ENQUEUED fall in neither group, so a waiting or paused download
      // is neither active nor finished.
      if (this != LOADING && this != FETCHED && this != DOWNLOADING && this != REPAIRING) {
         active = false;
      } else {
         active = true;
      }

      return active;
   }

   public final boolean isEnqueued() {
      boolean result;
      if (this == ENQUEUED) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean isFinished() {
      boolean result;
      // NONE counts as finished, so a download that never started reads the same here as one that
      // ended.
      if (this != NONE && this != SUCCEEDED && this != FAILED && this != CANCELLED) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   public final boolean isLoading() {
      boolean result;
      if (this == LOADING) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean isPaused() {
      boolean result;
      if (this == PAUSED) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean isWaitingWifi() {
      boolean result;
      if (this == WAITING_WIFI) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public final boolean isFailed() {
      // isFailed and isCompleted each test one state; isCompleted is true for SUCCEEDED only.
      return this == FAILED;
   }

   public final boolean isCompleted() {
      return this == SUCCEEDED;
   }
}
