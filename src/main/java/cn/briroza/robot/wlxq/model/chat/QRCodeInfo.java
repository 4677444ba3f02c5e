/*
 * Content written into a family QR code. version and dataType have setters only, while data and
 * the nested QRCodeData also have getters, so the group part can be read back once the object is
 * filled.
 */
package cn.briroza.robot.wlxq.model.chat;

/**
 * 家族二维码的内容, 以 JSON 写入二维码: 版本, 数据类型 ("groupInfo") 和群信息.
 */
public class QRCodeInfo {
    private String version;
    private String dataType;
    /**
     * Stays null until setData is called; getData returns that same object, not a copy.
     */
    private QRCodeData data;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public QRCodeData getData() {
        return data;
    }

    public void setData(QRCodeData data) {
        this.data = data;
    }

    /**
     * 群信息: content 为群名称, groupId 为环信群 id.
     */
    public static class QRCodeData {
        private String content;
        private String groupId;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }
}
