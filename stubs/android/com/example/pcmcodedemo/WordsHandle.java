// Stand-in for com.example.pcmcodedemo.WordsHandle (the sound-wave Wi-Fi set-up codec), written for this project from
// its callers: turns a text (SSID and password) into 16-bit mono PCM tones. Each byte of the
// UTF-8 text, then a checksum byte, is sent as two 4-bit symbols, each a 50 ms tone of one of
// 16 frequencies; a marker tone opens and closes the frame, and the frame is sent twice.
// Type 0 uses the band from 1760 Hz, any other type the band from 4400 Hz.
package com.example.pcmcodedemo;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class WordsHandle {
    private static final int SYMBOL_MS = 50;
    private static final int MARKER_MS = 200;
    private static final int GAP_MS = 200;
    private byte[] pcmData;

    public WordsHandle(Context context) {
    }

    /** Encodes the text; 0 on success, -1 for an empty text or a bad sample rate. */
    public int encodeWords(String text, int type, int sampleRate) {
        pcmData = null;
        if (text == null || text.isEmpty() || sampleRate <= 0) {
            return -1;
        }
        double base = type == 0 ? 1760 : 4400;
        double step = 160;
        if (base + 17 * step >= sampleRate / 2.0) {
            return -1;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int sum = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int repeat = 0; repeat < 2; repeat++) {
            tone(out, base + 16 * step, MARKER_MS, sampleRate);
            for (int i = 0; i <= bytes.length; i++) {
                int b;
                if (i < bytes.length) {
                    b = bytes[i] & 0xFF;
                    sum += b;
                } else {
                    b = sum & 0xFF;
                }
                tone(out, base + (b >> 4) * step, SYMBOL_MS, sampleRate);
                tone(out, base + (b & 0x0F) * step, SYMBOL_MS, sampleRate);
            }
            tone(out, base + 17 * step, MARKER_MS, sampleRate);
            tone(out, 0, GAP_MS, sampleRate);
            sum = 0;
        }
        pcmData = out.toByteArray();
        return 0;
    }

    public byte[] getPCMData() {
        return pcmData;
    }

    /** Appends a tone (silence for 0 Hz), faded in and out over 5 ms against clicks. */
    private static void tone(ByteArrayOutputStream out, double frequency, int ms, int sampleRate) {
        int samples = sampleRate * ms / 1000;
        int fade = sampleRate / 200;
        for (int i = 0; i < samples; i++) {
            double gain = Math.min(1.0, Math.min(i, samples - 1 - i) / (double) fade);
            short value = (short) (frequency == 0 ? 0
                    : 0.6 * Short.MAX_VALUE * gain * Math.sin(2 * Math.PI * frequency * i / sampleRate));
            out.write(value & 0xFF);
            out.write((value >> 8) & 0xFF);
        }
    }
}
