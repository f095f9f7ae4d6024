package com.fenlano.app.data.model

/**
 * Structured, next-step guidance derived from which kinds of data leaked in a
 * breach.
 *
 * The model only classifies. The "All" variants advise from the whole report —
 * they apply to the overall exposure, not to a specific service — so they carry
 * no service name. A specific variant names the service it concerns.
 */
sealed interface BreachTip {

    /** Change passwords. Generic (overall exposure). */
    data object ChangePasswords : BreachTip

    /** Change the password on [service] — this breach exposed [service]'s password. */
    data class ChangePassword(val service: String) : BreachTip

    /** Phishing awareness. Generic (overall exposure). */
    data object PhishingAll : BreachTip

    /** Phishing awareness for [service] users. */
    data class Phishing(val service: String) : BreachTip

    /** Credit card or bank data exposed. */
    data object Bank : BreachTip

    /** Phone data exposed. */
    data object Phone : BreachTip

    /** 2FA advice. Generic (overall exposure). */
    data object TwoStepAll : BreachTip

    /** 2FA advice for [domain]. */
    data class TwoStep(val domain: String) : BreachTip

    companion object {

        private val PASSWORD = Regex("password")
        private val MONEY = Regex("credit card|bank")
        private val PHONE = Regex("phone")

        private fun Iterable<String>.has(level: Regex): Boolean =
            any { level.containsMatchIn(it) }

        /**
         * Overall tips for the data classes aggregated across a whole [breaches]
         * report. Generic — no service names.
         */
        fun forAll(breaches: List<BreachReport.Breach>): List<BreachTip> =
            buildList {
                val classes = breaches.flatMap { it.dataClasses }
                if (classes.has(PASSWORD)) add(ChangePasswords)
                if (classes.has(MONEY)) add(Bank)
                if (classes.has(PHONE)) add(Phone)
                add(PhishingAll)
                add(TwoStepAll)
            }

        /** Tips for a single [breach], naming the service. */
        fun forBreach(breach: BreachReport.Breach): List<BreachTip> =
            buildList {
                if (breach.dataClasses.has(PASSWORD)) add(ChangePassword(breach.title))
                if (breach.dataClasses.has(MONEY)) add(Bank)
                if (breach.dataClasses.has(PHONE)) add(Phone)
                add(Phishing(breach.title))
                if (breach.domain.isNotEmpty()) add(TwoStep(breach.domain))
            }

        /**
         * The single next step for [breach]: a password change if passwords
         * leaked, otherwise phishing awareness.
         */
        fun next(breach: BreachReport.Breach): BreachTip =
            when {
                breach.dataClasses.has(PASSWORD) -> ChangePassword(breach.title)
                else -> Phishing(breach.title)
            }
    }
}
