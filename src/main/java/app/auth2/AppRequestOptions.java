/*
 * Request options that follow the builder's pattern: every override returns this object or an
 * inherited v1.g_2 result cast to AppRequestOptions, so chained option calls keep this class.
 * SeriesState.v wraps options of any other type in one of these through applyOptions. Most
 * overrides call the superclass method of the same name. C, i, clone and n take a different route.
 */
package app.auth2;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class AppRequestOptions extends v1.g_2 {
    @Override
    public final v1.a_2 A() {
        return (AppRequestOptions) super.A();
    }

    @Override
    public final v1.a_2 B(Resources.Theme theme) {
        return (AppRequestOptions) super.B(theme);
    }

    @Override
    public final v1.a_2 C(d1.m_2 transformation) {
        // Goes through the inherited D with true, the same route AppRequestBuilder.C takes.
        return (AppRequestOptions) D(transformation, true);
    }

    @Override
    public final v1.a_2 G() {
        return (AppRequestOptions) super.G();
    }

    /**
     * Typed public form of a: passes the given options to super.a and returns this class. This
     * lets SeriesState.v build one from a plain v1.g_2 in a single expression.
     */
    public final AppRequestOptions applyOptions(v1.g_2 options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public final v1.a_2 a(v1.a_2 options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public final v1.a_2 b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public final Object clone() {
        // clone goes to super.d_4, not Object.clone, so it returns the same thing d_4 does.
        return (AppRequestOptions) super.d_4();
    }

    @Override
    public final v1.a_2 d_4() {
        return (AppRequestOptions) super.d_4();
    }

    @Override
    public final v1.a_2 e(Class cls) {
        return (AppRequestOptions) super.e(cls);
    }

    @Override
    public final v1.a_2 f() {
        return (AppRequestOptions) super.f();
    }

    @Override
    public final v1.a_2 g(f1.j_2 strategy) {
        return (AppRequestOptions) super.g(strategy);
    }

    @Override
    public final v1.a_2 h() {
        return (AppRequestOptions) super.h();
    }

    @Override
    public final v1.a_2 i(m1.n_2 strategy) {
        // Fixes the option key to m1.n_2.g and lets y carry the caller's strategy.
        return (AppRequestOptions) y(m1.n_2.g, strategy);
    }

    @Override
    public final v1.a_2 j() {
        return (AppRequestOptions) super.j();
    }

    @Override
    public final v1.a_2 k() {
        return (AppRequestOptions) super.k();
    }

    @Override
    public final v1.a_2 n() {
        // Changes q on this instance and returns it without a superclass call.
        this.q = true;
        return this;
    }

    @Override
    public final v1.a_2 o() {
        return (AppRequestOptions) super.o();
    }

    @Override
    public final v1.a_2 p() {
        return (AppRequestOptions) super.p();
    }

    @Override
    public final v1.a_2 q() {
        return (AppRequestOptions) super.q();
    }

    @Override
    public final v1.a_2 s(int width, int height) {
        return (AppRequestOptions) super.s(width, height);
    }

    @Override
    public final v1.a_2 t(int resId) {
        return (AppRequestOptions) super.t(resId);
    }

    @Override
    public final v1.a_2 u(Drawable drawable) {
        return (AppRequestOptions) super.u(drawable);
    }

    @Override
    public final v1.a_2 v(app.auth2.Priority priority) {
        return (AppRequestOptions) super.v(priority);
    }

    @Override
    public final v1.a_2 y(d1.h option, Object value) {
        return (AppRequestOptions) super.y(option, value);
    }

    @Override
    public final v1.a_2 z(d1.e_2 key) {
        return (AppRequestOptions) super.z(key);
    }
}
