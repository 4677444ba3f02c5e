/*
 * Hosts the content-on-demand tab. It sets up a full-screen window and four bottom tab buttons
 * with this tab highlighted, and adds a MusicPushFragment on first creation. Each other tab starts
 * its own screen and finishes this one, except the home tab, which only finishes.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.ui.Pushview.ButtomBtn;
import cn.briroza.robot.app.czbb.ui.fragment.MusicPushFragment;

/**
 * The "内容点播" tab: the music-push content (MusicPushFragment) above the bottom tabs. Like the
 * picture-book and mine tabs, switching to another tab finishes this screen, and "家庭互动" returns
 * to the home screen below it.
 */
public class PushActivity extends AppCompatActivity implements View.OnClickListener {

    ButtomBtn bomBtnHome, bomBtnTiny, huiben, mine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Translucent status and navigation bars exist only from KitKat; older versions keep the
        // normal bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_push);

        bomBtnHome = (ButtomBtn) findViewById(R.id.bomBtnHome);
        bomBtnTiny = (ButtomBtn) findViewById(R.id.bomBtnTiny);
        huiben = (ButtomBtn) findViewById(R.id.huiben);
        mine = (ButtomBtn) findViewById(R.id.mine);
        bomBtnHome.setIvAndTv(R.drawable.shouye2, "家庭互动");
        bomBtnHome.setTvColor(getResources().getColor(R.color.font33));
        bomBtnTiny.setIvAndTv(R.drawable.yinyue2, "内容点播");
        // 当前页高亮
        bomBtnTiny.setTvColor(getResources().getColor(R.color.redfont));
        huiben.setIvAndTv(R.drawable.huiben, "绘本");
        huiben.setTvColor(getResources().getColor(R.color.font33));
        mine.setIvAndTv(R.drawable.wode2, "我的");
        mine.setTvColor(getResources().getColor(R.color.font33));
        // This tab's own button gets no listener, so tapping it does nothing.
        bomBtnHome.setOnClickListener(this);
        huiben.setOnClickListener(this);
        mine.setOnClickListener(this);

        // On recreation the fragment manager restores the earlier fragment; adding it again would
        // stack a second MusicPushFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentPanel, new MusicPushFragment())
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bomBtnHome) {
            finish();
        } else if (id == R.id.huiben) {
            // Starting first and then finishing makes the new tab replace this screen rather than
            // stack on top of it.
            startActivity(new Intent(this, HuibenActivity.class));
            finish();
        } else if (id == R.id.mine) {
            startActivity(new Intent(this, MineActivity.class));
            finish();
        }
    }
}
