/*
 * Drives the account screens end to end under Robolectric against StandInServer: a first launch
 * from the splash through the guide to login, registration with a texted code, login with a
 * remembered password, a password reset in another zone, relaunches that route by the stored mode
 * or expire, and the mode choice screen. Each test types into and clicks real views, then checks
 * two things: the intent the app asked to start, and the requests StandInServer recorded. Most
 * tests call registerUser first so that the account already exists on the server. The private
 * helpers idle the main looper after each typed or clicked step. started and awaitStarted take the
 * next started intent from either the activity or the application shadow.
 */
package cn.briroza.robot.wlxq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.altemex.kar.util.SharedPreferencesHelper;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.briroza.robot.wlxq.ui.SplashActivity;
import cn.briroza.robot.wlxq.ui.change.SelectActivity;
import cn.briroza.robot.wlxq.ui.change.huibenActivity;
import cn.briroza.robot.wlxq.ui.common.StartActivity;
import cn.briroza.robot.wlxq.ui.device.AddDeviceFragment;
import cn.briroza.robot.wlxq.ui.user.LoginActivityProxy;
import cn.briroza.robot.wlxq.ui.user.LoginFragment;
import cn.briroza.robot.wlxq.ui.user.RegisterActivity;
import cn.briroza.robot.wlxq.util.SharedPreferencesUtils;
import cn.briroza.robot.wlxq.util.Utils;
import cn.briroza.robot.wlxq.view.TimeButton;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in, reset password, relaunch while logged in, mode choice. */
public class AccountTest extends AppTestBase {
    /**
     * An eleven-digit number. A ten-digit one leaves the register screen's code button disabled.
     */
    private static final String PHONE = "13800000001";
    /**
     * Seven characters. On login, "wrong" (five) leaves the button disabled while "wrong1" (six)
     * enables it, so this one passes the length rule.
     */
    private static final String PWD = "secret1";
    /**
     * Path of the token refresh call. A logged-in relaunch sends the stored access token here; an
     * expired login sends nothing.
     */
    private static final String REFRESH = "/rest/v2/token/refresh_access_token";

