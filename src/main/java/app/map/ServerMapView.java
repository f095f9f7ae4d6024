/*
 * Draws an interactive globe of server locations on a Canvas and turns touches into camera moves,
 * taps and long presses on servers. Camera values (latitude in fieldOfView, longitude in velocity,
 * zoomLevel, target, touring markers) live in a GlobeState. updateProjection turns them into the
 * shared GlobeProjection, and layoutPins uses that projection to fill the reusable pinBuffer,
 * which both onDraw and findServerAt read. refreshPins rebuilds the pin list from servers,
 * favourites and the loaded map data. setSelected moves the target through updateSelection and
 * recenter. Map layers arrive asynchronously through GlobeRuntime; until mapData is set, only the
 * bare sphere is drawn and touches are refused.
 */
package app.map;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.anim.AnimatorCallbacks;
import app.animation.UpdateListeners;
import app.assets.AssetTask;
import app.billing.offers.ServerSelectionHandler;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.IntIterator;
import kotlin.text.StringsKt;

import app.connection2.MainViewModel;
import app.dispatch.GeometryResult;
import app.dispatch.TaskRunnable;
import app.geo.ActivityMainBinding;
import kotlin.Pair;
import kotlin.ranges.IntRange;
import kotlin.ranges.IntProgressionIterator;
import app.tasks.ActionDispatcher;

import app.tier.Tier;
import app.work.RetryRunnable;

import com.fenlano.app.data.model.response.ServerConfig;
import com.fenlano.app.ui.main.MainFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

public final class ServerMapView extends View {
    /**
     * Location of the last long-pressed server; onDraw animates an icon rising above it, timed
     * from highlightTime.
     */
    public GlobeVector highlighted;
    /**
     * SystemClock.uptimeMillis() at the last long press, used as time zero for the highlight
     * animation.
     */
    public long highlightTime;
    /**
     * Running camera animation, if any; animateCamera cancels it before starting a new one, and
     * cancelPending clears it.
     */
    public ValueAnimator moveAnimator;
    public double lastCenter;
    public ServerClickListener listener;
    public double lastZoom;
    public long lastUpdateTime;
    /**
     * When true, the end of a touch does not post resumeTask; cancelPending, updateSelection and
     * setTier(non-FULL) reset it to false.
     */
    public boolean idleScheduled;
    /**
     * When true, onTouchEvent ignores every event, computeCenter offsets the target longitude by
     * 12 degrees, and recentering takes 1400 ms instead of 1200 ms.
     */
    public boolean remote;
    /**
     * Set on a down event inside the globe area so the rest of that gesture goes to the scale and
     * tap detectors; cleared on up or cancel.
     */
    public boolean touchActive;
    /**
     * Fades markerAlpha from 0 to 1 after a remote selection change; setTier ends it when motion
     * is turned off.
     */
    public ValueAnimator markerAnimator;
    public ServerConfig selected;
    /**
     * Replaceable through setCamera; every drawing and layout step reads it afresh, so a swap
     * takes effect on the next frame.
     */
    public GlobeState camera = new GlobeState();
    /**
     * Only Tier.FULL allows animation (see getMoves); other tiers make camera moves and icon
     * effects jump straight to their end state.
     */
    public Tier tier = Tier.FULL;
    /**
     * Multiplies the alpha of the selected-server marker drawn at the target.
     */
    public float markerAlpha = 1.0F;
    /**
     * Rectangle the globe is fitted into, set by setBounds; while it is empty, onDraw draws
     * nothing.
     */
    public final RectF area = new RectF();
    /**
     * Chooses whether the edge fade runs below the area (true) or to its right (false).
     */
    public boolean portrait = true;
    public final float pixelDensity = getResources().getDisplayMetrics().density;
    public final boolean darkMode;
    public GlobeLayerSet mapData;
    /**
     * ServerConfig list; each MarkerInfo in pins refers back into it by serverIndex, read through
     * getOrNull so a stale index gives null rather than an exception.
     */
    public List servers;
    /**
     * Hostnames of favourite servers, matched against GlobeServer.hostname in refreshPins.
     */
    public Set favourites;
    /**
     * MarkerInfo list built by refreshPins, with dedicated pins first and then standard pins,
     * favourites ahead of the rest.
     */
    public Object pins;
    /**
     * Single instance that updateProjection mutates in place, so values read from it are only
     * valid until the next call.
     */
    public final GlobeProjection projection;
    /**
     * Parallel arrays (indices into pins, screen x, screen y, depth) whose first count entries are
     * the pins laid out for the current frame; they are reallocated only when shorter than the pin
     * list.
     */
    public final MarkerSet pinBuffer;
    public final int glowColor;
    public final int pinDotColor;
    public final int accentColor;
    public final int markerColor;
    /**
     * When false, a dedicated pin that collides searches for a free spot; when true, a colliding
     * dedicated pin is just shifted diagonally by a fixed step.
     */
    public final boolean reduceMotion;
    public final int outlineColor;
    public final int iconColor;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint heatPaint;
    public final Paint routePaint;
    public final Paint bitmapPaint;
    /**
     * Uses DST_IN with the gradient installed by setBounds, so drawing it over the whole view
     * scales the alpha of what is already drawn.
     */
    public final Paint maskPaint;
    /**
     * Maps the unit-circle shaders to the current globe radius and centre each frame.
     */
    public final Matrix shaderMatrix;
    public final RadialGradient glowGradient;
    public final RadialGradient vignetteShader;
    /**
     * Number of depth bins the heat dots are sorted into; deeper bins are drawn wider and more
     * opaque.
     */
    public final int heatBins;
    /**
     * One x,y pair buffer per depth bin; onDraw enlarges all of them together when the active
     * layer has more vertices than fit.
     */
    public float[][] heatPoints;
    /**
     * Number of floats (two per point) used in each heatPoints bin this frame.
     */
    public final int[] heatCounts;
    /**
     * Segment buffer of x0,y0,x1,y1 quadruples for the route lines, grown to four floats per route
     * vertex.
     */
    public float[] routeLines;
    /**
     * Path in a 24 by 24 unit space; drawHeartIcon scales it by size/24.
     */
    public final Path pinPath;
    public final RectF bitmapBounds;
    public final Rect clipRect;
    public final float[] scratchPoint;
    /**
     * Two flag bitmap caches keyed by flag URL: index 0 for pins drawn at marker size and index 1
     * for anything larger, such as the selected marker.
     */
    public final HashMap[] bitmaps;
    /**
     * Last BitmapLoadTarget requested per flag URL in each bucket; a new request is made only when
     * the wanted pixel size differs.
     */
    public final HashMap[] pendingLoads;
    /**
     * Start times parallel to camera.markers, read by index to drive each marker's icon pop-in;
     * setTouring(false) clears both lists together.
     */
    public final ArrayList pinTimes;
    /**
     * Whether the last long press added a favourite; it picks the highlight colour and whether the
     * icon gets the white strokes.
     */
    public boolean highlightActive;
    public final DeferredRunnable resumeTask;
    public final DeferredRunnable highlightTask;
    public final RetryRunnable tourTask;
    /**
     * Also serves as the accessibility delegate; refresh is called after pins or the camera change
     * so its view of the map stays current.
     */
    public final AccessibilityHelper gestureHandler;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector tapDetector;
    /**
     * Scratch oval reused by drawDedicatedBadge to avoid allocating while drawing.
     */
    public final RectF iconBounds;

