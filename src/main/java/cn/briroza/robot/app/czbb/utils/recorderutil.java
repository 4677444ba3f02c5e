/*
 * Records microphone audio as AAC in an MPEG-4 container to one fixed file, abc.aac, under a
 * chosen directory, so each new recording overwrites the last. Callers run startrecording, then
 * either stoprecording to keep the file or cancelrecording to delete it. Afterwards they can read
 * its bytes with getdate and its length with gettimeinterval. The instance holds one MediaRecorder
 * at a time, and its methods share it with the isrecording flag and the start time.
 */
package cn.briroza.robot.app.czbb.utils;

import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class recorderutil {

    private  final static String tag = "recorderutil" ;
    private String  mfilename = null ;
    private MediaRecorder mrecorder = null ;
    private long starttime ;
    private long timeinterval ;


    public recorderutil(String filepath){

        File path = new File(filepath) ;
        if(!path.exists()){
            // Creates the directory if it is missing; the result of mkdirs is not checked.
            path.mkdirs() ;
        }
        mfilename = filepath +"/abc.aac";   //对于aac格式
    }

    public recorderutil(){
        this(Environment.getExternalStorageDirectory()+"/record/")  ;
    }

    private boolean isrecording ;

    public void startrecording(){

        if(mfilename != null){


            //处理正在录音的情况
            if(isrecording){

                mrecorder.release();  // 释放资源

                mrecorder = null ;

            }

            mrecorder = new MediaRecorder() ;
            mrecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mrecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mrecorder.setOutputFile(mfilename);
            mrecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Taken before prepare, so the measured interval includes preparation time.
            starttime = System.currentTimeMillis() ;
            try {
                mrecorder.prepare();
                mrecorder.start();
                isrecording = true ;
            } catch (Exception e) {
                // On failure the half-built recorder is freed and the flag cleared, so a later
                // start begins clean.
                Log.e(tag, "prepare() failed");
                mrecorder.release();  // 释放资源
                mrecorder = null ;
                isrecording = false ;
            }

        }
    }

    public void stoprecording(){
        if(mfilename != null){
            try {
                timeinterval = System.currentTimeMillis() - starttime ;
                // stop runs only after more than one second; shorter captures are only released.
                // Example: starttime 0 and a stop at 800 give 800, so stop is skipped.
                if(timeinterval > 1000){
                    mrecorder.stop();
                }
                mrecorder.release();  // 释放资源
                mrecorder = null ;
                isrecording = false ;
            } catch (Exception e) {
                Log.e(tag, "release() failed");
            }
        }

    }

//中途取消录音
    public synchronized void cancelrecording(){
        if(mrecorder!=null){
            try {
                mrecorder.release();  // 释放资源
                mrecorder = null ;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The file is deleted only when a recorder existed; isrecording is cleared either way.
            File f = new File(mfilename);
            // The file is removed immediately.
            f.delete();
        }
        isrecording = false ;
    }


    public byte[] getdate(){

        byte data[] = null ;
        if(mfilename != null){


            try {

                data = readfile(new File(mfilename));

            } catch (Exception e) {
                Log.e(tag, "read file error" + e);
            }

        }
        return data ;
    }

    public String getfilepath(){

        return mfilename ;
    }


    public long gettimeinterval(){

        // Whole seconds, truncated: 2999 ms gives 2.
        return timeinterval / 1000;
    }

    private  static byte[] readfile(File file) throws IOException {
        RandomAccessFile f = new RandomAccessFile(file, "r") ;
        try {
            long longlength = f.length();
            // The int cast must round-trip. A length over Integer.MAX_VALUE changes after the cast
            // and is rejected.
            int length = (int) longlength;
            if (length != longlength)
                throw new IOException("file size >= 2 gb");

            byte[] data = new byte[length];
            f.readFully(data);
        return data;
        }
        finally {
            f.close();
        }
    }

}
