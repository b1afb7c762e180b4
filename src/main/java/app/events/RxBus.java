package app.events;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class RxBus {

  /**
   * Volatile is needed for the double-checked locking in getInstance() to publish a fully built
   * bus.
   */
  public static volatile RxBus instance;

  /**
   * A PublishSubject replays nothing, so subscribers get only events posted after they subscribe.
   */
  public PublishSubject<Object> subject = PublishSubject.create();

  public RxBus() {
    // A direct construction after the singleton exists throws. One made before it does not.
    if (instance != null) {
      throw new RuntimeException("Use only getInstance() to access this class");
    }
  }

  public static RxBus getInstance() {
    if (instance == null) {
      synchronized (RxBus.class) {
        if (instance == null) {
          instance = new RxBus();
        }
      }
    }
    return instance;
  }

  /**
   * Exact class mismatch does not cast events of subclass to parent class
   * ex: EventA is child class of EventB.
   * subscribe(EventA.class) does not receive instances of EventB class
   */
  public Disposable subscribe(Class type, Consumer next, Consumer<? super Throwable> error) {
    // observeOn comes before filter, so both the class test and the consumers run on the main
    // thread.
    return subject
        .observeOn(AndroidSchedulers.mainThread())
        .filter(new ExactClassPredicate(type))
        .subscribe(next, error);
  }
}
