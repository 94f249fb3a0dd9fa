/*
 * Shows one listening course passed in by the launching intent: its cover, name, description,
 * student count and up to three avatars, above a sectioned list of units and their sections. The
 * unit list is not fetched but built in code from bean.type: type 2 gives five units, and any
 * other type gives eight units whose sections fall into numbered groups. The adapter reads the
 * last-opened key from the "jingting" preferences under the course id. Tapping a section writes
 * that key back, moves the marker and opens JingTingWebViewActivity on a page whose address is
 * built from the section's valueStr. onCreate must set sharedPreferencesHelper and bean before the
 * lazy adapter is first touched.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.bean.ListenCarFullBean
import com.evtelix.jpFiftyTone.bean.OriginalSection
import com.evtelix.jpFiftyTone.click
import com.evtelix.jpFiftyTone.loadImg
import com.evtelix.jpFiftyTone.utils.NumberUtils
import com.evtelix.jpFiftyTone.utils.SharedPreferencesHelper
import kotlinx.coroutines.launch

class HtmlJingTingInfoActivity : BaseActivity() {

    /**
     * Backing list shared with the adapter, holding headers and section rows in display order, so
     * a click position indexes it directly.
     */
    private val mOriginalSectionData = ArrayList<OriginalSection>()

    /**
     * Course shown here, set in onCreate from the "bean" extra; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var  bean: ListenCarFullBean

    /**
     * Created on first use, which in onCreate happens at the click-listener setup after bean and
     * sharedPreferencesHelper are assigned; the lastId initializer reads both and would throw if
     * the adapter were touched sooner.
     */
    private val mListAdapter by lazy {
        object : BaseSectionQuickAdapter<OriginalSection, BaseViewHolder>(
            R.layout.item_spoken_jingting_head,
            R.layout.item_spoken_jingting_order, mOriginalSectionData
        ) {

            // Key of the section last opened for this course
            var lastId = sharedPreferencesHelper.getSharedPreference(bean.id.toString(), "")

            /**
             * Header rows show their label through a string template, so a null label would appear
             * as the text "null".
             */
            override fun convertHeader(holder: BaseViewHolder, item: OriginalSection) {
                holder.setText(R.id.tv_spoken_head, "${item.bean}")

            }

            /**
             * Shows the section label and the last-opened marker, which is visible only when a
             * saved key exists and equals this row's keyStr. With lastId "Unit 1-3" only the third
             * row of Unit 1 shows it; with lastId empty every row hides it.
             */
            override fun convert(holder: BaseViewHolder, item: OriginalSection) {
                // The cast throws ClassCastException for a non-String label; every section row
                // built below uses a String.
                var bean = item.bean as String
                holder.setText(R.id.tvOrderName, "$bean")
                if ("" != lastId){
                    if (item.keyStr == lastId){
                        holder.setGone(R.id.tvLastSec,false)
                    }else{
                        holder.setGone(R.id.tvLastSec,true)
                    }
                }else{
                    holder.setGone(R.id.tvLastSec,true)
                }

            }

        }
    }

    /**
     * Store for the "jingting" preferences file, keyed by course id; it must be assigned before
     * mListAdapter is first read.
     */
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        sharedPreferencesHelper = SharedPreferencesHelper(this, "jingting")

        // The !! makes the screen fail at start if the launcher omits the "bean" extra.
        bean = intent.getParcelableExtra<ListenCarFullBean>("bean")!!

        // Must come before the findViewById calls below, which find nothing until the layout is
        // set.
        setContentView(R.layout.activity_jing_ting_info)

        tvCover = findViewById<ImageView>(R.id.tvCover)
        tvDesc = findViewById<TextView>(R.id.tvDesc)
        tvTopicName = findViewById<TextView>(R.id.tvTopicName)
        tvProgress = findViewById<TextView>(R.id.tvProgress)

        ivImageA = findViewById<ImageView>(R.id.ivImageA)
        ivImageB = findViewById<ImageView>(R.id.ivImageB)
        ivImageC = findViewById<ImageView>(R.id.ivImageC)

        tvPeopleLearn = findViewById<TextView>(R.id.tvPeopleLearn)

        llToobarBack = findViewById<LinearLayout>(R.id.llToobarBack)

        rvDesignData = findViewById<RecyclerView>(R.id.rvTopic)

        toolbar_title = findViewById<TextView>(R.id.toolbar_title)

        // The toolbar title is left blank; the course name goes to tvTopicName instead.
        toolbar_title.text = ""

        tvDesc.text = bean.desc
        tvTopicName.text = bean.name
        loadImg(tvCover, this, bean.backImage)

        // The font tag colors only the formatted student count.
        tvPeopleLearn.text = HtmlCompat.fromHtml(
            "已有 <font color='#7565EE'>${NumberUtils.amountConversion(bean.studentsNum)}</font> 人学习",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        // The progress text is hidden on every open of this screen.
        tvProgress.visibility = View.GONE

        // The first three avatar URLs are loaded, one per image view. Any further entries are
        // ignored, and a null or empty list leaves all three views untouched.
        val avatar = bean.avatar
        if (!avatar.isNullOrEmpty()) {
            avatar.forEachIndexed { index, s ->

                when (index) {
                    0 -> loadImg(ivImageA, this, s)
                    1 -> loadImg(ivImageB, this, s)
                    2 -> loadImg(ivImageC, this, s)
                }

            }
        }

        // The position counts header rows as well, which is why headers are filtered out before
        // any work.
        mListAdapter.setOnItemClickListener { _, _, position ->
            //判断header点击
            val section = mOriginalSectionData.get(position)
            if (!section.isHeader) {
                // Re-tapping the already marked section skips the write and the refresh but still
                // opens the page.
                val areEqual = mListAdapter.lastId == section.keyStr
                if (!areEqual){
                    //标记点击保存
                    sharedPreferencesHelper.put(bean.id.toString(), section.keyStr)
                    // Updating the adapter's copy alongside the stored value keeps the marker in
                    // step without re-reading preferences. The full refresh also redraws the
                    // previously marked row so its marker disappears.
                    mListAdapter.lastId = section.keyStr
                    mListAdapter.notifyDataSetChanged()
                }

                // Type 2 opens pages under the primary path and any other type under the
                // intermediate path; for example, valueStr "1-3" with type 2 gives
                // .../primary/1-3.html.
                if (2 == bean.type) {
                    val intent = Intent(
                        this@HtmlJingTingInfoActivity,
                        JingTingWebViewActivity::class.java
                    )
                    intent.putExtra(
                        "url", "https://content.example/japanese/primary/"
                                + section.valueStr + ".html"
                    )
                    intent.putExtra("title", "日本語を話そう初級")
                    startActivity(intent)
                } else {
                    val intent = Intent(
                        this@HtmlJingTingInfoActivity,
                        JingTingWebViewActivity::class.java
                    )
                    intent.putExtra(
                        "url", "https://content.example/japanese/intermediate/"
                                + section.valueStr + ".html"
                    )
                    intent.putExtra("title", "日本語を話そう中級")
                    startActivity(intent)
                }
            }
        }

        // Attaching here, before the list is filled, shows an empty list until the coroutine below
        // calls notifyDataSetChanged.
        rvDesignData.adapter = mListAdapter

        // The toolbar back area only closes this screen.
        click(llToobarBack) {
            finish()
        }

        // lifecycleScope runs this on the main dispatcher and cancels it when the activity is
        // destroyed. The shared list is filled in place, then one notifyDataSetChanged displays
        // it.
        lifecycleScope.launch {
            if (2 == bean.type) {

                // Type 2 has five units with 10, 9, 8, 8 and 4 sections: 39 sections plus 5
                // headers, 44 rows. until excludes its upper bound, so 1 until 11 yields sections
                // 1 to 10.
                mOriginalSectionData.add(OriginalSection(true, "Unit 1"))

                for (i in 1 until 11) {
                    val original = OriginalSection(false, "Section " + i)
                    // indexChildren is the 1-based position of the row within its unit.
                    original.indexChildren = i
                    original.valueStr = "1-$i"
                    // keyStr is the value saved on click and compared for the marker; the fourth
                    // row here gets "Unit 1-4".
                    original.keyStr = "Unit 1-$i"
                    mOriginalSectionData.add(
                        original
                    )
                }

                mOriginalSectionData.add(OriginalSection(true, "Unit 2"))
                for (i in 1 until 10) {
                    val original = OriginalSection(false, "Section " + i)
                    original.indexChildren = i
                    original.valueStr = "2-$i"
                    original.keyStr = "Unit 2-$i"
                    mOriginalSectionData.add(
                        original
                    )
                }

                mOriginalSectionData.add(OriginalSection(true, "Unit 3"))
                for (i in 1 until 9) {
                    val original = OriginalSection(false, "Section " + i)
                    original.indexChildren = i
                    original.valueStr = "3-$i"
                    original.keyStr = "Unit 3-$i"
                    mOriginalSectionData.add(
                        original
                    )
                }

                mOriginalSectionData.add(OriginalSection(true, "Unit 4"))
                for (i in 1 until 9) {
                    val original = OriginalSection(false, "Section " + i)
                    original.indexChildren = i
                    original.valueStr = "4-$i"
                    original.keyStr = "Unit 4-$i"
                    mOriginalSectionData.add(
                        original
                    )
                }

                mOriginalSectionData.add(OriginalSection(true, "Unit 5"))
                for (i in 1 until 5) {
                    val original = OriginalSection(false, "Section " + i)
                    original.indexChildren = i
                    original.valueStr = "5-$i"
                    original.keyStr = "Unit 5-$i"
                    mOriginalSectionData.add(
                        original
                    )
                }

            } else {
                // Other types have eight units. Units 1 to 7 each have a Section1 and a Section2
                // group whose indexChildren restart at 1, and Unit 8 has only Section1. That makes
                // 62 sections plus 8 headers, 70 rows.
                mOriginalSectionData.add(OriginalSection(true, "Unit 1"))
                for (i in 1 until 4) {
                    val original = OriginalSection(false, "Section1 - " + i)
                    original.indexChildren = i
                    original.valueStr = "1-$i"
                    // Keys name both unit and group, as in "Unit 1 Section 2-5", so rows with the
                    // same valueStr in different units still get distinct keys for the marker.
                    original.keyStr = "Unit 1 Section 1-$i"
                    mOriginalSectionData.add(
                        original
                    )
                }
                for (i in 1 until 6) {
                    val original = OriginalSection(false, "Section2 - " + i)
                    original.indexChildren = i
                    original.valueStr = "2-$i"
                    original.keyStr = "Unit 1 Section 2-$i"
                    mOriginalSectionData.add(
                        original
                    )
                }

                mOriginalSectionData.add(OriginalSection(true, "Unit 2"))
                for (i in 1 until 5) {
                    val original = OriginalSection(false, "Section1 - " + i)
                    original.indexChildren = i
                    original.valueStr = "1-$i"
                    original.keyStr = "Unit 2 Section 1-$i"
                    mOriginalSectionData.add(
                        original
                    )
                }
                for (i in 1 until 6) {
                    val original = OriginalSection(false, "Section2 - " + i)
                    original.indexChildren = i
                    original.valueStr = "2-$i"
                    original.keyStr = "Unit 2 Section 2-$i"
                    mOriginalSectionData.add(
                        original
                    )
                }

                mOriginalSectionData.add(OriginalSection(true, "Unit 3"))
                for (i in 1 until 4) {
                    val original = OriginalSection(false, "Section1 - " + i)
                    original.indexChildren = i
                    original.valueStr = "1-$i"
                    original.keyStr = "Unit 3 Section 1-$i"
                    mOriginalSectionData.add(
                        original
                    )
                }
                for (i in 1 until 7) {
                    val original = OriginalSection(false, "Section2 - " + i)
                    original.indexChildren = i
                    original.valueStr = "2-$i"
                    original.keyStr = "Unit 3 Section 2-$i"
                    mOriginalSectionData.add(
                        original
                    )
                }

                mOriginalSectionData.add(OriginalSection(true, "Unit 4"))
                for (i in 1 until 3) {
                    val original = OriginalSection(false, "Section1 - " + i)
                    original.indexChildren = i
                    original.valueStr = "1-$i"
                    original.keyStr = "Unit 4 Section 1-$i"
                    mOriginalSectionData.add(
                        original
                    )
                }
                for (i in 1 until 5) {
                    val original = OriginalSection(false, "Section2 - " + i)
                    original.indexChildren = i
                    original.valueStr = "2-$i"
                    original.keyStr = "Unit 4 Section 2-$i"
                    mOriginalSectionData.add(
                        original
                    )
                }

                mOriginalSectionData.add(OriginalSection(true, "Unit 5"))
                for (i in 1 until 5) {
                    val original = OriginalSection(false, "Section1 - " + i)
                    original.indexChildren = i
                    original.valueStr = "1-$i"
                    original.keyStr = "Unit 5 Section 1-$i"
                    mOriginalSectionData.add(
                        original
                    )
                }
                for (i in 1 until 7) {
                    val original = OriginalSection(false, "Section2 - " + i)
                    original.indexChildren = i
                    original.valueStr = "2-$i"
                    original.keyStr = "Unit 5 Section 2-$i"
                    mOriginalSectionData.add(
                        original
                    )
                }

                mOriginalSectionData.add(OriginalSection(true, "Unit 6"))
                for (i in 1 until 4) {
                    val original = OriginalSection(false, "Section1 - " + i)
                    original.indexChildren = i
                    original.valueStr = "1-$i"
                    original.keyStr = "Unit 6 Section 1-$i"
                    mOriginalSectionData.add(
                        original
                    )
                }
                for (i in 1 until 5) {
                    val original = OriginalSection(false, "Section2 - " + i)
                    original.indexChildren = i
                    original.valueStr = "2-$i"
                    original.keyStr = "Unit 6 Section 2-$i"
                    mOriginalSectionData.add(
                        original
                    )
                }

                mOriginalSectionData.add(OriginalSection(true, "Unit 7"))
                for (i in 1 until 3) {
                    val original = OriginalSection(false, "Section1 - " + i)
                    original.indexChildren = i
                    original.valueStr = "1-$i"
                    original.keyStr = "Unit 7 Section 1-$i"
                    mOriginalSectionData.add(
                        original
                    )
                }
                for (i in 1 until 4) {
                    val original = OriginalSection(false, "Section2 - " + i)
                    original.indexChildren = i
                    original.valueStr = "2-$i"
                    original.keyStr = "Unit 7 Section 2-$i"
                    mOriginalSectionData.add(
                        original
                    )
                }

                mOriginalSectionData.add(OriginalSection(true, "Unit 8"))
                for (i in 1 until 9) {
                    val original = OriginalSection(false, "Section1 - " + i)
                    original.indexChildren = i
                    original.valueStr = "1-$i"
                    original.keyStr = "Unit 8 Section 1-$i"
                    mOriginalSectionData.add(
                        original
                    )
                }
            }

            // A single refresh after both branches shows whichever list was built and applies the
            // marker loaded into lastId.
            mListAdapter.notifyDataSetChanged()

        }

    }


    /**
     * View references bound in onCreate after setContentView; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ivImageA: ImageView
    private lateinit var ivImageB: ImageView
    private lateinit var ivImageC: ImageView
    private lateinit var tvDesc: TextView
    private lateinit var tvTopicName: TextView
    private lateinit var tvProgress: TextView
    private lateinit var tvCover: ImageView
    private lateinit var tvPeopleLearn: TextView

    private lateinit var llToobarBack: LinearLayout
    private lateinit var toolbar_title: TextView

    /**
     * Bound from R.id.rvTopic; it shows mOriginalSectionData through mListAdapter.
     */
    private lateinit var rvDesignData: RecyclerView

}
