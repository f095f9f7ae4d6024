/*
 * Gathers static helpers: argument checks, duration and content-type formatting and parsing,
 * progression arithmetic, class probing, context-set element helpers, and launchers for app
 * screens and URLs. The screen launchers read onboarding and theme settings from AppPreferences
 * and choose the activity and intent flags from them; openBuyPage builds a URL and hands it to
 * openUrl, which can fall back to the in-app web screen. Instances add view alpha and view-flag
 * helpers whose state lives in the companion, so a failure seen by one instance switches every
 * instance to the fallback for the rest of the process.
 */
package app.util

import app.analytics2.AnalyticsTracker
import app.analytics2.AppPreferences
import app.analytics2.BuyPagePaths

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key


import app.dialog.DialogType
import app.dialog.IconType
import app.dialog.Message
import app.dialog.PopupPresenter
import app.dialog.ResourceText

import timber.log.Timber

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

import onboarding.OnboardingArm as OnboardingVariant

import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue
import okhttp3.internal.concurrent.TaskRunner

import androidx.appcompat.app.AppCompatDelegate


import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.support.v4.media.session.a_2
import android.view.View
import android.view.ViewGroup
import android.widget.Toast


import com.google.android.gms.internal.play_billing.s0_2

import com.fenlano.app.ui.intro.stories.IntroStoriesActivity
import com.fenlano.app.ui.introTv.IntroTvActivity
import com.fenlano.app.ui.login.LoginActivity
import com.fenlano.app.ui.main.MainActivity
import com.fenlano.app.ui.web.WebTvActivity

import java.io.File
import java.io.Reader
import java.io.StringWriter
import java.lang.reflect.Field
import java.util.Locale

@Suppress("unused")
abstract class NavigationUtils {

