package app.comments2;

import app.db.DelegateLambda;
import ru.zenvavo.client.model.team.Team;
import ru.zenvavo.client.model.user.LibUser;
import ru.zenvavo.ui.content.chapters.Branch;
import ru.zenvavo.ui.content.data.Chapter;

/**
 * Callbacks a chapter list raises to its host. Most of them carry the Branch the chapter belongs
 * to.
 */
public interface ChapterActions {
    void onChapterRead(Branch branch, Chapter chapter);

    void onDownloadChapter(Branch branch, l0.A_2 voteCallback, DelegateLambda delegateLambda);

    void onChapterSelected(Chapter chapter, boolean z, l0.A_2 voteCallback);

    void onBranchChanged(Branch branch, int i);

    void onChapterShare(Branch branch, Chapter chapter);

    void onChapterLongClick(Branch branch, Chapter chapter);

    void onChapterBookmark(Branch branch, Chapter chapter);

    void onUserClick(LibUser libUser);

    void onTeamClick(Team team);
}
