/*
 * Stand-in for the custom-voice (TTS) back end of KarTtsManager (the /pronounce and
 * /ttsRealTimeCustom paths of KarConstants.SERVER_DOMAIN), the voice feedback and the oral
 * evaluation service (TTSTestNoiseFragment's URL, a setting pointing here) and the "merge finished"
 * push (MQTT 1013, sent through the robot's PlainDevice), written for this project
 * from the app's callers. State in memory: the voices of each kar account, the training tasks with
 * the recordings they got, the voice chosen per robot, the customers of the day.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Answers carry "errorCode" (0 = success), "message" and the data under "result". */
class TtsApi {
    /** Opening hours of voice making and the number of people that may start one a day. */
    static final int OPEN_HOUR = 7, END_HOUR = 24, MAX_PER_DAY = 3;
    /** A voice is trained from this many recordings, each at least MIN_SECONDS of sound. */
    static final int RECORDINGS = 20;
    static final double MIN_SECONDS = 1.0;
    /** Seconds a reader takes for one character of the evaluated text. */
    static final double SECONDS_PER_CHAR = 0.2;

    /** A training task and the voice it makes. */
    static final class Voice {
        String account;
        long modeCode;
        String name = "";
        String pitch = "50", speed = "50", volume = "55";
        final Map<String, Double> recordings = new HashMap<>(); // number -> seconds of audio
        int status = -1; // -1 not started, then MergeStatusManger's 0 queue, 1 running, 2 done, 3 failed
        int queries;
    }

    private static final String[] TEXTS = {
            "小兔子乖乖，把门开开。", "春天来了，小草发芽了。", "月亮弯弯挂在天上。", "小鸭子在河里游泳。",
            "我们一起去公园玩吧。", "大象有一条长长的鼻子。", "小猫咪喜欢吃小鱼。", "天上的星星亮晶晶。",
            "早上起床要刷牙洗脸。", "下雨了，快把伞打开。", "小熊在森林里找蜂蜜。", "秋天的树叶变黄了。",
            "妈妈给我讲了一个故事。", "小蜜蜂在花丛中飞舞。", "我们要做一个好孩子。", "冬天下雪了，真漂亮。",
            "小青蛙呱呱叫不停。", "太阳公公出来了。", "晚安，做个好梦吧。", "爸爸妈妈我爱你们。"};

    private final StandInServer server;
    private final Map<Long, Voice> voices = new LinkedHashMap<>();
    /** robot udid -> chosen pronunciation person id */
    private final Map<String, Integer> chosen = new HashMap<>();
    private final Set<String> customersToday = new HashSet<>();
    private LocalDate today;
    private long nextCode = 100001;
    /** last feedback: stars and advice */
    String lastFeedback;

    TtsApi(StandInServer server) {
        this.server = server;
    }

    void register(StandInServer s) {
        s.route("/v2/pronounce/getPronPersonList", r -> list(data(r)));
        s.route("/v1/pronounce/updatePronPerson", r -> update(data(r)));
        s.route("/v1/pronounce/setPronPerson", r -> choose(data(r)));
        s.route("/v1/pronounce/queryComposeAudioParam", r -> composeParams(data(r)));
        s.route("/v1/pronounce/queryTrainingTextUrl", r -> audition(data(r)));
        s.route("/v1/ttsRealTimeCustom/queryResourceStatus", r -> resourceStatus(data(r)));
        s.route("/v1/ttsRealTimeCustom/addTask", r -> addTask(data(r)));
        s.route("/v1/ttsRealTimeCustom/uploadTTSResuorce", this::upload);
        s.route("/v1/ttsRealTimeCustom/startTask", r -> start(data(r)));
        s.route("/v1/ttsRealTimeCustom/cancelTask", r -> delete(data(r)));
        s.route("/v1/ttsRealTimeCustom/delTrainingModelCode", r -> delete(data(r)));
        s.route("/v1/ttsRealTimeCustom/queryTaskStatus", r -> status(data(r)));
        s.route("/v1/ttsRealTimeCustom/queryResourceText", r -> texts());
        s.route("/v1/user/feedback", r -> feedback(data(r)));
        s.route("/eval/opus", this::evaluate);
        s.route("/stand-in/tts/feedback", r -> String.valueOf(lastFeedback));
        s.route("/stand-in/tts/voice", r -> seed(r.p("karAccount"), r.p("name"), Integer.parseInt(r.p("status")),
                r.params.containsKey("seconds") ? Double.parseDouble(r.p("seconds")) : 2.0));
    }

