/*
 * Drives a home screen made of a swipe-to-refresh grid list topped by an image banner and a
 * five-item category menu. A refresh calls two asynchronous requests: one fills the banner with
 * image URLs, and the other replaces the label list held in normalTitls and rebuilds the menu
 * header. The menu items and their click handler both read entry 0 of normalTitls by position, so
 * the menu order and the server list order must match. A menu click opens CategoryActivity with
 * that entry's ids and title. The mActivity, mDataBinding and execute members used here are
 * inherited from BasicLogic.
 */
package cn.briroza.robot.app.czbb.logic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.PluginAPP;
import cn.briroza.robot.app.czbb.common.Const;
import cn.briroza.robot.app.czbb.logic.bean.BannerurlBean;
import cn.briroza.robot.app.czbb.logic.bean.Category;
import cn.briroza.robot.app.czbb.logic.bean.LabelCategoryBean;
import cn.briroza.robot.app.czbb.logic.bean.LoginInfoBean;
import cn.briroza.robot.app.czbb.logic.persistent.APPDataPersistent;
import cn.briroza.robot.app.czbb.ui.Pushview.FlyBanner;
import cn.briroza.robot.app.czbb.ui.Pushview.GridMenu;
import cn.briroza.robot.app.czbb.ui.Pushview.SimpleDividerDecoration;
import cn.briroza.robot.app.czbb.ui.activity.CategoryActivity;
import cn.briroza.robot.app.czbb.ui.activity.RvAdapter;
import cn.briroza.robot.app.czbb.utils.LogUtil;
import cn.briroza.robot.app.czbb.utils.UIUtils;
import cn.briroza.robot.app.databinding.MusicPushFragmentBinding;
import cn.briroza.xframework.core.common.http.ResponseListener;
import cn.briroza.xframework.core.common.http.Result;
import cn.briroza.xframework.core.common.http.StringReqeust;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the swipe layout's refresh listener, the menu items' click listener and the adapter's
 * item listener; both item callbacks have empty bodies.
 */
public class MusicPushLogic extends BasicLogic<MusicPushFragmentBinding> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RvAdapter.OnItemClickListener {

    /**
     * Starts empty and is replaced as a whole on each successful home page pull. Only index 0 is
     * read, by the menu setup and by onClick.
     */
    private List<LabelCategoryBean> normalTitls = new ArrayList<>();
    private List<String> bigPics = new ArrayList<>();

    private String[] gridMenuTitles = {"儿歌", "故事", "国学", "常识", "认知", "充值中心", "飞猪旅行", "领金币", "到家", "分类"};
    /**
     * Has five drawables, one per menu item, in the same order the items are added in
     * RestGridMenu.
     */
    private int[] gridMenuImage = {R.drawable.newerge, R.drawable.newgushi, R.drawable.newguoxue, R.drawable.newchangshi, R.drawable.newrenzhi};
    /**
     * Built around the initial empty list. Reassigning normalTitls later does not reach the
     * adapter, so new data is passed through setListDatas.
     */
    RvAdapter rvAdapter = new RvAdapter(PluginAPP.getInstance(), normalTitls);
    /**
     * Inflated once when the object is built. bannerTop points into this view, so the images set
     * in getbanner appear in the header added by initBannerTop.
     */
    View bannerBigView = View.inflate(UIUtils.getContext(), R.layout.banner_top, null);
    FlyBanner bannerTop = (FlyBanner) bannerBigView.findViewById(R.id.bannerTop);

    /**
     * Bound to the looper of the thread that builds this object, and used only for the delayed
     * spinner reset.
     */
    Handler mHandler = new Handler();

    /**
     * Stays null until the first initRv call.
     */
    private SimpleDividerDecoration dividerDecoration;

    public MusicPushLogic(Fragment fragment, MusicPushFragmentBinding musicPushFragmentBinding) {
        super(fragment, musicPushFragmentBinding);
    }


