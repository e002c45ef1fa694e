/*
 * Binds SearchByesitem search results into a list row that carries two alternative footers and
 * picks one by the server config's round flag. convert fills the shared image, title, play and
 * picture-count views, then fills only the footer of the chosen style and hides the other. The
 * title goes through parseSearchKwData, which wraps each literal match of keyWord in a font tag
 * and, for type 10, adds a live prefix. Html.fromHtml then renders that markup as styled text.
 * Callers must set keyWord to a non-null value before rows bind, and type is optional.
 */
package com.fenralia.app.appfactory.adaptor;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.model.SearchByesitem;
import com.fenralia.app.newsmodule.utils.StringOperateUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.GlobalSwitch;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultAdapter extends BaseQuickAdapter<SearchByesitem, BaseViewHolder> {

    /**
     * Theme tint color, read once when the adapter is built. Both footer styles use it as the
     * background of the type tag.
     */
    private final int mainColor = DefaultBgUtil.getTintColor(mContext);
    /**
     * Optional content-type filter held as a string such as "5". When it is non-empty, the
     * round-style tag is hidden. For the values checked below, it also steers the play buttons as
     * if every item had that type.
     */
    public String type;
    /**
     * Text to highlight in titles. Spaces are stripped before matching.
     */
    public String keyWord;

    public SearchResultAdapter(int layoutResId, List<SearchByesitem> data) {
        super(layoutResId, data);
    }

    public SearchResultAdapter(List<SearchByesitem> data) {
        super(data);
    }

    public SearchResultAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Views of both footers are looked up on every bind because one row layout carries both. The
     * round flag then decides which footer gets filled.
     */
    @Override
    protected void convert(BaseViewHolder helper, SearchByesitem item) {
        NetImageViewX imageView = (NetImageViewX) helper.getView(R.id.imageView);
        TextView titleText = (TextView) helper.getView(R.id.text_title);
        ImageView playBtn = (ImageView) helper.getView(R.id.image_play_btn);
        ImageView playBtnroud = (ImageView) helper.getView(R.id.image_play_btn_round);
        TextView picCountText = (TextView) helper.getView(R.id.text_pic_count);
        TextView fromText = (TextView) helper.getView(R.id.text_from);
        QMUIRoundButton textTag = (QMUIRoundButton) helper.getView(R.id.text_tag);
        TextView dateText = (TextView) helper.getView(R.id.text_date);
        TextView newsHitCountLabel = (TextView) helper.getView(R.id.newsHitCountLabel);
        TextView commentCountText = (TextView) helper.getView(R.id.text_comment_count);
        ImageView imageComment = (ImageView) helper.getView(R.id.image_comment);
        TextView hudongText = (TextView) helper.getView(R.id.text_hudong);
        LinearLayout hitContainer = (LinearLayout) helper.getView(R.id.hitContainer);
        // layout_style1 is the round-style footer and layout_style2 the square one. The unused
        // footer is set INVISIBLE rather than GONE, so it still takes up its space.
        FrameLayout lineLayout = (FrameLayout) helper.getView(R.id.layout_style1);
        FrameLayout lineLayout2 = (FrameLayout) helper.getView(R.id.layout_style2);
        TextView fromText1 = (TextView) helper.getView(R.id.text_from1);
        QMUIRoundButton textTag1 = (QMUIRoundButton) helper.getView(R.id.text_tag1);
        TextView dateText1 = (TextView) helper.getView(R.id.text_date1);
        TextView newsHitCountLabel1 = (TextView) helper.getView(R.id.newsHitCountLabel1);
        TextView commentCountText1 = (TextView) helper.getView(R.id.text_comment_count1);
        TextView hudongText1 = (TextView) helper.getView(R.id.text_hudong1);
        LinearLayout hitContainer1 = (LinearLayout) helper.getView(R.id.hitContainer1);
        // Round style: the first footer is shown, and the image gets its corner radius from the
        // defaultloading_roundradius dimension.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).isRound()) {
            lineLayout.setVisibility(View.VISIBLE);
            lineLayout2.setVisibility(View.INVISIBLE);
            imageView.setRadius(mContext.getResources().getDimensionPixelOffset(R.dimen.defaultloading_roundradius));
            // Maps the numeric type to a label: 1 image-text, 2 gallery, 4 link, 5 video, 8 topic,
            // 10 FM, 11 audio. Any other value is labelled unknown.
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

            // The tag appears only when no type filter is set and the item is type 5, 10, 8 or 11.
            // With a filter, it is hidden for every row.
            if (TextUtils.isEmpty(type)) {
                if ( item.type == 5  || item.type == 10 || item.type == 8 || item.type == 11) {
                    textTag.setVisibility(View.VISIBLE);
                } else {
                    textTag.setVisibility(View.GONE);
                }
            } else {
                textTag.setVisibility(View.GONE);
            }

            // The play overlay shows for video items, or for every row when the filter is "5".
            if (item.type == 5 || "5".equals(type)) {
                playBtn.setVisibility(View.VISIBLE);
            } else {
                playBtn.setVisibility(View.GONE);
            }

            // Gallery items show their picture count; for example, image_counts 6 gives "6图".
            if (item.type == 2) {
                picCountText.setVisibility(View.VISIBLE);
                picCountText.setText(item.image_counts + "图");
            } else {
                picCountText.setVisibility(View.GONE);
            }


            // In this style the highlight color comes from the server config, while the square
            // style uses a fixed red.
            titleText.setText(Html.fromHtml(parseSearchKwData(item.title, keyWord, AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getColor(), item.type)));
            textTag.setBackgroundColor(mainColor);


            // Loads the logo with the config's default drawable as the placeholder.
            GlideUtils.loadUrl(item.logo, imageView, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());

            // Publish date and source both follow global switches. The source also needs a
            // non-empty referName.
            if (GlobalSwitch.allowShowPublishDate) {
                dateText.setText(item.publishdate_format);
                dateText.setVisibility(View.VISIBLE);
            } else {
                dateText.setVisibility(View.GONE);
            }

            if (GlobalSwitch.allowShowSource && !TextUtils.isEmpty(item.referName)) {
                fromText.setVisibility(View.VISIBLE);
                fromText.setText(item.referName);
            } else {
                fromText.setVisibility(View.GONE);
            }

            // The hit count text is filled only when allowShowHitCount is on, and hitContainer is
            // set GONE either way.
            if (GlobalSwitch.allowShowHitCount) {
                newsHitCountLabel.setText(item.hitCount_format + "");
                hitContainer.setVisibility(View.GONE);
            } else {
                hitContainer.setVisibility(View.GONE);
            }

            // The comment and interaction views of the round footer stay INVISIBLE, keeping their
            // space.
            imageComment.setVisibility(View.INVISIBLE);
            commentCountText.setVisibility(View.INVISIBLE);
            hudongText.setVisibility(View.INVISIBLE);
        } else {
            // Square style: the second footer is used and the image gets no corner radius.
            lineLayout.setVisibility(View.INVISIBLE);
            lineLayout2.setVisibility(View.VISIBLE);
            imageView.setRadius(0);
            switch (item.type) {
                case 1:
                    textTag1.setText("图文");
                    break;
                case 2:
                    textTag1.setText("图集");
                    break;
                case 4:
                    textTag1.setText("链接");
                    break;
                case 5:
                    textTag1.setText("视频");
                    break;
                case 8:
                    textTag1.setText("专题");
                    break;
                case 10:
                    textTag1.setText("FM");
                    break;
                case 11:
                    textTag1.setText("音频");
                    break;

                default:
                    textTag1.setText("未知");
                    break;
            }
            // The square-style tag is hidden right after its label is set.
            textTag1.setVisibility(View.GONE);
            // Play buttons by type, with the string filter counted the same as the item type. For
            // 3 or 5, only the round button is hidden; for 10 or 11, only the plain one; for
            // anything else, both.
            if ((item.type == 3 || "3".equals(this.type)) || (item.type == 5 || "5".equals(this.type))) {
                playBtnroud.setVisibility(View.GONE);
            } else if ((item.type == 10 || "10".equals(this.type)) || (item.type == 11 || "11".equals(this.type))) {
                playBtn.setVisibility(View.GONE);
            } else {
                playBtn.setVisibility(View.GONE);
                playBtnroud.setVisibility(View.GONE);
            }
            if (item.type == 2) {
                picCountText.setVisibility(View.VISIBLE);
                picCountText.setText(item.image_counts + "图");
            } else {
                picCountText.setVisibility(View.GONE);
            }
            // The square style highlights keyword matches in the fixed red #F53131.
            titleText.setText(Html.fromHtml(parseSearchKwData(item.title, keyWord, "#F53131", item.type)));
            textTag1.setBackgroundColor(mainColor);

            GlideUtils.loadUrl(item.logo, imageView, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());

            if (GlobalSwitch.allowShowPublishDate) {
                dateText1.setText(item.publishdate_format);
                dateText1.setVisibility(View.VISIBLE);
            } else {
                dateText1.setVisibility(View.GONE);
            }
            // The interaction text starts INVISIBLE and is shown below only when
            // allowShowInteractionCount is on.
            hudongText1.setVisibility(View.INVISIBLE);
            // Rows of type 3 or 5, by item or filter, show only the date. Every other row may show
            // a source and counts.
            if ((item.type == 3 || "3".equals(this.type)) || (item.type == 5 || "5".equals(this.type))) {
                dateText1.setText(item.publishdate_format);
                fromText1.setVisibility(View.GONE);
                commentCountText1.setVisibility(View.GONE);
            } else {
                if (GlobalSwitch.allowShowSource && !TextUtils.isEmpty(item.referName)) {
                    fromText1.setVisibility(View.VISIBLE);
                    // The source name is passed through subStrByLen with a limit of 14.
                    fromText1.setText(StringOperateUtils.subStrByLen(item.referName, 14));
                } else {
                    fromText1.setVisibility(View.GONE);
                }
                commentCountText1.setVisibility(View.INVISIBLE);
                hudongText1.setVisibility(View.INVISIBLE);
                // With interaction counts enabled, this text is built from commentCount,
                // hitCount_format and the 互动 suffix, and it takes precedence over the comment
                // count.
                if (GlobalSwitch.allowShowInteractionCount) {
                    //互动数优先级最高
                    commentCountText1.setVisibility(View.INVISIBLE);
                    hudongText1.setVisibility(View.VISIBLE);
                    hudongText1.setText(item.commentCount + item.hitCount_format + "互动");
                } else if (item.commentFlag == 1) {
                    commentCountText1.setVisibility(View.INVISIBLE);
                    hudongText1.setVisibility(View.INVISIBLE);
                } else {
                    // FM and audio rows drop the comment count entirely (GONE). Other rows get
                    // text such as "12评" for commentCount 12, but the view stays INVISIBLE.
                    if (item.type == 10 || "10".equals(this.type) || (item.type == 11 || "11".equals(this.type))) {
                        commentCountText1.setVisibility(View.GONE);
                    } else {
                        commentCountText1.setText(item.commentCount + "评");
                        commentCountText1.setVisibility(View.INVISIBLE);

                        hudongText1.setVisibility(View.INVISIBLE);
                    }
                }
            }
            if (GlobalSwitch.allowShowHitCount) {
                newsHitCountLabel1.setText(item.hitCount_format + "");
                hitContainer1.setVisibility(View.GONE);
            } else {
                hitContainer1.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 包装标签颜色
     */
    private String replaceString(String string, String color) {
        // For example, ("news", "#F53131") gives <font color="#F53131">news</font>, which
        // Html.fromHtml renders in red.
        return "<font color=\"" + color + "\">" + string + "</font>";
    }

    /**
     * 对内容关键字进行关键字着色
     */
    private String parseSearchKwData(String value, String keyword, String color, int type) {
        // value and keyword must both be non-null, or replace or matcher throws
        // NullPointerException. Spaces are removed first, so the keyword "a b" matches "ab".
        keyword = keyword.replace(" ", "");
        // 关键字按字面匹配
        Pattern patten = Pattern.compile(Pattern.quote(keyword));
        // 匹配关键字变色
        Matcher matcher = patten.matcher(value);
        // The pattern is the quoted keyword, so every match is the same text and the map ends up
        // holding it once. For example, title "abc abc" with keyword "a b" stores "ab" once.
        Map<String, String> keyMap = new HashMap<>();
        while (matcher.find()) {
            String key = matcher.group();
            keyMap.put(key, key);
        }
        Set<Map.Entry<String, String>> entrys = keyMap.entrySet();
        for (Map.Entry<String, String> item : entrys) {
            String key = item.getKey();
            // String.replace wraps every occurrence, so "abc abc" becomes two font-wrapped "ab"
            // runs, each followed by "c". The matcher only decides whether any exist.
            value = value.replace(key, replaceString(key, color));
        }
        // Type 10 titles get a bold blue 正在直播 prefix placed before the highlighted text.
        if (type == 10) {
            String color1 = "#49A2E4";
            value = "<b><font color=\"" + color1 + "\">正在直播 </font></b>" + value;
        }
        return value;
    }

}