    synchronized void reset() {
        voices.clear();
        chosen.clear();
        customersToday.clear();
        lastFeedback = null;
    }

    /** Test helper: a voice the account made earlier, with its recordings, in the given merge status. */
    private synchronized String seed(String account, String name, int status, double seconds) {
        Voice v = new Voice();
        v.account = account;
        v.modeCode = nextCode++;
        v.name = name;
        v.status = status;
        v.queries = status == 0 || status == 1 ? status + 1 : 0;
        for (int i = 1; i <= RECORDINGS; i++) {
            v.recordings.put(String.valueOf(i), seconds);
        }
        voices.put(v.modeCode, v);
        return String.valueOf(v.modeCode);
    }

    // ---------------------------------------------------------------- requests

    private static JsonObject data(StandInServer.Request r) {
        return JsonParser.parseString(r.p("reportJsonStr")).getAsJsonObject().getAsJsonObject("data");
    }

    private static String s(JsonObject data, String name) {
        return data.has(name) && !data.get(name).isJsonNull() ? data.get(name).getAsString() : "";
    }

    private static JsonObject answer(int code, String message, Object result) {
        return StandInServer.obj("errorCode", code, "message", message, "result", result);
    }

    private Voice voiceOf(JsonObject data) {
        String code = s(data, "modeCode");
        Voice v = code.matches("\\d+") ? voices.get(Long.parseLong(code)) : null;
        return v != null && v.account.equals(s(data, "karAccount")) ? v : null;
    }

    private LocalDateTime now() {
        return LocalDateTime.now().plusSeconds(server.clockOffset);
    }

    // ---------------------------------------------------------------- voices

    private static JsonObject person(int id, String code, String name, String pitch, String speed, String volume, int status) {
        return StandInServer.obj("id", id, "modeCode", code, "name", name, "pitch", pitch, "speed", speed,
                "volume", volume, "status", String.valueOf(status));
    }

    private synchronized JsonObject list(JsonObject data) {
        JsonArray list = new JsonArray();
        list.add(person(1, "1", "男声", "50", "50", "55", 2));
        list.add(person(2, "2", "女声", "50", "50", "55", 2));
        for (Voice v : voices.values()) {
            if (v.account.equals(s(data, "karAccount")) && !v.name.isEmpty()) {
                list.add(person((int) v.modeCode, String.valueOf(v.modeCode), v.name, v.pitch, v.speed, v.volume,
                        Math.max(0, v.status)));
            }
        }
        return answer(0, "成功", StandInServer.obj("pronList", list));
    }

    private synchronized JsonObject update(JsonObject data) {
        Voice v = voiceOf(data);
        if (v == null) {
            return answer(8004, "没有这个声音", null);
        }
        v.name = s(data, "name");
        v.pitch = s(data, "pitch").isEmpty() ? v.pitch : s(data, "pitch");
        v.speed = s(data, "speed").isEmpty() ? v.speed : s(data, "speed");
        v.volume = s(data, "volume").isEmpty() ? v.volume : s(data, "volume");
        return answer(0, "成功", null);
    }

    private synchronized JsonObject choose(JsonObject data) {
        int id = data.get("pronPersonId").getAsInt();
        Voice v = voices.get((long) id);
        if (id != 1 && id != 2 && (v == null || v.status != 2)) {
            return answer(8004, "这个声音还不能用", null);
        }
        chosen.put(s(data, "deviceId"), id);
        return answer(0, "成功", null);
    }

    private synchronized JsonObject delete(JsonObject data) {
        Voice v = voiceOf(data);
        if (v == null) {
            return answer(8004, "没有这个声音", null);
        }
        voices.remove(v.modeCode);
        chosen.values().remove((int) v.modeCode);
        return answer(0, "成功", null);
    }

    // ---------------------------------------------------------------- making a voice

    private synchronized JsonObject resourceStatus(JsonObject data) {
        JsonObject bean = StandInServer.obj("openTime", OPEN_HOUR + ":00", "endTime", END_HOUR + ":00",
                "maxNum", String.valueOf(MAX_PER_DAY));
        int hour = now().getHour();
        if (hour < OPEN_HOUR || hour >= END_HOUR) {
            return answer(8003, "不在定制时间内", bean);
        }
        if (!now().toLocalDate().equals(today)) {
            today = now().toLocalDate();
            customersToday.clear();
        }
        if (customersToday.size() >= MAX_PER_DAY && !customersToday.contains(s(data, "karAccount"))) {
            return answer(8002, "今日定制人数已满", bean);
        }
        return answer(0, "成功", bean);
    }

