/*
 * Tests list items: returns true for every ChapterDetailItem, and also for a HeaderItem when
 * allowSpecial is false.
 */
package ui.home;

import ui.home.model.ChapterDetailItem;
import ui.home.model.HeaderItem;
import ui.home.model.ListItem;

public final class MediaFilterPredicate implements kotlin.jvm.functions.Function1<Object, Object> {
   public final boolean allowSpecial;

   public MediaFilterPredicate(boolean allowSpecial) {
      this.allowSpecial = allowSpecial;
   }

   @Override
   public final Object invoke(Object item) {
      ListItem listItem = (ListItem) item;
      boolean isDetail = listItem instanceof ChapterDetailItem;
      boolean matches = true;
      // For example, a HeaderItem with allowSpecial true enters this branch and returns false,
      // while with allowSpecial false it stays true. Any other non-detail item always returns
      // false.
      if (!isDetail && (this.allowSpecial || !(listItem instanceof HeaderItem))) {
         matches = false;
      }

      return matches;
   }
}
