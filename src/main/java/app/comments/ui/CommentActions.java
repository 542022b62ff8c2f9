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
    /** Whether the signed-in user may rate [comment] (the vote buttons ask this first). */
    boolean canRate(Comment comment);

    /** Same question under the name the vote-button listeners call. */
    default boolean isCommentOwned(Comment comment) {
        return canRate(comment);
    }

    void onCommentDelete(Comment comment);

    /** Deletes the user's own [comment] through the screen's comment loader (CommentsController.processComment). */
    void deleteComment(Comment comment);

    /** Puts [libUser] on the signed-in user's ignore list (CommentsController.mentionUser). */
    void ignoreUser(LibUser libUser);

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

    /** The vote on [comment] finished: [voted] is whether it went through. */
    void onCommentVote(Comment comment, boolean voted);

    /** Same callback under the name the vote-toggle listeners call. */
    default void setCommentVoted(Comment comment, boolean voted) {
        onCommentVote(comment, voted);
    }

    void showVoteDialog(long id, int index, androidx.lifecycle.MutableLiveData<Boolean> owner, Function0<kotlin.Unit> action, Function1<ru.zenvavo.client.model.VoteData, kotlin.Unit> callback);
}
