/*
 * Shows four GeLingChildFragment pages under a tab bar, plus a pull-down panel for picking grade,
 * version and semester, and posts each pick on EventBus as a GelingUpdateBean. Grade data comes
 * from a background call to KarGeLingManager and is handed to the main thread as a Message.
 * Version and semester data arrive as GeLingBookInfo events. The panel is filled only once both
 * are present: whichever arrives second reaches changeGradeDataShow through onEvent. The indices
 * gradeP, versionP and sermstermP carry the current choice across refreshes and are reset when the
 * page changes.
 */
package cn.briroza.robot.wlxq.ui.geling;

import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.recylerviewAdapter.CommonAdapter;
import cn.briroza.robot.wlxq.adapter.recylerviewAdapter.RecylerViewHolder;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;
import cn.briroza.robot.wlxq.util.DeviceMgrUtils;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.util.Utils;

import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GelingGeneralInfo;
import com.altemex.kar.audio.manager.KarGeLingManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GeLingFragment extends AppBaseFragment {
    /**
     * Message codes sent by the background fetch in getCategorysList; this class's handleMessage
     * acts only on the success code.
     */
    private static final int GET_CLASS_NOMAL_INFO_LIST = 100501;
    private static final int GET_DETAILED_BOOK_LIST_ERR = 100510;

    /**
     * Latest GeLingBookInfo received by onEvent; it is kept so it can be replayed once grade info
     * loads, and reused each time the pull button is tapped.
     */
    GeLingBookInfo geLingBookInfo;
    @BindView(R.id.geling_tab_layout)
    RelativeLayout gelingTabLayout;
    @BindView(R.id.geling_tab)
    TabLayout gelingTab;
    @BindView(R.id.imgGLPull)
    ImageView imgGLPull;

    @BindView(R.id.llGLPull)
    LinearLayout llGLPull;
    @BindView(R.id.geling_pager)
    ViewPager gelingPager;

    @BindView(R.id.rlvClassificationGrade)
    RecyclerView rlvClassificationGrade;
    @BindView(R.id.rlvClassificationVersion)
    RecyclerView rlvClassificationVersion;
    @BindView(R.id.rlvClassificationTerm)
    RecyclerView rlvClassificationTerm;

    @BindView(R.id.llGLClassification)
    LinearLayout llGLClassification;

    private CommonAdapter commonAdapterGrade;
    private CommonAdapter commonAdapterVersion;
    private CommonAdapter commonAdapterTerm;


    /**
     * True while page 0 or 1 is shown; it decides whether the grade list uses gradeShowDatasLow or
     * gradeShowDatasCenter.
     */
    private boolean isPriamry = true;

    /**
     * Full grade list, assigned from the general info in onEvent and then split into the two
     * display lists below.
     */
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeDatas = new ArrayList<>();
    //显示初中和高中
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasCenter = new ArrayList<>();
    //显示小学
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasLow = new ArrayList<>();

    private List<GeLingBookInfo.ResultBean.VersionBean> versionDatas = new ArrayList<>();
    private List<GeLingBookInfo.ResultBean.SemesterBean> termDatas = new ArrayList<>();

    private GelingGeneralInfo gelingGeneralInfo;
    private KarGeLingManager karGeLingManager;

    /**
     * Grade id from the last grade click; it starts at 1 and only the grade list listener updates
     * it.
     */
    private int gradId = 1;
    /**
     * Selected positions in the grade, version and semester lists; changeGradeDataShow marks these
     * positions again after new data arrives, so they must stay inside the list sizes.
     */
    int gradeP = 0;
    int versionP = 0;
    int sermstermP = 0;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_geling;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // The manager must exist before getCategorysList runs, because its worker thread calls it.
        karGeLingManager = new KarGeLingManager(getContext());
        getCategorysList();

    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        getToolBarContainer().setVisibility(View.GONE);
        // Four pages, built with ids 1 to 4; the page position later sets isPriamry.
        List<GeLingChildFragment> lingChildFragments = new ArrayList<>();
        lingChildFragments.add(GeLingChildFragment.newInstance(1));
        lingChildFragments.add(GeLingChildFragment.newInstance(2));
        lingChildFragments.add(GeLingChildFragment.newInstance(3));
        lingChildFragments.add(GeLingChildFragment.newInstance(4));
        GelingPagerAdapter adapter = new GelingPagerAdapter(getChildFragmentManager(), lingChildFragments, getActivity());
        gelingPager.setAdapter(adapter);
        gelingTab.setupWithViewPager(gelingPager);
        Utils.setIndicator(gelingTab, 35);
        // Registering here means book events can arrive before grade info has loaded, which
        // onEvent handles by storing them.
        EventBus.getDefault().register(this);
        showAllGeLingIdList();
        gelingPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, page 1 gives true (low grades) and page 2 gives false (middle and
                // high grades).
                isPriamry = position < 2;
                gradeP = 0;
                versionP = 0;
                sermstermP = 0;
                // clearSelection reads isPriamry, so isPriamry must be set before this call.
                clearSelection();

                //年级、版本、学期都传负值
                EventBus.getDefault().post(new GelingUpdateBean(-1, -1, -1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化年级、版本、学期的列表
     */
    private void showAllGeLingIdList() {
        // All three lists scroll horizontally; each adapter starts on the current backing list,
        // and changeGradeDataShow later swaps in new lists through updateAndResetList.
        rlvClassificationVersion.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rlvClassificationTerm.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rlvClassificationGrade.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        commonAdapterGrade = new CommonAdapter<GelingGeneralInfo.ResultBean.GradeBean>(getActivity(), R.layout.item_geling_textview, gradeDatas,
                new CommonAdapter.ItemRecyclerTouchListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Grade click clears every flag, marks the tapped grade and resets version
                        // and semester to their first entries. The posted event therefore carries
                        // the grade id with the first version id and the first semester id. This
                        // relies on versionDatas and termDatas being non-empty.
                        for (GelingGeneralInfo.ResultBean.GradeBean listBean : gradeDatas) {
                            listBean.setSelected(false);
                        }
                        gradeDatas.get(position).setSelected(true);
                        gradeP = position;
                        versionP = 0;
                        sermstermP = 0;
                        for (GeLingBookInfo.ResultBean.VersionBean bean : versionDatas) {
                            bean.setSelected(false);
                        }
                        for (GeLingBookInfo.ResultBean.SemesterBean bean : termDatas) {
                            bean.setSelected(false);
                        }
                        versionDatas.get(0).setSelected(true);
                        termDatas.get(0).setSelected(true);
                        commonAdapterVersion.updateAndResetList(versionDatas);
                        commonAdapterTerm.updateAndResetList(termDatas);
                        (isPriamry ? gradeShowDatasLow : gradeShowDatasCenter).get(position).setSelected(true);
                        // The id is read from the list now on screen, chosen by isPriamry, so
                        // position indexes that list.
                        gradId = (isPriamry ? gradeShowDatasLow : gradeShowDatasCenter).get(position).getGradeId();
                        EventBus.getDefault().post(new GelingUpdateBean(gradId, versionDatas.get(0).getVersionId(), termDatas.get(0).getSemesterId()));
                        commonAdapterGrade.updateAndResetList((isPriamry ? gradeShowDatasLow : gradeShowDatasCenter));
                    }
                }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GelingGeneralInfo.ResultBean.GradeBean s) {
                // Selected entries draw in blue and the rest in black; each click passes the list
                // back through updateAndResetList so this runs again.
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvItemGlTitle, s.getGradeName());
                    if (s.isSelected()) {
                        ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, R.color.color_blue);
                    } else {
                        ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, R.color.black);
                    }
                }
            }
        };
        rlvClassificationGrade.setAdapter(commonAdapterGrade);

        commonAdapterVersion = new CommonAdapter<GeLingBookInfo.ResultBean.VersionBean>(getActivity(), R.layout.item_geling_textview, versionDatas,
                new CommonAdapter.ItemRecyclerTouchListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Version click changes only the version: it posts the new version id with
                        // -1 for grade and semester, and keeps versionP for later refreshes.
                        for (GeLingBookInfo.ResultBean.VersionBean bean : versionDatas) {
                            bean.setSelected(false);
                        }
                        versionDatas.get(position).setSelected(true);
                        int versionId = versionDatas.get(position).getVersionId();
                        versionP = position;
                        EventBus.getDefault().post(new GelingUpdateBean(-1, versionId, -1));
                        commonAdapterVersion.updateAndResetList(versionDatas);
                    }
                }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.VersionBean s) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvItemGlTitle, s.getVersionName());
                    if (s.isSelected()) {
                        ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, R.color.color_blue);
                    } else {
                        ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, R.color.black);
                    }
                }
            }
        };
        rlvClassificationVersion.setAdapter(commonAdapterVersion);

        commonAdapterTerm = new CommonAdapter<GeLingBookInfo.ResultBean.SemesterBean>(getActivity(), R.layout.item_geling_textview, termDatas,
                new CommonAdapter.ItemRecyclerTouchListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Semester click works like the version click: it posts only the semester
                        // id, with -1 in the other two slots.
                        for (GeLingBookInfo.ResultBean.SemesterBean bean : termDatas) {
                            bean.setSelected(false);
                        }
                        termDatas.get(position).setSelected(true);
                        int semesterId = termDatas.get(position).getSemesterId();
                        sermstermP = position;
                        EventBus.getDefault().post(new GelingUpdateBean(-1, -1, semesterId));
                        commonAdapterTerm.updateAndResetList(termDatas);
                    }
                }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.SemesterBean s) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvItemGlTitle, s.getSemesterName());
                    if (s.isSelected()) {
                        ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, R.color.geling_color_blue);
                    } else {
                        ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, R.color.geling_color_black);
                    }
                }
            }
        };
        rlvClassificationTerm.setAdapter(commonAdapterTerm);
    }

    //切换页面时重置选中项
    private void clearSelection() {
        // Unmarks everything, then marks the first entry of each list. The guard checks only
        // versionDatas, so the grade display list and termDatas are expected to be filled whenever
        // versions are.
        for (GeLingBookInfo.ResultBean.SemesterBean listBean : termDatas) {
            listBean.setSelected(false);
        }
        for (GeLingBookInfo.ResultBean.VersionBean listBean : versionDatas) {
            listBean.setSelected(false);
        }
        for (GelingGeneralInfo.ResultBean.GradeBean listBean : gradeDatas) {
            listBean.setSelected(false);
        }
        if (versionDatas.size() != 0) {
            versionDatas.get(0).setSelected(true);
            commonAdapterVersion.updateAndResetList(versionDatas);
            (isPriamry ? gradeShowDatasLow : gradeShowDatasCenter).get(0).setSelected(true);
            commonAdapterGrade.updateAndResetList((isPriamry ? gradeShowDatasLow : gradeShowDatasCenter));
            termDatas.get(0).setSelected(true);
            commonAdapterTerm.updateAndResetList(termDatas);
        }
    }

    /**
     * 根据 onEvent(GeLingBookInfo) 拿到的版本、学期和年级展示相应的数据
     */
    public void changeGradeDataShow(GeLingBookInfo geLingBookInfo) {
        // Nothing changes when no book info or result has arrived yet, for example when the pull
        // button is tapped before the first event.
        if (geLingBookInfo == null || geLingBookInfo.getResult() == null) {
            return;
        }
        if (geLingBookInfo.getResult().getVersion() != null && geLingBookInfo.getResult().getVersion().size() > 0) {
            // Replaces the backing list with the event's list and marks the stored position again;
            // for example, versionP 2 marks the third version of the new list.
            versionDatas = geLingBookInfo.getResult().getVersion();
            versionDatas.get(versionP).setSelected(true);
            commonAdapterVersion.updateAndResetList(versionDatas);
        }
        if (geLingBookInfo.getResult().getSemester() != null && geLingBookInfo.getResult().getSemester().size() > 0) {
            termDatas = geLingBookInfo.getResult().getSemester();
            termDatas.get(sermstermP).setSelected(true);
            commonAdapterTerm.updateAndResetList(termDatas);
        }
        //前6个年级归入小学，其余归入初中和高中
        if (gradeDatas != null && gradeDatas.size() > 0) {
            // The split runs only while gradeShowDatasLow is still empty. For example, with 12
            // grades, indices 0-5 go to the low list and 6-11 to the center list.
            if (gradeShowDatasLow.size() == 0) {
                for (int i = 0; i < gradeDatas.size(); i++) {
                    if (i < 6) {
                        gradeShowDatasLow.add(gradeDatas.get(i));
                    } else {
                        gradeShowDatasCenter.add(gradeDatas.get(i));
                    }
                }
            }
        }
        // gradeP indexes the display list for the current page, not gradeDatas.
        if (isPriamry) {
            gradeShowDatasLow.get(gradeP).setSelected(true);
        } else {
            gradeShowDatasCenter.get(gradeP).setSelected(true);
        }

        commonAdapterGrade.updateAndResetList((isPriamry ? gradeShowDatasLow : gradeShowDatasCenter));
    }


    /**
     * 获取全部的GeLingId
     */
    private void getCategorysList() {
        // Fetches the full grade info off the main thread and hands the result to the main handler
        // as a Message, so the field is only set inside handleMessage.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                GelingGeneralInfo gelingGeneralInfo = karGeLingManager.getAllGeLingIdList();
                if (gelingGeneralInfo != null) {
                    Message message = Message.obtain();
                    message.what = GET_CLASS_NOMAL_INFO_LIST;
                    message.obj = gelingGeneralInfo;
                    getMainHandler().sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.what = GET_DETAILED_BOOK_LIST_ERR;
                    getMainHandler().sendMessage(message);
                }
            }
        });
    }

    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case GET_CLASS_NOMAL_INFO_LIST:
                // Grade info now exists, so any book event stored earlier is passed through
                // onEvent again to fill the panel.
                gelingGeneralInfo = (GelingGeneralInfo) message.obj;
                if (geLingBookInfo != null) {
                    onEvent(geLingBookInfo);
                }
                break;
            // The error code lands here and nothing is shown.
            default:
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.llGLPull, R.id.rl_device_status})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.rl_device_status:
                // Opens the player only when the online status is 1; any other value shows the
                // offline toast.
                if (DeviceMgrUtils.getOnlineStatus() == 1) {
                    ActivityJumpUtils.toMusicPlayer(getActivity());
                } else {
                    Toaster.showShortToast(getActivity(), R.string.device_off_line);
                }
                break;
            case R.id.llGLPull:
                // Refreshes the panel from the last book event before toggling it; the arrow image
                // then follows the new visibility.
                changeGradeDataShow(geLingBookInfo);
                llGLClassification.setVisibility(llGLClassification.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                //设置按钮处于开和关时箭头变化
                if (llGLClassification.getVisibility() == View.VISIBLE) {
                    imgGLPull.setImageResource(R.drawable.media_networkingdown);
                } else {
                    imgGLPull.setImageResource(R.drawable.media_forwardup);
                }
                break;
        }
    }


    @Subscribe
    public void onEvent(GeLingBookInfo geLingBookInfo) {
        this.geLingBookInfo = geLingBookInfo;
        // Without the grade info the event is kept and applied once that info arrives.
        if (gelingGeneralInfo == null) {
            return;
        }
        // gradeDatas is re-read from the stored general info on every event, before the display
        // lists are rebuilt.
        gradeDatas = gelingGeneralInfo.getResult().getGrade();
        changeGradeDataShow(geLingBookInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
