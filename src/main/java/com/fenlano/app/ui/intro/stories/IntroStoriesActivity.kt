/*
 * Runs a full-screen intro made of one story per AnalyticsEvent entry, each shown for 8 seconds on
 * a shared SceneTimer. onCreate looks up every view by hand, builds the theme colors, the scenes
 * and the first-view reporter, and then bindStory fills the panel for the timer's current index.
 * The story scene calls frame on its frames, and frame moves the timer on when a story's time is
 * spent; advanceOrRewind does the same on demand. syncProgressTimer pauses the timer by stamping
 * target with the current time while the activity is paused or finished, or while touch
 * exploration is on. It resumes the timer by adding the paused span to value. The Hilt component
 * is created lazily, and its saved-state holder is attached in onCreate and cleared in onDestroy.
 */
package com.fenlano.app.ui.intro.stories

import accessibility.TouchExplorationListener
import app.analytics2.AnalyticsTracker
import android.animation.ValueAnimator
import android.app.Activity
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import app.util.NavigationUtils
import animation.ActivityMainBinding
import app.ui.BaseActivity
import com.fenlano.app.R
import app.viewbinding.ActivityBinding
import effects.WaveSpec
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import insets.InsetsListener
import java.util.Locale
import javax.inject.Inject
import app.device.ActivityInjector as ContextListener
import app.tasks.ActionDispatcher
import reporting.FormatHolder
import app.icons.AccessibilityWrapper
import app.icons.AnalyticsEvent
import app.icons.BoardRenderer
import story.IndicatorLayoutListener
import app.icons.NavigationClickListener
import app.icons.SceneTimer
import app.icons.FeatureFactory
import app.icons.RenderLayer
import app.icons.SwipeTouchListener
import app.icons.ThemeColors
import app.ui.util.StreamUtils

class IntroStoriesActivity : BaseActivity(), GeneratedComponentManager<Any> {
    /**
     * Set from the manual view lookup in onCreate; bindStory, syncProgressTimer and frame read it,
     * so they assume onCreate has already run.
     */
    private lateinit var binding: ActivityBinding
    private lateinit var theme: ThemeColors
    /**
     * Scene for each story, built for the first configured locale in onCreate; bindStory looks it
     * up by the current story, and a story with no entry passes null to setScene.
     */
    private lateinit var scenes: Map<AnalyticsEvent, RenderLayer>
    @Volatile
    private var storyComponent: ActivityComponentManager? = null
    private val lock = Any()
    private var initialized = false
    @Inject lateinit var analytics: AnalyticsTracker
    /**
     * Background wave effect; bindStory and onDestroy cancel its running animator and drop the
     * reference.
     */
    private lateinit var wave: ActivityMainBinding
    private lateinit var reporter: FormatHolder

    init {
        addOnContextAvailableListener(ContextListener(this, 3))
    }

    /**
     * Story timer sized to the number of stories and started when the activity is constructed;
     * index picks the story, and target, when non-null, is the moment the timer was paused.
     */
    val progressTimer =
        SceneTimer(AnalyticsEvent.entries.size, nowSeconds())
    /**
     * While true, syncProgressTimer keeps the timer paused whatever the resume state is.
     */
    @JvmField var finished = false
    /**
     * True only between onResume and onPause, for syncProgressTimer.
     */
    private var resumed = false
    private var currentIndex = -1
    @JvmField var startTime = 0.0
    @JvmField var touchX = 0f
    @JvmField var touchY = 0f
    private var insetsController: SavedStateHandleHolder? = null
    private var touchExplorationListener: TouchExplorationListener? = null

    /**
     * Monotonic clock in seconds taken from uptimeMillis, so 2500 ms reads as 2.5; every timer
     * value and target uses this scale.
     */
    fun nowSeconds(): Double = SystemClock.uptimeMillis() / 1000.0

