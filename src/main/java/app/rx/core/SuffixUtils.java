/*
 * Groups unrelated callback implementations and static helpers. They include factories that return
 * empty lists or tree maps, a media data-source setup, a fixed retry-policy builder and a filter
 * that collapses repeated stack-frame cycles. Also here are a lookup of a domain's labels in
 * sorted, newline-separated suffix rules and parsers that trim a code string and map it to an enum
 * constant. Only construct reads kind; the other interface methods behave the same for every
 * instance.
 */
package app.rx.core;

import android.media.MediaMetadataRetriever;

import app.auth2.SignInCodeError;

import bytes.ByteUtils;

import app.calendar.CalendarModule;

import callbacks.EventCallback;

import com.google.gson.internal.ObjectConstructor;

import app.ultra.ConnectionStatus;

import app.collections.EnumEntriesList;

import factory.ValueFactory;

import iterators.IndexIterator;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import json.Flags;
import app.json.Reading;
import app.json.ReadingParser;
import app.json.Tier;

import listeners.DismissListener;

import media.BreachController;
import media.CheckAddressContinuation;

import okhttp3.internal.publicsuffix.PublicSuffixDatabase;

import org.json.JSONObject;

import runtime.Intrinsics;

import text.StringUtils;

import app.trace.StackTraceFilter;

public final class SuffixUtils implements ValueFactory, ReadingParser, ObjectConstructor, StackTraceFilter, EventCallback, BreachController, DismissListener {
    /**
     * construct returns a TreeMap for 10 and an ArrayList for any other value.
     */
    public final int kind;

    public SuffixUtils(int i) {
        this.kind = i;
    }

    @Override
    public Object create() {
        // Returns a new empty ArrayList on every call, whatever kind holds.
        return new ArrayList<>();
    }

    @Override
    public void onEvent(int i, Object obj) {
    }

    @Override
    public Object construct() {
        switch (this.kind) {
            case 10:
                return new TreeMap<>();
            default:
                return new ArrayList<>();
        }
    }

    @Override
    public void initialize(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        // obj must be a ByteBuffer; any other type fails this cast with ClassCastException.
        ByteBuffer buffer = (ByteBuffer) obj;
        mediaMetadataRetriever.setDataSource(new CheckAddressContinuation(buffer));
    }

    @Override
    public Reading parse(CalendarModule calendarModule, JSONObject jSONObject) {
        // Ignores the JSON and returns a newly built fixed policy on each call.
        return createRetryPolicy(calendarModule);
    }

    // Collapses repeated runs of frames, keeping at most ten copies of each run.
    @Override
    public StackTraceElement[] filter(StackTraceElement[] elements) {
        // Maps each frame to the position it was last seen at, which marks where a possible cycle
        // began.
        HashMap<StackTraceElement, Integer> trace = new HashMap<>();
        StackTraceElement[] filtered = new StackTraceElement[elements.length];
        int nextTraceIndex = 0;
        int repeated = 1;
        int next;
        for (int index = 0; index < elements.length; index = next + 1) {
            StackTraceElement element = elements[index];
            Integer lastIndex = trace.get(element);
            repeat: {
                if (lastIndex != null) {
                    int first = lastIndex;
                    int count = index - first;
                    // A block of count frames can repeat only if it fits before the end of the
                    // array.
                    if (index + count <= elements.length) {
                        int i = 0;
                        while (true) {
                            if (i >= count) {
                                int repeatCount = index - lastIndex.intValue();
                                // repeated counts the copies of the current cycle kept so far,
                                // starting at 1 for the first; once it reaches 10, further copies
                                // are skipped instead of copied. For frames A B A B A B, each
                                // repeat is copied, the length stays 6, and the input array is
                                // returned.
                                if (repeated < 10) {
                                    System.arraycopy(elements, index, filtered, nextTraceIndex, repeatCount);
                                    nextTraceIndex += repeatCount;
                                    repeated++;
                                }
                                // The loop adds one, so the scan resumes at the first frame after
                                // the matched block, whether or not that block was copied.
                                next = index + repeatCount - 1;
                                break repeat;
                            }
                            if (!elements[first + i].equals(elements[index + i])) {
                                break;
                            }
                            i++;
                        }
                    }
                }
                // A frame that is new or does not start a full repeat is kept as is and ends the
                // current run.
                filtered[nextTraceIndex] = elements[index];
                nextTraceIndex++;
                repeated = 1;
                next = index;
            }
            // After a matched block, this records the block's first index, so the next block is
            // compared with the one just handled.
            trace.put(element, index);
        }
        StackTraceElement[] trimmed = new StackTraceElement[nextTraceIndex];
        System.arraycopy(filtered, 0, trimmed, 0, nextTraceIndex);
        // Returns the input array itself when nothing was collapsed, and a shorter array
        // otherwise.
        if (nextTraceIndex < elements.length) {
            return trimmed;
        }
        return elements;
    }

