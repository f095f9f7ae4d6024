package app.ui;

/**
 * Text roles applied by FontLoader: a text size in sp and a font weight.
 */
public enum ButtonStyle {
    SHEET_TITLE(26.0F, FontWeight.OSWALD_LIGHT),
    CARD_TITLE(17.0F, FontWeight.SEMIBOLD),
    ROW_TITLE(15.0F, FontWeight.MEDIUM),
    ROW_SUBTITLE(13.0F, FontWeight.REGULAR),
    FOOTNOTE(12.0F, FontWeight.REGULAR),
    BIG_BUTTON(17.0F, FontWeight.SEMIBOLD),
    PILL_BUTTON(15.0F, FontWeight.MEDIUM),
    TEXT_BUTTON(15.0F, FontWeight.MEDIUM);

    public final float size;
    public final FontWeight weight;

    ButtonStyle(float size, FontWeight weight) {
        this.size = size;
        this.weight = weight;
    }
}
