package app.billing.ui;

/**
 * What a row shows at its start: an icon resource (IconRes) or a letter (LetterItem).
 */
public interface Badge {
}
