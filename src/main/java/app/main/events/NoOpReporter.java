package app.main.events;

import events.ListEvent;

/**
 * Implements ListEvent with no members of its own, exposed as INSTANCE.
 */
public final class NoOpReporter implements ListEvent {

    public static final NoOpReporter INSTANCE = new NoOpReporter();
}
