/*
 * Holds the media library's codec ids, audio buffer sizes and preview presets, and answers device
 * and codec lookups from them. getEncodeSupport matches Build.BRAND and Build.MODEL against two
 * brand-to-model maps, the soft list before the gray list. The static block seeds those maps, and
 * addEncodeSupport can extend them at run time. getVideoSupportDecodeMax and
 * getVideoSupportEncodeMax open the system media_codecs.xml and pass the stream to readXML, which
 * closes it. The remaining methods are switch lookups that turn a codec id or MIME type into a
 * size or id.
 */
package com.tutk.libTUTKMedia.utils;

import android.os.Build;
import android.util.ArrayMap;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class MediaCodecUtils {

    private static final String TAG = "MediaCodecUtils";

    /**
     * Video codec ids; getVideoID returns TUTK_VIDEO_H264 or TUTK_VIDEO_HEVC from a MIME type.
     */
    public static final int TUTK_VIDEO_MPEG4 = 76;
    public static final int TUTK_VIDEO_H263 = 77;
    public static final int TUTK_VIDEO_H264 = 78;
    public static final int TUTK_VIDEO_MJPEG = 79;
    public static final int TUTK_VIDEO_HEVC = 80;

    /**
     * Audio codec ids, passed as sourceID to the buffer-size methods below.
     */
    public static final int TUTK_AUDIO_AAC_RAW = 134;
    public static final int TUTK_AUDIO_AAC_ADTS = 135;
    public static final int TUTK_AUDIO_AAC_LATM = 136;
    public static final int TUTK_AUDIO_G711U = 137;
    public static final int TUTK_AUDIO_G711A = 138;
    public static final int TUTK_AUDIO_ADPCM = 139;
    public static final int TUTK_AUDIO_PCM = 140;
    public static final int TUTK_AUDIO_SPEEX = 141;
    public static final int TUTK_AUDIO_MP3 = 142;
    public static final int TUTK_AUDIO_G726 = 143;

    /**
     * Encoder input sizes per codec, returned by getEncodeAudioInputBufferSize; SPEEX and AAC
     * share 320.
     */
    public static final int AUDIO_ENCODE_SPEEX_IN = 320;
    public static final int AUDIO_ENCODE_AAC_IN = 320;
    public static final int AUDIO_ENCODE_PCM_IN = 512;
    public static final int AUDIO_ENCODE_G7XX_IN = 640;
    public static final int AUDIO_ENCODE_ADPCM_IN = 1280;

    /**
     * Decoder output sizes; only the SPEEX value is below 65535.
     */
    public static final int AUDIO_DECODE_AAC_OUT = 65535;
    public static final int AUDIO_DECODE_SPEEX_OUT = 320;
    public static final int AUDIO_DECODE_MP3_OUT = 65535;
    public static final int AUDIO_DECODE_ADPCM_OUT = 65535;
    public static final int AUDIO_DECODE_PCM_OUT = 65535;
    public static final int AUDIO_DECODE_G7XX_OUT = 65535;

    public static final int TUTK_AUDIO_SAMPLE_RATE_8K = 8000;
    public static final int TUTK_AUDIO_SAMPLE_RATE_11K = 11000;
    public static final int TUTK_AUDIO_SAMPLE_RATE_16K = 16000;
    public static final int TUTK_AUDIO_SAMPLE_RATE_22K = 22000;
    public static final int TUTK_AUDIO_SAMPLE_RATE_24K = 24000;
    public static final int TUTK_AUDIO_SAMPLE_RATE_32K = 32000;
    public static final int TUTK_AUDIO_SAMPLE_RATE_44K = 44000;
    public static final int TUTK_AUDIO_SAMPLE_RATE_48K = 48000;

    public static final int TUTK_AUDIO_BIT_8 = 8;
    public static final int TUTK_AUDIO_BIT_16 = 16;

    public static final int TUTK_AUDIO_CHANNEL_MONO = 0;

    public static final int TUTK_AUDIO_CHANNEL_STERO = 1;

    public static final int SCALE_ASPECT = 0;
    public static final int SCALE_ASPECT_FILL = 1;

    public static final String MEDIA_CODEC_H264 = "video/avc";
    public static final String MEDIA_CODEC_HEVC = "video/hevc";

    public static final int[] PREVIEW_RESOLUTION_LOW = {320, 240};
    public static final int[] PREVIEW_RESOLUTION_MIDDLE = {640, 480};
    public static final int[] PREVIEW_RESOLUTION_HIGH = {1280, 720};

    public static final float PREVIEW_BITRATE_LOWEST = 0.25f;
    public static final float PREVIEW_BITRATE_LOW = 0.5f;
    public static final float PREVIEW_BITRATE_MIDDLE = 1.0f;
    public static final float PREVIEW_BITRATE_HIGH = 2.0f;
    public static final float PREVIEW_BITRATE_HIGHEST = 4.0f;

    public static final int PREVIEW_FPS_LOWEST = 10;
    public static final int PREVIEW_FPS_LOW = 15;
    public static final int PREVIEW_FPS_MIDDLE = 20;
    public static final int PREVIEW_FPS_HIGH = 25;
    public static final int PREVIEW_FPS_HIGHEST = 30;

    public static final int PREVIEW_GOP_HIGH = 1;
    public static final int PREVIEW_GOP_MIDDLE = 2;
    public static final int PREVIEW_GOP_LOW = 3;

    /**
     * Brand to model map for the gray encode path. A null model means every model of that brand
     * matches. Keys are stored lower-case by both the static block and addEncodeSupport.
     */
    private static final ArrayMap<String, String> ENCODE_GRAY_LIST = new ArrayMap<>();
    private static final String[][] ENCODE_GRAY_SUPPORT = {
            {"meizu", null},
            {"samsung", null},
            {"yyd", null}
    };

    /**
     * Brand to model map for the soft encode path, with the same null-model and lower-case-key
     * rules as the gray map.
     */
    private static final ArrayMap<String, String> ENCODE_SOFT_LIST = new ArrayMap<>();
    private static final String[][] ENCODE_SOFT_SUPPORT = {
            {"allwinner", null},
            {"honor", null},
            {"huawei", null}
    };

    /**
     * Results of getEncodeSupport, also used as the encodeType argument of addEncodeSupport.
     */
    public static final int ENCODE_NORMAL = 0;
    public static final int ENCODE_GRAY = 1;
    public static final int ENCODE_SOFT = 2;

    /**
     * Tag and attribute names that readXML compares case-insensitively.
     */
    private static final String XML_DECODERS = "Decoders";
    private static final String XML_ENCODERS = "Encoders";
    private static final String XML_MEDIACODEC = "MediaCodec";
    private static final String XML_TYPE = "type";
    private static final String XML_LIMIT = "Limit";
    private static final String XML_MAX = "max";

    static {
        // Seeds every listed brand with a null model, so each of them matches on brand alone until
        // addEncodeSupport stores a model for it.
        for (String[] brand : ENCODE_GRAY_SUPPORT) {
            ENCODE_GRAY_LIST.put(brand[0], brand[1]);
        }
        for (String[] brand : ENCODE_SOFT_SUPPORT) {
            ENCODE_SOFT_LIST.put(brand[0], brand[1]);
        }
    }

    /**
     * Lower-cases brand and model, then puts them in the gray or soft map chosen by encodeType and
     * returns that live map. A brand holds one model, so adding ("Huawei", "X") replaces the
     * seeded null and narrows that brand to model "x". A null brand, or an encodeType other than
     * GRAY or SOFT (for example ENCODE_NORMAL), stores nothing and returns null.
     */
    public static ArrayMap<String, String> addEncodeSupport(String brand, String model, int encodeType) {
        MediaLogUtils.i(TAG, "addEncodeSupport brand = " + brand + " model = " + model + " encodeType = " + encodeType);
        ArrayMap<String, String> encodeSupport = null;
        if (brand != null) {
            brand = brand.toLowerCase(); // 统一转小写
            if (model != null) {
                model = model.toLowerCase(); // 统一转小写
            }
            if (encodeType == ENCODE_GRAY) {
                ENCODE_GRAY_LIST.put(brand, model);
                encodeSupport = ENCODE_GRAY_LIST;
            } else if (encodeType == ENCODE_SOFT) {
                ENCODE_SOFT_LIST.put(brand, model);
                encodeSupport = ENCODE_SOFT_LIST;
            }
        }
        return encodeSupport;
    }

    /**
     * Checks the soft map first, so a brand present in both maps yields ENCODE_SOFT. For example,
     * Build.BRAND "HUAWEI" matches key "huawei" with a null model and returns ENCODE_SOFT. If
     * nothing matches, the result stays ENCODE_NORMAL.
     */
    public static int getEncodeSupport() {
        int encodeSupport = ENCODE_NORMAL;
        String deviceBrand = Build.BRAND;
        String deviceModel = Build.MODEL;
        MediaLogUtils.i(TAG, "getEncodeSupport brand = " + deviceBrand + " model = " + deviceModel);
        // Set only on a soft match, so the gray map is searched only when the soft search found
        // nothing.
        boolean shouldSkip = false;
        for (String brand : ENCODE_SOFT_LIST.keySet()) {
            if (brand != null) {
                if (brand.equalsIgnoreCase(deviceBrand)) {
                    // 匹配品牌
                    String model = ENCODE_SOFT_LIST.get(brand);
                    if (model == null) {
                        encodeSupport = ENCODE_SOFT;
                        shouldSkip = true;
                        break;
                    } else if (model.equalsIgnoreCase(deviceModel)) {
                        // 匹配机型
                        encodeSupport = ENCODE_SOFT;
                        shouldSkip = true;
                        break;
                    } else {
                        // A brand match with a different model ends the search. Keys are unique
                        // lower-case strings, so no other key could match this brand anyway.
                        break;
                    }
                }
            }
        }
        if (shouldSkip) {
            return encodeSupport;
        }
        // Same brand and model matching as the soft loop, giving ENCODE_GRAY on a hit.
        for (String brand : ENCODE_GRAY_LIST.keySet()) {
            if (brand != null) {
                if (brand.equalsIgnoreCase(deviceBrand)) {
                    // 匹配品牌
                    String model = ENCODE_GRAY_LIST.get(brand);
                    if (model == null) {
                        encodeSupport = ENCODE_GRAY;
                        break;
                    } else if (model.equalsIgnoreCase(deviceModel)) {
                        // 匹配机型
                        encodeSupport = ENCODE_GRAY;
                        break;
                    } else {
                        break;
                    }
                }
            }
        }
        return encodeSupport;
    }

    /**
     * Returns the max attribute of the first Limit found after a MediaCodec entry whose type
     * equals codecName (for example "video/avc"), once the Decoders tag has been seen. Returns
     * null when the file can't be opened, nothing matches or parsing fails.
     */
    public static String getVideoSupportDecodeMax(String codecName) {
        String videoMax = null;
        File file = new File("/system/etc/media_codecs.xml");
        InputStream xmlStream = null;
        try {
            // If the file cannot be opened, xmlStream stays null and the method returns null
            // without parsing.
            xmlStream = new FileInputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (xmlStream != null) {
            videoMax = readXML(xmlStream, codecName, XML_DECODERS);
        }
        return videoMax;
    }

    /**
     * Same lookup as getVideoSupportDecodeMax, but it starts matching after the Encoders tag.
     */
    public static String getVideoSupportEncodeMax(String codecName) {
        String videoMax = null;
        File file = new File("/system/etc/media_codecs.xml");
        InputStream xmlStream = null;
        try {
            xmlStream = new FileInputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (xmlStream != null) {
            videoMax = readXML(xmlStream, codecName, XML_ENCODERS);
        }
        return videoMax;
    }

    /**
     * Walks pull-parser events with two flags. isPassEnc is set at the decOrEnc start tag, and
     * isPassCodec at a MediaCodec tag whose type attribute equals codecName, ignoring case. The
     * first Limit start tag seen after both flags are set supplies its max attribute, whatever the
     * Limit's name. The stream is always closed in finally, so callers cannot reuse it.
     */
    private static String readXML(InputStream xmlStream, String codecName, String decOrEnc) {
        String videoMax = null;
        XmlPullParser xmlPull = Xml.newPullParser();
        try {
            xmlPull.setInput(xmlStream, "UTF-8");
            int eventType = xmlPull.getEventType();
            boolean isPassEnc = false;
            boolean isPassCodec = false;
            String name;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // For non-tag events getName() returns null, and equalsIgnoreCase(null) is false,
                // so those events fall through to next().
                name = xmlPull.getName();
                if (eventType == XmlPullParser.START_TAG) {
                    if (decOrEnc.equalsIgnoreCase(name)) {
                        isPassEnc = true;
                        // The continue skips the next() at the loop's end, so exactly one event is
                        // consumed per pass.
                        eventType = xmlPull.next();
                        continue;
                    } else if (XML_MEDIACODEC.equalsIgnoreCase(name) && isPassEnc) {
                        String codecType = xmlPull.getAttributeValue(null, XML_TYPE);
                        if (codecName.equalsIgnoreCase(codecType)) {
                            isPassCodec = true;
                        }
                        eventType = xmlPull.next();
                        continue;
                    } else if (XML_LIMIT.equalsIgnoreCase(name) && isPassCodec) {
                        videoMax = xmlPull.getAttributeValue(null, XML_MAX);
                        MediaLogUtils.i(TAG, codecName + " supportMax: " + videoMax);
                        // 取第一个匹配的 Limit
                        break;
                    }
                }
                eventType = xmlPull.next();
            }
        } catch (Exception e) {
            // A parse or IO error is printed and the method returns null, since videoMax is only
            // set just before the break.
            e.printStackTrace();
        } finally {
            if (xmlStream != null) {
                try {
                    xmlStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return videoMax;
    }

    /**
     * The size depends only on sourceID. For example, TUTK_AUDIO_G711A (138) gives 640, and
     * TUTK_AUDIO_ADPCM gives 1280. MP3 and unknown ids give 0.
     */
    public static int getEncodeAudioInputBufferSize(int sourceID, int sampleRate) {
        int inputBufferSize;
        switch (sourceID) {
            case TUTK_AUDIO_SPEEX:
                inputBufferSize = AUDIO_ENCODE_SPEEX_IN;
                break;
            case TUTK_AUDIO_AAC_ADTS:
            case TUTK_AUDIO_AAC_LATM:
            case TUTK_AUDIO_AAC_RAW:
                inputBufferSize = AUDIO_ENCODE_AAC_IN;
                break;
            case TUTK_AUDIO_MP3:
                inputBufferSize = 0;
                break;
            case TUTK_AUDIO_PCM:
                inputBufferSize = AUDIO_ENCODE_PCM_IN;
                break;
            case TUTK_AUDIO_ADPCM:
                inputBufferSize = AUDIO_ENCODE_ADPCM_IN;
                break;
            case TUTK_AUDIO_G711U:
            case TUTK_AUDIO_G711A:
            case TUTK_AUDIO_G726:
                inputBufferSize = AUDIO_ENCODE_G7XX_IN;
                break;
            default:
                inputBufferSize = 0;
                break;
        }
        return inputBufferSize;
    }

    /**
     * SPEEX is fixed at 38 and AAC at 65535. PCM returns samplePerFrame, ADPCM returns
     * samplePerFrame / 4 and the G7xx codecs return samplePerFrame / 2, using integer division.
     * With samplePerFrame 640, that gives 640, 160 and 320. MP3 and unknown ids give 0.
     */
    public static int getEncodeAudioOutputBufferSize(int sourceID, int sampleRate, int samplePerFrame) {
        int outputBufferSize;
        switch (sourceID) {
            case TUTK_AUDIO_SPEEX:
                outputBufferSize = 38;
                break;
            case TUTK_AUDIO_AAC_ADTS:
            case TUTK_AUDIO_AAC_LATM:
            case TUTK_AUDIO_AAC_RAW:
                outputBufferSize = 65535;
                break;
            case TUTK_AUDIO_MP3:
                outputBufferSize = 0;
                break;
            case TUTK_AUDIO_PCM:
                outputBufferSize = samplePerFrame;
                break;
            case TUTK_AUDIO_ADPCM:
                outputBufferSize = samplePerFrame / 4;
                break;
            case TUTK_AUDIO_G711U:
            case TUTK_AUDIO_G711A:
            case TUTK_AUDIO_G726:
                outputBufferSize = samplePerFrame / 2;
                break;
            default:
                outputBufferSize = 0;
                break;
        }
        return outputBufferSize;
    }

    /**
     * The size depends only on sourceID: 320 for SPEEX, 65535 for every other listed codec, and 0
     * for unknown ids.
     */
    public static int getDecodeAudioOutputBufferSize(int sourceID, int samplePerFrame) {
        int outputBufferSize;
        switch (sourceID) {
            case TUTK_AUDIO_SPEEX:
                outputBufferSize = AUDIO_DECODE_SPEEX_OUT;
                break;
            case TUTK_AUDIO_AAC_RAW:
            case TUTK_AUDIO_AAC_ADTS:
            case TUTK_AUDIO_AAC_LATM:
            case TUTK_AUDIO_G711U:
            case TUTK_AUDIO_G711A:
            case TUTK_AUDIO_ADPCM:
            case TUTK_AUDIO_PCM:
            case TUTK_AUDIO_MP3:
            case TUTK_AUDIO_G726:
                outputBufferSize = 65535;
                break;
            default:
                outputBufferSize = 0;
                break;
        }
        return outputBufferSize;
    }

    /**
     * Maps the MIME string to a codec id: "video/avc" gives 78, "video/hevc" gives 80 and anything
     * else gives 0. A switch on a null String throws NullPointerException.
     */
    public static int getVideoID(String codecName) {
        int videoID;
        switch (codecName) {
            case MediaCodecUtils.MEDIA_CODEC_H264:
                // 视频编码为H264
                videoID = MediaCodecUtils.TUTK_VIDEO_H264;
                break;
            case MediaCodecUtils.MEDIA_CODEC_HEVC:
                // 视频编码为HEVC
                videoID = MediaCodecUtils.TUTK_VIDEO_HEVC;
                break;
            default:
                videoID = 0;
                break;
        }
        return videoID;
    }
}
