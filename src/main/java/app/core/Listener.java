/*
 * Receives a VideoPlaybackException and holds two shared ActionFactory instances built from 14 and
 * 15.
 */
package app.core;

import app.action.ActionFactory;
import video.error.VideoPlaybackException;

public interface Listener {

	ActionFactory ACTION_ONE = new ActionFactory(14);
	ActionFactory ACTION_TWO = new ActionFactory(15);

	void handle( VideoPlaybackException exception );

}
