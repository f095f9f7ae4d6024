/*
 * Runs a timed slideshow of intro stories on a TV. A SceneTimer holds the current story index and
 * a clock in uptime seconds, and showCurrentStory redraws the title, subtitle, counter description
 * and scene from that index, then reports the story. The scene view's per-frame callback moves on
 * after 8 seconds. The buttons and D-pad step between stories, while media keys and the
 * pause/resume lifecycle stop or restart the clock through updateProgressClock. Focus is saved in
 * onStop and restored when the view is built again.
 */
package com.fenlano.app.ui.introTv

import app.analytics2.AnalyticsTracker
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.core.view.ViewCompat
import app.ui.BaseFragment
import com.fenlano.app.R
import dagger.hilt.android.AndroidEntryPoint
import com.fenlano.app.databinding.FragmentMainIntroTvBinding
import app.ui.KeyHandler
import app.util.NavigationUtils
import javax.inject.Inject
import kotlin.math.max
import reporting.TextSource
import app.icons.BoardState
import app.icons.AnalyticsEvent as IntroStory
import app.icons.RenderLayer
import app.icons.SceneTimer
import app.icons.BoardRenderer
import app.icons.FeatureFactory
import app.icons.ThemeColors

/**
 * TV intro: shows the intro stories, navigated with the D-pad and the media keys.
 */
