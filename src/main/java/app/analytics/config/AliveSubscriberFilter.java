/*
 * Predicate over a ConfigSubscriber: g answers TRUE once the weakly held listener has been cleared
 * and FALSE while it is still reachable, so a subscriber whose listener is live maps to FALSE.
 */
package app.analytics.config;

public final class AliveSubscriberFilter extends r5.j implements q5.l_2 {
    public static final AliveSubscriberFilter ALIVE_FILTER = new AliveSubscriberFilter(1);

    @Override
    public final Object g(Object obj) {
        ConfigSubscriber configSubscriber = (ConfigSubscriber) obj;
        r5.i_2.e("it", configSubscriber);
        return Boolean.valueOf(!(configSubscriber.subscriber.get() != null));
    }

    public AliveSubscriberFilter(int arity) {
        super(arity);
    }
}
