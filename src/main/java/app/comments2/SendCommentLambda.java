/*
 * A one-argument suspend lambda that posts through the view model's CommentsController. It passes
 * the filter's id and model type, the id of the current comment and the sort type saved in
 * preferences. invoke creates a copy bound to the given continuation and runs its body straight
 * away, without suspending.
 */
package app.comments2;

import app.comments.ui.CommentsController;
import app.content.adapter.CommentSortType;
import app.details.ChapterFilter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import ru.zenvavo.ui.comments.data.model.Comment;

public final class SendCommentLambda extends SuspendLambda implements Function1<Object, Object> {
    public final ContentViewModel owner;
    public final ChapterFilter params;

    public SendCommentLambda(ContentViewModel contentViewModel, ChapterFilter chapterFilter, Continuation continuation) {
        super(1, continuation);
        this.owner = contentViewModel;
        this.params = chapterFilter;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new SendCommentLambda(this.owner, this.params, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        SendCommentLambda create = (SendCommentLambda) create((Continuation) obj);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed start result is rethrown, so nothing is posted in that case.
        ResultKt.throwOnFailure(obj);
        ContentViewModel contentViewModel = this.owner;
        // The view model must already hold a comment, because its id is read directly on the next
        // lines.
        Comment comment = contentViewModel.getComment();
        CommentsController commentsLoader = contentViewModel.getCommentsLoader();
        long id = comment.id;
        // The sort type stored in preferences is passed on as its value string, together with the
        // filter's id and model type.
        String str = contentViewModel.getPrefs().commentsSortType().getValue().value;
        commentsLoader.submitPost(this.params.getId(), id, this.params.getModelType(), str);
        return Unit.INSTANCE;
    }
}
