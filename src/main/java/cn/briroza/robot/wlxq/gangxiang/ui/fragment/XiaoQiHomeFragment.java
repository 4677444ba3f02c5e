/*
 * Runs a home screen with three parts: a five-page pager under a tab strip, an image banner filled
 * from a server advert request, and a collapsing app bar that fades in the toolbar colour as it
 * scrolls. init sets up the views with empty data and then sends the advert and user-info
 * requests. The replies arrive in requestCallBack, routed by request id: the advert reply fills
 * mBannerPicList and rebuilds the banner, and the user-info reply stores the user state. An
 * agreement dialog is shown until a stored flag says it was accepted, and messageCallBack closes
 * it when certain message codes arrive.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.adapter.MyFragmentPagerAdapter;
import cn.briroza.robot.wlxq.gangxiang.base.BaseV4Fragment;
import cn.briroza.robot.wlxq.gangxiang.bean.Adver;
import cn.briroza.robot.wlxq.gangxiang.bean.UserInfo;
import cn.briroza.robot.wlxq.gangxiang.config.Configs;
import cn.briroza.robot.wlxq.gangxiang.model.ApiService;
import cn.briroza.robot.wlxq.gangxiang.model.RequestIds;
import cn.briroza.robot.wlxq.gangxiang.ui.activitty.WebviewActivity;
import cn.briroza.robot.wlxq.gangxiang.ui.view.AgreementDialog;
import cn.briroza.robot.wlxq.gangxiang.util.EmptyCheck;
import cn.briroza.robot.wlxq.gangxiang.util.GsonUtils;
import cn.briroza.robot.wlxq.gangxiang.util.SharedUtils;
import cn.briroza.robot.wlxq.gangxiang.widght.AutoGallery;
import cn.briroza.robot.wlxq.gangxiang.widght.AutoGalleryConfig;
import cn.briroza.robot.wlxq.gangxiang.widght.PageGuide;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class XiaoQiHomeFragment extends BaseV4Fragment {


    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.autoGallery)
    AutoGallery mAutoGallery;
    @BindView(R.id.pageguide)
    PageGuide mPageGuide;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.include_toolbar_close)
    View mToolBraView;
    @BindView(R.id.title)
    TextView mTitleTv;
    /**
     * Full image URLs, one per advert in mAdver.getData() and in the same order, so a banner
     * position also indexes the advert list; the same list object is handed to the gallery config.
     */
    private List<String> mBannerPicList = new ArrayList<>();
    /**
     * Page order here is also tab order, because the indicator takes its titles from the
     * R.array.xqzj1 string array and selects the pager item with the same index.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Last parsed advert reply; the banner click listener reads the link URL at the clicked
     * position from it.
     */
    private Adver mAdver;
    /**
     * Created on first use and reused on later shows.
     */
    private AgreementDialog mAgreementDialog;
    private UserInfo mUserInfo;


    @Override
    public int attachLayoutRes() {
        return R.layout.activity_store_detail;
    }

    @Override
    public void init() {
        // The pager gets its adapter before the indicator is bound to it, and the banner is first
        // built from the still-empty list; the advert reply fills the list later and builds it
        // again.
        initViewPager();
        initMagicIndicator();
        initAutoGallery();
        initAppBarLayout();
        // Both requests report through mStringCallback, which leads to requestCallBack with the
        // matching RequestIds value.
        mLoadingDiaolg.show();
        ApiService.getSysAdvert(71, mStringCallback, RequestIds.id_getSysAdvert);
        ApiService.getUserInfo(getMemberId(), mStringCallback, RequestIds.id_getUserInfo);
        showAgreementDialog();
    }


    public void showAgreementDialog() {
        // A missing "isHaveAggree" entry reads as false, so the dialog appears on every init until
        // true is stored under that key.
        if (!SharedUtils.get("isHaveAggree", false)) {
            initAgreementDialog();
        }
    }

    @Override
    public void messageCallBack(Message msg) {
        super.messageCallBack(msg);
        // Codes 12 and 13 both stop the dialog's timer and dismiss it, and 13 also sends code 14
        // on; both cases dereference mAgreementDialog, so they assume the dialog was already
        // created here.
        switch (msg.what) {
            case 12:
                mAgreementDialog.cancelTime();
                mAgreementDialog.dismiss();
                break;
            case 13:
                mAgreementDialog.cancelTime();
                mAgreementDialog.dismiss();
                mMessageManager.sendMessage(14);
                break;
        }
    }

    private void initAgreementDialog() {
        if (mAgreementDialog == null) {
            mAgreementDialog = new AgreementDialog(mActivity);
        }
        mAgreementDialog.showDialog();
    }

    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(Color.WHITE);

        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setScrollPivotX(0.35f);
        // Adjust mode spreads the titles across the strip's width instead of laying them out at
        // their natural widths.
        commonNavigator.setAdjustMode(true);

        final String[] datas = getResources().getStringArray(R.array.xqzj1);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null array gives a count of 0, so no titles are built.
                return datas == null ? 0 : datas.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(datas[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title index is used directly as the pager item, so the string array
                        // and mFragmentList must line up entry by entry.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                // The filled shape sits behind the selected title, which is drawn in white over
                // it; unselected titles are grey.
                wrapPagerIndicator.setFillColor(Color.parseColor("#4D95FC"));
                return wrapPagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Links pager scrolling and selection to the indicator so the highlight follows swipes as
        // well as title clicks.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }


    private void initViewPager() {
        ShuCaiImageFragment shuCaiImageFragment = new ShuCaiImageFragment();

        // The two XiaoQiNewFragment pages run the same class and differ only in the typeId
        // argument.
        XiaoQiNewFragment xiaoQiKanYouReRenFragment = new XiaoQiNewFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt(XiaoQiNewFragment.typeId, XiaoQiNewFragment.typeId_xiaoqi_new);
        xiaoQiKanYouReRenFragment.setArguments(bundle1);
        VedioZQFragment vedioZQFragment = new VedioZQFragment();

        XiaoQiNewFragment wzxqFragment = new XiaoQiNewFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt(XiaoQiNewFragment.typeId, XiaoQiNewFragment.typeId_play);
        wzxqFragment.setArguments(bundle3);

        MostNewAtivityFragment mostNewAtivityFragment = new MostNewAtivityFragment();

        XiaoQiCircleFragnment xiaoQiCircleFragnment = new XiaoQiCircleFragnment();
        Bundle bundle4 = new Bundle();
        bundle4.putBoolean(XiaoQiCircleFragnment.isHaveTop, true);
        bundle4.putBoolean(XiaoQiCircleFragnment.isHavePyq, true);
        // The circle page gets both top and friend-circle flags plus the current member id, read
        // at pager setup time.
        bundle4.putString(XiaoQiCircleFragnment.FriendCircle_type, XiaoQiCircleFragnment.FriendCircle_xiaoqi_circle);
        bundle4.putString(XiaoQiCircleFragnment.userId, getMemberId());
        xiaoQiCircleFragnment.setArguments(bundle4);

        // Resulting tab order: circle, new, activities, play, images.
        mFragmentList.add(xiaoQiCircleFragnment);
        mFragmentList.add(xiaoQiKanYouReRenFragment);
        mFragmentList.add(mostNewAtivityFragment);
        mFragmentList.add(wzxqFragment);
        mFragmentList.add(shuCaiImageFragment);

        mViewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only selecting the first page, the circle page, sends code 20; the page shown at
                // startup does not trigger this callback.
                if (position == 0) {
                    mMessageManager.sendMessage(20);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initAutoGallery() {
        AutoGalleryConfig.Builder builder = new AutoGalleryConfig.Builder();
        // The date list is the shared mBannerPicList, so whatever it holds when start runs is what
        // the banner shows.
        builder.setAutoGallery(mAutoGallery)
                .setContext(mActivity)
                .setPageGuide(mPageGuide)
                .setDateList(mBannerPicList)
                .setIndicationW_H_size(5)
                .setRoundConner(20)
                .setOnItemClickListen(new AutoGalleryConfig.OnItemClickListen() {
                    @Override
                    public void onItemClick(int position) {
                        // The clicked position indexes mAdver.getData() because the banner URLs
                        // were built from it in the same order; an empty link opens nothing.
                        if (!EmptyCheck.isEmpty(mAdver.getData().get(position).getLinkUrl())) {
                            startActivity(new Intent(mActivity, WebviewActivity.class)
                                    .putExtra("url", mAdver.getData().get(position).getLinkUrl()));
                        }
                    }
                }).start();
    }

    @Override
    public void requestCallBack(String result, int id) {
        super.requestCallBack(result, id);
        switch (id) {
            case RequestIds.id_getSysAdvert://获取banner图
                mAdver = GsonUtils.fromJson(result, Adver.class);
                // A missing or empty data list returns early and leaves the banner list and
                // gallery as they were.
                if (mAdver == null || mAdver.getData() == null || mAdver.getData().size() <= 0) {
                    return;
                }
                for (int i = 0; i < mAdver.getData().size(); i++) {
                    // Each image path gets the Configs.IMG prefix; two adverts give two URLs in
                    // the same order as the data list.
                    mBannerPicList.add(Configs.IMG + mAdver.getData().get(i).getImgUrl());
                }
                // Rebuilds the gallery so it picks up the newly added URLs.
                if (mBannerPicList != null && mBannerPicList.size() > 0) {
                    initAutoGallery();
                }
                break;
            case RequestIds.id_getUserInfo:
                mUserInfo = GsonUtils.fromJson(result, UserInfo.class);
                if (mUserInfo == null || mUserInfo.getData() == null || mUserInfo.getData().size() <= 0) {
                    return;
                }
                // Only the first data entry's user state is stored.
                SharedUtils.setUserStates(mUserInfo.getData().get(0).getUserStates());
                break;
        }
    }

    private void initAppBarLayout() {
        // Add listener to detect collapsing state

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The offset is 0 when fully expanded and grows negative as the bar collapses, so
                // its absolute value measures how far it has scrolled.
                offset = Math.abs(offset);
                int total = appBarLayout.getTotalScrollRange();
                // Multiplying before dividing keeps integer precision: with a total range of 300
                // and offset -150, a is 150 * 255 / 300 = 127, and full collapse gives 255, fully
                // opaque.
                int a = offset * 255 / total;
                mToolBraView.setBackgroundColor(Color.argb(a, 73, 146, 255));
                mTitleTv.setTextColor(Color.argb(a, 255, 255, 255));
            }
        });

    }
}
