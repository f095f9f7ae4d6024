package app.geo;

import app.map.LatLon;

import java.util.Locale;
import java.util.Map;

/**
 * The globe's place index (GlobeLayerSet.camera): where a server sits on the globe, looked up by
 * its host name, else by its flag, else by its country. Host names are matched on their first
 * label ("de-fra" of "de-fra.example.server"), flags on the flag URL's file name without
 * extension ("de" of ".../flags/de.png?v=2"), countries on their lower-case name.
 */
public final class ActivityMainBinding {
    public final Map<String, LatLon> hosts;
    public final Map<String, LatLon> flags;
    public final Map<String, LatLon> countries;

    public ActivityMainBinding(Map<String, LatLon> hosts, Map<String, LatLon> flags, Map<String, LatLon> countries) {
        this.hosts = hosts;
        this.flags = flags;
        this.countries = countries;
    }

    /** The place of a server, or null when none of the three keys is known. */
    public final LatLon findLocation(String hostname, String country, String flagUrl) {
        if (hostname != null) {
            String label = hostname.toLowerCase(Locale.ROOT);
            int dot = label.indexOf('.');
            LatLon place = hosts.get(dot >= 0 ? label.substring(0, dot) : label);
            if (place != null) {
                return place;
            }
        }
        if (flagUrl != null) {
            String name = flagUrl;
            int query = name.indexOf('?');
            if (query >= 0) {
                name = name.substring(0, query);
            }
            name = name.substring(name.lastIndexOf('/') + 1);
            int dot = name.lastIndexOf('.');
            if (dot >= 0) {
                name = name.substring(0, dot);
            }
            LatLon place = flags.get(name.toLowerCase(Locale.ROOT));
            if (place != null) {
                return place;
            }
        }
        return country != null ? countries.get(country.toLowerCase(Locale.ROOT)) : null;
    }
}
