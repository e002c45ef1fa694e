/*
 * Keeps one article's collection (favourite) state in step with the server and toggles it on
 * request. checkCollection asks the server whether the logged-in user has collected the article
 * and stores the answer and the record id in isCollected and collect_id. collection() then either
 * deletes that record or creates a new one, and on success updates both fields. Each outcome goes
 * to the optional CollectStatusListener, is shown as a Toast, and is mirrored onto an attached
 * VideoPlayer, whose own collect clicks come back through onClick. The source, source id and type
 * values sent to the server come from the private converters at the end.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.CollectionListener;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.model.collection.BaseMode;
import com.fenralia.app.newsmodule.model.collection.CollectionMode;
import com.fenralia.app.newsmodule.model.collection.CollectionStatusMode;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.collect.CollectTools;
import com.fenralia.app.reslib.util.collect.CollectionBody;
import com.fenralia.app.user.controller.BaseController;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;

import org.xutils.common.util.MD5;

/**
 * Implements CollectionListener so that an attached VideoPlayer can trigger the same toggle as the
 * page's own button. Each instance serves the single catalog and article pair given to its
 * constructor.
 */
public class CollectionController implements CollectionListener {
    private static final String TAG = "CollectionController";

    /**
     * onCollectionStatus reports the result of a check, and it also reports false when the user is
     * logged out or the request errors. onCollectionOk reports a successful add (true) or removal
     * (false) with a display message. onCollectionErr reports a failed toggle with a message.
     */
    public interface CollectStatusListener {
        void onCollectionOk(boolean status, String debug);

        void onCollectionStatus(boolean status);

        void onCollectionErr(String debug);
    }

    /**
     * May be null; checkCollection returns early in that case without calling the listener.
     */
    public ArticleItem articleItem;
    /**
     * Stays false until a check or an add succeeds. collection() reads it to choose between
     * deleting and adding, so a tap made before any check has answered always tries to add.
     */
    private boolean isCollected;
    private Context mContext;
    private CatalogItem catalogItem;
    private CollectStatusListener mCollectStatusListener;
    private VideoPlayer mVideoPlayer;
    /**
     * Server id of the collection record. It is written in the same success handlers that set
     * isCollected, and deleteCollection sends it to name the record to remove.
     */
    private int collect_id;

    public CollectionController(Context mContext, CatalogItem catalogItem,
                                ArticleItem articleItem, CollectStatusListener mCollectStatusListener) {
        this.mContext = mContext;
        this.catalogItem = catalogItem;
        this.articleItem = articleItem;
        this.mCollectStatusListener = mCollectStatusListener;
    }

    public boolean isCollected() {
        return isCollected;
    }

