/*
 * Shows a titled list of subcategories passed in by the launching screen. onCreate reads the mode
 * id, the Category list and the title from the intent extras. It hands the list and the id to
 * AlbumMoreRvAdapter, which decides where each row leads.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.logic.bean.Category;

import java.util.ArrayList;
import java.util.List;

public class AlbumMoreActivity extends Activity {

    TextView bbtv_title;
    RelativeLayout icback;
    RecyclerView categoryrvv;

    private List<Category> sublist = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上自定义标题栏背景
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_category);
        categoryrvv=(RecyclerView)findViewById(R.id.categoryrvv);
        bbtv_title=(TextView)findViewById(R.id.bbtv_title);

        Bundle bundle=this.getIntent().getExtras();
       // Read as an int and passed on unchanged; the adapter treats the value 2 as the learning
       // branch.
       final int id=bundle.getInt("id");
        // The list arrives as a Serializable extra and replaces the empty default list.
        sublist= (List<Category>) this.getIntent().getSerializableExtra("sublist");
        initRv(sublist,id);
        bbtv_title.setText(bundle.getString("title"));
        // The back button only closes this screen.
        icback=(RelativeLayout)findViewById(R.id.iv_back);
        icback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Vertical LinearLayoutManager; the adapter keeps the passed list and id for its click
     * handling.
     */
    private void initRv(List<Category> listbean,int id) {//sublist
        AlbumMoreRvAdapter rvAdapter = new AlbumMoreRvAdapter(this, listbean,id);
         LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        categoryrvv.setLayoutManager(gridLayoutManager);
        categoryrvv.setAdapter(rvAdapter);
    }
}
