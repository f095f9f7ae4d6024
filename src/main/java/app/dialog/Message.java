/*
 * Describes one dialog to show: its type, texts, note rows, up to three actions, icon, blocking
 * flag and dismiss callback. The constructor applies defaults from a bit mask. equals, hashCode
 * and toString cover every field and keep a fixed empty slot for the countdown, which the
 * constructor accepts but does not store. Messages are queued and shown in turn through
 * DialogQueue and DismissListener.
 */
package app.dialog;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class Message {
    public final DialogType kind;
    public final TextSource title;
    public final TextSource body;
    public final List<NoteRow> note;
    public final TextSource code;
    public final Action primary;
    public final Action secondary;
    public final Action extra;
    public final IconType picture;
    public final boolean blocking;
    public final Function0 onDismiss;

    // Each set bit of defaults replaces the matching argument with its default value.
    public Message(DialogType kind, ResourceText title, TextSource body, List<NoteRow> note,
                   ResourceText code, Action primary, Action secondary, Action extra,
                   IconType picture, com.bumptech.glide.e_2 countdown,
                   Function0 onDismiss, int defaults) {
        // Bits 1, 2 and 0x200 are never read, so kind and title are always taken as given. A set
        // bit 8 gives an empty note list; a clear bit takes the argument, which must be non-null
        // because hashCode reads it without a check. With defaults 0x60, primary and secondary
        // become null and the rest come from the arguments.
        List<NoteRow> noteValue = (defaults & 8) != 0 ? CollectionsKt.emptyList() : note;
        TextSource bodyValue = (defaults & 4) != 0 ? null : body;
        ResourceText codeValue = (defaults & 0x10) != 0 ? null : code;
        Action primaryValue = (defaults & 0x20) != 0 ? null : primary;
        Action secondaryValue = (defaults & 0x40) != 0 ? null : secondary;
        Action extraValue = (defaults & 0x80) != 0 ? null : extra;
        IconType pictureValue = (defaults & 0x100) != 0 ? null : picture;
        // No blocking argument exists; blocking is true unless bit 0x400 is set, so defaults 0
        // gives a blocking message.
        boolean blockingValue = (defaults & 0x400) == 0;
        Function0 onDismissValue = (defaults & 0x800) != 0 ? null : onDismiss;
        this.kind = kind;
        this.title = title;
        this.body = bodyValue;
        this.note = noteValue;
        this.code = codeValue;
        this.primary = primaryValue;
        this.secondary = secondaryValue;
        this.extra = extraValue;
        this.picture = pictureValue;
        this.blocking = blockingValue;
        this.onDismiss = onDismissValue;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Message)) {
            return false;
        }
        Message other = (Message) o;
        if (kind != other.kind) {
            return false;
        }
        if (!Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(body, other.body)) {
            return false;
        }
        if (!Intrinsics.areEqual(note, other.note)) {
            return false;
        }
        if (!Intrinsics.areEqual(code, other.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(primary, other.primary)) {
            return false;
        }
        if (!Intrinsics.areEqual(secondary, other.secondary)) {
            return false;
        }
        if (!Intrinsics.areEqual(extra, other.extra)) {
            return false;
        }
        if (picture != other.picture) {
            return false;
        }
        // The countdown is not kept, so it always compares as null.
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        if (blocking != other.blocking) {
            return false;
        }
        if (!Intrinsics.areEqual(onDismiss, other.onDismiss)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in the same order as equals, each step multiplying by 31; null fields
        // add 0, and kind is hashed without a check, so it must be non-null.
        int result = kind.hashCode() * 31;
        result = (result + (title == null ? 0 : title.hashCode())) * 31;
        result = ((result + (body == null ? 0 : body.hashCode())) * 31 + note.hashCode()) * 31;
        result = (result + (code == null ? 0 : code.hashCode())) * 31;
        result = (result + (primary == null ? 0 : primary.hashCode())) * 31;
        result = (result + (secondary == null ? 0 : secondary.hashCode())) * 31;
        result = (result + (extra == null ? 0 : extra.hashCode())) * 31;
        // The literal 0 stands where the countdown would be hashed, keeping later fields at the
        // same multiplier position as in equals.
        result = (((result + (picture == null ? 0 : picture.hashCode())) * 31 + 0) * 31
                + Boolean.hashCode(blocking)) * 31;
        return result + (onDismiss != null ? onDismiss.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "LeMessage(kind=" + kind + ", title=" + title + ", body=" + body + ", note=" + note + ", code=" + code
                + ", primary=" + primary + ", secondary=" + secondary + ", extra=" + extra + ", picture=" + picture
                + ", countdown=" + null + ", blocking=" + blocking + ", onDismiss=" + onDismiss + ")";
    }
}
