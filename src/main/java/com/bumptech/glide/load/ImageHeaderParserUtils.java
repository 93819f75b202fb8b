/*
 * Asks each ImageHeaderParser in a list, in order, for an image's orientation or type. It returns
 * the first answer other than the miss value, which is -1 for orientation and ImageType.UNKNOWN
 * for type. Each public method wraps its source, a ParcelFileDescriptorRewinder, an InputStream or
 * a ByteBuffer, in a g_2 or h_2 callback, and the loops d and h call that callback once per
 * parser. Stream and buffer callbacks reset or rewind after every parser, while rewinder callbacks
 * open a new stream for each parser.
 */
package com.bumptech.glide.load;

import app.bitmap.FormationFragment;

import buffers.ByteBuffers;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class ImageHeaderParserUtils {
    /**
     * Orientation callback. A -1 result makes d move on to the next parser.
     */
    private interface g_2 {
        int a(ImageHeaderParser parser)
                throws IOException;
    }

    /**
     * Type callback. ImageType.UNKNOWN makes h move on to the next parser.
     */
    private interface h_2 {
        ImageType a(ImageHeaderParser parser)
                throws IOException;
    }

    /**
     * Builds a new FileInputStream over the descriptor from the rewinder's a() for each parser.
     * Both e() on the buffered stream and a() on the rewinder run whether parsing returns or
     * throws.
     */
    public static int a(List list, ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, FormationFragment formationFragment)
            throws IOException {
        return d(list, new g_2() {

            public int a(ImageHeaderParser imageheaderparser)
                    throws IOException {
                RecyclableBufferedInputStream markableinputstream = null;
                int i;
                try {
                    FileInputStream fileinputstream = new FileInputStream(parcelFileDescriptorRewinder.a().getFileDescriptor());
                    markableinputstream = new RecyclableBufferedInputStream(fileinputstream, formationFragment);
                    i = imageheaderparser.getOrientation(markableinputstream, formationFragment);
                } catch (Throwable exception) {
                    if(markableinputstream != null)
                        markableinputstream.e();
                    parcelFileDescriptorRewinder.a();
                    throw exception;
                }
                // The success path repeats the catch block's cleanup, since there is no finally.
                markableinputstream.e();
                parcelFileDescriptorRewinder.a();
                return i;
            }

        });
    }

    public static int b(List list, InputStream inputstream, FormationFragment formationFragment)
            throws IOException {
        // A null stream yields -1 without asking any parser.
        if(inputstream == null)
            return -1;
        Object obj = inputstream;
        // Streams that cannot mark are wrapped so reset works. The limit 0x500000 is 5,242,880
        // bytes, and a parser reading past it may make reset fail.
        if(!inputstream.markSupported())
            obj = new RecyclableBufferedInputStream(inputstream, formationFragment);
        ((InputStream) (obj)).mark(0x500000);
        InputStream markedStream = ((InputStream) (obj));
        return d(list, new g_2() {

            public int a(ImageHeaderParser imageheaderparser)
                    throws IOException {
                int i;
                try {
                    i = imageheaderparser.getOrientation(markedStream, formationFragment);
                } finally {
                    // Reset runs in finally, so the stream returns to the mark whether this parser
                    // returned or threw.
                    markedStream.reset();
                }
                return i;
            }

        });
    }

    public static int c(List list, ByteBuffer bytebuffer, FormationFragment formationFragment)
            throws IOException {
        // A null buffer yields -1 without asking any parser.
        if(bytebuffer == null)
            return -1;
        else
            return d(list, new g_2() {

                public int a(ImageHeaderParser imageheaderparser)
                        throws IOException {
                    int i;
                    try {
                        i = imageheaderparser.getOrientation(bytebuffer, formationFragment);
                    } finally {
                        // Rewinds in finally after every attempt, including one that throws.
                        ByteBuffers.rewind(bytebuffer);
                    }
                    return i;
                }

            });
    }

    /**
     * List order sets priority: answers -1, 6, 3 return 6, and the third parser is never asked. An
     * empty list or all -1 answers give -1, and an IOException from any parser stops the loop.
     */
    private static int d(List list, g_2 intparser)
            throws IOException {
        int j = list.size();
        for(int i = 0; i < j; i++) {
            int k = intparser.a((ImageHeaderParser) list.get(i));
            if(k != -1)
                return k;
        }

        return -1;
    }

    /**
     * Same per-parser open and cleanup as a, except that getType takes no formationFragment.
     */
    public static ImageType e(List list, ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, FormationFragment formationFragment)
            throws IOException {
        return h(list, new h_2() {

            public ImageType a(ImageHeaderParser imageheaderparser)
                    throws IOException {
                RecyclableBufferedInputStream markableinputstream = null;
                ImageType imagetype;
                try {
                    FileInputStream fileinputstream = new FileInputStream(parcelFileDescriptorRewinder.a().getFileDescriptor());
                    markableinputstream = new RecyclableBufferedInputStream(fileinputstream, formationFragment);
                    imagetype = imageheaderparser.getType(markableinputstream);
                } catch (Throwable exception) {
                    if(markableinputstream != null)
                        markableinputstream.e();
                    parcelFileDescriptorRewinder.a();
                    throw exception;
                }
                markableinputstream.e();
                parcelFileDescriptorRewinder.a();
                return imagetype;
            }

        });
    }

    public static ImageType f(List list, InputStream inputstream, FormationFragment formationFragment)
            throws IOException {
        // A null stream is reported as ImageType.UNKNOWN.
        if(inputstream == null)
            return ImageType.UNKNOWN;
        Object obj = inputstream;
        if(!inputstream.markSupported())
            obj = new RecyclableBufferedInputStream(inputstream, formationFragment);
        ((InputStream) (obj)).mark(0x500000);
        InputStream markedStream = ((InputStream) (obj));
        return h(list, new h_2() {

            public ImageType a(ImageHeaderParser imageheaderparser)
                    throws IOException {
                ImageType imagetype;
                try {
                    imagetype = imageheaderparser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
                return imagetype;
            }

        });
    }

    public static ImageType g(List list, ByteBuffer bytebuffer)
            throws IOException {
        // A null buffer is reported as ImageType.UNKNOWN.
        if(bytebuffer == null)
            return ImageType.UNKNOWN;
        else
            return h(list, new h_2() {

                public ImageType a(ImageHeaderParser imageheaderparser)
                        throws IOException {
                    ImageType imagetype;
                    try {
                        imagetype = imageheaderparser.getType(bytebuffer);
                    } finally {
                        ByteBuffers.rewind(bytebuffer);
                    }
                    return imagetype;
                }

            });
    }

    /**
     * Mirrors d with ImageType.UNKNOWN as the miss value. Answers UNKNOWN then any other type
     * return that type after two calls, and an empty list gives UNKNOWN.
     */
    private static ImageType h(List list, h_2 typeparser)
            throws IOException {
        int j = list.size();
        for(int i = 0; i < j; i++) {
            ImageType imagetype = typeparser.a((ImageHeaderParser) list.get(i));
            if(imagetype != ImageType.UNKNOWN)
                return imagetype;
        }

        return ImageType.UNKNOWN;
    }
}
