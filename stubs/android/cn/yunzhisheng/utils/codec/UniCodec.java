// Stand-in for cn.yunzhisheng.utils.codec.UniCodec (the voice codec of the chat recorder), written for this project
// from its callers: a small G.711 mu-law codec. As encoder it turns 16-bit little-endian mono PCM
// into one byte a sample; as decoder it turns those bytes back into PCM. An odd trailing PCM byte
// waits for the next call.
package cn.yunzhisheng.utils.codec;

public class UniCodec {
    private static final int BIAS = 0x84;
    private static final int CLIP = 32635;
    private final boolean encode;
    private int pending = -1;

    public UniCodec(boolean encode) {
        this.encode = encode;
    }

    /** Encodes or decodes one chunk; null when it yields nothing. */
    public byte[] deal(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        return encode ? encode(data) : decode(data);
    }

    public void release() {
        pending = -1;
    }

    private byte[] encode(byte[] pcm) {
        int start = 0;
        int total = pcm.length + (pending >= 0 ? 1 : 0);
        byte[] out = new byte[total / 2];
        int n = 0;
        if (pending >= 0 && out.length > 0) {
            out[n++] = linearToUlaw((short) ((pcm[0] << 8) | pending));
            start = 1;
            pending = -1;
        }
        for (int i = start; i + 1 < pcm.length; i += 2) {
            out[n++] = linearToUlaw((short) ((pcm[i + 1] << 8) | (pcm[i] & 0xFF)));
        }
        if ((pcm.length - start) % 2 == 1) {
            pending = pcm[pcm.length - 1] & 0xFF;
        }
        return n == 0 ? null : out;
    }

    private static byte[] decode(byte[] ulaw) {
        byte[] out = new byte[ulaw.length * 2];
        for (int i = 0; i < ulaw.length; i++) {
            short sample = ulawToLinear(ulaw[i]);
            out[2 * i] = (byte) sample;
            out[2 * i + 1] = (byte) (sample >> 8);
        }
        return out;
    }

    private static byte linearToUlaw(short sample) {
        int sign = (sample >> 8) & 0x80;
        int magnitude = sign != 0 ? -sample : sample;
        magnitude = Math.min(magnitude, CLIP) + BIAS;
        int exponent = 7;
        for (int mask = 0x4000; (magnitude & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (magnitude >> (exponent + 3)) & 0x0F;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }

    private static short ulawToLinear(byte value) {
        int u = ~value & 0xFF;
        int magnitude = ((((u & 0x0F) << 3) + BIAS) << ((u & 0x70) >> 4)) - BIAS;
        return (short) ((u & 0x80) != 0 ? -magnitude : magnitude);
    }
}
