/*
 * Builds and shows share-grid pop-ups for a news article. Each show overload creates a fresh
 * SBShareUtils list and a PosterShareGridPop, and registers a click listener that reads the tapped
 * item's label from that same list. It then fills the list, strips unwanted items and binds the
 * list before showing the pop-up at the anchor. Tapping the SharePoster item rewrites the list in
 * place into a poster grid and switches the pop-up to poster mode. After that, clicks save or
 * share the image instead of going to ShareGridClickUtil, while showPosterShare uses a plain
 * SharePopGridWindow that has no poster mode.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.view.PosterShareGridPop;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;

/**
 *
 * 分享网格弹窗
 */
public class ShareGridPopUtils {



	/**
	 *  分享新闻
	 * @param context 上下文
	 * @param articleItem 文章实体
	 * @param catalogItem 所属专栏
	 * @param showComment 是否展示评论
	 * @param showCollection 是否展示收藏
	 */
	public static  void show(Context context, ArticleItem articleItem, CatalogItem catalogItem, boolean showComment, boolean showCollection,View anchor){

		// Holds the grid list (BaseShareGridData) that both the adaptor and the click listener
		// read; the listener captures it, so the poster-mode edits below change what later
		// positions resolve to.
		SBShareUtils shareGridDataUtil =new SBShareUtils();

		PosterShareGridPop sharePopWindow=new PosterShareGridPop(context);

		sharePopWindow.setShareGirdListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The listener maps a position to an item through BaseShareGridData, so it stays
				// correct only while the adaptor shows this same list; every list change in this
				// branch is followed by setShareGridAdaptorData.
				if(SBShareUtils.SharePoster.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {

					// Turns the open grid into a poster grid: the link, comment, collection,
					// cancel-collection and like items are removed by label, platform items stay,
					// and a save-image item is appended.
					shareGridDataUtil.removeGridItem(SBShareUtils.SharePoster);
					shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
					shareGridDataUtil.removeGridItem(SBShareUtils.CopyLink);
					shareGridDataUtil.removeGridItem(SBShareUtils.Collection);
					shareGridDataUtil.removeGridItem(SBShareUtils.CancelCollection);
					shareGridDataUtil.removeGridItem(SBShareUtils.Likes);
					shareGridDataUtil.addSavePosterImage();

					sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);

					// The poster content comes from the server config's share_poster value
					// together with the article.
					sharePopWindow.updateData(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getShare_poster(),articleItem);

					// The mode is set before show() so the next click takes the poster branch
					// below; show() is called here without an anchor.
					sharePopWindow.setPosterShareMode(true);
					sharePopWindow.show();
				}else{

					// In poster mode a click saves or shares the image; the target is looked up in
					// shareMediaMap by label, so a label with no entry hands null to shareImage.
					if(sharePopWindow.isPosterShareMode()){
						if(SBShareUtils.Save2Phone.equals(shareGridDataUtil.BaseShareGridData.get(position).label)){
							sharePopWindow.saveImage();
						}else{
							sharePopWindow.shareImage( ShareGridClickUtil.shareMediaMap.get( shareGridDataUtil.BaseShareGridData.get(position).label) );
						}
					}else{
						// A type of 0 is rewritten to 4 on the caller's ArticleItem before the
						// handler runs, and the change stays on that object after the pop-up
						// closes.
						if(articleItem.getType()==0){
							articleItem.setType(4);
						}
						// The cast requires context to be an Activity; any other Context throws
						// ClassCastException on the first non-poster click.
						ShareGridClickUtil.ShareGridClickHandle( shareGridDataUtil ,position,articleItem,catalogItem,(Activity) context ,null);
					}
				}
			}
		});

		// Each pop-up starts in normal share mode, and the listener relies on this flag to tell
		// the two grids apart.
		sharePopWindow.setPosterShareMode(false);

		// Must run before the removals and the adaptor binding, since both act on the list it
		// builds.
		shareGridDataUtil.initBaseShareGridData(context);


		shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
		shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);




		// Binds the trimmed list; from here on the listener's positions index into it.
		sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);

		sharePopWindow.show(anchor);


	}

	/**
	 *  分享新闻
	 * @param collectionController 用户收藏控制类
	 * @param context 上下文
	 * @param articleItem 文章实体
	 * @param catalogItem 所属专栏
	 * @param showComment 是否展示评论
	 * @param showCollection 是否展示收藏
	 */
	public static  void show(CollectionController collectionController, Context context, ArticleItem articleItem, CatalogItem catalogItem, boolean showComment, boolean showCollection,View anchor){

		SBShareUtils shareGridDataUtil =new SBShareUtils();

		PosterShareGridPop sharePopWindow=new PosterShareGridPop(context);

		sharePopWindow.setShareGirdListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if(SBShareUtils.SharePoster.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {

					shareGridDataUtil.removeGridItem(SBShareUtils.SharePoster);
					shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
					shareGridDataUtil.removeGridItem(SBShareUtils.CopyLink);
					shareGridDataUtil.removeGridItem(SBShareUtils.Collection);
					shareGridDataUtil.removeGridItem(SBShareUtils.CancelCollection);
					shareGridDataUtil.removeGridItem(SBShareUtils.Likes);
					shareGridDataUtil.addSavePosterImage();

					sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);

					sharePopWindow.updateData(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getShare_poster(),articleItem);

					sharePopWindow.setPosterShareMode(true);
					sharePopWindow.show();
				}else{

					if(sharePopWindow.isPosterShareMode()){
						if(SBShareUtils.Save2Phone.equals(shareGridDataUtil.BaseShareGridData.get(position).label)){
							sharePopWindow.saveImage();
						}else{
							sharePopWindow.shareImage( ShareGridClickUtil.shareMediaMap.get( shareGridDataUtil.BaseShareGridData.get(position).label) );
						}
					}else{
						// The controller is passed on so collection clicks can use it; unlike the
						// overload above, the article type is left unchanged.
						ShareGridClickUtil.ShareGridClickHandle( collectionController,shareGridDataUtil ,position,articleItem,catalogItem,(Activity) context ,null);
					}
				}
			}
		});

		sharePopWindow.setPosterShareMode(false);

		shareGridDataUtil.initBaseShareGridData(context);


		shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);

		// With a controller the Collection item stays and its label shows the current state
		// (CancelCollection when already collected); without one the item is removed, so no
		// collection action is offered.
		if(collectionController!=null){
			if(collectionController.isCollected()){
				shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
			}else{
				shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
			}
		}else{
			shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
		}

		shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
		

		sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);

		sharePopWindow.show(anchor);


	}

	/**
	 *  分享新闻
	 * @param collectionController 用户收藏控制类
	 * @param context 上下文
	 * @param articleItem 文章实体
	 * @param catalogItem 所属专栏
	 * @param showComment 是否展示评论
	 * @param showCollection 是否展示收藏
	 * @param shortVideo 是否短视频
	 */
	public static void show(CollectionController collectionController, Context context, ArticleItem articleItem, CatalogItem catalogItem, boolean showComment, boolean showCollection, String shortVideo,View anchor) {

		SBShareUtils shareGridDataUtil = new SBShareUtils();

		PosterShareGridPop sharePopWindow = new PosterShareGridPop(context);

		sharePopWindow.setShareGirdListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if (SBShareUtils.SharePoster.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {

					shareGridDataUtil.removeGridItem(SBShareUtils.SharePoster);
					shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
					shareGridDataUtil.removeGridItem(SBShareUtils.CopyLink);
					shareGridDataUtil.removeGridItem(SBShareUtils.Collection);
					shareGridDataUtil.removeGridItem(SBShareUtils.CancelCollection);
					shareGridDataUtil.removeGridItem(SBShareUtils.Likes);
					shareGridDataUtil.addSavePosterImage();

					sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);

					sharePopWindow.updateData(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getShare_poster(), articleItem);

					sharePopWindow.setPosterShareMode(true);
					sharePopWindow.show();
				} else {

					if (sharePopWindow.isPosterShareMode()) {
						if (SBShareUtils.Save2Phone.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
							sharePopWindow.saveImage();
						} else {
							sharePopWindow.shareImage(ShareGridClickUtil.shareMediaMap.get(shareGridDataUtil.BaseShareGridData.get(position).label));
						}
					} else {
						// shortVideo is only forwarded to the handler; the grid is built exactly
						// as in the controller overload.
						ShareGridClickUtil.ShareGridClickHandle(collectionController,shareGridDataUtil, position, articleItem, catalogItem, (Activity) context,shortVideo, null);
					}
				}
			}
		});

		sharePopWindow.setPosterShareMode(false);

		shareGridDataUtil.initBaseShareGridData(context);


		shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);

		if(collectionController!=null){
			if(collectionController.isCollected()){
				shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
			}else{
				shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
			}
		}else{
			shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
		}

		shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);

		sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);

		sharePopWindow.show(anchor);


	}







	/**
	 * Builds the list with initPostShareGrid instead of the base grid, then shows it through the
	 * overload below.
	 */
	public static void showPosterShare(Context context, ArticleItem articleItem, CatalogItem catalogItem, boolean showComment, boolean showCollection,View anchor) {

		SBShareUtils shareGridDataUtil =new SBShareUtils();

		shareGridDataUtil.initPostShareGrid(context);

		showPosterShare(context, articleItem, catalogItem, showComment, showCollection,shareGridDataUtil,anchor);

	}

	/**
	 * 分享海报
	 * @param context
	 * @param articleItem 文章实体
	 * @param catalogItem 所属专栏
	 * @param showComment 是否展示评论
	 * @param showCollection 是否展示收藏
	 * @param shareGridDataUtil 分享数据工具
	 */
	public static void showPosterShare(Context context, ArticleItem articleItem, CatalogItem catalogItem, boolean showComment, boolean showCollection,SBShareUtils shareGridDataUtil,View anchor){



		// A plain grid window with no poster mode, so the poster branch used by show() does not
		// exist here.
		SharePopGridWindow sharePopWindow = new SharePopGridWindow(context);

		sharePopWindow.setShareGirdListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap on the SharePoster item is ignored; every other label goes to the generic
				// handler, which needs context to be an Activity.
				if (!SBShareUtils.SharePoster.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
					ShareGridClickUtil.ShareGridClickHandle( shareGridDataUtil,position, articleItem, catalogItem, (Activity) context , null);
				}
			}
		});

		// Comment and Collection are removed only when their flags are false, and Likes is always
		// removed; removal goes by label, so the caller's list must already be filled, as the
		// wrapper above does.
		if (!showComment)
			shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);

		if (!showCollection)
			shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);

		shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);

		sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);

		sharePopWindow.show(anchor);
	}

	
}
