/*
 * Serves three behaviours from one Function2 class, chosen by kind and applied to the stored
 * target. Kind 0 treats the target as a ServerRepository and saves a protocol, plus an optional
 * stealth level, to preferences and the repository's live values. Kind 1 finds the next character
 * from a delimiter array, starting at an index, and returns (index, 1). Every other kind searches
 * for any string from a delimiter list and returns (index, matched length) of the earliest match.
 * Kinds 1 and 2 both return null when nothing is found.
 */
package app.auth.remote;

import android.content.SharedPreferences;

import com.fenlano.app.data.model.VpnProtocol;
import com.fenlano.app.data.model.WGStealthLevel;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import app.analytics2.AppPreferences;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntProgression;
import kotlin.text.StringsKt;

public final class SwitchFunction2 implements Function2 {
    public final int kind;
    public final Object target;

    public SwitchFunction2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                ServerRepository repository = (ServerRepository) this.target;
                VpnProtocol protocol = (VpnProtocol) first;
                WGStealthLevel level = (WGStealthLevel) second;
                AppPreferences prefs = repository.prefs;
                ((SharedPreferences) prefs.preferences).edit().putString("PREF_KEY_CURRENT_PROTOCOL", protocol.name()).apply();
                repository.chosenServer.setValue(protocol);
                // A null level leaves the stored stealth level and its live value unchanged, so
                // only the protocol switches.
                if (level != null) {
                    ((SharedPreferences) prefs.preferences).edit().putString("PREF_KEY_CURRENT_WG_STEALTH_LEVEL", level.name())
                            .apply();
                    repository.stealthLevel.setValue(level);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                char[] delimiters = (char[]) this.target;
                CharSequence sequence = (CharSequence) first;
                int start = (Integer) second;
                // The match is case-sensitive. For example, delimiters {',', ';'} in "a;b,c" from
                // 0 give (1, 1).
                int index = StringsKt.indexOfAny(sequence, delimiters, start, false);
                Pair range;
                if (index < 0) {
                    range = null;
                } else {
                    Integer position = index;
                    Integer length = 1;
                    range = new Pair(position, length);
                }
                return range;
            }
            default: {
                List delimiters = (List) this.target;
                CharSequence sequence = (CharSequence) first;
                int start = (Integer) second;
                int size = delimiters.size();
                Pair result = null;
                Pair match;
                search: {
                    // A single delimiter goes through a plain indexOf. The two count checks that
                    // follow test the size already tested here.
                    if (size == 1) {
                        int count = delimiters.size();
                        if (count == 0) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        if (count != 1) {
                            throw new IllegalArgumentException("List has more than one element.");
                        }
                        String single = (String) delimiters.get(0);
                        int index = StringsKt.indexOf(sequence, single, start, false);
                        if (index >= 0) {
                            Integer position = index;
                            match = new Pair(position, single);
                        } else {
                            match = null;
                        }
                    } else {
                        // A negative start becomes 0. The range runs up to sequence.length()
                        // inclusive, so an empty delimiter still matches at the very end.
                        IntProgression indices = IntProgression.Companion.fromClosedRange(start = start < 0 ? 0 : start, sequence.length(), 1);
                        // A String uses String regionMatches and any other CharSequence uses
                        // regionMatchesImpl. Both try every delimiter at one position before
                        // moving on.
                        boolean isString = sequence instanceof String;
                        int step = indices.getStep();
                        int last = indices.getLast();
                        if (isString) {
                            // The step is always 1, so positions are scanned only when start is
                            // not past last. A start beyond the text gives no match.
                            if (step > 0 && start <= last || step < 0 && last <= start) {
                                while (true) {
                                    Iterator iterator = delimiters.iterator();
                                    Object candidate;
                                    String delimiter;
                                    String text;
                                    do {
                                        if (!iterator.hasNext()) {
                                            candidate = null;
                                            break;
                                        }
                                        candidate = iterator.next();
                                        delimiter = (String) candidate;
                                        text = (String) sequence;
                                    } while (!StringsKt.regionMatches(delimiter, 0, text, start, delimiter.length(), false));
                                    String found = (String) candidate;
                                    if (found != null) {
                                        Integer position = start;
                                        match = new Pair(position, found);
                                        break search;
                                    }
                                    if (start == last) {
                                        break;
                                    }
                                    start += step;
                                }
                                match = null;
                            } else {
                                match = null;
                            }
                        } else if (step > 0 && start <= last || step < 0 && last <= start) {
                            while (true) {
                                Iterator iterator = delimiters.iterator();
                                Object candidate;
                                String delimiter;
                                do {
                                    if (!iterator.hasNext()) {
                                        candidate = null;
                                        break;
                                    }
                                    candidate = iterator.next();
                                    delimiter = (String) candidate;
                                } while (!StringsKt.regionMatchesImpl(delimiter, 0, sequence, start, delimiter.length(), false));
                                String found = (String) candidate;
                                if (found != null) {
                                    Integer position = start;
                                    match = new Pair(position, found);
                                    break search;
                                }
                                if (start == last) {
                                    break;
                                }
                                start += step;
                            }
                            match = null;
                        } else {
                            match = null;
                        }
                    }
                }
                // The matched string becomes its length in the result. For example "::" found at 3
                // gives (3, 2).
                if (match != null) {
                    Object position = match.getFirst();
                    Integer length = ((String) match.getSecond()).length();
                    result = new Pair(position, length);
                }
                return result;
            }
        }
    }
}
