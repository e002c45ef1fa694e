/*
 * Sends like and unlike requests for articles through DataInvokeUtil and passes each parsed reply
 * to the caller's callback. Each request sets haveResult to false. The LikeHandle wrapper sets it
 * back to true on success, failure or other data, so isHaveResult tells whether a request is still
 * waiting. Replies are parsed into AddLikeDataReciver, which keeps the state flag, the new support
 * count and the raw JSON.
 */
package com.fenralia.app.newsmodule.addnewslike.m;

import android.content.Context;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddLikeDataInvoke extends BaseDataInvoker {
	Context mContext;
	class LikeHandle extends BaseDataReciverHandler<AddLikeDataReciver>{
		public LikeHandle(DataInvokeCallBack<AddLikeDataReciver> callback) {
			super(callback);
		}
		@Override
		public void Suceess(AddLikeDataReciver suceesRs) {
			haveResult  = true;
			super.Suceess(suceesRs);
		}
		@Override
		public void Failure(Object reasion) {
			haveResult = true;
			super.Failure(reasion);
		}
		@Override
		public void otherData(String reasion) {
			haveResult = true;
			super.otherData(reasion);
		}
	}

	public static class AddLikeDataReciver implements IJsonParsable {
		public boolean state;
		public int supportCount;
		public JSONObject orginData; 
		@Override
		public void readFromJson(JSONObject json) {
			// supportCount is read only when state is true and data is an object; otherwise it
			// stays 0 on the fresh instance that each request creates. For example,
			// {state:true,data:{supportCount:7}} gives 7.
			state = json.optBoolean("state",false);
			if (state) { 
				JSONObject data = json.optJSONObject("data");
				if(data != null) {
					supportCount = data.optInt("supportCount",0); 
				}
			}
			orginData = json;
		}
		@Override
		public void responseHeader(Header[] headers){}
	}
	/**
	 * Starts as true because no request is waiting before the first call.
	 */
	boolean haveResult = true;
	public boolean isHaveResult() {
		return haveResult;
	}
	public AddLikeDataInvoke(DataInvokeCallBack<AddLikeDataReciver> callack,Context context){
		dataReciver = new LikeHandle(callack);
        mContext = context;
	}

	public void addNewsLike(Context context, ArticleItem art, String openType) {
		addNewsLike(context, art,openType,1);
	}

	public void addNewsLike(Context context, ArticleItem art, String openType,int articleType) {
		UserInfo userInfo = UserInfo.getUserInfo(context);
		// Logged-in users send the request with their UserInfo; other users go through the
		// overload without it.
		if(userInfo.isLogin()) {
			DataInvokeUtil.articlepointslike(art.getId(), openType,articleType, dataReciver, userInfo,new AddLikeDataReciver());
		}else {
			DataInvokeUtil.articlepointslike(art.getId(), openType,articleType, dataReciver,new AddLikeDataReciver());
		}

		haveResult = false;
		AnalysisUtils.likeAnalysis(mContext, art);
		if(art == null) return;
		// The like is also recorded with AcquisitionManager.favor, which gets the article id as
		// text, the domain of its URL, the URL, the title and the content.
		AcquisitionManager.getInstance().favor(UserInfo.getUserInfo(context),art.getId()+"", DomainUtil.getDomain(art.getUrl()),
				art.getUrl(),art.getTitle(), art.getContent());
	}

	public void cancelNewsLike(long artiId, String openType) {
		cancelNewsLike(artiId,openType, 1);
	}
	public void cancelNewsLike(long artiId, String openType,int articleType) {
		haveResult = false;
		DataInvokeUtil.cancelArticlepointslike(artiId, openType,articleType,dataReciver,new AddLikeDataReciver());
	}

	public void addNewsLikeBaoLiao(ArticleItem art, String openType) {
		haveResult = false;
		AnalysisUtils.likeAnalysis(mContext, art);
		// Uses article type 5 and skips the login check and the AcquisitionManager call that
		// addNewsLike makes.
		DataInvokeUtil.articlepointslike(art.getId(), openType,5, dataReciver,new AddLikeDataReciver());
	}

	public void cancelNewsLikeBaoLiao(long artiId, String openType) {
		haveResult = false;
		DataInvokeUtil.cancelArticlepointslike(artiId, openType,5,dataReciver,new AddLikeDataReciver());
	}

	@Override
	public void destory() {
		// Clears the stored context after the base class cleanup.
		super.destory();
        mContext = null;
	}
}
