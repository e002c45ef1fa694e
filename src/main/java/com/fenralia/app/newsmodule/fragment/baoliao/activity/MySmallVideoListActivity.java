/*
 * Shows the user's small videos in two tabs, "已发布" and "未发布", on a ViewPager linked to an
 * XTabLayout. The first tab's fragment is built with "2" and the second with "1,3,4,5". The page
 * title comes from the "title" extra, or from the baoliao_mine string when that extra is empty or
 * missing.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.fenralia.app.assembly.adapter.CatalogContentFragmentAdapter;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.frag.MySmallVideoListFragment;

import java.util.ArrayList;
import java.util.List;

public class MySmallVideoListActivity extends BaseBackActivity {

	private List<String> titles;
	private XTabLayout mTabLayout;
	private ViewPager mViewPager;
	private ArrayList<Fragment> mFragmentList = new ArrayList<>();

	@Override
	public int getLayoutResID() {
		return R.layout.activity_my_bao_liao_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mFragmentList = new ArrayList<>();

		mFragmentList.add(MySmallVideoListFragment.newInstance("2"));
		mFragmentList.add(MySmallVideoListFragment.newInstance("1,3,4,5"));

		String title="";
		try {
			title = getIntent().getStringExtra("title");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
		// string resource.
		setTitle(TextUtils.isEmpty(title) ? getResources().getString(R.string.baoliao_mine) : title);

		// The title order must match the fragment order, because getPageTitle indexes titles by
		// the adapter position.
		titles = new ArrayList<>();
		titles.add("已发布");
		titles.add("未发布");

		mViewPager = findViewById(R.id.mViewPager);
		mTabLayout = findViewById(R.id.mTabLayout);
		mTabLayout.setTabMode(XTabLayout.MODE_FIXED);
		mTabLayout.setTabTextColors(Color.parseColor("#9A9B9C"),Color.parseColor("#49A2E4"));


		CatalogContentFragmentAdapter fragmentAdapter = new CatalogContentFragmentAdapter(getSupportFragmentManager(), mFragmentList) {
			@Override
			public CharSequence getPageTitle(int position) {
				return titles.get(position);
			}
		};

		fragmentAdapter.needDestory = false;
		mViewPager.setAdapter(fragmentAdapter);
		//将ViewPager关联起来
		mTabLayout.setupWithViewPager(mViewPager);
	}

	@Override
	protected boolean whenOfflineFinishPage() {
		return true;
	}
}
