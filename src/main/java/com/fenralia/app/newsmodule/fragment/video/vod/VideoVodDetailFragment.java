/*
 * Builds the detail screen shown with a video-on-demand player. A header is inflated into
 * headerViewContainer with title, summary, publish info, read count, like badge and collect, share
 * and download buttons, and any components passed in are appended under relateLayout. The article
 * and catalog come from fragment arguments. The component list and buy flag come from getArguments
 * in initArgs, and initView depends on the component list. NewsLikePresenter reports like results
 * to updateLikesSuccess and updateLikesFault, and CollectionController reports collection results
 * to the onCollection callbacks. Those callbacks redraw the collect icon, re-enable its button and
 * copy the state to the host activity's player when that host is a VideoVodDetailActivity.
 */
package com.fenralia.app.newsmodule.fragment.video.vod;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.fenralia.app.assembly.util.BitmapUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.BadgeView;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.assembly.views.LikeBadgeView;
import com.fenralia.app.assembly.views.RadioButtonX;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.HandleDataCollectActivity;
import com.fenralia.app.newsmodule.activity.VideoDownloadActivity;
import com.fenralia.app.newsmodule.activity.VideoVodDetailActivity;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.addnewslike.LikeRefreshUtils;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentLiveListFragment;
import com.fenralia.app.newsmodule.newsdetail_component.NewsDetailComponentUtils;
import com.fenralia.app.newsmodule.utils.AppfacBuyEnableUtils;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.RelativeNewsInvoker;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.AppfacSpider;
import com.fenralia.app.newsmodule.view.CommentPopupWindow;
import com.fenralia.app.newsmodule.view.ShareComponent;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.share.utils.ShareGridDataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the like-result listener, the click listener for the download button, the program-data
 * receiver and the collection-status listener, so results from several helpers arrive back here.
 */
public class VideoVodDetailFragment extends BaseFragment implements ILikesNumUpdate, View.OnClickListener, ComponentLiveListFragment.GetProgramData, CollectionController.CollectStatusListener{

	ScrollView headerScroller;
	/**
	 * Replaced in initView by the "data" fragment argument and written back under the same key in
	 * onSaveInstanceState.
	 */
	private ArticleItem articleItem;
	AppfacSpider appfacSpider;
	NewsLikePresenter newsLikePresenter;
	protected TextView videoTitle;
	protected TextView text_jianjie;
	protected TextView text_zhangkai;
	protected TextView playedTime;//视频播放量
	protected TextView videoCommentLabel;//评论数
	protected TextView pushTime;
	protected TextView jizheTv;
	protected View shareBtn;
	protected View image_bottom_share;//底部分享按钮
	public ImageView image_bottom_collect;//底部收藏按钮
	TextView videoIntroduce;
	ImageView downloadVideo;
	com.fenralia.app.newsmodule.view.BadgeView viewNumBage;
	private View eye_container;
	ImageButtonX collectionVideo;// 收藏按钮
	BadgeView commentsBadgeView;
	ShowSwitch showSwitch;
	/**
	 * Copied into the article's content only when a non-empty component list is added in initView.
	 */
	private String htmlContent;
	ArrayList<ComponentItem> components;
	protected long lastClickTime = 0;
	protected View mLoadingView;
	RelativeNewsInvoker relativeNewsInvoker;
	LinearLayout mRelateRootView;//推荐新闻 等 组件 ---
	LinearLayout headerViewContainer;
	protected View lemesaylinly;

	ImageView letmeSaybnt;
	CommentPopupWindow commentDialogFram;

	private LikeBadgeView likeBadgeView;
	/**
	 * Assigned from outside this class. The share buttons post what 0 to it and the bottom collect
	 * button posts what 3.
	 */
	public Handler handler;
	CatalogItem catalogItem;
	View introduceViewHeader;
	View view;
	/**
	 * Used by the download click and cleared in onDestroy. The second reference below serves the
	 * collection callbacks.
	 */
	VideoVodDetailActivity mVideoVodDetailActivity;
	VideoVodDetailActivity videoVodDetailActivity;
	ComponentLiveListFragment fragment;
	public CollectionController collectionController;
	/**
	 * Read from arguments in initArgs and passed to AppfacBuyEnableUtils.refresh once the view
	 * exists.
	 */
	boolean appfacBuy;
	/**
	 * initView later replaces this value with the "data" fragment argument.
	 */
	public void setArticleItem(ArticleItem articleItem) {
		this.articleItem = articleItem;
	}

