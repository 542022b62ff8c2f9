package app.main.events;

/**
 * Declares no members; BaseInjectedFragment casts its generated component to it.
 */
public interface MarkerInterface {
}
