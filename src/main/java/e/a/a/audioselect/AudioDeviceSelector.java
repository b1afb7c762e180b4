/*
 * Applies audio route choices through Fiber and keeps observable route state. selectDevice records
 * a device, shows it as the tentative current route and, after a short delay on the main thread,
 * lets DeviceSelectionRunnable send it to Fiber. Fiber's answer then either confirms the type into
 * the subject and variable or resets the tentative route.
 */
package e.a.a.audioselect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralnoren.rxextensions.ObservableVariable;
import com.ralnoren.rxextensions.TentativeObservableVariable;
import com.pelrarex.Base.FiberMessageHandler;

import app.util.text.TextHelper;

public class AudioDeviceSelector implements AudioDeviceSelectorListener {
    public static final Long DEFAULT_TIMEOUT = 1000L;
    public static final String TAG = "i";
    public Context context;
    public io.reactivex.rxjava3.disposables.CompositeDisposable disposables;
    public Handler handler;
    public AudioDevice selectedDevice;
    /**
     * Last confirmed route type; it starts at TYPE_BUILTIN_SPEAKER before any answer arrives.
     */
    public io.reactivex.rxjava3.subjects.BehaviorSubject<String> selectedTypeSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault("TYPE_BUILTIN_SPEAKER");
    public ObservableVariable<String> selectedTypeVariable;
    public Runnable selectRunnable;
    public io.reactivex.rxjava3.subjects.BehaviorSubject<String> outputSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create();
    public TentativeObservableVariable<String> currentRoute;

    public AudioDeviceSelector(Context context) {
        // Field initializers run before this body, so selectedTypeSubject already holds its
        // default value here and seeds the variable.
        this.selectedTypeVariable = new ObservableVariable<>(this.selectedTypeSubject.getValue(), true);
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
        // The tentative route is built over the confirmed variable, with the 1000 ms
        // DEFAULT_TIMEOUT and the selector's disposables.
        this.currentRoute = new TentativeObservableVariable<>(this.selectedTypeVariable, DEFAULT_TIMEOUT.longValue(), this.disposables);
        this.selectRunnable = new DeviceSelectionRunnable(this);
        this.context = context.getApplicationContext();
        // The handler uses the main looper, so the delayed selection runs on the main thread
        // whichever thread calls selectDevice.
        this.handler = new Handler(Looper.getMainLooper());
        FiberMessageHandler.getInstance(this.context).eventHandler = this;
    }

    // Debounces selection: the device is applied after 500 ms unless another selection arrives first
    public void selectDevice(AudioDevice audioDevice) {
        Log.i(TAG, TextHelper.newBuilderWith("Selecting ").append(audioDevice.getTypeName()).append(". Message sent to handler").toString());
        this.handler.removeCallbacks(this.selectRunnable);
        this.selectedDevice = audioDevice;
        // Resets the variable to the last confirmed type before the new type is proposed as
        // tentative.
        this.selectedTypeVariable.setValue(this.selectedTypeSubject.getValue());
        this.currentRoute.setValue(this.selectedDevice.getTypeName());
        // For example, selecting Bluetooth and then the speaker 200 ms later removes the first
        // pending run, so only the speaker is sent, about 500 ms after the second call.
        this.handler.postDelayed(this.selectRunnable, 500L);
    }

    /** Fiber confirmed the route: it becomes the selected type and the tentative value is dropped. */
    @Override
    public void onAudioDeviceSelected(String deviceType) {
        Log.i(TAG, TextHelper.newBuilderWith("Audio device selected: ").append(deviceType).toString());
        this.selectedTypeSubject.onNext(deviceType);
        this.selectedTypeVariable.setValue(deviceType);
        this.currentRoute.reset();
    }

    /** Fiber could not switch: the route falls back to the last confirmed one. */
    @Override
    public void onAudioDeviceSelectionFailed(String deviceType) {
        this.currentRoute.reset();
    }
}
