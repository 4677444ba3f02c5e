/*
 * A full-width popup with three horizontal rows listing grades, versions and semesters. Tapping an
 * item makes it the only selected one in its row, repaints the row and posts a GelingUpdateBean on
 * the default EventBus. The constructor builds all three adapters, with the grade list taken from
 * the given general info. changeGradeDataShow must then be called to fill the version and semester
 * rows and to split the grades into two subsets, of which isPriamry picks the one shown. Selection
 * lives as flags on the data objects themselves, which the adapters read when they bind each row.
 */
package cn.briroza.robot.wlxq.ui.geling;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.recylerviewAdapter.CommonAdapter;
import cn.briroza.robot.wlxq.adapter.recylerviewAdapter.RecylerViewHolder;

import com.altemex.kar.audio.bean.GeLingBookInfo;
import com.altemex.kar.audio.bean.GelingGeneralInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GelingPopwindow extends PopupWindow {
    Context context;
    RecyclerView rlvClassificationGrade;
    RecyclerView rlvClassificationVersion;
    RecyclerView rlvClassificationTerm;

    /**
     * Replaced by the general info's grade list during construction; the two split lists below
     * hold these same objects, so a selected flag set through any of the three lists shows in all
     * of them.
     */
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeDatas = new ArrayList<>();
    /**
     * Filled by changeGradeDataShow: the low list takes the first six grades and the center list
     * takes the rest.
     */
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasCenter = new ArrayList<>();
    private List<GelingGeneralInfo.ResultBean.GradeBean> gradeShowDatasLow = new ArrayList<>();
    private List<GeLingBookInfo.ResultBean.VersionBean> versionDatas = new ArrayList<>();
    private List<GeLingBookInfo.ResultBean.SemesterBean> termDatas = new ArrayList<>();
    /**
     * Set only by changeGradeDataShow; true makes the grade row show gradeShowDatasLow, false
     * shows gradeShowDatasCenter.
     */
    boolean isPriamry;
    private CommonAdapter commonAdapterGrade;
    private CommonAdapter commonAdapterVersion;
    private CommonAdapter commonAdapterTerm;
    /**
     * Id of the last tapped grade; starting at 1 makes changeGradeDataShow mark the first grade of
     * each split list as selected until some grade is tapped.
     */
    private int gradId = 1;

    public GelingPopwindow(Context context, final GelingGeneralInfo gelingGeneralInfo) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.geling_popwindow, null);
        rlvClassificationGrade = (RecyclerView) mMenuView.findViewById(R.id.rlvClassificationGrade);
        rlvClassificationVersion = (RecyclerView) mMenuView.findViewById(R.id.rlvClassificationVersion);
        rlvClassificationTerm = (RecyclerView) mMenuView.findViewById(R.id.rlvClassificationTerm);
        rlvClassificationVersion.setLayoutManager(new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false));
        rlvClassificationTerm.setLayoutManager(new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false));
        rlvClassificationGrade.setLayoutManager(new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false));

        // The adapters must exist before changeGradeDataShow runs, because it calls
        // updateAndResetList on each of them.
        initGeLingClassListView(gelingGeneralInfo);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimDialog);
        // Alpha is zero, so the popup background is fully transparent and only the inflated layout
        // is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }


    /**
     * 初始化传入的数据
     *
     * @param gelingGeneralInfo
     */
    private void initGeLingClassListView(GelingGeneralInfo gelingGeneralInfo) {
        // Held by reference; the grade adapter first shows this whole list, until
        // changeGradeDataShow swaps in one of the split lists.
        gradeDatas = gelingGeneralInfo.getResult().getGrade();
        showAllGeLingIdList();
    }


    /*加载各部分的数据*/
    private void showAllGeLingIdList() {
        commonAdapterGrade = new CommonAdapter<GelingGeneralInfo.ResultBean.GradeBean>(context, R.layout.item_geling_textview, gradeDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                // Clearing through gradeDatas reaches every grade, because both split lists hold
                // the same objects.
                for (GelingGeneralInfo.ResultBean.GradeBean listBean : gradeDatas) {
                    listBean.setSelected(false);
                }
                gradeDatas.get(position).setSelected(true);
                (isPriamry ? gradeShowDatasLow : gradeShowDatasCenter).get(position).setSelected(true);
                gradId = (isPriamry ? gradeShowDatasLow : gradeShowDatasCenter).get(position).getGradeId();
                // Grade taps post 0 for version and semester, while the version and semester rows
                // post -1 in the two fields they leave out.
                EventBus.getDefault().post(new GelingUpdateBean(gradId, 0, 0));
                commonAdapterGrade.updateAndResetList(isPriamry ? gradeShowDatasLow : gradeShowDatasCenter);
            }
        }, false) {

            @Override
            public void convert(RecyclerView.ViewHolder holder, GelingGeneralInfo.ResultBean.GradeBean s) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvItemGlTitle, s.getGradeName());
                    // Selected items are drawn blue and all others black, so a repaint after a tap
                    // moves the highlight.
                    if (s.isSelected()) {
                        ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, R.color.color_blue);
                    } else {
                        ((RecylerViewHolder) holder).setTextColorRes(R.id.tvItemGlTitle, R.color.black);
                    }
                }
            }
        };
        rlvClassificationGrade.setAdapter(commonAdapterGrade);

        // versionDatas starts empty; the listener reads the field at tap time, so it sees the list
        // that changeGradeDataShow assigns later.
        commonAdapterVersion = new CommonAdapter<GeLingBookInfo.ResultBean.VersionBean>(context, R.layout.item_geling_textview, versionDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                for (GeLingBookInfo.ResultBean.VersionBean listBean : versionDatas) {
                    listBean.setSelected(false);
                }
                versionDatas.get(position).setSelected(true);
                int mVersionId = versionDatas.get(position).getVersionId();
                EventBus.getDefault().post(new GelingUpdateBean(-1, mVersionId, -1));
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

        commonAdapterTerm = new CommonAdapter<GeLingBookInfo.ResultBean.SemesterBean>(context, R.layout.item_geling_textview, termDatas, new CommonAdapter.ItemRecyclerTouchListener() {
            @Override
            public void onItemClick(int position) {
                for (GeLingBookInfo.ResultBean.SemesterBean listBean : termDatas) {
                    listBean.setSelected(false);
                }
                termDatas.get(position).setSelected(true);
                int mSemesterId = termDatas.get(position).getSemesterId();
                EventBus.getDefault().post(new GelingUpdateBean(-1, -1, mSemesterId));
                commonAdapterTerm.updateAndResetList(termDatas);
            }
        }, false) {

            @Override
            public void convert(RecyclerView.ViewHolder holder, GeLingBookInfo.ResultBean.SemesterBean s) {
                if (holder instanceof RecylerViewHolder) {
                    ((RecylerViewHolder) holder).setText(R.id.tvItemGlTitle, s.getSemesterName());
                    // The semester row uses the geling_ colour resources, unlike the grade and
                    // version rows.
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

    public void changeGradeDataShow(GeLingBookInfo geLingBookInfo, boolean isPriamry) {
        this.isPriamry = isPriamry;
        // With no result nothing in the rows changes, though isPriamry has already been stored.
        if (geLingBookInfo.getResult() != null) {
            // A null or empty version list keeps the previous versions and their selection.
            if (geLingBookInfo.getResult().getVersion() != null && geLingBookInfo.getResult().getVersion().size() > 0) {
                versionDatas = geLingBookInfo.getResult().getVersion();
                // The first version is marked selected; flags on the other entries are left as
                // they arrive.
                versionDatas.get(0).setSelected(true);
                commonAdapterVersion.updateAndResetList(versionDatas);
            }
            if (geLingBookInfo.getResult().getSemester() != null && geLingBookInfo.getResult().getSemester().size() > 0) {
                termDatas = geLingBookInfo.getResult().getSemester();
                termDatas.get(0).setSelected(true);
                commonAdapterTerm.updateAndResetList(termDatas);
            }

            // Cleared first so that repeated calls do not append the same grades twice.
            gradeShowDatasCenter.clear();
            gradeShowDatasLow.clear();
            // The first entry of each split list is read below; the second list is empty when
            // there are six or fewer grades.
            if (gradeDatas != null && gradeDatas.size() > 0) {
                // Example with nine grades: indices 0 to 5 go to the low list and indices 6 to 8
                // to the center list.
                for (int i = 0; i < gradeDatas.size(); i++) {
                    if (i < 6) {
                        gradeShowDatasLow.add(gradeDatas.get(i));
                    } else {
                        gradeShowDatasCenter.add(gradeDatas.get(i));
                    }
                }

                //初始化选中第一个年级
                if (gradeShowDatasCenter.size() > 0) {
                    // While gradId is still 1, both first entries become selected; after a
                    // different grade was tapped they are set false, and the tapped grade keeps
                    // its own flag.
                    gradeShowDatasCenter.get(0).setSelected(gradId == 1);
                }
                // Index 0 always goes to the low list, so this read cannot hit an empty list here.
                gradeShowDatasLow.get(0).setSelected(gradId == 1);

                // When isPriamry is false and there are six or fewer grades, the center list is
                // empty and the grade row shows nothing.
                commonAdapterGrade.updateAndResetList(isPriamry ? gradeShowDatasLow : gradeShowDatasCenter);
            }
        }
    }
}
