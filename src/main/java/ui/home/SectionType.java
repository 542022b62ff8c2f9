/*
 * Lists four home section kinds plus UNSET.
 */
package ui.home;

public enum SectionType {
   HORIZONTAL_LIST,
   RECENT_UPDATES,
   WEEKLY_TOP_USERS,
   TOP_VIEWS,
   UNSET
}
