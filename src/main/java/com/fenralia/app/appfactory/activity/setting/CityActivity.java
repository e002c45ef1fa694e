/*
 * Lists the child areas of the area id passed in by AreaSelectActivity and saves the one the user
 * taps as the signed-in user's address. initData reads the user id and token, then requests the
 * children through GetAddressData. AddressDataCallBack fills the list, binds it to the list view
 * and installs the click listener. A tap stores the merged name in the "city" preferences, keeps
 * the tapped name, and sends a PUT through PutAddressData. FixAddressDataCallBack then shows the
 * name, stores the preference again, posts a MessageEvent on EventBus and closes the page.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.adaptor.LocationAdapter;
import com.fenralia.app.appfactory.model.MessageEvent;
import com.fenralia.app.appfactory.utils.CityBean;
import com.fenralia.app.appfactory.utils.GetAddressData;
import com.fenralia.app.appfactory.utils.PutAddressData;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityActivity extends BaseBackActivity4NoDetail implements View.OnClickListener {
    private ListView mListView;
    private TextView mLocation;
    private List<CityBean> meta;
    private List<CityBean> list;
    private CityBean cityBean;
    private String token;
    private String userid;
    /**
     * This is userid parsed in initData; Integer.parseInt throws NumberFormatException for a null
     * or non-numeric id, which ends onCreate.
     */
    private int uId;
    LocationAdapter locationAdapter;
    GetAddressData getAddressData;
    AddressDataCallBack addressDataCallBack;
    FixAddressDataCallBack fixAddressDataCallBack;
    PutAddressData putAddressData;
    private int id;
    /**
     * mergerName, province and city are overwritten on each tap and read later by
     * FixAddressDataCallBack, so the success path reports the values from the most recent tap.
     */
    private String mergerName;
    String province;
    private String city;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the area id from AreaSelectActivity, or 0 if the extra is missing; 0 is then
        // requested as the parent code "0".
        id=getIntent().getIntExtra("id",0);
        // Here initView runs before initData, so mListView already exists when the request starts.
        initView();
        initData();

    }

    private void initData() {
        list = new ArrayList<>();
        UserInfo userInfo = UserInfo.getUserInfo(CityActivity.this);
        userid = userInfo.getUserid();
        uId=Integer.parseInt(userid);
        token = userInfo.getToken();
        addressDataCallBack = new AddressDataCallBack();
        getAddressData = new GetAddressData(addressDataCallBack);
        // The int id is sent as a decimal string, so 110000 becomes "110000".
        getAddressData.getAddress(id + "", CityActivity.this);
    }

    private void initView() {
        meta = new ArrayList<>();
        setTitle("地区");
        mLocation = (TextView) findViewById(R.id.tv_location);
        mListView = (ListView) findViewById(R.id.lv_location);
    }

    class AddressDataCallBack implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver data) {

            if (data.state) {
                JSONObject job = data.orginData.optJSONObject("data");
                JSONArray meta = job.optJSONArray("meta");
                Gson gson = new Gson();
                if (meta != null) {
                    list.clear();
                    for (int i = 0; i < meta.length(); i++) {
                        try {
                            cityBean = gson.fromJson(meta.get(i).toString(), CityBean.class);
                            list.add(cityBean);
                            Log.i("mata", list.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    locationAdapter = new LocationAdapter(CityActivity.this, list);
                    mListView.setAdapter(locationAdapter);
                    // The listener is installed only once a response carries a meta array; until
                    // then, tapping a row does nothing.
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                           String cityCode = list.get(position).getCityCode();
                            int parentId= list.get(position).getParentId();
                            mergerName = list.get(position).getMergerName();
                            // province also gets the merged name rather than the short name, and
                            // this value is what goes into the preference and the event.
                            province = list.get(position).getMergerName();
                            // The preference is written before the server answers, so it holds the
                            // tapped value even if the PUT later fails.
                            getSharedPreferences("city", Context.MODE_PRIVATE).edit().putString("city", province).commit();
                            city = list.get(position).getName();
                            fixAddressDataCallBack=new FixAddressDataCallBack();
                            putAddressData=new PutAddressData(fixAddressDataCallBack);
                            // Each tap builds a new callback and request, sending the user's
                            // numeric id and token together with the parent id as a string, the
                            // city code and the merged name.
                            putAddressData.putAddress("PUT", uId,token,parentId+"",cityCode,mergerName,CityActivity.this);
                        }
                    });
                }

            }

        }

        @Override
        public void fault(Object data) {
            Log.i("data", data.toString());
        }
    }

    class FixAddressDataCallBack implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver data) {

            // Only a true state counts as saved; a false state shows nothing and leaves the page
            // open.
            if(data.state){
                mLocation.setText(city);
                getSharedPreferences("city", Context.MODE_PRIVATE).edit().putString("city", province).commit();
                // The event carries code 0 and the merged name, so subscribers elsewhere receive
                // the newly chosen region.
                MessageEvent messageEvent = new MessageEvent(0, province);
                EventBus.getDefault().post(messageEvent);
                ToastUtil.show(CityActivity.this,"修改成功");
                finish();

            }

        }

        @Override
        public void fault(Object data) {

            // A failure only shows a toast, and the page stays open so the user can pick again.
            ToastUtil.show(CityActivity.this,"修改失败");

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mTop_back) {
            finish();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_location;
    }
}
