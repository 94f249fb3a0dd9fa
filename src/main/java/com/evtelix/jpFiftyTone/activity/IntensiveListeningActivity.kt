/*
 * Drives a two-page listening screen: a tab strip over a ViewPager whose two pages are vertical
 * lists built from the same sentence list held by IntensiveListeningViewModel. Controller taps,
 * seek-bar releases and setting-dialog choices go to the view model, and its LiveData comes back
 * as the play icon, position text, progress, duration and collect state. Both inner list adapters
 * observe the same currentPosition and refreshList streams, so each change repaints the old and
 * new current rows and scrolls the new one into view. A separate ExoPlayer plays each bean's
 * userAudio on the second page and is released in onDestroy.
 */
package com.evtelix.jpFiftyTone.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.view.forEach
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.material.tabs.TabLayoutMediator
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.FollowReadItem
import com.evtelix.jpFiftyTone.customView.ListenTextView
import com.evtelix.jpFiftyTone.ui.IntensiveListeningView
import com.evtelix.jpFiftyTone.ui.dialog.FollowDialog
import com.evtelix.jpFiftyTone.utils.WXUtil
import com.evtelix.jpFiftyTone.utils.ext.InjectorUtils
import com.evtelix.jpFiftyTone.viewModel.IntensiveListeningViewModel
import com.evtelix.jpFiftyTone.viewModel.Interval
import com.evtelix.jpFiftyTone.viewModel.PlayMode
import com.permissionx.guolindev.PermissionX

/**
 * Reads an Int extra named "SequenceId" from the launching intent; when it is absent, 0 is
 * requested instead.
 */
class IntensiveListeningActivity : BaseActivity() {

    /**
     * Built lazily on first access, which happens at setContentView in onCreate; every later view
     * lookup goes through this one instance.
     */
    val view by lazy { IntensiveListeningView(this) }
    /**
     * Created through the InjectorUtils factory and scoped to this activity, so both inner
     * adapters share one view model and one list.
     */
    val viewModel by viewModels<IntensiveListeningViewModel> { InjectorUtils.provideNowPlayingFragmentViewModel(this@IntensiveListeningActivity) }
    /**
     * Kept apart from the view model's playback and used only for userAudio on the second page;
     * the listener added in FollowAdapter turns its play state into Int payloads.
     */
    val exoPlay: ExoPlayer by lazy {
        ExoPlayer.Builder(this).build()
    }
    val wxUtil: WXUtil by lazy { WXUtil(this) }
    val dialog by lazy { FollowDialog.Builder(this).create() }

