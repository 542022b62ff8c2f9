/*
 * Callbacks for progress with a total count, and for a final result.
 */
package app.search3;

public interface ResultListener {
    void onProgress(int totalCount, Object error);

    void onResult(Object error);
}
