/*
 * A single Parcelable.ClassLoaderCreator whose kind field, fixed at construction, selects which
 * saved-state class to rebuild from a parcel and which array type to allocate. Each saved-state
 * class's CREATOR is an instance with its own kind; CoordinatorSavedState uses kind 0. The two
 * createFromParcel overloads mirror each other case for case, the plain one passing a null class
 * loader. A new kind must therefore be added to all three switches under the same number.
 */
package app.coordinator;

import breach.BreachResult;

import widget.WidgetSavedState;

import errors.NotFound;

import android.os.Parcel;
import android.os.Parcelable;

import compat.CompatSavedState;

import email.EmailFragment;

import fonts.FontLoader;

import panels.PanelSavedState;

import recycler.VpnViewModel;

import layouts.LayoutSavedState;

// One creator implementation shared by several saved-state types, selected by kind
public final class SavedStateCreators implements Parcelable.ClassLoaderCreator {
    /**
     * Values 0 to 8 each map to one type; any other value, including a negative one, falls through
     * to LayoutSavedState.
     */
    public final int kind;

    public SavedStateCreators(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.kind) {
            case 0: {
                return new CoordinatorSavedState(parcel, classLoader);
            }
            case 1: {
                // BreachResult's own fields are read here rather than in its constructor, in the
                // order two ints and then a nested parcelable; whatever writes it must write them
                // in that same order after the base state.
                BreachResult result = new BreachResult(parcel, classLoader);
                result.firstValue = parcel.readInt();
                result.secondValue = parcel.readInt();
                result.nestedState = parcel.readParcelable(classLoader);
                return result;
            }
            case 2: {
                return new NotFound(parcel, classLoader);
            }
            case 3: {
                return new WidgetSavedState(parcel, classLoader);
            }
            case 4: {
                // Kind 4 is an empty state: the parcel must hold a null superstate, and a non-null
                // entry aborts with IllegalStateException. Otherwise the shared
                // FontLoader.emptyState instance is returned rather than a new object.
                if (parcel.readParcelable(classLoader) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return FontLoader.emptyState;
            }
            case 5: {
                return new CompatSavedState(parcel, classLoader);
            }
            case 6: {
                return new PanelSavedState(parcel, classLoader);
            }
            case 7: {
                return new EmailFragment(parcel, classLoader);
            }
            case 8: {
                return new VpnViewModel(parcel, classLoader);
            }
            default: {
                return new LayoutSavedState(parcel, classLoader);
            }
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0: {
                return new CoordinatorSavedState(parcel, null);
            }
            case 1: {
                // Reads the same fields in the same order as the class-loader overload, but with a
                // null loader.
                BreachResult result = new BreachResult(parcel, null);
                result.firstValue = parcel.readInt();
                result.secondValue = parcel.readInt();
                result.nestedState = parcel.readParcelable(null);
                return result;
            }
            case 2: {
                return new NotFound(parcel, null);
            }
            case 3: {
                return new WidgetSavedState(parcel, null);
            }
            case 4: {
                if (parcel.readParcelable(null) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return FontLoader.emptyState;
            }
            case 5: {
                return new CompatSavedState(parcel, null);
            }
            case 6: {
                return new PanelSavedState(parcel, null);
            }
            case 7: {
                return new EmailFragment(parcel, null);
            }
            case 8: {
                return new VpnViewModel(parcel, null);
            }
            default: {
                return new LayoutSavedState(parcel, null);
            }
        }
    }

    @Override
    public final Object[] newArray(int n) {
        switch (this.kind) {
            case 0: {
                return new CoordinatorSavedState[n];
            }
            case 1: {
                return new BreachResult[n];
            }
            case 2: {
                return new NotFound[n];
            }
            case 3: {
                return new WidgetSavedState[n];
            }
            case 4: {
                // Kind 4 allocates the base FontLoader type rather than a subclass.
                return new FontLoader[n];
            }
            case 5: {
                return new CompatSavedState[n];
            }
            case 6: {
                return new PanelSavedState[n];
            }
            case 7: {
                return new EmailFragment[n];
            }
            case 8: {
                return new VpnViewModel[n];
            }
            default: {
                // This default must stay in step with the default branches above so that array
                // types and instance types agree.
                return new LayoutSavedState[n];
            }
        }
    }
}
