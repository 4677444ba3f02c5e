/*
 * Opens a full-screen ViewPager on a black background, fed by ShowImgAdapter with the url array
 * from the intent.
 */
package cn.briroza.robot.wlxq.gangxiang.zoomabledrawee;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * 查看动态里的图片：extra "img" 为图片地址数组，"index" 为先显示的一张
 */
public class ZoomImageActivity extends AppCompatActivity {

    public static final String IMAGE = "img";
    public static final String INDEX = "index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        setContentView(viewPager);
        viewPager.setAdapter(new ShowImgAdapter(getIntent().getStringArrayExtra(IMAGE), this));
        // Starts at the given index, or 0 if none is given. ViewPager clamps an out-of-range index
        // to the available pages.
        viewPager.setCurrentItem(getIntent().getIntExtra(INDEX, 0));
    }
}
