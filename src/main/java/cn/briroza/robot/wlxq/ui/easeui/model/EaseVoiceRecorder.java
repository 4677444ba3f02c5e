/*
 * Records microphone audio as 16 kHz mono 16-bit PCM on a background thread, encodes each chunk
 * with UniCodec and appends the encoded bytes to a file under the voice path. startRecording
 * prepares the file, sets isRecording and starts RecordDataThread, which runs writePcmFile until
 * stopRecoding or discardRecording clears the flag. The recorder field is shared between that
 * thread and callers, so access to it is guarded by synchronized on this. About every 100 ms a
 * volume level from the latest buffer is sent to the caller's handler.
 */
package cn.briroza.robot.wlxq.ui.easeui.model;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.widget.Toast;

import cn.briroza.robot.wlxq.R;
import cn.yunzhisheng.utils.codec.UniCodec;

import com.hyphenate.chat.EMClient;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.PathUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

public class EaseVoiceRecorder {
    protected static final int FRAME_SIZE = 2400;
    protected static int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    protected static int ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    protected static int frequency = 16000; // 采样率
    static final String ENCODE_EXTENSION = ".opus";
    AudioRecord recorder;
    private Context   mContext;
    // 当屏蔽一次点击事件的时间
    private static final long DEFINE_TIME = 1000;
    // 第一次点击的时间
    private long startTimes;
    // 结束时候点击的时间
    private long endTimes;
    /*
     * 缓冲区字节大小
     */
    private static int bufferSizeInBytes = 0;

    private volatile boolean isRecording = false;// 是否已经开启了录音线程
    private long          startTime;
    private String        voiceFilePath = null; // 语音文件
    private String        voiceFileName = null; //语音文件名
    private File          opus_file;//语音文件
    private Handler       handler;              //用于显示音量动画
    private static final int MSG_WHAT_RECORD_ERR = 10001;//录音出错

