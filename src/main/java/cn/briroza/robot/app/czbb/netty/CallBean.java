/*
 * Mutable holder for call details: account id, id, tel type, timestamp, call and device UIDs, and
 * a session string. Each field has a plain getter and setter with no validation, so unset fields
 * stay at Java's null or zero defaults.
 */
package cn.briroza.robot.app.czbb.netty;

public class CallBean {
    private String mAccountID;
    private String mID;
    /**
     * Any int is accepted, and the value stays zero until setTelType is called.
     */
    private int TelType;
    /**
     * Stored exactly as given; it reads 0 until setTimestamp is called.
     */
    private long Timestamp;
    private String mcallUID;
    private String mdeviceUID;
    private String ptopSession;

    public String getPtopSession() {
        return ptopSession;
    }

    public void setPtopSession(String ptopSession) {
        this.ptopSession = ptopSession;
    }

    public String getMcallUID() {
        return mcallUID;
    }

    public void setMcallUID(String mcallUID) {
        this.mcallUID = mcallUID;
    }

    public String getMdeviceUID() {
        return mdeviceUID;
    }

    public void setMdeviceUID(String mdeviceUID) {
        this.mdeviceUID = mdeviceUID;
    }

    public void setmID(String mID) {
        this.mID = mID;
    }

    public String getmID() {
        return mID;
    }

    public void setTelType(int TelType) {
        this.TelType = TelType;
    }

    public int getTelType() {
        return TelType;
    }

    public void setmAccountID(String mAccountID) {
        this.mAccountID = mAccountID;
    }

    public String getmAccountID() {
        return mAccountID;
    }

    public void setTimestamp(long Timestamp) {
        this.Timestamp = Timestamp;
    }

    public long getTimestamp() {
        return Timestamp;
    }
}