    /**
     * Application context used for every preference read and write in these tests.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    // ---------------------------------------------------------------- jobs

    @Test
    public void newUserRegistersFromTheStartAndGoesOnToAddDevice() throws Exception {
        Activity login = startToLogin();
        tap(login, "配网");                                     // the robot's network set-up
        // started only reads the requested intent and does not start the screen, so the login
        // activity can still be used for the register link below.
        Intent setup = started(login);
        assertEquals(AddDeviceFragment.class.getName(), setup.getStringExtra("fragmentName"));
        // The set-up entry must ask for the add-device fragment with exactly this request code.
        assertEquals(667, setup.getIntExtra("REQUEST_CODE", 0));
        click(login, R.id.text_regist_account);
        Activity reg = next(login);
        // The activity itself is the failure message, so a failed check names the screen that
        // opened instead.
        assertTrue(String.valueOf(reg), reg instanceof RegisterActivity);

        type(reg, R.id.edit_account, PHONE);
        click(reg, R.id.btn_get_code);
        // runUntil polls until the toast equals the code-sent message. toast() prefers the app's
        // custom toast view.
        runUntil(() -> "验证码已发送".equals(toast()));
        // After the code request, the code button must be in its countdown state.
        assertTrue(((TimeButton) reg.findViewById(R.id.btn_get_code)).isCounting());
        // The code is read back from StandInServer for this phone, so the test never hard-codes
        // it.
        type(reg, R.id.edit_code, StandInServer.lastVerificationCode(PHONE));
        type(reg, R.id.edit_password, PWD + " ");               // a keyboard's trailing space
        click(reg, R.id.btn_regist);
        Intent to = awaitStarted(reg);

        assertEquals(AddDeviceFragment.class.getName(), to.getStringExtra("fragmentName"));
        // Registration goes straight on to login. The login request carries the MD5 of PWD without
        // the typed space, so the password is trimmed before hashing.
        assertEquals(Utils.string2md5(PWD), StandInServer.lastRequest("/rest/v2/user/login").get("password"));
        // The account id saved in the app's own preferences must equal the last account stored
        // through SharedPreferencesHelper.
        String account = SharedPreferencesHelper.getLastKarAccount(app);
        assertEquals(account, SharedPreferencesUtils.getAccountId(app));
        // The chat client's current user must become that same account. runUntil waits because it
        // is only set some time after the screen is started.
        runUntil(() -> account.equals(EMClient.getInstance().getCurrentUser()));
        assertEquals("Easemob login", account, EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void registeredUserLogsInFromTheStartAndThePasswordIsRemembered() throws Exception {
        registerUser(PHONE, PWD);
        Activity login = startToLogin();
        type(login, R.id.edit_account, PHONE);
        // Typing only the account triggers an existence check. The test waits until that request
        // is recorded, then checks its account parameter.
        runUntil(() -> StandInServer.lastRequest("/rest/v2/user/is_user_exist") != null);
        assertEquals(PHONE, StandInServer.lastRequest("/rest/v2/user/is_user_exist").get("account"));
        // The clear control, found by its text, must empty the account field.
        tap(login, "清除");
        assertEquals("", text(login, R.id.edit_account));
        type(login, R.id.edit_account, PHONE);
        // Ticks "remember password" before logging in, so that both fields are stored.
        click(login, R.id.ll_rember_psw);
        type(login, R.id.edit_password, PWD);
        click(login, R.id.btn_login);
        // A one-element array lets the lambda keep what next() returned, since a lambda can only
        // capture effectively final locals.
        Activity[] next = new Activity[1];
        runUntil(() -> (next[0] = next(login)) != null);
        assertTrue(String.valueOf(next[0]), next[0] instanceof SelectActivity);

        // A fresh login screen must show both fields filled in, which proves the tick persisted
        // them.
        Activity again = openLogin();
        assertEquals(PHONE, text(again, R.id.edit_account));
        assertEquals(PWD, text(again, R.id.edit_password));
    }

    @Test
    public void userResetsThePasswordWithACodeAndIsLoggedInWithTheNewOne() throws Exception {
        registerUser(PHONE, PWD);
        Activity login = startToLogin();
        type(login, R.id.edit_account, PHONE);
        click(login, R.id.text_reset_password);
        Activity reset = next(login);
        // The account typed on login is carried over to the reset screen.
        assertEquals(PHONE, text(reset, R.id.edit_account));

        click(reset, R.id.rl_zone);
        // The zone list opens in a popup window, which is reached through the shadow application's
        // latest popup.
        AdapterView<?> zones = shadowOf(reset.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_select);
        // Row 1 of the zone list is +886. The requests below carry the zone as "886", without the
        // plus sign.
        zones.performItemClick(null, 1, 1);
        assertEquals("+886", text(reset, R.id.tv_zone));

        click(reset, R.id.btn_get_code);
        // Waits until StandInServer holds a non-empty code for PHONE before reading it.
        runUntil(() -> !StandInServer.lastVerificationCode(PHONE).isEmpty());
        assertEquals("886", StandInServer.lastRequest("/rest/v2/phone/send_phone_code").get("phoneAreaCode"));
        type(reset, R.id.edit_code, StandInServer.lastVerificationCode(PHONE));
        type(reset, R.id.edit_password, "newpwd1");
        click(reset, R.id.btn_regist);
        Intent to = awaitStarted(reset);

        // A successful reset shows its toast, then the app logs in with the hash of the new
        // password and opens the home MainActivity.
        assertEquals("密码重置成功", toast());
        assertEquals("886", StandInServer.lastRequest("/rest/v1/phone/reset_pwd").get("phoneAreaCode"));
        assertEquals(Utils.string2md5("newpwd1"), StandInServer.lastRequest("/rest/v2/user/login").get("password"));
        assertEquals(cn.briroza.robot.wlxq.ui.home.MainActivity.class.getName(), to.getComponent().getClassName());
    }

    @Test
    public void relaunchWhileLoggedInRefreshesTheTokenAndRoutesByTheStoredMode() throws Exception {
        registerUser(PHONE, PWD);
        login(PHONE, PWD);
        // The token saved by the login, taken before any relaunch so it can be compared
        // afterwards.
        String token = SharedPreferencesHelper.getAccessToken(app);

        // With no stored mode, the splash opens mode selection. The same launch refreshes the
        // token: it sends the old token and stores a different one.
        assertEquals(SelectActivity.class.getName(), relaunch(null));
        assertEquals(token, StandInServer.lastRequest(REFRESH).get("accessToken"));
        assertNotEquals(token, SharedPreferencesHelper.getAccessToken(app));
        // The stored modes x7 and x7max lead to two different MainActivity classes.
        assertEquals(cn.briroza.robot.wlxq.ui.home.MainActivity.class.getName(), relaunch("x7"));
        assertEquals(cn.briroza.robot.app.czbb.ui.MainActivity.class.getName(), relaunch("x7max"));
    }

    @Test
    public void modeChoicesStartTheirScreensAndLogOutReturnsToLogin() throws Exception {
        registerUser(PHONE, PWD);
        Activity select = login(PHONE, PWD);

        // Each mode button both asks for its screen and stores its mode string in the
        // "mode_select" preferences.
        click(select, R.id.x7);
        assertEquals(AddDeviceFragment.class.getName(), started(select).getStringExtra("fragmentName"));
        assertEquals("x7", mode());
        click(select, R.id.x7max);
        assertEquals(cn.briroza.robot.app.czbb.ui.MainActivity.class.getName(), started(select).getComponent().getClassName());
        assertEquals("x7max", mode());
        click(select, R.id.x7huiben);
        assertEquals(huibenActivity.class.getName(), started(select).getComponent().getClassName());
        // The zhijia choice starts no screen. It shows the fragment tagged XiaoQiHomeFragment
        // inside the select activity itself.
        click(select, R.id.x7zhijia);
        Fragment community = ((FragmentActivity) select).getSupportFragmentManager().findFragmentByTag("XiaoQiHomeFragment");
        assertTrue(community != null && community.isVisible());

        // R.id.tv logs out. It asks for the login proxy with LoginFragment, empties the refresh
        // token and finishes the select screen.
        click(select, R.id.tv);
        Intent to = started(select);
        assertEquals(LoginActivityProxy.class.getName(), to.getComponent().getClassName());
        assertEquals(LoginFragment.class.getName(), to.getStringExtra("fragmentName"));
        assertEquals("", SharedPreferencesUtils.getflushToken(app));
        assertTrue(select.isFinishing());
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void loginChecksTheAccountAndShowsTheServersRefusal() throws Exception {
        registerUser(PHONE, PWD);
        Activity login = openLogin();
        // An unregistered number fails the existence check, and the refusal appears as a toast.
        type(login, R.id.edit_account, "13900000009");
        runUntil(() -> "账号不存在".equals(toast())); // uc_0205 is shown
        assertEquals("账号不存在", toast());

        type(login, R.id.edit_account, PHONE);
        type(login, R.id.edit_password, "wrong");
        // A five-character password keeps the login button disabled; six characters enable it.
        assertFalse("short password", login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.edit_password, "wrong1");
        click(login, R.id.btn_login);
        runUntil(() -> "密码不正确".equals(toast()));
        assertEquals("密码不正确", toast());
        // Waits half a second, then checks that no screen was asked for, so a wrong password keeps
        // the user on login.
        run(500);
        assertNull(started(login));
    }

    @Test
    public void registerRefusesShortFieldsAWrongCodeAndAnExistingAccount() throws Exception {
        registerUser(PHONE, PWD);
        // Opens the register screen directly instead of going through the splash.
        Activity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.edit_account, "1390000000");
        // Ten digits keep the code button disabled; the eleven-digit number below enables it.
        assertFalse("10 digits", reg.findViewById(R.id.btn_get_code).isEnabled());
        type(reg, R.id.edit_account, "13900000002");
        click(reg, R.id.btn_get_code);
        runUntil(() -> !StandInServer.lastVerificationCode("13900000002").isEmpty());
        // Picks a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        String wrong = "000000".equals(StandInServer.lastVerificationCode("13900000002")) ? "111111" : "000000";
        // A three-digit code keeps the register button disabled, even with a valid password.
        type(reg, R.id.edit_code, "123");
        type(reg, R.id.edit_password, PWD);
        assertFalse("short code", reg.findViewById(R.id.btn_regist).isEnabled());
        type(reg, R.id.edit_code, wrong);
        click(reg, R.id.btn_regist);
        runUntil(() -> "验证码不正确".equals(toast()));
        assertEquals("验证码不正确", toast());

        // The registered PHONE with the wrong code still typed shows the already-registered
        // refusal, not the wrong-code one.
        type(reg, R.id.edit_account, PHONE);
        click(reg, R.id.btn_regist);
        runUntil(() -> "该手机号已注册".equals(toast())); // uc_0206 is shown
        assertEquals("该手机号已注册", toast());
        run(500);
        assertNull(started(reg));
    }

    @Test
    public void expiredLoginAtLaunchGoesBackToTheGuide() throws Exception {
        registerUser(PHONE, PWD);
        login(PHONE, PWD);
        // Sets the refresh-token time one second in the past, so the next launch treats the login
        // as expired.
        SharedPreferencesUtils.setflushTokenTime(app, System.currentTimeMillis() - 1000);

        // An expired login leads to the guide and clears the refresh token, and no refresh request
        // is sent.
        assertEquals(StartActivity.class.getName(), relaunch(null));
        assertEquals("", SharedPreferencesUtils.getflushToken(app));
        assertNull("no refresh with an expired login", StandInServer.lastRequest(REFRESH));
    }

    // ---------------------------------------------------------------- helpers

    /** A first launch from the splash, through the guide page, to the login screen. */
    private static Activity startToLogin() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the clock past the splash's wait before taking its next screen. The 3100 ms below
        // does the same for the guide.
        run(6500);
        Activity guide = next(splash);
        run(3100);
        return next(guide);
    }

    private Activity openLogin() {
        // Uses the same class and fragment extra that logging out asks for.
        Intent intent = new Intent(app, LoginActivityProxy.class).putExtra("fragmentName", LoginFragment.class.getName());
        return Robolectric.buildActivity(LoginActivityProxy.class, intent).setup().get();
    }

    /** A later launch with the given stored mode; returns the class of the screen the splash starts. */
    private String relaunch(String mode) throws Exception {
        // Marks the app as opened before, so the splash goes by login state. A null mode stores
        // nothing and leaves any earlier mode in place.
        app.getSharedPreferences("karrobot_shared", Context.MODE_PRIVATE).edit().putBoolean(SplashActivity.SHARED_IS_FIRST_COME_IN, false).commit();
        if (mode != null) {
            app.getSharedPreferences("mode_select", Context.MODE_PRIVATE).edit().putString("mode", mode).commit();
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the clock past the splash's wait, then polls for the screen it asks for.
        run(6000);
        return awaitStarted(splash).getComponent().getClassName();
    }

    private String mode() {
        // Null when no mode has been chosen yet.
        return app.getSharedPreferences("mode_select", Context.MODE_PRIVATE).getString("mode", null);
    }

    /** The activity the given one asked for (not started here), or null. */
    private static Intent started(Activity from) {
        // Checks the activity's shadow first, then the application's, because a start from the
        // application context is recorded on the latter. Each call consumes the intent it returns.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(from.getApplication()).getNextStartedActivity();
    }

    private static Intent awaitStarted(Activity from) throws Exception {
        Intent[] to = new Intent[1];
        runUntil(() -> (to[0] = started(from)) != null);
        // runUntil may end without the intent, so this assertion turns that case into a clear
        // failure.
        assertTrue("no screen started", to[0] != null);
        return to[0];
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        // Idling the main looper runs any work the change posted, such as enabling buttons, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the app's latest toast (Toaster shows it in its own view), or "". */
    private static String toast() {
        // Prefers the text_result view inside the toast's custom view, and falls back to
        // ShadowToast's plain text.
        Toast t = ShadowToast.getLatestToast();
        TextView v = t == null || t.getView() == null ? null : t.getView().findViewById(R.id.text_result);
        return v == null ? String.valueOf(ShadowToast.getTextOfLatestToast()) : v.getText().toString();
    }
}