    /**
     * Tab titles indexed by page; ViewPagerAdapter reports 2 pages, so this list must hold at
     * least 2 entries or TabLayoutMediator will index past its end.
     */
    private val tabList = arrayListOf("精听", "跟读")
    /**
     * Gates the collect button: a tap sets it false and the next collected emission sets it back
     * to true, so repeated taps before the reply send only one request.
     */
    private var canClick = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        setContentView(view)
        val sequenceId = intent.getIntExtra("SequenceId", 0)
        // The list is loaded only when isConnected emits true, and every true emission calls
        // getIntensiveList again, so a reconnect reloads it.
        viewModel.isConnected.observe(this) {
            if (it) {
                viewModel.getIntensiveList(sequenceId)
            }
        }
        viewModel.isEmpty.observe(this) {
            // Comparing with true also covers a null value, which hides the empty view.
            view.emptyView.visibility = if (true == it) View.VISIBLE else View.GONE
        }
        initLister()
    }

    private fun initLister() {
        view.tipIcon.setOnClickListener {
            startActivity(Intent(this, ListenInstructionsActivity::class.java))
        }
        // The pager adapter must be set before TabLayoutMediator.attach, which reads the pager's
        // adapter to build the tabs.
        view.viewPager.adapter = ViewPagerAdapter()
        TabLayoutMediator(view.tab, view.viewPager) { tab, position ->
            tab.text = tabList[position]
        }.attach()
        // These buttons only forward to the view model; the play icon is updated later through
        // mediaButtonRes, not here.
        view.controller.play.setOnClickListener {
            viewModel.play()
        }
        view.controller.next.setOnClickListener {
            viewModel.next()
        }
        view.controller.previous.setOnClickListener {
            viewModel.previous()
        }
        view.back.setOnClickListener {
            finish()
        }
        // Only the release of the thumb seeks, so dragging issues a single seek; the progress
        // value is in the same unit that mediaPosition writes into the bar below.
        view.controller.progress.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                viewModel.seekTo(seekBar.progress.toLong())
            }
        })
        viewModel.collected.observe(this) {
            if (it) {
                view.collectIcon.setImageResource(R.mipmap.icon_listening_collect)
                // The toast shows only while canClick is false, i.e. when this emission answers a
                // tap; an emission with no pending tap just sets the icon.
                if (!canClick) ToastUtils.showShort("收藏成功，请到【个人中心】查看")
            } else {
                view.collectIcon.setImageResource(R.mipmap.icon_listening_collect_unselected)
            }
            canClick = true
        }
        view.collectIcon.setOnClickListener {
            if (canClick) {
                canClick = false
                viewModel.collectListen()
            }
        }
        // mediaButtonRes carries a drawable resource id, set directly on the play button.
        viewModel.mediaButtonRes.observe(this) {
            view.controller.play.setImageResource(it)
        }
        viewModel.mediaPosition.observe(this) {
            view.controller.currentPosition.text =
                IntensiveListeningViewModel.NowPlayingMetadata.timestampToMSS(this, it)
            view.controller.progress.progress = it.toInt()
        }
        viewModel.mediaMetadata.observe(this) {
            view.controller.duration.text = it.duration
            // Example: a durationProgress of 90 gives a max of 90000, so a mediaPosition of 45000
            // puts the thumb halfway.
            view.controller.progress.max = 1000 * it.durationProgress
        }
        // post runs bindDialog and the playMode observer on a later pass of the main thread rather
        // than inside onCreate; registering the observer here means it first fires after
        // bindDialog has set the default checks.
        view.controller.dialogSetting.post {
            bindDialog()
            viewModel.playMode.observe(this) {
                // The interval buttons are usable only in MODE_2; in any other mode they are
                // disabled and the dialog's hint view is shown.
                if (it == PlayMode.MODE_2) {
                    enableRadioGroup(view.controller.dialogSetting.interval)
                } else {
                    disableRadioGroup(view.controller.dialogSetting.interval)
                }
            }
        }
        viewModel.refreshList.observe(this) {
            // Each refresh resets the counter to the first item, for example "1/12" for 12 items;
            // the adapters' currentPosition observers overwrite it when the index changes.
            view.progress.text = "1/" + viewModel.list.size
        }
    }

    private fun enableRadioGroup(radioGroup: RadioGroup) {
        // core-ktx forEach visits only the group's direct children, which are the radio buttons.
        radioGroup.forEach { it.isEnabled = true }
        view.controller.dialogSetting.toast.visibility = View.GONE
    }

    private fun disableRadioGroup(radioGroup: RadioGroup) {
        // Same walk as enableRadioGroup with the opposite flag and hint visibility.
        radioGroup.forEach { it.isEnabled = false }
        view.controller.dialogSetting.toast.visibility = View.VISIBLE
    }

    /**
     * Each group's default is checked before its listener is attached, so the start-up selections
     * (speed_mode_3, mode_3, interval_2) don't call the view model.
     */
    private fun bindDialog() {
        view.controller.dialogSetting.speed.check(R.id.speed_mode_3);
        // Maps each speed button to a rate, from 0.5 up to 1.5; speed_mode_3 is the normal rate
        // 1f.
        view.controller.dialogSetting.speed.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.speed_mode_1 -> viewModel.changeSpeed(0.5f)
                R.id.speed_mode_2 -> viewModel.changeSpeed(0.75f)
                R.id.speed_mode_3 -> viewModel.changeSpeed(1f)
                R.id.speed_mode_4 -> viewModel.changeSpeed(1.25f)
                R.id.speed_mode_5 -> viewModel.changeSpeed(1.5f)
            }
        }
        view.controller.dialogSetting.mode.check(R.id.mode_3);
        view.controller.dialogSetting.mode.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.mode_1 -> viewModel.changeMode(PlayMode.MODE_1)
                R.id.mode_2 -> viewModel.changeMode(PlayMode.MODE_2)
                R.id.mode_3 -> viewModel.changeMode(PlayMode.MODE_3)
            }
        }
        view.controller.dialogSetting.interval.check(R.id.interval_2)
        // Unlike speed, each interval button maps to an Interval constant rather than a number.
        view.controller.dialogSetting.interval.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.interval_1 -> viewModel.changeInterval(Interval.INTERVAL_1)
                R.id.interval_2 -> viewModel.changeInterval(Interval.INTERVAL_2)
                R.id.interval_3 -> viewModel.changeInterval(Interval.INTERVAL_3)
                R.id.interval_4 -> viewModel.changeInterval(Interval.INTERVAL_4)
                R.id.interval_5 -> viewModel.changeInterval(Interval.INTERVAL_5)
            }
        }
    }

    override fun onStop() {
        // Pausing in onStop halts the view model's playback whenever the screen is no longer
        // visible, not only when it is destroyed.
        viewModel.pause()
        super.onStop()
    }

    override fun onDestroy() {
        // Only the player owned by this activity is released here; the view model's playback is
        // paused in onStop.
        exoPlay.release()
        super.onDestroy()
    }

    /**
     * Always reports exactly two pages, each a full-size RecyclerView: page 0 hosts ListenAdapter
     * and page 1 hosts FollowAdapter.
     */
    inner class ViewPagerAdapter :
        RecyclerView.Adapter<ViewPagerAdapter.ViewHolder>() {
        /**
         * Assigned in onBindViewHolder; the inner adapters check isInitialized before scrolling
         * with them.
         */
        lateinit var linearLayoutManager1: LinearLayoutManager
        lateinit var linearLayoutManager2: LinearLayoutManager

        inner class ViewHolder(val recyclerView: RecyclerView) :
            RecyclerView.ViewHolder(recyclerView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val recycleView = RecyclerView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            return ViewHolder(recycleView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Each bind builds a new layout manager and a new inner adapter for that page and
            // replaces the matching field.
            if (position == 0) {
                linearLayoutManager1 = LinearLayoutManager(holder.itemView.context)
                holder.recyclerView.layoutManager = linearLayoutManager1
                holder.recyclerView.adapter = ListenAdapter()
            } else {
                linearLayoutManager2 = LinearLayoutManager(holder.itemView.context)
                holder.recyclerView.layoutManager = linearLayoutManager2
                holder.recyclerView.adapter = FollowAdapter()
                val pool = holder.recyclerView.recycledViewPool
                // FollowAdapter never overrides the view type, so all its rows are type 0; the
                // pool keeps up to 10 of them for reuse.
                pool.setMaxRecycledViews(0, 10)
            }

        }

        override fun getItemCount(): Int {
            return 2
        }

        /**
         * Intensive-listening page: one two-line row per bean, with the current row highlighted
         * and its text revealed on tap.
         */
        inner class ListenAdapter : RecyclerView.Adapter<ListenAdapter.ViewHolder>() {
            /**
             * This is the view model's own list object, so the flag loops below write straight
             * into the beans the view model holds.
             */
            private val list = viewModel.list
            private var cnIsShow = false
            /**
             * Index of the highlighted row; each bind compares its position with it to decide the
             * selection state.
             */
            private var currentPosition = 0

            init {
                viewModel.refreshList.observe(this@IntensiveListeningActivity) {
                    notifyDataSetChanged()
                }
                // distinctUntilChanged drops repeated indexes. Example: moving from 2 to 5 sends
                // payload "0" to rows 2 and 5, so only their selection rebinds, then scrolls row 5
                // to half the list height from the top.
                viewModel.currentPosition.distinctUntilChanged()
                    .observe(this@IntensiveListeningActivity) {
                        notifyItemChanged(currentPosition, "0")
                        notifyItemChanged(it, "0")
                        currentPosition = it
                        if (this@ViewPagerAdapter::linearLayoutManager1.isInitialized) {
                            linearLayoutManager1.apply {
                                scrollToPositionWithOffset(
                                    it, height / 2
                                )
                            }
                        }
                        view.progress.text = "${it + 1}/${list.size}"
                    }
                // The Chinese toggle is a single adapter-wide flag, while the two toggles below
                // are written into every bean.
                view.controller.dialogString.cnIsSelect.observe(this@IntensiveListeningActivity) {
                    cnIsShow = it
                    notifyDataSetChanged()
                }
                // enIsShow is stored per bean, so a row revealed by a tap stays revealed until
                // this toggle overwrites every row.
                view.controller.dialogString.enIsSelect.observe(this@IntensiveListeningActivity) {
                    list.forEach { bean ->
                        bean.enIsShow = it
                    }
                    notifyDataSetChanged()
                }
                view.controller.dialogString.upIsSelect.observe(this@IntensiveListeningActivity) {
                    list.forEach { bean ->
                        bean.upIsShow = it
                    }
                    notifyDataSetChanged()
                }
            }

            inner class ViewHolder(val listeningView: ListenItemView) :
                RecyclerView.ViewHolder(listeningView)

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val view = ListenItemView(parent.context)
                return ViewHolder(view)
            }

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val bean = list[position]
                // Rows with empty korean text get a fixed label; otherwise upIsShow picks
                // pseudonym over korean, prefixed with "name: " when name is non-empty.
                if (bean.korean.isEmpty()) {
                    holder.listeningView.enText.text = "旁白"
                } else {
                    if (!bean.upIsShow) {
                        if (bean.name.isEmpty()) {
                            holder.listeningView.enText.text = bean.korean
                        } else {
                            holder.listeningView.enText.text = "${bean.name}: ${bean.korean}"
                        }
                    } else {
                        if (bean.name.isEmpty()) {
                            holder.listeningView.enText.text = bean.pseudonym.toString()
                        } else {
                            holder.listeningView.enText.text = "${bean.name}: ${bean.pseudonym}"
                        }
                    }
                }
                // Selection and reveal state are applied together, so a non-current row still
                // shows its text once its bean has enIsShow set.
                holder.listeningView.enText.isSelect(
                    position == currentPosition,
                    bean.enIsShow
                )

                // A tap on the current row reveals its text and marks the bean so later binds keep
                // it shown; a tap on any other row asks the view model to jump, and the change
                // comes back through currentPosition.
                holder.listeningView.enText.setOnClickListener {
                    if (position == currentPosition) {
                        bean.enIsShow = true
                        holder.listeningView.enText.showText()
                    } else viewModel.skipTo(position)
                }
                // For rows with empty korean text the name prefix is left off even when name is
                // set.
                if (bean.korean.isEmpty()) {
                    holder.listeningView.cnText.text = bean.chinese
                } else {
                    if (bean.name.isNotEmpty()) {
                        holder.listeningView.cnText.text = "${bean.name}: ${bean.chinese}"
                    } else {
                        holder.listeningView.cnText.text = bean.chinese
                    }
                }
                if (cnIsShow) {
                    holder.listeningView.cnText.visibility = View.VISIBLE
                } else {
                    holder.listeningView.cnText.visibility = View.GONE
                }
                holder.listeningView.cnText.setOnClickListener {
                    viewModel.skipTo(position)
                }
            }

            /**
             * A "0" payload only reapplies selection and reveal to enText and keeps the texts and
             * listeners from the last full bind; an empty payload list falls through super to the
             * full bind.
             */
            override fun onBindViewHolder(
                holder: ViewHolder,
                position: Int,
                payloads: MutableList<Any>
            ) {
                val bean = list[position]
                if (payloads.isEmpty()) {
                    super.onBindViewHolder(holder, position, payloads)
                } else {
                    payloads.forEach {
                        if (it is String) {
                            if (it == "0") {
                                holder.listeningView.enText.isSelect(
                                    position == currentPosition,
                                    bean.enIsShow
                                )

                            }
                        }
                    }
                }

            }

            override fun getItemCount(): Int {
                return list.size
            }

            /**
             * Two-line row laid out by hand: enText sits 17dp from the top and cnText 6dp below
             * it, both 326dp wide and centred horizontally.
             */
            inner class ListenItemView constructor(
                context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
            ) : CustomLayout(context, attrs, defStyleAttr) {
                val enText: ListenTextView
                val cnText: ListenTextView

                override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                    forEachAutoMeasure()
                }

                /**
                 * Height is recomputed after the children are measured: enText + cnText + 28dp
                 * when cnText is visible (17 above, 6 between, 5 below), otherwise enText + 24dp.
                 * Example: 40px and 30px at density 1 give 98px.
                 */
                override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                    if (cnText.visibility == View.VISIBLE) {
                        setMeasuredDimension(
                            MeasureSpec.getSize(widthMeasureSpec),
                            enText.measuredHeight + cnText.measuredHeight + 28.dp
                        )
                    } else setMeasuredDimension(
                        MeasureSpec.getSize(widthMeasureSpec),
                        enText.measuredHeight + 24.dp
                    )
                }


                /**
                 * cnText's top is taken from enText.bottom, so enText has to be laid out first.
                 */
                override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
                    layout(enText, horizontalCenterX(enText), 17.dp)
                    layout(
                        cnText,
                        horizontalCenterX(cnText),
                        enText.bottom + 6.dp
                    )
                }

                /**
                 * The texts set here are replaced on every full bind; only size, colour and width
                 * persist.
                 */
                init {
                    enText = ListenTextView(context).apply {
                        text =
                            "Narrator: Listen to a conversation between a student and an employee in the university's historical library."
                        textSize = 16f
                        setTextColor(getColor(R.color.text_black))
                        addView(this, 326.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                    cnText = ListenTextView(context).apply {
                        text = "叙述者。请听一个学生和一个员工在大学历史图书馆的对话。"
                        textSize = 14f
                        setTextColor(getColor(R.color.text_gray))
                        addView(this, 326.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                }
            }
        }

        /**
         * Read-along page: the same list, selection and toggle handling as ListenAdapter, plus
         * per-row recording, a button for the view model's playback and playback of userAudio
         * through exoPlay.
         */
        inner class FollowAdapter : RecyclerView.Adapter<FollowAdapter.ViewHolder>() {
            private val list = viewModel.list
            private var currentPosition = 0
            /**
             * One recording flag for the whole adapter, flipped by the record button; the "1"
             * payload redraws rows from it.
             */
            private var isRecording = false
            private var cnIsShow = false

            init {
                viewModel.refreshList.observe(this@IntensiveListeningActivity) {
                    notifyDataSetChanged()
                }
                viewModel.currentPosition.distinctUntilChanged()
                    .observe(this@IntensiveListeningActivity) {
                        notifyItemChanged(currentPosition, "0")
                        notifyItemChanged(it, "0")
                        currentPosition = it
                        if (this@ViewPagerAdapter::linearLayoutManager2.isInitialized) {
                            linearLayoutManager2.apply {
                                // Scrolls the new current row to a third of the list height,
                                // higher than the listening page's half.
                                scrollToPositionWithOffset(
                                    it, height / 3
                                )
                            }
                        }
                        view.progress.text = "${it + 1}/${list.size}"
                    }
                view.controller.dialogString.cnIsSelect.observe(this@IntensiveListeningActivity) {
                    cnIsShow = it
                    notifyDataSetChanged()
                }
                view.controller.dialogString.enIsSelect.observe(this@IntensiveListeningActivity) {
                    list.forEach { bean ->
                        bean.enIsShow = it
                    }
                    notifyDataSetChanged()
                }
                view.controller.dialogString.upIsSelect.observe(this@IntensiveListeningActivity) {
                    list.forEach { bean ->
                        bean.upIsShow = it
                    }
                    notifyDataSetChanged()
                }
                // Whenever exoPlay starts or stops, the current row gets an Int payload: 1 while
                // playing, 0 otherwise.
                exoPlay.addListener(object : Player.Listener {
                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        notifyItemChanged(
                            currentPosition,
                            if (isPlaying) 1 else 0
                        )
                    }
                })
            }

            inner class ViewHolder(val followReadItem: FollowReadItem) :
                RecyclerView.ViewHolder(followReadItem) {
                /**
                 * Observer of mediaButtonRes attached at the last bind; keeping it lets a rebind
                 * remove it first, so each holder has at most one.
                 */
                var mediaButtonObserver: Observer<Int>? = null
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val view = FollowReadItem(parent.context)
                return ViewHolder(view)
            }

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val bean = list[position]
                // Same text rules as ListenAdapter's full bind, applied to this row's enText.
                if (bean.korean.isEmpty()) {
                    holder.followReadItem.enText.text = "旁白"
                } else {
                    if (!bean.upIsShow) {
                        if (bean.name.isEmpty()) {
                            holder.followReadItem.enText.text = "${bean.korean}"
                        } else {
                            holder.followReadItem.enText.text = "${bean.name}: ${bean.korean}"
                        }
                    } else {
                        if (bean.name.isEmpty()) {
                            holder.followReadItem.enText.text = "${bean.pseudonym}"
                        } else {
                            holder.followReadItem.enText.text = "${bean.name}: ${bean.pseudonym}"
                        }
                    }
                }
                holder.followReadItem.enText.listenShow(
                    position == currentPosition,
                    bean.enIsShow
                )

                // Same tap rule as the listening page, using this view's listenShowText to reveal.
                holder.followReadItem.enText.setOnClickListener {
                    if (position == currentPosition) {
                        bean.enIsShow = true
                        holder.followReadItem.enText.listenShowText()
                    } else viewModel.skipTo(position)
                }
                // Unlike ListenAdapter, the name prefix on cnText applies whether or not korean is
                // empty.
                if (bean.name.isEmpty()) {
                    holder.followReadItem.cnText.text = bean.chinese
                } else {
                    holder.followReadItem.cnText.text = "${bean.name}: ${bean.chinese}"
                }
                if (cnIsShow) {
                    holder.followReadItem.cnText.visibility = View.VISIBLE
                } else {
                    holder.followReadItem.cnText.visibility = View.GONE
                }
                holder.followReadItem.cnText.setOnClickListener {
                    viewModel.skipTo(position)
                }
                holder.mediaButtonObserver?.let { viewModel.mediaButtonRes.removeObserver(it) }
                val mediaButtonObserver = Observer<Int> {
                    // The play icon maps to this row's play icon; the stop icon maps to the gray
                    // stop icon and also stops exoPlay, so the two players don't play together;
                    // any other id changes nothing.
                    if (it == R.mipmap.ic_jingting_play) {
                        holder.followReadItem.imageOriginal.setImageResource(R.mipmap.icon_gendu_play)
                    } else if (it == R.mipmap.ic_jingting_stop) {
                        holder.followReadItem.imageOriginal.setImageResource(R.mipmap.icon_gendu_stop_gray)
                        exoPlay.stop()
                    }
                }
                holder.mediaButtonObserver = mediaButtonObserver
                viewModel.mediaButtonRes.observe(this@IntensiveListeningActivity, mediaButtonObserver)

                holder.followReadItem.imageOriginal.setOnClickListener {
                    viewModel.play()
                }
                // Pauses the view model's playback, then asks for RECORD_AUDIO; once granted, taps
                // alternate between starting and stopping. Stopping also uploads with
                // currentPosition and bean.id, and that row's "1" payload is sent only from the
                // upload callback.
                holder.followReadItem.record.setOnClickListener {
                    viewModel.pause()
                    PermissionX.init(this@IntensiveListeningActivity)
                        .permissions(Manifest.permission.RECORD_AUDIO)
                        .request { allGranted, _, _ ->
                            if (allGranted) {
                                if (!isRecording) {
                                    isRecording = true
                                    viewModel.startRecord(
                                        this@IntensiveListeningActivity,
                                        currentPosition
                                    )
                                    // The "1" payload redraws the record button in its recording
                                    // state without a full rebind.
                                    notifyItemChanged(position, "1")
                                } else {
                                    isRecording = false
                                    viewModel.stopRecord()
                                    viewModel.uploadAudio(
                                        this@IntensiveListeningActivity,
                                        currentPosition, bean.id
                                    ) {
                                        notifyItemChanged(position, "1")
                                    }
                                }
                            } else {
                                ToastUtils.showShort("权限被拒绝")
                            }
                        }
                }
                // The button for userAudio is made visible only when the bean has a non-empty
                // value; otherwise it just shows a toast.
                if (!bean.userAudio.isNullOrEmpty()) {
                    holder.followReadItem.imageMine.visibility = View.VISIBLE
                    holder.followReadItem.imageMine.setOnClickListener {
                        if (viewModel.isPlaying()) {
                            viewModel.pause()
                        }
                        // The view model's playback is paused first so only exoPlay is heard;
                        // setMediaItem replaces whatever exoPlay held before.
                        exoPlay.setMediaItem(MediaItem.fromUri(bean.userAudio!!))
                        exoPlay.prepare()
                        exoPlay.play()
                    }
                } else {
                    holder.followReadItem.imageMine.setOnClickListener {
                        ToastUtils.showShort("暂无录音")
                    }
                }
                // Passes true for every row except currentPosition.
                holder.followReadItem.onlyShowText(position != currentPosition)
            }

            // Payloads: "0" = current item changed, "1" = recording state changed, Int = own-recording playback state
            override fun onBindViewHolder(
                holder: ViewHolder,
                position: Int,
                payloads: MutableList<Any>
            ) {
                // An empty payload list means a full rebind, so it returns right after delegating
                // to super.
                if (payloads.isEmpty()) {
                    super.onBindViewHolder(holder, position, payloads)
                    return
                } else {
                    payloads.forEach {
                        if (it is String) {
                            if (it == "0") {
                                holder.followReadItem.onlyShowText(position != currentPosition)
                                // Only rows that are no longer current get their enText rewritten,
                                // using the same rules as the full bind.
                                if (position != currentPosition) {
                                    if (list[position].korean.isEmpty()) {
                                        holder.followReadItem.enText.text = "旁白"
                                    } else {
                                        if (list[position].upIsShow) {
                                            if (list[position].name.isEmpty()) {
                                                holder.followReadItem.enText.text =
                                                    "${list[position].pseudonym}"
                                            } else {
                                                holder.followReadItem.enText.text =
                                                    "${list[position].name}: ${list[position].pseudonym}"
                                            }
                                        } else {
                                            if (list[position].name.isEmpty()) {
                                                holder.followReadItem.enText.text =
                                                    "${list[position].korean}"
                                            } else {
                                                holder.followReadItem.enText.text =
                                                    "${list[position].name}: ${list[position].korean}"
                                            }
                                        }
                                    }
                                }
                            } else if (it == "1") {
                                // The icon and label follow the adapter-wide isRecording flag, not
                                // anything stored in the bean.
                                if (isRecording) {
                                    holder.followReadItem.record.setImageResource(R.mipmap.icon_gendu_stop)
                                    holder.followReadItem.startText.text = "正在录音"
                                } else {
                                    holder.followReadItem.record.setImageResource(R.mipmap.icon_gendu_recording)
                                    holder.followReadItem.startText.text =
                                        holder.itemView.context.getString(R.string.start_evaluation)
                                    // After recording stops, this re-reads list[position]
                                    // so the own-recording button reflects userAudio as it stands
                                    // once the upload has finished.
                                    val bean = list[position]
                                    if (!bean.userAudio.isNullOrEmpty()) {
                                        holder.followReadItem.imageMine.visibility = View.VISIBLE
                                        holder.followReadItem.imageMine.setOnClickListener {
                                            if (viewModel.isPlaying()) {
                                                viewModel.pause()
                                            }
                                            exoPlay.setMediaItem(MediaItem.fromUri(bean.userAudio!!))
                                            exoPlay.prepare()
                                            exoPlay.play()
                                        }
                                    } else {
                                        holder.followReadItem.imageMine.setOnClickListener {
                                            ToastUtils.showShort("暂无录音")
                                        }
                                    }
                                }
                                // Called on both branches, so the item's own recording state
                                // always matches the flag.
                                holder.followReadItem.isRecording(isRecording)
                            }

                        } else if (it is Int) {
                            // Ints other than 0 and 1 are ignored.
                            if (it == 1) {
                                holder.followReadItem.playState.setImageResource(R.mipmap.icon_gendu_stop_gray)
                            } else if (it == 0) {
                                holder.followReadItem.playState.setImageResource(R.mipmap.icon_gendu_play)
                            }

                        }
                    }
                }

            }

            /**
             * Row count follows the shared list, so it changes only after the list is reloaded and
             * notifyDataSetChanged runs.
             */
            override fun getItemCount(): Int {
                return list.size
            }

        }

    }
}
