/*
 * Shows a paged review of exam answers. The shared view model's jieXi list fills the pager
 * adapter. Each page change updates the "n/total" counter and the description text. An answer-card
 * screen gets the full list and can return a 1-based position to jump to. Tapping cube or text1
 * recolours cube, passes errFlag to the view model and then flips it.
 */
package com.evtelix.jpFiftyTone.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.evtelix.jpFiftyTone.AApplication
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.ui.FiftyToneJiexiView
import com.evtelix.jpFiftyTone.viewModel.FiftyToneExamViewModel

class FiftyToneJiexiActivity : BaseActivity() {
    val view by lazy {
        FiftyToneJiexiView(this)
    }
    /**
     * The provider is keyed on the application object, so screens that ask for this view model the
     * same way get the same instance.
     */
    val viewModel by lazy {
        ViewModelProvider(application as AApplication).get(FiftyToneExamViewModel::class.java)
    }
    /**
     * While true, the next tap paints cube orange. It is inverted after every tap.
     */
    var errFlag=true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        setContentView(view)

        viewModel.jieXi .observe(this){
            it?.let {
                view.viewPagerAdapter.bindData(it)
                val all=view.viewPagerAdapter.getData().size
                // The counter is 1-based: item 0 of 10 shows "1/10".
                val te=(view.viewPager.currentItem+1).toString()+"/$all"
                view.num.setText(te)
            }
        }
        view.cube.setOnClickListener {   errorQuestion(errFlag)
        }

        view.text1.setOnClickListener {      errorQuestion(errFlag)      }

        view.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val all=view.viewPagerAdapter.getData().size
                val te=(position+1).toString()+"/$all"
                view.num.setText(te)
                view.text2.setText(view.viewPagerAdapter.getDescribe(position))
            }
        })
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data!!
                // The returned position is 1-based, so 3 selects page index 2. Passing false jumps
                // there without a scroll animation.
                intent.extras?.getInt("position")?.let { it1 ->
                    view.viewPager.setCurrentItem(it1-1 ,false)
                }
            }
        }
        view.card.setOnClickListener { val intent = Intent(this, AnalysisAnswerCardActivity::class.java)
            // The whole adapter list is sent as a parcelable list extra.
            intent.putParcelableArrayListExtra("data",view.viewPagerAdapter.getData())
            launcher.launch(intent)   }
        view.back.setOnClickListener { finish() }
    }
    /**
     * Both callers pass the field itself, so the parameter and this.errFlag match. The view model
     * receives the value before it is flipped.
     */
    private fun errorQuestion(errFlag:Boolean ) {
        if (errFlag) {
            view.cube.setBackgroundResource(R.drawable.bg_orange_round_4)
        } else {
            view.cube.setBackgroundResource(R.drawable.bg_gary_round_4  )
        }
        viewModel.errorQuestion(this.errFlag )
        this.errFlag=!errFlag
    }
}
