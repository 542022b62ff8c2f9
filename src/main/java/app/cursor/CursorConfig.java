/*
 * Keeps the account view model passed to the constructor in a public final field.
 */
package app.cursor;

import app.util.ContentUtils;

public final class CursorConfig {

    public final AccountViewModel viewModel;

    public CursorConfig(ContentUtils resolver, AccountViewModel viewModel, DeleteContinuation deleteContinuation) {
        this.viewModel = viewModel;
    }
}
