/*
 * Wraps an EmailFragment in a FontLoader offset by the negated inset of the source
 * ViewHolderState, and returns DismissListener instances unwrapped. The inset is read on each
 * call.
 */
package app.calendar;

public final class OffsetScheduler {
    public final ViewHolderState source;

    public OffsetScheduler(ViewHolderState viewHolderState) {
        this.source = viewHolderState;
    }

    public EmailFragment applyOffset(EmailFragment emailFragment) {
        return emailFragment instanceof DismissListener ? emailFragment : new FontLoader(-this.source.getInset(), emailFragment);
    }
}
