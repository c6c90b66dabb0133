// Stand-in for the ad network's SDK wrapper, which is not rebuilt here: the reward ads report
// success at once, as if the user watched them to the end, and the feed ad is a plain
// placeholder in the given container.
package com.pridenex.xgpubg.ad

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

object AdUtil {

    interface AdListener {
        fun onSuccess()
        fun onFailure()
    }

    fun requestRewardAd(activity: Activity, listener: AdListener) {
        listener.onSuccess()
    }

    fun requestReward2Ad(activity: Activity, listener: AdListener) {
        listener.onSuccess()
    }

    fun requestFeedsAd(activity: Activity, container: ViewGroup) {
        container.removeAllViews()
        container.addView(TextView(activity).apply {
            text = "广告位"
            gravity = Gravity.CENTER
            setPadding(0, 24, 0, 24)
        })
    }
}
