/*
 * Static helpers that turn an EMMessage into display strings: a notice check, a one-line digest
 * and a time label.
 */
package cn.briroza.robot.wlxq.ui.easeui.utils;

import android.content.Context;

import cn.briroza.robot.wlxq.R;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 会话列表与聊天页面共用的消息显示工具
 */
public class EaseCommonUtils {

    /**
     * 群组通知类消息(建群、改名、加入群组等)的 type 属性以 "cmd_" 开头, 居中显示, 不显示发送者
     */
    public static boolean isNoticeMessage(EMMessage message) {
        // A message without a "type" attribute falls back to the empty string, so it is not a
        // notice.
        return message.getStringAttribute("type", "").startsWith("cmd_");
    }

    /**
     * 消息的摘要: 文字消息为其内容, 语音消息为 "[语音]"
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message.getType() == EMMessage.Type.VOICE) {
            return context.getString(R.string.ease_voice_message);
        }
        // Any type other than VOICE is read as text, so the caller must pass a message whose body
        // is an EMTextMessageBody.
        return ((EMTextMessageBody) message.getBody()).getMessage();
    }

    /**
     * 消息时间: 当天的显示时分, 更早的显示月日
     */
    public static String getTimestampString(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // The year is compared as well, so the same day of the year in another year gets the
        // longer pattern. A time earlier today prints as, say, 09:05; one from a previous day adds
        // month and day first.
        boolean sameDay = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        String pattern = sameDay ? "HH:mm" : "MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
