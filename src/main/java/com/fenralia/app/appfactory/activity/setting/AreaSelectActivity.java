/*
 * Shows the list of top-level areas and, when one is tapped, opens CityActivity for that area.
 * initData asks GetAddressData for the areas under code "100000". The answer arrives in
 * AddressDataCallBack, which parses data.meta into CityBean objects in the shared list and binds a
 * LocationAdapter to the list view. The item click listener set in initView reads that same list
 * by position, so a row can only be tapped once the callback has filled it.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.adaptor.LocationAdapter;
import com.fenralia.app.appfactory.utils.CityBean;
import com.fenralia.app.appfactory.utils.GetAddressData;
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaSelectActivity extends BaseBackActivity4NoDetail implements View.OnClickListener{
    private ListView mListView;
    private TextView mLocation;
    /**
     * Shared by the fetch callback, which refills it, and the click listener, which reads it by
     * row position.
     */
    private List<CityBean> list;
    private CityBean cityBean;
    AddressDataCallBack addressDataCallBack;
    LocationAdapter locationAdapter;
    GetAddressData getAddressData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts before the views are looked up, and the callback writes to mListView,
        // so it depends on initView having run by the time a response is delivered.
        initData();
        initView();
    }

    private void initData() {
        list=new ArrayList<>();
        addressDataCallBack=new AddressDataCallBack();
        getAddressData=new GetAddressData(addressDataCallBack);
        getAddressData.getAddress("100000",AreaSelectActivity.this);
    }

    private void initView() {
        setTitle("地区");
        mLocation = (TextView)findViewById(R.id.tv_location);
        mListView = (ListView)findViewById(R.id.lv_location);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = list.get(position).getName();
                mLocation.setText(name);
                Intent intent= new Intent();
                // The tapped area's id goes in as "id"; CityActivity reads it with getIntExtra,
                // which falls back to 0 when the extra is missing.
                intent.putExtra("id",list.get(position).getId());
                intent.setClass(AreaSelectActivity.this,CityActivity.class);
                startActivity(intent);
                // Finishing removes this list from the back stack, so leaving CityActivity does
                // not return here.
                finish();
            }
        });
    }

    class AddressDataCallBack implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver data) {

            // A response with a false state is ignored, and whatever list was already shown stays.
            if(data.state){
                JSONObject job=data.orginData.optJSONObject("data");
                JSONArray meta=job.optJSONArray("meta");
                Gson gson=new Gson();
                // A missing meta array leaves the list and adapter untouched; otherwise the list
                // is cleared first, so a repeated response replaces entries instead of adding to
                // them.
                if(meta!=null){
                    list.clear();
                    for(int i=0;i<meta.length();i++){
                        try {
                            // Each element is turned back into JSON text and mapped onto CityBean
                            // by Gson; an element that meta.get cannot read is logged and skipped,
                            // so the list can be shorter than meta.
                            cityBean = gson.fromJson(meta.get(i).toString(),CityBean.class);
                            list.add(cityBean);
                            Log.i("mata",list.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A new adapter is built over the refilled list on every successful response.
                    locationAdapter=new LocationAdapter(AreaSelectActivity.this,list);
                    mListView.setAdapter(locationAdapter);
                }
            }
        }
        @Override
        public void fault(Object data) {
            // A failed request is only logged, and the list stays as it was.
            Log.i("data",data.toString());
        }
    }

    class FixCityDataCallBack implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver data) {

        }

        @Override
        public void fault(Object data) {


        }
    }

    @Override
    public void onClick(View view) {
        // Only a click on the mTop_back view closes the page; clicks on any other view are
        // ignored.
        if (view.getId() == R.id.mTop_back) {
            finish();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_location;
    }
}