    private synchronized JsonObject addTask(JsonObject data) {
        JsonObject status = resourceStatus(data);
        if (status.get("errorCode").getAsInt() != 0) {
            return status;
        }
        customersToday.add(s(data, "karAccount"));
        Voice v = new Voice();
        v.account = s(data, "karAccount");
        v.modeCode = nextCode++;
        voices.put(v.modeCode, v);
        return answer(0, "成功", StandInServer.obj("modeCode", String.valueOf(v.modeCode)));
    }

    private Object upload(StandInServer.Request r) {
        Map<String, byte[]> parts = multipart(r);
        JsonObject data = JsonParser.parseString(text(parts.get("reportJsonStr"))).getAsJsonObject().getAsJsonObject("data");
        byte[] file = parts.get("file");
        double seconds = file == null || file.length < 44 ? 0 : (file.length - 44) / 32000.0; // 16 kHz, 16 bit mono
        synchronized (this) {
            Voice v = voiceOf(data);
            if (v == null) {
                return answer(8004, "没有这个任务", null);
            }
            if (seconds <= 0) {
                return answer(8005, "录音为空", null);
            }
            v.recordings.put(s(data, "num"), seconds);
            return answer(0, "成功", null);
        }
    }

    private synchronized JsonObject start(JsonObject data) {
        Voice v = voiceOf(data);
        if (v == null) {
            return answer(8004, "没有这个任务", null);
        }
        if (v.recordings.size() < RECORDINGS) {
            return answer(8006, "录音不足" + RECORDINGS + "段", null);
        }
        v.status = 0;
        v.queries = 0;
        return answer(0, "成功", null);
    }

    /** Each query moves a task on: in the queue, half done, then done (or failed on short recordings). */
    private synchronized JsonObject status(JsonObject data) {
        JsonArray entries = new JsonArray();
        for (String code : s(data, "modeCode").split(",")) {
            Voice v = code.matches("\\d+") ? voices.get(Long.parseLong(code)) : null;
            if (v == null || !v.account.equals(s(data, "karAccount"))) {
                continue;
            }
            if (v.status == 0 || v.status == 1) {
                v.queries++;
                boolean tooShort = false;
                for (double sec : v.recordings.values()) {
                    tooShort |= sec < MIN_SECONDS;
                }
                v.status = v.queries == 1 ? 0 : v.queries == 2 ? 1 : tooShort ? 3 : 2;
                if (v.status >= 2) {
                    mergeEnded(s(data, "udid"), v);
                }
            }
            entries.add(StandInServer.obj("modeCode", v.modeCode, "status", Math.max(0, v.status),
                    "waitNum", v.status == 0 ? 1 : 0, "waitTime", v.status == 0 ? 1 : 0,
                    "percent", v.status == 1 ? 50 : v.status == 2 ? 100 : 0));
        }
        return answer(0, "成功", StandInServer.obj("codeEntry", entries));
    }

    /** The robot tells its phones that the merge ended (MQTT 1013: status and task id). */
    private void mergeEnded(String udid, Voice v) {
        KarApi.Device d = server.kar.device(udid);
        if (d != null && d.plain != null) {
            for (String clientId : server.kar.appClientsOf(udid)) {
                d.plain.publish(clientId, StandInServer.obj("id", 1013, "status", v.status, "taskId", String.valueOf(v.modeCode)));
            }
        }
    }

    private JsonObject texts() {
        JsonObject map = new JsonObject();
        for (int i = 0; i < TEXTS.length; i++) {
            map.addProperty(String.valueOf(i + 1), TEXTS[i]);
        }
        return answer(0, "成功", map);
    }

    private synchronized JsonObject composeParams(JsonObject data) {
        Voice v = voiceOf(data);
        if (v == null || v.status != 2) {
            return answer(8004, "声音还没有做好", null);
        }
        return answer(0, "成功", StandInServer.obj("text", TEXTS[0], "codeEntry",
                StandInServer.obj("volume", v.volume, "pitch", v.pitch, "speed", v.speed)));
    }

