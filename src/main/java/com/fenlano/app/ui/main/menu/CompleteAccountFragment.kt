/*
 * Screen for completing an account with an email address. The submit button trims and checks the
 * input locally, and only a valid address reaches the view model. The fragment then collects two
 * view-model streams through collectInLifecycle. One is a completion flag: once it is true, the
 * flag is reset and the screen moves on to the next step. The other carries error messages, which
 * are shown as toasts.
 */
package com.fenlano.app.ui.main.menu

import com.fenlano.app.ui.viewmodel.YouAreInViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import base.navigateTo
import com.fenlano.app.R
import com.fenlano.app.databinding.FragmentCompleteAccountBinding
import screens.BaseCompleteAccountFragment
import screens.CompleteAccountFragmentDirections
import utils.showToast
import utils.showToastMessage
import utils.validateEmail

class CompleteAccountFragment : BaseCompleteAccountFragment() {
   private val viewModel: YouAreInViewModel by viewModels()

   private val binding: FragmentCompleteAccountBinding
      get() = viewBinding as FragmentCompleteAccountBinding

   private fun submitAccount() {
      val email = binding.emailInput.text.toString().trim()
      // A nonzero result from validateEmail counts as an error. It is passed to showToast, and the
      // submit stops there, so an invalid address never reaches the view model.
      val error = validateEmail(null, email)
      if (error != 0) {
         showToast(requireContext(), error)
         return
      }
      viewModel.submitEmail(email)
   }

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
      // Inflates without attaching to the container, because the fragment system adds the returned
      // root view itself.
      viewBinding = FragmentCompleteAccountBinding.inflate(inflater, container, false)
      return binding.root
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      with(binding) {
         backButton.setOnClickListener { findNavController().navigateUp() }
         // Pops back to the main fragment but keeps it on the stack, whereas the back button only
         // goes up one level.
         closeButton.setOnClickListener { findNavController().popBackStack(R.id.mainFragment, false) }
         submitButton.setOnClickListener { submitAccount() }
      }
      viewModel.completedState.collectInLifecycle { isCompleted ->
         if (isCompleted) {
            // consume the flag before leaving the screen
            viewModel.completedState.value = false
            navigateTo(CompleteAccountFragmentDirections.actionCompleteAccountFragmentToYouAreInFragment())
         }
      }
      viewModel.errorMessages.collectInLifecycle { message ->
         showToastMessage(requireContext(), message)
      }
   }
}
