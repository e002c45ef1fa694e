/*
 * Fills a weather widget inside a given view. Building the object immediately requests weather for
 * the configured coordinates, with fixed ones when latitude is empty. A response whose state is
 * true has its data object shown as city, condition, temperature and icon, and the whole view then
 * opens a detail page with the returned URL. A false state or a failure switches to the no-data
 * view instead.
 */
package com.fenralia.app.newsmodule.view

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.fenralia.app.assembly.common.BaseIJsonParseable
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.WeatherDetailH5Activity
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil

import org.json.JSONObject

/**
 * 天气控件控制类
 */

 class WeatherSetter(val view: View) {

    /**
     * The view must contain all these ids; a missing one makes these non-null properties fail at
     * construction.
     */
    var city:TextView = view.findViewById(R.id.city)
    var weather:TextView = view.findViewById(R.id.weather)
    var temperature:TextView = view.findViewById(R.id.temperature)
    var weatherIcon:ImageView = view.findViewById(R.id.weather_icon)

    var noData:View = view.findViewById(R.id.noData)

    /**
     * The request starts during construction, after the view properties above are initialised.
     */
    init{
        getWeather_2()
    }


    private fun getWeather_2(){

        var latitude = AppFactoryGlobalConfig.latitude
        var longitude = AppFactoryGlobalConfig.longitude

        // Only latitude is checked, but both coordinates are replaced.
        if(TextUtils.isEmpty(latitude)){
//          默认坐标
             latitude = "38.46667"
             longitude = "106.26667"
        }

        DataInvokeUtil.getWeather(
            latitude,
            longitude,
            "0",
            "xinzhi",
            object : LoadNetworkBack<BaseIJsonParseable>{
            override fun Suceess(result: BaseIJsonParseable) {
                if(result.state){
                    val baseJSONObject = result.orginData
                    // data may be null; optData's safe calls then set null texts.
                    val data = baseJSONObject.optJSONObject("data")
                    optData(data)
                }else{
                    setNoData()
                }
            }

            override fun Failure(obj: Any) {
                setNoData()
            }

            override fun otherData(result: String) {

            }


        }, BaseIJsonParseable())

    }

    private fun  optData(data:JSONObject?){
        noData.visibility = View.GONE
        city.visibility = View.VISIBLE
        weather.visibility = View.VISIBLE

        // An empty string is used when the key is missing, and null when data itself is null;
        // either is passed on in the Intent.
        val weatherUrl = data?.optString("xz_weather", "")
        val today = data?.optJSONObject("today")
        city.text= today?.optString("path")
        weather.text= today?.optString("weather")
        temperature.text= today?.optString("temperature_format")

        GlideUtils.loadUrl(today?.optString("weather_icon"),weatherIcon,null,AppFactoryGlobalConfig.getDefaultImageLoadDrawable())

        // The click target is only set after a successful response, so the no-data state gets no
        // listener from here.
        view.setOnClickListener {
            val intent = Intent(view.context, WeatherDetailH5Activity::class.java)
            intent.putExtra("WEATHER_URL", weatherUrl)
            view.context.startActivity(intent)
        }

    }

    private fun setNoData(){
        city.visibility = View.GONE
        weather.visibility = View.GONE
        noData.visibility = View.VISIBLE

        // Replaces any previously loaded icon with a local placeholder.
        weatherIcon.setImageResource(R.drawable.weather_no_data)
    }
}