    companion object {

        @JvmField
        var mainThread: Thread? = null

        const val ZERO: Int = 0

        /**
         * Starts true and is only ever cleared, after the transition-alpha call throws
         * NoSuchMethodError; it is shared by all instances.
         */
        @JvmField
        var useCompatAlpha = true

        /**
         * Cached result of the reflective lookup in setViewFlags; stays null if View has no such
         * field.
         */
        @JvmField
        var viewFlagsField: Field? = null

        // only look up viewFlags field once
        @JvmField
        var viewFlagsFieldLookedUp = false

        @JvmStatic
        fun logRecord(task: Task, queue: TaskQueue, message: String) {
            // The message is left-aligned and padded to 22 characters so task names line up in the
            // log.
            TaskRunner.logger.fine(queue.toString() + " " + String.format("%-22s", message) + ": " + task.name)
        }

        @JvmStatic
        fun checkNotNullParam(s: String, p: Any?) {
            // The thrown exception carries s as its message, so callers pass the parameter name
            // there.
            if (p == null) {
                throw NullPointerException(s)
            }
        }

        @JvmStatic
        fun checkWindowSizeStep(size: Int, step: Int) {
            // The message depends on whether the two values differ, so equal invalid values such
            // as 0 and 0 are reported once.
            if (size <= 0 || step <= 0) {
                val message = if (size != step) {
                    "Both size $size and step $step must be greater than zero."
                } else {
                    "size $size must be greater than zero."
                }
                throw IllegalArgumentException(message)
            }
        }

        /**
         * Find the child view by view ID, searching below each direct child of the given view.
         */
        @JvmStatic
        fun findChildViewById(targetView: View?, viewId: Int): View? {
            // Only direct children are searched, and each child's findViewById also matches that
            // child itself; targetView is never matched, and a non-group view returns null.
            if (targetView is ViewGroup) {
                val targetViewGroup = targetView
                val childCount = targetViewGroup.childCount
                for (i in 0 until childCount) {
                    val result = targetViewGroup.getChildAt(i).findViewById<View>(viewId)
                    if (result != null) {
                        return result
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun formatDuration(nanos: Long) = java.lang.String.format("%6s", when {
            // Negative values subtract half a unit so that integer division rounds away from zero,
            // mirroring the positive branches.
            nanos <= -999_500_000L -> "${(nanos - 500_000_000) / 1_000_000_000} s "
            nanos <= -999_500L -> "${(nanos - 500_000) / 1_000_000} ms"
            nanos <= 0L -> "${(nanos - 500) / 1_000} µs"
            nanos < 999_500L -> "${(nanos + 500) / 1_000} µs"
            nanos < 999_500_000L -> "${(nanos + 500_000) / 1_000_000} ms"
            else -> "${(nanos + 500_000_000) / 1_000_000_000} s "
        })

        /** Parses a "type/subtype; name=value" string into a [ContentType]. */
        @JvmStatic
        fun parseContentType(value: String): MediaType {
            // lookingAt anchors at the start but does not need the whole string, so parameters
            // after the type are parsed separately.
            val typeSubtype = TYPE_SUBTYPE.matcher(value)
            if (!typeSubtype.lookingAt()) {
                throw IllegalArgumentException("No subtype found for: \"$value\"")
            }
            // Type and subtype are lower-cased with Locale.US so the result does not depend on the
            // device locale.
            val type = typeSubtype.group(1).lowercase(Locale.US)
            val subtype = typeSubtype.group(2).lowercase(Locale.US)
            val parameterNamesAndValues = ArrayList<String?>()
            val parameter = PARAMETER.matcher(value)
            var position = typeSubtype.end()
            while (position < value.length) {
                // Each pass restricts the matcher to the unread tail, so every parameter must
                // start exactly where the previous match ended or parsing fails.
                parameter.region(position, value.length)
                if (!parameter.lookingAt()) {
                    throw IllegalArgumentException(
                        "Parameter is not formatted correctly: \"${value.substring(position)}\" for: \"$value\""
                    )
                }
                val name = parameter.group(1)
                // A match without a name group consumes its text but adds nothing, and the loop
                // moves on.
                if (name == null) {
                    position = parameter.end()
                    continue
                }
                val token = parameter.group(2)
                val parameterValue = when {
                    // A null group 2 means the value matched group 3, and that text is used as it
                    // stands.
                    token == null -> parameter.group(3)
                    // Single quotes are stripped only when something lies between them, so a bare
                    // "''" is kept as it is.
                    token.startsWith("'") && token.endsWith("'") && token.length > 2 ->
                        token.substring(1, token.length - 1)
                    else -> token
                }
                // Names and values are stored as alternating entries, so a name is always followed
                // by its value.
                parameterNamesAndValues.add(name)
                parameterNamesAndValues.add(parameterValue)
                position = parameter.end()
            }
            return value.toMediaType()
        }

        @JvmStatic
        fun getElementOrNull(h: Element, key: Key<*>): Element? = if (h.key == key) h else null

        /** Returns the last element reached from [start] towards [end] with the given non-zero [step]. */
        @JvmStatic
        fun progressionLastElement(start: Int, end: Int, step: Int): Int {
            if (step > 0) {
                if (start < end) {
                    // Each remainder is shifted into 0 until step, so negative operands work. For
                    // start 0, end 10, step 3: endMod 1, startMod 0, difference 1, giving 9 (0, 3,
                    // 6, 9).
                    val endMod = (end % step).let { if (it < 0) it + step else it }
                    val startMod = (start % step).let { if (it < 0) it + step else it }
                    val difference = ((endMod - startMod) % step).let { if (it < 0) it + step else it }
                    return end - difference
                }
            } else {
                // Reached only when step is not positive, so this check fails only for zero.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // For start 10, end 0, step -3: startMod 1, endMod 0, difference 1, giving 1 (10,
                // 7, 4, 1).
                if (start > end) {
                    val positiveStep = -step
                    val startMod = (start % positiveStep).let { if (it < 0) it + positiveStep else it }
                    val endMod = (end % positiveStep).let { if (it < 0) it + positiveStep else it }
                    val difference = ((startMod - endMod) % positiveStep).let { if (it < 0) it + positiveStep else it }
                    return difference + end
                }
            }
            // An empty progression, with start already past end in the direction of travel,
            // returns end unchanged.
            return end
        }

        @JvmStatic
        fun isClassAvailable(fqcn: String, logger: java.util.logging.Logger?): Boolean {
            return try {
                // Class.forName also runs static initializers, so failures there reach the
                // Throwable branch; every failure returns false, and the logger is optional.
                Class.forName(fqcn)
                true
            } catch (ignored: ClassNotFoundException) {
                logger?.info("Class not available:" + fqcn + ": " + ignored)
                false
            } catch (ignored: UnsatisfiedLinkError) {
                logger?.warning("Failed to load (UnsatisfiedLinkError) " + fqcn + ": " + ignored)
                false
            } catch (t: Throwable) {
                logger?.warning("Failed to initialize " + fqcn + ": " + t)
                false
            }
        }

        /**
         * Removing the key from a one-element set leaves EmptyContext; any other key leaves h as
         * it is.
         */
        @JvmStatic
        fun withoutKey(h: Element, key: Key<*>): CoroutineContext = if (h.key == key) EmptyCoroutineContext else h

        /** Opens the URL in a browser, falling back to the in-app web screen. */
        @JvmStatic
        fun openUrl(context: Context?, url: String) {
            if (context == null) {
                return
            }
            // When a_2.m returns true, the browser attempt is skipped and the URL goes straight to
            // the in-app web screen.
            if (!a_2.m(context)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    context.startActivity(intent)
                    // Returns only after the browser launch succeeds; ActivityNotFoundException
                    // falls through to the web screen.
                    return
                } catch (e: ActivityNotFoundException) {
                    Timber.w(e, "No browser for %s, falling back to the WebView", url)
                }
            }
            val intent = Intent(context, WebTvActivity::class.java)
            intent.putExtra("WEB_CONTENT", url)
            val isActivity = context is Activity
            if (!isActivity) {
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.e(e, "Nothing can open %s", url)
                // An Activity shows the error through PopupPresenter; other contexts, which cannot
                // host that popup, fall back to a plain Toast with the same string resource.
                if (isActivity) {
                    PopupPresenter.enqueue(
                        context as Activity,
                        Message(
                            DialogType.TOAST,
                            null,
                            ResourceText(2131951957, emptyList<Any>()), null, null, null, null, null,
                            IconType.ERROR, null, null, 8
                        )
                    )
                } else {
                    Toast.makeText(context, 2131951957, Toast.LENGTH_LONG).show()
                }
            }
        }

        @JvmStatic
        fun openOnboarding(context: Context?) {
            if (context == null) {
                return
            }
            val prefs = AppPreferences(context.applicationContext)
            var variant = s0_2.a(prefs)
            // The stored off flag forces variant A only when s0_2.a returned a variant; a null
            // variant is left null and also leads to the stories screen.
            if ((prefs.preferences as SharedPreferences).getBoolean("PREF_KEY_ONBOARDING_OFF", false) && variant != null) {
                variant = OnboardingVariant.A
            }
            if (variant != null && variant != OnboardingVariant.A) {
                val intent = Intent(context, MainActivity::class.java)
                // NEW_TASK together with CLEAR_TASK makes MainActivity the only activity in the
                // new task, so Back does not return to earlier screens.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(intent.putExtra("onboarding_showcase", true))
                return
            }
            context.startActivity(Intent(context, IntroStoriesActivity::class.java))
        }

        @JvmStatic
        fun openIntroTv(context: Context?) {
            if (context != null) {
                context.startActivity(Intent(context, IntroTvActivity::class.java))
            }
        }

        @JvmStatic
        fun openLogin(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openMainWithConfetti(context: Context?) {
            if (context != null) {
                val intent = Intent(context, MainActivity::class.java)
                // Clears the back stack the same way as the onboarding showcase, so the login
                // screens cannot be reached with Back.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(intent.putExtra("login_confetti", true))
            }
        }

        /** Opens the buy page for the device's first locale, or the default page. */
        @JvmStatic
        fun openBuyPage(context: Context) {
            // Uses the first entry of the configuration's locale list; a language missing from
            // pathsByLanguage gets the default path.
            val locale = context.resources.configuration.locales.get(0)
            val path = BuyPagePaths.pathsByLanguage[locale.language]
            openUrl(context, "https://www.store.example" + (path ?: "/buy-vpn/"))
        }

        @JvmStatic
        fun messageWithTitle(activity: LoginActivity, message: String, titleRes: Int?): String {
            if (titleRes != null) {
                // The title resource text goes first, then a blank line, then the message; without
                // a title the message is returned unchanged.
                return activity.getString(titleRes) + "\n\n" + message
            }
            return message
        }

        @JvmStatic
        fun plusElement(h: Element, context: CoroutineContext): CoroutineContext {
            // An empty context yields h itself; otherwise fold runs over the existing elements,
            // starting from h, with the ContextFolds(1) combiner.
            return if (context === EmptyCoroutineContext) {
                h
            } else {
                h.plus(context)
            }
        }

        @JvmStatic
        fun datastoreFile(context: Context, name: String): File {
            // Built from the application context, so every caller gets the same path under
            // filesDir/datastore whatever context it passes.
            return File(context.applicationContext.filesDir, "datastore/${name}.preferences_pb")
        }

        /** Reads the reader to its end without closing it. */
        @JvmStatic
        fun readAll(reader: Reader): String {
            val writer = StringWriter()
            val buffer = CharArray(8192)
            // read returns -1 only at end of input, so a read of zero characters keeps the loop
            // going.
            var read = reader.read(buffer)
            while (read >= 0) {
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return writer.toString()
        }

        /** Stores a theme override only when it differs from the system night mode. */
        @JvmStatic
        fun setDarkTheme(dark: Boolean, prefs: AppPreferences, tracker: AnalyticsTracker) {
            val nightMode = Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            // No override is stored when the request matches the system night mode. For example,
            // dark = true with the system in night mode gives null, while dark = true in day mode
            // gives "dark".
            val override: String? = if (dark == (nightMode == Configuration.UI_MODE_NIGHT_YES)) {
                null
            } else if (dark) {
                "dark"
            } else {
                "light"
            }
            // On SharedPreferences, putString with null removes the key, so matching the system
            // clears any earlier override.
            (prefs.preferences as SharedPreferences).edit().putString("PREF_KEY_THEME_OVERRIDE", override).apply()
            tracker.setUserProperties(Pair("dark_theme", dark))
            // 2 = night, 1 = day, -1 = follow the system
            val mode = when (override) {
                "dark" -> 2
                "light" -> 1
                else -> -1
            }
            AppCompatDelegate.setDefaultNightMode(mode)
        }

        /** A token of a media type: type, subtype, parameter name or unquoted value. */
        private const val TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)"
        private const val QUOTED = "\"([^\"]*)\""
        private val TYPE_SUBTYPE = java.util.regex.Pattern.compile("$TOKEN/$TOKEN")
        private val PARAMETER = java.util.regex.Pattern.compile(";\\s*(?:$TOKEN=(?:$TOKEN|$QUOTED))?")

        /** Sign-in screen; the name the launcher and the sign-in screen use. */
        @JvmStatic
        fun navigateToLogin(context: Context) = openLogin(context)

        @JvmStatic
        fun launchLogin(context: Context) = openLogin(context)

        @JvmStatic
        fun openDefaultLaunch(context: Context?) = openLogin(context!!)

        @JvmStatic
        fun openLoginScreen(context: Context?) = openLogin(context!!)

        /** The TV intro, a signed-out TV's home, shown instead of the sign-in screen on a TV (its sign-in button leads there). */
        @JvmStatic
        fun navigateToTvHome(context: Context?) = openIntroTv(context)

        @JvmStatic
        fun startLoginTv(context: Context?) = openIntroTv(context)

        @JvmStatic
        fun launchOnboarding(context: Context?) = openIntroTv(context)

        @JvmStatic
        fun openAlternateLaunch(context: Context?) = openIntroTv(context)

        /** Opens the Ultra invitation screen for the join link the app was opened with. */
        @JvmStatic
        fun navigateToUltraJoin(context: Context) {
            context.startActivity(Intent(context, com.fenlano.app.ui.ultra.UltraJoinActivity::class.java))
        }

        /**
         * Starts the launcher in a fresh task; it routes to the screen the stored session calls for
         * (sign-in after a sign-out).
         */
        @JvmStatic
        fun openLaunch(context: Context) {
            val intent = Intent(context, com.fenlano.app.ui.launcher.LauncherActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }

        @JvmStatic
        fun relaunch(context: Context) = openLaunch(context)

        /** The main screen as the only activity of a new task, so Back cannot return to sign-in. */
        @JvmStatic
        fun openMain(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }

        @JvmStatic
        fun openMainScreen(context: Context) = openMain(context)

        /** Intro stories, skip button: the sign-in screen. */
        @JvmStatic
        fun openPrimary(activity: Activity) = openLogin(activity)

        /** Intro stories, next button after the last story: sign-up. */
        @JvmStatic
        fun openSecondary(activity: Activity) {
            activity.startActivity(Intent(activity, com.fenlano.app.ui.signup.SignupActivity::class.java))
        }

        @JvmStatic
        fun setNightMode(dark: Boolean, prefs: AppPreferences, tracker: AnalyticsTracker) = setDarkTheme(dark, prefs, tracker)

        /** Stores the post-quantum key exchange setting and reports it as a user property. */
        @JvmStatic
        fun applyPostQuantum(enabled: Boolean, prefs: AppPreferences, tracker: AnalyticsTracker) {
            prefs.setPostQuantum(enabled)
            tracker.setUserProperties(Pair("post_quantum", enabled))
        }

        /** The message followed by the note's text after a blank line; without a note, the message. */
        @JvmStatic
        fun appendNote(activity: Activity, message: String, note: Int?): String {
            if (note != null) {
                return message + "\n\n" + activity.getString(note)
            }
            return message
        }

        /** Hides the soft keyboard of the activity's focused view, if one has focus. */
        @JvmStatic
        fun hideKeyboard(activity: Activity) {
            val focused = activity.currentFocus ?: return
            a_2.k(activity, focused)
        }

        @JvmStatic
        fun dismissKeyboard(activity: Activity) = hideKeyboard(activity)

        @JvmStatic
        fun findView(targetView: View?, viewId: Int): View? = findChildViewById(targetView, viewId)

        @JvmStatic
        fun findViewById(targetView: View?, viewId: Int): View? = findChildViewById(targetView, viewId)
    }

    abstract fun mergeFromTo(writeAllValues: Any, dynamicCallbacks: Any)

    abstract fun attachThread(thread: Any, destinationThread: Thread)

    abstract fun hasSameEntries(e: Any, a0: Any?, b: Any?): Boolean

    abstract fun equalsObjects(e: Any, a: Any?, b: Any?): Boolean

    abstract fun isEqualMessages(p: Any, obtainMessage: Any?, m: Any?): Boolean

    @Throws(java.io.IOException::class)
    abstract fun decodeUtf8(array: ByteArray, startOffset: Int, count: Int): String

    abstract fun encodeUtf8(input: String, byteArray: ByteArray, startOffset: Int, count: Int): Int

    open fun getAlphaCompat(view: View): Float {
        // Once the transition-alpha call throws NoSuchMethodError, the flag is cleared for every
        // instance and later calls use plain view.alpha directly.
        if (useCompatAlpha) {
            try {
                return view.transitionAlpha
            } catch (e: NoSuchMethodError) {
                useCompatAlpha = false
            }
        }
        return view.alpha
    }

    /**
     * Uses the same one-way fallback as getAlphaCompat; either method can turn it off for both.
     */
    open fun setAlphaCompat(view: View, alpha: Float) {
        if (useCompatAlpha) {
            try {
                view.transitionAlpha = alpha
                return
            } catch (e: NoSuchMethodError) {
                useCompatAlpha = false
            }
        }
        view.alpha = alpha
    }

    open fun setViewFlags(view: View, flags: Int) {
        // The lookup runs once. The looked-up flag is set even when the field is missing, so a
        // failed lookup is never retried and later calls do nothing.
        if (!viewFlagsFieldLookedUp) {
            try {
                viewFlagsField = View::class.java
                    .getDeclaredField("mViewFlags")
                // The field is private to View, so it must be made accessible before getInt and
                // setInt work.
                viewFlagsField!!.isAccessible = true
            } catch (ignore: NoSuchFieldException) {
            }
            viewFlagsFieldLookedUp = true
        }
        // Set the value if we have mViewFlags
        if (viewFlagsField != null) {
            try {
                // Get the value of mViewFlags
                var viewFlags: Int = viewFlagsField!!.getInt(view)
                // flags contains the value we want to set in the mViewFlags field of the
                // given view. However, we only want to actually change the bits
                // represented by the mask, so we mask off the bits we care about and then
                // store the new value
                viewFlags = viewFlags and 0xC.inv()
                // The bits in 0xC were cleared on the line above, and flags is then ORed in.
                viewFlags = viewFlags or flags
                // An IllegalAccessException from the reflective read or write is swallowed,
                // leaving the view's flags unchanged.
                viewFlagsField!!.setInt(view, viewFlags)
            } catch (ignore: IllegalAccessException) {
            }
        }
    }
}
