package com.zalsalin.voice.devicemanagement.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalsalin.voice.devicemanagement.utils.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Broadcast receivers registered per owner. Each received intent is passed to its listener on the
 * executor given at registration; unregister(owner) removes every receiver of that owner.
 */
public class IntentReceivers {

    public interface OnIntentReceivedListener {
        /**
         * @param initialState true when the intent is the sticky broadcast delivered at
         *                     registration rather than a new change
         */
        void onIntentReceived(Intent intent, boolean initialState);
    }

    private final Context mContext;
    private final Map<Object, List<BroadcastReceiver>> mReceivers = new HashMap<>();

    public IntentReceivers(@NonNull Context context) {
        mContext = Objects.requireNonNull(context);
    }

    public synchronized void register(@NonNull Object owner, @NonNull String action,
                                      @NonNull OnIntentReceivedListener listener, @NonNull Executor executor) {
        Objects.requireNonNull(owner);
        Objects.requireNonNull(listener);
        Objects.requireNonNull(executor);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final boolean initial = isInitialStickyBroadcast();
                executor.execute(Task.create("IntentReceivers: " + action,
                        () -> listener.onIntentReceived(intent, initial)));
            }
        };
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(receiver, filter);
        }
        List<BroadcastReceiver> list = mReceivers.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            mReceivers.put(owner, list);
        }
        list.add(receiver);
    }

    public synchronized void unregister(@NonNull Object owner) {
        List<BroadcastReceiver> list = mReceivers.remove(owner);
        if (list == null) {
            return;
        }
        for (BroadcastReceiver receiver : list) {
            mContext.unregisterReceiver(receiver);
        }
    }

    /**
     * @return the last sticky broadcast of the action, or null when there is none
     */
    @Nullable
    public Intent receive(@NonNull String action) {
        return mContext.registerReceiver(null, new IntentFilter(action));
    }
}
