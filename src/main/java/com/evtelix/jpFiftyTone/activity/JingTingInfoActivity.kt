/*
 * Shows one listening course passed in through the intent, then fetches its sequence list and
 * fills a sectioned adapter with header and child rows. onCreate assigns sharedPreferencesHelper
 * and bean before the adapter's lazy creation, because the adapter reads both when it is
 * constructed. Clicking a child row records it as the course's last opened entry, both in
 * preferences and in the adapter, before opening IntensiveListeningActivity.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.bean.Children
import com.evtelix.jpFiftyTone.bean.ListenCarFullBean
import com.evtelix.jpFiftyTone.bean.OriginalSection
import com.evtelix.jpFiftyTone.click
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.loadImg
import com.evtelix.jpFiftyTone.utils.NumberUtils
import com.evtelix.jpFiftyTone.utils.SharedPreferencesHelper

import kotlinx.coroutines.launch

/**
 * 精听
 */
class JingTingInfoActivity : BaseActivity() {
    /**
     * Taken from the required "bean" intent extra, and left public because the adapter reads its
     * id.
     */
    lateinit var bean: ListenCarFullBean

    private lateinit var rvDesignData: RecyclerView
    private lateinit var llToobarBack: LinearLayout
    /**
     * The adapter holds this same list, so rows added here appear after a notify. Each course
     * section adds one header row followed by its child rows.
     */
    private val mOriginalSectionData = ArrayList<OriginalSection>()
    /**
     * The "jingting" preferences file maps a course id string to the id of the child last opened
     * in that course.
     */
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    private lateinit var tvCover: ImageView
    private lateinit var ivImageA: ImageView
    private lateinit var ivImageB: ImageView
    private lateinit var ivImageC: ImageView
    private lateinit var tvDesc: TextView
    private lateinit var tvTopicName: TextView
    private lateinit var tvPeopleLearn: TextView
    private lateinit var tvProgress: TextView
    private lateinit var toolbar_title: TextView

    /**
     * First accessed in the click-listener setup, which comes after bean and the helper are
     * assigned.
     */
    private val mListAdapter: JingTingAdapter by lazy {
        JingTingAdapter(this, mOriginalSectionData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        sharedPreferencesHelper = SharedPreferencesHelper(this, "jingting")
        // The !! throws if the extra is absent. It must run before the adapter is first touched.
        bean = intent.getParcelableExtra<ListenCarFullBean>("bean")!!
        setContentView(R.layout.activity_jing_ting_info)
        tvCover = findViewById(R.id.tvCover)
        tvDesc = findViewById(R.id.tvDesc)
        tvTopicName = findViewById(R.id.tvTopicName)
        tvProgress = findViewById(R.id.tvProgress)
        ivImageA = findViewById(R.id.ivImageA)
        ivImageB = findViewById(R.id.ivImageB)
        ivImageC = findViewById(R.id.ivImageC)
        tvPeopleLearn = findViewById(R.id.tvPeopleLearn)
        llToobarBack = findViewById(R.id.llToobarBack)
        rvDesignData = findViewById(R.id.rvTopic)
        toolbar_title = findViewById(R.id.toolbar_title)

        toolbar_title.text = ""

        tvDesc.text = bean.desc
        tvTopicName.text = bean.name

        loadImg(tvCover, this, bean.backImage)
        // The font tag opened here is closed inside the template on the next line, so only the
        // formatted count is coloured.
        val builder = "<font color='#7565EE'>" + NumberUtils.amountConversion(bean.studentsNum)
        tvPeopleLearn.text = HtmlCompat.fromHtml("已有 $builder</font> 人学习", HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Up to three avatars are shown, and any beyond index 2 are ignored. A null or empty list
        // leaves all three image views untouched.
        val imageLength = bean.avatar
        if (!imageLength.isNullOrEmpty()) {
            for ((index, value) in imageLength.withIndex()) {
                when (index) {
                    0 -> loadImg(ivImageA, this, value)
                    1 -> loadImg(ivImageB, this, value)
                    2 -> loadImg(ivImageC, this, value)
                }
            }
        }

        mListAdapter.setOnItemClickListener { _, _, position ->
            val originalSection = mOriginalSectionData[position]
            if (!originalSection.isHeader) {
                val bean = originalSection.bean as Children
                // The choice is saved and the list redrawn only when the clicked id differs.
                // Moving the marker changes every row, because progress counts are hidden once any
                // last id is set.
                if (mListAdapter.lastId != bean.id) {
                    sharedPreferencesHelper.put(this.bean.id.toString(), bean.id)
                    mListAdapter.lastId = bean.id
                    mListAdapter.notifyDataSetChanged()
                }

                // Navigation happens on every child-row click, including repeated clicks on the
                // same row.
                val intent = Intent(this, IntensiveListeningActivity::class.java)
                intent.putExtra("SequenceId", bean.id)
                startActivity(intent)
            }
        }
        rvDesignData.adapter = mListAdapter

        click(llToobarBack) {
            finish()
        }


        // Runs in lifecycleScope, so the request ends with the activity. A null body leaves the
        // list empty and the progress text unchanged.
        lifecycleScope.launch {
            val body = launchRequest({
                HttpClient.instance.listeningJapanList(bean.id)
            }, {})

            body?.let {
                tvProgress.text = HtmlCompat.fromHtml(
                    "学习进度 <font color='#7565EE'>${body.userExerciseNum}/${body.total}</font>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )

                for (listeningJapanDO in body.listeningJapanDOS) {
                    // The header text is the title and name joined by a space, and convertHeader
                    // displays it through toString.
                    mOriginalSectionData.add(OriginalSection(true, "${listeningJapanDO.title} ${listeningJapanDO.name}"))
                    for ((index2,item) in listeningJapanDO.children.withIndex()) {
                        mOriginalSectionData.add(OriginalSection(false, item).apply {
                            // The numbering is 1-based and restarts at 1 in each section.
                            indexChildren = index2 + 1
                        })
                    }
                }

                // One full refresh after all rows have been appended.
                mListAdapter.notifyDataSetChanged()
            }
        }

    }
}
