/*
 * Shows a browsable book catalog: a background call fetches category data (subjects, phases,
 * grades), then a second call fetches a page of books for the current grade, phase and subject.
 * Both results come back as Message codes that handleMessage switches on. The tabs, the grade row
 * and the version and semester rows each select one item, reset mPageIndex to 1 and request books
 * again, sharing the selected ids through the mGradeId, mPhaseId, mSubjectId, mVersionId and
 * mSemesterId fields. Books are filtered by version and semester into contentDatas, which the book
 * list shows in windows of PAGE_COUNT, loading the next page when scrolled to the end.
 */
package cn.briroza.robot.wlxq.ui.geling;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.recylerviewAdapter.CommonAdapter;
import cn.briroza.robot.wlxq.adapter.recylerviewAdapter.RecylerViewHolder;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;

import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GeLingTitleInfo;
import com.altemex.kar.audio.bean.GelingGeneralInfo;
import com.altemex.kar.audio.manager.KarGeLingManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GelingContentMainFragment extends AppBaseFragment {
    private static final String TAG = "GelingContentFragment";

    /**
     * Message codes that tag each background request, so the one request method can drive first
     * load, paging, grade changes and filter changes, with handleMessage telling them apart.
     */
    private static final int GET_CLASS_NOMAL_INFO_LIST = 100501;//获取分类默认数据
    private static final int GET_DETAILED_BOOK_LIST = 100502;//获取详细的书本数据
    private static final int UPDATE_DETAILED_BOOK_LIST = 100503;//通过点击加载详细的树本数据
    private static final int UPDATE_GRADE_DETAILED_BOOK_LIST = 100504;//通过点击更新某个年级的详细的树本数据
    private static final int GET_SEMESTER_DETAILED_BOOK_LIST = 100508;
    private static final int GET_VERSION_DETAILED_BOOK_LIST = 100507;//按版本或学期获取书本数据

    /**
     * Failure codes handled by handleMessage; both show the empty-content text and hide the book
     * list.
     */
    private static final int GET_CLASS_NOMAL_INFO_LIST_ERR = 100509;
    private static final int GET_DETAILED_BOOK_LIST_ERR = 100510;


    @BindView(R.id.tv_empty_content)
    TextView tv_empty_content;
    /**
     * Adapters for the grade, version and semester rows and the book list; they stay null until
     * showAllGeLingIdList and showContentView build them after the first responses, so handlers
     * that touch them must run after that.
     */
    private CommonAdapter commonAdapterGrade;
    private CommonAdapter commonAdapterVersion;
    private CommonAdapter commonAdapterTerm;
    private CommonAdapter commonAdapterContent;

    @BindView(R.id.rlvClassificationGrade)
    RecyclerView rlvClassificationGrade;//年级recyclerview

    @BindView(R.id.rlvClassificationVersion)
    RecyclerView rlvClassificationVersion;//版本recyclerview

    @BindView(R.id.rlvClassificationTerm)
    RecyclerView rlvClassificationTerm;//学期recyclerview

    @BindView(R.id.rlvClassContent)
    RecyclerView rlvClassContent;//内容recyclerview

    @BindView(R.id.rlvClassTitleContent)
    RecyclerView rlvClassTitleContent;

    @BindView(R.id.llGLPull)
    LinearLayout llGLPull;
    @BindView(R.id.imgGLPull)
    ImageView imgGLPull;
    @BindView(R.id.llGLClassification)
    LinearLayout llGLClassification;

    /**
     * Adapter for the four tab titles, built with the grade adapter in showAllGeLingIdList.
     */
    private CommonAdapter commonAdapterClass;
    /**
     * Four fixed tab titles built in initData with the first selected; their text is matched
     * against subject and phase names to derive mSubjectId and mPhaseId.
     */
    private List<GeLingTitleInfo> classDatas;
    /**
     * Grades shown in the grade row; after updateClassData it holds only the grades of the current
     * phase, copied from gradeShowDatasLow or gradeShowDatasCenter.
     */
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeDatas;
    /**
     * The full grade list split by position, the first six into Low and the rest into Center; both
     * are filled only on the first updateClassData call.
     */
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasLow;
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasCenter;
    private List<GelingGeneralInfo.ResultBean.SubjectBean> subjectBeanDatas;
    private List<GelingGeneralInfo.ResultBean.PhaseBean> phaseBeanDatas;
    /**
     * Version and semester options; changeGradeDataShow replaces them with the lists from each
     * book response, so the adapters must be handed the new list each time.
     */
    private List<GeLingBookInfo.ResultBean.VersionBean> versionDatas;
    private List<GeLingBookInfo.ResultBean.SemesterBean> termDatas;
    /**
     * Every book kept after filtering, across all pages loaded so far; the book list adapter is
     * fed slices of it through getDatas.
     */
    private List<GeLingBookInfo.ResultBean.BookBean.ListBean> contentDatas;
    private KarGeLingManager karGeLingManager;
    private GelingGeneralInfo gelingGeneralInfo;
    /**
     * Query and filter state shared by the click handlers, the response handler and
     * searchDetailedList; a version or semester id of 0 means no filter on that field.
     */
    private int mGradeId = 1;
    private int mPhaseId = 1;
    private int mSubjectId = 1;
    private int mSemesterId = 0;
    private int mVersionId = 0;
    /**
     * 1-based page number for queryBookList; reset to 1 on every selection change and
     * pre-incremented by the scroll listener for each further page.
     */
    private int mPageIndex = 1;
    private final int PAGE_COUNT = 20;
    /**
     * Last visible row of the book list, refreshed by the scroll listener and compared with the
     * adapter's item count to detect the end.
     */
    private int mLastVisibleItemPosition;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    public GelingContentMainFragment() {

    }

    /**
     * Main-looper handler used here only for the 500 ms delayed list updates; request results go
     * through getMainHandler() instead.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getContentView() {
        return R.layout.fragment_geling_main;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);

        //初始化所有控件
        getToolBarContainer().setVisibility(View.GONE);
        // Every row is horizontal except the book list, which keeps LinearLayoutManager's default
        // vertical orientation; the scroll listener needs a LinearLayoutManager for
        // findLastVisibleItemPosition.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvClassificationGrade.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManagerVersion = new LinearLayoutManager(getContext());
        linearLayoutManagerVersion.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvClassificationVersion.setLayoutManager(linearLayoutManagerVersion);
        LinearLayoutManager linearLayoutManagerContent = new LinearLayoutManager(getContext());
        rlvClassContent.setLayoutManager(linearLayoutManagerContent);
        LinearLayoutManager linearLayoutManagerTitle = new LinearLayoutManager(getContext());
        linearLayoutManagerTitle.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvClassTitleContent.setLayoutManager(linearLayoutManagerTitle);
        LinearLayoutManager linearLayoutManagerTerm = new LinearLayoutManager(getContext());
        linearLayoutManagerTerm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlvClassificationTerm.setLayoutManager(linearLayoutManagerTerm);

        // Must exist before getCategorysList runs, since its background task calls
        // karGeLingManager.
        karGeLingManager = new KarGeLingManager(getContext());

        // The filter panel starts collapsed; llGLPull toggles it.
        llGLClassification.setVisibility(View.GONE);
        getCategorysList();
    }

    /**
     * Builds the version, semester and book-list adapters from the current versionDatas, termDatas
     * and contentDatas; called on the first book response, and on a book-request error if no
     * adapter exists yet, so later handlers find non-null adapters.
     */
    private void showContentView() {
        //初始化版本的adapter
        commonAdapterVersion = new CommonAdapter<GeLingBookInfo.ResultBean.VersionBean>(getContext(), R.layout.item_geling_textview, versionDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                Log.d(TAG, "commonAdapterVersion position = " + position);
                // Single selection: clear every flag, then mark the tapped one, so only that
                // version is drawn in blue by convert.
                for (GeLingBookInfo.ResultBean.VersionBean versionBean : versionDatas) {
                    versionBean.setSelected(false);
                }
                versionDatas.get(position).setSelected(true);
                // The version id is both kept in mVersionId for filtering and passed as the
                // query's version string, e.g. id 3 is sent as "3".
                mVersionId = versionDatas.get(position).getVersionId();
                commonAdapterVersion.updateAndResetList(versionDatas);
                //这里要进行版本的选择，那么应该从请求书本id的接口走
                mPageIndex = 1;
                searchDetailedList(GET_VERSION_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, mVersionId + "");
            }
        }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.VersionBean versionBean) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvItemGlTitle, versionBean.getVersionName());
                    if (versionBean.isSelected()) {
                        ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, R.color.color_blue);
                    } else {
                        ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, R.color.black);
                    }
                }
            }
        };
        rlvClassificationVersion.setAdapter(commonAdapterVersion);
        //初始化学期的adapter
        commonAdapterTerm = new CommonAdapter<GeLingBookInfo.ResultBean.SemesterBean>(getContext(), R.layout.item_geling_textview, termDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                Log.d(TAG, "commonAdapterVersion position = " + position);
                for (GeLingBookInfo.ResultBean.SemesterBean semesterBean : termDatas) {
                    semesterBean.setSelected(false);
                }
                termDatas.get(position).setSelected(true);
                // Unlike the version row, this passes an empty version string to the query; the
                // semester choice is applied only by the filtering in changeVersionAndSemester.
                mSemesterId = termDatas.get(position).getSemesterId();
                commonAdapterTerm.updateAndResetList(termDatas);
                mPageIndex = 1;
                //这里要进行学期的选择，那么应该从请求书本id的接口走
                searchDetailedList(GET_VERSION_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, "");
            }
        }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.SemesterBean semesterBean) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvItemGlTitle, semesterBean.getSemesterName());
                    if (semesterBean.isSelected()) {
                        ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, R.color.geling_color_blue);
                    } else {
                        ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, R.color.geling_color_black);
                    }
                }
            }
        };
        rlvClassificationTerm.setAdapter(commonAdapterTerm);
