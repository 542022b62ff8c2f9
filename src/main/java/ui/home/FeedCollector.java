package ui.home;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * A collector of the home feed's flows; FeedEmitContinuation resumes its emit.
 */
public interface FeedCollector extends FlowCollector<Object> {
}
