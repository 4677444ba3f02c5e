/*
 * Shows the paged list of interaction messages for the device whose udid and appkey are stored in
 * shared preferences. initData creates the presenter with the main handler and this fragment, and
 * initView attaches an adapter built from the same device identifiers. Each onResume asks the
 * presenter for messages, and setData pushes the records of a MessagePageInfo into the adapter.
 * onResume relies on initData having already created the presenter.
 */
package cn.briroza.robot.wlxq.ui.interact;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.adapter.InteractMessageAdapter;
import cn.briroza.robot.wlxq.presenter.interact.InteractMessagePresenter;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;

import com.altemex.kar.report.bean.MessagePageInfo;
import com.altemex.kar.util.SharedPreferencesHelper;
import com.altemex.vui.lib.basics.base.BasePresenter;

public class InteractMessageFragment extends AppBaseFragment implements View.OnClickListener{

    /**
     * Assigned by InteractMessageFragment_ViewBinding, so it is null before binding and after
     * unbind.
     */
    @BindView(R.id.ll_message_list)
    ListView mLlMessageList;

    private InteractMessageAdapter mInteractAdapter;
    private InteractMessagePresenter mMessagePresenter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_interact_message;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.guard_message_center);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        // The presenter gets this fragment, so it can call back into setData.
        mMessagePresenter = new InteractMessagePresenter(getMainHandler(),this);
    }

    @Override
    protected void initView(Bundle savedInstanceState, View parent) {
        super.initView(savedInstanceState, parent);
        mInteractAdapter = new InteractMessageAdapter(getActivity(),
            SharedPreferencesHelper.getDeviceUdid(getActivity()),
            SharedPreferencesHelper.getDeviceAppkey(getActivity()));
        mLlMessageList.setAdapter(mInteractAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is fetched again each time the page comes back into
        // view, using the fixed arguments 8 and 1.
        mMessagePresenter.getInteractMessage(SharedPreferencesHelper.getDeviceUdid(getActivity()),
            SharedPreferencesHelper.getDeviceAppkey(getActivity()),8,1);
    }

    public void setData(MessagePageInfo messagePageInfo){
        // A result that arrives before initView has built the adapter is dropped.
        if(mInteractAdapter != null){
            // Replaces the adapter's rows with this page's records, then redraws the list.
            mInteractAdapter.setData(messagePageInfo.getRecords());
            mInteractAdapter.notifyDataSetChanged();
        }
    }
}
