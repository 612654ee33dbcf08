/*
 * Lists article titles. It passes the caller's list and the service_frist_item row layout to
 * CommonAdpater, whose getView calls convert to put each article's title into that row's
 * service_first_tv text view.
 */
package com.telvolia.android.luhe.adapter.index;

import android.content.Context;

import com.telvolia.android.luhe.R;
import com.telvolia.android.luhe.entity.GetKnowledgeRegServiceList;

import java.util.List;

/**
 * 公用列表适配器：每行显示文章标题
 */
public class CommonListAdapter extends CommonAdpater<GetKnowledgeRegServiceList.KnowledgeRegServiceListResult.ArticleList> {

	public CommonListAdapter(List<GetKnowledgeRegServiceList.KnowledgeRegServiceListResult.ArticleList> list, Context context) {
		super(list, context, R.layout.service_frist_item);
	}

	@Override
	public void convert(ViewHolder holder, GetKnowledgeRegServiceList.KnowledgeRegServiceListResult.ArticleList item) {
		holder.setText(R.id.service_first_tv, item.getArticleTitle());
	}
}
