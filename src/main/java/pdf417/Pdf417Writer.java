/*
 * Encodes text as a PDF417 barcode and renders it into a ByteMatrix sized toward the requested
 * width and height. encode checks the format and reads optional hints into a Pdf417Builder, a
 * margin and an error-correction level. encodeToMatrix then builds the barcode, rotates it when
 * its orientation disagrees with the target and picks the largest whole scale that fits.
 * toBitMatrix copies the result onto a margin-padded matrix.
 */
package pdf417;

import bits.ByteMatrix;

import encoder.Pdf417Builder;
import encoder.Pdf417Compaction;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * This object renders a PDF417 code as a {@link ByteMatrix}
 */
public final class Pdf417Writer implements Writer {

    @Override
    public ByteMatrix encode(
            String msg,
            BarcodeFormat format,
            int width,
            int height,
            Map hints) {

        if (format != BarcodeFormat.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }

        Pdf417Builder encoder = new Pdf417Builder();
        // Defaults are 30 cells of margin on each side and error-correction level 2, unless hints
        // override them.
        int margin = 30;
        int errorCorrectionLevel = 2;

        if (hints != null) {
            if (hints.containsKey(EncodeHintType.PDF417_COMPACT)) {
                // Hint values are read through toString, so a Boolean or the text "true" in any
                // case gives true, and any other text gives false.
                encoder.setCompact(Boolean.valueOf(hints.get(EncodeHintType.PDF417_COMPACT).toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_COMPACTION)) {
                // valueOf throws IllegalArgumentException if the text names no Pdf417Compaction
                // constant.
                encoder.setCompaction(Pdf417Compaction.valueOf(hints.get(EncodeHintType.PDF417_COMPACTION).toString()));
            }
            if (hints.containsKey(EncodeHintType.PDF417_DIMENSIONS)) {
                // A dimensions hint cannot be applied and always fails here.
                android.support.v4.media.session.b_2.a(hints.get(EncodeHintType.PDF417_DIMENSIONS));
                throw null;
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                // parseInt throws NumberFormatException for text that is not an integer; the same
                // holds for the error-correction hint.
                margin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrectionLevel = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                encoder.setCharset(Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString()));
            }
        }

        return encodeToMatrix(encoder, msg, errorCorrectionLevel, width, height, margin);
    }

    private static ByteMatrix encodeToMatrix(Pdf417Builder pdf417, String msg, int errorCorrectionLevel,
                                             int width, int height, int margin) {

        pdf417.encode(msg, errorCorrectionLevel);
        // The x and y factors are in a 1:4 ratio, which is kept at larger sizes by scale and scale
        // << 2.
        byte[][] originalScale = pdf417.getBarcodeMatrix().getScaledMatrix(1, 4);
        boolean rotated = false;
        // Rotation happens when only one of target and code is taller than wide. For example, a
        // 400x100 target and a code 40 wide by 80 tall gives false != true, so the code is
        // rotated.
        if ((height > width) != (originalScale[0].length < originalScale.length)) {
            originalScale = rotateArray(originalScale);
            rotated = true;
        }

        int codeWidth = originalScale[0].length;
        int codeHeight = originalScale.length;

        // Integer division rounds down; a width of 400 over a code width of 80 gives 5.
        int scaleX = width / codeWidth;
        int scaleY = height / codeHeight;

        int scale = Math.min(scaleX, scaleY);

        // At scale 0 or 1 the unscaled image is used, even if it is larger than the target.
        if (scale > 1) {

            byte[][] scaledMatrix =
                    pdf417.getBarcodeMatrix().getScaledMatrix(scale, scale << 2);
            if (rotated) {
                scaledMatrix = rotateArray(scaledMatrix);
            }
            return toBitMatrix(scaledMatrix, margin);
        } else {
            return toBitMatrix(originalScale, margin);
        }

    }

    private static ByteMatrix toBitMatrix(byte[][] input, int margin) {
        int matrixWidth = input[0].length;
        int matrixHeight = input.length;
        ByteMatrix output = new ByteMatrix(matrixWidth + 2 * margin, matrixHeight + 2 * margin);
        output.clear();
        // Rows are written bottom-up, so input row 0 lands on the last row above the bottom
        // margin, flipping the image vertically.
        for (int y = 0, yOutput = output.getHeight() - margin - 1; y < matrixHeight; y++, yOutput--) {
            byte[] inputY = input[y];
            for (int x = 0; x < matrixWidth; x++) {
                // Only cells equal to 1 are set; all other values stay blank.
                if (inputY[x] == 1) {
                    output.set(x + margin, yOutput);
                }
            }
        }
        return output;
    }

    private static byte[][] rotateArray(byte[][] bitarray) {
        // Rotates 90 degrees clockwise: input row ii becomes output column length-1-ii. For
        // example, a 2-row by 3-column array becomes 3 rows by 2 columns.
        byte[][] temp = new byte[bitarray[0].length][bitarray.length];
        for (int ii = 0; ii < bitarray.length; ii++) {
            int inverseii = bitarray.length - ii - 1;
            for (int jj = 0; jj < bitarray[0].length; jj++) {
                temp[jj][inverseii] = bitarray[ii][jj];
            }
        }
        return temp;
    }
}