//       初始化内容recyclerview的实现
        //初始化详细书本列表
        commonAdapterContent = new CommonAdapter<GeLingBookInfo.ResultBean.BookBean.ListBean>(getContext(), R.layout.item_geling_content_item_layout, getDatas(0, PAGE_COUNT), new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                Log.d(TAG, "mContentRecyclerViewAdapter position = " + position);
                Bundle bundle = new Bundle();
                // The tapped book is passed under the key "book"; the cast needs ListBean to be
                // Serializable at runtime.
                bundle.putSerializable("book", (Serializable) contentDatas.get(position));
                Log.d("tyz123", "commonAdapterContent position = " + position);
                ActivityUtils.startActivity(GelingContentMainFragment.this, GeLingSearchListShowFragment.class, bundle);
            }
        }, getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.BookBean.ListBean listBean) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvGelingContentItemTopName, listBean.getBookName());
                    ((RecylerViewHolder) holder).setImageBitmapUri(R.id.imgGelingContentItem, listBean.getCoverImg());
                }
            }
        };
        rlvClassContent.setAdapter(commonAdapterContent);
        // The paging listener is attached only when the first window is full, so with fewer than
        // 20 books no further pages are requested by scrolling.
        if (getDatas(0, PAGE_COUNT) != null && getDatas(0, PAGE_COUNT).size() >= PAGE_COUNT){
            rlvClassContent.addOnScrollListener(monScrollListener);
        }
    }

    /**
     * Replaces every list with a new empty one and rebuilds the four tabs with the first selected;
     * initGeLingClassListView calls it before installing the response lists.
     */
    private void initData() {
        gradeDatas = new ArrayList<>();
        versionDatas = new ArrayList<>();
        contentDatas = new ArrayList<>();
        classDatas = new ArrayList<>();
        termDatas = new ArrayList<>();
        subjectBeanDatas = new ArrayList<>();
        phaseBeanDatas = new ArrayList<>();
        gradeShowDatasCenter = new ArrayList<>();
        gradeShowDatasLow = new ArrayList<>();

        classDatas.add(new GeLingTitleInfo(getResources().getString(R.string.geling_class1), true));
        classDatas.add(new GeLingTitleInfo(getResources().getString(R.string.geling_class2), false));
        classDatas.add(new GeLingTitleInfo(getResources().getString(R.string.geling_class3), false));
        classDatas.add(new GeLingTitleInfo(getResources().getString(R.string.geling_class4), false));
    }

    /**
     * Creates the tab and grade adapters; must run after updateClassData(false) has narrowed
     * gradeDatas, and before any tab click, because updateClassData(true) uses commonAdapterGrade.
     */
    private void showAllGeLingIdList() {

        //初始化段的adapter
        commonAdapterClass = new CommonAdapter<GeLingTitleInfo>(getContext(), R.layout.item_geling_title_textview, classDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                Log.d(TAG, "commonAdapterGrade position = " + position);
                for (GeLingTitleInfo bean : classDatas) {
                    bean.setSelected(false);
                }
                classDatas.get(position).setSelected(true);
                commonAdapterClass.updateAndResetList(classDatas);
                // Recomputes subject, phase and grade for the new tab and refreshes the grade row
                // before the request, so the query reads the new ids.
                updateClassData(true);
                mPageIndex = 1;
                searchDetailedList(UPDATE_GRADE_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, "");
            }
        }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingTitleInfo resultBean) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvGLChina, resultBean.getTitleName());
                    if (resultBean.isSelected()) {
                        ((RecylerViewHolder) holder).setViewState(R.id.viewGLChina, View.VISIBLE);
                    } else {
                        ((RecylerViewHolder) holder).setViewState(R.id.viewGLChina, View.INVISIBLE);
                    }
                }
            }
        };
        rlvClassTitleContent.setAdapter(commonAdapterClass);
        //初始化年级的adapter
        commonAdapterGrade = new CommonAdapter<GelingGeneralInfo.ResultBean.GradeBean>(getContext(), R.layout.item_geling_textview, gradeDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                Log.d(TAG, "commonAdapterGrade position = " + position);
                for (GelingGeneralInfo.ResultBean.GradeBean bean : gradeDatas) {
                    bean.setSelected(false);
                }
                gradeDatas.get(position).setSelected(true);
                // The chosen grade's id drives the next query through the mGradeId field.
                mGradeId = gradeDatas.get(position).getGradeId();
                commonAdapterGrade.updateAndResetList(gradeDatas);
                // Changing grade clears the version and semester filters so changeGradeDataShow
                // can pick the first version and semester of the new response afresh.
                mVersionId = 0;
                mSemesterId = 0;
                mPageIndex = 1;
                searchDetailedList(UPDATE_GRADE_DETAILED_BOOK_LIST, mPageIndex, PAGE_COUNT, "");
            }
        }, false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, GelingGeneralInfo.ResultBean.GradeBean bean) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvItemGlTitle, bean.getGradeName());
                    if (bean.isSelected()) {
                        ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, R.color.color_blue);
                    } else {
                        ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, R.color.black);
                    }
                }
            }
        };
        rlvClassificationGrade.setAdapter(commonAdapterGrade);
    }

    /**
     * Order matters: initData empties the lists, the response lists are installed,
     * updateClassData(false) derives the ids and splits the grades, and only then are the adapters
     * built from them.
     */
    private void initGeLingClassListView(GelingGeneralInfo gelingGeneralInfo) {
        initData();
        subjectBeanDatas = gelingGeneralInfo.getResult().getSubject();
        phaseBeanDatas = gelingGeneralInfo.getResult().getPhase();
        gradeDatas = gelingGeneralInfo.getResult().getGrade();
        updateClassData(false);
        showAllGeLingIdList();
    }

    /**
     * Derives mSubjectId and mPhaseId from the selected tab by substring match: every subject or
     * phase whose name occurs in the tab title sets the id, so when several match the last one in
     * the list wins. It then swaps gradeDatas to the grade group of that phase and selects the
     * group's first grade.
     */
    private void updateClassData(boolean isChange) {
        //根据选中的分类确定科目和学段
        for (int i = 0; i < classDatas.size(); i++) {
            if (classDatas.get(i).isSelected()) {
                for (GelingGeneralInfo.ResultBean.SubjectBean subjectBean : subjectBeanDatas) {
                    if (classDatas.get(i).getTitleName().contains(subjectBean.getSubjectName())) {
                        mSubjectId = subjectBean.getSubjectId();
                    }
                }
                for (GelingGeneralInfo.ResultBean.PhaseBean subjectBean : phaseBeanDatas) {
                    if (classDatas.get(i).getTitleName().contains(subjectBean.getPhaseName())) {
                        mPhaseId = subjectBean.getPhaseId();
                    }
                }
                // Only the first selected tab is used.
                break;
            }
        }
        //在这里重新调整年级的数据
        if (!isChange) {
            if (gradeDatas != null && gradeDatas.size() > 0) {
                for (int i = 0; i < gradeDatas.size(); i++) {
                    // Positions 0 to 5 form the phase-1 group and position 6 onward the phase-2
                    // group; e.g. nine grades split into 6 and 3.
                    if (i < 6) {
                        gradeShowDatasLow.add(gradeDatas.get(i));
                    } else {
                        gradeShowDatasCenter.add(gradeDatas.get(i));
                    }
                }
            }
        }
        // For phase 1 or 2 the group's first grade becomes selected and becomes mGradeId; get(0)
        // needs that group to be non-empty. Any other phase id leaves gradeDatas and mGradeId
        // unchanged.
        if (mPhaseId == 1) {
            for (GelingGeneralInfo.ResultBean.GradeBean da : gradeShowDatasLow) {
                da.setSelected(false);
            }
            gradeShowDatasLow.get(0).setSelected(true);
            mGradeId = gradeShowDatasLow.get(0).getGradeId();
            // gradeDatas is cleared and refilled rather than reassigned, so it stays a separate
            // list from the group it copies.
            gradeDatas.clear();
            gradeDatas.addAll(gradeShowDatasLow);
        } else if (mPhaseId == 2) {
            for (GelingGeneralInfo.ResultBean.GradeBean da : gradeShowDatasCenter) {
                da.setSelected(false);
            }
            gradeShowDatasCenter.get(0).setSelected(true);
            mGradeId = gradeShowDatasCenter.get(0).getGradeId();
            gradeDatas.clear();
            gradeDatas.addAll(gradeShowDatasCenter);
        }
        // The grade adapter is refreshed only on tab changes; on first load showAllGeLingIdList
        // builds it from gradeDatas afterwards.
        if (isChange) {
            commonAdapterGrade.resetDatas();
            commonAdapterGrade.updateList(gradeDatas, false);
        }
    }

    //获取分类数据列表
    private void getCategorysList() {
        // Runs the blocking manager call off the main thread and reports back by Message: a result
        // is sent as GET_CLASS_NOMAL_INFO_LIST with the GelingGeneralInfo attached, a null result
        // as GET_DETAILED_BOOK_LIST_ERR with no payload.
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


    //获取默认情况下的树本列表
    private void searchDetailedList(final int type, final int pageIndex, final int pageCount, final String mVersionId) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The grade, phase and subject ids are read when the task runs, not when it was
                // queued, while page, size and version string are captured as parameters; this
                // mVersionId is the String parameter, which shadows the int field of the same
                // name.
                GeLingBookInfo geLingBookInfo = karGeLingManager.queryBookList(mGradeId, mPhaseId, mSubjectId, pageCount, pageIndex, mVersionId, 1);
                // Only a response with a non-null book list is forwarded under the caller's type,
                // which lets the handlers call getResult().getBook().getList() without checks;
                // anything else becomes GET_DETAILED_BOOK_LIST_ERR.
                if (geLingBookInfo != null && geLingBookInfo.getResult() != null && geLingBookInfo.getResult().getBook() != null && geLingBookInfo.getResult().getBook().getList() != null) {
                    Message message = Message.obtain();
                    message.what = type;
                    message.obj = geLingBookInfo;
                    getMainHandler().sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.what = GET_DETAILED_BOOK_LIST_ERR;
                    getMainHandler().sendMessage(message);
                }
            }
        });

    }

    @OnClick({R.id.iv_back, R.id.llGLPull})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.llGLPull:
                // isShown() also needs every ancestor to be visible; the branch toggles the panel
                // and swaps the arrow image to match.
                if (llGLClassification.isShown()) {
                    imgGLPull.setImageResource(R.drawable.add_networking_step_off2);
                    llGLClassification.setVisibility(View.GONE);
                } else {
                    imgGLPull.setImageResource(R.drawable.add_networking_step_on2);
                    llGLClassification.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
            case GET_CLASS_NOMAL_INFO_LIST://获取分类的数据
                gelingGeneralInfo = (GelingGeneralInfo) message.obj;
                if (gelingGeneralInfo != null) {
                    initGeLingClassListView(gelingGeneralInfo);
                    // The first book request asks for page 1 with no version string, after
                    // initGeLingClassListView has derived the grade, phase and subject ids.
                    searchDetailedList(GET_DETAILED_BOOK_LIST, 1, PAGE_COUNT, "");
                } else {
                    Log.d(TAG, "titleDatas is empty!!");
                }
                break;
            case GET_DETAILED_BOOK_LIST://默认的获取详细的书本数据，即第一次进来的情况下
                tv_empty_content.setVisibility(View.GONE);
                rlvClassContent.setVisibility(View.VISIBLE);
                contentDatas.clear();
                GeLingBookInfo geLingBookInfo = (GeLingBookInfo) message.obj;
                // Passes false because the version and term adapters do not exist yet;
                // showContentView then builds them from the lists just installed.
                changeGradeDataShow(geLingBookInfo, false);
                showContentView();
                break;
            case UPDATE_DETAILED_BOOK_LIST://更新详细的书本数据，即向下加载数据
                tv_empty_content.setVisibility(View.GONE);
                rlvClassContent.setVisibility(View.VISIBLE);
                GeLingBookInfo geLingBookInfo2 = (GeLingBookInfo) message.obj;
                // Appends the next page to contentDatas using the same version and semester filter
                // as changeGradeDataShow; with both ids 0 the whole page is added at once and the
                // loop stops after its first pass.
                for (GeLingBookInfo.ResultBean.BookBean.ListBean bean : geLingBookInfo2.getResult().getBook().getList()) {
                    if (mVersionId != 0) {
                        if (mSemesterId == 0 && bean.getVersionId() == mVersionId) {
                            contentDatas.add(bean);
                        } else {
                            if (bean.getSemesterId() == mSemesterId && bean.getVersionId() == mVersionId) {
                                contentDatas.add(bean);
                            }
                        }
                    } else {
                        if (mSemesterId == 0) {
                            contentDatas.addAll(geLingBookInfo2.getResult().getBook().getList());
                            break;
                        } else {
                            if (bean.getSemesterId() == mSemesterId) {
                                contentDatas.add(bean);
                            }
                        }
                    }
                }
                // After 500 ms, shows the slice from the adapter's real last position up to
                // PAGE_COUNT further books; if the filter kept fewer, the slice is shorter.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateRecyclerView(commonAdapterContent.getRealLastPosition(), commonAdapterContent.getRealLastPosition() + PAGE_COUNT);
                    }
                }, 500);
                break;
            case UPDATE_GRADE_DETAILED_BOOK_LIST://更新年级的书本数据
                tv_empty_content.setVisibility(View.GONE);
                GeLingBookInfo gradeGeLingBookInfo = (GeLingBookInfo) message.obj;
                // Clears the old options and books before changeGradeDataShow installs the new
                // grade's lists and pushes them to the version and term adapters.
                versionDatas.clear();
                termDatas.clear();
                contentDatas.clear();
                changeGradeDataShow(gradeGeLingBookInfo, true);
                // With no books left after filtering, the empty text replaces the list.
                if (contentDatas.size() > 0) {
                    rlvClassContent.setVisibility(View.VISIBLE);
                    commonAdapterContent.resetDatas();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateRecyclerView(0, PAGE_COUNT);
                        }
                    }, 500);
                } else {
                    tv_empty_content.setVisibility(View.VISIBLE);
                    rlvClassContent.setVisibility(View.GONE);
                }
                //把该名年级所对应的数据返回去，那么就会首先获取到学期和版本的datas，然后显示
                break;
            case GET_VERSION_DETAILED_BOOK_LIST://更新学期和版本的数据
                GeLingBookInfo gradeVersionGeLingBookInfo = (GeLingBookInfo) message.obj;
                // With an empty page changeVersionAndSemester is skipped, so contentDatas keeps
                // the previous books and the check below decides on those.
                if (gradeVersionGeLingBookInfo != null && gradeVersionGeLingBookInfo.getResult() != null && gradeVersionGeLingBookInfo.getResult().getBook() != null && gradeVersionGeLingBookInfo.getResult().getBook().getList() != null && gradeVersionGeLingBookInfo.getResult().getBook().getList().size() > 0) {
                    changeVersionAndSemester(gradeVersionGeLingBookInfo);
                }
                if (contentDatas.size() > 0) {
                    commonAdapterContent.resetDatas();
                    tv_empty_content.setVisibility(View.GONE);
                    rlvClassContent.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateRecyclerView(0, PAGE_COUNT);
                        }
                    }, 500);

                } else {
                    tv_empty_content.setVisibility(View.VISIBLE);
                    rlvClassContent.setVisibility(View.GONE);
                }
                break;
            case GET_CLASS_NOMAL_INFO_LIST_ERR:
                tv_empty_content.setVisibility(View.VISIBLE);
                rlvClassContent.setVisibility(View.GONE);
                break;
            case GET_DETAILED_BOOK_LIST_ERR:
                // If the first book request fails, the adapters are built from the empty lists so
                // later clicks and scrolling find them; when the category request failed, initData
                // never ran and contentDatas is null, so nothing is built.
                if (commonAdapterContent == null && contentDatas != null) {
                    showContentView();
                }
                rlvClassContent.setVisibility(View.GONE);
                tv_empty_content.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Takes the response's version and semester lists when non-empty, selects the first of each
     * and stores its id, optionally pushing the lists to the existing adapters; a null or empty
     * list keeps the previous list and id. Then it appends to contentDatas only books that match,
     * with an id of 0 matching every book; e.g. versionId 2 and semesterId 0 keeps just the books
     * of version 2.
     */
    private void changeGradeDataShow(GeLingBookInfo geLingBookInfo, boolean updateData) {
        if (geLingBookInfo.getResult().getVersion() != null && geLingBookInfo.getResult().getVersion().size() > 0) {
            versionDatas = geLingBookInfo.getResult().getVersion();
            versionDatas.get(0).setSelected(true);
            mVersionId = versionDatas.get(0).getVersionId();
            if (updateData) {
                commonAdapterVersion.resetDatas();
                commonAdapterVersion.updateList(versionDatas, false);
            }
        }
        if (geLingBookInfo.getResult().getSemester() != null && geLingBookInfo.getResult().getSemester().size() > 0) {
            termDatas = geLingBookInfo.getResult().getSemester();
            termDatas.get(0).setSelected(true);
            mSemesterId = termDatas.get(0).getSemesterId();
            if (updateData) {
                commonAdapterTerm.resetDatas();
                commonAdapterTerm.updateList(termDatas, false);
            }
        }
        if (mVersionId == 0 && mSemesterId == 0) {
            contentDatas.addAll(geLingBookInfo.getResult().getBook().getList());
        } else if (mVersionId != 0 && mSemesterId == 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean bean : geLingBookInfo.getResult().getBook().getList()) {
                if (bean.getVersionId() == mVersionId) {
                    contentDatas.add(bean);
                }
            }
        } else if (mVersionId == 0 && mSemesterId != 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean bean : geLingBookInfo.getResult().getBook().getList()) {
                if (bean.getSemesterId() == mSemesterId) {
                    contentDatas.add(bean);
                }
            }
        } else if (mVersionId != 0 && mSemesterId != 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean bean : geLingBookInfo.getResult().getBook().getList()) {
                if (bean.getSemesterId() == mSemesterId && bean.getVersionId() == mVersionId) {
                    contentDatas.add(bean);
                }
            }
        }

    }

    /**
     * The same four-way filter as the end of changeGradeDataShow, but it first empties
     * contentDatas and the book adapter and leaves the option lists unchanged.
     */
    private void changeVersionAndSemester(GeLingBookInfo geLingBookInfo) {
        contentDatas.clear();
        commonAdapterContent.resetDatas();
        if (mVersionId == 0 && mSemesterId == 0) {
            contentDatas.addAll(geLingBookInfo.getResult().getBook().getList());
        } else if (mVersionId != 0 && mSemesterId == 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean bean : geLingBookInfo.getResult().getBook().getList()) {
                if (bean.getVersionId() == mVersionId) {
                    contentDatas.add(bean);
                }
            }
        } else if (mVersionId == 0 && mSemesterId != 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean bean : geLingBookInfo.getResult().getBook().getList()) {
                if (bean.getSemesterId() == mSemesterId) {
                    contentDatas.add(bean);
                }
            }
        } else if (mVersionId != 0 && mSemesterId != 0) {
            for (GeLingBookInfo.ResultBean.BookBean.ListBean bean : geLingBookInfo.getResult().getBook().getList()) {
                if (bean.getSemesterId() == mSemesterId && bean.getVersionId() == mVersionId) {
                    contentDatas.add(bean);
                }
            }
        }
    }

    /**
     * Returns the slice from firstIndex up to but not including lastIndex of contentDatas,
     * skipping indexes past its end so large bounds never throw; e.g. with 25 books, getDatas(20,
     * 40) gives 5.
     */
    private List<GeLingBookInfo.ResultBean.BookBean.ListBean> getDatas(int firstIndex, int lastIndex) {
        List<GeLingBookInfo.ResultBean.BookBean.ListBean> resList = new ArrayList<>();
        for (int i = firstIndex; i < lastIndex; i++) {
            if (i < contentDatas.size()) {
                resList.add(contentDatas.get(i));
            }
        }
        return resList;
    }


    /**
     * Pushes that slice to the book adapter; the flag is true only when a full PAGE_COUNT slice
     * came back, and an empty slice passes null.
     */
    private void updateRecyclerView(int fromIndex, int toIndex) {
        List<GeLingBookInfo.ResultBean.BookBean.ListBean> newDatas = getDatas(fromIndex, toIndex);
        Log.d("tyz123", "newDatas size = " + newDatas.size());
        if (newDatas.size() > 0) {
            if (newDatas.size() == PAGE_COUNT) {
                commonAdapterContent.updateList(newDatas, true);
            } else {
                commonAdapterContent.updateList(newDatas, false);
            }
        } else {
            commonAdapterContent.updateList(null, false);
        }
    }

    /**
     * Requests the next page when scrolling stops at the end of the book list.
     */
    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            //判断是当前layoutManager是否为LinearLayoutManager
            //只有LinearLayoutManager才有查找第一个和最后一个可见view位置的方法
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                //获取最后一个可见view的位置
                mLastVisibleItemPosition = linearManager.findLastVisibleItemPosition();

            }

            // End detection depends on isFadeTips: when false the last visible position must be
            // the last item, when true the one before it; e.g. with 21 items, position 20 or 19
            // respectively.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //向下滑动的加载模块
                if (!commonAdapterContent.isFadeTips() && mLastVisibleItemPosition + 1 == commonAdapterContent.getItemCount()) {
                    //这里要进行向下滑动时的请求，
                    searchDetailedList(UPDATE_DETAILED_BOOK_LIST, ++mPageIndex, PAGE_COUNT, "");
                }
                //判断是否滚动到底部，并且是向下滚动
                if (commonAdapterContent.isFadeTips() && mLastVisibleItemPosition + 2 == commonAdapterContent.getItemCount()) {
                    //这里要进行向下滑动时的请求，
                    searchDetailedList(UPDATE_DETAILED_BOOK_LIST, ++mPageIndex, PAGE_COUNT, "");
                }

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
}
