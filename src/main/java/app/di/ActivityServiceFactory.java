package app.di;

import app.event.ui.EventErrorHandler;
import app.meeting2.EventApi;

import com.pelrarex.Base.rest.ErrorConverter;

public final class ActivityServiceFactory implements u.a.a {
    public final ActivityHolder holder;

    public final u.a.a<ErrorConverter> errorConverterProvider;

    public final u.a.a<EventApi> eventApiProvider;

    public ActivityServiceFactory(ActivityHolder holder,
            u.a.a<ErrorConverter> errorConverterProvider, u.a.a<EventApi> eventApiProvider) {
        this.holder = holder;
        this.errorConverterProvider = errorConverterProvider;
        this.eventApiProvider = eventApiProvider;
    }

    @Override
    public Object get() {
        // Each call fetches the converter and event API again and builds a new handler.
        return new EventErrorHandler(holder.activity, errorConverterProvider.get(), eventApiProvider.get());
    }
}
