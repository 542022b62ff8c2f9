/*
 * Declares the chapter-list operations a screen hands off: deleting, downloading, opening and
 * reading chapters, loading one branch's chapters with a loading flag and a result callback,
 * choosing a branch by position, and opening a user or a team.
 */
package app.comments2;

import androidx.lifecycle.MutableLiveData;
import app.db.DelegateLambda;
import ru.zenvavo.client.model.team.Team;
import ru.zenvavo.client.model.user.LibUser;
import ru.zenvavo.ui.content.chapters.Branch;
import ru.zenvavo.ui.content.data.Chapter;

public interface ChapterActions {
    void deleteLocalChapter(Branch branch, Chapter chapter);

    void loadBranchChapters(Branch branch, MutableLiveData<Boolean> loading, DelegateLambda callback);

    void openChapter(Chapter chapter, boolean random, MutableLiveData<Boolean> loading);

    void selectBranch(Branch branch, int position);

    void checkAccessAndRead(Branch branch, Chapter chapter);

    void openReaderActivity(Branch branch, Chapter chapter);

    void downloadChapter(Branch branch, Chapter chapter);

    void onUserClick(LibUser libUser);

    void onTeamClick(Team team);
}