    // Binary search over newline-separated rules for the labels starting at firstLabel.
    public static final String binarySearch(byte[] bytes, byte[][] labels, int firstLabel) {
        // bytes must be sorted rules, each ending in a newline (10), including the last line,
        // since the scan for a line's end stops only at a newline.
        byte[] exceptionMarker = PublicSuffixDatabase.e;
        int limit = bytes.length;
        int offset = 0;
        while (offset < limit) {
            int middle;
            // Back up to the start of the line holding the middle byte.
            for (middle = (offset + limit) / 2; middle > -1 && bytes[middle] != 10; middle--) {}
            int publicSuffixOffset = middle + 1;
            int lineLength = 1;
            int end;
            while (true) {
                end = publicSuffixOffset + lineLength;
                if (bytes[end] == 10) {
                    break;
                }
                lineLength++;
            }
            int publicSuffixLength = end - publicSuffixOffset;
            int labelIndex = firstLabel;
            boolean expectDot = false;
            int start = 0;
            int numLeftLabels = 0;
            int compareResult;
            // Compares the labels from firstLabel onward, joined with '.' (46), against the rule
            // one byte at a time as unsigned values. It stops at the first difference, at the
            // rule's end, or when the last label runs out.
            while (true) {
                int byte0;
                if (expectDot) {
                    byte0 = 46;
                    expectDot = false;
                } else {
                    byte labelByte = labels[labelIndex][start];
                    byte[] byteTable = ByteUtils.BYTES;
                    byte0 = labelByte & 0xff;
                }
                byte suffixByte = bytes[publicSuffixOffset + numLeftLabels];
                byte[] byteTable = ByteUtils.BYTES;
                compareResult = byte0 - (suffixByte & 0xff);
                if (compareResult != 0) {
                    break;
                }
                numLeftLabels++;
                start++;
                if (numLeftLabels == publicSuffixLength) {
                    break;
                }
                if (labels[labelIndex].length != start) {
                    continue;
                }
                if (labelIndex == labels.length - 1) {
                    break;
                }
                labelIndex++;
                // Setting -1 lets the dot step use one iteration before start++ brings it back to
                // 0 for the next label.
                start = -1;
                expectDot = true;
            }
            // A negative result moves the search to the lower half at 361, and a positive one
            // moves past this line.
            if (compareResult >= 0) {
                if (compareResult > 0) {
                    offset = end + 1;
                    continue;
                }
                // After an equal prefix, the shorter side sorts first. For rule co.uk and labels
                // co, uk, both counts are 0, so co.uk is returned.
                int numRightLabels = publicSuffixLength - numLeftLabels;
                int numLeftLabelsRule = labels[labelIndex].length - start;
                labelIndex++;
                int labelCount = labels.length;
                for (; labelIndex < labelCount; labelIndex++) {
                    numLeftLabelsRule += labels[labelIndex].length;
                }
                if (numLeftLabelsRule >= numRightLabels) {
                    if (numLeftLabelsRule <= numRightLabels) {
                        Charset charset = StandardCharsets.UTF_8;
                        Intrinsics.checkNotNullExpressionValue("UTF_8", charset);
                        return new String(bytes, publicSuffixOffset, publicSuffixLength, charset);
                    }
                    offset = end + 1;
                    continue;
                }
            }
            limit = middle;
        }
        return null;
    }

    public static Reading createRetryPolicy(CalendarModule calendarModule) {
        // Builds the same tier, flags and numbers on every call; only the expiry depends on the
        // clock.
        Tier tier = new Tier(8);
        Flags flags = new Flags(true, false, false);
        // Valid for one hour from now.
        long expiresAt = System.currentTimeMillis() + 3600000;
        return new Reading(expiresAt, tier, flags, 10.0d, 1.2d, 60);
    }

    public static ConnectionStatus findByValue(String raw) {
        ConnectionStatus status = null;
        Object found = null;
        if (raw != null) {
            // Surrounding whitespace is trimmed, but matching against code is exact and
            // case-sensitive.
            String it = StringUtils.trim(raw).toString();
            if (it != null) {
                EnumEntriesList entries = ConnectionStatus.entries;
                IndexIterator iterator = new IndexIterator(1, entries);
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    // The first entry from the iterator whose code matches is returned; null input
                    // or no match gives null.
                    if (((ConnectionStatus) element).code.equals(it)) {
                        found = element;
                        break;
                    }
                }
                status = (ConnectionStatus) found;
                return status;
            }
        }
        return status;
    }

    public static SignInCodeError fromCode(String code) {
        String code2;
        if (code != null) {
            // For example " 7 " trims to "7" and maps to WRONG_CODE.
            code2 = StringUtils.trim(code).toString();
        } else {
            code2 = null;
        }
        if (code2 != null) {
            switch (code2) {
                case "5":
                    return SignInCodeError.TOO_MANY;
                case "7":
                    return SignInCodeError.WRONG_CODE;
                case "8":
                    return SignInCodeError.CODE_ENDED;
                case "9":
                    return SignInCodeError.CLOSED;
                default:
                    break;
            }
        }
        // Null, empty or unlisted codes all map to OTHER, so this method never returns null.
        return SignInCodeError.OTHER;
    }
}
