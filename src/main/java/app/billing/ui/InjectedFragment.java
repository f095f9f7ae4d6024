/*
 * Base fragment that wires a Hilt component into an UltraUserFragment. On attach it builds a
 * context wrapper tied to the fragment's component and runs injection once. The component manager
 * is created lazily under double-checked locking. The layout inflater and getContext both hand out
 * the wrapped context, so inflated views and callers resolve dependencies through it.
 */
package app.billing.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider.Factory;
import app.ui.BaseFragment;
import com.fenlano.app.ui.ultra.UltraUserFragment;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class InjectedFragment extends BaseFragment implements GeneratedComponentManager {
   /**
    * Volatile so that the unsynchronized first null check in generatedComponent sees a fully
    * constructed manager published by another thread.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock;
   public boolean injected;
   public ContextWrapper componentContext;
   /**
    * Set from isFragmentGetContextFixDisabled. When true, getContext returns the wrapper even
    * after the host context is gone.
    */
   public boolean playServicesAvailable;

   public InjectedFragment() {
      this.componentLock = new Object();
      this.injected = false;
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.componentContext;
      // Attaching again to the same activity passes. A different activity fails the check, because
      // the stored wrapper would still point at the old one.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureInjected();
      // Injection runs only once per instance.
      if (!this.injected) {
         this.injected = true;
         ((UltraHook)this.generatedComponent()).getClass();
         UltraUserFragment fragment = (UltraUserFragment)this;
      }
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      ensureInjected();

      if (!injected) {
         injected = true;
         ((UltraHook)generatedComponent()).getClass();
         UltraUserFragment fragment = (UltraUserFragment)this;
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Cloning the inflater with a wrapper context lets views inflated by this fragment see the
      // fragment's component.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking: the lock is taken only while the manager is still null, and the
      // second check stops two threads from each creating one.
      if (this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized (lock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   @Override
   public final Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   /**
    * Builds the wrapper at most once per instance, while componentContext is still null. It reads
    * the host context from super.getContext(), so it belongs after attach.
    */
   public final void ensureInjected() {
      if (this.componentContext == null) {
         Context context = super.getContext();
         this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
         this.playServicesAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Context getContext() {
      // Before attach, with the flag false, this returns null like a plain fragment instead of
      // building a wrapper.
      if (super.getContext() == null && !this.playServicesAvailable) {
         return null;
      } else {
         this.ensureInjected();
         return this.componentContext;
      }
   }
}
