/*
 * Translates sign-in answers from the server into the app's result types and normalises loose
 * values. toLoginResult and toSignInResult both check the status first, and on anything but
 * success delegate to toRefusal, which maps socket errors and numbered error codes to AuthError.
 * On success they require the fields each result needs, falling back to a refusal with OTHER when
 * one is blank or missing. findStatusCode and findRole look up enum entries by value,
 * normalizeName cleans display names, and asText turns numbers and strings into text.
 */
package app.auth.remote;

import com.fenlano.app.data.model.response.ErrorResponseModel;
import com.fenlano.app.data.model.response.SignInCodeResponseModel;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class SignInMapper {

    /**
     * Three stateless instances; all behaviour lives in the static methods.
     */
    public static final SignInMapper first;
    public static final SignInMapper second;
    public static final SignInMapper third;

    static {
        first = new SignInMapper();
        second = new SignInMapper();
        third = new SignInMapper();
    }

    /**
     * Example: status socket_error gives NO_CONNECTION whatever the code. Otherwise error code " 7
     * " trims to "7" and gives WRONG_CODE, while "6", "11", an empty code or a missing error all
     * give OTHER.
     */
    public static AuthError toRefusal(SignInCodeResponseModel signInCodeResponseModel) {
        Intrinsics.checkNotNullParameter(signInCodeResponseModel, "answer");
        if (Intrinsics.areEqual(signInCodeResponseModel.status, "socket_error")) {
            return AuthError.NO_CONNECTION;
        }
        ErrorResponseModel errorResponseModel = signInCodeResponseModel.error;
        String code;
        String trimmedCode = (errorResponseModel == null || (code = errorResponseModel.code) == null) ? null : StringsKt.trim((CharSequence) code).toString();
        if (trimmedCode != null) {
            // The hash only narrows the candidates; each case still compares the text, so another
            // string with the same hash drops to OTHER. "10" hashes to 49*31+48 = 1567.
            switch (trimmedCode.hashCode()) {
                case 49:
                    if (!trimmedCode.equals("1")) {
                        break;
                    } else {
                        return AuthError.INPUT;
                    }
                case 50:
                    if (!trimmedCode.equals("2")) {
                        break;
                    } else {
                        return AuthError.TAKEN;
                    }
                case 51:
                    if (!trimmedCode.equals("3")) {
                        break;
                    } else {
                        return AuthError.PURCHASE;
                    }
                case 52:
                    if (!trimmedCode.equals("4")) {
                        break;
                    } else {
                        return AuthError.DISPOSABLE;
                    }
                case 53:
                    if (!trimmedCode.equals("5")) {
                        break;
                    } else {
                        return AuthError.TOO_MANY;
                    }
                case 55:
                    if (!trimmedCode.equals("7")) {
                        break;
                    } else {
                        return AuthError.WRONG_CODE;
                    }
                case 56:
                    if (!trimmedCode.equals("8")) {
                        break;
                    } else {
                        return AuthError.ENDED;
                    }
                case 57:
                    if (!trimmedCode.equals("9")) {
                        break;
                    } else {
                        return AuthError.CLOSED;
                    }
                case 1567:
                    if (!trimmedCode.equals("10")) {
                        break;
                    } else {
                        return AuthError.PROVE_ADDRESS;
                    }
            }
        }
        return AuthError.OTHER;
    }

    public static LoginResult toLoginResult(SignInCodeResponseModel signInCodeResponseModel) {
        if (!Intrinsics.areEqual(signInCodeResponseModel.status, "success")) {
            return new RefusedLogin(toRefusal(signInCodeResponseModel));
        }
        // A success with result no_service wins over any credentials in the answer.
        if (Intrinsics.areEqual(signInCodeResponseModel.result, "no_service")) {
            return NoServiceResult.instance;
        }
        // A missing or blank username, or a missing or empty password, ends in a refusal with
        // OTHER.
        String str = signInCodeResponseModel.username;
        if (str != null) {
            boolean blank = StringsKt.isBlank(str);

            String name = str;

            if (blank) {
                name = null;
            }
            String pass = signInCodeResponseModel.password;
            // The password only has to be non-empty, so a whitespace-only password is kept while a
            // blank username is rejected.
            if (pass == null || pass.length() <= 0) {
                pass = null;
            }
            if (name != null && pass != null) {
                return new SignedInLogin(name, pass);
            }
            return new RefusedLogin(AuthError.OTHER);
        }
        return new RefusedLogin(AuthError.OTHER);
    }

    /**
     * Returns the first StatusCode whose code equals the trimmed input, so " x " matches a code of
     * "x". A null input or no match gives null.
     */
    public static StatusCode findStatusCode(String str) {
        EnumEntries entries = StatusCode.entries;
        entries.getClass();
        Iterator it = entries.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            Object found = null;
            if (hasNext) {
                Object candidate = it.next();
                String code = ((StatusCode) candidate).code();
                if (str != null) {
                    // Trimmed anew for each candidate; a null input leaves found null, which no
                    // code equals.
                    found = StringsKt.trim((CharSequence) str).toString();
                }
                if (!code.equals(found)) {
                    continue;
                }
                found = candidate;
            }
            return (StatusCode) found;
        }
    }

    /**
     * Blank restore tickets count as missing. Every success branch except not_found needs a
     * ticket: needs_email and no_account need only that, and code_sent also needs a non-blank
     * email. Example: code_sent with ticket t and email " " is refused with OTHER.
     */
    public static SignInResult toSignInResult(SignInCodeResponseModel signInCodeResponseModel) {
        Intrinsics.checkNotNullParameter(signInCodeResponseModel, "answer");
        if (!Intrinsics.areEqual(signInCodeResponseModel.status, "success")) {
            return new RefusedResult(toRefusal(signInCodeResponseModel));
        }
        String str = signInCodeResponseModel.restoreTicket;
        String ticket = str;
        if (str == null || StringsKt.isBlank(str)) {
            ticket = null;
        }
        String str2 = signInCodeResponseModel.result;
        // Checked first because a switch on a null string throws NullPointerException.
        if (str2 != null) {
            switch (str2) {
                case "not_found":
                    return NotFoundResult.instance;
                case "needs_email":
                    if (ticket != null) {
                        return new NeedsEmailResult(ticket);
                    }
                    return new RefusedResult(AuthError.OTHER);
                case "no_account":
                    if (ticket != null) {
                        return new NoAccount(ticket);
                    }
                    return new RefusedResult(AuthError.OTHER);
                case "code_sent": {
                    String str3 = signInCodeResponseModel.email;
                    String email = null;
                    if (str3 != null && !StringsKt.isBlank(str3)) {
                        email = str3;
                    }
                    if (ticket != null && email != null) {
                        return new CodeSentResult(email, ticket);
                    }
                    return new RefusedResult(AuthError.OTHER);
                }
                // An unknown result value, like a missing one, falls through to a refusal with
                // OTHER.
                default:
                    break;
            }
        }
        return new RefusedResult(AuthError.OTHER);
    }

    /**
     * Compares with the entry's value.equals(obj), so obj must be of the same type as value to
     * match; no match or a null obj gives null.
     */
    public static ProtocolMode findRole(Object obj) {
        Object protocolMode;
        EnumEntries entries = ProtocolMode.entries;
        entries.getClass();
        Iterator ia = entries.iterator();
        while (true) {
            if (ia.hasNext()) {
                protocolMode = ia.next();
                if (!((ProtocolMode) protocolMode).value.equals(obj)) {
                    continue;
                }
            } else {
                protocolMode = null;
            }
            return (ProtocolMode) protocolMode;
        }
    }

    /**
     * Example: "  Ann\t\tLee " becomes "Ann Lee". Control characters, whitespace and characters of
     * type FORMAT (16), PRIVATE_USE (18) or SURROGATE (19) turn into spaces, so both halves of a
     * surrogate pair vanish into the gap. Runs of spaces collapse to one, and the text is trimmed,
     * cut to 40 characters and trimmed again in case the cut ends on a space. An empty result or
     * null input gives null.
     */
    public static String normalizeName(String str) {
        if (str == null) {
            str = "";
        }
        ArrayList arrayList = new ArrayList(str.length());
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            int type = Character.getType(charAt);
            if (Character.isISOControl(charAt) || Character.isWhitespace(charAt) || type == 16 || type == 19 || type == 18) {
                charAt = ' ';
            }
            arrayList.add(Character.valueOf(charAt));
        }
        String p = CollectionsKt.joinToString(arrayList, "", "", "", -1, "...", null);
        Pattern pattern = Pattern.compile(" +");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        Intrinsics.checkNotNullParameter(p, "input");
        String replaceAll = pattern.matcher(p).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        String obj = StringsKt.trim((CharSequence) StringsKt.take(StringsKt.trim((CharSequence) replaceAll).toString(), 40)).toString();
        if (obj.length() > 0) {
            return obj;
        }
        return null;
    }

    /**
     * Whole doubles lose the fraction: 3.0 gives "3", while 2.5 stays "2.5". Other numbers use
     * toString, other objects give null when their text is blank, and a null argument throws from
     * toString.
     */
    public static String asText(Object obj) {
        if (obj instanceof Double) {
            Number number = (Number) obj;
            return number.doubleValue() % 1.0d == 0.0d ? String.valueOf((long) number.doubleValue()) : String.valueOf(number.doubleValue());
        } else if (!(obj instanceof Number)) {
            String obj2 = obj.toString();
            if (StringsKt.isBlank(obj2)) {
                return null;
            }
            return obj2;
        } else {
            return obj.toString();
        }
    }
}
