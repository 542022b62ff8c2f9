/*
 * Lists the roles a contributor can hold, including a combined author-and-artist role.
 */
package app.comments2;

public enum ContributorRole {
    AUTHOR,
    ARTIST,
    PUBLISHER,
    AUTHOR_AND_ARTIST
}
