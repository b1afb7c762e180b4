/*
 * Deferred step posted by DeviceListConsumer: when it runs, it passes the captured filtered list
 * to sendToParticipants on the consumer's manager.
 */
package app.meeting.overlay;

import com.pelrarex.Base.meeting.ui.managers.TeleHealthUIManager;

import java.util.List;

public final class DeviceListUpdateRunnable implements Runnable {

    public final List items;

    public final DeviceListConsumer consumer;

    @Override
    public final void run() {
        consumer.manager.sendToParticipants(items);
    }

    public DeviceListUpdateRunnable(List items, DeviceListConsumer consumer) {
        super();
        this.items = items;
        this.consumer = consumer;
    }

}
