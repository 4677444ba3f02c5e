/*
 * Binds a list of GradeBean entries to rows that show each entry's name and small icon, and turns
 * a tap on a row into a launch of AlbumActivity. The two ids stored by setIDs are shared by every
 * row and are read only when a row is tapped, so a later setIDs call changes what rows that are
 * already bound will send. getItemCount and onBindViewHolder both read the list held here, so a
 * list passed to setlist is used from the next count or bind onward.
 */
package cn.briroza.robot.app.czbb.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.briroza.robot.app.R;
import cn.briroza.robot.app.czbb.logic.bean.GradeBean;
import cn.briroza.robot.app.czbb.utils.GlideUtills;
import cn.briroza.robot.app.czbb.utils.UIUtils;

import java.util.List;

public class LearningRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
	
	/**
	 * Backing list. A null list is allowed and counts as zero rows in getItemCount.
	 */
	List<GradeBean> listbean;
	Context mContext;
	private int HEADER_CONUNT =7;
	/**
	 * Album and publisher ids, passed on unchanged as the albumid and publisherId extras. Both
	 * stay null until setIDs is called.
	 */
	String subid=null;
	String pubid=null;

	
	public LearningRvAdapter(Context mContext,List<GradeBean> listbean){
		this.listbean=listbean;
		this.mContext=mContext;
	}
	public void setIDs(String subid,String pubid)
	{
		this.subid=subid;
		this.pubid=pubid;
	}

	/**
	 * Only swaps the reference and makes no notify call, so the caller has to notify the adapter
	 * before the rows redraw with the new data.
	 */
	public void setlist(List<GradeBean> list)
	{
		listbean=list;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every view type gets the same row layout, so one holder class serves all positions.
		RecyclerView.ViewHolder holder = new NormalHolder(View.inflate(UIUtils.getContext(), R.layout.category_list_item, null));

		return holder;
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		getItemViewType(position);

		((NormalHolder) holder).album_tile.setText(listbean.get(position).getName());
		// The same label shape drawable is given as both the placeholder and the error image, so a
		// row looks the same while its icon loads and when loading fails.
		GlideUtills.loadImageView(mContext, listbean.get(position).getSmallIcon(),((NormalHolder) holder).album_iv,mContext.getResources().getDrawable(R.drawable.shape_small_label),mContext.getResources().getDrawable(R.drawable.shape_small_label));
		((NormalHolder) holder).item_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AlbumActivity.class);
				// The NEW_TASK flag lets the launch work even when mContext is not an Activity
				// context.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle=new Bundle();
				bundle.putString("albumid",subid);
				bundle.putString("publisherId",pubid);
				// The grade id is turned into text here, and the row name is sent twice, once as
				// info and once as pagetitle.
				bundle.putString("gradeId",""+listbean.get(position).getId());
				bundle.putString("bigIcon",listbean.get(position).getBigIcon());
				bundle.putString("info",listbean.get(position).getName());
				bundle.putString("pagetitle",listbean.get(position).getName());
				intent.putExtras(bundle);
				mContext.startActivity(intent);

			}
		});

	}




	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		return listbean==null?0:listbean.size();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	class NormalHolder extends RecyclerView.ViewHolder {
		LinearLayout item_layout;
		ImageView album_iv;
		TextView album_info;
		TextView album_tile;

		public NormalHolder(View itemView) {
			super(itemView);
			item_layout= (LinearLayout) itemView.findViewById(R.id.item_layout);
			album_iv = (ImageView) itemView.findViewById(R.id.album_iv);
			album_tile = (TextView) itemView.findViewById(R.id.album_tile);
			album_info = (TextView) itemView.findViewById(R.id.album_info);
			ButterKnife.bind(this,itemView);
		}
	}

}
