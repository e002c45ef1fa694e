/*
 * Opens a screen with the activity_morning_and_evening_news layout and adds no behaviour beyond
 * what the base back activity gives.
 */
package com.fenralia.app.newsmodule.activity

import android.os.Bundle
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.R

class MorningAndEveningNewsActivity : BaseBackActivity() {
    override fun getLayoutResID(): Int {
       return R.layout.activity_morning_and_evening_news
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

}