    /** The training text read in the new voice: a WAV tone whose pitch, length and loudness follow the settings. */
    private synchronized JsonObject audition(JsonObject data) {
        Voice v = voiceOf(data);
        if (v == null || v.status != 2) {
            return answer(8004, "声音还没有做好", null);
        }
        int pitch = Integer.parseInt(s(data, "pitch")), speed = Integer.parseInt(s(data, "speed"));
        int volume = Integer.parseInt(s(data, "volume"));
        int samples = 16000 * 100 / (50 + speed);
        byte[] wav = new byte[44 + samples * 2];
        // Only the RIFF tag at offset 0 and the WAVE and fmt tags at offset 8 are written; the
        // size, format and data-chunk fields that a standard 44-byte WAV header holds stay zero.
        System.arraycopy("RIFF".getBytes(StandardCharsets.US_ASCII), 0, wav, 0, 4);
        System.arraycopy("WAVEfmt ".getBytes(StandardCharsets.US_ASCII), 0, wav, 8, 8);
        for (int i = 0; i < samples; i++) {
            short x = (short) (volume * 300 * Math.sin(2 * Math.PI * (200 + 4 * pitch) * i / 16000.0));
            wav[44 + 2 * i] = (byte) x;
            wav[45 + 2 * i] = (byte) (x >> 8);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : wav) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return answer(0, "成功", hex.toString());
    }

    private synchronized JsonObject feedback(JsonObject data) {
        String stars = s(data, "starNum");
        if (!stars.matches("[1-5]")) {
            return answer(8007, "请先打分", null);
        }
        lastFeedback = stars + ":" + s(data, "advise");
        return answer(0, "成功", null);
    }

    // ---------------------------------------------------------------- oral evaluation

    /**
     * Scores the voice recording (G.711 mu-law, 16 kHz, as the app's recorder writes it) against the
     * text: the seconds of sound heard, at SECONDS_PER_CHAR a character, give how much of the text was read.
     */
    private Object evaluate(StandInServer.Request r) {
        Map<String, byte[]> parts = multipart(r);
        String text = text(parts.get("text"));
        byte[] voice = parts.get("voice");
        int frames = 0;
        if (voice != null) {
            for (int f = 0; f + 160 <= voice.length; f += 160) { // 10 ms frames
                double sum = 0;
                for (int i = f; i < f + 160; i++) {
                    double x = ulaw(voice[i]);
                    sum += x * x;
                }
                frames += Math.sqrt(sum / 160) > 1000 ? 1 : 0;
            }
        }
        int heard = Math.min(text.length(), (int) (frames / 100.0 / SECONDS_PER_CHAR));
        JsonArray words = new JsonArray();
        for (int i = 0; i < text.length(); i++) {
            words.add(StandInServer.obj("text", text.substring(i, i + 1), "score", i < heard ? 5.0 : 0.0));
        }
        double integrity = text.isEmpty() ? 0 : 100.0 * heard / text.length();
        JsonObject line = StandInServer.obj("sample", text, "usertext", text.substring(0, heard),
                "score", integrity, "integrity", integrity, "words", words);
        JsonArray lines = new JsonArray();
        lines.add(line);
        return StandInServer.obj("CreateTime", System.currentTimeMillis(), "Area", "127.0.0.1",
                "SessionId", "", "EngineResult", StandInServer.obj("lines", lines));
    }

    private static int ulaw(byte b) {
        int u = ~b & 0xff;
        int t = ((u & 0x0f) << 3) + 0x84;
        t <<= (u & 0x70) >> 4;
        return (u & 0x80) != 0 ? 0x84 - t : t - 0x84;
    }

    // ---------------------------------------------------------------- multipart bodies

    /** The parts of a multipart/form-data body by name; text parts are also put into the request's fields. */
    private static Map<String, byte[]> multipart(StandInServer.Request r) {
        Map<String, byte[]> parts = new HashMap<>();
        String body = new String(r.raw, StandardCharsets.ISO_8859_1);
        int eol = body.indexOf("\r\n");
        if (eol < 0) {
            return parts;
        }
        String boundary = "\r\n" + body.substring(0, eol);
        int at = eol + 2;
        while (true) {
            int head = body.indexOf("\r\n\r\n", at);
            int end = body.indexOf(boundary, head + 4);
            if (head < 0 || end < 0) {
                break;
            }
            String headers = body.substring(at, head);
            int n = headers.indexOf("name=\"");
            if (n >= 0) {
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                byte[] content = body.substring(head + 4, end).getBytes(StandardCharsets.ISO_8859_1);
                parts.put(name, content);
                if (!headers.contains("filename=")) {
                    r.params.put(name, text(content));
                }
            }
            at = end + boundary.length() + 2;
        }
        return parts;
    }

    private static String text(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }
}
