/*
 * Shows one page of child tag strings from KarChildManager as tappable chips in a wrapping flex
 * layout and returns the one chosen tag to the calling activity. initData creates the manager and
 * asks for the first page. getFlagDatas runs the query on a background thread and posts the list
 * to the main handler. handleMessage passes a non-empty list to initFlagData, which resets the
 * tag, background and selection lists before updateBox rebuilds the chips. The refresh button
 * loads the next page, and confirm closes the activity with result code 1004.
 */
package cn.briroza.robot.wlxq.ui.me;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.ui.easeui.base.AppBaseFragment;

import com.google.android.flexbox.FlexboxLayout;
import com.altemex.kar.child.manager.KarChildManager;
import com.altemex.vui.lib.basics.base.BasePresenter;
import com.altemex.vui.lib.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置宝宝个性标签
 */
public class MeBabyInfoFlagFragment extends AppBaseFragment{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.fblMeBabyChooseFlag)
    FlexboxLayout fblMeBabyChooseFlag;
    @BindView(R.id.rlMeBabyFlagFlush)
    RelativeLayout rlMeBabyFlagFlush;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    private List<String> flags;
    private KarChildManager mKarChildManager;
    /**
     * Message code that links the background query result to its case in handleMessage.
     */
    private static final int MAG_WHAT_GET_FLAG_LIST     = 10010;
    private List<Drawable> drawables;
    private List<String> flagConfirmBuffer;
    /**
     * Check-mark views of the current chips, one per flag in the same order, so a tap can hide
     * every mark before showing its own.
     */
    private List<View> imageViews;
    /**
     * Tag text of the currently selected chip, or null when none is selected; only this value goes
     * into the result intent.
     */
    private String baby_flag;
    @Override
    protected int getContentView() {
        return R.layout.fragment_me_baby_edit_choose_flag;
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
    protected void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        // The base toolbar is hidden, since this layout has its own back and confirm views.
        getToolBarContainer().setVisibility(View.GONE);
    }

    public static MeBabyInfoFlagFragment newInstance(String param1, String param2) {
        MeBabyInfoFlagFragment fragment = new MeBabyInfoFlagFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Page number of the last request; it cycles through 1 to MAX_PAGE and starts at 0, so the
     * first request asks for page 1.
     */
    private int pageIndex = 0;
    private static final int pageSize = 10;
    private static final int MAX_PAGE = 3;
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mKarChildManager = new KarChildManager(mAppContext);
        imageViews = new ArrayList<>();
        getFlagDatas();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Needs flags and drawables filled first, so it is only called from initFlagData. It clears
     * the layout and imageViews, then inflates one chip per flag. Backgrounds cycle by index mod
     * 4; for example the sixth flag (i=5) gets the second drawable. Each chip gets its own mutated
     * copy, so chips do not share drawable state.
     */
    private void updateBox(){
        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        fblMeBabyChooseFlag.removeAllViews();
        imageViews.clear();
        for (int i = 0; i < flags.size(); ++i) {
            Point point = new Point();
            // Screen size is used to scale chip margins and height against a reference height of
            // 667 pixels.
            getActivity().getWindowManager().getDefaultDisplay().getSize(point);
            View view = mLayoutInflater.inflate(R.layout.layout_me_baby_flag_item, null, false);
            RelativeLayout linearLayout = (RelativeLayout) view.findViewById(R.id.llMeBabyFlagItem);
            final TextView textView = (TextView) view.findViewById(R.id.tvMeBabyFlagItem);
            final ImageView imgMeBabyFlagItem = (ImageView) view.findViewById(R.id.imgMeBabyFlagItem);
            textView.setText(flags.get(i));
            textView.setBackgroundDrawable(drawables.get(i%4).getConstantState().newDrawable().mutate());
            imageViews.add(imgMeBabyFlagItem);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A shown mark means this chip is already selected, so the tap clears the
                    // selection instead of choosing it again.
                    if (imgMeBabyFlagItem.isShown()){
                        for (View view : imageViews){
                            view.setVisibility(View.GONE);
                        }
                        imgMeBabyFlagItem.setVisibility(View.GONE);
                        baby_flag = null;
                        if (flagConfirmBuffer.contains(textView.getText().toString())){
                            flagConfirmBuffer.remove(textView.getText().toString());
                        }
                    }else {
                        for (View view : imageViews){
                            view.setVisibility(View.GONE);
                        }
                        imgMeBabyFlagItem.setVisibility(View.VISIBLE);
                        flagConfirmBuffer.add(textView.getText().toString());
                        baby_flag = textView.getText().toString();
                    }


                }
            });
            fblMeBabyChooseFlag.addView(view);
            // Params are read after addView, because only then are they the flex layout's own
            // type; if they are not, the chip keeps its inflated size.
            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
            if (layoutParams instanceof FlexboxLayout.LayoutParams){
                ((FlexboxLayout.LayoutParams) layoutParams).setMargins(point.y*15/667, point.y*15/667, 0, 0);
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = point.y * (32) / 667;
            }
        }
    }


    /**
     * Replaces the flags contents with the new page, reloads the four backgrounds and empties the
     * selection buffer before rebuilding; baby_flag is not reset here.
     */
    private void initFlagData(List<String> flages) {
        if (flags == null){
            flags = new ArrayList<>();
        }
        if(drawables == null){
            drawables = new ArrayList<>();
        }
        flags.clear();
        flags.addAll(flages);
        drawables.clear();
        drawables.add(getResources().getDrawable(R.drawable.bg_me_baby_flag_corner));
        drawables.add(getResources().getDrawable(R.drawable.bg_me_baby_flag_corner2));
        drawables.add(getResources().getDrawable(R.drawable.bg_me_baby_flag_corner3));
        drawables.add(getResources().getDrawable(R.drawable.bg_me_baby_flag_corner4));
        if (flagConfirmBuffer == null){
            flagConfirmBuffer = new ArrayList<>();
        }else if(flagConfirmBuffer.size()>0){
            flagConfirmBuffer.clear();
        }
        updateBox();
    }

    private void getFlagDatas() {

        // The sequence goes 1, 2, 3 and then wraps back to 1.
        if(pageIndex < MAX_PAGE){
            pageIndex++;
        }else {
            pageIndex = 1;
        }
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The task reads pageIndex when it runs, not when it is submitted.
                List<String> flags = mKarChildManager.queryChildTag(pageSize, pageIndex);
                Message message = Message.obtain();
                message.what = MAG_WHAT_GET_FLAG_LIST;
                message.obj = flags;
                // The list is handed to the main thread, because the chips may only be built
                // there.
                getMainHandler().sendMessage(message);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case MAG_WHAT_GET_FLAG_LIST:
                List<String> flags = (List<String>) msg.obj;
                // A null or empty page leaves the current chips and selection unchanged.
                if(flags != null && flags.size()>0){
                    initFlagData(flags);
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.rlMeBabyFlagFlush, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back closes the activity without setting a result.
                getActivity().finish();
                break;

            case R.id.rlMeBabyFlagFlush:
                getFlagDatas();
                break;

            case R.id.tv_confirm:
                StringBuffer buffer = new StringBuffer();
                if(flagConfirmBuffer != null && flagConfirmBuffer.size()>0){
                    for(int i=0;i<flagConfirmBuffer.size();i++){
                        buffer.append(flagConfirmBuffer.get(i)+";");
                    }
                }
                Intent intent = new Intent();
                // The extra holds only the single selected tag, and is null when nothing is
                // selected.
                intent.putExtra("flag",baby_flag);
                getActivity().setResult(1004,intent);
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
