package com.bumptech.glide;

import android.media.MediaPlayer;

import app.billing2.Offer;
import app.billing2.Phase;

import com.android.billingclient.api.ProductDetails;
import com.fenlano.app.data.model.VpnProtocol;
import com.fenlano.app.data.model.WGStealthLevel;

import java.time.Period;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The app's own member of a holder that the build merged under this name; the library members that
 * share the name are called at their call sites.
 */
public final class d_2 {
    /**
     * The shared media player; its completion and error listeners release it and set it back to
     * null.
     */
    public static MediaPlayer a;

    private d_2() {
    }

    /**
     * The colour with its alpha channel replaced by alpha (0 to 1) and its red, green and blue kept.
     */
    public static int a0(int color, float alpha) {
        return (Math.round(alpha * 255.0F) << 24) | (color & 0xFFFFFF);
    }

    /**
     * The subscription offers of a product, each with its token, price phases in order, offer id
     * and tags; an empty list when the product has none.
     */
    public static ArrayList<Offer> B(ProductDetails productDetails) {
        ArrayList<Offer> offers = new ArrayList<>();
        List<ProductDetails.SubscriptionOfferDetails> details = productDetails.getSubscriptionOfferDetails();
        if (details == null) {
            return offers;
        }
        for (ProductDetails.SubscriptionOfferDetails offer : details) {
            ArrayList<Phase> phases = new ArrayList<>();
            for (ProductDetails.PricingPhase phase : offer.getPricingPhases().getPricingPhaseList()) {
                phases.add(new Phase(phase.getPriceAmountMicros(), phase.getFormattedPrice(),
                        phase.getPriceCurrencyCode(), phase.getBillingPeriod()));
            }
            offers.add(new Offer(offer.getOfferToken(), phases, offer.getOfferId(), offer.getOfferTags()));
        }
        return offers;
    }

    /**
     * The offer to buy: with trial set, the first offer that has a free trial; otherwise the first
     * without one. When none matches, the first offer, or null for an empty list.
     */
    public static Offer d(List<Offer> offers, boolean trial) {
        for (Offer offer : offers) {
            if (offer.hasFreeTrial() == trial) {
                return offer;
            }
        }
        return offers.isEmpty() ? null : offers.get(0);
    }

    /**
     * The date one ISO-8601 period (such as P1M, P1Y or P7D) after the given date.
     */
    public static Date a(String isoPeriod, Date from) {
        Period period = Period.parse(isoPeriod);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(from);
        calendar.add(Calendar.YEAR, period.getYears());
        calendar.add(Calendar.MONTH, period.getMonths());
        calendar.add(Calendar.DAY_OF_MONTH, period.getDays());
        return calendar.getTime();
    }

    /**
     * The analytics protocol label: "openvpn" for OpenVPN; for WireGuard "amneziawg" when the
     * stealth level uses obfuscation, else "wireguard".
     */
    public static String J(VpnProtocol protocol, WGStealthLevel stealthLevel) {
        if (protocol != VpnProtocol.WIREGUARD) {
            return "openvpn";
        }
        return P(protocol, stealthLevel) ? "amneziawg" : "wireguard";
    }

    /**
     * Whether the connection counts as stealth: WireGuard at a level that uses obfuscation.
     */
    public static boolean P(VpnProtocol protocol, WGStealthLevel stealthLevel) {
        return protocol == VpnProtocol.WIREGUARD && stealthLevel != null && stealthLevel.getUsesObfsIds();
    }

    /**
     * The analytics cycle label of a product: "yearly" for an annual product id, "monthly" for any
     * other id.
     */
    public static String R(String productId) {
        return productId != null && productId.contains("annual") ? "yearly" : "monthly";
    }

    /**
     * The analytics reason for a Play Billing response code that ended a purchase.
     */
    public static String K(int responseCode) {
        switch (responseCode) {
            case -3: return "service_timeout";
            case -2: return "feature_not_supported";
            case -1: return "service_disconnected";
            case 0: return "ok";
            case 1: return "cancelled";
            case 2: return "service_unavailable";
            case 3: return "billing_unavailable";
            case 4: return "item_unavailable";
            case 5: return "developer_error";
            case 6: return "error";
            case 7: return "item_already_owned";
            case 8: return "item_not_owned";
            case 12: return "network_error";
            default: return "code_" + responseCode;
        }
    }

    /**
     * The analytics reason for a login answer that was not "success": "no_response" without an
     * answer, "api_error" for an error status, "network" for a socket error, else the status.
     */
    public static String z(String status) {
        if (status == null) {
            return "no_response";
        }
        String lower = status.toLowerCase(java.util.Locale.ROOT);
        switch (lower) {
            case "":
            case "error":
                return "api_error";
            case "socket_error":
                return "network";
            default:
                return lower;
        }
    }

    /**
     * The analytics server label of a server: its hostname, or null without a server.
     */
    public static String N(com.fenlano.app.data.model.response.ServerConfig server) {
        return server != null ? server.getHostname() : null;
    }

    /**
     * The analytics reason of a failed connect, from its error message: "cancelled", "timeout",
     * "unknown" without a message, else "error".
     */
    public static String k(String message) {
        if (message == null) {
            return "unknown";
        }
        String lower = message.toLowerCase(java.util.Locale.ROOT);
        if (lower.contains("cancel")) {
            return "cancelled";
        }
        if (lower.contains("timeout") || lower.contains("timed out")) {
            return "timeout";
        }
        return "error";
    }

    /**
     * The analytics label of the pq key exchange state: "on" when a pq key is in use, "off" before
     * any exchange, "unsupported", "failed", or the lower-case reason an exchange was not used.
     */
    public static String pqLabel(vpn.wireguard.ExchangeStatus status) {
        if (status instanceof vpn.wireguard.StatusResult) {
            return ((vpn.wireguard.StatusResult) status).status.name().toLowerCase(java.util.Locale.ROOT);
        }
        if (status == vpn.wireguard.PqState.REUSED) {
            return "on";
        }
        if (status == vpn.wireguard.PqState.UNSUPPORTED) {
            return "unsupported";
        }
        if (status == vpn.wireguard.PqState.FAILED) {
            return "failed";
        }
        return "off";
    }

    /**
     * The properties a session adds to its end event: the pq state for WireGuard, none for
     * OpenVPN.
     */
    public static java.util.Map G(VpnProtocol protocol, vpn.wireguard.ExchangeStatus status) {
        if (protocol != VpnProtocol.WIREGUARD) {
            return kotlin.collections.MapsKt.emptyMap();
        }
        return kotlin.collections.MapsKt.mapOf(new kotlin.Pair("pq", pqLabel(status)));
    }

    /**
     * The properties a successful WireGuard connect adds: the pq state; none for OpenVPN.
     */
    public static java.util.Map H(VpnProtocol protocol, vpn.wireguard.ExchangeStatus status) {
        if (protocol != VpnProtocol.WIREGUARD) {
            return kotlin.collections.MapsKt.emptyMap();
        }
        return kotlin.collections.MapsKt.mapOf(new kotlin.Pair("pq", pqLabel(status)));
    }
}
