package cn.briroza.robot.wlxq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altemex.kar.util.SharedPreferencesHelper;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalTime;
import java.util.concurrent.atomic.AtomicInteger;

import cn.briroza.robot.wlxq.ui.tts.TTSPlayerListFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.TTSMergeStepOneFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.TTSMergeStepTwoFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.TTSNormalCreateVoiceFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.TTSReadingPoemFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.TTSRecordStoryFragment;
import cn.briroza.robot.wlxq.ui.tts.tts.TTSStoryRecordFragment;
import com.altemex.util.UnisCacheUtils;
import stubs.server.StandInServer;

/** The voice list of the me tab and making a voice, against the stand-in TTS back end. */
public class TtsTest extends AppTestBase {
    /**
     * The same user is registered and logged in by each test that calls account().
     */
    private static final String PHONE = "13800001111", PWD = "abc12345";

    /** Sets the stand-in's clock to this hour of the day (voices are made from 7:00 to 24:00). */
    private static void clockAt(int hour) {
        // Seconds since local midnight, to be moved onto the wanted hour.
        long now = LocalTime.now().toSecondOfDay();
        // The double modulo is needed because Java's % keeps the sign of the dividend, and the
        // offset must land in 0 to 86399. Example: local 15:00 (54000 s) and hour 3 give 10800 -
        // 54000 = -43200; -43200 % 86400 = -43200; adding 86400 gives 43200, which stays 43200
        // after % 86400. The server then reads 03:00.
        StandInServer.setClockOffset(((hour * 3600 - now) % 86400 + 86400) % 86400);
    }

    private String account() throws Exception {
        clockAt(12);
        registerUser(PHONE, PWD);
        login(PHONE, PWD);
        // Returns the account the login stored, which the seed calls and server checks use.
        return SharedPreferencesHelper.getLastKarAccount(RuntimeEnvironment.getApplication());
    }

