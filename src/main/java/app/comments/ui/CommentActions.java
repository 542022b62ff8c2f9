package app.comments.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import ru.zenvavo.client.model.user.LibUser;
import ru.zenvavo.ui.comments.data.model.Comment;

/**
 * Callbacks from comment items and list paging to the host. isCommentOwned is the only query;
 * every other method reports an event.
 */
public interface CommentActions {
    boolean isCommentOwned(Comment comment);

    void onCommentDelete(Comment comment);

    void onCommentEdit(Comment comment);

    void onCommentLike(Comment comment);

    void onCommentReply(Comment comment);

    void onCommentReport(Comment comment);

    void onLoadEnd();

    void onLoadStart();

    void onRetry();

    void onScrollTop();

    void onUserFollow(LibUser libUser);

    void onUserOpen(LibUser libUser);

    void setRefreshing(boolean refreshing);

    void setCommentVoted(Comment comment, boolean voted);

    void showVoteDialog(long id, int index, androidx.lifecycle.MutableLiveData<Boolean> owner, Function0<kotlin.Unit> action, Function1<Integer, kotlin.Unit> callback);
}
