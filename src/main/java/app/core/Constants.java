/*
 * Shared CommentResult and TypedDelegate instances, each built once from the int shown when the
 * class is first initialized; being abstract, the class has no instances of its own.
 */
package app.core;

import app.analytics.TypedDelegate;

public abstract class Constants {

	public static final CommentResult SMALL_POOL = new CommentResult( 2 );
	public static final CommentResult LARGE_POOL = new CommentResult( 5 );
	public static final CommentResult MEDIUM_POOL = new CommentResult( 6 );
	public static final CommentResult TINY_POOL = new CommentResult( 4 );

	public static final TypedDelegate LARGE_FACTORY = new TypedDelegate( 20 );
	public static final CommentResult MEDIUM_FACTORY = new CommentResult( 3 );
	public static final TypedDelegate XLARGE_FACTORY = new TypedDelegate( 19 );

}
