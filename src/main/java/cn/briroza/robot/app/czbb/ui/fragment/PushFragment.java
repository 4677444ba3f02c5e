/*
 * An Activity, not a Fragment, that shows fragment_push and turns its buttons into commands for
 * NettyManager. onCreate finds the five buttons and makes this activity their single click
 * listener. onClick then sends a fixed numeric code through demandCMD on the shared NettyManager
 * instance for the play, stop, next and previous buttons.
 */
package cn.briroza.robot.app.czbb.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.netty.NettyManager;

public class PushFragment extends Activity implements View.OnClickListener {
    Button play;
    Button pre;
    Button next;
    Button stop;
    Button push;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_push);

        // Each id must exist in fragment_push, or findViewById returns null and the following
        // setOnClickListener throws.
        play = (Button) findViewById(R.id.bt_play);
        play.setOnClickListener(this);
        push = (Button) findViewById(R.id.bt_push);
        push.setOnClickListener(this);

        next= (Button) findViewById(R.id.bt_next);
        next.setOnClickListener(this);
        pre= (Button) findViewById(R.id.bt_pre);
        pre.setOnClickListener(this);
        stop= (Button) findViewById(R.id.bt_stop);
        stop.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each command button sends its own code in a single call, with no check of the connection
        // state here.
        switch (v.getId()) {
            case R.id.bt_play:
                NettyManager.getmInstance().demandCMD(130001);
                break;
            case R.id.bt_push:
                String[] listUrl = {
                        "http://media.example/mp3/c2715343-ebe5-4b56-a9c9-99678083ecdb.mp3",
                        "http://media.example/mp3/b5e6736d-1646-4a52-a425-959dcea4d21b.mp3",

                };
                break;
            case R.id.bt_next:
                NettyManager.getmInstance().demandCMD(130003);
                break;
            case R.id.bt_pre:
                NettyManager.getmInstance().demandCMD(130004);
                break;
            case R.id.bt_stop:
                NettyManager.getmInstance().demandCMD(130002);
                break;
        }
    }
}
