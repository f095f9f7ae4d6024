package app.billing2

/**
 * A win-back offer from the account status: the Play offer tag, the days left, when the trial
 * ended, and the segment label ("trial_cancelled" for a cancelled trial).
 */
data class WinBack(
    @JvmField val playTag: String?,
    @JvmField val daysLeft: Int?,
    @JvmField val trialEnds: String?,
    @JvmField val label: String?,
)
