/*
 * Supplies the widget's meeting list: each request for an adapter gets a new MeetingWidgetFactory
 * built on this service, whatever the intent holds.
 */
package com.pelrarex.Base.widgets;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.log.MeetingWidgetFactory;
import app.util.LogUtils;

public class WidgetService extends RemoteViewsService {
    public static final String TAG = WidgetService.class.getSimpleName();

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        LogUtils.logWithPid(TAG, "");
        return new MeetingWidgetFactory(this);
    }
}
