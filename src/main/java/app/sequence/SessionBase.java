/*
 * Abstract base whose only job is to construct its superclass with argument 0.
 */
package app.sequence;

public abstract class SessionBase extends android.support.v4.media.session.a_2 {
    protected SessionBase() {
        super(0);
    }
}
