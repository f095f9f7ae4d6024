/*
 * Per-child layout parameters for a CoordinatorLayout: gravity, anchor, keyline, inset and dodge
 * settings, plus an optional behavior object. The XML constructor reads these settings from styled
 * attributes. When a behavior class name is given, it resolves the name, builds the behavior
 * reflectively using a per-thread constructor cache, and attaches it to these params. The copy
 * constructors copy only the margin-params base and reset every coordinator field to its default.
 * hasInsetEdge reports the insetLeftPresent or insetRightPresent flags, which no code in this
 * class sets.
 */
package app.coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import controller.BreachController;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    /**
     * Behavior instance; it stays null when no behavior was declared or the declared name was
     * empty.
     */
    public CoordinatorBehavior behavior;
    /**
     * True whenever the behavior attribute has any value, even an empty one that leaves behavior
     * null.
     */
    public boolean hasBehavior = false;
    public final Rect insetsRect;
    public View anchorView;
    public int gravity;
    public int anchorGravity;
    public int keyline;
    public int anchorId;
    public int insetEdge;
    public int dodgeEdgeFlags;
    public View dodgeView;
    public boolean insetLeftPresent;
    public boolean insetRightPresent;
    public int left;
    public int top;

    public CoordinatorLayoutParams() {
        super(-2, -2);
        // keyline and anchorId use -1 to mean none, while gravity, anchorGravity and the dodge and
        // inset flags use 0; every constructor applies these same defaults.
        gravity = 0;
        anchorGravity = 0;
        keyline = -1;
        anchorId = -1;
        dodgeEdgeFlags = 0;
        insetEdge = 0;
        insetsRect = new Rect();
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        gravity = 0;
        anchorGravity = 0;
        keyline = -1;
        anchorId = -1;
        dodgeEdgeFlags = 0;
        insetEdge = 0;
        insetsRect = new Rect();
        // Attributes are read by index from the styleable array, so the indices used below must
        // match that array's order.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, res.Styleables.layoutParams);
        gravity = obtainStyledAttributes.getInteger(0, 0);
        anchorId = obtainStyledAttributes.getResourceId(1, -1);
        anchorGravity = obtainStyledAttributes.getInteger(2, 0);
        keyline = obtainStyledAttributes.getInteger(6, -1);
        dodgeEdgeFlags = obtainStyledAttributes.getInt(5, 0);
        insetEdge = obtainStyledAttributes.getInt(4, 0);
        boolean hasValue = obtainStyledAttributes.hasValue(3);
        this.hasBehavior = hasValue;
        if (hasValue) {
            String string = obtainStyledAttributes.getString(3);
            ThreadLocal threadLocal = CoordinatorLayout.sConstructors;
            CoordinatorBehavior coordinatorBehavior = null;
            if (!TextUtils.isEmpty(string)) {
                // Relative class names are resolved against the app package or the widget package
                if (string.startsWith(".")) {
                    // For example, ".MyBehavior" becomes the app package name followed by
                    // ".MyBehavior"; a name that fails the indexOf check is instead prefixed with
                    // the widget package name when that is non-empty.
                    string = context.getPackageName() + string;
                } else if (string.indexOf(46) < 0) {
                    String str = CoordinatorLayout.WIDGET_PACKAGE_NAME;
                    if (!TextUtils.isEmpty(str)) {
                        string = str + '.' + string;
                    }
                }
                try {
                    // Constructors are cached in a per-thread map keyed by the resolved class
                    // name, so each class is looked up reflectively at most once per thread.
                    Map map = (Map) threadLocal.get();
                    if (map == null) {
                        map = new HashMap();
                        threadLocal.set(map);
                    }
                    Constructor constructor = (Constructor) map.get(string);
                    if (constructor == null) {
                        // The class is loaded without being initialized and must have a public
                        // constructor matching CONSTRUCTOR_PARAMS; newInstance then passes it the
                        // context and attribute set.
                        constructor = Class.forName(string, false, context.getClassLoader()).getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                        constructor.setAccessible(true);
                        map.put(string, constructor);
                    }
                    coordinatorBehavior = (CoordinatorBehavior) constructor.newInstance(context, attributeSet);
                } catch (Exception e) {
                    throw new RuntimeException(BreachController.concat("Could not inflate Behavior subclass ", string), e);
                }
            }
            this.behavior = coordinatorBehavior;
        }
        obtainStyledAttributes.recycle();
        // The behavior is notified only after all fields are read, so onAttachedToLayoutParams
        // sees the final gravity, anchor and inset values.
        CoordinatorBehavior coordinatorBehavior2 = this.behavior;
        if (coordinatorBehavior2 != null) {
            coordinatorBehavior2.onAttachedToLayoutParams(this);
        }
    }

    /**
     * Copies only what the MarginLayoutParams base holds; the source's behavior, anchor and other
     * coordinator fields are not carried over.
     */
    public CoordinatorLayoutParams(CoordinatorLayoutParams coordinatorLayoutParams) {
        super((ViewGroup.MarginLayoutParams) coordinatorLayoutParams);
        gravity = 0;
        anchorGravity = 0;
        keyline = -1;
        anchorId = -1;
        dodgeEdgeFlags = 0;
        insetEdge = 0;
        insetsRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
        gravity = 0;
        anchorGravity = 0;
        keyline = -1;
        anchorId = -1;
        dodgeEdgeFlags = 0;
        insetEdge = 0;
        insetsRect = new Rect();
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        gravity = 0;
        anchorGravity = 0;
        keyline = -1;
        anchorId = -1;
        dodgeEdgeFlags = 0;
        insetEdge = 0;
        insetsRect = new Rect();
    }

    /**
     * Index 0 checks the left flag and 1 the right flag; any other value returns false.
     */
    public final boolean hasInsetEdge(int i) {
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            return this.insetRightPresent;
        }
        return this.insetLeftPresent;
    }
}
