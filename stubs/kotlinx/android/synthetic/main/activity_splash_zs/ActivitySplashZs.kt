// Stand-in for the view accessor the Kotlin Android Extensions plugin generated (plugin not available).
package kotlinx.android.synthetic.main.activity_splash_zs

import android.app.Activity
import com.airbnb.lottie.LottieAnimationView
import com.sc.mappilot.youyou.R

val Activity.iv_ani: LottieAnimationView
    get() = findViewById<LottieAnimationView>(R.id.iv_ani)!!