    /**
     * 1200 bytes hold 600 samples, so one read covers 600 / 16000 = 37.5 ms of audio.
     */
    private byte[]        buffer = new byte[1200]; //  little-endian 小端在前大端在后
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * the toast is shown there; it relies on mContext having been set by startRecording.
     */
    private Handler readErrorHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(mContext, mContext.getString(R.string.recoding_err), Toast.LENGTH_SHORT).show();
        }
    };
    class RecordDataThread implements Runnable{
        @Override
        public void run() {
            writePcmFile();
        }
    }

    /**
     * The handler receives volume updates as Message.what, with no payload.
     */
    public EaseVoiceRecorder(Handler handler){
        this.handler = handler;
    }

    /**
     * 开始录音
     */
    public String startRecording(Context appContext) {
        mContext = appContext;
        // Set before the thread starts so the read loop in writePcmFile runs at least its first
        // check.
        isRecording = true;
        opus_file = null;
        // 19200 bytes equals 16 reads of the 1200-byte buffer; it is raised to the platform
        // minimum when that is larger.
        bufferSizeInBytes = 19200; //1200*16

        int minBufferSize = AudioRecord.getMinBufferSize(frequency, CHANNEL, ENCODING);
        if(bufferSizeInBytes < minBufferSize)
            bufferSizeInBytes = minBufferSize;
        // 文件名为当前用户名+当前时间(精确到秒)+后缀
        voiceFileName = getVoiceFileName(EMClient.getInstance().getCurrentUser(),ENCODE_EXTENSION);
        voiceFilePath = PathUtil.getInstance().getVoicePath() + "/" + voiceFileName;
        opus_file = new File(voiceFilePath);
        // A file with the same name (same user within the same second) is deleted; otherwise its
        // parent folders are created so the output stream can open it.
        if (!opus_file.exists()) {
            File file_path = new File(opus_file.getParent());
            file_path.mkdirs();
        }else{
            opus_file.delete();
        }

        new Thread(new RecordDataThread()).start();
        EMLog.e("voice", "start voice recording to file:" + opus_file.getAbsolutePath());
        // The path is returned before any audio is written; the file is created by the recording
        // thread.
        return opus_file == null ? null : opus_file.getAbsolutePath();
    }

    public void writePcmFile() {
        //1. 释放AudioRecord对象
        if( recorder != null){
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                try {
                    recorder.stop();
                } catch (Exception e) {

                }
            }
            recorder.release();
            recorder = null;
        }

        // 2.Write to OPUS
        FileOutputStream fileOutputStream = null;
        DataOutputStream dataOutputStream = null;
        UniCodec uc = new UniCodec(true);
        try {
            fileOutputStream  = new FileOutputStream(opus_file);
            dataOutputStream = new DataOutputStream(fileOutputStream);
            //开始录音
            startTime = new Date().getTime();
            // Creating and starting under the lock keeps stopRecoding or discardRecording from
            // releasing the recorder in between.
            synchronized (this) {
                recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, frequency,
                        CHANNEL, ENCODING, bufferSizeInBytes);
                if (recorder.getState() == AudioRecord.STATE_INITIALIZED)
                    recorder.startRecording();
            }
            long system_time = System.currentTimeMillis();
            while (isRecording) {
                int bufferReadResult;
                synchronized (this) {
                    // Rechecked under the lock because stop or discard may already have released
                    // the recorder and set it to null.
                    if (!isRecording || recorder == null) break;
                    bufferReadResult = recorder.read(buffer, 0, buffer.length);
                }
                // Negative results are error codes; on one, a toast is posted and discardRecording
                // ends the loop and deletes the file.
                if (AudioRecord.ERROR_INVALID_OPERATION != bufferReadResult && bufferReadResult >= 0) {
                    byte []encode_buffer = Arrays.copyOf(buffer, bufferReadResult);
                    byte []ans = uc.deal(encode_buffer);
                    if (ans!=null) dataOutputStream.write(ans);
                }else{
                    readErrorHandler.sendEmptyMessage(MSG_WHAT_RECORD_ERR);
                    discardRecording();
                }
               // Throttles volume updates to one per 100 ms or more.
               if(System.currentTimeMillis()-system_time>100){
                   system_time = System.currentTimeMillis();
                   // Uses the whole buffer, not bufferReadResult, so after a short read the tail
                   // holds samples from earlier reads.
                   int db = getVolume(buffer, buffer.length);
                           Message msg = new Message();
                           // Dividing the 0 to 100 level by 14 gives 0 to 7, e.g. 50 / 14 = 3 and
                           // 100 / 14 = 7.
                           msg.what =  db/14;
                           handler.sendMessage(msg);
                 }
            }
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            // The recorder is not released here; that is left to stopRecoding, discardRecording or
            // the next writePcmFile call.
            if (uc != null) {
                try {
                    uc.release();
                } catch (Exception e) {

                }
            }
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 根据16位小端PCM数据的方差估算音量，范围0~100
     */
    private static int getVolume(byte[] volume,int l){
        float vSum=0;
        float vSumSquare=0;
        for(int i=0;i<l;i+=2){
            if( i+1>=l )
                break;
            // Bytes are paired little-endian, low byte first, into a signed sample.
            short v = (short) (((volume[i + 1] & 0xFF) << 8) + (volume[i] & 0xFF));
            vSum += v;
            vSumSquare += v*v;
        }
        float vSquareAverage=vSumSquare/(l/2);
        float vAverage= vSum/(l/2);

        // Variance is the mean of squares minus the squared mean; its fifth root is doubled, e.g.
        // variance 32 gives 2 and level 4, while variance 10^10 gives 100, then 200, clamped to
        // 100.
        double LD=Math.pow(vSquareAverage-vAverage*vAverage,0.2f);
        int level= (int) (LD*2);

        if( level<0)
            level=0;
        if( level>100)
            level=100;

        return level;
    }


    /**
     * 停止录音并删除录音文件
     */
    public synchronized void discardRecording() {
        // When the recording thread has not yet created the recorder, nothing happens here and
        // isRecording stays set.
        if (recorder != null) {
            try {
                if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                    recorder.stop();
                }
                releaseRecoding();
                isRecording = false;
                if (opus_file != null && opus_file.exists() && !opus_file.isDirectory()) {
                    opus_file.delete();
                }
            } catch (IllegalStateException e) {
            }catch (RuntimeException e) {
            }
        }
    }


    /**
     * 停止录音
     */
    public synchronized int stopRecoding() {
        // Returns 0 if there is no recorder or the file is empty (it is then deleted), and 401 if
        // the file is missing or not a regular file.
        int seconds = 0;
        isRecording = false;
        if(recorder != null){
            if (recorder.getState() == AudioRecord.STATE_INITIALIZED){
                recorder.stop();
            }
            releaseRecoding();
            if( opus_file != null && opus_file.exists() && opus_file.isFile()) {
                if (opus_file.length() == 0) {
                    opus_file.delete();
                } else {
                    // The cast applies before the division, e.g. 5900 ms elapsed gives 5 seconds.
                    seconds = (int) (new Date().getTime() - startTime) / 1000;
                    EMLog.e("voice", "voice recording finished. seconds:" + seconds + " file length:" + opus_file.length());
                }
            }else{
                seconds = 401;
            }
        }
        return seconds;
    }

    /**
     * 释放资源
     */
    public synchronized void releaseRecoding() {
        // Setting the field to null is what the recording loop checks to stop reading.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (recorder != null) {
            recorder.release();
        }
    }

    /**
     * 获取语音文件名
     * @param extension
     */
    private String getVoiceFileName(String uid,String extension) {
        Time t = new Time();
        t.setToNow();
        // The first 15 characters of Time.toString() are the local date and time to the second in
        // the form yyyyMMddTHHmmss; a null uid becomes the text null.
        return uid +t.toString().substring(0, 15) + extension;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }

    /**
     * 判断是否是快速点击
     */
    public  boolean judgeClikFast() {
        // Returns false and restarts the window only when more than 1000 ms have passed since the
        // last accepted click; since startTimes begins at 0, the first call returns false.
        boolean isClikFast = true;
        endTimes = System.currentTimeMillis();
        if ((endTimes - startTimes) > DEFINE_TIME) {
            isClikFast = false;
            startTimes = endTimes;
        }
        return isClikFast;
    }
}
