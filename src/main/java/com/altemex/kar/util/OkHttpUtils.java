/*
 * Sends HTTP form, multipart, JSON and GET requests through a shared OkHttpClient, either blocking
 * and returning the raw body text or asynchronously reporting to a UniKarInnerCallback. Each
 * public request method first stores the caller's Context, then rebuilds the singleton's client
 * with default timeouts, builds a Request tagged with the caller's tag and creates a Call.
 * Asynchronous calls go through enqueueCall, which turns HTTP 400–599 statuses and failures into
 * KarError and other responses into KarResult. When SharedPreferencesHelper reports
 * traditional-Chinese mode, form fields and GET URLs are converted to simplified Chinese first.
 */
package com.altemex.kar.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.altemex.kar.UniKarInnerCallback;
import com.altemex.kar.client.KarError;
import com.altemex.kar.client.KarResult;
import com.altemex.kar.client.TAGEnum;


import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import taobe.tec.jcc.JChineseConvertor;

public class OkHttpUtils {
    /** JSON请求体类型 * */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public interface OkCallBack {
        /**
         * 在此方法中可进行loading等相关界面的操作
         * 
         * @param request
         * @param tag
         */
        void onBefore(Request request , Object tag);

        /**
         * 把网络请求的结果转换成相应的对象
         * 
         * @param response ,eg:JSONArray/JSONObject/String等
         * @param tag 此网络请求的tag
         */
        void onResponse(Object response , Object tag);

        /**
         * 网络请求失败的回调
         *
         * @param call
         * @param response
         * @param tag 此网络请求的tag
         */
        void onError(Call call , Response response , Exception e , Object tag);

        /**
         * 在此方法中可去掉loading等相关界面的操作
         * 
         * @param response ,eg:JSONArray/JSONObject/String等
         */
        void onAfter(Object response);

    }

    /** 请求服务端的字符串KEY值 * */
    public static final String REQUEST_STRING_KEY_NAME = "mobile_request_attribute";

    /**
     * Lazily created shared instance; volatile so the double-checked locking in getInstance
     * publishes a fully constructed object to other threads.
     */
    private static volatile OkHttpUtils mInstance;

    /**
     * Context from the most recent request method call on this instance, read by the
     * traditional-Chinese checks while bodies and URLs are built.
     */
    private Context mContext;

    /**
     * Replaced on every getOkHttpClient call; copies made with newBuilder keep the same
     * dispatcher, so cancelTag still sees calls created by earlier copies.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * Connect timeout in milliseconds: 20 * 1000 = 20000 ms, 20 seconds.
     */
    public static final int CONNECTION_TIME_OUT_DEFAULT = 20 * 1000;

    /**
     * Used for both the read and the write timeout: 60 * 1000 = 60000 ms, one minute.
     */
    public static final int READ_TIME_OUT_DEFAULT = 60 * 1000;

    /**
     * Instances made here directly still send through the singleton's client, because every
     * request method calls getInstance() for the client and for enqueueCall; only mContext belongs
     * to this instance.
     */
    public OkHttpUtils(OkHttpClient Client) {
        if (Client == null) {
            // 创建OkHttpClient对象，使用默认的主机名校验。
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            mOkHttpClient = okHttpClientBuilder.build();
        } else {
            mOkHttpClient = Client;
        }
    }

