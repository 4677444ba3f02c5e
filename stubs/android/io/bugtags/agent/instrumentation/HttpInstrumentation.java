// Stand-in for io.bugtags.agent.instrumentation.HttpInstrumentation (Bugtags network agent), written for this
// project from its callers: hands the connection back untouched.
package io.bugtags.agent.instrumentation;

import java.net.URLConnection;

public class HttpInstrumentation {
    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
