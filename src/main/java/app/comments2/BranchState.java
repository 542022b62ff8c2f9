/*
 * Holds paging progress for one chapter branch: it starts at page 1 with a page count given by the
 * caller.
 */
package app.comments2;

import ru.zenvavo.ui.content.chapters.Branch;

public final class BranchState {
    public final Branch branch;
    public int currentPage;
    public int pageCount;

    public BranchState(Branch branch, int i) {
        this.branch = branch;
        this.currentPage = 1;
        this.pageCount = i;
    }
}
