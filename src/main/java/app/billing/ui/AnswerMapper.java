/*
 * Turns a LoginResult into the Message to show, or into null when there is nothing to report.
 */
package app.billing.ui;

import app.ultra.ConnectionStatus;
import app.ultra.LoginResult;
import app.ultra.Refused;
import app.ultra.Success;
import app.ultra.UnknownError;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AnswerMapper {
    public static final AnswerMapper instance = new AnswerMapper();

    /**
     * Success gives null. Refused gives its description as text unless that is null or blank (for
     * example "  "), and otherwise a fixed resource message. UnknownError gets its own resource,
     * and any other result shares the refused fallback.
     */
    public static Message mapAnswer(LoginResult result) {
        String str;
        Intrinsics.checkNotNullParameter(result, "answer");
        if (result instanceof Success) {
            return null;
        }
        if (result instanceof Refused) {
            String str2 = ((Refused) result).description;
            if (str2 != null) {
                if (StringsKt.isBlank(str2)) {
                    str = null;
                } else {
                    str = str2;
                }
                if (str != null) {
                    return new TextMessage(str);
                }
            }
            return new ResIdMessage(2131952707);
        }
        if (result.equals(UnknownError.INSTANCE)) {
            return new ResIdMessage(2131952660);
        }
        return new ResIdMessage(2131952707);
    }

    /**
     * Adds one case: a Refused with ConnectionStatus.BAD_FIELD maps to its own resource message
     * and ignores any description. All other results follow mapAnswer.
     */
    public static Message mapAnswerStrict(LoginResult result) {
        Intrinsics.checkNotNullParameter(result, "answer");
        if ((result instanceof Refused) && ((Refused) result).error == ConnectionStatus.BAD_FIELD) {
            return new ResIdMessage(2131952657);
        }
        return mapAnswer(result);
    }
}
