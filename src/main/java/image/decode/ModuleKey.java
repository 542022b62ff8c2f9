/*
 * Transition options for drawables whose factory comes from GlideModule.glideSupport; create
 * builds one.
 */
package image.decode;

import com.bumptech.glide.TransitionOptions;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.transition.TransitionFactory;

import ru.zenvavo.client.core.GlideModule;

public final class ModuleKey extends TransitionOptions<ModuleKey, Drawable> {
    @Override
    public final boolean equals(Object obj) {
        // Instances of other TransitionOptions subclasses never compare equal, even with the same
        // settings.
        return (obj instanceof ModuleKey) && super.equals(obj);
    }

    public static ModuleKey create() {
        TransitionFactory transitionFactory = GlideModule.glideSupport;
        ModuleKey moduleKey = new ModuleKey();
        moduleKey.transition(transitionFactory);
        return moduleKey;
    }
}
