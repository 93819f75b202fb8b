/*
 * Lists the ten club logo shapes, each carrying two drawables: a shape image and a preview image.
 * ShapeAdapter shows the preview in list rows, and the fragment stores the centred constant in the
 * logo settings.
 */
package app.clublogo;

import app.resources.DrawableIds;

public enum ClubLogoShape {

    SHAPE_1(DrawableIds.shape1, DrawableIds.shapePreview1),
    SHAPE_2(DrawableIds.shape2, DrawableIds.shapePreview2),
    SHAPE_3(DrawableIds.shape3, DrawableIds.shapePreview3),
    SHAPE_4(DrawableIds.shape4, DrawableIds.shapePreview4),
    SHAPE_5(DrawableIds.shape5, DrawableIds.shapePreview5),
    SHAPE_6(DrawableIds.shape6, DrawableIds.shapePreview6),
    SHAPE_7(DrawableIds.shape7, DrawableIds.shapePreview7),
    SHAPE_8(DrawableIds.shape8, DrawableIds.shapePreview8),
    SHAPE_9(DrawableIds.shape9, DrawableIds.shapePreview9),
    SHAPE_10(DrawableIds.shape10, DrawableIds.shapePreview10);

    private final int shapeRes;
    private final int previewRes;

    ClubLogoShape(int shapeRes, int previewRes) {
        this.shapeRes = shapeRes;
        this.previewRes = previewRes;
    }

    /**
     * Maps a zero-based list index to a shape. Numbering is offset by one, so index 0 gives
     * SHAPE_1 and index 9 gives SHAPE_10, again matching the ordinal. Indexes outside 0 to 9
     * throw.
     */
    public static ClubLogoShape fromPosition(int position) {
        switch (position) {

            case 0:
                return SHAPE_1;
            case 1:
                return SHAPE_2;
            case 2:
                return SHAPE_3;
            case 3:
                return SHAPE_4;
            case 4:
                return SHAPE_5;
            case 5:
                return SHAPE_6;
            case 6:
                return SHAPE_7;
            case 7:
                return SHAPE_8;
            case 8:
                return SHAPE_9;
            case 9:
                return SHAPE_10;

            default:
                throw new IllegalArgumentException("An unknown ClubLogoShape position: " + position);
        }
    }

    /**
     * Drawable loaded into the shape list rows.
     */
    public int getPreviewRes() {
        return previewRes;
    }

    public int getShapeRes() {
        return shapeRes;
    }
}
