/*
 * Two fixed name collections for analytics: a set of paywall event names and a list of user
 * property keys. The set suits membership checks, while the list keeps its given order.
 */
package app.analytics2;

import java.util.List;
import java.util.Set;

public abstract class AnalyticsKeys {
   public static final Set paywallEvents = kotlin.collections.SetsKt.setOf(new String[]{"paywall_viewed", "subscription_attempted", "subscription_created"});
   public static final List userPropertyKeys = kotlin.collections.CollectionsKt.listOf(new String[]{"email", "username", "account_type", "launch_first_time", "experiment_id", "promoid", "current_protocol", "current_server", "favorite_servers", "favorite_servers_count", "successful_connections", "failed_connections", "enjoying", "rate_us_accepted", "privacy_policy", "client_area_created", "onboarding_progress"});
}
