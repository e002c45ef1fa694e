/*
 * Binds crawled-article search results (SpiderArticleItem) into rows that pair the article with an
 * author header holding an avatar, name, description and follow button. convert fills both parts
 * on each bind and highlights keyWord in the title through the static parseSearchKwData. It also
 * tags the avatar with the item, so onClick can open that author's page. Taps on btn_focus and
 * author_layout are not handled here: BaseQuickAdapter passes them to its child-click listener.
 * keyWord must be set non-null before rows bind.
 */
package com.fenralia.app.appfactory.adaptor;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.model.SpiderArticleItem;
import com.fenralia.app.newsmodule.utils.StringOperateUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lanmelor.details.MediaAuthorDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultAdapter2 extends BaseQuickAdapter<SpiderArticleItem, BaseViewHolder> implements View.OnClickListener {
    /**
     * Theme tint used for the unfollowed button outline and text, and for the tag background.
     */
    int mainColor = DefaultBgUtil.getTintColor(mContext);
    public String keyWord;

    public SearchResultAdapter2(int layoutResId, List<SpiderArticleItem> data) {
        super(layoutResId, data);
    }

    public SearchResultAdapter2(List<SpiderArticleItem> data) {
        super(data);
    }

    public SearchResultAdapter2(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpiderArticleItem item) {
        ImageView imageView = (ImageView) helper.getView(R.id.imageView);
        TextView titleText = (TextView) helper.getView(R.id.text_title);
        TextView fromText = (TextView) helper.getView(R.id.text_from);
        QMUIRoundButton textTag = (QMUIRoundButton) helper.getView(R.id.text_tag);
        TextView dateText = (TextView) helper.getView(R.id.text_date);
        ImageView playBtn = (ImageView) helper.getView(R.id.image_play_btn);
        TextView picCountText = (TextView) helper.getView(R.id.text_pic_count);
        TextView commentCountText = (TextView) helper.getView(R.id.text_comment_count1);
        ImageView imageHead = (ImageView) helper.getView(R.id.image_head);
        // The adapter itself handles avatar taps. The item is stored as a view tag on each bind,
        // so a recycled avatar carries the row last bound.
        imageHead.setOnClickListener(this);
        imageHead.setTag(R.id.recyclerItemData, item);
        TextView textName = (TextView) helper.getView(R.id.text_name);
        TextView textDescribe = (TextView) helper.getView(R.id.text_describe);
        QMUIRoundButton btnFocus = (QMUIRoundButton) helper.getView(R.id.btn_focus);
        // These two child views report clicks through BaseQuickAdapter's item child click
        // listener.
        helper.addOnClickListener(R.id.btn_focus);
        helper.addOnClickListener(R.id.author_layout);
        // Followed authors get a gray #CCCCCC outline and text with 已关注. Otherwise the button uses
        // the tint color with 关注, and this includes the case where spiderInfo is null.
        if (item.spiderInfo != null && item.spiderInfo.attention) {
            btnFocus.setStrokeColors(ColorStateList.valueOf(Color.parseColor("#CCCCCC")));
            btnFocus.setTextColor(Color.parseColor("#CCCCCC"));
            btnFocus.setText("已关注");

        } else {
            btnFocus.setStrokeColors(ColorStateList.valueOf(mainColor));
            btnFocus.setTextColor(mainColor);
            btnFocus.setText("关注");
        }

        if (item.spiderInfo != null) {
            textName.setText(item.spiderInfo.userNickName);
            GlideUtils.loadUrl(item.spiderInfo.userImage, imageHead, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            textDescribe.setText(item.spiderInfo.description);
        } else {
            textName.setText("");
            GlideUtils.loadUrl("", imageHead, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            textDescribe.setText("");
        }


        // The type label is mapped as in the other search adapters. It is then overwritten by the
        // source name below, and the tag stays INVISIBLE.
        switch (item.type) {
            case 1:
                textTag.setText("图文");
                break;
            case 2:
                textTag.setText("图集");
                break;
            case 4:
                textTag.setText("链接");
                break;
            case 5:
                textTag.setText("视频");
                break;
            case 8:
                textTag.setText("专题");
                break;
            case 10:
                textTag.setText("FM");
                break;
            case 11:
                textTag.setText("音频");
                break;
            default:
                textTag.setText("未知");
                break;
        }

        textTag.setVisibility(View.INVISIBLE);

        if (item.type == 5) {
            playBtn.setVisibility(View.VISIBLE);
        } else {
            playBtn.setVisibility(View.GONE);
        }

        // Galleries show their picture count. Other rows set it INVISIBLE, keeping its space.
        if (item.type == 2) {
            picCountText.setVisibility(View.VISIBLE);
            picCountText.setText(item.image_counts + "图");
        } else {
            picCountText.setVisibility(View.INVISIBLE);
        }

        // The source name, cut by subStrByLen at 14, fills both the source text and the tag.
        fromText.setText(StringOperateUtils.subStrByLen(item.refername, 14));
        textTag.setText(StringOperateUtils.subStrByLen(item.refername, 14));//标签直接显示来源
        // The comment count text is filled, but the view is set GONE.
        commentCountText.setText(item.commentCount + "评");
        commentCountText.setVisibility(View.GONE);

        titleText.setText(Html.fromHtml(parseSearchKwData(item.title, keyWord, "#F53131")));
        textTag.setBackgroundColor(mainColor);
        dateText.setText(item.publishDate_format);

        GlideUtils.loadUrl(item.logo, imageView, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
    }


    /**
     * 包装标签颜色
     */
    public static String replaceString(String string, String color) {
        // For example, ("news", "#CCCCCC") yields <font color="#CCCCCC">news</font>.
        return "<font color=\"" + color + "\">" + string + "</font>";
    }

    /**
     * 对内容关键字进行关键字着色
     */
    public static String parseSearchKwData(String value, String keyword, String color) {
        // Uses the same literal highlighting as SearchResultAdapter, without the live prefix.
        // Being public and static, it needs no adapter instance, but a null keyword or value
        // throws NullPointerException.
        keyword = keyword.replace(" ", "");
        // 关键字按字面匹配
        Pattern patten = Pattern.compile(Pattern.quote(keyword));
        // 匹配关键字变色
        Matcher matcher = patten.matcher(value);
        // Each match equals the quoted keyword, so the map holds it once, and replace then wraps
        // every occurrence in the title.
        Map<String, String> keyMap = new HashMap<>();
        while (matcher.find()) {
            String key = matcher.group();
            keyMap.put(key, key);
        }
        Set<Map.Entry<String, String>> entrys = keyMap.entrySet();
        for (Map.Entry<String, String> item : entrys) {
            String key = item.getKey();
            value = value.replace(key, replaceString(key, color));
        }

        return value;
    }

    @Override
    public void onClick(View v) {
        // The instanceof test also rules out a null tag. Views without a SpiderArticleItem tag are
        // ignored.
        if (v.getTag(R.id.recyclerItemData) != null && v.getTag(R.id.recyclerItemData) instanceof SpiderArticleItem) {
            SpiderArticleItem item = (SpiderArticleItem) v.getTag(R.id.recyclerItemData);
            // Opens the author detail page using the item's authorId.
            MediaAuthorDetailActivity.start(v.getContext(), item.authorId);
        }
    }
}
