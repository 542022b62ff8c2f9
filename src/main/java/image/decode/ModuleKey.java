package image.decode;

import com.bumptech.glide.p_2;

import app.util4.k_2;

import ru.zenvavo.client.core.GlideModule;

/**
 * equals requires this exact type, so a parent-class key with equal state is never equal.
 */
public final class ModuleKey extends p_2 {
    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ModuleKey) && super.equals(obj);
    }

    /**
     * Every key created here shares the same transition factory, GlideModule.glideSupport.
     */
    public static ModuleKey create() {
        k_2 transitionFactory = GlideModule.glideSupport;
        ModuleKey moduleKey = new ModuleKey();
        moduleKey.b = transitionFactory;
        return moduleKey;
    }
}
