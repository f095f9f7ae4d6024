/*
 * Gives each menu page a binding whose view fields are filled while the object is built: the
 * shared base looks up closeButton, each subclass adds its own required views, and each page's
 * companion inflate turns its layout into the tree the constructor reads. Because the lookups run
 * in property initializers, constructing a binding is itself the check, and an absent id throws
 * before the object exists. The breach-scanner binding extends the threat-protection binding, so
 * its layout must hold that page's three buttons as well as its own two views.
 */
package com.fenlano.app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import com.fenlano.app.R

/*
 * Bindings of the mid-generation menu pages in ui/main/menu: each page is one column (layouts fragment_*) holding the
 * views its fragment binds; a missing view throws, naming it.
 */

/** A page's root, its close button (every page has one) and the lookup of its other required views. */
abstract class MenuPageBinding(private val rootView: View) : ViewBinding {
    /**
     * Set in the base constructor before any subclass property, so closeButton is the first id
     * checked on every page; rootView is already assigned because it is a constructor property.
     */
    @JvmField val closeButton: View = required(R.id.closeButton)


    override fun getRoot() = rootView

    /**
     * T is inferred from the caller's property type; a view of another type fails with
     * ClassCastException at that property's assignment, not inside this function.
     */
    protected fun <T : View> required(id: Int): T =
        rootView.findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

    /**
     * inflatePage inflates with attachToRoot false so the parent only supplies layout params, then
     * adds the view itself; attach true with a null parent throws at parent!!.
     */
    companion object {
        /** Inflates layout, attached to parent when asked. */
        @JvmStatic
        fun inflatePage(inflater: LayoutInflater, layout: Int, parent: ViewGroup?, attach: Boolean): View =
            inflater.inflate(layout, parent, false).also { if (attach) parent!!.addView(it) }
    }
}

class FragmentYouAreInBinding(root: View) : MenuPageBinding(root) {
    @JvmField val continueButton: View = required(R.id.continueButton)

    companion object {
        // @JvmOverloads gives Java callers inflate(inflater), inflate(inflater, parent) and the
        // full form; the defaults leave the view unattached.
        @JvmStatic @JvmOverloads fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            FragmentYouAreInBinding(inflatePage(inflater, R.layout.fragment_you_are_in, parent, attach))
    }
}

class FragmentCompleteAccountBinding(root: View) : MenuPageBinding(root) {
    /**
     * Typed as EditText, so the layout's emailInput must be an EditText or a subclass of it.
     */
    @JvmField val emailInput: EditText = required(R.id.emailInput)
    @JvmField val backButton: View = required(R.id.backButton)
    @JvmField val submitButton: View = required(R.id.submitButton)

    companion object {
        @JvmStatic @JvmOverloads fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            FragmentCompleteAccountBinding(inflatePage(inflater, R.layout.fragment_complete_account, parent, attach))
    }
}

/** The threat protection page; the breach scanner's on/off page has the same buttons. */
open class FragmentMenuThreatProtectionBinding(root: View) : MenuPageBinding(root) {
    /**
     * Subclass properties initialize after these three, so a breach-scanner layout lacking
     * backButton fails before loadingView or contentView is checked.
     */
    @JvmField val backButton: View = required(R.id.backButton)
    @JvmField val enableButton: View = required(R.id.enableButton)
    @JvmField val disableButton: View = required(R.id.disableButton)

    companion object {
        @JvmStatic @JvmOverloads fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            FragmentMenuThreatProtectionBinding(inflatePage(inflater, R.layout.fragment_menu_threat_protection, parent, attach))
    }
}

class FragmentMenuDataBreachScannerBinding(root: View) : FragmentMenuThreatProtectionBinding(root) {
    @JvmField val loadingView: View = required(R.id.loadingView)
    @JvmField val contentView: View = required(R.id.contentView)

    companion object {
        @JvmStatic @JvmOverloads fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            FragmentMenuDataBreachScannerBinding(inflatePage(inflater, R.layout.fragment_menu_data_breach_scanner, parent, attach))
    }
}

/**
 * Five required views besides closeButton, looked up in declaration order, backButton first.
 */
class FragmentMenuMyAccountBinding(root: View) : MenuPageBinding(root) {
    @JvmField val backButton: View = required(R.id.backButton)
    @JvmField val myProfileButton: View = required(R.id.myProfileButton)
    @JvmField val manageSubscriptionButton: View = required(R.id.manageSubscriptionButton)
    @JvmField val chatAiButton: View = required(R.id.chatAiButton)
    @JvmField val supportButton: View = required(R.id.supportButton)

    companion object {
        @JvmStatic @JvmOverloads fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            FragmentMenuMyAccountBinding(inflatePage(inflater, R.layout.fragment_menu_my_account, parent, attach))
    }
}
