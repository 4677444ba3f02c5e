/*
 * Data holder for the playback status a client reports: it wraps one PlayerStatus whose app key,
 * udid, message id, ka and status fields are exposed through plain getters and setters.
 */
package cn.briroza.robot.wlxq.mqtt;

/**
 * 客户端上报的当前播放状态，包含一些控制参数，非播放参数。
 */
public class PlayerStatusBean {
    /**
     * dAppkey : <APP_KEY>
     * udid : helloworld333333
     * id : 1002
     * ka : 3
     * status : 1
     */
    private PlayerStatus uploadPlayerStatus;


    public PlayerStatus getUploadPlayerStatus() {
        return uploadPlayerStatus;
    }

    public void setUploadPlayerStatus(PlayerStatus uploadPlayerStatus) {
        this.uploadPlayerStatus = uploadPlayerStatus;
    }

    public static class PlayerStatus {


        private String dAppkey;

        private String udid;

        /**
         * Defaults to 1002, the id of this report, so a new PlayerStatus carries that id without a
         * call to setId.
         */
        private int id = 1002;

        private int ka;
        private int status;
        /**
         * The accessors are named getdAppkey and setdAppkey, after the dAppkey field, and read and
         * write that field directly.
         */
        public String getdAppkey() {
            return dAppkey;
        }
        public void setdAppkey(String dAppkey) {
            this.dAppkey = dAppkey;
        }
        public int getId() {
            return id;
        }
        public void setId(int id) {
            this.id = id;
        }
        public int getKa() {
            return ka;
        }
        public void setKa(int ka) {
            this.ka = ka;
        }
        public int getStatus() {
            return status;
        }
        public void setStatus(int status) {
            this.status = status;
        }
        public String getUdid() {
            return udid;
        }
        public void setUdid(String udid) {
            this.udid = udid;
        }
    }
}
