/*
 * Runs as a task that refreshes the home fragment's recycler view through
 * ContinuationRunner.refreshRecycler, and skips the call if the binding or its recycler view is
 * null. Every taskId value, including any value other than 0 and 1, takes these same steps.
 */
package ui.home;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.HomeBinding;
import util.ContinuationRunner;

public final class RecyclerRefreshTask implements Runnable {
   /**
    * Picks a switch branch, but all three branches do the same work.
    */
   public final int taskId;
   public final HomeFragment fragment;

   // The view argument is not used.
   public RecyclerRefreshTask(RecyclerView view, HomeFragment fragment, int taskId) {
      this.taskId = taskId;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      switch (this.taskId) {
      case 0: {
         // The binding is read when the task runs, not when it is built, so a binding that is null
         // by then is skipped.
         HomeBinding binding = this.fragment.getBinding();
         if (binding != null) {
            RecyclerView recyclerView = binding.recyclerView;
            if (recyclerView != null) {
               ContinuationRunner.refreshRecycler(recyclerView);
            }
         }
         return;
      }
      case 1: {
         HomeBinding binding = this.fragment.getBinding();
         if (binding != null) {
            RecyclerView recyclerView = binding.recyclerView;
            if (recyclerView != null) {
               ContinuationRunner.refreshRecycler(recyclerView);
            }
         }
         return;
      }
      default: {
         HomeBinding binding = this.fragment.getBinding();
         if (binding != null) {
            RecyclerView recyclerView = binding.recyclerView;
            if (recyclerView != null) {
               ContinuationRunner.refreshRecycler(recyclerView);
            }
         }
         return;
      }
      }
   }
}
