package app.main.events;

import events.ListEvent;

/**
 * Implements ListEvent with no members of its own, exposed as INSTANCE.
 */
public final class NoOpLogger implements ListEvent {

    public static final NoOpLogger INSTANCE = new NoOpLogger();
}