    private static String get(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.BASE_URL + pathAndQuery).openConnection();
        try (InputStream in = c.getInputStream()) {
            // A "\\A" delimiter makes the whole body one token; an empty body makes next() throw
            // NoSuchElementException.
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static String seed(String account, String name, int status) throws Exception {
        // The name is URL-encoded because it holds non-ASCII characters. Only status 0 gets a
        // recording length of 0.5 s. The body returned is the voice's id, which later assertions
        // match against pronPersonId and tts_mode_code.
        return get("/stand-in/tts/voice?karAccount=" + account + "&name=" + java.net.URLEncoder.encode(name, "UTF-8")
                + "&status=" + status + (status == 0 ? "&seconds=0.5" : ""));
    }

    /** Opens a TTS screen in its host as ActivityUtils does. */
    private static Activity open(Class<? extends Fragment> fragment, Bundle extras) {
        // fragmentName is put after the extras, so it wins over any extra of the same key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppBaseFragmentActivity.class)
                .putExtras(extras).putExtra("fragmentName", fragment.getName());
        Activity a = Robolectric.buildActivity(AppBaseFragmentActivity.class, intent).setup().get();
        // Gives the hosted fragment time to load before the caller reads its views.
        run(300);
        return a;
    }

    private static String fragmentOf(Activity a) {
        // Null-safe, so a screen that never opened fails in the caller's assertion instead of
        // here.
        return a == null ? null : a.getIntent().getStringExtra("fragmentName");
    }

    private static Activity nextScreen(Activity from) throws Exception {
        // A one-element array lets the lambda hand back the screen it found.
        Activity[] next = new Activity[1];
        runUntil(() -> (next[0] = next(from)) != null);
        // Lets the new screen settle before its views are read.
        run(300);
        return next[0];
    }

    private static void click(View v) {
        v.performClick();
        run(200);
    }

    /** The row the list shows for this position. */
    private static View row(ListView list, int position) {
        // The row is built fresh from the adapter rather than taken from the laid-out children, so
        // any position can be read.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Samples the microphone gave to the latest recording. */
    private static volatile AtomicInteger heard = new AtomicInteger();

    /** Lets the recorder take what the microphone gives (real time: it reads on its own thread). */
    private static void speak(double seconds) throws InterruptedException {
        // Waits at most 300 × 10 ms = 3 s of real time, or until seconds × 16000 samples (16 kHz)
        // were read. For example, speak(2) waits for 32000 samples.
        for (int i = 0; i < 300 && heard.get() < seconds * 16000; i++) {
            Thread.sleep(10);
        }
    }

    /**
     * Each pair is {loud, quiet} amplitude. SPEECH alternates 6000 and 20, NOISE stays at 6000,
     * and SILENCE stays at 20.
     */
    private static final int[] SPEECH = {6000, 20}, NOISE = {6000, 6000}, SILENCE = {20, 20};

    /** The microphone: per recording, 0.1 s of the loud then of the quiet level in turn, then nothing. */
    private static void microphone(int[] levels, double seconds) {
        // A new counter per recording, published to heard so speak() watches this one.
        AtomicInteger t = heard = new AtomicInteger();
        // At 16000 samples per second, 2 s gives 32000 samples and 10 s gives 160000.
        int total = (int) (seconds * 16000);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] a, int off, int n, boolean blocking) {
                return fill(n, (k, x) -> a[off + k] = x);
            }

            @Override
            public int readInByteArray(byte[] a, int off, int n, boolean blocking) {
                // Writes 16-bit little-endian samples, two bytes each, and returns the byte count.
                // For example, 0x1234 is stored as 0x34 then 0x12.
                return fill(n / 2, (k, x) -> {
                    a[off + 2 * k] = (byte) (x & 0xff);
                    a[off + 2 * k + 1] = (byte) (x >> 8);
                }) * 2;
            }

            int fill(int n, java.util.function.BiConsumer<Integer, Short> put) {
                // Clamps the request to what is left of the recording.
                n = Math.min(n, total - t.get());
                // Once the samples run out, sleeping 5 ms and returning 0 keeps the reading thread
                // from spinning.
                if (n <= 0) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return 0;
                }
                for (int k = 0; k < n; k++) {
                    int i = t.getAndIncrement();
                    // i / 1600 picks the level per 0.1 s block. Samples 0–1599 are loud, 1600–3199
                    // quiet, and so on. The sine advances 0.3 rad per sample.
                    put.accept(k, (short) (levels[(i / 1600) % 2] * Math.sin(i * 0.3)));
                }
                return n;
            }
        });
    }

    @Test
    public void voiceListShowsSelectsDeletesAndStartsMaking() throws Exception {
        String account = account();
        // Status 2 and status 3 seed one voice each. The first id is kept to check the later
        // selection.
        String mum = seed(account, "妈妈", 2);
        seed(account, "爸爸", 3);
        Activity a = open(TTSPlayerListFragment.class, new Bundle());
        ListView list = a.findViewById(R.id.lvTtsModelList);
        runUntil(() -> list.getCount() == 2);
        assertEquals("妈妈", ((TextView) row(list, 0).findViewById(R.id.tv_pron_name)).getText().toString());
        // The status-3 voice's row shows the merge-failed text.
        assertEquals(a.getString(R.string.tts_merge_failed),
                ((TextView) row(list, 1).findViewById(R.id.tv_merge_status)).getText().toString());

        assertTrue(a.findViewById(R.id.iv_edit).isShown());
        assertFalse(a.findViewById(R.id.tv_complete).isShown());
        // Selecting a row leaves edit mode's icon hidden. Tapping the done control then finishes
        // the screen and reports the chosen voice.
        list.performItemClick(row(list, 0), 0, 0);
        run(200);
        assertFalse(a.findViewById(R.id.iv_edit).isShown());
        tap(a, "完成");
        runUntil(a::isFinishing);
        assertTrue(StandInServer.lastRequest("/v1/pronounce/setPronPerson").get("reportJsonStr")
                .contains("\"pronPersonId\":" + mum));

        Activity b = open(TTSPlayerListFragment.class, new Bundle());
        ListView list2 = b.findViewById(R.id.lvTtsModelList);
        runUntil(() -> list2.getCount() == 2);
        // Long-clicks position 1, so the second seeded voice is the one deleted and the first
        // remains.
        list2.getOnItemLongClickListener().onItemLongClick(list2, list2.getChildAt(0), 1, 1);
        // The delete menu is the popup most recently shown by the application.
        PopupWindow pop = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.tv_delete));
        runUntil(() -> list2.getCount() == 1);
        assertEquals(1, list2.getCount());
        assertEquals("妈妈", ((TextView) row(list2, 0).findViewById(R.id.tv_pron_name)).getText().toString());

        tap(b, "编辑");
        assertTrue(b.findViewById(R.id.tv_complete).isShown());
        assertFalse(b.findViewById(R.id.iv_edit).isShown());

        // The tag row opens the normal voice-making screen.
        click(b.findViewById(R.id.ll_tts_tag));
        assertEquals(TTSNormalCreateVoiceFragment.class.getName(), fragmentOf(nextScreen(b)));
        tap(b, "返回");
        assertTrue(b.isFinishing());
    }

    @Test
    public void noVoiceCanBeMadeOutsideHoursOrWhenTheDayIsFull() throws Exception {
        account();
        // 3:00 is outside the 7:00–24:00 making hours, so the next screen shows the closed
        // message.
        clockAt(3);
        Activity a = open(TTSPlayerListFragment.class, new Bundle());
        click(a.findViewById(R.id.ll_tts_tag));
        Activity over = nextScreen(a);
        assertEquals("当前不在定制时间内", text(over, R.id.tv_detail_tips));
        assertEquals("定制开放时间为每天7:00至24:00，每天限3人", text(over, R.id.tv_ctts_tips));

        clockAt(12);
        // Three addTask posts for other accounts ("91" to "93") use up the day's limit of three
        // named in the tips text. The app's next try then gets the full-day message.
        for (int i = 1; i <= 3; i++) {
            HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.BASE_URL + "/v1/ttsRealTimeCustom/addTask").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(("reportJsonStr=" + java.net.URLEncoder.encode(
                    "{\"data\":{\"karAccount\":\"9" + i + "\"}}", "UTF-8")).getBytes("UTF-8"));
            // Reading the response makes the request actually go out.
            c.getInputStream().close();
        }
        click(a.findViewById(R.id.ll_tts_tag));
        assertEquals("今日定制人数已满，请明天再来", text(nextScreen(a), R.id.tv_detail_tips));
    }

    private static TTSStoryRecordFragment page(Activity story, int position) throws Exception {
        TTSStoryRecordFragment[] page = new TTSStoryRecordFragment[1];
        // Looks through each top fragment's child fragments for the story page with this position
        // whose view exists. The wait ends once the pager has built that page.
        runUntil(() -> {
            for (Fragment f : ((FragmentActivity) story).getSupportFragmentManager().getFragments()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof TTSStoryRecordFragment && c.getArguments().getInt("position") == position
                            && c.getView() != null) {
                        page[0] = (TTSStoryRecordFragment) c;
                    }
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** Draws the screen's frames (this host draws none by itself) until the pager has slid the page into sight. */
    private static void slideIn(Activity story, View page) throws Exception {
        View screen = story.getWindow().getDecorView();
        // An off-screen bitmap the size of the decor view serves as the frame target.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        int[] at = new int[2];
        runUntil(() -> {
            // Each draw lets the pager's slide animation advance. A window x of 0 means the page
            // has fully arrived.
            screen.draw(frame);
            page.getLocationInWindow(at);
            return at[0] == 0;
        });
    }

    /** Records one story sentence on the given page: tap the microphone, speak, tap again. */
    private static View record(Activity story, int position, int[] levels) throws Exception {
        // The steps run in order: the page must be in view, and the microphone set before the
        // first tap, so the recorder reads from this recording's source.
        View page = page(story, position).getView();
        slideIn(story, page);
        microphone(levels, 2);
        tap(page.findViewById(R.id.iv_record_action));
        run(200);
        speak(2);
        tap(page.findViewById(R.id.iv_record_action));
        run(200);
        return page;
    }

    /** Reads the poem for 10 s (SPEECH: 5 s of voice, the 20 characters need 4) on the poem screen; returns the noise test it leads to. */
    private static Activity readPoem(Activity poem, int[] levels) throws Exception {
        assertEquals("白日依山尽，黄河入海流。欲穷千里目，更上一层楼。", // the text the noise test evaluates
                text(poem, R.id.tv_poem_content_first) + text(poem, R.id.tv_poem_content_two));
        // Ten seconds of samples for the 10 s reading the poem screen takes.
        microphone(levels, 10);
        tap(poem.findViewById(R.id.iv_start_test));
        run(200);
        speak(10);
        tap(poem.findViewById(R.id.iv_start_test));
        run(200);
        // The poem screen moves on to the noise test once the reading stops.
        return nextScreen(poem);
    }

    @Test
    public void createVoiceFromRecordingsToTrainingAuditionAndEvaluation() throws Exception {
        // The recording and storage permissions are granted up front so no permission prompt
        // interrupts the flow.
        account();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity list = open(TTSPlayerListFragment.class, new Bundle());
        click(list.findViewById(R.id.ll_tts_tag));
        Activity create = nextScreen(list);
        click(create.findViewById(R.id.ll_create_normal));
        Activity reminder = nextScreen(create);
        click(reminder.findViewById(R.id.btn_test_enviroment));
        Activity headset = nextScreen(reminder);
        click(headset.findViewById(R.id.iv_start_record));
        // From the list, the flow passes create, normal making, reminder, environment test and
        // headset check before the poem. SPEECH makes the noise test pass.
        Activity noise = readPoem(nextScreen(headset), SPEECH);
        runUntil(() -> noise.findViewById(R.id.ll_test_ok).getVisibility() == View.VISIBLE);
        assertTrue(noise.findViewById(R.id.btn_start_record).isShown());
        assertFalse(noise.findViewById(R.id.btn_skip_start).isShown() || noise.findViewById(R.id.tv_test_ing).isShown());

        click(noise.findViewById(R.id.btn_start_record));
        Activity story = nextScreen(noise);
        // Twenty story sentences. Pages 0–18 end with a next button and page 19 with the
        // collection end button.
        for (int i = 0; i < 20; i++) {
            View page = record(story, i, SPEECH);
            View next = page.findViewById(i < 19 ? R.id.btn_next : R.id.btn_collect_end);
            runUntil(() -> next.getVisibility() == View.VISIBLE);
            assertEquals("page " + i, View.VISIBLE, next.getVisibility());
            if (i < 19) {
                tap(story, "下一句");
                run(200);
            }
        }
        tap(story, "结束录制");
        run(200);
        Activity name = nextScreen(story);
        ((EditText) name.findViewById(R.id.et_tts_name)).setText("宝宝的妈妈");
        click(name.findViewById(R.id.btn_confirm));
        Activity merge = nextScreen(name);
        View merging = merge.findViewById(R.id.ll_merge_ing);
        assertTrue(merging.isShown() && merging.getHeight() > 0);
        Activity two = null;
        // Polls the merge screen for up to 8 × 10 s for the audition screen it leads to.
        for (int i = 0; i < 8 && two == null; i++) {
            run(10000);
            two = next(merge);
        }
        assertEquals("50%", text(merge, R.id.tv_merge_progress)); // the stand-in trains only on 20 recordings
        Activity audition = two;
        assertNotNull(audition);
        runUntil(() -> text(audition, R.id.tv_tts_merge_content).length() > 0);
        assertFalse(two.findViewById(R.id.iv_pause_merge_tts).isShown());
        tap(two, "播放");
        // Playing the audition first fetches the training text's audio URL, and only then shows
        // the pause control.
        runUntil(() -> StandInServer.lastRequest("/v1/pronounce/queryTrainingTextUrl") != null);
        runUntil(() -> audition.findViewById(R.id.iv_pause_merge_tts).isShown());
        assertFalse(two.findViewById(R.id.ll_icon_merge_voice_listener).isShown());
        // Setting the voice reports the id cached as tts_mode_code and leads on to the evaluation
        // screen.
        tap(two, "设为播报声音");
        run(200);
        Activity evaluate = nextScreen(two);
        assertTrue(StandInServer.lastRequest("/v1/pronounce/setPronPerson").get("reportJsonStr")
                .contains("\"pronPersonId\":" + UnisCacheUtils.getResult("tts_mode_code")));
        // Before a rating, the evaluation area is hidden and submit is disabled.
        assertFalse(evaluate.findViewById(R.id.rl_evaluate).isShown() || evaluate.findViewById(R.id.btn_commit_advice).isEnabled());
        tap(evaluate.findViewById(R.id.rb_evaluate)); // the middle of five stars: the third
        run(200);
        assertEquals("一般，还凑合", text(evaluate, R.id.tv_evaluate_content));
        assertFalse(evaluate.findViewById(R.id.tv_evaluate_tips).isShown());
        TextView picked = shown(evaluate.getWindow().getDecorView(), "听不清楚");
        tap(picked);
        View other = shown(evaluate.getWindow().getDecorView(), "噪声太大");
        assertTrue(picked.isSelected() && !other.isSelected());
        // Compares the current background colour of the selected tag with that of an unselected
        // one, so selection must change how the tag looks.
        assertNotEquals(((android.graphics.drawable.GradientDrawable) picked.getBackground().getCurrent()).getColor().getDefaultColor(),
                ((android.graphics.drawable.GradientDrawable) other.getBackground().getCurrent()).getColor().getDefaultColor());
        tap(evaluate, "提交");
        runUntil(() -> evaluate.findViewById(R.id.ll_evaluate_complete).isShown());
        assertFalse(evaluate.findViewById(R.id.ll_main_layout).isShown());
        assertEquals("3:听不清楚 ", get("/stand-in/tts/feedback"));
    }

    @Test
    public void failedEvaluationLowSnrFailedMergeRestartAndCancel() throws Exception {
        String account = account();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // SILENCE fails the noise test, which then offers restart and skip and hides the start
        // button.
        Activity noise = readPoem(open(TTSReadingPoemFragment.class, new Bundle()), SILENCE);
        runUntil(() -> noise.findViewById(R.id.ll_test_failed).getVisibility() == View.VISIBLE);
        assertTrue(noise.findViewById(R.id.ll_restart_test).isShown() && noise.findViewById(R.id.btn_skip_start).isShown());
        assertFalse(noise.findViewById(R.id.btn_start_record).isShown() || noise.findViewById(R.id.tv_test_ing).isShown());
        click(noise.findViewById(R.id.ll_restart_test));
        assertEquals(TTSReadingPoemFragment.class.getName(), fragmentOf(nextScreen(noise)));

        Activity story = open(TTSRecordStoryFragment.class, new Bundle());
        // Constant NOISE on a story page sends the page back to ready-to-record without uploading
        // anything.
        View page = record(story, 0, NOISE);
        runUntil(() -> page.findViewById(R.id.ll_ready_record).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_ready_record).getVisibility());
        assertNull(StandInServer.lastRequest("/v1/ttsRealTimeCustom/uploadTTSResuorce"));

        String code = seed(account, "奶奶", 0); // in the queue, its recordings too short
        UnisCacheUtils.put("tts_mode_code", code);
        Bundle mergeing = new Bundle();
        mergeing.putString("tts_merge_status", "mergeing");
        // "mergeing" opens step one already waiting on the seeded, too-short voice, whose merge
        // then fails.
        Activity merge = open(TTSMergeStepOneFragment.class, mergeing);
        // In round 0, restart is pressed and the restarted task must carry retry true. In round 1,
        // the back key is confirmed in the "df" dialog, which cancels the task and finishes the
        // screen.
        for (int round = 0; round < 2; round++) {
            Activity failed = null;
            for (int i = 0; i < 8 && failed == null; i++) {
                run(10000);
                failed = next(merge);
            }
            assertNotNull(failed);
            if (round == 0) {
                click(failed.findViewById(R.id.btn_restart_merge));
                merge = nextScreen(failed);
                assertEquals("true", com.google.gson.JsonParser.parseString(StandInServer.lastRequest(
                        "/v1/ttsRealTimeCustom/startTask").get("reportJsonStr")).getAsJsonObject()
                        .getAsJsonObject("data").get("retry").getAsString());
            } else {
                View root = ((FragmentActivity) failed).getSupportFragmentManager().getFragments().get(0).getView();
                // The back key is delivered as a key event on the fragment's root view rather than
                // through the activity.
                root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                run(300);
                Activity f = failed;
                View confirm = ((android.support.v4.app.DialogFragment) ((FragmentActivity) f).getSupportFragmentManager()
                        .findFragmentByTag("df")).getDialog().findViewById(R.id.tv_group_rename_confirm);
                click(confirm);
                runUntil(f::isFinishing);
                assertTrue(f.isFinishing());
                assertTrue(StandInServer.lastRequest("/v1/ttsRealTimeCustom/cancelTask").get("reportJsonStr").contains(code));
            }
        }
    }

    @Test
    public void mergeFinishedReachesTheMainScreenThroughTheRobot() throws Exception {
        clockAt(12);
        // This login also binds a device, so the main screen is the one that receives the merge
        // result.
        Activity main = loginWithDevice(PHONE, PWD, "x7");
        run(2000);
        // Status 1 seeds a voice whose merge finishes.
        String code = seed(SharedPreferencesHelper.getLastKarAccount(main), "外婆", 1);
        UnisCacheUtils.put("tts_mode_code", code);
        Bundle mergeing = new Bundle();
        mergeing.putString("tts_merge_status", "mergeing");
        Activity merge = open(TTSMergeStepOneFragment.class, mergeing);
        // Waits at most 6 × 10 s, stopping early once the merge screen has opened another.
        for (int i = 0; i < 6 && next(merge) == null; i++) {
            run(10000);
        }
        android.support.v4.app.DialogFragment[] pop = new android.support.v4.app.DialogFragment[1];
        // The finished-merge prompt appears as the "df" dialog on the main screen; confirming it
        // opens step two.
        runUntil(() -> (pop[0] = (android.support.v4.app.DialogFragment) ((FragmentActivity) main)
                .getSupportFragmentManager().findFragmentByTag("df")) != null);
        click(pop[0].getDialog().findViewById(R.id.tv_group_rename_confirm));
        assertEquals(TTSMergeStepTwoFragment.class.getName(), fragmentOf(nextScreen(main)));
    }
}
