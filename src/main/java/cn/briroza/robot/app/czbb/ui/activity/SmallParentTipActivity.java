/*
 * Shows a prompt built from the launching intent's app name and usage time. The yes handler opens
 * ParentcontrolActivity and closes this screen; the no handler only closes it.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.briroza.robot.app.R;

public class SmallParentTipActivity extends Activity {
    TextView tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_parent_tip);
        Intent intent=getIntent();
        tv = (TextView) findViewById(R.id.text);
        // The "time" extra is whole seconds in a string, divided by 3600 and shown to one decimal:
        // "5400" gives 1.5. A missing or non-numeric value makes parseInt throw.
        tv.setText("<"+intent.getStringExtra("appname")+">已使用"+String.format("%1.1f",Integer.parseInt(intent.getStringExtra("time"))/3600f)+"小时,是否使用家长控制");
    }

    public void yes(View v){
        startActivity(new Intent(this,ParentcontrolActivity.class));
        // Finishing after starting the next screen keeps this prompt off the back stack.
        finish();
    }
    public void no(View v){
        finish();
    }

}
