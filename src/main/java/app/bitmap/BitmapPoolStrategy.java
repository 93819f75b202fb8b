/*
 * Declares how bitmaps are stored, looked up by width, height and config, keyed, sized and taken
 * out with removeLast.
 */
package app.bitmap;

import android.graphics.Bitmap;

interface BitmapPoolStrategy {
    Bitmap get(int width, int height, Bitmap.Config config);

    String createKey(int width, int height, Bitmap.Config config);

    Bitmap removeLast();

    int getSize(Bitmap bitmap);

    String keyForBitmap(Bitmap bitmap);

    void put(Bitmap bitmap);
}
