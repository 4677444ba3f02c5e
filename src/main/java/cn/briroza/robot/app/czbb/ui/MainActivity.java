package cn.briroza.robot.app.czbb.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.briroza.robot.wlxq.R;

/**
 * czbb(x7max 模式)的主页.
 * First plain form: the tabs of activity_mainlib (home, yinyue, huiben, mine) are hosted in a
 * later step.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainlib);
    }
}
