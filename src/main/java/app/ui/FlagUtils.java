package app.ui;

import android.content.Context;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import r5.Intrinsics;

public abstract class FlagUtils {

	/**
	 * Shared across threads. Misses are cached as 0, so a missing drawable is looked up only once.
	 */
	public static final ConcurrentHashMap flagCache = new ConcurrentHashMap();
	public static final Object countryNames;

	/**
	 * Returns the drawable resource if found, else returns the original flag icon.
	 */
	public static final Object getFlagResource(Context context, String flagIcon) {
		Intrinsics.e("context", context);

		String rawPath = flagIcon != null ? flagIcon : "";
		String pathNoParams = y5.i_2.g0(rawPath, '?');
		String fileName = y5.i_2.f0(pathNoParams, '/', pathNoParams);
		String baseName = y5.i_2.h0(fileName, '.');

		String candidate;
		if (baseName.length() == 0) {
			candidate = null;
		} else {
			// The slug is lowercased and every character outside a-z0-9 becomes '_', e.g. "en-GB"
			// gives "flag_en_gb".
			String lower = baseName.toLowerCase(Locale.ROOT);
			Intrinsics.d("toLowerCase(...)", lower);
			Pattern compile = Pattern.compile("[^a-z0-9]");
			Intrinsics.d("compile(...)", compile);
			String slug = compile.matcher(lower).replaceAll("_");
			Intrinsics.d("replaceAll(...)", slug);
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
				// If two threads race, putIfAbsent keeps the first stored id and both callers use
				// it.
				Object putIfAbsent = liveCache.putIfAbsent(candidate, o);
				cached = putIfAbsent == null ? o : putIfAbsent;
			}
			resId = ((Number) cached).intValue();
		}

		Integer finalIntId = resId;

		Integer finalId = finalIntId != 0 ? finalIntId : null;
		if (finalId != null) {
			return finalId;
		}

		// Falls back to the original string, which may be null, so callers receive either an
		// Integer id or a String.
		return flagIcon;
	}

	/**
	 * Returns apiUrl if it is not blank; otherwise builds the URL from countryCode.
	 */
	public static String getFlagUrl(String apiUrl, String countryCode) {
		// A non-blank explicit URL always wins over the country code.
		if (apiUrl != null && !y5.i_2.U(apiUrl)) {
			return apiUrl;
		}

		if (countryCode == null) {
			return null;
		}

		String trimmedUpper = y5.i_2.j0(countryCode).toString();
		Locale locale = Locale.ROOT;
		Intrinsics.d("ROOT", locale);
		trimmedUpper = trimmedUpper.toUpperCase(locale);
		Intrinsics.d("toUpperCase(...)", trimmedUpper);

		// The override table is checked first, for codes whose file name differs from the English
		// display name.
		String countryName = (String) ((Map) countryNames).get(trimmedUpper);
		if (countryName == null) {
			// Only two-letter codes of A–Z are tried; '[' is the character right after 'Z'.
			boolean isIso = trimmedUpper.length() == 2;
			if (isIso) {
				boolean lettersOnly = true;
				for (int i = 0; i < trimmedUpper.length(); i++) {
					char c = trimmedUpper.charAt(i);
					if (!('A' <= c && c < '[')) {
						lettersOnly = false;
						break;
					}
				}

				if (lettersOnly) {
					Locale localeForIso = new Locale("", trimmedUpper);
					String displayCountry = localeForIso.getDisplayCountry(Locale.ENGLISH);
					Intrinsics.b(displayCountry);

					// getDisplayCountry returns the code itself for unknown regions, and that case
					// is rejected here.
					boolean validName = !y5.i_2.U(displayCountry)
							&& !displayCountry.equals(trimmedUpper);

					if (validName) {
						countryName = displayCountry;
						// e.g. " & " becomes " and ", so "Trinidad & Tobago" reads "Trinidad and
						// Tobago" before the '_' step.
						String replaced = y5.q_2.J(countryName, " & ", " and ");
						countryName = y5.q_2.I(replaced, '_');
					} else {
						countryName = null;
					}
				} else {
					countryName = null;
				}
			}
		}

		if (countryName == null) {
			return null;
		}

		return C.k.n("https://cdn.example/flags/m/", countryName, ".png");
	}

	static {
		// "UK" is a non-ISO alias that maps to the same name as "GB".
		d5.f_2[] entries = new d5.f_2[22];

		entries[0] = new d5.f_2("BA", "Bosnia_and_Herzegovina");
		entries[1] = new d5.f_2("BS", "the_Bahamas");
		entries[2] = new d5.f_2("BW", "Bostswana");
		entries[3] = new d5.f_2("CD", "Democratic_Republic_of_the_Congo");
		entries[4] = new d5.f_2("CG", "Republic_of_the_Congo");
		entries[5] = new d5.f_2("CI", "Cote_d'Ivoire");
		entries[6] = new d5.f_2("CZ", "Czech_Republic");
		entries[7] = new d5.f_2("GB", "United_Kingdom");
		entries[8] = new d5.f_2("GM", "the_Gambia");
		entries[9] = new d5.f_2("HK", "Hong_Kong");
		entries[10] = new d5.f_2("KZ", "Kazahstan");
		entries[11] = new d5.f_2("MD", "Moldavia");
		entries[12] = new d5.f_2("MK", "Macedonia");
		entries[13] = new d5.f_2("MM", "Burma_(Myanmar)");
		entries[14] = new d5.f_2("MO", "Macau");
		entries[15] = new d5.f_2("PS", "Palestine");
		entries[16] = new d5.f_2("QA", "Quatar");
		entries[17] = new d5.f_2("SZ", "Swaziland");
		entries[18] = new d5.f_2("TL", "Timor_Leste");
		entries[19] = new d5.f_2("UK", "United_Kingdom");
		entries[20] = new d5.f_2("US", "United_States");
		entries[21] = new d5.f_2("VA", "Holy_See_(Vatican_City)");

		countryNames = e5.y_2.M(entries);
	}
}
