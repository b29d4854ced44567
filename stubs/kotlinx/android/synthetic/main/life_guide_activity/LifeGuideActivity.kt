// Stands in for the Kotlin Android Extensions accessors of layout life_guide_activity, which went
// away with the removed KAE compiler plugin: each view is looked up by its id in the activity.
package kotlinx.android.synthetic.main.life_guide_activity

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2

import com.my.weather.forecast.R

/**
 * Each accessor here searches the activity on every read, where Kotlin Android Extensions caches
 * the views it finds.
 */
val Activity.title_life_guide: Toolbar
    get() = findViewById(R.id.title_life_guide)

val Activity.fragment_viewpage: ViewPager2
    get() = findViewById(R.id.fragment_viewpage)

val Activity.tv_clothes: TextView
    get() = findViewById(R.id.tv_clothes)

val Activity.tv_outside: TextView
    get() = findViewById(R.id.tv_outside)

val Activity.tv_body_health: TextView
    get() = findViewById(R.id.tv_body_health)

val Activity.iv_background: ImageView
    get() = findViewById(R.id.iv_background)

