package app.ui2;

import resource.Resource;

public final class CancelOnErrorHandler implements J6.l_2 {
    public final Resource resource;

    public CancelOnErrorHandler(Resource resource) {
        this.resource = resource;
    }

    @Override
    public final Object invoke(final Object obj) {
        try {
            this.resource.close();
        } catch (final Throwable ignored) {
            // failures while closing are ignored
        }
        return w6.w_2.a;
    }
}