    public ServerMapView(Context context) {
        super(context, null);
        // 0x30 is the night-mode mask of Configuration.uiMode and 32 means night mode is on.
        boolean darkMode = (getResources().getConfiguration().uiMode & 0x30) == 32;
        this.darkMode = darkMode;
        // Takes the shared map data if an earlier view already loaded it; otherwise the block at
        // the end of the constructor waits for it.
        this.mapData = GlobeRuntime.state;

        // servers and pins start as the same empty list, so layout and drawing work before any
        // data arrives.
        List list = CollectionsKt.emptyList();
        this.servers = list;
        this.favourites = SetsKt.emptySet();
        this.pins = list;

        // Unit radius at the origin until updateProjection fits the globe to the area.
        GlobeProjection proj = new GlobeProjection();
        proj.radius = 1.0F;
        proj.centerX = 0.0F;
        proj.centerY = 0.0F;
        proj.setRotation(0.0, 0.0, 1.0F, 0.0F, 0.0F);
        this.projection = proj;

        // Empty arrays with a count of 0 mean no pins are hit-testable until the first layout.
        MarkerSet buffer = new MarkerSet();
        buffer.indices = new int[0];
        buffer.xs = new float[0];
        buffer.ys = new float[0];
        buffer.alphas = new float[0];
        this.pinBuffer = buffer;

        this.glowColor = -9724164;
        this.pinDotColor = -11286128;
        // Heat dots and route lines share one colour, picked by dark mode.
        int heatColor = darkMode ? -459521 : -14668975;
        this.accentColor = darkMode ? -6964739 : -47770;
        this.markerColor = context.getColor(2131099758);
        this.reduceMotion = android.support.v4.media.session.a_2.m(context);
        this.outlineColor = context.getColor(2131099757);
        this.iconColor = context.getColor(2131099759);

        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.fillPaint = new Paint(1);
        Paint strokeP = new Paint(1);
        Paint.Style style = Paint.Style.STROKE;
        strokeP.setStyle(style);
        this.strokePaint = strokeP;

        Paint heatP = new Paint(1);
        Paint.Cap cap = Paint.Cap.ROUND;
        heatP.setStrokeCap(cap);
        heatP.setColor(heatColor);
        this.heatPaint = heatP;

        // Route strokes are 0.8 dp wide with round caps so that joined segments look continuous.
        Paint routeP = new Paint(1);
        routeP.setStyle(style);
        routeP.setStrokeCap(cap);
        routeP.setStrokeWidth(this.pixelDensity * 0.8F);
        routeP.setColor(heatColor);
        this.routePaint = routeP;

        // Flag 3 adds FILTER_BITMAP_FLAG to anti-aliasing so flags scaled into their circles are
        // smoothed.
        this.bitmapPaint = new Paint(3);
        Paint maskP = new Paint();
        maskP.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.maskPaint = maskP;
        this.shaderMatrix = new Matrix();

        Shader.TileMode clamp = Shader.TileMode.CLAMP;
        // Defined in unit space out to 1.14 radii, with the colour fading to transparent between
        // 0.86 and 1.0 of that range; onDraw scales it to the globe with shaderMatrix.
        this.glowGradient = new RadialGradient(0.0F, 0.0F, 1.14F, new int[] {
                com.bumptech.glide.d_2.a0(-9724164, darkMode ? 0.35F : 0.28F),
                com.bumptech.glide.d_2.a0(-9724164, 0.0F)
        }, new float[] { 0.86F, 1.0F }, clamp);
        // Unit-space gradient centred up and to the left of the globe centre with a 1.5 radius, so
        // one side of the sphere is lighter.
        this.vignetteShader = new RadialGradient(-0.35F, -0.4F, 1.5F, darkMode ? new int[] { -15064240, -16052176 } : new int[] { -656641, -3350790 }, null, clamp);

        // Each depth bin starts with an empty buffer; the first frame with map data enlarges them.
        this.heatBins = 4;
        float[][] points = new float[4][];
        for (int i = 0; i < 4; i++) {
            points[i] = new float[0];
        }
        this.heatPoints = points;
        this.heatCounts = new int[this.heatBins];
        this.routeLines = new float[0];
        this.pinPath = androidx.core.graphics.PathParser.createPathFromPathData("M12,21.35l-1.45,-1.32C5.4,15.36 2,12.28 2,8.5 2,5.42 4.42,3 7.5,3c1.74,0 3.41,0.81 4.5,2.09C13.09,3.81 14.76,3 16.5,3 19.58,3 22,5.42 22,8.5c0,3.78 -3.4,6.86 -8.55,11.54L12,21.35z");
        this.bitmapBounds = new RectF();
        this.clipRect = new Rect();
        this.scratchPoint = new float[2];
        // Bucket indices must match drawFlagMarker, which uses 1 when the drawn size exceeds
        // getMarkerSize().
        this.bitmaps = new HashMap[] { new HashMap<>(), new HashMap<>() };
        this.pendingLoads = new HashMap[] { new HashMap<>(), new HashMap<>() };
        this.pinTimes = new ArrayList<>();
        this.highlightActive = true;
        // resumeTask is posted 2 s after a touch ends; highlightTask is posted 1300 ms after a
        // long press.
        this.resumeTask = new DeferredRunnable(this, 0);
        this.highlightTask = new DeferredRunnable(this, 1);
        this.tourTask = new RetryRunnable(7, this);
        this.gestureHandler = new AccessibilityHelper(this);
        this.scaleDetector = new ScaleGestureDetector(context, new MapScaleListener(this));
        this.tapDetector = new GestureDetector(context, new MapGestureListener(this));

        // Layer type 2 is LAYER_TYPE_HARDWARE; the offscreen layer keeps the DST_IN mask pass
        // limited to this view's own pixels.
        setLayerType(2, null);
        this.tapDetector.setIsLongpressEnabled(true);
        androidx.core.view.ViewCompat.setAccessibilityDelegate(this, this.gestureHandler);
        setContentDescription(context.getString(2131951974));
        // Three cases: data already loaded runs the callback now, a load already in progress gets
        // the callback appended to the shared pending list, and otherwise this view starts the
        // load.
        if (this.mapData == null) {
            ActionDispatcher onReady = new ActionDispatcher(2, this);
            // GlobeRuntime.state is read again because another view's load may have finished since
            // the field was read.
            GlobeLayerSet state = GlobeRuntime.state;
            if (state != null) {
                onReady.invoke(state);
            } else {
                ArrayList pending = GlobeRuntime.pending;
                if (pending != null) {
                    pending.add(onReady);
                } else {
                    // First view to ask: queue the callback and start loading the map data.
                    GlobeRuntime.pending = CollectionsKt.arrayListOf(new kotlin.jvm.functions.Function1[] { onReady });
                    AssetManager am = context.getApplicationContext().getAssets();
                    // Asset loading runs on the shared executor, off the UI thread.
                    GlobeRuntime.executor.execute(new AssetTask(13, am));
                }
            }
        }
        this.iconBounds = new RectF();
    }

    /**
     * One pixel at the globe centre spans 1/r radians, which is 180/(πr) degrees; for example r =
     * 300 px gives about 0.191 degrees per pixel. The radius is clamped to at least 1 so an empty
     * area can't divide by zero.
     */
    public static final double degreesPerPixel(ServerMapView serverMapView) {
        RectF bounds = serverMapView.area;
        return 180 / (Math.max(GlobeMath.computeRadius(bounds.width(), bounds.height(), serverMapView.camera.zoomLevel), 1.0F) * 3.141592653589793);
    }

    /**
     * Hit-tests a touch point against the pins laid out for the current camera and returns the
     * nearest one's server, or null.
     */
    public static final ServerConfig findServerAt(ServerMapView serverMapView, float x, float y) {
        // Lays out again so the hit test uses the same positions the next frame will draw.
        serverMapView.layoutPins();
        MarkerSet markerSet = serverMapView.pinBuffer;
        if (markerSet.count != 0) {
            float half = serverMapView.getMarkerSize() / 2;
            // Reach is half a marker plus 8 dp; with a 32 px marker at density 2 a tap counts
            // within 32 px of a pin's centre.
            float reach = 8 * serverMapView.pixelDensity + half;
            int count = markerSet.count;
            int nearest = -1;
            float nearestDist = Float.MAX_VALUE;
            for (int i = 0; i < count; i++) {
                float hypot = (float) Math.hypot(((float[]) markerSet.xs)[i] - x, ((float[]) markerSet.ys)[i] - y);
                // Strict < keeps the earlier pin on equal distance, so the higher-priority pin
                // from layoutPins wins a tie.
                if (hypot <= reach && hypot < nearestDist) {
                    nearest = i;
                    nearestDist = hypot;
                }
            }
            if (nearest >= 0) {
                List servers = serverMapView.servers;
                // Three lookups chain here: buffer slot to pins index, pins index to serverIndex,
                // and serverIndex into servers.
                return (ServerConfig) CollectionsKt.getOrNull(servers, ((MarkerInfo) ((List) serverMapView.pins).get(((int[]) markerSet.indices)[nearest])).serverIndex);
            }
        }
        return null;
    }

    public static final boolean canMove(ServerMapView serverMapView) {
        return serverMapView.getMoves();
    }

    /**
     * Toggles a server's favourite state on long press and starts the highlight animation at its
     * location; nothing happens without a listener, and the listener must be a
     * ServerSelectionHandler.
     */
    public static final void onServerLongPress(ServerMapView serverMapView, ServerConfig server) {
        DeferredRunnable highlightTask = serverMapView.highlightTask;
        ServerClickListener serverClickListener = serverMapView.listener;
        if (serverClickListener != null) {
            MainFragment fragment = ((ServerSelectionHandler) serverClickListener).fragment;
            MainViewModel viewModel = fragment.getViewModel();
            boolean added;
            // Dedicated servers are never toggled; they take the not-added path, so the icon shows
            // the outline style.
            if (server.isDedicated()) {
                added = false;
            } else {
                // The view model's current set decides the direction: a server already in it is
                // removed, otherwise it is added.
                boolean contains = ((Set) viewModel.favouriteHostnames.getValue()).contains(server.getHostname());
                // The flag is set to the old state before toggleFavourite and to the new state
                // after it.
                server.setFavourite(contains);
                viewModel.toggleFavourite(server);
                added = !contains;
                server.setFavourite(added);
            }
            // Adding and not adding use different haptic constants.
            serverMapView.performHapticFeedback(!added ? 6 : 0);
            serverMapView.announceForAccessibility(serverMapView.getContext().getString(added ? 2131951965 : 2131951966));
            serverMapView.highlighted = serverMapView.getLocation(server);
            serverMapView.highlightActive = added;
            // uptimeMillis matches the clock onDraw reads, so the highlight timing stays
            // consistent.
            serverMapView.highlightTime = SystemClock.uptimeMillis();
            // Removing first restarts the 1300 ms timer when long presses repeat, so only one
            // highlightTask is pending.
            serverMapView.removeCallbacks(highlightTask);
            serverMapView.postDelayed(highlightTask, 1300L);
            serverMapView.invalidate();
        }
    }

    /**
     * Motion is allowed only on Tier.FULL; other tiers jump straight to final values.
     */
    private final boolean getMoves() {
        return this.tier == Tier.FULL;
    }

    public static GlobeServer toGlobeServer(ServerConfig serverModel) {
        Double latitude = serverModel.getLatitude();
        Double longitude = serverModel.getLongitude();
        // A place is built only when both latitude and longitude are present; otherwise it stays
        // null and getLocation falls back to a lookup.
        LatLon place = latitude != null && longitude != null ? new LatLon(latitude.doubleValue(), longitude.doubleValue()) : null;
        return new GlobeServer(serverModel.getHostname(), serverModel.getCountry(), serverModel.getFlagUrl(), place, serverModel.isDedicated());
    }

    @Override
    public final boolean dispatchHoverEvent(MotionEvent event) {
        // Hover events go to the accessibility helper first so explore-by-touch can focus virtual
        // server items.
        return this.gestureHandler.handleHoverEvent(event) || super.dispatchHoverEvent(event);
    }

    /**
     * Moves the camera to latitude fov, longitude vel and the given zoom, either at once (non-FULL
     * tier) or with a durationMs ease-in-out animation.
     */
    public final void animateCamera(double fov, double vel, double zoom, long durationMs) {
        ValueAnimator valueAnimator = this.moveAnimator;
        if (valueAnimator != null) {
            // Cancelling before reading the start values lets a new move continue from wherever an
            // interrupted one stopped.
            valueAnimator.cancel();
        }
        if (!getMoves()) {
            GlobeState cam = this.camera;
            cam.fieldOfView = fov;
            cam.velocity = vel;
            cam.zoomLevel = zoom;
            onCameraChanged();
            // The jump path refreshes accessibility here directly, since no animator callback will
            // run.
            this.gestureHandler.refresh();
            return;
        }
        GlobeState state = this.camera;
        double saveFov = state.fieldOfView;
        double saveVel = state.velocity;
        double saveZoom = state.zoomLevel;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(durationMs);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // CameraStateUpdater receives both the start and end of each value and interpolates them
        // with the animated fraction.
        animator.addUpdateListener(new CameraStateUpdater(this, saveFov, fov, saveVel, vel, saveZoom, zoom));
        animator.addListener(new AnimatorCallbacks(4, this));
        animator.start();
        this.moveAnimator = animator;
    }

