package com.telvolia.android.luhe.adapter.index;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.entity.GetKnowledgeRegServiceList;

import java.util.List;

/**
 * 公用列表适配器：每行显示文章标题
 */
public class CommonListAdapter extends BaseAdapter {
	private List<GetKnowledgeRegServiceList.KnowledgeRegServiceListResult.ArticleList> list;
	private Context context;

	public CommonListAdapter(List<GetKnowledgeRegServiceList.KnowledgeRegServiceListResult.ArticleList> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.service_frist_item, null);
		}
		((TextView) convertView.findViewById(R.id.service_first_tv)).setText(list.get(position).getArticleTitle());
		return convertView;
	}
}
