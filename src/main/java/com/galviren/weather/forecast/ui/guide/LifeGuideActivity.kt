/*
 * Runs a three-tab guide screen: a ViewPager2 holds the pages, and the labels tv_clothes,
 * tv_outside and tv_body_health pick pages 0, 1 and 2. A tap on a label and a swipe both lead to
 * setSubTitle and setActivityBackGround. setSubTitle highlights the chosen label and resets the
 * other two. setActivityBackGround swaps the full-screen image: page 1 has its own drawable, while
 * pages 0 and 2 share one. initView must attach the adapter before setListener registers the page
 * callback.
 */
package com.galviren.weather.forecast.ui.guide

import android.graphics.drawable.Drawable
import android.os.Bundle

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2

import com.gyf.immersionbar.ktx.statusBarHeight
import com.gzh.luck.ext.setTitleCardMarginTop
import com.my.weather.forecast.R
import com.galviren.weather.forecast.adapter.GuideViewPageAdapter
import com.galviren.weather.forecast.ext.click
import com.galviren.weather.forecast.ui.base.BaseActivity

import kotlinx.android.synthetic.main.life_guide_activity.*

class LifeGuideActivity : BaseActivity() {
    // Built on first access, which happens in initView when it is attached to the pager.
    private val viewPagerAdapter: GuideViewPageAdapter by lazy {
        GuideViewPageAdapter(
            this
        )
    }
    override fun setLayoutId(): Int = R.layout.life_guide_activity
    override fun initView(savedInstanceState: Bundle?) {
        // Passes the status bar height and the toolbar to the margin helper so the title card is
        // laid out against the status bar.
        statusBarHeight.setTitleCardMarginTop(title_life_guide)
        setSupportActionBar(title_life_guide)
        supportActionBar?.apply {
            // An empty title leaves only the back arrow visible in the toolbar.
            title = ""
            setHomeAsUpIndicator(R.drawable.jytq_ic_back)
            setDisplayHomeAsUpEnabled(true)
        }
        val pager: ViewPager2 = fragment_viewpage
        pager.adapter = viewPagerAdapter
        pager.isUserInputEnabled = true
        // A limit of 3 keeps neighbouring pages alive, so moving among the three tabs addressed
        // here does not rebuild their fragments.
        pager.offscreenPageLimit = 3
        setListener()
    }

    override fun initData() = Unit
    private fun setListener() {
        title_life_guide.setNavigationOnClickListener {
            this.onBackPressed()
        }
        // Each tab click jumps to its page with smooth scrolling and applies that page's styling
        // at once.
        tv_clothes.click {
            fragment_viewpage.setCurrentItem(0, true)
            setSubTitle(
                clothesBackGround = ContextCompat.getDrawable(
                    this,
                    R.drawable.jytq_bg_subtitle
                ),
                clothesTextColor = R.color.subtitle_select_color
            )
            setActivityBackGround(R.drawable.jytq_life_guide_activity)
        }
        tv_outside.click {
            fragment_viewpage.setCurrentItem(1, true)
            setSubTitle(
                outsideBackGround = ContextCompat.getDrawable(
                    this,
                    R.drawable.jytq_bg_subtitle
                ),
                outsideTextColor = R.color.subtitle_select_color
            )
            setActivityBackGround(R.drawable.jytq_outside_guide)
        }
        tv_body_health.click {
            fragment_viewpage.setCurrentItem(2, true)
            setSubTitle(
                bodyBackGround = ContextCompat.getDrawable(
                    this,
                    R.drawable.jytq_bg_subtitle
                ),
                bodyTextColor = R.color.subtitle_select_color
            )
            setActivityBackGround(R.drawable.jytq_life_guide_activity)
        }
        // Covers swipes. It also fires after the setCurrentItem calls above, which reapplies the
        // same styling. Any position other than 0, 1 or 2 leaves the labels and background as they
        // were.
        fragment_viewpage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    0 -> {
                        setSubTitle(
                            clothesBackGround = ContextCompat.getDrawable(
                                this@LifeGuideActivity,
                                R.drawable.jytq_bg_subtitle
                            ),
                            clothesTextColor = R.color.subtitle_select_color
                        )
                        setActivityBackGround(R.drawable.jytq_life_guide_activity)
                    }
                    1 -> {
                        setSubTitle(
                            outsideBackGround = ContextCompat.getDrawable(
                                this@LifeGuideActivity,
                                R.drawable.jytq_bg_subtitle
                            ),
                            outsideTextColor = R.color.subtitle_select_color
                        )
                        setActivityBackGround(R.drawable.jytq_outside_guide)
                    }
                    2 -> {
                        setSubTitle(
                            bodyBackGround = ContextCompat.getDrawable(
                                this@LifeGuideActivity,
                                R.drawable.jytq_bg_subtitle
                            ),
                            bodyTextColor = R.color.subtitle_select_color
                        )
                        setActivityBackGround(R.drawable.jytq_life_guide_activity)
                    }
                }
            }
        })
    }

    private fun setActivityBackGround(drawable: Int) {
        // Takes a drawable resource id and loads it with a null theme.
        iv_background.background = ResourcesCompat.getDrawable(resources, drawable, null)
    }

    // Each call restyles all three labels. Any label not named in the call gets a null background
    // and the default subtitle_color. For example, passing only the outside arguments resets the
    // clothes and body labels. A colour argument passed explicitly as null throws at its !!.
    private fun setSubTitle(
        clothesBackGround: Drawable? = null,
        outsideBackGround: Drawable? = null,
        bodyBackGround: Drawable? = null,
        @ColorRes clothesTextColor: Int? = R.color.subtitle_color,
        @ColorRes outsideTextColor: Int? = R.color.subtitle_color,
        @ColorRes bodyTextColor: Int? = R.color.subtitle_color,
    ) {
        tv_clothes.background = clothesBackGround
        tv_clothes.setTextColor(ContextCompat.getColor(this, clothesTextColor!!))
        tv_outside.background = outsideBackGround
        tv_outside.setTextColor(ContextCompat.getColor(this, outsideTextColor!!))
        tv_body_health.background = bodyBackGround
        tv_body_health.setTextColor(ContextCompat.getColor(this, bodyTextColor!!))
    }
}
