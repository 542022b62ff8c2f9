package app.auth2;

import java.util.ArrayList;
import java.util.Iterator;

import ru.zenvavo.ui.main.update.UpdatingActivity;

/**
 * Pushes one progress value to every screen held in the owner's list.
 */
public final class ProgressUpdate extends C6.i_2 implements J6.p_2 {

    public final UpdateChecker owner;
    public final float progress;

    public ProgressUpdate(UpdateChecker updateChecker, float progress, A6.d_2 continuation) {
        super(2, continuation);
        this.owner = updateChecker;
        this.progress = progress;
    }

    @Override
    public final A6.d_2 create(Object obj, A6.d_2 continuation) {
        return new ProgressUpdate(this.owner, this.progress, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs on a fresh copy made by create, completes at once, and always returns unit.
        ProgressUpdate progressUpdate = (ProgressUpdate) create((U6.A_2) obj, (A6.d_2) obj2);
        w6.w_2 unit = w6.w_2.a;
        progressUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w6.a_2.f(obj);
        Iterator it = ((ArrayList) this.owner.lazyNetworkInfo.getValue()).iterator();
        while (it.hasNext()) {
            // Each element must be an UpdatingActivity, or the cast throws ClassCastException.
            databinding.ScreenProgressBinding screenProgressBinding = (databinding.ScreenProgressBinding) ((UpdatingActivity) ((FetchCategoriesContinuation) it.next())).getBinding();
            // progress is a fraction and is truncated: 0.456 gives 45. Nothing clamps it, so 1.2
            // shows 120%.
            int percent = (int) (this.progress * 100.0f);
            screenProgressBinding.percentageView.setText(percent + "%");
            screenProgressBinding.progressIndicator.b(percent, true);
        }
        return w6.w_2.a;
    }
}
