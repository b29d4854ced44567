// Stands in for the Kotlin Android Extensions accessors of layout bk_fragment_hot_city, which went
// away with the removed KAE compiler plugin: each view is looked up by its id in the fragment's view.
package kotlinx.android.synthetic.main.bk_fragment_hot_city

import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.my.weather.forecast.R

/**
 * Found again on every read, where Kotlin Android Extensions caches each view it finds.
 */
val Fragment.recyclerView: RecyclerView
    get() = requireView().findViewById(R.id.recyclerView)

val Fragment.fl_ad_container: FrameLayout
    get() = requireView().findViewById(R.id.fl_ad_container)
