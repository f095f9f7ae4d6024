/*
 * Shows a user screen in the shared menu-blocks layout. The view is inflated into the inherited
 * binding. The back button is then moved to the top-start corner and given its icon, description
 * and click listener. Two flows of the activity-scoped PortForwardViewModel are collected while
 * the fragment is started: results go to the details renderer and error events to the error
 * display.
 */
package com.fenlano.app.ui.ultra

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import com.fenlano.app.databinding.FragmentMenuBlocksBinding
import app.connection2.MainViewModel
import edge.applyWindowInsets
import app.ui.BaseFragment.collectWhenStarted
import insets.InsetsCallback
import app.listeners.ClickListener
import app.billing.ui.InjectedFragment
import app.billing.ui.PortForwardViewModel
import app.billing.ui.RenderDetailsCoroutine
import app.billing.ui.ShowErrorCoroutine
import app.billing.ui.UltraUserLambda
import app.ultra.UltraUser
import utils.setIcon

class UltraUserFragment: InjectedFragment() {

    /**
     * Scoped to the activity, so every fragment of that activity using activityViewModels shares
     * this instance; it is only created on the first read of value.
     */
    @JvmField val userViewModel: Lazy<PortForwardViewModel> = activityViewModels()

    @JvmField val ultraViewModel: Lazy<MainViewModel> = activityViewModels()

    /**
     * Cleared in onDestroyView, so it never outlives the view it was shown in.
     */
    @JvmField var shownUser: UltraUser? = null

    @JvmField val stateHolder = lazy(UltraUserLambda(this, 0))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentMenuBlocksBinding.inflate(inflater, container, false)
        binding = b
        // The binding field is assigned just above because requireBinding reads it back.
        return requireBinding().root
    }

    override fun onDestroyView() {
        shownUser = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val density = resources.displayMetrics.density
        applyWindowInsets(this, false, true, InsetsCallback(this, density, 1))
        val navParams = requireBinding().backButton.layoutParams as FrameLayout.LayoutParams
        // The existing params object is changed in place, replacing whatever gravity the layout
        // gave the button.
        navParams.gravity = (Gravity.TOP or Gravity.START)
        setIcon(requireBinding().backButton, 2131231225)
        requireBinding().backButton.contentDescription = getString(2131952616)
        requireBinding().backButton.setOnClickListener(ClickListener(22, this))
        // Both collections are tied to the fragment's started state through collectWhenStarted.
        collectWhenStarted(this, userViewModel.value.result, RenderDetailsCoroutine(this, null))
        collectWhenStarted(this, userViewModel.value.errorEvents, ShowErrorCoroutine(this, null))
    }

    /**
     * Casts the inherited field, so calling it before onCreateView sets binding, or when it holds
     * another type, throws.
     */
    fun requireBinding(): FragmentMenuBlocksBinding = binding as FragmentMenuBlocksBinding
}
