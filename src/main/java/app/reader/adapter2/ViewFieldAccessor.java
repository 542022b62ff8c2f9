/*
 * Supplies a reflective Field of SubsamplingScaleImageView, made accessible, so callers can read
 * or write that view's private state; fieldIndex picks which field.
 */
package app.reader.adapter2;

import kotlin.jvm.functions.Function0;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.lang.reflect.Field;

public final class ViewFieldAccessor implements Function0<Object> {

    public final int fieldIndex;

    public ViewFieldAccessor(int index) {
        this.fieldIndex = index;
    }

    @Override
    public final Object invoke() {
        try {
            // Index 0 gives vTranslate, 1 gives vCenterStart and any other value gives
            // maxTouchCount. Each call repeats the lookup.
            int i = this.fieldIndex;
            if (i != 0) {
                if (i != 1) {
                    Field declaredField = SubsamplingScaleImageView.class.getDeclaredField("maxTouchCount");
                    declaredField.setAccessible(true);
                    return declaredField;
                }
                Field declaredField2 = SubsamplingScaleImageView.class.getDeclaredField("vCenterStart");
                declaredField2.setAccessible(true);
                return declaredField2;
            }
            Field declaredField3 = SubsamplingScaleImageView.class.getDeclaredField("vTranslate");
            declaredField3.setAccessible(true);
            return declaredField3;
        } catch (NoSuchFieldException e) {
            // NoSuchFieldException is checked and invoke declares none, so sneakyThrow rethrows it
            // unchanged. The throw statement only marks this path as ending, since sneakyThrow
            // never returns.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
