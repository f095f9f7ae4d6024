package app.billing2

/**
 * The tier of a plan, under the name the upgrade sheet uses.
 */
typealias PlanTier = Tier
