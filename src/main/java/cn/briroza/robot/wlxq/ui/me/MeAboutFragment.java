/*
 * Shows the about page: the app's version name, a row that checks for updates and a row that opens
 * the version introduction page. It uses no presenter. The update check goes through
 * UpdateAgentUtils, and only its "newest version" callback changes the screen. That callback swaps
 * the right arrow for the newest label on the UI thread, and it guards against a detached fragment
 * and against views that are no longer bound.
 */
package cn.briroza.robot.wlxq.ui.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;
import cn.briroza.robot.wlxq.util.Toaster;
import cn.briroza.robot.wlxq.util.UpdateAgentUtils;
import cn.briroza.robot.wlxq.util.Utils;
import cn.briroza.robot.wlxq.view.dialog.CheckUpdateDialog;

import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.basics.utils.ActivityUtils;

/**
 * 关于界面
 */
public class MeAboutFragment extends AppBaseFragment implements CheckUpdateDialog.CheckUpdateListener {
    /**
     * Bundle keys that newInstance uses to store its two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.rl_check_update)
    RelativeLayout mRlCheckUpdate;
    @BindView(R.id.rl_version_introduction)
    RelativeLayout mRlVersionIntroduction;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_new_version)
    TextView mTvNewVersion;
    @BindView(R.id.tv_newest)
    TextView mTvNewest;
    @BindView(R.id.iv_newest_right)
    ImageView mIvNewestRight;

    public MeAboutFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_me_about;
    }

    @Override
    public BasePresenter initPresenter() {
        // No presenter is needed; every action here calls utility classes directly.
        return null;
    }

    @Override
    protected String getPageTitle() {
        return "关于我们";
    }


    @Override
    protected void initView(Bundle savedInstanceState, View content) {
        super.initView(savedInstanceState, content);
        initView();
        Toaster.init(getActivity());
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // The version label shows the name that Utils.getVersionName reports for this activity.
        mTvVersion.setText(Utils.getVersionName(getActivity()));
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MeAboutFragment.
     */
    public static MeAboutFragment newInstance(String param1, String param2) {
        MeAboutFragment fragment = new MeAboutFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @OnClick({R.id.rl_check_update, R.id.rl_version_introduction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_check_update:
                updateVersion();
                break;
            case R.id.rl_version_introduction:
                // Opens the version introduction page through ActivityUtils, passing the page's
                // class.
                ActivityUtils.startActivity(getActivity(), VersionIntroduceFragment.class);
                break;
        }
    }


    /**
     * 检测是否有版本更新
     */
    private void updateVersion() {
        // Runs the update check with the current context. Of the listener's callbacks,
        // onUpdateComplete does nothing and only onVersionNewest touches the view.
        UpdateAgentUtils.getInstance().update(getContext(), true, new UpdateAgentUtils.UpdateStatusListener() {
            @Override
            public void onUpdateComplete() {

            }

            @Override
            public void onVersionNewest() {
                // The callback can arrive after the fragment has left its activity; a null
                // activity ends it. The view change is posted to the UI thread, because Android
                // views may only be changed there.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The bindings set these views to null when they are cleared, so the
                        // runnable checks them before using them.
                        if (mTvNewest == null || mIvNewestRight == null) {
                            return;
                        }
                        // Marks the app as up to date by showing the newest label and hiding the
                        // arrow that invites a check.
                        mTvNewest.setVisibility(View.VISIBLE);
                        mIvNewestRight.setVisibility(View.GONE);
                    }
                });

            }
        });


    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
