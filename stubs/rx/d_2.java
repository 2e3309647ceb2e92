package rx;

/**
 * Stand-in for the shrunk name of RxJava's Observer.
 */
public interface d_2<T> extends Observer<T> {
}
