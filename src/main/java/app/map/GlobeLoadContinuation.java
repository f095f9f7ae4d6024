/*
 * Saved state of the suspendable runTour call on TourRunner: each field keeps a local value across
 * a suspension, and label records where to resume.
 */
package app.map;

import coroutines.ContinuationBase;

import functions.Action;

import java.util.Iterator;
import java.util.List;

public final class GlobeLoadContinuation extends ContinuationBase {
    public float startX;
    public float startY;
    public float startZ;
    public Action onCancel;
    public Action onDone;
    public ServerMapView view;
    public List pending;
    public Iterator iterator;
    public GlobeVector current;
    public GlobeVector point;
    public int index;
    public double elapsed;
    public double progress;
    public int step;
    public int count;
    public Object result;
    public int label;
    public final TourRunner host;

    public GlobeLoadContinuation(TourRunner globeView, ContinuationBase continuation) {
        super(continuation);
        this.host = globeView;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this object as a resumption, so runTour takes its state from
        // these fields and ignores the null arguments passed here.
        this.label |= Integer.MIN_VALUE;
        return this.host.runTour(null, null, null, this);
    }
}
