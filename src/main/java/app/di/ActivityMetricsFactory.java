package app.di;

public final class ActivityMetricsFactory implements u.a.a {
    public final ActivityScope scope;

    public ActivityMetricsFactory(ActivityScope scope) {
        this.scope = scope;
    }

    @Override
    public Object get() {
        // The scope is stored but not used to build this object.
        return new s.b.m.c.a();
    }
}
