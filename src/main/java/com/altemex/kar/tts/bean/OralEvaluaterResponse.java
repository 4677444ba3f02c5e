/*
 * Holds one evaluation result as a plain data bean: a creation time as a long, an area string, a
 * session id and the OralEngineResult produced by the engine. Each field has a getter and setter
 * with no checks, so any value, including null, is stored as given.
 */
package com.altemex.kar.tts.bean;

/*
 * 评测结果JavaBean
 */
public class OralEvaluaterResponse {
    /**
     * 创建时间
     */
    private long CreateTime;
    private String Area;
    private String SessionId;
    /**
     * 引擎结果
     */
    private OralEngineResult EngineResult;

    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long createTime) {
        CreateTime = createTime;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getSessionId() {
        return SessionId;
    }

    public void setSessionId(String sessionId) {
        SessionId = sessionId;
    }

    public OralEngineResult getEngineResult() {
        return EngineResult;
    }

    public void setEngineResult(OralEngineResult engineResult) {
        EngineResult = engineResult;
    }

}
