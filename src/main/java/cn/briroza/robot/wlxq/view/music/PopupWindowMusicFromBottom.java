/*
 * Bottom-anchored, full-screen popup that offers play, add to favourites or remove from favourites
 * for one Audio. The constructor inflates the layout and wires the buttons. It picks which
 * favourite button shows from canBeCollect, then starts getFavoriteStatus, whose asynchronous
 * answer from KarAudioManager overwrites that choice. A favourite click runs setFavorite off the
 * caller's flow, then reports through BottomMusicPopupListener via showClickAction and dismisses.
 * Call setBottomMusicPopupListener before the user can tap a favourite button, or the tap does
 * nothing; showPopupView then displays the window.
 */
package cn.briroza.robot.wlxq.view.music;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.wlxq.R;
import cn.briroza.robot.wlxq.util.ActivityJumpUtils;

import com.altemex.kar.audio.bean.Audio;
import com.altemex.kar.audio.manager.KarAudioManager;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;

import rx.Observable;
import rx.Subscriber;

public class PopupWindowMusicFromBottom extends PopupWindow {

    private Context mContext;
    private View mMenuView;
    private TextView tv_play;
    private RelativeLayout rl_popupwindow;
    private Audio mAudio;
    private BottomMusicPopupListener mBottomMusicPopupListener;
    private TextView tvDialogMusicCollect;
    private TextView tvDialogMusicDelCollect;
    private KarAudioManager mKarAudioManager;

    /**
     * Told after a favourite change finishes; which method runs depends only on the requested
     * direction, not on the code the manager returns.
     */
    public interface BottomMusicPopupListener {
        void clickEventCollect();

        void clickEventDelCollect();
    }

    /**
     * canBeCollect sets only the starting button; getFavoriteStatus may replace it once the stored
     * status is known.
     */
    public PopupWindowMusicFromBottom(Context context, final Audio audio,
                                      boolean canBeCollect) {
        super();
        this.mContext = context;
        this.mKarAudioManager = new KarAudioManager(mContext);
        this.mAudio = audio;

        mMenuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_music_more, null);

        // Touches on the root layout that no child consumes close the popup; returning true
        // consumes the event.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        rl_popupwindow = (RelativeLayout) mMenuView
                .findViewById(R.id.rl_popupwindow);

        tv_play = (TextView) mMenuView.findViewById(R.id.tv_play_audio);
        TextView tvCancel = (TextView) mMenuView.findViewById(R.id.tv_close);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The cast needs the constructor's context to be an Activity, otherwise this click
                // throws ClassCastException.
                ActivityJumpUtils.toMusicPlayer((Activity) context, mAudio, true);

                dismiss();
            }
        });

        TextView tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
        tv_title.setText(mAudio.getTitle());

        tvDialogMusicCollect = (TextView) mMenuView.findViewById(R.id.tvDialogMusicCollect);
        tvDialogMusicDelCollect = (TextView) mMenuView.findViewById(R.id.tvDialogMusicDelCollect);
        if (canBeCollect) {
            tvDialogMusicCollect.setVisibility(View.VISIBLE);
            tvDialogMusicDelCollect.setVisibility(View.GONE);
        } else {
            tvDialogMusicCollect.setVisibility(View.GONE);
            tvDialogMusicDelCollect.setVisibility(View.VISIBLE);
        }
        tvDialogMusicCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored, because showClickAction would dereference
                // a null listener.
                if (mBottomMusicPopupListener != null) {
                    setFavorite(audio, true);
                }
            }
        });
        tvDialogMusicDelCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomMusicPopupListener != null) {
                    setFavorite(audio, false);
                }
            }
        });
        // The query is asynchronous, so the canBeCollect choice stands until the result arrives,
        // and it stays if the query fails.
        getFavoriteStatus(audio);
        // 设置弹出窗体的View
        setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.anim_menu_bottombar);
    }

    /**
     * Since width and height are MATCH_PARENT, the window fills the parent's window; gravity and
     * zero offsets pin it to the bottom centre.
     */
    public void showPopupView(View parent) {
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setBottomMusicPopupListener(BottomMusicPopupListener listener) {
        mBottomMusicPopupListener = listener;
    }

    /**
     * Writes the favourite flag inside the Observable, using the schedulers that
     * RxSchedulersHelper.io_main() applies. The popup closes after either outcome, but only a
     * result reaches the listener; an error dismisses without a callback.
     */
    private void setFavorite(final Audio audio, final boolean isFavorite) {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                int result = mKarAudioManager.setFavorite(audio, isFavorite);
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Integer>() {
                    @Override
                    public void onRxNext(Integer integer) {
                        // The returned code does not change the outcome: for 0 or any other value,
                        // the callback follows isFavorite.
                        if (integer == 0) {
                            showClickAction(isFavorite);
                        } else {
                            showClickAction(isFavorite);
                        }
                        dismiss();
                    }

                    @Override
                    public void onRxError(String msg) {
                        dismiss();
                    }
                });
    }

    /**
     * Asks KarAudioManager whether this audio's id, as a string, is stored as a favourite. It then
     * shows remove if the audio is already a favourite, and add otherwise.
     */
    private void getFavoriteStatus(final Audio audio) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean result = mKarAudioManager.isFavorite(String.valueOf(audio.getAudioId()), "tb");
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.io_main())
                .subscribe(new RxSubscriber<Boolean>() {
                    @Override
                    public void onRxNext(Boolean isFavorite) {
                        if (isFavorite) {
                            tvDialogMusicDelCollect.setVisibility(View.VISIBLE);
                            tvDialogMusicCollect.setVisibility(View.GONE);
                        } else {
                            tvDialogMusicCollect.setVisibility(View.VISIBLE);
                            tvDialogMusicDelCollect.setVisibility(View.GONE);
                        }
                    }

                    // Errors are ignored, which leaves the visibility set from canBeCollect.
                    @Override
                    public void onRxError(String msg) {

                    }
                });
    }

    /**
     * mBottomMusicPopupListener must not be null here; both click handlers check it before calling
     * setFavorite.
     */
    private void showClickAction(boolean isFavorite) {
        if (isFavorite) {
            mBottomMusicPopupListener.clickEventCollect();
        } else {
            mBottomMusicPopupListener.clickEventDelCollect();
        }
    }
}
