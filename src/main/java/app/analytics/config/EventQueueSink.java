package app.analytics.config;

import java.util.ArrayDeque;

import m1.v_2;
import m1.y_2;

public abstract class EventQueueSink implements m1.q_2 {
    public final Object payload;

    public EventQueueSink(Object payload) {
        this.payload = payload;
    }

    /**
     * This constructor gives the sink its own queue instead of a supplied payload.
     */
    public EventQueueSink() {
        // Reading the table triggers the static initialization of its owner class.
        char[] charTable = C1.o_2.a;
        // Capacity 20 matches the drop limit in enqueue.
        payload = new ArrayDeque<j1.h_2>(20);
    }

    public void enqueue(j1.h_2 item) {
        // Only valid when payload is the queue built by the no-argument constructor; other
        // payloads fail the cast.
        ArrayDeque queue = (ArrayDeque) payload;
        // The queue holds at most 20 entries; further items are dropped.
        if (queue.size() < 20) {
            queue.offer(item);
        }
    }

    @Override
    public m1.p_2 i(v_2 factory) {
        // Casts the payload, so it must also implement y_2 here.
        return new m1.c_2(2, (y_2) payload);
    }
}
