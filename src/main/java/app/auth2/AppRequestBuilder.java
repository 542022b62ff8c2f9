/*
 * Glide request builder that keeps every chained call typed as AppRequestBuilder. Each override
 * returns either this object or an inherited result cast to this class, so callers can keep
 * chaining without casting. Most overrides call the superclass method of the same name. A few
 * instead go to a different inherited method (D, U, I_4, L_3 or y), and n sets a field itself.
 * Instances come from SeriesState.a. Each cast throws ClassCastException if the inherited method
 * returns an object of another class.
 */
package app.auth2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class AppRequestBuilder extends RequestBuilder {

    /**
     * Passes all four arguments unchanged to RequestBuilder; SeriesState.h ends up supplying
     * Drawable.class as cls.
     */
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final v1.a_2 A() {
        return (AppRequestBuilder) super.A();
    }

    @Override
    public final v1.a_2 B(Resources.Theme theme) {
        return (AppRequestBuilder) super.B(theme);
    }

    @Override
    public final v1.a_2 C(d1.m_2 transformation) {
        // Calls the inherited D with true as its second argument rather than super.C, so C gives
        // whatever D returns for that flag.
        return (AppRequestBuilder) D(transformation, true);
    }

    @Override
    public final v1.a_2 G() {
        return (AppRequestBuilder) super.G();
    }

    @Override
    public final RequestBuilder H(v1.f_2 listener) {
        return (AppRequestBuilder) super.H(listener);
    }

    @Override
    public final RequestBuilder I_4(v1.a_2 options) {
        return (AppRequestBuilder) super.I_4(options);
    }

    @Override
    public final RequestBuilder L_3() {
        return (AppRequestBuilder) super.L_3();
    }

    @Override
    public final RequestBuilder M(RequestBuilder requestBuilder) {
        return (AppRequestBuilder) super.M(requestBuilder);
    }

    @Override
    public final RequestBuilder P(v1.f_2 listener) {
        return (AppRequestBuilder) super.P(listener);
    }

    @Override
    public final RequestBuilder Q(Uri uri) {
        return (AppRequestBuilder) super.Q(uri);
    }

    @Override
    public final RequestBuilder R(b1.d_2 source) {
        // Routes the source through the inherited U instead of super.R. T below does the same for
        // a String, so both model types end in one method.
        return (AppRequestBuilder) U(source);
    }

    @Override
    public final RequestBuilder S(Integer num) {
        return (AppRequestBuilder) super.S(num);
    }

    @Override
    public final RequestBuilder T(String str) {
        return (AppRequestBuilder) U(str);
    }

    @Override
    public final RequestBuilder V(RequestBuilder requestBuilder) {
        return (AppRequestBuilder) super.V(requestBuilder);
    }

    @Override
    public final RequestBuilder W(o1.b_2 transition) {
        return (AppRequestBuilder) super.W(transition);
    }

    @Override
    public final v1.a_2 a(v1.a_2 options) {
        // a is wired to super.I_4, not super.a, so both names apply options through the same
        // inherited code.
        return (AppRequestBuilder) super.I_4(options);
    }

    @Override
    public final v1.a_2 c() {
        return (AppRequestBuilder) super.c();
    }

    @Override
    public final Object clone() {
        // clone goes to super.L_3, as do L_3 and d_4, so all three names give the same result.
        return (AppRequestBuilder) super.L_3();
    }

    @Override
    public final v1.a_2 d_4() {
        return (AppRequestBuilder) super.L_3();
    }

    @Override
    public final v1.a_2 e(Class cls) {
        return (AppRequestBuilder) super.e(cls);
    }

    @Override
    public final v1.a_2 g(f1.j_2 strategy) {
        return (AppRequestBuilder) super.g(strategy);
    }

    @Override
    public final v1.a_2 h() {
        return (AppRequestBuilder) super.h();
    }

    @Override
    public final v1.a_2 i(m1.n_2 strategy) {
        // Pairs the fixed option m1.n_2.g with the caller's strategy and passes both to y, which
        // is overridden below and also returns this class.
        return (AppRequestBuilder) y(m1.n_2.g, strategy);
    }

    @Override
    public final v1.a_2 j() {
        return (AppRequestBuilder) super.j();
    }

    @Override
    public final v1.a_2 n() {
        // Sets the inherited flag q on this very instance and returns it without any superclass
        // call.
        this.q = true;
        return this;
    }

    @Override
    public final v1.a_2 o() {
        return (AppRequestBuilder) super.o();
    }

    @Override
    public final v1.a_2 p() {
        return (AppRequestBuilder) super.p();
    }

    @Override
    public final v1.a_2 q() {
        return (AppRequestBuilder) super.q();
    }

    @Override
    public final v1.a_2 s(int width, int height) {
        return (AppRequestBuilder) super.s(width, height);
    }

    @Override
    public final v1.a_2 t(int resId) {
        return (AppRequestBuilder) super.t(resId);
    }

    @Override
    public final v1.a_2 u(Drawable drawable) {
        return (AppRequestBuilder) super.u(drawable);
    }

    @Override
    public final v1.a_2 v(app.auth2.Priority priority) {
        return (AppRequestBuilder) super.v(priority);
    }

    @Override
    public final v1.a_2 y(d1.h option, Object value) {
        return (AppRequestBuilder) super.y(option, value);
    }

    @Override
    public final v1.a_2 z(d1.e_2 key) {
        return (AppRequestBuilder) super.z(key);
    }
}
