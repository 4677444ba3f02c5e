package com.tutk.graphics;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class yuv {

    private static final String TAG = yuv.class.getSimpleName();
    public static final int COLOR_FORMAT_I420 = 0;
    public static final int COLOR_FORMAT_YV12 = 1;
    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 90;
    public static final int ROTATION_180 = 180;
    public static final int ROTATION_270 = 270;

    static {
        try {
            // Only Exception subclasses are caught here; UnsatisfiedLinkError is an Error, so a
            // failed load still propagates out of class initialization.
            System.loadLibrary("yuv");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the cropped image into one packed array. For format 0, plane 1 goes to the even bytes
     * after luma and plane 2 to the odd bytes; format 1 swaps them. For format 2, plane 2 starts
     * at width*height and plane 1 at width*height*1.25 (640x480: 307200 and 384000).
     */
    public static byte[] YUV_420_888(Image imgYUV420, int yuv_format) {
        System.currentTimeMillis();

        int width;
        int height;

        Rect crop = imgYUV420.getCropRect();
        int format = imgYUV420.getFormat();
        width = crop.width();
        height = crop.height();
        Image.Plane[] planes = imgYUV420.getPlanes();
        // YUV_420_888 reports 12 bits per pixel, so 640x480 needs 460800 bytes.
        byte[] data = new byte[width * height * ImageFormat.getBitsPerPixel(format) / 8];
        // Holds one source row for the per-pixel path. It is sized to the luma stride, which must
        // be at least as long as any chroma row read.
        byte[] rowData = new byte[planes[0].getRowStride()];

        int channelOffset = 0;
        int outputStride = 1;
        // For a yuv_format other than 0, 1 or 2, the offset and stride carry over from the
        // previous plane, so the planes are appended one after another.
        for (int i = 0; i < planes.length; i++) {
            switch (i) {
                case 0:
                    channelOffset = 0;
                    outputStride = 1;
                    break;
                case 1:
                    if (yuv_format == COLOR_FORMAT_I420) {
                        channelOffset = width * height;
                        outputStride = 2;
                    } else if (yuv_format == COLOR_FORMAT_YV12) {
                        channelOffset = width * height + 1;
                        outputStride = 2;
                    } else if (yuv_format == 2) {
                        channelOffset = (int) (width * height * 1.25);
                        outputStride = 1;
                    }
                    break;
                case 2:
                    if (yuv_format == COLOR_FORMAT_I420) {
                        channelOffset = width * height + 1;
                        outputStride = 2;
                    } else if (yuv_format == COLOR_FORMAT_YV12) {
                        channelOffset = width * height;
                        outputStride = 2;
                    } else if (yuv_format == 2) {
                        channelOffset = width * height;
                        outputStride = 1;
                    }
                    break;
            }

            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelStride = planes[i].getPixelStride();

            // We have to divide the width and height by two if it's not the Y
            // plane.
            int planeCrop = i == 0 ? 0 : 1;
            int planeWidth = width >> planeCrop;
            int planeHeight = height >> planeCrop;

            // Start position of the crop rectangle in the current plane.
            int rowStart = rowStride * (crop.top >> planeCrop);
            int pixelStart = pixelStride * (crop.left >> planeCrop);
            ((Buffer) buffer).position(rowStart + pixelStart);

            // Number of bytes read from each row of the current plane; the
            // rest of the row stride is skipped
            int rowLength;

            for (int row = 0; row < planeHeight; row++) {
                if (pixelStride == 1 && outputStride == 1) {
                    // When there is a single stride for the pixel and output
                    // we can just copy the entire row in a single step
                    rowLength = planeWidth;
                    buffer.get(data, channelOffset, rowLength);
                    channelOffset += rowLength;
                } else {
                    // When either pixel or output have a stride > 1 we must
                    // copy pixel by pixel
                    rowLength = (planeWidth - 1) * pixelStride + 1;
                    buffer.get(rowData, 0, rowLength);
                    for (int col = 0; col < planeWidth; col++) {
                        data[channelOffset] = rowData[col * pixelStride];
                        channelOffset += outputStride;
                    }
                }

                // Skips the stride padding only between rows; skipping after the last row could
                // move the position past the buffer limit.
                if (row < planeHeight - 1) {
                    ((Buffer) buffer).position(buffer.position() + rowStride - rowLength);
                }
            }
        }

        return data;
    }

    /**
     * Writes the whole Y buffer, then the whole plane 1 buffer, with a single byte of plane 2
     * placed before or after it. Row padding is kept. Returns null if writing fails.
     */
    public static byte[] YUV_420_888_TO_YUV420SP(Image imgYUV420, boolean vBeforeU)
    {
        System.currentTimeMillis();

        byte[] data = null;

        imgYUV420.getWidth();
        imgYUV420.getHeight();

        Image.Plane[] planes = imgYUV420.getPlanes();
        ByteBuffer bufferY = planes[0].getBuffer();
        ByteBuffer bufferU = planes[1].getBuffer();
        ByteBuffer bufferV = planes[2].getBuffer();

        int remainingY = bufferY.remaining();  // number of bytes between current position and limit
        int remainingU = bufferU.remaining();

        byte[] byteY = new byte[remainingY];
        byte[] byteU = new byte[remainingU];
        byte[] byteV = new byte[1];

        bufferY.get(byteY, 0, remainingY);
        bufferU.get(byteU, 0, remainingU);
        bufferV.get(byteV, 0, 1);

        ByteArrayOutputStream outOS = new ByteArrayOutputStream();

        try {
            if (vBeforeU) {
                outOS.write(byteY);
                outOS.write(byteV);
                outOS.write(byteU);
            } else {
                outOS.write(byteY);
                outOS.write(byteU);
                outOS.write(byteV);
            }
            data = outOS.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                outOS.flush();
                outOS.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    /**
     * Output must hold width*height*3/2 bytes, and width and height should be even. Odd chroma
     * bytes (U) go right after luma and even bytes (V) a quarter-frame later (640x480: 307200 and
     * 384000).
     */
    public static void NV21toI420(byte[] input, byte[] output, int width,
                                  int height)
    {
        int size = width * height;
        int quarter = size / 4;
        int vPosition = size + quarter;
        int uPosition = size;

        System.arraycopy(input, 0, output, 0, size);
        // Split the interleaved chroma plane into two planar ones
        for (int i = 0; i < quarter; i++) {
            output[uPosition + i] = input[size + 2 * i + 1];
            output[vPosition + i] = input[size + 2 * i];

        }
    }

    /**
     * Same byte order as NV21toI420: odd chroma bytes go right after luma and even bytes a
     * quarter-frame later.
     */
    public static void NV12toI420(byte[] input, byte[] output, int width,
                                  int height) {
        int size = width * height;
        int quarter = size / 4;
        int vPosition = size + quarter;
        int uPosition = size;
        System.arraycopy(input, 0, output, 0, size);
        // Split the interleaved chroma plane into two planar ones
        for (int i = 0; i < quarter; i++) {
            output[uPosition + i] = input[size + 2 * i + 1];
            output[vPosition + i] = input[size + 2 * i];
        }
    }

    /**
     * Output must hold width*height*3/2 bytes. The two quarter-size chroma planes swap places.
     */
    public static void YV12toI420(byte[] input, byte[] output, int width,
                                  int height) {
        // Y plane
        System.arraycopy(input, 0, output, 0, width * height);
        // U plane, which follows the V plane in YV12
        System.arraycopy(input, width * height + width * height / 4, output,
                width * height, width * height / 4);
        // V plane, which directly follows the Y plane in YV12
        System.arraycopy(input, width * height, output, width * height + width
                * height / 4, width * height / 4);
    }

    public static native int nativeNV21toNV12(byte[] input, int width,
                                              int height, int scaled, byte[] output, int colorFormat,
                                              boolean flipHorizontal);

    public static native int nativeNV21toI420(byte[] input, int width,
                                              int height, int scaled, byte[] output, int colorFormat,
                                              boolean flipHorizontal);

    public static native int nativeNV12toI420(byte[] input, int width,
                                              int height, int scaled, byte[] output, int colorFormat,
                                              boolean flipHorizontal);

    public static native int nativeNV12toARGB(byte[] input, int width,
                                              int height, int scaled, byte[] output);

    public static native int nativeRotate(byte[] input, int width, int height,
                                          int scaled, byte[] output, int rotate);

}
