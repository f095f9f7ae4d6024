package app.icons

import com.fenlano.app.R

/**
 * The intro stories, in the order they are shown (FeatureFactory fills its scenes in this order).
 * Each has the title and subtitle of the phone story, the heading and body the TV intro shows, and
 * the name analytics reports it under (AnalyticsTracker.trackIntroStoryViewed).
 */
enum class AnalyticsEvent(
    @JvmField val trackingName: String,
    @JvmField val title: Int,
    @JvmField val subtitle: Int,
    @JvmField val detailHeading: Int,
    @JvmField val detailBody: Int,
) {
    CONNECT(
        "connect", R.string.story_connect_title, R.string.story_connect_subtitle,
        R.string.story_connect_heading, R.string.story_connect_body,
    ),
    STEALTH(
        "stealth", R.string.story_stealth_title, R.string.story_stealth_subtitle,
        R.string.story_stealth_heading, R.string.story_stealth_body,
    ),
    QUANTUM(
        "quantum", R.string.story_quantum_title, R.string.story_quantum_subtitle,
        R.string.story_quantum_heading, R.string.story_quantum_body,
    ),
    LOCATIONS(
        "locations", R.string.story_locations_title, R.string.story_locations_subtitle,
        R.string.story_locations_heading, R.string.story_locations_body,
    ),
    THREATS(
        "threats", R.string.story_threats_title, R.string.story_threats_subtitle,
        R.string.story_threats_heading, R.string.story_threats_body,
    ),
    BREACH(
        "breach", R.string.story_breach_title, R.string.story_breach_subtitle,
        R.string.story_breach_heading, R.string.story_breach_body,
    ),
    DEVICES(
        "devices", R.string.story_devices_title, R.string.story_devices_subtitle,
        R.string.story_devices_heading, R.string.story_devices_body,
    ),
    SINCE_2010(
        "since_2010", R.string.story_since_2010_title, R.string.story_since_2010_subtitle,
        R.string.story_since_2010_heading, R.string.story_since_2010_body,
    ),
}
