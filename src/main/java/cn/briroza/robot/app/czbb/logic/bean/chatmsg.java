/*
 * One chat message for display: its content, an identity string, a type code, a time, and whether
 * to show that time. Every field except the constants can be changed after construction.
 */
package cn.briroza.robot.app.czbb.logic.bean;

public class chatmsg {

    private String content;
    private int type;
    private String iden;
    private long time;
    private boolean showTime;
    /**
     * Codes for the type field: 0 received, 1 sent, 2 NEW_SENT. The constructor and setType accept
     * any int, so neither checks the value against these.
     */
    public static final int TYPE_RECEIVED = 0;
    public static final int TYPE_SENT = 1;
    public static final int NEW_SENT = 2;


    public chatmsg(String iden, String content, int type, long time, boolean showTime) {
        this.content = content;
        this.type = type;
        this.iden = iden;
        this.time = time;
        this.showTime = showTime;
    }

    /**
     * Static helpers that return the same constants, so callers can use either the field or the
     * method.
     */
    public static int getTypeReceived() {
        return TYPE_RECEIVED;
    }

    public static int getTypeSent() {
        return TYPE_SENT;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIden(String iden) {
        this.iden = iden;
    }

    public String getIden() {
        return iden;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public boolean getShowTime() {
        return showTime;
    }



}