    /**
     * A logged-out user gets onCollectionStatus(false) straight away and no request is made.
     */
    public void checkCollection() {
        if (!UserInfo.isLogin(mContext)) {
            if (mCollectStatusListener != null) {
                mCollectStatusListener.onCollectionStatus(false);
            }
            return;
        }
        if (articleItem == null) return;


        // The request sends the user id, the source code derived from the catalog, and the source
        // id derived from the article.
        DataInvokeUtil.getLanmeLorApi().isCollection(UserInfo.getUserInfo(mContext).getUserid(), convertToSource(catalogItem), convertappfacSourceId(articleItem))
                .compose(TransUtils.<CollectionStatusMode>fastJSonTransform(CollectionStatusMode.class))
                .compose(RxUtils.<CollectionStatusMode>schedulersTransformer())
                .subscribe(new BaseController().new BaseObserver<CollectionStatusMode>() {
                    @Override
                    public void onNext(CollectionStatusMode collectionStatusMode) {
                        // A response whose state is false changes nothing and calls no listener,
                        // so the previous isCollected and collect_id remain in place.
                        if (collectionStatusMode.isState()) {
                            // is_collection 1 means collected; any other value counts as not
                            // collected.
                            isCollected = collectionStatusMode.getData().getMeta().getIs_collection() == 1;
                            // The id is stored even when is_collection says not collected.
                            collect_id = collectionStatusMode.getData().getMeta().getId();

                            if (mCollectStatusListener != null) {
                                mCollectStatusListener.onCollectionStatus(isCollected);
                            }

                            UserInfo userInfo = UserInfo.getUserInfo(mContext);
                            String userid = "";
                            if (TextUtils.isEmpty(userInfo.getNickname())) {
                                userid = userInfo.getUsername();
                            } else {
                                userid = userInfo.getNickname();
                            }

                            // Each successful status check also passes the user info and the
                            // article's domain, URL, title and content to AcquisitionManager.
                            AcquisitionManager.getInstance().collect(userInfo,
                                    DomainUtil.getDomain(articleItem.getUrl()),
                                    articleItem.getUrl(),
                                    articleItem.getTitle(),
                                    articleItem.getContent());

                            // Keeps the player's collect control showing the same state as the
                            // page.
                            if (mVideoPlayer != null) {
                                mVideoPlayer.setCollectionchecked(isCollected);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mCollectStatusListener != null) {
                            mCollectStatusListener.onCollectionStatus(false);
                        }
                    }
                });
    }


    /**
     * Toggles according to the cached isCollected, so checkCollection should have answered first.
     * When the user is not logged in, the login flow opens instead and no request is made.
     */
    public void collection() {
        if (UserInfo.isLogin(mContext)) {
            if (isCollected) {
                // Removes the record by its stored collect_id. "DELETE" is passed as the third
                // argument of the call.
                DataInvokeUtil.getLanmeLorApi().deleteCollection(collect_id, UserInfo.getUserInfo(mContext).getUserid(), "DELETE")
                        .compose(TransUtils.<BaseMode>fastJSonTransform(BaseMode.class))
                        .compose(RxUtils.<BaseMode>schedulersTransformer())
                        .subscribe(new BaseController().new BaseObserver<BaseMode>() {
                            @Override
                            public void onNext(BaseMode baseMode) {
                                // When the server reports failure, isCollected stays true, so the
                                // next tap tries the removal again.
                                if (baseMode.isState()) {
                                    isCollected = false;
                                    if (mCollectStatusListener != null) {
                                        mCollectStatusListener.onCollectionOk(false, mContext.getString(R.string.collection_cancel));
                                    }
                                    Toast.makeText(mContext, mContext.getString(R.string.collection_cancel), Toast.LENGTH_SHORT).show();
                                    if (mVideoPlayer != null) {
                                        mVideoPlayer.setCollectionchecked(false);
                                    }
                                } else {
                                    if (mCollectStatusListener != null) {
                                        mCollectStatusListener.onCollectionErr(mContext.getString(R.string.collection_cancel_fail));
                                    }
                                    Toast.makeText(mContext, mContext.getString(R.string.collection_cancel_fail), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mCollectStatusListener != null) {
                                    mCollectStatusListener.onCollectionErr(mContext.getString(R.string.collection_cancel_fail));
                                }
                                Toast.makeText(mContext, mContext.getString(R.string.collection_cancel_fail), Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                // Creates a record from the article's logo, summary, title and URL, together with
                // the converted source, source id and type.
                DataInvokeUtil.getLanmeLorApi().toCollection(UserInfo.getUserInfo(mContext).getUserid(), articleItem.getLogo(), convertToSource(catalogItem),
                        convertappfacSourceId(articleItem), articleItem.getSummary(), articleItem.getTitle(),
                        convertToIOSType(articleItem.getType()), articleItem.getUrl())
                        .compose(TransUtils.<CollectionMode>fastJSonTransform(CollectionMode.class))
                        .compose(RxUtils.<CollectionMode>schedulersTransformer())
                        .subscribe(new BaseController().new BaseObserver<CollectionMode>() {
                            @Override
                            public void onNext(CollectionMode collectionMode) {
                                if (collectionMode.isState()) {
                                    isCollected = true;
                                    // Saves the new record id so that the next tap can delete this
                                    // record.
                                    collect_id = collectionMode.getData().getMeta().getId();
                                    if (mCollectStatusListener != null) {
                                        mCollectStatusListener.onCollectionOk(true, mContext.getString(R.string.collection_success));
                                    }

                                    // A separate behaviour report is built only after a successful
                                    // add. item_type follows the article type: for example type 4
                                    // or 16 gives "link". A type such as 7 matches no branch and
                                    // leaves item_type at whatever CollectionBody holds by
                                    // default.
                                    CollectionBody collectionBody = new CollectionBody(mContext);

                                    collectionBody.biz_item_id = "article_" + articleItem.getId();
                                    int articleType = articleItem.getType();
                                    if (articleType == 1) {
                                        collectionBody.item_type = "graphic";
                                    } else if (articleType == 11) {
                                        collectionBody.item_type = "audio";
                                    } else if (articleType == 5) {
                                        collectionBody.item_type = "vedio";
                                    } else if (articleType == 4 || articleType == 16) {
                                        collectionBody.item_type = "link";
                                    } else if (articleType == 10) {
                                        collectionBody.item_type = "audio_zhibo";
                                    } else if (articleType == 3) {
                                        collectionBody.item_type = "vedio_zhibo";
                                    }
                                    collectionBody.action_type = "collect";
                                    collectionBody.action_value = "1";

                                    // The report's outcome is ignored here and has no effect on
                                    // isCollected, the Toast or the player.
                                    CollectTools.Companion.collectBehavior(mContext, collectionBody, new CollectTools.OnCollectListener() {
                                        @Override
                                        public void onSuccess(String result) {

                                        }

                                        @Override
                                        public void onFail() {

                                        }
                                    });

                                    Toast.makeText(mContext, mContext.getString(R.string.collection_success), Toast.LENGTH_SHORT).show();
                                    if (mVideoPlayer != null) {
                                        mVideoPlayer.setCollectionchecked(true);
                                    }
                                } else {
                                    if (mCollectStatusListener != null) {
                                        mCollectStatusListener.onCollectionErr(mContext.getString(R.string.collection_failed));
                                    }
                                    Toast.makeText(mContext, mContext.getString(R.string.collection_failed), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mCollectStatusListener != null) {
                                    mCollectStatusListener.onCollectionErr(mContext.getString(R.string.collection_failed));
                                }
                                Toast.makeText(mContext, mContext.getString(R.string.collection_failed), Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        } else {
            LoginUtils.invokeLogin(mContext);
        }
    }

    /**
     * Works like collection() but passes collectNote as an extra toCollection argument and logs
     * the behaviour report's result. Player clicks go through the overload without a note.
     */
    public void collection(String collectNote) {
        if (UserInfo.isLogin(mContext)) {
            if (isCollected) {
                DataInvokeUtil.getLanmeLorApi().deleteCollection(collect_id, UserInfo.getUserInfo(mContext).getUserid(), "DELETE")
                        .compose(TransUtils.<BaseMode>fastJSonTransform(BaseMode.class))
                        .compose(RxUtils.<BaseMode>schedulersTransformer())
                        .subscribe(new BaseController().new BaseObserver<BaseMode>() {
                            @Override
                            public void onNext(BaseMode baseMode) {
                                if (baseMode.isState()) {
                                    isCollected = false;
                                    if (mCollectStatusListener != null) {
                                        mCollectStatusListener.onCollectionOk(false, mContext.getString(R.string.collection_cancel));
                                    }
                                    Toast.makeText(mContext, mContext.getString(R.string.collection_cancel), Toast.LENGTH_SHORT).show();
                                    if (mVideoPlayer != null) {
                                        mVideoPlayer.setCollectionchecked(false);
                                    }
                                } else {
                                    if (mCollectStatusListener != null) {
                                        mCollectStatusListener.onCollectionErr(mContext.getString(R.string.collection_cancel_fail));
                                    }
                                    Toast.makeText(mContext, mContext.getString(R.string.collection_cancel_fail), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mCollectStatusListener != null) {
                                    mCollectStatusListener.onCollectionErr(mContext.getString(R.string.collection_cancel_fail));
                                }
                                Toast.makeText(mContext, mContext.getString(R.string.collection_cancel_fail), Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                DataInvokeUtil.getLanmeLorApi().toCollection(UserInfo.getUserInfo(mContext).getUserid(), articleItem.getLogo(), convertToSource(catalogItem),
                        convertappfacSourceId(articleItem), articleItem.getSummary(), articleItem.getTitle(),
                        convertToIOSType(articleItem.getType()), articleItem.getUrl(), collectNote)
                        .compose(TransUtils.<CollectionMode>fastJSonTransform(CollectionMode.class))
                        .compose(RxUtils.<CollectionMode>schedulersTransformer())
                        .subscribe(new BaseController().new BaseObserver<CollectionMode>() {
                            @Override
                            public void onNext(CollectionMode collectionMode) {
                                if (collectionMode.isState()) {
                                    isCollected = true;
                                    collect_id = collectionMode.getData().getMeta().getId();

                                    if (mCollectStatusListener != null) {
                                        mCollectStatusListener.onCollectionOk(true, mContext.getString(R.string.collection_success));
                                    }

                                    CollectionBody collectionBody = new CollectionBody(mContext);
                                    collectionBody.biz_item_id = "article_" + articleItem.getId();
                                    int articleType = articleItem.getType();
                                    if (articleType == 1) {
                                        collectionBody.item_type = "graphic";
                                    } else if (articleType == 11) {
                                        collectionBody.item_type = "audio";
                                    } else if (articleType == 5) {
                                        collectionBody.item_type = "vedio";
                                    } else if (articleType == 4 || articleType == 16) {
                                        collectionBody.item_type = "link";
                                    } else if (articleType == 10) {
                                        collectionBody.item_type = "audio_zhibo";
                                    } else if (articleType == 3) {
                                        collectionBody.item_type = "vedio_zhibo";
                                    }
                                    collectionBody.action_type = "collect";
                                    collectionBody.action_value = "1";

                                    CollectTools.Companion.collectBehavior(mContext, collectionBody, new CollectTools.OnCollectListener() {
                                        @Override
                                        public void onSuccess(String result) {
                                            Log.e(TAG, "new collect:" + result);
                                        }

                                        @Override
                                        public void onFail() {
                                            Log.e(TAG, "new collect: failed");
                                        }
                                    });

                                    Toast.makeText(mContext, mContext.getString(R.string.collection_success), Toast.LENGTH_SHORT).show();
                                    if (mVideoPlayer != null) {
                                        mVideoPlayer.setCollectionchecked(true);
                                    }

                                    // Ends the success path, so the failure handling below runs
                                    // only when state is false.
                                    return;
                                }

                                if (mCollectStatusListener != null) {
                                    mCollectStatusListener.onCollectionErr(mContext.getString(R.string.collection_failed));
                                }
                                Toast.makeText(mContext, mContext.getString(R.string.collection_failed), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mCollectStatusListener != null) {
                                    mCollectStatusListener.onCollectionErr(mContext.getString(R.string.collection_failed));
                                }
                                Toast.makeText(mContext, mContext.getString(R.string.collection_failed), Toast.LENGTH_SHORT).show();
                            }
                        });

            }
        } else {
            LoginUtils.invokeLogin(mContext);
        }
    }


    /**
     * videoPlayer must not be null, because the method is called on it directly. Registering this
     * instance routes the player's collect clicks to onClick. Later checks and toggles update only
     * the player attached at that time.
     */
    public void setVideoPlayer(VideoPlayer videoPlayer) {
        mVideoPlayer = videoPlayer;
        mVideoPlayer.setonCollectionListener(this);
    }

    /**
     * view, type and state are not read; every player click simply toggles through collection().
     */
    @Override
    public void onClick(View view, int type, int state) {
        collection();
    }

    /**
     * An article with id 42 gives "42". An id of 0 with a non-empty URL gives the MD5 digest of
     * the URL, so the same link always maps to the same id. An id of 0 with an empty URL gives
     * "0", and so does a null article.
     */
    private String convertappfacSourceId(ArticleItem articleItem) {
        if (articleItem != null) {
            if (articleItem.getId() == 0 && !TextUtils.isEmpty(articleItem.getUrl())) {
                return MD5.md5(articleItem.getUrl());
            }
            return articleItem.getId() + "";
        }
        return "0";
    }

    /**
     * 10011 becomes 100001 and 10010 becomes 100002. Every other type passes through unchanged,
     * for example 5 stays 5.
     */
    private int convertToIOSType(int type) {
        if (type == 10011) {
            return 100001;
        } else if (type == 10010) {
            return 100002;
        }
        return type;
    }

    /**
     * Starts at 1, which is also the result for a null catalog. catalog_type "7" gives 3, "36"
     * gives 4, "4" gives 5 and "16" gives 6, and any other string keeps 1. A null catalog_type
     * throws inside equals, and the empty catch leaves the result at 1.
     */
    private int convertToSource(CatalogItem catalogItem) {
        int ret = 1;
        if (catalogItem == null) return ret;
        String catalog_type = catalogItem.getCatalog_type();
        try {
            if (catalog_type.equals("7")) {
                ret = 3;
            } else if (catalog_type.equals("36")) {
                ret = 4;
            } else if (catalog_type.equals("4")) {
                ret = 5;
            } else if (catalog_type.equals("16")) {
                ret = 6;
            }
        } catch (Exception ignored) {
        }
        return ret;
    }
}