    /**
     * Runs super.onCreate first. Then, when the application hosts a generated component, it keeps
     * that component's saved-state holder and hands it the default view-model creation extras if
     * the holder is invalid. onCreate calls it before touching any view.
     */
    protected fun attachComponent(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getApplication() is GeneratedComponentManager<*>) {
            val holder = getComponent().savedStateHandleHolder
            insetsController = holder
            if (holder.isInvalid) {
                insetsController!!.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    /**
     * Runs super.onDestroy, then clears the saved-state holder if attachComponent stored one; the
     * holder stays null when the application is not a generated component manager.
     */
    protected fun releaseComponent() {
        super.onDestroy()
        val holder = insetsController
        if (holder != null) {
            holder.clear()
        }
    }

    /**
     * Shows the story at the timer's index: both texts, the scene, a first-view report and the
     * indicator's spoken state. It then redraws the scene and the progress view. Any running wave
     * animation is cancelled and dropped first.
     */
    private fun bindStory() {
        val b = binding
        val title = b.title
        title.setText(getCurrentStory().title)
        val sub = binding
        val subtitle = sub.subtitle
        subtitle.setText(getCurrentStory().subtitle)
        binding.storyScene.setScene(scenes[getCurrentStory()])
        val w = wave
        (w.animator as ValueAnimator?)?.cancel()
        w.animator = null
        val rep = reporter
        val story = getCurrentStory()
        // Each story is reported only the first time it is shown.
        if (rep.reported.add(story)) {
            (rep.onViewed as (AnalyticsEvent) -> Unit).invoke(story)
        }
        val indicator = binding.indicatorContainer
        // Position is one-based for the state description: index 0 out of 5 stories gives the
        // arguments 1 and 5.
        val text = getString(
            R.string.story_indicator, progressTimer.index + 1,
            progressTimer.count
        )
        ViewCompat.setStateDescription(indicator, text)
        binding.storyScene.invalidate()
        binding.progressView.invalidate()
    }

    /** Runs the story timer only while resumed, not finished and without touch exploration. */
    fun syncProgressTimer() {
        val now = nowSeconds()
        if (!finished && resumed) {
            val manager = getSystemService("accessibility") as AccessibilityManager
            if (!manager.isTouchExplorationEnabled) {
                // Resuming: the paused span is added to value. For example, target 10.0 and now
                // 13.5 add 3.5, and clearing target lets frame count time again.
                progressTimer.target?.let {
                    progressTimer.value = (now - it) + progressTimer.value
                    progressTimer.target = null
                }
            } else if (progressTimer.target == null) {
                progressTimer.target = now
            }
        } else if (progressTimer.target == null) {
            progressTimer.target = now
        }
        // Redraws so the scene and progress view pick up the new running state.
        binding.storyScene.invalidate()
        binding.progressView.invalidate()
    }

    public override fun generatedComponent(): Any = getComponent().generatedComponent()

    /**
     * Hilt's activity factory wraps the superclass factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    public override fun onCreate(savedInstanceState: Bundle?) {
        attachComponent(savedInstanceState)
        // Inflated without a parent; the root is later cast to FrameLayout.
        val view = layoutInflater.inflate(R.layout.activity_intro_stories, null, false)
        // missingId always holds the ID being looked up. When a lookup returns null, the run block
        // yields null and the exception below names that view.
        var missingId = R.id.background
        val viewBinding: ActivityBinding? = run {
            val background = NavigationUtils.findChildViewById(view, R.id.background) as StoryBackgroundView?
                ?: return@run null
            missingId = R.id.subtitle
            val subtitle = NavigationUtils.findChildViewById(view, R.id.subtitle) as TextView?
                ?: return@run null
            missingId = R.id.exit
            val exitButton = NavigationUtils.findChildViewById(view, R.id.exit) as ImageButton?
                ?: return@run null
            missingId = R.id.next
            val nextButton = NavigationUtils.findChildViewById(view, R.id.next) as Button?
                ?: return@run null
            missingId = R.id.skip
            val skipButton = NavigationUtils.findChildViewById(view, R.id.skip) as Button?
                ?: return@run null
            missingId = R.id.indicatorContainer
            val indicatorContainer = NavigationUtils.findChildViewById(view, R.id.indicatorContainer) as LinearLayout?
                ?: return@run null
            missingId = R.id.storyPanel
            val storyPanel = NavigationUtils.findChildViewById(view, R.id.storyPanel) as LinearLayout?
                ?: return@run null
            missingId = R.id.icon
            val icon = NavigationUtils.findChildViewById(view, R.id.icon) as ImageView?
                ?: return@run null
            missingId = R.id.progressView
            val progressView = NavigationUtils.findChildViewById(view, R.id.progressView) as StoryProgressView?
                ?: return@run null
            val root = view as FrameLayout
            missingId = R.id.storyScene
            val storyScene = NavigationUtils.findChildViewById(view, R.id.storyScene) as StorySceneView?
                ?: return@run null
            missingId = R.id.title
            val title = NavigationUtils.findChildViewById(view, R.id.title) as TextView?
                ?: return@run null
            missingId = R.id.progressBar
            val progressBar = NavigationUtils.findChildViewById(view, R.id.progressBar) as LinearLayout?
                ?: return@run null
            missingId = R.id.touchView
            val touchView = NavigationUtils.findChildViewById(view, R.id.touchView)
                ?: return@run null
            // The root FrameLayout is passed twice, once as the binding root and again among the
            // child views.
            ActivityBinding(
                root, background, subtitle, exitButton, nextButton, skipButton, indicatorContainer,
                storyPanel, icon, progressView, root, storyScene, title, progressBar, touchView
            )
        }
        if (viewBinding == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
        }
        this.binding = viewBinding
        setContentView(viewBinding.root)
        // Night mode comes from the uiMode night bits, not from the theme.
        val isNight: Boolean =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val theme = ThemeColors(isNight)
        this.theme = theme
        val painter = BoardRenderer(this, theme)
        val locale: Locale = resources.configuration.locales.get(0)
        scenes = FeatureFactory.createFeatures(this, locale)
        // Views are reported through the tracker's intro-story-viewed call, and the holder's set
        // keeps it to once per story.
        this.reporter = FormatHolder(analytics::trackIntroStoryViewed)
        val background = this.binding.background
        this.wave = ActivityMainBinding(background, WaveSpec.DEFAULT)
        val window = getWindow()
        val decorView = getWindow().decorView
        val controller = WindowInsetsControllerCompat(window, decorView)
        // Dark status-bar icons by day, light ones at night.
        controller.isAppearanceLightStatusBars = !isNight
        binding.overlay.setBackgroundColor(theme.primaryColor)
        binding.background.setTheme(theme)
        binding.progressView.setTheme(theme)
        binding.icon.setImageResource(if (isNight) R.drawable.ic_shield_light else R.drawable.ic_shield_dark)
        binding.title.setTextColor(theme.secondaryColor)
        val subtitle2 = binding.subtitle
        val textColor = theme.secondaryColor
        // The subtitle alpha is the secondary color's alpha times 0.88 at night or 0.8 by day, so
        // an opaque color gives 224 or 204.
        val subtitleAlpha = if (isNight) 0.88f else 0.8f
        val textAlpha = Color.alpha(textColor).toFloat()
        // Same color as the title, with its alpha scaled down.
        subtitle2.setTextColor(
            ((subtitleAlpha.coerceIn(0.0f, 1.0f) * textAlpha).toInt() shl 24) or (textColor and 0xffffff)
        )
        val layoutLocale: Locale = resources.configuration.locales.get(0)
        // Right-to-left is decided from the first locale's layout direction, and the progress view
        // is mirrored to match.
        val isRtl = TextUtils.getLayoutDirectionFromLocale(layoutLocale) == View.LAYOUT_DIRECTION_RTL
        binding.progressView.setMirrored(isRtl)
        // In right-to-left layouts the icon's gravity is replaced, and the params are assigned
        // back so the view lays out again.
        if (isRtl) {
            val icon = binding.icon
            val layoutParams = icon.layoutParams as LinearLayout.LayoutParams
            layoutParams.gravity = 8388613
            icon.layoutParams = layoutParams
        }
        val progressView = binding.progressView
        progressView.setProgress(ActionDispatcher(3, this))

        binding.storyScene.setPainter(painter)
        // Reduced motion is on when the system has animators disabled, for example with an
        // animator duration scale of zero.
        binding.storyScene.setReduceMotion(!ValueAnimator.areAnimatorsEnabled())
        binding.storyScene.setOnFrame(this::frame)
        binding.skipButton.setOnClickListener(NavigationClickListener(this, 0))
        binding.skipButton.setText(R.string.skip)
        binding.nextButton.setOnClickListener(NavigationClickListener(this, 1))
        val nextButton = binding.nextButton
        StreamUtils.setRippleBackground(nextButton, null, 28)
        val density = resources.displayMetrics.density
        binding.touchView.setOnTouchListener(SwipeTouchListener(this, density))
        ViewCompat.setAccessibilityDelegate(
            binding.indicatorContainer,
            AccessibilityWrapper(0, this)
        )
        // The listener is kept in a field so onDestroy can remove the same instance.
        val manager = getSystemService("accessibility") as AccessibilityManager
        val explorationListener = TouchExplorationListener(1, this)
        touchExplorationListener = explorationListener
        manager.addTouchExplorationStateChangeListener(explorationListener)
        ViewCompat.setOnApplyWindowInsetsListener(binding.overlay, InsetsListener(18, this))
        val intent = getIntent()
        // The onboarding sheet shows only when the launching intent sets onboarding_sheet to true.
        if (intent != null && intent.getBooleanExtra("onboarding_sheet", false)) {
            binding.onboardingSheet.setVisibility(View.VISIBLE)
            val sheet: View = binding.onboardingSheet
            val circle = GradientDrawable()
            circle.setShape(GradientDrawable.OVAL)
            val circleColor = theme.secondaryColor
            val circleAlpha = Color.alpha(circleColor).toFloat()
            // The circle fill keeps 14% of the secondary color's alpha (35 when opaque), and the
            // icon tint keeps 85% (216).
            circle.setColor((circleColor and 0xffffff) or ((0.14f.coerceIn(0.0f, 1.0f) * circleAlpha).toInt() shl 24))
            sheet.setBackground(circle)
            val sheetIcon: ImageView = binding.onboardingSheet
            val tintColor = theme.secondaryColor
            val tintAlpha = Color.alpha(tintColor).toFloat()
            sheetIcon.setImageTintList(
                ColorStateList.valueOf((tintColor and 0xffffff) or ((0.85f.coerceIn(0.0f, 1.0f) * tintAlpha).toInt() shl 24))
            )
            binding.onboardingSheet.setOnClickListener(NavigationClickListener(this, 2))
        }
        binding.overlay.addOnLayoutChangeListener(IndicatorLayoutListener(0, this))
        // The first bind happens after every view and listener is set, showing the timer's
        // starting story.
        bindStory()
    }

    /** Moves to the next story, or rewinds to the previous one. */
    fun advanceOrRewind(forward: Boolean) {
        val now = nowSeconds()
        val timer = progressTimer
        if (forward) {
            timer.advance(now)
        } else {
            // Going back from the first story stays at index 0.
            timer.moveTo(Math.max(timer.index - 1, 0), now)
        }
        bindStory()
    }

    /**
     * One frame of the story scene: once a story has run its 8 seconds the timer moves on and the
     * next story binds. Gives the story's time and whether the timer runs, so the scene asks for
     * another frame only while it runs.
     */
    private fun frame(): Pair<Double, Boolean> {
        val now = nowSeconds()
        // Checked only while running: with clampedDelta at 8.2, 8.0 minus 8.2 is below zero and
        // the story advances.
        if (progressTimer.target == null && 8.0 - progressTimer.clampedDelta(now) <= 0.0) {
            progressTimer.advance(now)
            bindStory()
        }
        binding.overlay.invalidate()
        // Both values use the same now, so the reported time matches the check above.
        return Pair(progressTimer.clampedDelta(now), progressTimer.target == null)
    }

    /**
     * Stops the wave animation and unregisters the touch exploration listener before
     * releaseComponent, which runs super.onDestroy last.
     */
    public override fun onDestroy() {
        val w = wave
        (w.animator as ValueAnimator?)?.cancel()
        w.animator = null
        touchExplorationListener?.let {
            (getSystemService("accessibility") as AccessibilityManager).removeTouchExplorationStateChangeListener(it)
        }
        touchExplorationListener = null
        releaseComponent()
    }

    public override fun onPause() {
        // resumed is cleared before the sync so the timer pauses, and both happen before
        // super.onPause.
        resumed = false
        syncProgressTimer()
        super.onPause()
    }

    public override fun onResume() {
        // super runs first, and then the timer resumes unless the intro is finished or touch
        // exploration is on.
        super.onResume()
        resumed = true
        syncProgressTimer()
    }

    /**
     * Double-checked locking: the second null check inside lock stops two threads from each
     * creating a manager.
     */
    fun getComponent(): ActivityComponentManager {
        if (storyComponent == null) {
            synchronized(lock) {
                if (storyComponent == null) {
                    storyComponent = ActivityComponentManager(this as Activity)
                }
            }
        }
        return storyComponent!!
    }

    /**
     * Maps the timer index to a story, relying on index staying between 0 and the entry count
     * minus one.
     */
    private fun getCurrentStory(): AnalyticsEvent = AnalyticsEvent.entries[progressTimer.index]

    companion object {
        const val START_INDEX = 0
    }

    private fun dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density).toInt()
}
