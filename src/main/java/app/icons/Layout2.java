package app.icons;

import kotlin.jvm.internal.Intrinsics;

public final class Layout2 {

    public final float badgeBottom;
    public final float badgeTop;
    public final float captionCenter;
    public final float captionTop;
    public final float centerX;
    public final float dotSize;
    public final float footerTop;
    public final float gap;
    public final float innerSize;
    public final float labelTop;
    public final float leftEdge;
    public final float lineHeight;
    public final float ringSize;
    public final float rightEdge;
    public final float scale;
    public final float topCenter;
    public final float topOffset;
    public final float valueBottom;
    public final float valueTop;

    public Layout2(BoardState boardState) {
        Intrinsics.checkNotNullParameter(boardState, "metrics");
        this.scale = boardState.getScale();
        this.centerX = boardState.getHalfWidth();
        float centerY = boardState.getCenterY();
        float halfSpan = 90;
        this.leftEdge = this.centerX - (this.scale * halfSpan);
        this.rightEdge = (halfSpan * this.scale) + this.centerX;
        this.innerSize = 50 * this.scale;
        this.topOffset = centerY + ((-172.0f) * this.scale);
        this.topCenter = (this.innerSize / 2) + this.topOffset;
        this.lineHeight = 34 * this.scale;
        this.dotSize = 20 * this.scale;
        this.gap = 4 * this.scale;
        this.labelTop = centerY + ((-74.0f) * this.scale);
        this.valueTop = (this.dotSize * 2) + this.labelTop + this.gap;
        this.ringSize = 300 * this.scale;
        this.valueBottom = (8 * this.scale) + this.valueTop;
        this.badgeTop = centerY + (112.0f * this.scale);
        this.badgeBottom = this.badgeTop - (38 * this.scale);
        this.captionTop = centerY + (56.0f * this.scale);
        this.captionCenter = ((6 * this.scale) + this.valueBottom) + ((40 * this.scale) / 2);
        this.footerTop = centerY + ((-110.0f) * this.scale);
    }
}
