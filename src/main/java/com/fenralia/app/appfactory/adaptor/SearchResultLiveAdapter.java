/*
 * Binds search results into a compact row that shows only a cover image, the highlighted title and
 * the formatted publish date. parseSearchKwData wraps literal matches of keyWord in a red font tag
 * and adds a bold 正在直播 prefix when the item type is 10. Html.fromHtml renders that markup. keyWord
 * must be set non-null before rows bind.
 */
package com.fenralia.app.appfactory.adaptor;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.model.SearchByesitem;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultLiveAdapter extends BaseQuickAdapter<SearchByesitem, BaseViewHolder> {

    private final int mainColor = DefaultBgUtil.getTintColor(mContext);
    public String type;
    public String keyWord;

    public SearchResultLiveAdapter(int layoutResId, List<SearchByesitem> data) {
        super(layoutResId, data);
    }

    public SearchResultLiveAdapter(List<SearchByesitem> data) {
        super(data);
    }

    public SearchResultLiveAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchByesitem item) {
        NetImageViewX imageView = (NetImageViewX) helper.getView(R.id.imageView);
        TextView titleText = (TextView) helper.getView(R.id.text_title);
        TextView time = (TextView) helper.getView(R.id.text_time);

        // Corners are square, with the radius reset to 0 on every bind.
        imageView.setRadius(0);

        // Matches are highlighted in fixed red #F53131, and type 10 adds the live prefix.
        titleText.setText(Html.fromHtml(parseSearchKwData(item.title, keyWord, "#F53131", item.type)));
        GlideUtils.loadUrl(item.logo, imageView, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        time.setText(item.publishdate_format);

    }


    /**
     * 包装标签颜色
     */
    private String replaceString(String string, String color) {
        // For example, ("abc", "#F53131") gives <font color="#F53131">abc</font>.
        return "<font color=\"" + color + "\">" + string + "</font>";
    }

    /**
     * 对内容关键字进行关键字着色
     */
    private String parseSearchKwData(String value, String keyword, String color, int type) {
        // Spaces are stripped before matching, so the keyword "a b" highlights "ab" in a title. A
        // null keyword throws NullPointerException here.
        keyword = keyword.replace(" ", "");
        // 关键字按字面匹配
        Pattern patten = Pattern.compile(Pattern.quote(keyword));
        // 匹配关键字变色
        Matcher matcher = patten.matcher(value);
        // The map holds the matched text once, and String.replace then wraps every occurrence.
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
        // A type 10 item titled "abc" becomes the bold blue 正在直播 prefix followed by "abc".
        if (type == 10) {
            String color1 = "#49A2E4";
            value = "<b><font color=\"" + color1 + "\">正在直播 </font></b>" + value;
        }
        return value;
    }

}