    /**
     * Draws a ring inside a marker of diameter radius and a small badge at its lower-right. For
     * example, radius 40 at density 2 gives r = 20, a ring stroke of max(4, 4) = 4 drawn at radius
     * 18, and a badge of max(22, 20) = 22 px.
     */
    public final void drawDedicatedBadge(Canvas canvas, float cx, float cy, float radius, float alpha) {
        float r = radius / 2;
        float density = this.pixelDensity;
        float sw = Math.max(2 * density, 0.1F * radius);
        this.strokePaint.setColor(com.bumptech.glide.d_2.a0(this.markerColor, alpha));
        this.strokePaint.setStrokeWidth(sw);
        // The ring radius is reduced by half the stroke so the stroke stays inside the marker's
        // edge.
        canvas.drawCircle(cx, cy, r - sw / 2, this.strokePaint);

        float badge = Math.max(11 * density, 0.5F * radius);
        // The badge centre is pulled 22% of its size back from the marker's bounding-box corner,
        // so it overlaps the ring.
        float inset = 0.22F * badge;
        float bx = cx + r - inset;
        float by = cy + r - inset;
        this.fillPaint.setColor(com.bumptech.glide.d_2.a0(this.markerColor, alpha));
        float badgeRadius = badge / 2;
        canvas.drawCircle(bx, by, badgeRadius, this.fillPaint);
        this.strokePaint.setColor(com.bumptech.glide.d_2.a0(this.outlineColor, alpha));
        this.strokePaint.setStrokeWidth(Math.max(density * 1.5F, 0.05F * radius));
        canvas.drawCircle(bx, by, badgeRadius, this.strokePaint);

        // The icon is laid out on a 16-unit grid scaled to 70% of the badge; p is one grid unit in
        // pixels.
        float p = badge * 0.7F / 16;
        this.fillPaint.setColor(com.bumptech.glide.d_2.a0(this.iconColor, alpha));
        float head = 3 * p;
        canvas.drawCircle(bx, by - head, head, this.fillPaint);

        float hw = 5.5F * p;
        RectF oval = this.iconBounds;
        oval.set(bx - hw, 1.5F * p + by, bx + hw, p * 11.5F + by);
        // A 180-degree sweep starting at 180 fills the upper half of the oval, using the centre so
        // it is a closed shape.
        canvas.drawArc(oval, 180.0F, 180.0F, true, this.fillPaint);
    }

    /**
     * Draws a circular flag of diameter size with a soft shadow and white border, using a cached
     * bitmap when available and a plain white disc otherwise.
     */
    public final void drawFlagMarker(Canvas canvas, String flagUrl, float cx, float cy, float size, float alpha) {
        float r = size / 2;
        this.fillPaint.setColor(com.bumptech.glide.d_2.a0(-16777216, 0.25F * alpha));
        // The shadow is 1 dp lower and 0.5 dp larger than the flag at a quarter of its alpha.
        canvas.drawCircle(cx, 1 * this.pixelDensity + cy, 0.5F * this.pixelDensity + r, this.fillPaint);

        Bitmap bmp = null;
        if (flagUrl != null) {
            // Casting truncates the size; a size under 1 px gives 0 and skips both lookup and
            // loading.
            int renderSize = (int) size;
            int bucket = size > getMarkerSize() ? 1 : 0;
            if (renderSize > 0) {
                HashMap cache = this.bitmaps[bucket];
                HashMap pending = this.pendingLoads[bucket];
                BitmapLoadTarget existing = (BitmapLoadTarget) pending.get(flagUrl);
                // A matching pending target means a load for this exact size was already
                // requested, so only the cache is read.
                if (existing != null && existing.size == renderSize) {
                    bmp = (Bitmap) cache.get(flagUrl);
                } else if (!isAttachedToWindow()) {
                    bmp = (Bitmap) cache.get(flagUrl);
                } else {
                    BitmapLoadTarget newTarget = new BitmapLoadTarget(this, flagUrl, renderSize, bucket);
                    pending.put(flagUrl, newTarget);
                    // The load starts on a later message, not during this draw; this frame uses
                    // whatever is already cached, possibly at an older size or nothing.
                    post(new GlobeTaskRunner(this, flagUrl, newTarget, 0));
                    bmp = (Bitmap) cache.get(flagUrl);
                }
            }
        }
        if (bmp != null) {
            this.bitmapBounds.set(cx - r, cy - r, cx + r, cy + r);
            this.bitmapPaint.setAlpha((int) (255 * alpha));
            canvas.drawBitmap(bmp, null, this.bitmapBounds, this.bitmapPaint);
        } else {
            this.fillPaint.setColor(com.bumptech.glide.d_2.a0(-1, alpha));
            canvas.drawCircle(cx, cy, r, this.fillPaint);
        }
        // The border is 2 dp on markers larger than 24 dp and 1.5 dp otherwise, inset by half its
        // width to stay inside the circle.
        float sw = (size > 24 * this.pixelDensity ? 2.0F : 1.5F) * this.pixelDensity;
        this.strokePaint.setColor(com.bumptech.glide.d_2.a0(-1, alpha));
        this.strokePaint.setStrokeWidth(sw);
        canvas.drawCircle(cx, cy, r - sw / 2, this.strokePaint);
    }

    public final RectF getArea() {
        return this.area;
    }

    public final float getAreaHeight() {
        return this.area.height();
    }

    public final float getAreaWidth() {
        return this.area.width();
    }

    public final GlobeState getCamera() {
        return this.camera;
    }

    public final ServerClickListener getListener() {
        return this.listener;
    }

    /**
     * Converts the camera latitude and longitude from degrees to a unit vector; latitude 0 and
     * longitude 90 give (0, 1, 0).
     */
    public final GlobeVector getLooking() {
        double latRad = this.camera.fieldOfView * 3.141592653589793 / 180;
        double lngRad = this.camera.velocity * 3.141592653589793 / 180;
        return new GlobeVector(Math.cos(latRad) * Math.cos(lngRad), Math.cos(latRad) * Math.sin(lngRad), Math.sin(latRad));
    }

    public final float getMarkerAlpha() {
        return this.markerAlpha;
    }

    public final float getPixelDensity() {
        return this.pixelDensity;
    }

    public final boolean getRemote() {
        return this.remote;
    }

    public final Tier getTier() {
        return this.tier;
    }

    /**
     * Draws pinPath scaled to size and centred on (cx, cy), with a shadow one dp lower; zero or
     * negative size or alpha returns before touching the canvas.
     */
    public final void drawHeartIcon(Canvas canvas, float cx, float cy, float size, int color, float alpha, boolean outline) {
        if (size <= 0.0F || alpha <= 0.0F) {
            return;
        }
        float scale = size / 24.0F;
        canvas.save();
        float half = size / 2;
        // Moving to the top-left corner and then scaling makes path units map to size/24 pixels.
        canvas.translate(cx - half, cy - half);
        canvas.scale(scale, scale);
        this.fillPaint.setColor(com.bumptech.glide.d_2.a0(-16777216, 0.25F * alpha));
        // The shadow offset is divided by scale because the translation happens in scaled path
        // units, so it stays 1 dp on screen; the next translate undoes it.
        canvas.translate(0.0F, (1 * this.pixelDensity) / scale);
        canvas.drawPath(this.pinPath, this.fillPaint);
        canvas.translate(0.0F, ((-1) * this.pixelDensity) / scale);
        this.fillPaint.setColor(com.bumptech.glide.d_2.a0(color, alpha));
        canvas.drawPath(this.pinPath, this.fillPaint);
        // In outline mode, three white strokes are drawn in path units, so their 1.6 unit width
        // scales with the icon.
        if (outline) {
            int white = com.bumptech.glide.d_2.a0(-1, alpha);
            this.strokePaint.setColor(white);
            this.strokePaint.setStrokeWidth(1.6F);
            canvas.drawLine(12.0F, 5.5F, 10.5F, 10.0F, this.strokePaint);
            canvas.drawLine(10.5F, 10.0F, 13.5F, 13.0F, this.strokePaint);
            canvas.drawLine(13.5F, 13.0F, 12.0F, 20.0F, this.strokePaint);
        }
        // save and restore keep the translate and scale from leaking to later drawing on the same
        // canvas.
        canvas.restore();
    }

    /**
     * Returns the positions of favourite pins in pin order, which refreshPins puts first among
     * standard pins.
     */
    public final ArrayList getSelectedLocations() {
        ArrayList list = new ArrayList();
        for (Object obj : (Iterable) this.pins) {
            if (((MarkerInfo) obj).favourite) {
                list.add(obj);
            }
        }
        ArrayList list2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (MarkerInfo info : (ArrayList<MarkerInfo>) list) {
            list2.add(info.position);
        }
        return list2;
    }

    /**
     * Marker diameter from GlobeMath for the current area; getIconSize is 30/22 of it, so half an
     * icon is 15/22 of a marker.
     */
    public final float getMarkerSize() {
        return GlobeMath.computeTileSize(this.area.width(), this.area.height(), this.pixelDensity);
    }

    /**
     * Returns the latitude and longitude to centre on for the current target, or null when there
     * is no target.
     */
    public final Pair computeCenter(double zoom) {
        GlobeVector vector = this.camera.target;
        if (vector == null) {
            return null;
        }
        if (!this.remote) {
            // Below zoom 1.05 the latitude is pulled 20% toward the equator; a target at 50
            // degrees centres at 40.
            Double targetLat = zoom > 1.05 ? vector.getLatitude() : vector.getLatitude() * 0.8;
            // The longitude is wrapped near the current camera longitude so an animation takes the
            // short way round: with the camera at 170, a target at -170 becomes 190, a 20-degree
            // move.
            Double targetLng = wrapLongitude(vector.getLongitude());
            return new Pair(targetLat, targetLng);
        }
        Double targetLat = vector.getLatitude();
        // In remote mode the zoom is ignored and the view centres 12 degrees of longitude away
        // from the target.
        Double targetLng = wrapLongitude(vector.getLongitude() - 12.0);
        return new Pair(targetLat, targetLng);
    }

