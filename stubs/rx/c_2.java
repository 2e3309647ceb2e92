package rx;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Stand-in for the shrunk name of RxJava's Observable; hands on to RxJava 1.
 */
public class c_2<T> {

    private final Observable<T> observable;

    private c_2(Observable<T> observable) {
        this.observable = observable;
    }

    /** Emits 0 once after the delay. */
    public static c_2<Long> b(long delay, TimeUnit unit) {
        return new c_2<>(Observable.timer(delay, unit));
    }

    /** Delivers on the scheduler. */
    public c_2<T> a(Scheduler scheduler) {
        return new c_2<>(observable.observeOn(scheduler));
    }

    public j a(Action1<? super T> onNext, Action1<Throwable> onError) {
        return new j(observable.subscribe(onNext, onError));
    }
}
