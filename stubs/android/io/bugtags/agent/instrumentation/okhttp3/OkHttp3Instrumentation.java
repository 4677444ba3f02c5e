// Stand-in for io.bugtags.agent.instrumentation.okhttp3.OkHttp3Instrumentation (Bugtags network agent), written for
// this project from its callers: calls straight through to okhttp3.
package io.bugtags.agent.instrumentation.okhttp3;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttp3Instrumentation {
    public static Request build(Request.Builder builder) {
        return builder.build();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}
