package cn.briroza.robot.wlxq;

import android.app.Activity;

import org.junit.Test;

import cn.briroza.robot.wlxq.ui.change.SelectActivity;

import static org.junit.Assert.assertTrue;

/** JOBS.md A2: log in. */
public class LoginTest extends AppTestBase {

    @Test
    public void registeredUserLogsInAndGoesToModeChoice() throws Exception {
        registerUser("13800000001", "secret1");
        Activity next = login("13800000001", "secret1");
        assertTrue(String.valueOf(next), next instanceof SelectActivity);
    }
}
