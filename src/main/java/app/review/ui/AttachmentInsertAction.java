/*
 * Coroutine body that applies an attachment to the editor UI. When an attachment is present, it
 * binds it to the view target and swaps it into the text input in place of the previous one. When
 * it is null, it hands a NullPointerException to the view's error display. invoke builds a fresh
 * copy through create and runs its body once at once, returning Unit. The listener must be an
 * AttachmentView and the input an ExtendedTextInput, or the casts throw ClassCastException.
 */
package app.review.ui;

import app.editor.AttachmentOwner;
import app.editor.AttachmentTarget;
import app.editor.AttachmentView;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import ru.zenvavo.client.data.model.image.AttachmentData;
import ru.zenvavo.ui.widgets.input.ExtendedTextInput;

public final class AttachmentInsertAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public AttachmentInsertAction(
            final AttachmentData attachment,
            final AttachmentTarget listener,
            final AttachmentOwner input,
            final AttachmentData previousAttachment,
            Continuation completion
    ) {
        super(2, completion);
        this.attachment = attachment;
        this.listener = listener;
        this.input = input;
        this.previousAttachment = previousAttachment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The first argument is ignored; the copy keeps every captured value and differs only in
        // its completion.
        return new AttachmentInsertAction(this.attachment, this.listener, this.input, this.previousAttachment, completion);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        ((AttachmentInsertAction) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failed resume result is rethrown here, so neither the binding nor the error path runs
        // after a failed earlier step.
        ResultKt.throwOnFailure($result);
        final AttachmentTarget localListener = listener;
        final AttachmentData localAttachment = attachment;
        // Binding runs before the swap, so the view shows the attachment even if replaceAttachment
        // then throws.
        if (localAttachment != null) {
            ((AttachmentView) localListener).bindAttachment(localAttachment);
            ((ExtendedTextInput) input).replaceAttachment(previousAttachment, localAttachment);
        } else {
            // The exception is only created to be passed to showError and is never thrown.
            final NullPointerException error = new NullPointerException();
            ((AttachmentView) localListener).showError(error);
        }
        return Unit.INSTANCE;
    }

    public final AttachmentData attachment;

    public final AttachmentTarget listener;

    public final AttachmentOwner input;

    /**
     * Passed to replaceAttachment ahead of the new attachment.
     */
    public final AttachmentData previousAttachment;

}
