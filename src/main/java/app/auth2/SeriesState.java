/*
 * Glide RequestManager that makes every builder it hands out an AppRequestBuilder and keeps its
 * options as AppRequestOptions. a is the factory, and h asks it for a Drawable builder. The other
 * builder overrides cast the inherited result, and those casts succeed only if the inherited
 * method returns an AppRequestBuilder.
 */
package app.auth2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class SeriesState extends RequestManager {
    @Override
    public final RequestBuilder a(Class modelClass) {
        // Builds with the inherited fields b and c plus this manager, so each builder is tied to
        // the manager that created it.
        return new AppRequestBuilder(b, this, modelClass, c);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder e() {
        return (AppRequestBuilder) super.e();
    }

    @Override
    public final com.bumptech.glide.RequestBuilder h() {
        return (AppRequestBuilder) a(Drawable.class);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder n() {
        return (AppRequestBuilder) super.n();
    }

    @Override
    public final com.bumptech.glide.RequestBuilder q() {
        return (AppRequestBuilder) super.q();
    }

    @Override
    public final com.bumptech.glide.RequestBuilder r(Uri uri) {
        return (AppRequestBuilder) super.r(uri);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder s(String str) {
        return (AppRequestBuilder) super.s(str);
    }

    @Override
    public final void v(v1.g_2 options) {
        // Options of other types are wrapped so the app's own options class is always used
        if (options instanceof AppRequestOptions) {
            super.v(options);
        } else {
            // applyOptions passes the foreign options through super.a on a new AppRequestOptions
            // and returns that instance for super.v.
            super.v(new AppRequestOptions().applyOptions(options));
        }
    }

    /**
     * Forwards all four arguments unchanged to RequestManager.
     */
    public SeriesState(Glide glide, s1.g_2 lifecycle, s1.n_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
