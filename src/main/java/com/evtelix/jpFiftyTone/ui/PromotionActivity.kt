/*
 * Builds the promotion screen from PromotionActivityView, then fetches promotion data in a
 * coroutine tied to the activity lifecycle and fills the user name, the tips list and a banner
 * image from it. The banner is one ImageView created in code and put into juliView.bg. Each value
 * from juliView.currentIndex picks which platform's first image it shows, and the observer is
 * registered only after the data arrives. The join buttons open other apps by URI or open the
 * submit screen, and the back icon finishes the activity.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.activity.BaseActivity
import com.evtelix.jpFiftyTone.activity.ExperienceSubmitActivity
import com.evtelix.jpFiftyTone.adpater.ZhongCaoAdapter
import com.evtelix.jpFiftyTone.getDp
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest
import kotlinx.coroutines.launch

class PromotionActivity:BaseActivity() {
    /**
     * Built lazily on first access, which is setContentView in onCreate, so every later use refers
     * to that same instance.
     */
    val view by lazy { PromotionActivityView(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(view)
        lifecycleScope.launch {
            // When the result is null, none of the binding below runs and the views stay as
            // PromotionActivityView built them.
            val zhongCao = launchRequest { HttpClient.getInstance().getZhongCao() }
            if (zhongCao!=null){

                //用户展示
                view.zhongCaoTopView.userName.text = zhongCao.nickName

                //秘籍
                view.miJiView.recycler.apply {
                    // The adapter receives promoteCheats once, and the layout manager stacks the
                    // items vertically.
                    adapter = ZhongCaoAdapter().apply { bindData(zhongCao.promoteCheats) }
                    layoutManager = LinearLayoutManager(context)
                }

                //推荐图片
                val ivLinearLayoutRecommendApp = ImageView(this@PromotionActivity).apply {
                    adjustViewBounds = true
                    // 310 dp wide and -2 (WRAP_CONTENT) tall; with adjustViewBounds the height
                    // follows the loaded image's aspect ratio.
                    layoutParams = ViewGroup.LayoutParams(getDp(310),-2)
                }
                // Clearing first leaves this image as the only child of bg.
                view.juliView.bg.removeAllViews()
                view.juliView.bg.addView(ivLinearLayoutRecommendApp)

                //根据当前选中的平台切换图片
                fun bindBanner(index: Int) {
                    // Index 0, 1 and 2 load the first entry of xiaoHongShu, bz and dy
                    // respectively; any other index leaves the current image and click listener
                    // unchanged.
                    when(index){
                        0-> {
                            Glide.with(this@PromotionActivity).load(zhongCao.xiaoHongShu[0].image).into(ivLinearLayoutRecommendApp)
                            ivLinearLayoutRecommendApp.setOnClickListener {

                            }
                        }
                        1->{
                            Glide.with(this@PromotionActivity).load(zhongCao.bz[0].image).into(ivLinearLayoutRecommendApp)
                            ivLinearLayoutRecommendApp.setOnClickListener {

                            }
                        }
                        2->{
                            Glide.with(this@PromotionActivity).load(zhongCao.dy[0].image).into(ivLinearLayoutRecommendApp)
                            ivLinearLayoutRecommendApp.setOnClickListener {

                            }
                        }
                    }
                }
                // Every value emitted by currentIndex rebinds the banner, for example 2 loads
                // dy[0].image into the same ImageView.
                view.juliView.currentIndex.observe(this@PromotionActivity){
                    bindBanner(it)
                }
            }
        }

        //参与 设置跳转点击事件
        view.canYuView.apply {
            xhsBt.setOnClickListener {
                try{
                    // A URI with a scheme no installed app handles makes startActivity throw
                    // ActivityNotFoundException, which shows a short toast; other exceptions are
                    // caught with no message.
                    val uri = Uri.parse("xhsdiscover://topic/v2/61029529b3d625000161b61a")
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }catch (e:Exception){
                    if (e is ActivityNotFoundException){
                        ToastUtils.showShort("请先安装应用")
                    }
                }

            }
            // Same handling as xhsBt, with a different URI.
            bBt.setOnClickListener {
                try{
                    val uri = Uri.parse("bilibili://pegasus/channel/v2/109540")
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }catch (e:Exception){
                    if (e is ActivityNotFoundException){
                        ToastUtils.showShort("请先安装应用")
                    }
                }
            }
            dyBt.setOnClickListener {
                try{
                    val uri = Uri.parse("snssdk1128://")
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }catch (e:Exception){
                    if (e is ActivityNotFoundException){
                        ToastUtils.showShort("请先安装应用")
                    }
                }
            }
            commit.setOnClickListener {
                // This activity is not finished, so back from the submit screen returns here.
                startActivity(Intent(this@PromotionActivity,ExperienceSubmitActivity::class.java))
            }
        }

        view.back.setOnClickListener { finish() }

    }


}
