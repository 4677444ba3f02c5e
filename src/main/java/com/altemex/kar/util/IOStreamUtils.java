/*
 * Turns an OkHttp response body into cleaned-up text for parsing, or returns null when there is
 * nothing to read.
 */
package com.altemex.kar.util;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class IOStreamUtils {

    /**
     * 读出响应体文本 (去掉开头的 BOM 和首尾空白). 没有响应体或读取失败时返回 null.
     */
    public static String formatResponse(Response response) {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            // string() reads the whole body into memory and closes it, so a response can be
            // consumed this way only once.
            String text = body.string();
            // A leading U+FEFF byte order mark is dropped so the text begins at its first real
            // character.
            if (text.startsWith("\uFEFF")) {
                text = text.substring(1);
            }
            return text.trim();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
