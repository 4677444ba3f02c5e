/*
 * Runs Wi-Fi provisioning through RdatouchTask. connect reads the phone's current SSID and BSSID,
 * then builds an observable that starts a task with the given password and waits for one result,
 * which afterGetScResult then logs. The task and the latest subscriber are shared state guarded by
 * the instance lock. Because of that lock, a new connect interrupts the previous task and
 * unConnect can stop the current attempt. A successful result calls unConnect itself.
 */
package cn.briroza.robot.wlxq.presenter.connectnet;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.altemex.kar.util.JsonParseUtil;
import com.altemex.netconnect.IRdatouchListener;
import com.altemex.netconnect.IRdatouchResult;
import com.altemex.netconnect.IRdatouchTask;
import com.altemex.netconnect.RdatouchTask;
import com.altemex.netconnect.operator.RdaWifiAdminSimple;
import com.altemex.rx.RxSchedulersHelper;
import com.altemex.rx.RxSubscriber;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Wi-Fi provisioning client built on RdatouchTask. At most one task is kept in mRdatouchTask, and
 * every attempt reports to its own subscriber, kept in mListSubscriber.
 */
public class SCconnectClient implements SCconnectListener {
    private RdaWifiAdminSimple mWifiAdmin;
    private IRdatouchTask mRdatouchTask;
    /**
     * Only logs each result as the task reports it; the outcome is handled from the list that
     * executeForResults returns.
     */
    private IRdatouchListener myListener = new IRdatouchListener() {

        @Override
        public void onRdatouchResultAdded(IRdatouchResult result) {
            Log.d("onRdatouchResultAdded", "onRdatouchResultAdded");
        }
    };
    private Context mContext;

    public SCconnectClient(Context context) {
        mContext = context;
        mWifiAdmin = new RdaWifiAdminSimple(mContext);
    }


    @Override
    public void connect(String ssid, String passWord) {
        // Both values come from the network the phone is joined to now, and they are read on the
        // calling thread before the task is built.
        final String apSsid = mWifiAdmin.getWifiConnectedSsidAscii(ssid);
        final String apBssid = mWifiAdmin.getWifiConnectedBssid();
        Observable<List<IRdatouchResult>> observable = Observable.create(new Observable.OnSubscribe<List<IRdatouchResult>>() {
            @Override
            public void call(Subscriber<? super List<IRdatouchResult>> subscriber) {
                Logger.d("connect sc");
                boolean isSsidHidden = false;
                int taskResultCount = 1;
                IRdatouchTask task;
                // The unsubscription check shares a lock with unConnect, so an attempt cancelled
                // before this point never creates a task, and any older task is interrupted before
                // the new one replaces it.
                synchronized (SCconnectClient.this) {
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    if (mRdatouchTask != null) {
                        mRdatouchTask.interrupt();
                    }
                    task = new RdatouchTask(apSsid, apBssid, passWord, isSsidHidden, mContext);
                    task.setRdatouchListener(myListener);
                    mRdatouchTask = task;
                }
                // Blocks until the task yields its results, outside the lock so that unConnect can
                // interrupt it meanwhile.
                List<IRdatouchResult> resultList = task.executeForResults(taskResultCount);
                subscriber.onNext(resultList);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulersHelper.<List<IRdatouchResult>>io_main());
        Subscriber<List<IRdatouchResult>> listSubscriber = newListSubscriber();
        // Storing the new subscriber before subscribing lets unConnect reach this attempt.
        synchronized (this) {
            mListSubscriber = listSubscriber;
        }
        observable.subscribe(listSubscriber);
    }

    @Override
    public void unConnect() {
        synchronized (this) {
            if (mRdatouchTask != null) {
                mRdatouchTask.interrupt();
            }
            if (!mListSubscriber.isUnsubscribed()) {
                mListSubscriber.unsubscribe();
            }
        }
    }

    /**
     * Starts as an unused subscriber, so unConnect called before any connect does not meet null.
     */
    Subscriber<List<IRdatouchResult>> mListSubscriber = newListSubscriber();

    private Subscriber<List<IRdatouchResult>> newListSubscriber() {
        return new RxSubscriber<List<IRdatouchResult>>() {
            @Override
            public void onRxNext(List<IRdatouchResult> iRdatouchResults) {
                afterGetScResult(iRdatouchResults);
            }

            @Override
            public void onRxError(String msg) {
                Log.e("ConnectNetworkFourth", "error:" + msg);
            }
        };
    }

    /**
     * Only the first result decides the outcome: cancelled ends silently, and success stops the
     * task and logs up to five results, so with seven results five lines are logged plus a note of
     * 2 more.
     */
    private void afterGetScResult(List<IRdatouchResult> iRdatouchResults) {
        Logger.d("afterGetScResult:" + JsonParseUtil.object2Json(iRdatouchResults));
        final IRdatouchResult scResult0 = iRdatouchResults.get(0);
        if (scResult0.isCancelled()) {
            return;
        }
        if (scResult0.isSuc()) {
            unConnect();
            StringBuilder sb = new StringBuilder();
            int count = 0, showResultNum = 5;
            for (IRdatouchResult result : iRdatouchResults) {
                sb.append("Rdatouch success, bssid = " + result.getBssid() + ",InetAddress = "
                        + result.getInetAddress().getHostAddress() + "\n");
                count++;
                if (count >= showResultNum) {
                    break;
                }
            }
            if (count < iRdatouchResults.size()) {
                sb.append("\nthere's " + (iRdatouchResults.size() - count) + " more result(s) without showing\n");
            }
            Log.d("ConnectNetworkFourth", "sb:" + sb);
        } else {
            //连接失败
            Log.d("ConnectNetworkFourth", "failed");
        }
    }
}
