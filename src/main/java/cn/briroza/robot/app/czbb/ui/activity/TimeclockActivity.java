/*
 * Shows a song list handed over in the "songlist" intent extra as a vertical RecyclerView backed
 * by SonglistRvAdapter. onCreate reads the extra, finds the views and then builds the list;
 * tapping the close view finishes the screen. The caller must put a serializable List of
 * Songlistbean under that key, because the adapter reads the list's size directly.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.logic.bean.Songlistbean;

import java.util.List;

public class TimeclockActivity extends Activity implements View.OnClickListener {
    RelativeLayout close;
    RecyclerView songlistrv;

    List<Songlistbean> Songlistbean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeclock);
         // getSerializableExtra returns null when the key is absent, and the adapter would then
         // fail on its first count call.
         Songlistbean= (List<cn.briroza.robot.app.czbb.logic.bean.Songlistbean>) getIntent().getSerializableExtra("songlist");
        songlistrv= (RecyclerView) findViewById(R.id.songlistrv);
        close= (RelativeLayout) findViewById(R.id.close);
        close.setOnClickListener(this);
        // Runs after songlistrv is found, because initRv sets that view's layout manager and
        // adapter.
        initRv(Songlistbean);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.close:
                finish();
                break;
        }

    }
    private void initRv(List<Songlistbean> listbean) {
        SonglistRvAdapter rvAdapter = new SonglistRvAdapter(TimeclockActivity.this, listbean);

        // A default LinearLayoutManager lays the rows out in one vertical column.
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        songlistrv.setLayoutManager(gridLayoutManager);
        songlistrv.setAdapter(rvAdapter);
    }
}
