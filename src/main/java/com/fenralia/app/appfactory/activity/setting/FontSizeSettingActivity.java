/*
 * Lets the user pick the article font size from the sizes known to ImgTxtNewsFontControl.
 * setContentData turns the keys of its fontSizeLable map into a list that both the adapter and the
 * click handler index by position, so rows appear in the map's key iteration order. Each row shows
 * the size's label and a chosen or unchosen mark, depending on whether it matches the stored size.
 * A tap stores the new size, posts the TYPE on EventBus and closes the page.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.reslib.util.infalte.ImgTxtNewsFontControl;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FontSizeSettingActivity extends BaseBackActivity4NoDetail implements AdapterView.OnItemClickListener {

    protected ImgTxtNewsFontControl imgTxtNewsFontControl;
    protected ListView fontSizeList;
    protected FontSizeListAdapter fontSizeListAdapter;
    /**
     * This fixed-size list comes from Arrays.asList and is shared by the adapter and onItemClick,
     * so a row position means the same size in both.
     */
    protected List<ImgTxtNewsFontControl.TYPE> fontSizeListArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.fontsize);
        setContentData();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_fontsizesetting;
    }

    protected void setContentData() {
        fontSizeList = (ListView) Utility.findViewById(mRootView, R.id.fontSizeList);
        fontSizeList.setOnItemClickListener(this);

        imgTxtNewsFontControl = new ImgTxtNewsFontControl(this);
        // The array is sized to the key count so that toArray fills it in place rather than
        // allocating another.
        ImgTxtNewsFontControl.TYPE[] typeArray = new ImgTxtNewsFontControl.TYPE[imgTxtNewsFontControl.fontSizeLable.keySet().size()];
        fontSizeListArray = Arrays.asList(imgTxtNewsFontControl.fontSizeLable.keySet().toArray(typeArray));

        fontSizeListAdapter = new FontSizeListAdapter(this);
        fontSizeListAdapter.setListContentData(fontSizeListArray);

        fontSizeList.setAdapter(fontSizeListAdapter);
    }

    public class FontSizeListAdapter extends BaseAdaptor<ImgTxtNewsFontControl.TYPE> implements InterfaceLayout {

        public FontSizeListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The label is looked up again for each row from the type at this position.
            final String label = imgTxtNewsFontControl.getWebViewFontLabel(fontSizeListArray.get(position), mContext);

            // Rows are recycled, and a new one is inflated only when no convertView is passed in.
            if (convertView == null)
                convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(), null);
            final TextView titleView = (TextView) Utility.findViewById(convertView, R.id.fontSizeTitle);
            final ImageButtonX chooses = (ImageButtonX) Utility.findViewById(convertView, R.id.fontSizeChooses);
            // The row matching the stored size gets the chosen drawable and every other row gets
            // the unchosen one; both branches set it on each bind, so a recycled row never keeps
            // the previous row's mark.
            if (imgTxtNewsFontControl.getWebViewFont(mContext) == fontSizeListArray.get(position)) {
                titleView.setTextColor(0xff333333);
                // Normal and pressed images get the same drawable, so the mark does not change
                // while the row is pressed; updateEffDrawable applies them.
                chooses.normalImg = chooses.pressImg = getResources().getDrawable(R.drawable.fontsize_itemchoose);
                chooses.updateEffDrawable();
            } else {
                titleView.setTextColor(0xff333333);
                chooses.normalImg = chooses.pressImg = getResources().getDrawable(R.drawable.fontsize_itemunchoose);
                chooses.updateEffDrawable();
            }
            titleView.setText(label);
            return convertView;
        }

        @Override
        public int getLayoutResID() {
            return R.layout.aappfactory_fontsize_item;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImgTxtNewsFontControl.TYPE type = fontSizeListArray.get(position);
        // The size is applied through setWebViewFont, using a new WebView built just for this
        // call.
        imgTxtNewsFontControl.setWebViewFont(new WebView(this), type);
        // The TYPE itself is posted as the event, so subscribers receive the chosen size directly.
        EventBus.getDefault().post(type);
        finish();
    }
}
