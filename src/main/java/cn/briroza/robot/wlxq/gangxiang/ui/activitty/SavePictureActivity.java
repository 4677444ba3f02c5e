/*
 * Full-screen pager over image URLs passed in the Intent, opening at the given index, with a
 * button that saves the current image to the gallery. onPageSelected keeps mCurrentIndex in step
 * with the visible page. Saving reads the image from Fresco's main disk cache rather than
 * downloading it again.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.activitty;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.base.BaseActivity;
import cn.briroza.robot.wlxq.gangxiang.util.ToastUtils;
import cn.briroza.robot.wlxq.gangxiang.zoomabledrawee.ShowImgAdapter;
import cn.briroza.robot.wlxq.util.BitmapUtils;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

/**
 * 保存图片到本地
 */

public class SavePictureActivity extends BaseActivity {

    public static final String url = "url";
    public static final String IMAGE = "img";
    public static final String INDEX = "index";


    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private String mPictureUrl;
    private String[] imgs;
    private ShowImgAdapter adapter;
    private int mCurrentIndex = 0;


    @Override
    public int attachLayoutRes() {
        return R.layout.dialog_save_picture1;
    }

    @Override
    public boolean isHaveTitleBar() {
        return false;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);
        imgs = getIntent().getStringArrayExtra(IMAGE);
        // A missing index extra defaults to 0, the first image.
        int index = getIntent().getIntExtra(INDEX, 0);
        mCurrentIndex = index;
        adapter = new ShowImgAdapter(imgs, this);
        viewpager.setAdapter(adapter);
        // The offscreen limit grows with the start index, e.g. index 3 gives a limit of 4, so the
        // pages up to the starting one are kept alive.
        viewpager.setOffscreenPageLimit((index + 1));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewpager.setCurrentItem(index);

        setClickListener(R.id.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the disk cache with the URL string as a SimpleCacheKey. When nothing is
                // cached under that key, save returns without any message.
                Uri uri = Uri.parse(imgs[mCurrentIndex]);
                FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().
                        getMainFileCache().getResource(new SimpleCacheKey(uri.toString()));
                if (resource == null) {
                    return;
                }
                File cachedImage = resource.getFile();

                System.out.println("====>count:" + viewpager.getChildCount());

                // The cached file is decoded to a Bitmap and handed to the gallery saver, and the
                // success toast follows.
                BitmapUtils.saveImageToGallery(mActivity,
                        BitmapFactory.decodeFile(cachedImage.getAbsolutePath()));
                ToastUtils.showShort(mActivity, "保存成功");
            }
        });
    }

    @Override
    public void requestCallBack(String response, int id) {
    }

}
