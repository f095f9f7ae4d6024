/*
 * Maps a flag icon path or a country code to something a view can show. getFlagResource turns the
 * file name in a path into a "flag_" drawable name and returns the packaged resource id if one
 * exists, else the path itself. getFlagUrl returns a given URL, or builds an image URL from a
 * country name taken from a fixed table or from the JVM's English locale names. Resource lookups
 * are memoised in a concurrent map, and the table is built once in the static initialiser.
 */
package app.ui;

import android.content.Context;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class FlagUtils {

	/**
	 * Maps a "flag_" resource name to its id. A name with no drawable is stored as 0, so a miss is
	 * not looked up again.
	 */
	public static final ConcurrentHashMap flagCache = new ConcurrentHashMap();
	/**
	 * Read-only map from upper-case two-letter codes to the names used in the URL. Its entries
	 * take priority over locale display names.
	 */
	public static final Object countryNames;

	/**
	 * Returns the drawable resource if found, else returns the original flag icon.
	 */
	public static final Object getFlagResource(Context context, String flagIcon) {
		Intrinsics.checkNotNullParameter(context, "context");

		String rawPath = flagIcon != null ? flagIcon : "";
		// Example: "icons/US.svg?size=2" loses the query, then the directory, then the extension,
		// leaving "US". A null icon becomes "", so the method returns null.
		String pathNoParams = StringsKt.substringBefore(rawPath, '?', rawPath);
		String fileName = StringsKt.substringAfterLast(pathNoParams, '/', pathNoParams);
		String baseName = StringsKt.substringBeforeLast(fileName, '.', fileName);

		String candidate;
		if (baseName.length() == 0) {
			candidate = null;
		} else {
			String lower = baseName.toLowerCase(Locale.ROOT);
			Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
			Pattern compile = Pattern.compile("[^a-z0-9]");
			Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
			// Every character outside a-z and 0-9 becomes an underscore, so "New Zealand" gives
			// "flag_new_zealand" and "US" gives "flag_us".
			String slug = compile.matcher(lower).replaceAll("_");
			Intrinsics.checkNotNullExpressionValue(slug, "replaceAll(...)");
			candidate = "flag_".concat(slug);
		}

		int resId;
		if (candidate == null) {
			resId = 0;
		} else {
			ConcurrentHashMap liveCache = flagCache;
			Object cached = liveCache.get(candidate);
			if (cached == null) {
				int fetched =
						context.getResources().getIdentifier(candidate, "drawable", context.getPackageName());
				Object o = Integer.valueOf(fetched);
				// putIfAbsent makes threads that race on the same name all use the first stored
				// id.
				Object putIfAbsent = liveCache.putIfAbsent(candidate, o);
				cached = putIfAbsent == null ? o : putIfAbsent;
			}
			resId = ((Number) cached).intValue();
		}

		Integer finalIntId = resId;

		// getIdentifier returns 0 for an unknown name, so 0 means there is no packaged flag and
		// the caller gets the original string back. The result is therefore an Integer or a
		// String.
		Integer finalId = finalIntId != 0 ? finalIntId : null;
		if (finalId != null) {
			return finalId;
		}

		return flagIcon;
	}

	/**
	 * Returns apiUrl if it is not blank; otherwise builds the URL from countryCode.
	 */
	public static String getFlagUrl(String apiUrl, String countryCode) {
		if (apiUrl != null && !StringsKt.isBlank(apiUrl)) {
			return apiUrl;
		}

		if (countryCode == null) {
			return null;
		}

		// Example: " gb " becomes "GB" and is found in the table as "United_Kingdom".
		String trimmedUpper = StringsKt.trim((CharSequence) countryCode).toString();
		Locale locale = Locale.ROOT;
		Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
		trimmedUpper = trimmedUpper.toUpperCase(locale);
		Intrinsics.checkNotNullExpressionValue(trimmedUpper, "toUpperCase(...)");

		String countryName = (String) ((Map) countryNames).get(trimmedUpper);
		if (countryName == null) {
			boolean isIso = trimmedUpper.length() == 2;
			if (isIso) {
				boolean lettersOnly = true;
				for (int i = 0; i < trimmedUpper.length(); i++) {
					char c = trimmedUpper.charAt(i);
					// '[' is the character after 'Z', so this test accepts only A to Z.
					if (!('A' <= c && c < '[')) {
						lettersOnly = false;
						break;
					}
				}

				if (lettersOnly) {
					Locale localeForIso = new Locale("", trimmedUpper);
					String displayCountry = localeForIso.getDisplayCountry(Locale.ENGLISH);
					Intrinsics.checkNotNull(displayCountry);

					// getDisplayCountry returns an unknown code unchanged or blank. Both cases are
					// rejected here, so no URL is built for them.
					boolean validName = !StringsKt.isBlank(displayCountry)
							&& !displayCountry.equals(trimmedUpper);

					if (validName) {
						countryName = displayCountry;
						// " & " becomes " and " and spaces become underscores, so "NZ" yields
						// "New_Zealand".
						String replaced = StringsKt.replace(countryName, " & ", " and ", false);
						countryName = StringsKt.replace(replaced, ' ', '_', false);
					} else {
						countryName = null;
					}
				} else {
					countryName = null;
				}
			}
		}

		// A code that is not two letters and is not in the table also ends here with null.
		if (countryName == null) {
			return null;
		}

		return "https://" + flagHost() + "/flags/m/" + countryName + ".png";
	}

	/**
	 * Host of the flag image URLs, read from the system property "app.flags.host" (host or
	 * host:port) so tests can point it at a local stand-in; defaults to the flag host.
	 */
	public static String flagHost() {
		return System.getProperty("app.flags.host", "cdn.example");
	}

	static {
		Pair[] entries = new Pair[22];

		entries[0] = new Pair("BA", "Bosnia_and_Herzegovina");
		entries[1] = new Pair("BS", "the_Bahamas");
		entries[2] = new Pair("BW", "Bostswana");
		entries[3] = new Pair("CD", "Democratic_Republic_of_the_Congo");
		entries[4] = new Pair("CG", "Republic_of_the_Congo");
		entries[5] = new Pair("CI", "Cote_d'Ivoire");
		entries[6] = new Pair("CZ", "Czech_Republic");
		entries[7] = new Pair("GB", "United_Kingdom");
		entries[8] = new Pair("GM", "the_Gambia");
		entries[9] = new Pair("HK", "Hong_Kong");
		entries[10] = new Pair("KZ", "Kazahstan");
		entries[11] = new Pair("MD", "Moldavia");
		entries[12] = new Pair("MK", "Macedonia");
		entries[13] = new Pair("MM", "Burma_(Myanmar)");
		entries[14] = new Pair("MO", "Macau");
		entries[15] = new Pair("PS", "Palestine");
		entries[16] = new Pair("QA", "Quatar");
		entries[17] = new Pair("SZ", "Swaziland");
		entries[18] = new Pair("TL", "Timor_Leste");
		entries[19] = new Pair("UK", "United_Kingdom");
		entries[20] = new Pair("US", "United_States");
		entries[21] = new Pair("VA", "Holy_See_(Vatican_City)");

		// mapOf builds the map from the 22 pairs. The "UK" entry has the same name as "GB".
		countryNames = MapsKt.mapOf(entries);
	}
}
