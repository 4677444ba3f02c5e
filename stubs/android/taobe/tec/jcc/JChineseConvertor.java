// Stand-in for taobe.tec.jcc.JChineseConvertor (JChineseConvertor), written for this project from its callers:
// simplified / traditional Chinese conversion handed on to opencc4j.
package taobe.tec.jcc;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

public class JChineseConvertor {
    private static JChineseConvertor instance;

    /** The library loaded its tables here, hence the IOException callers catch. */
    public static synchronized JChineseConvertor getInstance() throws IOException {
        if (instance == null) {
            instance = new JChineseConvertor();
        }
        return instance;
    }

    /** Simplified to traditional. */
    public String s2t(String text) {
        return text == null ? null : ZhConverterUtil.toTraditional(text);
    }

    /** Traditional to simplified. */
    public String t2s(String text) {
        return text == null ? null : ZhConverterUtil.toSimple(text);
    }
}