    public void pullHomePage() {
        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        long timestamp = System.currentTimeMillis();
        String token = bean.getToken();

        StringReqeust request=new StringReqeust(Const.GET_HOME_PAGE_DATA);
        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);
                LogUtil.debug("推送验证 onsucceed" + result.getResult().toString());
                // Assigned to the field before RestGridMenu runs, because initGridMenuAttragain
                // reads the field and not a local value.
                normalTitls = JSON.parseArray(result.getResult().toString(), LabelCategoryBean.class);
                RestGridMenu(rvAdapter);
                // The adapter still holds the previous list reference, so it must be handed the
                // newly parsed one explicitly.
                rvAdapter.setListDatas(normalTitls);
                rvAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                LogUtil.debug("推送验证 onFinish" + what + error);
            }
        });
    }

    /**
     * 初始化RvAdapter头部1
     **/
    private void RestGridMenu(RvAdapter rvAdapter) {
        // Inflates a fresh menu view on every successful pull, so the titles and icons come from
        // the latest data.
        View gridMenu = View.inflate(UIUtils.getContext(), R.layout.grid_menu_10, null);
        List<GridMenu> gridMenus = new ArrayList<>();

        GridMenu gridCat = (GridMenu) gridMenu.findViewById(R.id.gridCat);
        GridMenu gridJHS = (GridMenu) gridMenu.findViewById(R.id.gridJHS);
        GridMenu gridTMgj = (GridMenu) gridMenu.findViewById(R.id.gridTMgj);
        GridMenu grid_wm = (GridMenu) gridMenu.findViewById(R.id.grid_wm);
        GridMenu grid_tmcs = (GridMenu) gridMenu.findViewById(R.id.grid_tmcs);

        // The order of these adds sets each item's index: gridCat 0, gridJHS 1, gridTMgj 2,
        // grid_wm 3, grid_tmcs 4. onClick uses the same indexes into the first label's list.
        gridMenus.add(gridCat);
        gridMenus.add(gridJHS);
        gridMenus.add(gridTMgj);
        gridMenus.add(grid_wm);
        gridMenus.add(grid_tmcs);

        initGridMenuAttragain(gridMenus);
        initOnCLick(gridMenus);
        rvAdapter.addHeaderView1(gridMenu);


    }

    /**
     * 初始化RvAdapter顶部头部0
     **/
    private void initBannerTop(RvAdapter rvAdapter) {

        rvAdapter.addHeadView0(bannerBigView);
        bannerTop.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    public void initRv() {
        // onRefresh calls this method on every refresh, so these registrations, the banner header
        // and a new layout manager are applied again each time.
        mDataBinding.swp.setOnRefreshListener(this);
        //设置RecyclerView 的点击Item事件
        rvAdapter.setmOnItemClickLitener(this);
        //初始化RvAdapter顶部头部0 图片轮播图
        initBannerTop(rvAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            //根据position设置对应的item所占的列数
            @Override
            public int getSpanSize(int postion) {

                // Positions 0 through 6 take both columns, so each fills a full row. Later
                // positions take one column each, so positions 7 and 8 share a row.
                return postion == 0 || postion == 1 || postion == 2 || postion == 3 || postion == 4 || postion == 5 || postion == 6 ? 2 : 1;
            }
        });

        mDataBinding.rv.setLayoutManager(gridLayoutManager);
        mDataBinding.rv.setAdapter(rvAdapter);
        //设置分割线
        if (dividerDecoration == null) {
            dividerDecoration = new SimpleDividerDecoration(PluginAPP.getInstance());
            mDataBinding.rv.addItemDecoration(dividerDecoration);
        }

    }

    private void initGridMenuAttragain(List<GridMenu> gridMenus) {
        // With no labels yet, the items keep their layout defaults but initOnCLick still attaches
        // the click listener.
        if (normalTitls.isEmpty()) {
            return;
        }
        // Expects the first label's list to hold at least five entries. For example, i = 3 gives
        // grid_wm the icon and name of list entry 3, plus gridMenuImage[3], newchangshi.
        for (int i = 0; i < gridMenus.size(); i++) {
            GridMenu gridMenu = gridMenus.get(i);
            gridMenu.setMenuimage(normalTitls.get(0).getList().get(i).getSmallIcon(), normalTitls.get(0).getList().get(i).getCategoryName(), gridMenuImage[i]);
        }
    }

    private void initOnCLick(List<GridMenu> gridMenus) {
        for (GridMenu gridMenu : gridMenus) {
            gridMenu.setOnClickListener(this);
        }
    }


    /**
     * Requests banner type 1 and sends the stored login token as a header, unlike pullHomePage.
     */
    public void getbanner() {
        LoginInfoBean bean = APPDataPersistent.getInstance().getLoginInfoBean();
        long timestamp = System.currentTimeMillis();
        String token = bean.getToken();
        StringReqeust request = new StringReqeust(Const.GET_BANNER);
        request.add("type", "1");
        request.addHeader("token", token);
        execute(request, new ResponseListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                super.onSucceed(what, result);
                LogUtil.debug("推送验证 onsucceed" + result.getResult().toString());
                List<BannerurlBean> listbean = JSON.parseArray(result.getResult().toString(), BannerurlBean.class);
                // Cleared first so a refresh replaces the old URLs instead of appending to them. A
                // response of two URLs after an earlier one of three leaves the banner with two.
                bigPics.clear();
                for (BannerurlBean bean : listbean) {
                    bigPics.add(bean.getUrl());
                    LogUtil.debug("banner" + bean.getUrl());
                }
                bannerTop.setImagesUrl(bigPics);
            }

            @Override
            public void onFailed(int what, String error) {
                super.onFailed(what, error);
                LogUtil.debug("推送验证 onFinish" + what + error);
            }
        });
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The five branches differ only in the list index they read, 0 to 4, which matches the add
        // order in RestGridMenu.
        if (id == R.id.gridCat) {//儿歌
            // Checks only that at least one label exists. The inner list is then indexed directly
            // at the branch's position.
            if (normalTitls.size() > 0) {
                Bundle gridCatbundle = new Bundle();
                Intent gridCatintent = new Intent(mActivity, CategoryActivity.class);
                // CategoryActivity receives the label id, the chosen sub-entry's id as parentId,
                // and that entry's name as its title.
                gridCatbundle.putInt("labelId", normalTitls.get(0).getId());
                gridCatbundle.putInt("parentId", normalTitls.get(0).getList().get(0).getId());
                gridCatbundle.putString("title", normalTitls.get(0).getList().get(0).getCategoryName());
                gridCatintent.putExtras(gridCatbundle);
                gridCatintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(gridCatintent);
            }
        } else if (id == R.id.gridJHS) { //故事
            if (normalTitls.size() > 0) {
                Bundle gridJHSbundle = new Bundle();
                Intent gridJHSintent = new Intent(mActivity, CategoryActivity.class);
                gridJHSbundle.putInt("labelId", normalTitls.get(0).getId());
                gridJHSbundle.putInt("parentId", normalTitls.get(0).getList().get(1).getId());
                gridJHSbundle.putString("title", normalTitls.get(0).getList().get(1).getCategoryName());
                gridJHSintent.putExtras(gridJHSbundle);
                gridJHSintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(gridJHSintent);
            }
        } else if (id == R.id.gridTMgj) {//国学
            if (normalTitls.size() > 0) {
                Bundle gridTMgjbundle = new Bundle();
                Intent gridTMgjintent = new Intent(mActivity, CategoryActivity.class);
                gridTMgjbundle.putInt("labelId", normalTitls.get(0).getId());
                gridTMgjbundle.putInt("parentId", normalTitls.get(0).getList().get(2).getId());
                gridTMgjbundle.putString("title", normalTitls.get(0).getList().get(2).getCategoryName());
                gridTMgjintent.putExtras(gridTMgjbundle);
                gridTMgjintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(gridTMgjintent);
            }
        } else if (id == R.id.grid_wm) {//常识
            if (normalTitls.size() > 0) {
                Bundle grid_wmbundle = new Bundle();
                Intent grid_wmintent = new Intent(mActivity, CategoryActivity.class);
                grid_wmbundle.putInt("labelId", normalTitls.get(0).getId());
                grid_wmbundle.putInt("parentId", normalTitls.get(0).getList().get(3).getId());
                grid_wmbundle.putString("title", normalTitls.get(0).getList().get(3).getCategoryName());
                grid_wmintent.putExtras(grid_wmbundle);
                grid_wmintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(grid_wmintent);
            }
        } else if (id == R.id.grid_tmcs) { //认知
            if (normalTitls.size() > 0) {
                Bundle grid_tmcsbundle = new Bundle();
                Intent grid_tmcsintent = new Intent(mActivity, CategoryActivity.class);
                grid_tmcsbundle.putInt("labelId", normalTitls.get(0).getId());
                grid_tmcsbundle.putInt("parentId", normalTitls.get(0).getList().get(4).getId());
                grid_tmcsbundle.putString("title", normalTitls.get(0).getList().get(4).getCategoryName());
                grid_tmcsintent.putExtras(grid_tmcsbundle);
                grid_tmcsintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(grid_tmcsintent);
            }
        }


    }

    @Override
    public void onItemClick(View v, int postion) {

    }

    @Override
    public void onItemLongClick(View v, int postion) {

    }

    @Override
    public void onRefresh() {
        // Both requests are asynchronous. initRv runs right away and does not wait for their data,
        // which arrives later through the adapter and banner updates.
        getbanner();
        pullHomePage();
        initRv();
        // Hides the refresh spinner after a fixed 1500 ms, whether or not the two requests have
        // returned.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDataBinding.swp.setRefreshing(false);
            }
        }, 1500);
    }
}