    /**
     * The argument is used only when no singleton exists yet; after that the existing instance is
     * returned and any client passed in is ignored.
     */
    public static OkHttpUtils getInstance(OkHttpClient okHttpClient) {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(okHttpClient);
                }
            }
        }
        return mInstance;
    }

    /**
     * If this runs first, the singleton gets a default client, and a later getInstance(client) can
     * no longer install a custom one.
     */
    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(null);
                }
            }
        }
        return mInstance;
    }

    private OkHttpClient getOkHttpClient() {
        // Each call derives a new client from the current one with a 20 s connect and 60 s read
        // and write timeout and stores it, so these values override whatever timeouts a custom
        // client had.
        mOkHttpClient = mOkHttpClient.newBuilder().connectTimeout(CONNECTION_TIME_OUT_DEFAULT , TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIME_OUT_DEFAULT , TimeUnit.MILLISECONDS)
                .writeTimeout(READ_TIME_OUT_DEFAULT , TimeUnit.MILLISECONDS).build();

        return mOkHttpClient;
    }

    /**
     * tag must be non-null. Matching calls are cancelled whether still queued or already running.
     * A cancelled asynchronous call ends in onFailure with the message "Canceled", which enqueueCall
     * only logs.
     */
    public void cancelTag(Object tag) {
        // Queued and running calls are listed separately by the dispatcher, so both lists are
        // scanned; matching uses equals against the tag each Request was built with.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 统一处理失败信息
     * 
     * @param callback
     * @param tag
     * @param requestCode
     * @param errorString
     * @param subTag
     */
    private void sendErrorCallback(final UniKarInnerCallback callback , final Object tag , final int requestCode , String errorString , String subTag) {
        // A null callback drops the error silently. The tag is cast to TAGEnum, so it must be a
        // TAGEnum or null; any other type throws ClassCastException, on OkHttp's callback thread
        // for asynchronous calls.
        if (callback != null) {
            KarError error = new KarError();
            error.setTag((TAGEnum) tag);
            error.setSubTag(subTag);
            error.setErrorCode(requestCode);
            error.setErrorMsg(errorString);
            callback.onError(error);
        }
    }

    /**
     * 统一处理成功信息
     * 
     * @param result
     * @param callback
     * @param tag
     * @param subTag
     */
    private void sendSuccessResultCallback(final String result ,
            final UniKarInnerCallback callback , final Object tag , String subTag) {
        // Nothing is delivered when either the callback or the result is null, so a null body
        // string produces neither onResult nor onError.
        if (callback != null) {
            if (result != null) {
                KarResult karResult = new KarResult();
                karResult.setTag((TAGEnum) tag);
                karResult.setSubTag(subTag);
                // The response text is stored in origResult exactly as received.
                karResult.setOrigResult(result);
                callback.onResult(karResult);
            }
        }
    }

    /**
     * 生成带有一个ArrayMap(String, String)字符串的请求
     * 
     * @param url 网络请求的地址
     * @param requestStrs 请求参数，key为参数名，value为参数内容，key或value为null的项被跳过
     * @return Request对象
     */
    private Request postRequest(Object tag , String url , ArrayMap<String , String> requestStrs) {
        // A null or empty map still yields a POST, with an empty form body.
        FormBody.Builder mBuilder = new FormBody.Builder();
        if (requestStrs != null) {
            for (int i = 0; i < requestStrs.size(); i++) {
                if (requestStrs.keyAt(i) != null && requestStrs.valueAt(i) != null) {
                    // In traditional-Chinese mode both key and value are converted to simplified
                    // before sending. If the converter fails to load, the entry is sent
                    // unconverted.
                    if (SharedPreferencesHelper.isTWLanguage(mContext)) {
                        try {
                            JChineseConvertor jChineseConvertor = JChineseConvertor
                                    .getInstance();
                            mBuilder.add(
                                    jChineseConvertor.t2s(requestStrs.keyAt(i)),
                                    jChineseConvertor.t2s(requestStrs.valueAt(i)));
                        } catch (IOException e) {
                            e.printStackTrace();
                            mBuilder.add(requestStrs.keyAt(i), requestStrs.valueAt(i));
                        }
                    } else {
                        mBuilder.add(requestStrs.keyAt(i), requestStrs.valueAt(i));
                    }
                }
            }
        }
        // The tag set on the Request is what cancelTag compares against.
        Request.Builder builder = new Request.Builder().tag(tag).url(url).post(mBuilder.build());
        return builder.build();
    }

    /**
     * 生成带有一个文件的请求
     * 
     * @param url 网络请求的地址
     * @param requestStrs 请求相关请求字符串的ArrayMap， 这些字符串只需要传入一个ArrayMap即可，
     *            key为请求参数的名字，value为请求参数内容
     * @param files 请求文件的ArrayMap， 文件只需要传入一个ArrayMap即可， key为文件对应参数的名字，value为文件地址
     */
    private Request postRequestWithPic(Object tag , String url ,
            ArrayMap<String , String> requestStrs , ArrayMap<String , String> files) {
        // FORM makes the body multipart/form-data, which the file parts below need.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (requestStrs != null) {
            // Unlike postRequest, entries here are not filtered for null keys or values before
            // transformLg adds them.
            for (int i = 0; i < requestStrs.size(); i++) {
                transformLg(requestStrs, builder, i);
            }
        }
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {

                // The map key serves as both the field name and the filename, and the value is a
                // file path; the file is read only when the body is written, so a missing path
                // shows up as an IOException while sending.
                builder.addFormDataPart(files.keyAt(i), files.keyAt(i),
                        RequestBody.create(MultipartBody.FORM, new File(files.valueAt(i))));
            }
        }
        // The tag set here is what cancelTag matches.
        Request.Builder builder2 = new Request.Builder().tag(tag).url(url).post(builder.build());

        return builder2.build();
    }

    /**
     * Adds the i-th string entry to the multipart builder, converting key and value in
     * traditional-Chinese mode; among the shown methods, only postRequestWithPic calls it.
     */
    private void transformLg(ArrayMap<String , String> requestStrs , MultipartBody.Builder builder , int i) {
        // If the converter fails to load, this entry is added to the multipart body unconverted.
        if (SharedPreferencesHelper.isTWLanguage(mContext)) {
            try {
                JChineseConvertor jChineseConvertor = JChineseConvertor
                        .getInstance();
                builder.addFormDataPart(jChineseConvertor.t2s(requestStrs.keyAt(i)),
                        jChineseConvertor.t2s(requestStrs.valueAt(i)));
            } catch (IOException e) {
                e.printStackTrace();
                builder.addFormDataPart(requestStrs.keyAt(i), requestStrs.valueAt(i));
            }
        } else {
            builder.addFormDataPart(requestStrs.keyAt(i), requestStrs.valueAt(i));
        }
    }

    /**
     * 产生一个不带数据的请求
     * 
     * @param url 网络请求的地址
     * @return 返回Request请求对象
     */
    private Request getRequest(Object tag , String url) {
        //处理中繁体需要转成简体发送给服务端
        if (SharedPreferencesHelper.isTWLanguage(mContext)) {
            try {
                JChineseConvertor jChineseConvertor = JChineseConvertor
                        .getInstance();
                // The whole URL string, host and path included, is converted, not only query
                // values; if the converter throws, the URL is sent unchanged.
                url = jChineseConvertor.t2s(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Request.Builder builder = new Request.Builder().tag(tag).url(url).get();
        return builder.build();
    }

    /**
     * 异步执行请求并回调请求成功或者失败的方法
     * 
     * @param call
     * @param callback
     * @param tag
     */
    private void enqueueCall(Call call , final UniKarInnerCallback callback , final Object tag , final String subTag) {
        // With a null callback the call is never enqueued, so the request is not sent at all.
        if (callback != null) {
            // OkHttp runs these callbacks on its dispatcher threads, so UniKarInnerCallback
            // methods are invoked off the Android main thread.
            call.enqueue(new Callback() {

                @Override
                public void onFailure(Call call , IOException e) {
                    Log.e("TEMPLOG" , "OkHttpUtils enqueueCall onFailure e = " + e.toString());
                    // A failure whose message is null is not treated as a cancellation; it reaches
                    // sendErrorCallback with code 9999 and a null message.
                    if(e!=null && e.getMessage()!=null && e.getMessage().equals("Canceled")){
                        Log.e("OkHttpUtils" , "Canceled");
                    }else {
                        // Transport failures such as timeouts or unreachable hosts all use the
                        // fixed code 9999 with the exception message as text.
                        sendErrorCallback(callback, tag, 9999, e.getMessage(), subTag);
                    }
                }

                @Override
                public void onResponse(Call call , Response response) throws IOException {
                    // Response.toString() shows the status line and URL, not the body, so this log
                    // does not consume the body stream.
                    Log.e("TEMPLOG" , "response code = " + response.code() + ", result = " + response.toString());
                    // Statuses 400 through 599 become errors; any other status, 3xx included, goes
                    // to parseNetworkResponse as a success. For example, 404 gives errorCode 404
                    // with the body text as message, while 200 gives a KarResult.
                    if (response.code() >= 400 && response.code() <= 599) {
                        // An IOException from reading the body here is not caught in this method,
                        // so no error callback is made for it.
                        sendErrorCallback(callback, tag, response.code(), response.body().string(), subTag);
                    } else {
                        try {
                            String result = parseNetworkResponse(response);
                            sendSuccessResultCallback(result, callback, tag, subTag);
                        } catch (Exception e) {
                            sendErrorCallback(callback, tag, 9999, e.getMessage(), subTag);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the body text produced by IOStreamUtils.formatResponse, or null when the response
     * itself is null.
     */
    private String parseNetworkResponse(Response response) {
        String result = null;
        if (response != null) {
            result = IOStreamUtils.formatResponse(response);
        }
        // json2Object yields null for empty or non-JSON text, so a plain-text body leaves
        // responseBean null without throwing.
        KarResult responseBean = JsonParseUtil.json2Object(result, KarResult.class);
        if (null != responseBean && null != responseBean.getReturnCode() && !responseBean.getReturnCode().equals("0103") &&
                !responseBean.getReturnCode().equals("0105")) {
            if (responseBean.getReturnCode().equals("0004")) {
                return result;
            }
        }


        return result;
    }

    /**
     * mContext must be set before postRequest runs, because the traditional-Chinese check reads it
     * while the form body is built.
     */
    public void postAsyn(Context context, Object tag, String subTag, String url, ArrayMap<String, String> requestStrs, UniKarInnerCallback callback) {
        Log.e("TEMPLOG" , "OkHttpUtils postAsyn ");
        mContext = context;
        OkHttpClient okHttpClient = getInstance().getOkHttpClient();
        Request request = postRequest(tag, url, requestStrs);
        Call call = okHttpClient.newCall(request);
        getInstance().enqueueCall(call, callback, tag, subTag);
    }

    /**
     * Blocks the calling thread, so on Android it must run off the main thread; the body text is
     * returned for any status code and I/O failures propagate as exceptions.
     */
    public String postSyn(Context context, Object tag, String url, ArrayMap<String, String> requestStrs) throws Exception {
        mContext = context;
        OkHttpClient okHttpClient = getInstance().getOkHttpClient();
        Request request = postRequest(tag, url, requestStrs);
        Call call = okHttpClient.newCall(request);
        return call.execute().body().string();
    }

    /**
     * The URL is logged before any traditional-Chinese conversion in getRequest.
     */
    public void getAsyn(Context context, Object tag, String subTag, String url, UniKarInnerCallback callback) {
        mContext = context;
        Log.i("OkHttpUtils" , "tag:" + tag + "-----------url:" + url);
        OkHttpClient okHttpClient = getInstance().getOkHttpClient();
        Request request = getRequest(tag ,url);
        Call call = okHttpClient.newCall(request);
        getInstance().enqueueCall(call, callback, tag, subTag);
    }

    /**
     * Same blocking behaviour as postSyn, for a GET built by getRequest.
     */
    public String getSyn(Context context, Object tag, String url) throws Exception {
        mContext = context;
        Log.i("OkHttpUtils" , "tag:" + tag + "-----------url:" + url);
        OkHttpClient okHttpClient = getInstance().getOkHttpClient();
        Request request = getRequest(tag ,url);
        Call call = okHttpClient.newCall(request);
        return call.execute().body().string();
    }

    /**
     * @param tag 此网络请求的唯一标识
     * @param url 网络请求的地址
     * @param requestStrs 传入一个ArrayMap，其中的key值将被当作post请求的key， value值对应相应key的值
     * @param callback 网络请求处理的回调，在此实现请求成功或者失败的处理
     */
    public void postAsynWithPic(Context context, final Object tag, final String subTag, String url,
                                ArrayMap<String , String> requestStrs ,
                                ArrayMap<String , String> files , final UniKarInnerCallback callback) {
        // The files map holds field names to file paths; the given subTag is passed through to
        // every result and error callback.
        mContext = context;
        OkHttpClient okHttpClient = getInstance().getOkHttpClient();
        Request request = postRequestWithPic(tag ,url ,requestStrs ,files);
        Call call = okHttpClient.newCall(request);
        getInstance().enqueueCall(call, callback, tag, subTag);
    }

    /**
     * Post同步任务
     * 
     * @param context 请求上下文
     * @param tag 此网络请求的唯一表示
     * @param url 网络请求的地址
     * @param requestStrs 传入一个ArrayMap，其中的key值将被当作post请求的key， value值对应相应key的值
     * @return 返回网络结果
     */
    public String postSynWithPic(Context context, Object tag, String url, ArrayMap<String , String> requestStrs ,
                                 ArrayMap<String , String> files) throws Exception {
        // Blocks and returns the raw multipart response body; an unreadable file surfaces as an
        // IOException from execute.
        mContext = context;
        OkHttpClient okHttpClient = getInstance().getOkHttpClient();
        Request request = postRequestWithPic(tag ,url ,requestStrs ,files);
        Call call = okHttpClient.newCall(request);
        return call.execute().body().string();
    }

    /**
     * Post异步任务，入参为一个json的String
     * 
     * @param context 请求上下文
     * @param tag 此网络请求的唯一表示
     * @param url 网络请求的地址
     * @param requestStrs 入参json的String
     * @param callback 网络请求处理的回调，在此实现请求成功或者失败的处理
     */

    public void postJsonBodyAsyn(Context context, Object tag, String url, String requestStrs,
            UniKarInnerCallback callback) {
        // The JSON string is sent without traditional-Chinese conversion, so mContext is stored
        // but not read here, and subTag is always the empty string.
        mContext = context;
        OkHttpClient okHttpClient = getInstance().getOkHttpClient();
        Request postJsonBodyRequest = postJsonBodyRequest(tag, url, requestStrs);
        Call call = okHttpClient.newCall(postJsonBodyRequest);
        getInstance().enqueueCall(call, callback, tag, "");
    }

    /**
     * Post请求同步任务，入参为一个json的String
     * 
     * @param context 请求上下文
     * @param tag 此网络请求的唯一表示
     * @param url 网络请求的地址
     * @param requestStrs 入参json的String
     * @return 返回网络结果
     */
    public String postJsonBodySyn(Context context, Object tag, String url, String requestStrs) throws Exception {
        // Blocking JSON post; the body text is returned whatever the status code.
        mContext = context;
        OkHttpClient okHttpClient = getInstance().getOkHttpClient();
        Request postJsonBodyRequest = postJsonBodyRequest(tag, url, requestStrs);
        Call call = okHttpClient.newCall(postJsonBodyRequest);
        return call.execute().body().string();
    }

    private Request postJsonBodyRequest(Object tag , String url , String requestStrs) {
        // The string is encoded with the UTF-8 charset named in the JSON media type.
        RequestBody body = RequestBody.create(JSON , requestStrs);
        Request.Builder builder = new Request.Builder().tag(tag).url(url).post(body);
        return builder.build();
    }

    /**
     * @param tag 此网络请求的唯一标识
     * @param url 网络请求的地址
     * @param requestStrs 传入一个ArrayMap，其中的key值将被当作post请求的key， value值对应相应key的值
     * @param files 传入一个ArrayMap，其中的key值将被当作post请求的key， value值为相应key的File文件
     * @param callback 网络请求处理的回调，在此实现请求成功或者失败的处理
     */
    public void postAsynWithFile(Context context, final Object tag, String url, ArrayMap<String , String> requestStrs ,
                                 ArrayMap<String , File> files , final UniKarInnerCallback callback) {
        // subTag is tag.toString(), so tag must be non-null here or a NullPointerException is
        // thrown before the call is enqueued.
        mContext = context;
        OkHttpClient okHttpClient = getInstance().getOkHttpClient();
        Request request = postRequestWithFile(tag ,url ,requestStrs ,files);
        Call call = okHttpClient.newCall(request);
        getInstance().enqueueCall(call, callback, tag, tag.toString());
    }

    private Request postRequestWithFile(Object tag, String url, ArrayMap<String , String> requestStrs, ArrayMap<String , File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (requestStrs != null) {
            for (int i = 0; i < requestStrs.size(); i++) {
                // In traditional-Chinese mode an entry whose conversion throws is left out of the
                // body, whereas transformLg sends such an entry unconverted.
                if (SharedPreferencesHelper.isTWLanguage(mContext)) {
                    try {
                        JChineseConvertor jChineseConvertor = JChineseConvertor
                                .getInstance();
                        builder.addFormDataPart(jChineseConvertor.t2s(requestStrs.keyAt(i)),
                                jChineseConvertor.t2s(requestStrs.valueAt(i)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    builder.addFormDataPart(requestStrs.keyAt(i), requestStrs.valueAt(i));
                }
            }
        }
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                // The filename comes from File.getName(); the map key is only the field name.
                builder.addFormDataPart(files.keyAt(i), files.valueAt(i).getName(),
                        RequestBody.create(MultipartBody.FORM, files.valueAt(i)));
            }
        }
        Request.Builder builder2 = new Request.Builder().tag(tag).url(url).post(builder.build());
        return builder2.build();
    }

    /**
     * 带header的Post异步任务
     * 
     * @param context
     * @param tag
     * @param url
     * @param requestStrs
     * @param files
     * @param headers
     * @param callback
     */
    public void postAsynWithPicAndHeader(Context context, final Object tag, String url,
                                         ArrayMap<String , String> requestStrs ,
                                         ArrayMap<String , String> files , ArrayMap<String , String> headers ,
                                         final UniKarInnerCallback callback) {
        mContext = context;
        OkHttpClient okHttpClient = getInstance().getOkHttpClient();
        Request request = postRequestWithPicAndHeaders(tag, url, requestStrs, files, headers);
        Call call = okHttpClient.newCall(request);
        // subTag is tag.toString(), so a null tag throws NullPointerException before the call is
        // enqueued.
        getInstance().enqueueCall(call, callback, tag ,tag.toString());
    }

    /**
     * postRequestWithPic 增加header
     * 
     * @param tag
     * @param url
     * @param requestStrs
     * @param files
     * @param headers
     */
    @SuppressLint("NewApi")
    private Request postRequestWithPicAndHeaders(Object tag , String url ,
            ArrayMap<String , String> requestStrs , ArrayMap<String , String> files ,
            ArrayMap<String , String> headers) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (requestStrs != null) {
            for (int i = 0; i < requestStrs.size(); i++) {
                // As in postRequestWithFile, an entry whose conversion throws is omitted from the
                // body.
                if (SharedPreferencesHelper.isTWLanguage(mContext)) {
                    try {
                        JChineseConvertor jChineseConvertor = JChineseConvertor
                                .getInstance();
                        builder.addFormDataPart(jChineseConvertor.t2s(requestStrs.keyAt(i)),
                                jChineseConvertor.t2s(requestStrs.valueAt(i)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    builder.addFormDataPart(requestStrs.keyAt(i), requestStrs.valueAt(i));
                }
            }
        }
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                // As in postRequestWithPic, the map key is both field name and filename and the
                // value is a file path.
                builder.addFormDataPart(files.keyAt(i), files.keyAt(i),
                        RequestBody.create(MultipartBody.FORM, new File(files.valueAt(i))));
            }
        }

        // Headers from the map are appended with addHeader before tag, URL and body are set; a
        // null map adds no extra headers.
        Request.Builder requestBuilder = new Request.Builder();
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                requestBuilder.addHeader(headers.keyAt(i), headers.valueAt(i));
            }
        }
        Request.Builder builder2 = requestBuilder.tag(tag).url(url).post(builder.build());
        return builder2.build();
    }

}
