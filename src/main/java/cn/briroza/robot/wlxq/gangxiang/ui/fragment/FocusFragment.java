/*
 * Lists users for one follow relation, chosen by the "type" argument, which init reads into mType
 * and sends to ApiService.getFocus; tapping a row opens that user's detail screen. In a list whose
 * type is not type_Focus_me, each row's gz button sends an unfollow request tagged
 * id_addUserFollow. requestCallBack handles that reply by showing the server's "data" text and, on
 * success, reloading the list and sending message 8. Rows of the type_Focus_me list get no click
 * handler; their gz button is instead styled by the user's isGuan flag.
 */
package cn.briroza.robot.wlxq.gangxiang.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.gangxiang.base.BaseRecyclerViewFragment;
import cn.briroza.robot.wlxq.gangxiang.bean.Focus;
import cn.briroza.robot.wlxq.gangxiang.model.ApiService;
import cn.briroza.robot.wlxq.gangxiang.model.RequestIds;
import cn.briroza.robot.wlxq.gangxiang.ui.activitty.UserDetailActivity;
import cn.briroza.robot.wlxq.gangxiang.util.SimpleDraweeViewUtil;

import com.dl7.recycler.adapter.BaseViewHolder;
import com.dl7.recycler.listener.OnRequestDataListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FocusFragment extends BaseRecyclerViewFragment<Focus.DataBean> {
    /**
     * Holds the "type" argument. It stays null when the fragment has no arguments.
     */
    private String mType;
    /**
     * Values for the "type" argument. mType is passed unchanged to ApiService.getFocus, and
     * convertView compares it only against type_Focus_me.
     */
    public static final String type_my_Focus = "WoUserFollow";
    public static final String type_Focus_me = "ToMeUserFollow";
    /**
     * Key under which the caller's Bundle stores the list type.
     */
    public static final String type = "type";

    @Override
    public void init() {
        super.init();
        // The arguments are read before the request below because that request sends mType.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getString(type);
        }
        mRecyclerView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        // Uses id_getFocus, the same id getListDateInterfaceId returns. requestCallBack here handles
        // only id_addUserFollow, so this list reply goes to the base class.
        ApiService.getFocus(mType, mStringCallback, RequestIds.id_getFocus);
    }

    @Override
    public SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        // Returns null, so this fragment supplies no refresh listener. The list is reloaded only
        // in init and after a successful unfollow.
        return null;
    }

    @Override
    public OnRequestDataListener getOnRequestDataListener() {
        return null;
    }

    @Override
    public void onViewItemClick(View view, int position) {
        // position indexes mDateList, the rows on screen. The extras carry the tapped user's id
        // and the fixed FriendCircle_type value "GetOtherFriendCircle".
        startActivity(new Intent(mActivity, UserDetailActivity.class)
                .putExtra("userId", mDateList.get(position).getUserId())
                .putExtra("FriendCircle_type", "GetOtherFriendCircle")
        );
    }


    @Override
    public int attachItemLayoutRes() {
        return R.layout.item_gz;
    }

    @Override
    public int getListDateInterfaceId() {
        return RequestIds.id_getFocus;
    }

    @Override
    public void convertView(BaseViewHolder holder, Object item) {
        // item arrives as Object, and the cast relies on the list holding Focus.DataBean rows.
        final Focus.DataBean dataBean = (Focus.DataBean) item;
        SimpleDraweeViewUtil.setNetWorkImage(holder.getView(R.id.iv_me), dataBean.getUserImg());
        holder.setText(R.id.name, dataBean.getRealName());
        // Any type other than type_Focus_me, including type_my_Focus, gets a clickable unfollow
        // button and keeps the layout's default look for gz.
        if (!mType.equals(type_Focus_me)) {
            holder.setOnClickListener(R.id.gz, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mLoadingDiaolg.show();
                    // id_addUserFollow routes the reply to that case of requestCallBack below.
                    ApiService.quxiaoGuanZhu(dataBean.getUserId(), mStringCallback, RequestIds.id_addUserFollow);
                }
            });

        } else {
            // An isGuan of "0" gives grey text, bg_gz12 and the gz string. Any other value,
            // including null, gives blue text, bg_gz13 and ygz.
            if ("0".equals(dataBean.getIsGuan())) {
                holder.setTextColor(R.id.gz, Color.parseColor("#999999"));
                holder.setBackgroundRes(R.id.gz, R.drawable.bg_gz12);
                holder.setText(R.id.gz, getString(R.string.gz));
            } else {
                holder.setText(R.id.gz, getString(R.string.ygz));
                holder.setTextColor(R.id.gz, Color.parseColor("#4992FF"));
                holder.setBackgroundRes(R.id.gz, R.drawable.bg_gz13);
            }
        }
    }

    @Override
    public void requestCallBack(String response, int id) {
        // super runs first so the base class sees every reply, including the list reply tagged
        // id_getFocus.
        super.requestCallBack(response, id);
        switch (id) {
            case RequestIds.id_addUserFollow:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The "data" text is shown whether or not the call succeeded; optString gives
                    // an empty string when the key is missing.
                    showShort(jsonObject.optString("data"));
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        // Reloads with the list id_getFocus so the unfollowed user drops out, then sends
                        // message 8.
                        ApiService.getFocus(mType, mStringCallback, RequestIds.id_getFocus);
                        mMessageManager.sendMessage(8);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed, and the list is not
                    // reloaded.
                    e.printStackTrace();
                }
                break;
        }
    }
}
