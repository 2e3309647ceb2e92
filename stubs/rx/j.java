package rx;

/**
 * Stand-in for the shrunk name of RxJava's Subscription; hands on to RxJava 1.
 */
public class j implements Subscription {

    private final Subscription subscription;

    public j(Subscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public void unsubscribe() {
        subscription.unsubscribe();
    }

    @Override
    public boolean isUnsubscribed() {
        return subscription.isUnsubscribed();
    }
}