@AndroidEntryPoint
class MainIntroTvFragment : BaseFragment(), KeyHandler {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The fragment system attaches the root itself, so attachToRoot is false.
        _binding = FragmentMainIntroTvBinding.inflate(inflater, container, false)
        return binding.root
    }

    private var _binding: FragmentMainIntroTvBinding? = null

    /**
     * Reading this before onCreateView has set the backing field throws, because null cannot be
     * cast to the non-null binding type.
     */
    val binding: FragmentMainIntroTvBinding
        get() = _binding as FragmentMainIntroTvBinding

    @Inject
    lateinit var analytics: AnalyticsTracker

    private lateinit var scenes: Map<IntroStory, RenderLayer>
    private lateinit var reporter: TextSource

    /**
     * Gets the story count and the uptime in seconds, where 12345 ms becomes 12.345. Every
     * timestamp passed to this timer uses the same unit.
     */
    val progress = SceneTimer(stories.size, SystemClock.uptimeMillis() / 1000.0)
    private var paused = false
    /**
     * While this is false, updateProgressClock keeps the clock stopped.
     */
    private var resumed = false
    /**
     * A value of -1 means no focus was saved.
     */
    private var focusedViewId = -1

    override fun onPause() {
        resumed = false
        // The flag is cleared before the update so the clock stops while the fragment is not
        // resumed.
        updateProgressClock()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        updateProgressClock()
    }

    override fun onStop() {
        // Saved so onViewCreated can put focus back on the same view when the view is rebuilt.
        focusedViewId = requireActivity().currentFocus?.id ?: -1
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.nextButton.setOnClickListener {
            progress.advance(SystemClock.uptimeMillis() / 1000.0)
            showCurrentStory()
        }
        // The sign-in screen, where a TV shows its device code.
        binding.signInButton.setOnClickListener {
            NavigationUtils.openLogin(requireContext())
        }

        val context = requireContext()
        val dark = (resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val palette = ThemeColors(dark)

        scenes = FeatureFactory.createFeatures(context, resources.configuration.locales[0])
        reporter = TextSource(analytics::trackIntroStoryViewed)

        binding.progressView.apply {
            theme = palette
            count = stories.size
            // The qualifier is needed because inside apply, a bare progress would mean the view's
            // own property.
            progress = {
                val now = SystemClock.uptimeMillis() / 1000.0
                this@MainIntroTvFragment.progress.clampedDelta(now)
            }
        }

        binding.sceneView.apply {
            painter = BoardRenderer(context, palette)
            // When animator durations are turned off in the system settings, the scene reduces its
            // motion.
            reduceMotion = !ValueAnimator.areAnimatorsEnabled()
            metrics = BoardState(420f, 430f, 0f, 430f, true)
            // frame() both advances stories on time and supplies the elapsed story time.
            onFrame = { frame() }
        }

        showCurrentStory()
        // Restores the saved focus. If that view refuses focus, the back button gets it instead.
        if (focusedViewId != -1) {
            val focusedView = binding.root.findViewById<View>(focusedViewId)

            if (focusedView != null && !focusedView.requestFocus()) {
                binding.backButton.requestFocus()
            }
        } else {
            binding.backButton.requestFocus()
        }
    }

    override fun onKey(keyCode: Int, event: KeyEvent): Boolean {
        val currentFocus = requireActivity().currentFocus

        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (currentFocus === binding.backButton) {
                    val now = SystemClock.uptimeMillis() / 1000.0
                    // Steps back one story and stops at the first one. Index 3 goes to 2, and
                    // index 0 stays at 0. From any other view the key is left unhandled.
                    progress.moveTo(max(progress.index - 1, 0), now)
                    showCurrentStory()
                    true
                } else {
                    false
                }
            }

            // Right from either button advances one story. From any other view the key returns
            // false.
            KeyEvent.KEYCODE_DPAD_RIGHT -> when (currentFocus) {
                binding.backButton,
                binding.nextButton,
                -> {
                    val now = SystemClock.uptimeMillis() / 1000.0

                    progress.advance(now)
                    showCurrentStory()
                    true
                }

                else -> false
            }

            KeyEvent.KEYCODE_MEDIA_PLAY,
            KeyEvent.KEYCODE_MEDIA_PAUSE,
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            -> {
                // Play resumes, pause stops, play/pause toggles.
                paused = keyCode != KeyEvent.KEYCODE_MEDIA_PLAY &&
                    (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE || !paused)
                // Applies the new paused state to the clock straight away.
                updateProgressClock()
                true
            }

            else -> false
        }
    }

    private fun showCurrentStory() {
        val story = stories[progress.index]

        // The CONNECT story shows fixed strings in place of its own heading and body.
        binding.titleText.setText(if (story == IntroStory.CONNECT) {
            R.string.text_intro_power
        } else {
            story.detailHeading
        })
        binding.subtitleText.setText(if (story == IntroStory.CONNECT) {
            R.string.text_intro_power_help
        } else {
            story.detailBody
        })
        // Index 1 of 5 stories passes 2 and 5 to the format. The result is the counter's state
        // description for accessibility services.
        ViewCompat.setStateDescription(
            binding.counter,
            getString(
                R.string.format_page_two_of_three,
                progress.index + 1,
                progress.count,
            ),
        )
        // Map lookup gives null when no layer exists for the story.
        binding.sceneView.scene = scenes[story]
        reporter.report(story)
        binding.sceneView.invalidate()
        binding.progressView.invalidate()
    }

    /**
     * One frame of the story scene: once a story has run its 8 seconds the clock moves on and the
     * next story shows. Gives the story's time and whether the clock runs.
     */
    private fun frame(): Pair<Double, Boolean> {
        val now = SystemClock.uptimeMillis() / 1000.0
        // Only counts while the clock runs, meaning target is null. A clampedDelta of 8.0 gives 0
        // <= 0, so the next story shows. The returned flag is true while the clock runs.
        if (progress.target == null && 8.0 - progress.clampedDelta(now) <= 0.0) {
            progress.advance(now)
            showCurrentStory()
        }
        binding.progressView.invalidate()
        return Pair(progress.clampedDelta(now), progress.target == null)
    }

    private fun updateProgressClock() {
        // Returns early when there is no view, since the steps below touch the binding.
        if (_binding == null) return

        val now = SystemClock.uptimeMillis() / 1000.0
        val clock = progress
        // The clock stops when paused by a media key, when the fragment is not resumed, or when
        // touch exploration is on.
        val reduceFlicker = paused || !resumed || requireContext()
            .getSystemService(Context.ACCESSIBILITY_SERVICE)
            .let { accessibility ->
                accessibility as AccessibilityManager
            }
            .isTouchExplorationEnabled

        // Stopped: remember when the clock stopped. Running again: add the stopped span to the clock.
        if (reduceFlicker) {
            if (clock.target == null) {
                clock.target = now
            }
        } else {
            // Stopped at 100.0 and restarted at 130.0, this adds 30.0 to value and clears target,
            // so the clock runs again.
            clock.target?.let { startedAt ->
                clock.value += now - startedAt
                clock.target = null
            }
        }

        binding.sceneView.invalidate()
        binding.progressView.invalidate()
    }

    companion object {
        /**
         * Keeps the enum order and drops two entries, so the size is the entry count minus two.
         * That size feeds the timer and the progress view.
         */
        val stories = ArrayList(IntroStory.entries.filter {
            it != IntroStory.BREACH && it != IntroStory.QUANTUM
        })
    }
}
