/*
 * Menu screen where the data breach scanner is switched on or off. The enable and disable buttons
 * call the view model directly. The screen then redraws from two streams it collects. A loading
 * flag swaps a loading view with the content view. A nullable enabled state decides which toggle
 * button, if any, is shown.
 */
package com.fenlano.app.ui.main.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.fenlano.app.R
import com.fenlano.app.databinding.FragmentMenuDataBreachScannerBinding
import javax.inject.Inject
import screens.BaseMenuDataBreachScannerFragment
import screens.DataBreachScannerViewModel
import app.analytics2.AnalyticsTracker as Analytics
import app.analytics2.AppPreferences as PrefsHelper
import utils.setupScreen

class MenuDataBreachScannerFragment : BaseMenuDataBreachScannerFragment() {
   @field:Inject
   lateinit var errorDialogs: PrefsHelper

   @field:Inject
   lateinit var toaster: Analytics

   private val viewModel: DataBreachScannerViewModel by viewModels()

   private val binding: FragmentMenuDataBreachScannerBinding
      get() = viewBinding as FragmentMenuDataBreachScannerBinding

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
      viewBinding = FragmentMenuDataBreachScannerBinding.inflate(layoutInflater)
      return binding.root
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      setupScreen()
      with(binding) {
         backButton.setOnClickListener { findNavController().navigateUp() }
         // Close returns to the main fragment and keeps it on the back stack, unlike back, which
         // goes up only one level.
         closeButton.setOnClickListener { findNavController().popBackStack(R.id.mainFragment, false) }
         enableButton.setOnClickListener { viewModel.enable() }
         disableButton.setOnClickListener { viewModel.disable() }
      }
      viewModel.loadingState.collectInLifecycle { isLoading ->
         with(binding) {
            // The loading and content views are always set to opposite visibilities, so exactly
            // one of them is shown at a time.
            if (isLoading) {
               loadingView.visibility = View.VISIBLE
               contentView.visibility = View.GONE
            } else {
               loadingView.visibility = View.GONE
               contentView.visibility = View.VISIBLE
            }
         }
      }
      // The visible button offers the opposite of the current state. For example, true shows only
      // disable, and false shows only enable.
      viewModel.enabledState.collectInLifecycle { isEnabled: Boolean? ->
         with(binding) {
            // no state yet: hide both buttons
            when (isEnabled) {
               true -> {
                  enableButton.visibility = View.GONE
                  disableButton.visibility = View.VISIBLE
               }
               false -> {
                  enableButton.visibility = View.VISIBLE
                  disableButton.visibility = View.GONE
               }
               null -> {
                  enableButton.visibility = View.GONE
                  disableButton.visibility = View.GONE
               }
            }
         }
      }
   }
}