	public ArticleItem getArticleItem() {
		return articleItem;
	}

	public void setHtmlContent(String content) {
		this.htmlContent = content;
	}

	@Override
	protected void initArgs() {
		super.initArgs();
		// May be null, and initView adds components only when the list is non-null and non-empty.
		components = getArguments().getParcelableArrayList("components");
		appfacBuy = getArguments().getBoolean("appfacBuy");
	}

	@Override
	public void initView() {
		headerViewContainer = (LinearLayout) Utility.findViewById(mRootView, R.id.headerViewContainer);
		lemesaylinly = Utility.findViewById(mRootView, R.id.lemesaylinly);
		mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
		headerScroller = (ScrollView) Utility.findViewById(mRootView, R.id.headerScroller);
		mRelateRootView = (LinearLayout) Utility.findViewById(mRootView, R.id.relateLayout);

		// These keys match those written in onSaveInstanceState.
		articleItem = (ArticleItem) getFragmentArguments().getParcelable("data");
		catalogItem = (CatalogItem) getFragmentArguments().getParcelable("catalog");

		if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).cancelSupport == 0) {
			//点赞不能取消
			articleItem.setIsSupport(0);
		}

		if (articleItem != null) {
			showSwitch = articleItem.getmShowSwitch();
		}

		// Builds the header and assigns view, likeBadgeView and collectionVideo, all of which are
		// used later in this method and in the callbacks.
		initVideoInfoHeader();
		decideLetmeSayVisible();

		// The comment badge always stays visible. Its number is shown only when the count is above
		// zero, so a count of 0 leaves an empty badge.
		commentsBadgeView = (BadgeView) findViewById(R.id.badgeView_comments);
		commentsBadgeView.setBadgeText("" + articleItem.getCommentCount());
		commentsBadgeView.setVisibility(View.VISIBLE);

		if (articleItem.getCommentCount() > 0) {
			commentsBadgeView.showBadgeText(true);
		} else {
			commentsBadgeView.showBadgeText(false);
		}
		mVideoVodDetailActivity = getActivity() instanceof VideoVodDetailActivity ? (VideoVodDetailActivity) getActivity() : null;
		// The popup shares this article. Comment results go to the host activity only when it is a
		// HandleDataCollectActivity.
		commentDialogFram = new CommentPopupWindow(getActivity());
		commentDialogFram.articleItem = articleItem;
		if (getActivity() instanceof HandleDataCollectActivity) {
			commentDialogFram.setOnCommentListener((CommentPopupWindow.OnCommentListener) getActivity());
		}
		// The show switch and HTML content are put on the article first so that the component
		// builder receives them along with level 1 and this fragment.
		if (components != null && components.size() > 0) {//添加组件
			articleItem.mShowSwitch=showSwitch;
			articleItem.setContent(htmlContent);
			NewsDetailComponentUtils.addComponentList(mRelateRootView, components, articleItem,
					getActivity(), getChildFragmentManager(), 1, this);
		}
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		// The loading view is hidden only after the header and components have been built.
		mLoadingView.setVisibility(View.GONE);
		// Like the reference above, this one is null when the host is another activity. The
		// collection callbacks check it before touching the player.
		videoVodDetailActivity = getActivity() instanceof VideoVodDetailActivity ? (VideoVodDetailActivity) getActivity() : null;
		// Created after articleItem and catalogItem are set. onResume calls checkCollection on it,
		// and its callbacks expect collectionVideo from the header.
		collectionController = new CollectionController(getActivity(), catalogItem, articleItem, this);
	}

	@Override
	protected void initOther() {
		super.initOther();
		// Tapping the comment badge opens the full comment list, while tapping lemesaylinly opens
		// the comment popup anchored on the root view.
		commentsBadgeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoCommentActivity();
			}
		});
		lemesaylinly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				commentDialogFram.show(mRootView);
			}
		});
	}

	//判断是否可显示 -我来说两句-
	public void decideLetmeSayVisible(){
		// Shown only when the article's isComment is not "0" and the server's is_member is above
		// 0. A null isComment counts as allowed because "0".equals(null) is false.
		if(!"0".equals(articleItem.getIsComment()) && AppFactoryGlobalConfig.getAppServerConfigInfo(
				getActivity()).getIs_member()>0){
			lemesaylinly.setVisibility(View.VISIBLE);
		}else{
			lemesaylinly.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume re-queries collection state, whose answer arrives in onCollectionStatus, and
		// reloads the like status into the like badge with type 1.
		collectionController.checkCollection();
		if (articleItem != null) {
			LikeRefreshUtils.INSTANCE.getLikeStatus(getActivity(), articleItem.getId(), newsLikePresenter, 1, new View[]{likeBadgeView});
		}
	}

	protected void initVideoInfoHeader() {

		// Created here rather than in onResume because onResume passes it to LikeRefreshUtils, and
		// this fragment is its ILikesNumUpdate target.
		newsLikePresenter = new NewsLikePresenter(getActivity(), this);
		// Inflated without a parent and then added to the container. Subclasses can swap the
		// layout through getVideoInfoHeadViewResID.
		view = LayoutInflater.from(getActivity()).inflate(getVideoInfoHeadViewResID(), null);
		headerViewContainer.addView(view);
		appfacSpider = (AppfacSpider) view.findViewById(R.id.appfacSpider);
		viewNumBage = new com.fenralia.app.newsmodule.view.BadgeView(getContext());
		eye_container = Utility.findViewById(view, R.id.eye_container);

		// The eye badge is attached only when the server's content_show_hit_count is 1 and the
		// article's reading-count flag is 1. Otherwise the eye container is hidden and the badge
		// stays detached, though setVideoReades still sets its text.
		if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).content_show_hit_count == 1 && articleItem.getShowreadingcountflag() == 1) {
			eye_container.setVisibility(View.VISIBLE);
			viewNumBage.setTargetView(eye_container);
			viewNumBage.setBgColor(Color.RED);
			viewNumBage.setBadgeMargin(0, 0, 0, (int) getResources().getDimension(R.dimen.dimen3));
			viewNumBage.setTextColor(Color.WHITE);
		} else {
			eye_container.setVisibility(View.GONE);
		}

		videoTitle = (TextView) Utility.findViewById(view, R.id.videoTitile);//标题
		text_jianjie = (TextView) Utility.findViewById(view, R.id.text_jianjie);//简介
		text_zhangkai = (TextView) Utility.findViewById(view, R.id.text_zhangkai);//展开按钮
		pushTime = (TextView) Utility.findViewById(view, R.id.pushTime);//发布时间
		jizheTv = (TextView) Utility.findViewById(view, R.id.text_jizhe);//作者
		playedTime = (TextView) Utility.findViewById(view, R.id.playedTime);//播放量
		videoCommentLabel = (TextView) Utility.findViewById(view, R.id.videoCommentLabel);//评论人数
		downloadVideo = (ImageView) Utility.findViewById(view, R.id.downloadVideo);
		downloadVideo.setOnClickListener(this);
		// Looked up in mRootView, not in the header, because the like badge sits in the bottom
		// bar.
		likeBadgeView = (LikeBadgeView) Utility.findViewById(mRootView, R.id.likeBadgeView2);
		likeBadgeView.setVisibility(View.VISIBLE);
		likeBadgeView.setNeedNewIcon(false);

		// Download is offered only when the server config has an otherFunction block whose
		// download value is above 0.
		boolean isDownload = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction().getDownload() > 0;
		if (isDownload) {
			downloadVideo.setVisibility(View.VISIBLE);
		} else {
			downloadVideo.setVisibility(View.GONE);
		}

		if (articleItem.getTagsflag() == 1 && AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction() != null) {
			AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction().getSupport();
		}

		// Both the presenter and the article are set to supported (1) before initLikes reads the
		// article into the like badge.
		newsLikePresenter.setIsSupport(1);
		articleItem.setIsSupport(1);
		NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, getActivity());//初始化点赞

		collectionVideo = (ImageButtonX) Utility.findViewById(view, R.id.collectionVideo);// 收藏按钮
		shareBtn = Utility.findViewById(view, R.id.shareBtn);
		image_bottom_share=Utility.findViewById(mRootView,R.id.image_bottom_share);
		image_bottom_collect=(ImageView) Utility.findViewById(mRootView,R.id.image_bottom_collect);

		videoTitle.setText(this.articleItem.getTitle());
		text_jianjie.setText(this.articleItem.getSummary());
		// The toggle compares the label with its first fixed string. On a match the label
		// switches, the collapse icon is shown and the summary may grow to 100 lines. Otherwise it
		// reverts to one line and the expand icon. The summary text is set again after each
		// switch.
		text_zhangkai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if ("详情".equals(text_zhangkai.getText())) {
					text_zhangkai.setText("收起");
					text_zhangkai.setCompoundDrawablesWithIntrinsicBounds(null, null
							, getResources().getDrawable(R.drawable.icon_shouqi), null);
					text_jianjie.setMaxLines(100);
				} else {
					text_zhangkai.setText("详情");
					text_zhangkai.setCompoundDrawablesWithIntrinsicBounds(null, null
							, getResources().getDrawable(R.drawable.icon_zhankai), null);
					text_jianjie.setMaxLines(1);
				}
				text_jianjie.setText(articleItem.getSummary());
			}
		});
		videoCommentLabel.setText(articleItem.getCommentCount() + "");
		// The spider view holds this article. setVideoReades and onActivityResult update it later.
		appfacSpider.setArticleItem(this.articleItem);
		appfacSpider.appfac(true);
		if (this.articleItem != null) {
			// When the article has spider data, publish time and author are hidden. Otherwise
			// pushTime shows the formatted date, two spaces and the refer name.
			if (articleItem.getSpider() != null) {
				pushTime.setVisibility(View.GONE);
				jizheTv.setVisibility(View.GONE);
			} else {
				pushTime.setText(articleItem.getPublishdate_format() + "  " + articleItem.getReferName());
				jizheTv.setText(articleItem.getAuthor());
			}
		}
		// The button stays disabled until onCollectionStatus, onCollectionOk or onCollectionErr
		// enables it again, so repeated taps cannot start a second request while one is pending.
		collectionVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				collectionVideo.setEnabled(false);
				collectionController.collection();
			}
		});
		// Both share buttons send what 0, and the bottom collect button sends what 3. The
		// handler's owner decides what each does.
		image_bottom_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Message msg = new Message();
				msg.what = 0;//分享
				handler.sendMessage(msg);
			}
		});
		image_bottom_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Message msg = new Message();
				msg.what = 3;//收藏
				handler.sendMessage(msg);
			}
		});
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Normal and pressed images get the same drawable, so the icon does not change while pressed.
	 * It only reflects the controller's collected state.
	 */
	public void showCollectionLabel() {
		if (collectionController.isCollected()) {
			Drawable drawable = getActivity().getResources().getDrawable(R.drawable.common_collected);
			collectionVideo.normalImg = drawable;
			collectionVideo.pressImg = drawable;
			collectionVideo.updateEffDrawable();
		} else {
			Drawable drawable2 = getActivity().getResources().getDrawable(R.drawable.common_un_collect);
			collectionVideo.normalImg = drawable2;
			collectionVideo.pressImg = drawable2;
			collectionVideo.updateEffDrawable();
		}
		collectionVideo.postInvalidate();
	}

	/**
	 * Adds a second header with the summary and a tab-style label tinted with the app colour. The
	 * header is hidden when the summary is empty.
	 */
	protected void initIntroduceHeader() {
		introduceViewHeader = LayoutInflater.from(getActivity()).inflate(getIntroduceLayoutResId(), null);
		headerViewContainer.addView(introduceViewHeader);
		videoIntroduce = (TextView) Utility.findViewById(introduceViewHeader, R.id.videoIntroduce);
		RadioButtonX introduceTable = (RadioButtonX) Utility.findViewById(introduceViewHeader, R.id.introduceTable);
		int gray = getResources().getColor(R.color.light_black_color);
		introduceTable.setTextColor(gray);
		introduceTable.uncheckedTextColor = gray;
		int tintColor = DefaultBgUtil.getTintColor(getActivity());
		introduceTable.checkedTextColor = tintColor;
		introduceTable.drawableType = 1;
		int left = getResources().getDimensionPixelSize(R.dimen.dime_five);
		introduceTable.setCompoundDrawablePadding(left);
		introduceTable.setText(R.string.introduce);
		// The listener removes itself on its first call, so the indicator is built once. A GONE
		// header skips the work. Otherwise the check drawable is scaled to dime_five pixels wide,
		// matching the drawable padding, by dime_sixteendp high. Checked and unchecked states get
		// separate drawables made from the same bitmap.
		introduceTable.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				introduceTable.getViewTreeObserver().removeOnPreDrawListener(this);
				if (introduceViewHeader.getVisibility() == View.GONE) {
					return true;
				}
				BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.msgcenter_checkdrawable);
				int height = getResources().getDimensionPixelSize(R.dimen.dime_sixteendp);
				Bitmap bitmap = BitmapUtil.zoomBitmap(bd.getBitmap(), left, height);
				BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
				BitmapDrawable drawable2 = new BitmapDrawable(getResources(), bitmap);
				introduceTable.checkedDrawable = drawable;
				introduceTable.uncheckedDrawable = drawable2;
				introduceTable.updateEffDrawable();
				introduceTable.setTint(DefaultBgUtil.getTintColor(getActivity()), 0);
				return true;
			}
		});
		updateVideoIntroduce(articleItem.getSummary());
	}

	/**
	 * A null or empty summary hides the whole introduce header instead of showing a blank label.
	 */
	protected void updateVideoIntroduce(String summary) {
		if (TextUtils.isEmpty(summary)) {
			introduceViewHeader.setVisibility(View.GONE);
		} else {
			videoIntroduce.setText(summary);
			introduceViewHeader.setVisibility(View.VISIBLE);
		}
	}

	protected int getIntroduceLayoutResId() {
		return R.layout.aappfactory_videovoddetai_introducehead;
	}

	/**
	 * Shows the please-login toast and then starts the login flow.
	 */
	protected void intoLogin() {
		ToastUtil.show(getActivity(), R.string.please_login);
		LoginUtils.invokeLogin(getActivity());
	}


	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_fragment_videovod;
	}

	public int getRecommentGridResID() {
		return R.layout.aappfactory_videovod_relative_gridview;
	}

	public int getVideoInfoHeadViewResID() {
		return R.layout.aappfactory_voddetail_header_videoinfo;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the related-news invoker if one was set and drops the host reference used by
		// the download click.
		if (relativeNewsInvoker != null) {
			relativeNewsInvoker.destory();
		}
		mVideoVodDetailActivity = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists so the buy state can be refreshed with the flag read in
        // initArgs.
        AppfacBuyEnableUtils.refresh(getActivity(), appfacBuy);
	}

	@Override
	public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver reciver) {
		try {
			int count = Integer.parseInt(likeBadgeView.getBadgeTextView().getText().toString());
			// Runs before the selection changes, so !isSelected still means this request was a
			// like.
			if (reciver.state && getActivity() instanceof HandleDataCollectActivity && articleItem!=null) {
				((HandleDataCollectActivity) getActivity()).collectLike(!likeBadgeView.isSelected(), "" + articleItem.getCatalogId(), "" + articleItem.getId());
			}
			if (!likeBadgeView.isSelected()) {
				if (!reciver.state) {
					updateLikesFault(null);
					return;
				} else {
					count++;
					likeBadgeView.getBadgeTextView().setText(String.valueOf(count));
					ToastUtil.show(likeBadgeView.getContext(), R.string.dianzan_true);
					if ( AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).cancelSupport  == 0){
						likeBadgeView.setSelected(false);
						likeBadgeView.getBadgeTextView().setSelected(false);
						articleItem.setIsSupport(0);
					}else{
						likeBadgeView.setSelected(true);
						likeBadgeView.getBadgeTextView().setSelected(true);
						articleItem.setIsSupport(1);
					}

				}
			} else {
				if (!reciver.state) {
					updateLikesFault(null);
					return;
				} else {
					count--;
					likeBadgeView.getBadgeTextView().setText(String.valueOf(count));
					ToastUtil.show(likeBadgeView.getContext(), R.string.dianzan_fase);
					likeBadgeView.setSelected(false);
					likeBadgeView.getBadgeTextView().setSelected(false);
					articleItem.setIsSupport(0);
				}
			}
			// The number is hidden at zero or below, so unliking from 1 leaves an empty badge.
			if (count <= 0) {
				likeBadgeView.showBadgeText(false);
			} else {
				likeBadgeView.showBadgeText(true);
			}
			// The new count and support flag are kept on the article and the presenter so the next
			// tap sends the matching request.
			articleItem.setSupportCount(count);
			newsLikePresenter.setIsSupport(articleItem.getIsSupport());
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public void updateLikesFault(Object object) {
		if (likeBadgeView.isSelected()) {
			ToastUtil.show(likeBadgeView.getContext(), R.string.cancel_dianzan_fase);
		} else {
			ToastUtil.show(likeBadgeView.getContext(), R.string.dianzan_fail);
		}
	}

	@Override
	public void updateLikesNum(int num) {

	}

	@Override
	public void onClick(View view) {
		// Download needs a VideoVodDetailActivity host with non-empty mp4Data. The intent carries
		// that URL and the host activity's article, not this fragment's.
		if (view.getId() == R.id.downloadVideo) {
			if (mVideoVodDetailActivity == null || TextUtils.isEmpty(mVideoVodDetailActivity.mp4Data)) {
				Toast.makeText(getActivity(), R.string.null_video_resource, Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(getActivity(), VideoDownloadActivity.class);
				intent.putExtra("mp4", mVideoVodDetailActivity.mp4Data);

				intent.putExtra("data", mVideoVodDetailActivity.getArticleItem());
				getActivity().startActivity(intent);
			}
		}
	}

	//推荐列表data
	@Override
	public void getProgram(List<Map<String, List<ProgramListItem>>> listItems) {

	}

	/**
	 * The comment screen receives this fragment's article under "data".
	 */
	public void gotoCommentActivity() {

		Intent intent = new Intent();
		intent.putExtra("data", articleItem);
		intent.setClass(getActivity(), XCommentActivity.class);
		startActivity(intent);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("data", articleItem);
		outState.putParcelable("catalog", catalogItem);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 1090 makes the spider view re-check its attention state.
        if (requestCode == 1090) {
			appfacSpider.checkIsAttention();
		}
	}

	@ShareComponent.AdapterViewItemClicked
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l, ShareGridItem item) {
		Log.i(TAG, "@ShareComponent.AdapterViewItemClicked onItemClick" + adapterView + "view " + view + "position " + i + "id " + l);
		// The collect item goes to the host activity. Every other item is handled as a share by
		// its label.
		if (ShareGridDataUtil.Collection.equals(item.label)) {
			// In any other host activity the collect item does nothing.
			FragmentActivity mActivity = getActivity();
			if (mActivity instanceof VideoVodDetailActivity) {
				VideoVodDetailActivity activity = (VideoVodDetailActivity) mActivity;
				activity.clickCollect();
			}
		} else {
			ShareGridClickUtil.ShareGridClickHandle(item.label, articleItem, catalogItem, getActivity(), null);
		}
	}

	/**
	 * Both targets are created only in initVideoInfoHeader, hence the null checks.
	 */
	public void setVideoReades(int num) {
		if (viewNumBage != null) {
			viewNumBage.setText(String.valueOf(num));
		}
		if (appfacSpider != null) {
			appfacSpider.updateReads(num);
		}
	}

	@Override
	public void onCollectionStatus(boolean hascollected) {
		// Once detached, getActivity returns null and showCollectionLabel would fail on
		// getResources, so the callback stops here.
		if (getActivity() == null) {
			return;
		}
		showCollectionLabel();
		collectionVideo.setEnabled(true);
		if (videoVodDetailActivity != null && videoVodDetailActivity.videoPlayer != null) {
			videoVodDetailActivity.videoPlayer.setCollectionchecked(hascollected);
		}
	}

	@Override
	public void onCollectionOk(boolean collectionedAfterClickCollect, String clickResult) {
		if (getActivity() == null) {
			return;
		}
		showCollectionLabel();
		collectionVideo.setEnabled(true);
		if (videoVodDetailActivity != null && videoVodDetailActivity.videoPlayer != null) {
			videoVodDetailActivity.videoPlayer.setCollectionchecked(collectionedAfterClickCollect);
		}
	}

	@Override
	public void onCollectionErr(String des) {
		// Only re-enables the button. The icon keeps its previous state and des is not shown.
		if (getActivity() == null) {
			return;
		}
		collectionVideo.setEnabled(true);
	}


}