    /**
     * Fills pinBuffer with screen positions for the current camera and returns a 0 to 1 fade that
     * onDraw applies to standard pins.
     */
    public final float layoutPins() {
        updateProjection();
        float tileSize = getMarkerSize();
        GlobeProjection proj = this.projection;
        float radius = proj.radius;
        double zoomLevel = this.camera.zoomLevel;

        // The fade is the smaller of a size ramp and a zoom ramp. With a 30 px marker and a 300 px
        // radius, (300 - 261) / 45 ≈ 0.87; at zoom 1.2, (1.2 - 1.05) / 0.25 = 0.6; the result is
        // 0.6.
        float throttle = Math.min(kotlin.ranges.RangesKt.coerceIn((radius - 8.7F * tileSize) / (1.5F * tileSize), 0.0F, 1.0F), (float) kotlin.ranges.RangesKt.coerceIn((zoomLevel - 1.05) / 0.25, 0.0, 1.0));
        // While touring, no pins are laid out at all and the fade is 0.
        if (this.camera.dragging) {
            MarkerSet currentBuffer = this.pinBuffer;
            if (((int[]) currentBuffer.indices).length < 0) {
                currentBuffer.indices = new int[0];
                currentBuffer.xs = new float[0];
                currentBuffer.ys = new float[0];
                currentBuffer.alphas = new float[0];
            }
            currentBuffer.count = 0;
            return 0.0F;
        }
        Object currentPins = this.pins;
        GlobeVector center = this.camera.target;
        // Once the globe radius reaches 18.5 markers, non-favourite pins show even when favourites
        // exist.
        boolean showPins = proj.radius >= 18.5F * tileSize;
        boolean isVisible = throttle > 0.0F;
        Set unitedKingdomNames = GlobeMath.UNITED_KINGDOM_NAMES;
        int size = ((List) currentPins).size();
        if (((int[]) this.pinBuffer.indices).length < size) {
            this.pinBuffer.indices = new int[size];
            this.pinBuffer.xs = new float[size];
            this.pinBuffer.ys = new float[size];
            this.pinBuffer.alphas = new float[size];
        }
        this.pinBuffer.count = 0;
        float targetX;
        float targetY;
        // The target is projected only on the front hemisphere; NaN turns off every distance check
        // against it below.
        if (center != null && proj.depthOf(center) > 0.0) {
            targetX = proj.toScreenX(center);
            targetY = proj.toScreenYVector(center);
        } else {
            targetX = Float.NaN;
            targetY = Float.NaN;
        }
        // Non-favourite pins are hidden while favourites exist, until the globe is large enough.
        boolean showOthers;
        if (((Collection) currentPins).isEmpty()) {
            showOthers = true;
        } else {
            boolean hasFavourite = false;
            Iterator it = ((Iterable) currentPins).iterator();
            while (it.hasNext()) {
                if (((MarkerInfo) it.next()).favourite) {
                    hasFavourite = true;
                    break;
                }
            }
            showOthers = !hasFavourite || showPins;
        }

        // With a zero fade, passes is -1 and no standard pin is placed; otherwise passes 0, 1 and
        // 2 run in priority order.
        int passes = isVisible ? 2 : -1;
        float unit = this.pixelDensity;
        for (int pass = 0; pass <= passes; pass++) {
            int size2 = ((Collection) currentPins).size();
            for (int i = 0; i < size2; i++) {
                MarkerInfo pin = (MarkerInfo) ((List) currentPins).get(i);
                boolean isDedicated = pin.dedicated;
                String flagName = pin.flagName;
                boolean isFavorite = pin.favourite;
                GlobeVector position = pin.position;

                if (!isDedicated) {
                    boolean validForPass;
                    // Pass 0 takes favourites, pass 1 other pins whose flag name is in
                    // UNITED_KINGDOM_NAMES, and pass 2 the rest; pins placed in earlier passes
                    // block later ones.
                    switch (pass) {
                        case 0:
                            validForPass = isFavorite;
                            break;
                        case 1:
                            validForPass = showOthers && !isFavorite && unitedKingdomNames.contains(flagName);
                            break;
                        default:
                            validForPass = showOthers && !isFavorite && !unitedKingdomNames.contains(flagName);
                            break;
                    }

                    if (validForPass) {
                        double depth = proj.depthOf(position);
                        // Pins at depth 0.15 or less are too near the rim or behind it; a pin in
                        // the target's direction is skipped because the selected marker is drawn
                        // there.
                        if (!((depth <= 0.15) || (center != null && position.isSameDirection(center)))) {
                            float px = proj.toScreenX(position);
                            float py = proj.toScreenYVector(position);

                            boolean skip = false;
                            if (!Float.isNaN(targetX)) {
                                float distToCenter = (float) Math.hypot(targetX - px, targetY - py);
                                // The clearance is half a marker plus half an icon plus 4 dp; for
                                // a 22 px marker at density 2 that is 11 + 15 + 8 = 34 px.
                                if (distToCenter <= (4 * unit) + ((tileSize / 2) + (tileSize * 15 / 22))) {
                                    skip = true;
                                }
                            }
                            if (!skip) {
                                boolean overlap = false;
                                int curCount = this.pinBuffer.count;
                                for (int j = 0; j < curCount; j++) {
                                    float dist = (float) Math.hypot(((float[]) this.pinBuffer.xs)[j] - px, ((float[]) this.pinBuffer.ys)[j] - py);
                                    // Two standard pins must be more than a marker width plus 4 dp
                                    // apart; a later pin is dropped, not moved.
                                    if (dist <= (4 * unit) + tileSize) {
                                        overlap = true;
                                        break;
                                    }
                                }
                                if (!overlap) {
                                    MarkerSet buf = this.pinBuffer;
                                    int idx = buf.count;
                                    ((int[]) buf.indices)[idx] = i;
                                    ((float[]) buf.xs)[idx] = px;
                                    ((float[]) buf.ys)[idx] = py;
                                    ((float[]) buf.alphas)[idx] = (float) depth;
                                    buf.count = idx + 1;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Despite its name, favCount holds every standard pin placed above; dedicated pins are
        // added after it.
        int favCount = this.pinBuffer.count;
        float markerStep = 0.6F * tileSize;
        int size4 = ((Collection) currentPins).size();
        // Dedicated pins are placed whatever the fade is, and are moved instead of dropped when
        // they collide.
        for (int i = 0; i < size4; i++) {
            MarkerInfo pin = (MarkerInfo) ((List) currentPins).get(i);
            boolean isDedicated = pin.dedicated;
            GlobeVector position = pin.position;
            if (isDedicated) {
                double depth = proj.depthOf(position);
                if (!((depth <= 0.15) || (center != null && position.isSameDirection(center)))) {
                    float px = proj.toScreenX(position);
                    float py = proj.toScreenYVector(position);

                    boolean overlap = false;
                    for (int j = 0; j < favCount; j++) {
                        // This check only involves standard pins already placed, and uses a plain
                        // marker width without padding.
                        if ((float) Math.hypot(((float[]) this.pinBuffer.xs)[j] - px, ((float[]) this.pinBuffer.ys)[j] - py) < tileSize) {
                            overlap = true;
                            break;
                        }
                    }

                    if (!overlap) {
                        if (!Float.isNaN(targetX) && (float) Math.hypot(targetX - px, targetY - py) < (tileSize / 2) + (tileSize * 15 / 22)) {
                            overlap = true;
                        }
                    }

                    if (!reduceMotion) {
                        // Move the dedicated pin beside the nearest marker it collides with.
                        float padding = unit * 4.0F;
                        // The obstacles are every front-facing standard pin, placed or not, each a
                        // half marker wide; then the placed standard pins; then the target as a
                        // circle of half an icon.
                        ArrayList uxs = new ArrayList();
                        ArrayList uys = new ArrayList();
                        ArrayList urs = new ArrayList();

                        Iterator pinIt = ((List) currentPins).iterator();
                        while (pinIt.hasNext()) {
                            MarkerInfo other = (MarkerInfo) pinIt.next();
                            boolean otherDedicated = other.dedicated;
                            GlobeVector otherPos = other.position;
                            if (!otherDedicated && !(proj.depthOf(otherPos) <= 0.15)) {
                                uxs.add(Float.valueOf(proj.toScreenX(otherPos)));
                                uys.add(Float.valueOf(proj.toScreenYVector(otherPos)));
                                urs.add(Float.valueOf(tileSize / 2));
                            }
                        }
                        for (int placed = 0; placed < favCount; placed++) {
                            uxs.add(Float.valueOf(((float[]) this.pinBuffer.xs)[placed]));
                            uys.add(Float.valueOf(((float[]) this.pinBuffer.ys)[placed]));
                            urs.add(Float.valueOf(tileSize / 2));
                        }
                        if (!Float.isNaN(targetX)) {
                            uxs.add(Float.valueOf(targetX));
                            uys.add(Float.valueOf(targetY));
                            urs.add(Float.valueOf(15 * tileSize / 22));
                        }
                        IntRange obstacleRange = CollectionsKt.getIndices(uxs);
                        ArrayList bestList = new ArrayList();
                        Iterator obstIt = obstacleRange.iterator();
                        while (((IntProgressionIterator) obstIt).hasNext()) {
                            int obstIndex = ((IntIterator) obstIt).nextInt();
                            float dist = (float) Math.hypot(((Number) uxs.get(obstIndex)).floatValue() - px, ((Number) uys.get(obstIndex)).floatValue() - py);
                            // An obstacle blocks when the circles overlap, that is when their
                            // centres are closer than half a marker plus the obstacle's radius.
                            if (dist < (tileSize / 2) + ((Number) urs.get(obstIndex)).floatValue()) {
                                bestList.add(Integer.valueOf(obstIndex));
                            }
                        }

                        // Picks the blocking obstacle whose centre is closest; a later one
                        // replaces it only if strictly closer.
                        Iterator bestIt = bestList.iterator();
                        Integer bestObstacle = null;
                        if (bestIt.hasNext()) {
                            bestObstacle = (Integer) bestIt.next();
                            if (bestIt.hasNext()) {
                                int bestIndex = bestObstacle.intValue();
                                float bestDist = (float) Math.hypot(((Number) uxs.get(bestIndex)).floatValue() - px, ((Number) uys.get(bestIndex)).floatValue() - py);
                                do {
                                    Integer nextBlocker = (Integer) bestIt.next();
                                    int nextIndex = nextBlocker.intValue();
                                    float nextDist = (float) Math.hypot(((Number) uxs.get(nextIndex)).floatValue() - px, ((Number) uys.get(nextIndex)).floatValue() - py);
                                    if (Float.compare(bestDist, nextDist) > 0) {
                                        bestDist = nextDist;
                                        bestObstacle = nextBlocker;
                                    }
                                } while (bestIt.hasNext());
                            }
                        }

                        Pair bestPlacement = null;
                        if (bestObstacle != null) {
                            int index = bestObstacle.intValue();
                            float circleX = ((Number) uxs.get(index)).floatValue();
                            float circleY = ((Number) uys.get(index)).floatValue();
                            float circleR = ((Number) urs.get(index)).floatValue();

                            // Candidate spots lie on rings around the obstacle: to its right at
                            // rad, diagonally up-left at mg on each axis, and to its left at tan,
                            // each scaled by ring 1 to 3.
                            float rad = (0.5F * tileSize) + circleR + padding;
                            // Dividing by √2 puts the diagonal candidate 0.8 marker plus radius
                            // plus padding from the obstacle's centre.
                            float mg = ((0.8F * tileSize) + circleR + padding) / 1.4142135F;
                            float tan = (0.64F * tileSize) + circleR + padding;

                            searchCircles:
                            for (int ring = 1; ring < 4; ring++) {
                                Pair[] candidates = {
                                    new Pair(Float.valueOf(circleX + (ring * rad)), Float.valueOf(circleY)),
                                    new Pair(Float.valueOf(circleX - (ring * mg)), Float.valueOf(circleY - (ring * mg))),
                                    new Pair(Float.valueOf(circleX - (ring * tan)), Float.valueOf(circleY))
                                };
                                for (Pair candidate : (List<Pair>) ArraysKt.asList(candidates)) {
                                    float cx = ((Number) candidate.getFirst()).floatValue();
                                    float cy = ((Number) candidate.getSecond()).floatValue();
                                    IntRange collisionRange = CollectionsKt.getIndices(uxs);
                                    boolean blocked = false;
                                    if (!collisionRange.isEmpty()) {
                                        Iterator collIt = collisionRange.iterator();
                                        while (((IntProgressionIterator) collIt).hasNext()) {
                                            int collIdx = ((IntIterator) collIt).nextInt();
                                            float dist = (float) Math.hypot(((Number) uxs.get(collIdx)).floatValue() - cx, ((Number) uys.get(collIdx)).floatValue() - cy);
                                            // The 0.5 px slack lets a candidate exactly at the
                                            // touching distance from its own obstacle count as
                                            // free despite float rounding.
                                            if (dist < (tileSize / 2) + ((Number) urs.get(collIdx)).floatValue() + padding - 0.5F) {
                                                blocked = true;
                                                break;
                                            }
                                        }
                                    }
                                    // The last tried spot is used when every candidate is blocked.
                                    bestPlacement = new Pair(Float.valueOf(cx), Float.valueOf(cy));
                                    if (!blocked) {
                                        break searchCircles;
                                    }
                                }
                            }
                        }

                        if (bestPlacement != null) {
                            px = ((Number) bestPlacement.getFirst()).floatValue();
                            py = ((Number) bestPlacement.getSecond()).floatValue();
                        }
                    } else if (overlap) {
                        // In the reduced-motion path, a collision shifts the pin up and to the
                        // left by 0.6 of a marker.
                        px -= markerStep;
                        py -= markerStep;
                    }

                    // Keeps stepping right by 0.6 of a marker while the pin sits within half a
                    // marker of a dedicated pin already placed; the loop ends because the placed
                    // pins are finite.
                    while (true) {
                        boolean foundConflict = false;
                        IntRange searchRange = kotlin.ranges.RangesKt.until(favCount, this.pinBuffer.count);
                        if (!searchRange.isEmpty()) {
                            Iterator searchIt = searchRange.iterator();
                            while (((IntProgressionIterator) searchIt).hasNext()) {
                                int checkIdx = ((IntIterator) searchIt).nextInt();
                                if ((float) Math.hypot(((float[]) this.pinBuffer.xs)[checkIdx] - px, ((float[]) this.pinBuffer.ys)[checkIdx] - py) < (tileSize / 2)) {
                                    foundConflict = true;
                                    break;
                                }
                            }
                        }
                        if (!foundConflict) {
                            break;
                        }
                        px += markerStep;
                    }

                    float depthAlpha = (float) depth;
                    MarkerSet outBuf = this.pinBuffer;
                    int count = outBuf.count;
                    ((int[]) outBuf.indices)[count] = i;
                    ((float[]) outBuf.xs)[count] = px;
                    ((float[]) outBuf.ys)[count] = py;
                    ((float[]) outBuf.alphas)[count] = depthAlpha;
                    outBuf.count = count + 1;
                }
            }
        }
        return throttle;
    }

    /**
     * Redraws the view, starts the one-time route geometry load once zoom reaches 1.8, and asks
     * the listener's looking panel to redraw.
     */
    public final void onCameraChanged() {
        invalidate();
        if (this.camera.zoomLevel >= 1.8) {
            if (GlobeRuntime.listener == null) {
                Context context = getContext();
                app.map.ActionDispatcher onLoaded = new app.map.ActionDispatcher(0, this);
                // The loading flag stops repeated camera changes from starting more than one load
                // before the result arrives.
                if (GlobeRuntime.listener == null && !GlobeRuntime.loading) {
                    GlobeRuntime.loading = true;
                    AssetManager am = context.getApplicationContext().getAssets();
                    GlobeRuntime.executor.execute(new TaskRunnable(10, am, onLoaded));
                }
            }
        }
        ServerClickListener serverClickListener = this.listener;
        if (serverClickListener != null) {
            // The listener must be a ServerSelectionHandler for the panel to be reached.
            View lookingPanel = ((ServerSelectionHandler) serverClickListener).fragment.lookingPanel;
            if (lookingPanel != null) {
                lookingPanel.invalidate();
            }
        }
    }

    /**
     * Resolves a server to a globe vector: explicit coordinates come first, then a name lookup in
     * the map data for non-dedicated servers. A null server, missing map data or a dedicated
     * server without coordinates gives null.
     */
    public final GlobeVector getLocation(ServerConfig server) {
        if (server != null) {
            LatLon place = toGlobeServer(server).place;
            if (place != null) {
                return place.toVec3();
            }
            if (!server.isDedicated()) {
                GlobeLayerSet state = this.mapData;
                if (state != null) {
                    LatLon located = state.camera.findLocation(server.getHostname(), server.getCountry(), server.getFlagUrl());
                    if (located != null) {
                        return located.toVec3();
                    }
                }
            }
        }
        return null;
    }

    /** True once the home screen's listener feeds this view (ServerSelectionHandler.follow). */
    public boolean following;

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The servers, favourites, picked server and tour reach the globe once it is shown.
        if (!this.following && this.listener instanceof ServerSelectionHandler) {
            // following is never reset in this code, so follow runs at most once per view, even
            // across detach and re-attach.
            this.following = true;
            ((ServerSelectionHandler) this.listener).follow(this);
        }
    }

    /** The globe takes the whole view; it counts as portrait when taller than wide. */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Equal width and height counts as portrait.
        setBounds(0.0F, 0.0F, w, h, h >= w);
        // Selection is updated after the bounds change because recentering reads the new area.
        updateSelection();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops the camera animation, the resume and tour callbacks and the highlight timer so
        // nothing runs on a detached view.
        cancelPending();
        removeCallbacks(this.highlightTask);
        // Clearing pending targets as well as bitmaps makes the first draw after re-attach request
        // every flag again.
        for (HashMap hashMap : this.pendingLoads) {
            hashMap.clear();
        }
        for (HashMap hashMap2 : this.bitmaps) {
            hashMap2.clear();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Draws in order: glow, shaded sphere, rim, heat dots, routes, pin dots, a tint, then markers
     * and icons, and finally the edge mask; later layers cover earlier ones.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        if (this.area.isEmpty()) {
            return;
        }
        final GlobeLayerSet layerSet = this.mapData;
        GlobeProjection proj = updateProjection();
        float currentRadius = proj.radius;
        float centerX = proj.centerX;
        float centerY = proj.centerY;
        // Scaling by the radius and moving to the centre makes the unit-space shaders match the
        // globe on screen.
        this.shaderMatrix.setScale(currentRadius, currentRadius);
        this.shaderMatrix.postTranslate(centerX, centerY);
        this.glowGradient.setLocalMatrix(this.shaderMatrix);
        this.vignetteShader.setLocalMatrix(this.shaderMatrix);

        this.fillPaint.setShader(this.glowGradient);
        this.fillPaint.setAlpha(255);
        float glowRadius = currentRadius * 1.14F;
        canvas.drawCircle(centerX, centerY, glowRadius, this.fillPaint);

        this.fillPaint.setShader(this.vignetteShader);
        canvas.drawCircle(centerX, centerY, currentRadius, this.fillPaint);

        this.fillPaint.setShader(null);
        this.strokePaint.setColor(com.bumptech.glide.d_2.a0(this.glowColor, this.darkMode ? 0.6F : 0.45F));
        this.strokePaint.setStrokeWidth(1 * this.pixelDensity);
        canvas.drawCircle(centerX, centerY, currentRadius, this.strokePaint);

        if (layerSet != null) {
            Paint heatPaint = this.heatPaint;
            float density = this.pixelDensity;
            int[] binCounts = this.heatCounts;
            int binCount = this.heatBins;

            float f6 = proj.radius;
            // At zoom 2.2 and above the farPlane layer is used, otherwise nearPlane.
            boolean isZoomed = this.camera.zoomLevel >= 2.2;
            GlobeLayer heatLayer = isZoomed ? layerSet.farPlane : layerSet.nearPlane;
            // Every bin is sized to hold every vertex of the layer, two floats each, since all
            // points could fall into one bin.
            int capacity = this.heatPoints[0].length;
            int totalVertices = heatLayer.points.length / 3;
            float[] heatCellCenters = heatLayer.centers;
            double heatCellRadius = heatLayer.angularRadius;
            if (capacity < totalVertices * 2) {
                float[][] xs = new float[binCount][];
                for (int i = 0; i < binCount; i++) {
                    xs[i] = new float[heatLayer.points.length / 3 * 2];
                }
                this.heatPoints = xs;
            }
            Arrays.fill(binCounts, 0, binCounts.length, 0);
            // Dot size is 32% of a cell's angular size in pixels, capped at 2.2 dp when zoomed and
            // 3 dp otherwise. With radius 400 and a 0.5-degree cell it is about 1.12 px.
            float baseStroke = Math.min((float) (f6 * heatCellRadius * 3.141592653589793 / 180) * 0.32F, (isZoomed ? 2.2F : 3.0F) * density);
            // maxDist is the distance from the globe centre to the farthest corner of the view.
            float maxDist = Math.max(Math.max((float) Math.hypot(proj.centerX, proj.centerY), (float) Math.hypot(getWidth() - proj.centerX, proj.centerY)),
                    Math.max((float) Math.hypot(proj.centerX, getHeight() - proj.centerY), (float) Math.hypot(getWidth() - proj.centerX, getHeight() - proj.centerY)));
            // Angular radius of the visible part of the globe, used to skip far cells.
            double rotVal;
            // When a corner lies outside the globe, the whole front hemisphere may be visible.
            if (maxDist >= f6) {
                rotVal = 90.0;
            } else {
                // Otherwise the visible cap's half-angle is asin(d/r); radius 1000 and corner 500
                // give 30 degrees.
                rotVal = Math.asin(maxDist / f6) * 180 / 3.141592653589793;
            }
            // The depth threshold is the cosine of that angle minus 0.01 (about 0.856 for 30
            // degrees), at least 0.02, so points outside the visible cap are skipped before
            // projecting.
            float viewportDist = Math.max(0.02F, maxDist >= f6 ? 0.02F : (float) Math.cos(3.141592653589793 * rotVal / 180) - 0.01F);
            float screenMin = -4 * density;
            float margin = 4 * density;
            float screenMaxX = getWidth() + margin;
            float screenMaxY = margin + getHeight();
            double azimuth = this.camera.fieldOfView;
            float[] points = heatLayer.points;
            int cellCount = heatCellCenters.length;
            for (int cellIndex = 0; cellIndex < cellCount; cellIndex++) {
                // Cells whose centre value is farther from the camera's fieldOfView than the
                // visible angle plus the cell radius are skipped as a whole.
                if (!(Math.abs(heatCellCenters[cellIndex] - azimuth) > rotVal + heatCellRadius)) {
                    int[] starts = heatLayer.cellStarts;
                    int startVtx = starts[cellIndex];
                    // cellStarts holds cellCount + 1 offsets; cell i covers vertices starts[i] up
                    // to starts[i + 1], each three floats.
                    int endVtx = starts[cellIndex + 1];
                    for (int vtxIndex = startVtx; vtxIndex < endVtx; vtxIndex++) {
                        int base = vtxIndex * 3;
                        float px = points[base];
                        float py = points[base + 1];
                        float pz = points[base + 2];
                        double dx = px;
                        double dy = py;

                        // The depth is the third row of the rotation applied to the point; the
                        // screen x on the next lines is computed inline from the first row.
                        float zDepth = (float) (proj.m22 * pz + (proj.m21 * dy + proj.m20 * dx));
                        if (zDepth <= viewportDist) {
                            continue;
                        }

                        float sx = (float) ((proj.m01 * dy + proj.m00 * dx) * proj.radius + proj.centerX);
                        // A 4 dp margin keeps dots whose round cap still reaches into the view.
                        if (sx < screenMin || sx > screenMaxX) {
                            continue;
                        }
                        float sy = proj.toScreenY(px, py, pz);
                        if (sy < screenMin || sy > screenMaxY) {
                            continue;
                        }

                        // Depth is split into four bins: depth 0.6 goes to bin 2, and 0.9 to bin 3
                        // through the min.
                        int binIndex = Math.min(binCount - 1, (int) (binCount * zDepth));
                        int count = binCounts[binIndex];
                        float[] binBuffer = this.heatPoints[binIndex];
                        binBuffer[count] = sx;
                        binBuffer[count + 1] = sy;
                        binCounts[binIndex] = count + 2;
                    }
                }
            }

            float coreAlpha = this.darkMode ? 0.18F : 0.16F;
            for (int intensityBin = 0; intensityBin < binCount; intensityBin++) {
                if (binCounts[intensityBin] != 0) {
                    float bin = (intensityBin + 0.5F) / binCount;
                    // Width and alpha grow with the bin centre; bin 3 (centre 0.875) in dark mode
                    // gets 0.95 times twice the base width and alpha (0.3675 + 0.18) × 255 ≈ 139.
                    heatPaint.setStrokeWidth((0.4F * bin + 0.6F) * (2 * baseStroke));
                    heatPaint.setAlpha((int) ((bin * 0.42F + coreAlpha) * 255));
                    // The count passed is in floats, two per point, matching how binCounts
                    // advances.
                    canvas.drawPoints(this.heatPoints[intensityBin], 0, binCounts[intensityBin], heatPaint);
                }
            }

            // Routes appear once zoom reaches 1.8 and the geometry has been loaded into
            // GlobeRuntime.listener.
            if (!(this.camera.zoomLevel < 1.8)) {
                GeometryResult di = GlobeRuntime.listener;
                if (di != null) {
                    // Four floats per vertex is an upper bound, because each vertex starts at most
                    // one segment.
                    if (this.routeLines.length < di.points.length / 3 * 4) {
                        this.routeLines = new float[di.points.length / 3 * 4];
                    }

                    int routeIdx = 0;
                    // ranges holds polyline boundaries; lastX and lastY reset for each polyline so
                    // separate lines are never joined.
                    for (int parameter = 0; parameter < di.ranges.length - 1; parameter++) {
                        int startIdx = di.ranges[parameter];
                        int endIdx = di.ranges[parameter + 1];
                        float lastX = 0.0F;
                        float lastY = 0.0F;
                        boolean prevVisible = false;

                        for (int segmentIdx = startIdx; segmentIdx < endIdx; segmentIdx++) {
                            float nx = di.points[segmentIdx * 3];
                            float ny = di.points[segmentIdx * 3 + 1];
                            float nz = di.points[segmentIdx * 3 + 2];
                            double dx = nx;
                            double dy = ny;

                            // A vertex facing away breaks the line, so only segments with both
                            // ends on the front hemisphere are emitted.
                            if ((float) (proj.m22 * nz + (proj.m21 * dy + proj.m20 * dx)) <= 0.0F) {
                                prevVisible = false;
                            } else {
                                double cx = proj.centerX;
                                float sx = (float) ((proj.m01 * dy + proj.m00 * dx) * proj.radius + cx);
                                float sy = proj.toScreenY(nx, ny, nz);

                                if (prevVisible) {
                                    float[] b = this.routeLines;
                                    b[routeIdx] = lastX;
                                    b[routeIdx + 1] = lastY;
                                    b[routeIdx + 2] = sx;
                                    b[routeIdx + 3] = sy;
                                    routeIdx += 4;
                                }
                                lastY = sy;
                                lastX = sx;
                                prevVisible = true;
                            }
                        }
                    }

                    if (routeIdx != 0) {
                        // Route alpha ramps from zoom 1.8 over 0.8 zoom units; at 2.2 it is 0.5 ×
                        // 0.35 × 255 ≈ 44.
                        float routeAlpha = (float) Math.min(1.0, (this.camera.zoomLevel - 1.8) / 0.8);
                        this.routePaint.setAlpha((int) (routeAlpha * 0.35F * 255));
                        canvas.drawLines(this.routeLines, 0, routeIdx, this.routePaint);
                    }
                }
            }

            // Every pin, placed or not, gets a small dot with a faint halo; alpha grows linearly
            // from 0.35 toward 1 with depth, so depth 0.5 gives 0.675.
            float pixelDensity = this.pixelDensity;
            int dotColor = this.pinDotColor;
            Iterator pinIt = ((List) this.pins).iterator();
            while (pinIt.hasNext()) {
                GlobeVector pos = ((MarkerInfo) pinIt.next()).position;
                double depth = proj.depthOf(pos);
                if (!(depth <= 0.05)) {
                    float alpha = (float) (depth * 0.65 + 0.35);
                    float screenX = proj.toScreenX(pos);
                    float screenY = proj.toScreenYVector(pos);

                    this.fillPaint.setColor(com.bumptech.glide.d_2.a0(dotColor, alpha * 0.22F));
                    canvas.drawCircle(screenX, screenY, 7 * pixelDensity, this.fillPaint);

                    this.fillPaint.setColor(com.bumptech.glide.d_2.a0(dotColor, alpha));
                    canvas.drawCircle(screenX, screenY, 3.5F * pixelDensity, this.fillPaint);
                }
            }
        }

        // A translucent tint goes over the sphere after the layers and dots but before the
        // markers, dimming only what lies underneath.
        this.fillPaint.setColor(this.darkMode ? com.bumptech.glide.d_2.a0(-16052176, 0.18F) : com.bumptech.glide.d_2.a0(-1, 0.22F));
        canvas.drawCircle(centerX, centerY, currentRadius, this.fillPaint);

        boolean animating = false;
        if (layerSet != null) {
            GlobeState cam = this.camera;
            GlobeVector target = cam.target;
            // The selected marker is drawn here only outside a tour; the touring block below draws
            // it during a tour.
            if (target != null && !cam.animating && !cam.dragging) {
                double zDepth = proj.depthOf(target);
                if (zDepth > -0.05) {
                    // Alpha rises from 0 at depth -0.05 to 1 at depth 0.075, so the marker fades
                    // in as the target crosses the rim, then markerAlpha is applied.
                    float targetAlpha = (float) kotlin.ranges.RangesKt.coerceIn(zDepth * 8 + 0.4, 0.0, 1.0) * this.markerAlpha;
                    ServerConfig selected = this.selected;
                    drawFlagMarker(canvas, selected != null ? selected.getFlagUrl() : null,
                            proj.toScreenX(target), proj.toScreenYVector(target),
                            getIconSize(), targetAlpha);

                    ServerConfig selectedConfig = this.selected;
                    if (selectedConfig != null && selectedConfig.isDedicated()) {
                        drawDedicatedBadge(canvas, proj.toScreenX(target), proj.toScreenYVector(target),
                                getIconSize(), targetAlpha);
                    }
                }
            }

            ArrayList times = this.pinTimes;
            float density = this.pixelDensity;
            float markerSize = getMarkerSize();
            float iconSize = getIconSize();
            // layoutPins refreshes pinBuffer for this frame; its returned fade applies to standard
            // pins only, while dedicated pins keep full alpha.
            float markerAlphaLike = layoutPins();
            GlobeVector center = this.camera.target;
            long uptime = SystemClock.uptimeMillis();

            MarkerSet cluster = this.pinBuffer;
            int count = cluster.count;
            for (int pinIdx = 0; pinIdx < count; pinIdx++) {
                MarkerInfo pinInfo = (MarkerInfo) ((List) this.pins).get(((int[]) cluster.indices)[pinIdx]);
                float screenX = ((float[]) cluster.xs)[pinIdx];
                float screenY = ((float[]) cluster.ys)[pinIdx];

                float baseAlpha = pinInfo.dedicated ? 1.0F : markerAlphaLike;
                // Depth is tripled and capped, so any pin at depth 1/3 or more is fully opaque on
                // that count.
                float depthFade = Math.min(1.0F, ((float[]) cluster.alphas)[pinIdx] * 3) * baseAlpha;

                RectF bounds = this.area;
                float edgeDist = Math.min(Math.min(screenX - bounds.left, screenY - bounds.top),
                        Math.min(bounds.right - screenX, bounds.bottom - screenY));
                // Distance to the nearest area edge fades pins: -6 dp gives 0 and 30 dp gives 1;
                // at density 2, 18 px from the edge gives (12 + 18) / 72 ≈ 0.42.
                float edgeFade = kotlin.ranges.RangesKt.coerceIn((6 * density + edgeDist) / (36 * density), 0.0F, 1.0F);
                float finalFade = edgeFade * depthFade;

                if (finalFade <= 0.01F) {
                    continue;
                }

                ServerConfig config = (ServerConfig) CollectionsKt.getOrNull(this.servers, pinInfo.serverIndex);
                String flagUrl = config != null ? config.getFlagUrl() : null;
                drawFlagMarker(canvas, flagUrl, screenX, screenY, markerSize, finalFade);

                if (pinInfo.dedicated) {
                    drawDedicatedBadge(canvas, screenX, screenY, markerSize, finalFade);
                }

                if (pinInfo.favourite) {
                    GlobeVector pinPos = pinInfo.position;
                    GlobeVector highlighted = this.highlighted;
                    // The currently highlighted pin gets no static icon, because the highlight
                    // animation draws its own.
                    if (highlighted == null || !highlighted.isSameDirection(pinPos)) {
                        float hx = screenX + markerSize * 0.45F;
                        float hy = screenY - markerSize * 0.5F;
                        float hs = markerSize * 0.6F;
                        drawHeartIcon(canvas, hx, hy, hs, this.accentColor, finalFade, false);
                    }
                }
            }

            // camera.markers and pinTimes are walked in step by index; a marker without a recorded
            // time gets age counted from 0, which is fully grown.
            Iterator markerIt = this.camera.markers.iterator();
            int markerIdx = 0;
            while (markerIt.hasNext()) {
                GlobeVector markerPos = (GlobeVector) markerIt.next();
                if (!(proj.depthOf(markerPos) <= 0.0)) {
                    float x = proj.toScreenX(markerPos);
                    float y = proj.toScreenYVector(markerPos);
                    // A marker in the target's direction gets no flag here, since the selected
                    // marker is drawn there.
                    boolean isZoomed = center != null && center.isSameDirection(markerPos);

                    if (!isZoomed) {
                        MarkerInfo matchingPin = null;
                        for (Object pin : (Iterable) this.pins) {
                            if (((MarkerInfo) pin).position.isSameDirection(markerPos)) {
                                matchingPin = (MarkerInfo) pin;
                                break;
                            }
                        }
                        if (matchingPin != null) {
                            ServerConfig matchingServer = (ServerConfig) CollectionsKt.getOrNull(this.servers, matchingPin.serverIndex);
                            String matchFlag = matchingServer != null ? matchingServer.getFlagUrl() : null;
                            drawFlagMarker(canvas, matchFlag, x, y, markerSize, 1.0F);
                        }
                    }

                    // Icons for markers away from the target are always drawn; the one on the
                    // target is skipped while touring, because the block below draws it.
                    if (!this.camera.dragging || !isZoomed) {
                        Long time = (Long) CollectionsKt.getOrNull(times, markerIdx);
                        float lifeProgress = getFadeProgress(uptime - (time != null ? time.longValue() : 0L));
                        // Any icon still settling keeps the frame loop running.
                        if (lifeProgress < 1.0F) {
                            animating = true;
                        }
                        drawHeartIcon(canvas, markerSize * 0.45F + x, y - markerSize * 0.5F, markerSize * 0.6F * lifeProgress, this.accentColor, 1.0F, false);
                    }
                }
                markerIdx++;
            }

            GlobeState dragState = this.camera;
            // During a tour, the selected flag is drawn at the target at full alpha, plus the
            // pop-in icon if the target is one of the touring markers.
            if (dragState.dragging && !dragState.animating && center != null && proj.depthOf(center) > 0.0) {
                float cX = proj.toScreenX(center);
                float cY = proj.toScreenYVector(center);

                ServerConfig selectedCfg = this.selected;
                String selectedUrl = selectedCfg != null ? selectedCfg.getFlagUrl() : null;
                drawFlagMarker(canvas, selectedUrl, cX, cY, iconSize, 1.0F);

                int centerIdx = -1;
                Iterator posIt = this.camera.markers.iterator();
                int walker = 0;
                while (posIt.hasNext()) {
                    if (((GlobeVector) posIt.next()).isSameDirection(center)) {
                        centerIdx = walker;
                        break;
                    }
                    walker++;
                }

                if (centerIdx >= 0) {
                    Long t = (Long) CollectionsKt.getOrNull(times, centerIdx);
                    float timeDelta = getFadeProgress(uptime - (t != null ? t.longValue() : 0L));
                    if (timeDelta < 1.0F) {
                        animating = true;
                    }
                    float hx = iconSize * 0.42F + cX;
                    float hy = cY - iconSize * 0.45F;
                    float workSize = markerSize * 0.6F;
                    drawHeartIcon(canvas, hx, hy, workSize * timeDelta, this.accentColor, 1.0F, false);
                }
            }

            GlobeState finalState = this.camera;
            // The target's static icon is shown only when the target is a favourite, standard pins
            // are visible and it isn't the highlighted location; it fades with the pin fade.
            if (!finalState.dragging && markerAlphaLike > 0.0F && center != null &&
                    (this.highlighted == null || !this.highlighted.isSameDirection(center))) {

                if (proj.depthOf(center) > 0.0) {
                    boolean isFav = false;
                    Object coll = this.pins;
                    if (coll == null || !((Collection) coll).isEmpty()) {
                        Iterator it = ((Iterable) coll).iterator();
                        while (it.hasNext()) {
                            MarkerInfo pin = (MarkerInfo) it.next();
                            if (pin.favourite && pin.position.isSameDirection(center)) {
                                isFav = true;
                                break;
                            }
                        }
                    }

                    if (isFav) {
                        float cX = proj.toScreenX(center);
                        float cY = proj.toScreenYVector(center);

                        float workSize = markerSize * 0.6F;
                        float hx = iconSize * 0.42F + cX;
                        float hy = cY - iconSize * 0.45F;

                        drawHeartIcon(canvas, hx, hy, workSize, this.accentColor, markerAlphaLike, false);
                    }
                }
            }

            GlobeVector highlighted = this.highlighted;
            if (highlighted != null && proj.depthOf(highlighted) > 0.0) {
                long timeSinceMoment = uptime - this.highlightTime;
                // The icon grows with the damped curve; from 800 ms the offset goes from 0 to 1
                // over 400 ms, lifting it a further 18 dp and fading it out. At 1000 ms it sits 33
                // dp above the point at half alpha.
                float scale = getFadeProgress(timeSinceMoment);
                float offset;
                if (getMoves()) {
                    offset = kotlin.ranges.RangesKt.coerceIn((timeSinceMoment - 800) / 400.0F, 0.0F, 1.0F);
                } else {
                    offset = 0.0F;
                }
                if (getMoves() && timeSinceMoment < 1300L) {
                    animating = true;
                }

                // An added favourite uses the accent colour; otherwise a fixed colour with the
                // white strokes is used.
                int colour = this.highlightActive ? this.accentColor : -6710887;
                drawHeartIcon(canvas, proj.toScreenX(highlighted),
                        proj.toScreenYVector(highlighted) - 24 * density - 18 * density * offset,
                        scale * (1.1F * markerSize), colour, 1.0F - offset, !this.highlightActive);
            }
        }

        // The mask runs only when the glow reaches past the bottom (portrait) or right (landscape)
        // edge of the area; DST_IN then fades the pixels already drawn beyond that edge.
        if (this.portrait) {
            RectF horBounds = this.area;
            float boundY = centerY + glowRadius;
            if (boundY > horBounds.bottom) {
                canvas.drawRect(0.0F, 0.0F, (float) getWidth(), (float) getHeight(), this.maskPaint);
            }
        } else {
            RectF bounds = this.area;
            float boundX = centerX + glowRadius;
            if (boundX > bounds.right) {
                canvas.drawRect(0.0F, 0.0F, (float) getWidth(), (float) getHeight(), this.maskPaint);
            }
        }

        if (animating) {
            // Requests another frame while any icon animation is unfinished; otherwise the view
            // redraws only when invalidated.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // In remote mode every touch is left for other views.
        if (!this.remote) {
            // Action 0 is ACTION_DOWN; a gesture is accepted only when map data is loaded and it
            // starts inside the globe area.
            if (event.getActionMasked() == 0) {
                if (this.mapData == null) {
                    return false;
                }
                float x = event.getX();
                float y = event.getY();
                if (!this.area.contains(x, y)) {
                    return false;
                }
                ServerClickListener serverClickListener = this.listener;
                if (serverClickListener != null) {
                    MainFragment fragment = ((ServerSelectionHandler) serverClickListener).fragment;
                    ServerMapView mapView = fragment.mapView;
                    if (mapView != null) {
                        GlobeState state = mapView.getCamera();
                        if (state != null && state.dragging) {
                            // Touching the globe stops a running tour.
                            Job tourJob = fragment.tourJob;
                            if (tourJob != null) {
                                ((JobSupport) tourJob).cancel((java.util.concurrent.CancellationException) null);
                            }
                        }
                    }
                }
                // A new touch stops any camera animation and the pending resume and tour
                // callbacks.
                cancelPending();
                this.touchActive = true;
            }
            if (this.touchActive) {
                this.scaleDetector.onTouchEvent(event);
                this.tapDetector.onTouchEvent(event);
                // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL; every other event of an
                // accepted gesture is consumed.
                if (event.getActionMasked() != 1 && event.getActionMasked() != 3) {
                    return true;
                }
                this.touchActive = false;
                if (!this.idleScheduled) {
                    removeCallbacks(this.resumeTask);
                    // Two seconds after the finger lifts, resumeTask runs unless something posts a
                    // newer one first.
                    postDelayed(this.resumeTask, 2000L);
                }
                this.gestureHandler.refresh();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns an icon scale for an age in milliseconds; without Tier.FULL, or from 1000 ms on, it
     * is 1.
     */
    public final float getFadeProgress(long ageMs) {
        if (getMoves() && ageMs < 1000L) {
            // Damped oscillation that settles at 1 within a second.
            double t = ageMs / 1000.0;
            double one = 1;
            double envelope = Math.exp(-6.283185307179586 * t) * 0.9;
            // The curve is 1 - cos(√0.84 · 5π · t) · 0.9e^(-2πt): 0.1 at t = 0, about 0.94 at 0.1
            // s, and about 1.25 at 0.2 s, overshooting before it settles.
            return (float) (one - Math.cos(Math.sqrt(one - 0.16000000000000003) * 15.707963267948966 * t) * envelope);
        }
        return 1.0F;
    }

    /**
     * Rebuilds pins from servers and favourites; it does nothing until map data is loaded, and
     * pins is replaced with a new list each time.
     */
    public final void refreshPins() {
        GlobeLayerSet mapData = this.mapData;
        if (mapData == null) {
            return;
        }

        Iterable servers = this.servers;
        ArrayList globeServers = new ArrayList(CollectionsKt.collectionSizeOrDefault(servers, 10));
        for (ServerConfig server : (Iterable<ServerConfig>) servers) {
            globeServers.add(toGlobeServer(server));
        }

        Set favServers = this.favourites;
        ActivityMainBinding locations = mapData.camera;
        HashSet usedCells = new HashSet();
        IntRange dedicatedRange = CollectionsKt.getIndices(globeServers);
        ArrayList dedicatedIndicesList = new ArrayList();
        Iterator obstIt = dedicatedRange.iterator();
        while (((IntProgressionIterator) obstIt).hasNext()) {
            Object index = ((IntIterator) obstIt).next();
            if (((GlobeServer) globeServers.get(((Number) index).intValue())).isDedicated) {
                dedicatedIndicesList.add(index);
            }
        }
        // Dedicated servers become pins only when they carry coordinates; they are never marked
        // favourite and are not thinned by grid cell.
        ArrayList dedicatedPins = new ArrayList();
        for (Number n : (ArrayList<Number>) dedicatedIndicesList) {
            int index = n.intValue();
            GlobeServer p = (GlobeServer) globeServers.get(index);
            LatLon center = p.place;
            MarkerInfo marker;
            if (center == null) {
                marker = null;
            } else {
                // The flag name is the last path segment of the URL without its query and
                // extension, so ".../gb.png?v=2" gives "gb".
                String flagUrl = p.flagUrl != null ? p.flagUrl : "";
                String withoutQuery = StringsKt.substringBefore(flagUrl, '?', flagUrl);
                String flagName = StringsKt.substringBeforeLast(StringsKt.substringAfterLast(withoutQuery, '/', withoutQuery), '.', StringsKt.substringAfterLast(withoutQuery, '/', withoutQuery));
                marker = new MarkerInfo(index, center.toVec3(), flagName, false, true);
            }
            if (marker != null) {
                dedicatedPins.add(marker);
            }
        }

        IntRange standardServers = CollectionsKt.getIndices(globeServers);
        ArrayList standardIndices = new ArrayList();
        Iterator standardIt = standardServers.iterator();
        while (((IntProgressionIterator) standardIt).hasNext()) {
            Object standardIndex = ((IntIterator) standardIt).next();
            if (!((GlobeServer) globeServers.get(((Number) standardIndex).intValue())).isDedicated) {
                standardIndices.add(standardIndex);
            }
        }

        ArrayList favouriteIndices = new ArrayList();
        for (Object standardIndexVal : standardIndices) {
            if (CollectionsKt.contains(favServers, ((GlobeServer) globeServers.get(((Number) standardIndexVal).intValue())).hostname)) {
                favouriteIndices.add(standardIndexVal);
            }
        }

        ArrayList otherIndices = new ArrayList();
        for (Object standardIndexVal : standardIndices) {
            if (!CollectionsKt.contains(favServers, ((GlobeServer) globeServers.get(((Number) standardIndexVal).intValue())).hostname)) {
                otherIndices.add(standardIndexVal);
            }
        }

        // Favourites go first so they claim grid cells before other servers in the same place.
        ArrayList ordered = (ArrayList) CollectionsKt.plus((java.util.Collection) favouriteIndices, (Iterable) otherIndices);
        ArrayList standardPins = new ArrayList();
        for (Number standardNumber : (ArrayList<Number>) ordered) {
            int standardIndex = standardNumber.intValue();
            GlobeServer serverInfo = (GlobeServer) globeServers.get(standardIndex);
            String hostname = serverInfo.hostname;
            String flagUrl = serverInfo.flagUrl;
            LatLon located = locations.findLocation(hostname, serverInfo.title, flagUrl);
            MarkerInfo marker;
            if (located != null) {
                // Only one pin per half-degree grid cell.
                double scaledLat = located.latitude * 2;
                // Latitude and longitude are doubled and rounded half away from zero. For example
                // 51.5, -0.12 gives 103 and 0, key 10300000; a server at 51.6, -0.1 lands in the
                // same cell and is dropped.
                long latCell = (long) (scaledLat < 0.0 ? -Math.floor(-scaledLat + 0.5) : Math.floor(scaledLat + 0.5)) * 100000;
                double scaledLng = located.longitude * 2;
                if (usedCells.add((long) (scaledLng < 0.0 ? -Math.floor(-scaledLng + 0.5) : Math.floor(scaledLng + 0.5)) + latCell)) {
                    String flag = flagUrl == null ? "" : flagUrl;
                    String withoutQuery = StringsKt.substringBefore(flag, '?', flag);
                    String flagName = StringsKt.substringBeforeLast(StringsKt.substringAfterLast(withoutQuery, '/', withoutQuery), '.', StringsKt.substringAfterLast(withoutQuery, '/', withoutQuery));
                    marker = new MarkerInfo(standardIndex, located.toVec3(), flagName,
                            CollectionsKt.contains(favServers, serverInfo.hostname), false);
                } else {
                    marker = null;
                }
            } else {
                marker = null;
            }
            if (marker != null) {
                standardPins.add(marker);
            }
        }

        // Dedicated pins come first in the final list; layoutPins scans by pin index and dedicated
        // pins are placed after standard ones.
        this.pins = (ArrayList) CollectionsKt.plus((java.util.Collection) dedicatedPins, (Iterable) standardPins);
        this.gestureHandler.refresh();
    }

    public final float getIconSize() {
        return GlobeMath.computeTileSize(this.area.width(), this.area.height(), this.pixelDensity) * 30 / 22;
    }

    /**
     * Sets the globe area and orientation and rebuilds the edge mask; identical arguments return
     * early without redrawing.
     */
    public final void setBounds(float left, float top, float right, float bottom, boolean flipped) {
        RectF rect = this.area;
        if (left == rect.left && top == rect.top && right == rect.right && bottom == rect.bottom && this.portrait == flipped) {
            return;
        }
        rect.set(left, top, right, bottom);
        this.portrait = flipped;
        float fadeLength = 90 * this.pixelDensity;
        // The gradient is opaque at the area's bottom or right edge and falls to 12% alpha 90 dp
        // beyond it, then stays there through CLAMP.
        LinearGradient softEdge = flipped ?
                new LinearGradient(0.0F, bottom, 0.0F, bottom + fadeLength, -16777216, com.bumptech.glide.d_2.a0(-16777216, 0.12F), Shader.TileMode.CLAMP) :
                new LinearGradient(right, 0.0F, right + fadeLength, 0.0F, -16777216, com.bumptech.glide.d_2.a0(-16777216, 0.12F), Shader.TileMode.CLAMP);
        this.maskPaint.setShader(softEdge);
        // onCameraChanged redraws the view and may start the route load for the new area.
        onCameraChanged();
    }

    public final void setCamera(GlobeState state) {
        this.camera = state;
        invalidate();
    }

    public final void setListener(ServerClickListener serverClickListener) {
        this.listener = serverClickListener;
    }

    public final void setRemote(boolean remote) {
        this.remote = remote;
    }

    /**
     * Stores the selection, moves the target toward it if it has a resolvable location, and
     * redraws.
     */
    public final void setSelected(ServerConfig server) {
        this.selected = server;
        updateSelection();
        invalidate();
    }

    /**
     * Leaving Tier.FULL stops the tour and ends both animators, which sets their final values at
     * once.
     */
    public final void setTier(Tier tier) {
        this.tier = tier;
        if (tier != Tier.FULL) {
            this.idleScheduled = false;
            removeCallbacks(this.tourTask);
            ValueAnimator valueAnimator = this.moveAnimator;
            if (valueAnimator != null) {
                valueAnimator.end();
            }
            ValueAnimator valueAnimator2 = this.markerAnimator;
            if (valueAnimator2 != null) {
                valueAnimator2.end();
            }
        }
    }

    /**
     * Both tour flags follow z together; stopping a tour clears the markers and their times
     * together so they stay the same length.
     */
    public final void setTouring(boolean z) {
        GlobeState state = this.camera;
        state.dragging = z;
        state.animating = z;
        if (!z) {
            state.markers.clear();
            this.pinTimes.clear();
        }
        invalidate();
        ServerClickListener serverClickListener = this.listener;
        if (serverClickListener != null) {
            View panel = ((ServerSelectionHandler) serverClickListener).fragment.lookingPanel;
            if (panel != null) {
                panel.invalidate();
            }
        }
    }

    /**
     * Refits the shared projection to the current camera and area: the radius comes from
     * GlobeMath, and the centre is the area centre.
     */
    public final GlobeProjection updateProjection() {
        GlobeState cam = this.camera;
        double lat = cam.fieldOfView;
        double lon = cam.velocity;
        RectF bounds = this.area;
        float radius = GlobeMath.computeRadius(bounds.width(), bounds.height(), this.camera.zoomLevel);
        float centerX = bounds.centerX();
        float centerY = bounds.centerY();
        GlobeProjection proj = this.projection;
        proj.setRotation(lat, lon, radius, centerX, centerY);
        return proj;
    }

    /**
     * Shifts lng by whole turns until it lies within 180 degrees of the camera longitude; with the
     * camera at 10, 350 becomes -10.
     */
    public final double wrapLongitude(double lng) {
        double target = lng;
        while (target - this.camera.velocity > 180.0) {
            target -= 360;
        }
        while (target - this.camera.velocity < -180.0) {
            target += 360;
        }
        return target;
    }

    /**
     * Stops every camera-driven motion: resume and tour callbacks, and the move animation, which
     * is cancelled and forgotten.
     */
    public final void cancelPending() {
        removeCallbacks(this.resumeTask);
        this.idleScheduled = false;
        removeCallbacks(this.tourTask);
        ValueAnimator valueAnimator = this.moveAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.moveAnimator = null;
    }

    /**
     * Centres on the target at the current zoom, animated or at once; without a target nothing
     * changes.
     */
    public final void recenter(boolean animate) {
        Pair center = computeCenter(this.camera.zoomLevel);
        if (center == null) {
            return;
        }
        double latitude = ((Number) center.getFirst()).doubleValue();
        double longitude = ((Number) center.getSecond()).doubleValue();
        if (animate) {
            animateCamera(latitude, longitude, this.camera.zoomLevel, this.remote ? 1400L : 1200L);
            return;
        }
        GlobeState state = this.camera;
        double curZoom = state.zoomLevel;
        state.fieldOfView = latitude;
        state.velocity = longitude;
        state.zoomLevel = curZoom;
        onCameraChanged();
        this.gestureHandler.refresh();
    }

    /**
     * Points the camera at the selected server; it does nothing when the location is unknown or
     * equals the current target.
     */
    public final void updateSelection() {
        GlobeVector location = getLocation(this.selected);
        if (location == null) {
            return;
        }
        GlobeVector previous = this.camera.target;
        if (previous != null && previous.isSameDirection(location)) {
            return;
        }
        this.camera.target = location;
        removeCallbacks(this.resumeTask);
        this.idleScheduled = false;
        removeCallbacks(this.tourTask);
        // The first selection jumps (no previous target); later ones animate.
        recenter(previous != null);
        if (this.remote && previous != null && getMoves()) {
            ValueAnimator valueAnimator = this.markerAnimator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            // In remote mode, the marker is hidden and faded back in over 350 ms after a 1400 ms
            // delay, the same length as the remote recenter move.
            this.markerAlpha = 0.0F;
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setStartDelay(1400L);
            animator.setDuration(350L);
            animator.addUpdateListener(new UpdateListeners(3, this));
            animator.start();
            this.markerAnimator = animator;
        }
    }

    /**
     * Animates back to zoom 1.0 over one second; computeCenter(1.0) pulls the target latitude 20%
     * toward the equator, and with no target the current position is kept.
     */
    public final void resetCamera() {
        Pair center = computeCenter(1.0);
        if (center == null) {
            Double latitude = this.camera.fieldOfView;
            Double longitude = this.camera.velocity;
            center = new Pair(latitude, longitude);
        }
        double latitude = ((Number) center.getFirst()).doubleValue();
        double longitude = ((Number) center.getSecond()).doubleValue();
        animateCamera(latitude, longitude, 1.0, 1000L);
    }
}
