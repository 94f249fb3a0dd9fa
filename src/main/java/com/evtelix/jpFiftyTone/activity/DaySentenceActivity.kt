/*
 * Shows a vertically scrolling feed of daily sentence cards, each with an image, a Japanese
 * sentence and its translation, the date, optional audio and a share button, plus a daily sign-in
 * button. onCreate requests user info and the first page of sentences at the same time, and the
 * list coroutine awaits the user info before it sets up the sign-in button. Further pages load
 * through view.refresh's load-more callback. One MediaPlayer serves every card, and curIcon tracks
 * the play icon of the card being played so that completion, pausing and switching tracks reset
 * it. Sharing renders a card to a bitmap and shows it in a popup with the user's avatar, name and
 * a QR code, and a bottom sheet offers three actions.
 */
package com.evtelix.jpFiftyTone.activity

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.click
import com.evtelix.jpFiftyTone.dp
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.playDayVocie
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.NetCode
import com.evtelix.jpFiftyTone.http.bean.DaySentenceBean
import com.evtelix.jpFiftyTone.http.bean.userInfoBean.UserInfoBean
import com.evtelix.jpFiftyTone.ui.DaySentenceView
import com.evtelix.jpFiftyTone.ui.dialog.ColorShareDlg
import com.evtelix.jpFiftyTone.ui.dialog.ShareBottomDlg
import com.evtelix.jpFiftyTone.utils.GlideCircleWithBorder
import com.evtelix.jpFiftyTone.utils.MyDrawableHelper
import com.evtelix.jpFiftyTone.utils.NumberUtils
import com.evtelix.jpFiftyTone.utils.QRCode
import com.evtelix.jpFiftyTone.utils.ScannerUtils
import com.evtelix.jpFiftyTone.utils.WXUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.permissionx.guolindev.PermissionX
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Holds the paging state (page, size), the shared MediaPlayer and the adapter; page starts at 1
 * and only the load-more path changes it.
 */
class DaySentenceActivity : BaseActivity() {
    val view: DaySentenceView by lazy { DaySentenceView(this) }
    /**
     * The play icon of the card last tapped for audio, null until the first tap. Every stop path
     * (completion, onPause, a new tap) resets this icon's animation and background, so it must
     * point at the icon that shows playback.
     */
    var curIcon: ImageView? = null
    var page = 1
    /**
     * Page size for every list request; a page that returns fewer than 5 items marks the list as
     * having no more data.
     */
    val size = 5
    /**
     * Assigned only when the user info response carries data, so code outside that assignment
     * checks isInitialized before reading it.
     */
    lateinit var userInfoBean: UserInfoBean
    val wxUtil: WXUtil by lazy { WXUtil(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        setContentView(view)
        // Started with async so the list coroutine below can await it; it runs at the same time as
        // the first page request.
        val asyncUserInfo = lifecycleScope.async {
            val result = HttpClient.getInstance().getUserInfo()
            // A null data leaves userInfoBean uninitialized and the title unchanged.
            result.data?.let {
                userInfoBean = it
                runOnUiThread {
                    view.title.text = "累计签到${userInfoBean.daySign}天"
                }
            }
        }
        // adapter and linearLayoutManager are declared further down, but Kotlin runs all property
        // initializers during construction, so both exist before onCreate.
        view.recycler.adapter = adapter
        view.recycler.layoutManager = linearLayoutManager
        view.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Returns RecyclerView.NO_POSITION (-1) when no item is fully visible, for example
                // between two cards; getBeanByPosition then yields null and the background keeps
                // its current image.
                val findFirstVisibleItemPosition =
                    linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                adapter.getBeanByPosition(findFirstVisibleItemPosition)?.let {
                    // An item without an image leaves the background as it is.
                    if (it.img.isNullOrEmpty()) return@let
                    // Passing the current drawable as placeholder keeps the old background on
                    // screen until the new image has loaded, rather than blanking it.
                    Glide.with(view.bgView)
                        .load(it.img)
                        .placeholder(view.bgView.drawable)
                        .into(view.bgView)
                }
            }
        })
        expendTouchArea(view.back, 5.dp)
        view.back.setOnClickListener {
            finish()
        }
        // Requests page 1 with size 5. A thrown failure goes to exceptionHandler, and in that case
        // none of the sign-in button setup below runs.
        lifecycleScope.launch(exceptionHandler) {
            val dataResult = HttpClient.getInstance().getDaySentenceList(page, size)
            adapter.addList(dataResult.data)
            // Example: a first page of 3 items gives 3 < 5, so load-more is disabled straight
            // away.
            view.refresh.setNoMoreData(dataResult.data.size < size)
            // Waits for the user info request, so the title and userInfoBean are settled before
            // the sign button is set up; await rethrows any failure of that request here.
            asyncUserInfo.await()
            // A msg of "-1" puts the button in its signed state with no click listener; any other
            // value makes it active.
            if (dataResult.msg == "-1") {
                view.report.text = "已签到"
                view.report.setTextColor(getColor(R.color.text_gray))
                view.report.background = getDrawable(R.drawable.report_tex_nor_bg)
            } else {
                view.report.text = "签到"
                view.report.setTextColor(getColor(R.color.white))
                view.report.background = getDrawable(R.drawable.report_tex_sel_bg)
                view.report.setOnClickListener {
                    lifecycleScope.launch(exceptionHandler) {
                        // The sign request uses the id of the first list item; the list was filled
                        // above before this listener is set.
                        val bean = adapter.getBeanByPosition(0)!!
                        val report = HttpClient.getInstance().sendReport(bean.id)
                        // On success the screen is updated locally: the title adds one to the
                        // fetched daySign instead of fetching user info again.
                        if (report.code == NetCode.RESP_SUCCESS) {
                            view.report.text = "已签到"
                            view.report.setTextColor(getColor(R.color.text_gray))
                            view.report.background = getDrawable(R.drawable.report_tex_nor_bg)
                            if (::userInfoBean.isInitialized) {
                                view.title.text = "累计签到${userInfoBean.daySign + 1}天"
                            }
                            ToastUtils.showShort("签到成功！")
                            // setOnClickListener made the button clickable, and turning that off
                            // here stops repeat sign requests. A non-success code calls onePass
                            // instead.
                            view.report.isClickable = false
                        }else onePass()
                    }
                }
            }
        }
        view.refresh.setOnLoadMoreListener {
            lifecycleScope.launch {
                // Page is raised before the request, so the first load-more asks for page 2. When
                // launchRequest yields null, nothing is added, page is lowered again and the load
                // is finished as failed.
                page += 1
                launchRequest {
                    HttpClient.getInstance().getDaySentenceList(page, size)
                }?.let {
                    adapter.addList(it)
                    // Same end-of-data rule as the first page: a short page disables further
                    // load-more.
                    view.refresh.setNoMoreData(it.size < size)
                    view.refresh.finishLoadMore(true)
                } ?: run {
                    page -= 1
                    view.refresh.finishLoadMore(false)
                }
            }
        }
    }

    val linearLayoutManager = LinearLayoutManager(this)
    val adapter = MyAdapter()
    /**
     * The one player for all cards. Its completion listener resets whichever icon curIcon points
     * to at that moment back to the idle play drawable.
     */
    val media = MediaPlayer().apply {
        setOnCompletionListener {
            curIcon?.apply {
                clearAnimation()
                background = getDrawable(R.drawable.icon_day_paly_c)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing here, together with the RESUMED check in the prepared listener, keeps audio from
        // playing while the screen is not in front.
        media.pause()
        curIcon?.apply {
            clearAnimation()
            background = getDrawable(R.drawable.icon_day_paly_c)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released once the activity is destroyed; the player must not be used after this.
        media.release()
    }

    /**
     * An inner class, so binds reach the activity's media, curIcon, userInfoBean and wxUtil
     * directly. list grows only through addList and items are never removed.
     */
    inner class MyAdapter : RecyclerView.Adapter<MyAdapter.ViewHolder>() {

        lateinit var mColorShareDlg: ColorShareDlg
        var list = ArrayList<DaySentenceBean>()
        /**
         * Encoded into the QR code shown on the share card.
         */
        val downloadUrl = "https://download.example/h5/guide.html"


        inner class ViewHolder(val adapterView: AdapterView) :
            RecyclerView.ViewHolder(adapterView)

        override fun getItemCount(): Int = list.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(AdapterView(parent.context))
        }

        /**
         * Indexed by month number minus one, so month 01 reads "Jan." and month 12 reads "Dec.".
         */
        val monthList =
            arrayListOf(
                "Jan.",
                "Feb.",
                "Mar.",
                "Apr.",
                "May.",
                "Jun.",
                "Jul.",
                "Aug.",
                "Sept.",
                "Oct.",
                "Nov.",
                "Dec."
            )

        /**
         * Lets only the first bind of position 0 start playback on its own; later rebinds of that
         * position, including those after notifyDataSetChanged, do not.
         */
        private var firstLoad = true
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean = list[position]
            var time = TimeUtils.millis2String(bean.time, "yyyy-MM-dd")
            // The date parts come from the formatted string. Example: "2022-10-11" splits into
            // ["2022","10","11"], which gives day "11" and monthAndYear monthList[9] + "2022" =
            // "Oct.2022".
            val split = time.split("-")
            holder.adapterView.imageCard.day.text = split[2]
            val monthAndYear = monthList[split[1].toInt() - 1] + split[0]
            holder.adapterView.imageCard.monthAndYear.text = monthAndYear
            // Loaded with 12dp rounded corners into the card's 330×440dp image view.
            Glide.with(holder.adapterView)
                .load(bean.img)
                .transform(RoundedCorners(12.dp))
                .into(holder.adapterView.imageCard.imageView)
            holder.adapterView.imageCard.sentence.text = bean.japanese
            holder.adapterView.imageCard.sentenceT.text = bean.text
            // When source is empty the bookName text is cleared.
            if (bean.source.length > 0) {
                holder.adapterView.imageCard.bookName.text = "#${bean.source}"
            } else {
                holder.adapterView.imageCard.bookName.text = ""
            }
            // An empty audio string hides the play icon and sets no new listener.
            if (bean.audio.length > 0) {
                holder.adapterView.imageCard.voiceIcon.visibility = View.VISIBLE
                holder.adapterView.imageCard.voiceIcon.setOnClickListener {
                    try {
                        // Before switching tracks the previous icon is set back to its idle
                        // drawable and its animation is cleared, even when the same icon is tapped
                        // again.
                        curIcon?.apply {
                            clearAnimation()
                            background = getDrawable(R.drawable.icon_day_paly_c)
                        }
                        // it is the tapped voiceIcon; as? yields null if the view is not an
                        // ImageView.
                        curIcon = it as? ImageView
                        // stop is called only while the player is playing; reset on the next line
                        // handles every other state.
                        if (media.isPlaying) {
                            media.stop()
                        }
                        // reset returns the player to the idle state, which setDataSource requires
                        // after an earlier track. prepareAsync loads off the main thread, and start
                        // follows in the prepared callback. Synchronous failures are caught and printed.
                        media.reset()
                        media.setDataSource(bean.audio)
                        val icon = it
                        media.setOnPreparedListener { mp ->
                            // A source ready only after onPause has paused playback is not started.
                            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return@setOnPreparedListener
                            playDayVocie(icon)
                            mp.start()
                        }
                        media.prepareAsync()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                holder.adapterView.imageCard.voiceIcon.visibility = View.GONE
            }
            // Plays the first card once by simulating a tap. If that card has no audio its icon is
            // hidden and firstLoad is still cleared.
            if (position == 0 && firstLoad) {
                firstLoad = false
                holder.adapterView.imageCard.voiceIcon.performClick()
            }
            // Needs at least three avatar URLs per item; each one goes to one of the three
            // overlapping avatar views.
            holder.adapterView.setIconImage(bean.avatars[0], holder.adapterView.icon1)
            holder.adapterView.setIconImage(bean.avatars[1], holder.adapterView.icon2)
            holder.adapterView.setIconImage(bean.avatars[2], holder.adapterView.icon3)
            // The sign-in count is formatted by NumberUtils.amountConversion before the suffix is
            // added.
            holder.adapterView.joinPeople.text = "${NumberUtils.amountConversion(bean.showNum)}人已签到"

            mColorShareDlg = ColorShareDlg(holder.itemView.context)
            expendTouchArea(holder.adapterView.share,6.dp)
            // Share flow: snapshot the card, show it in the top popup with the user's avatar, name
            // and QR code, then open the bottom sheet, whose choice shares or saves a snapshot of
            // the popup's dlgColorSchemeItemInfo.
            holder.adapterView.share.click {
                // Missing user info or a userId of -1 calls onePass instead of opening the share flow.
                if (!this@DaySentenceActivity::userInfoBean.isInitialized || userInfoBean.userId == -1) {
                    onePass()
                    return@click
                }
                // The play icon is hidden only for the snapshot, so it does not appear in the
                // shared image, and is shown again right after.
                holder.adapterView.imageCard.voiceIcon.visibility = View.GONE
                val createBitmapFromView =
                    MyDrawableHelper.createBitmapFromView(holder.adapterView.imageCard)
                holder.adapterView.imageCard.voiceIcon.visibility = View.VISIBLE
                // isDestroyOnDismiss(false) keeps the popup view after it is dismissed, so the
                // same ColorShareDlg can be shown again.
                val topDlg = XPopup.Builder(holder.itemView.context)
                    .isDestroyOnDismiss(false)
                    .offsetY(250)
                    .isCenterHorizontal(true)
                    .asCustom(mColorShareDlg)
                    .show()

                // The popup's child views are filled after show(), starting with the captured card
                // bitmap.
                mColorShareDlg.share_layout.setImageBitmap(createBitmapFromView)
                Glide.with(holder.adapterView).load(userInfoBean.avatar).transform(CircleCrop())
                    .into(mColorShareDlg.ivMeHead)//载入图片
                //设置昵称
                mColorShareDlg.tvMeNikeName.text = userInfoBean.name
                //生成二维码
                mColorShareDlg.qr_code_img.setImageBitmap(
                    QRCode.createQRCodeBitmap(
                        downloadUrl,
                        50.dp, 50.dp, "UTF-8", "H", "0",
                        Color.BLACK, Color.WHITE
                    )
                )
                // The sheet's dismiss callback also closes the top popup if it is still showing,
                // so closing the sheet closes the preview too.
                val bottomDialog = XPopup.Builder(holder.itemView.context)
                    .enableDrag(false)
                    .hasShadowBg(false)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onDismiss(popupView: BasePopupView) {
                            super.onDismiss(popupView)
                            if (topDlg.isShow) {
                                topDlg.dismiss()
                            }

                        }
                    })
                val shareBottomDlg = ShareBottomDlg(holder.itemView.context).apply {
                    mBottomItemClick = object : ShareBottomDlg.BottomItemClick {
                        override fun onBottomItemClick(v: View, index: Int) {
                            // Indexes 0 and 1 both pass a fresh snapshot of the popup's
                            // dlgColorSchemeItemInfo to wxUtil.shareImage2Wx, index 1 with an
                            // extra argument of 2. Index 2 saves the same snapshot to the gallery,
                            // and any other index only dismisses.
                            when (index) {
                                0 -> {
                                    wxUtil.shareImage2Wx(MyDrawableHelper.createBitmapFromView(mColorShareDlg.dlgColorSchemeItemInfo))
                                }
                                1 -> {
                                    wxUtil.shareImage2Wx(MyDrawableHelper.createBitmapFromView(mColorShareDlg.dlgColorSchemeItemInfo), 2)
                                }
                                2 -> {
                                    // Both storage permissions must be granted. If any is denied,
                                    // only a toast is shown and nothing is saved.
                                    PermissionX.init(this@DaySentenceActivity)
                                        .permissions(
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                        )
                                        .request { allGranted, grantedList, deniedList ->
                                            if (allGranted) {
                                                val createBitmapFromView =
                                                    MyDrawableHelper.createBitmapFromView(
                                                        mColorShareDlg.dlgColorSchemeItemInfo
                                                    )

                                                ScannerUtils.saveImageToGallery(
                                                    this@DaySentenceActivity,
                                                    createBitmapFromView,
                                                    ScannerUtils.ScannerType.MEDIA
                                                )
                                            } else {
                                                ToastUtils.showShort("请开启对应的权限")
                                            }
                                        }
                                }
                            }
                            // dismiss is called for every index right after the action is started.
                            dismiss()
                        }
                    }
                }
                bottomDialog.asCustom(shareBottomDlg).show()
            }
        }

        /**
         * One row of the feed: the card centered at the top, then three overlapping avatars, the
         * sign-in count, and a share icon with its label aligned to the card's right edge.
         */
        inner class AdapterView(context: Context, attr: AttributeSet? = null, def: Int = 0) :
            CustomLayout(context, attr, def) {
            val imageCard = ImageCard(context)
            val icon1 = ImageView(context)
            val icon2 = ImageView(context)
            val icon3 = ImageView(context)
            val joinPeople = TextView(context).apply {
                text = "7.6w人已签到"
                textSize = 12F
                setTextColor(getColor(R.color.white))
            }
            val share = ImageView(context).apply {
                setImageResource(R.drawable.icon_share_white)
            }
            val shareText = TextView(context).apply {
                text = "分享"
                textSize = 12F
                setTextColor(getColor(R.color.white))
            }

            init {
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; the avatars are fixed at 18dp and the
                // share icon at 20dp.
                addView(imageCard, -2, -2)
                addView(icon1, 18.dp, 18.dp)
                addView(icon2, 18.dp, 18.dp)
                addView(icon3, 18.dp, 18.dp)
                addView(joinPeople, -2, -2)
                addView(share, 20.dp, 20.dp)
                addView(shareText, -2, -2)
            }

            override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                forEachAutoMeasure(this)
            }

            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                // Width follows the parent's spec, and height is fixed at 510dp: 440dp for the
                // card plus 70dp for its 10dp top offset and the row beneath it.
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 440.dp + 70.dp)
            }

            override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
                imageCard.layout(horizontalCenterX(imageCard), 10.dp)
                icon1.layout(imageCard.left, imageCard.bottom + 19.dp)
                // Each avatar starts 10dp to the right of the previous one but is 18dp wide, so
                // neighbours overlap by 8dp; all three share icon1's top.
                icon2.layout(icon1.left + 10.dp, icon1.top)
                icon3.layout(icon2.left + 10.dp, icon1.top)
                // The count starts 6dp right of the third avatar. shareText's right edge meets the
                // card's right edge, and the share icon ends 2dp left of shareText.
                joinPeople.layout(icon3.right + 6.dp, joinPeople.inControlsVerticalCenter(icon3))
                shareText.layout(
                    imageCard.right - shareText.measuredWidth,
                    shareText.inControlsVerticalCenter(joinPeople)
                )
                share.layout(
                    shareText.left - share.measuredWidth - 2.dp,
                    share.inControlsVerticalCenter(shareText)
                )
            }

            /**
             * Forwards to loadIconImage with the arguments swapped.
             */
            fun setIconImage(url1: String, view: ImageView) {
                loadIconImage(view, url1)
            }

            /**
             * Loads the avatar with a circle crop and passes a width of 1 and white to
             * GlideCircleWithBorder.
             */
            private fun loadIconImage(view: ImageView, url: String) {
                Glide.with(view)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .transform(GlideCircleWithBorder(view.context, 1, Color.parseColor("#ffffff")))
                    .into(view)
            }

            /**
             * The shareable card: the full image, the date placed from x 227dp, and a gradient
             * behind the bottom block of source, sentence, translation and play icon.
             */
            inner class ImageCard(context: Context, attr: AttributeSet? = null, def: Int = 0) :
                CustomLayout(context, attr, def) {

                /**
                 * These default contents stay only until onBindViewHolder replaces them.
                 */
                val imageView = ImageView(context).apply {
                    setImageResource(R.drawable.test)
                }
                val bg = View(context).apply {
                    setBackground(getDrawable(R.drawable.bg_radius_gradient1))
                }
                val day = TextView(context).apply {
                    text = "11"
                    textSize = 60F
                    setShadowLayer(1.dp.toFloat(), 1.dp.toFloat(), 1.dp.toFloat(), getColor(R.color.text_gray))
                    setTextColor(getColor(R.color.white))
                }
                val monthAndYear = TextView(context).apply {
                    text = "Oct.2022"
                    textSize = 18F
                    setTextColor(getColor(R.color.white))
                    setShadowLayer(1.dp.toFloat(), 1.dp.toFloat(), 1.dp.toFloat(), getColor(R.color.text_gray))
                }

                val bookName = TextView(context).apply {
                    text = "#银魂"
                    textSize = 13F
                    setTextColor(getColor(R.color.white))
                }
                val sentence = TextView(context).apply {
                    text = "美しく最後を飾りつける暇があるなら最後まで美しく生きようじゃねー"
                    textSize = 16F
                    setTextColor(getColor(R.color.white))
                    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }
                val sentenceT = TextView(context).apply {
                    text = "与其装点自己的终焉，不如漂亮地活到最后。"
                    textSize = 13F
                    setTextColor(getColor(R.color.white))
                    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                }
                val voiceIcon = ImageView(context).apply {
                    setBackground(getDrawable(R.drawable.icon_day_paly_c))
                }

                init {
                    addView(imageView, 330.dp, 440.dp)
                    addView(bg, 330.dp, -2)
                    addView(day, -2, -2)
                    addView(monthAndYear, -2, -2)
                    addView(bookName, -2, -2)
                    addView(sentence, 288.dp, -2)
                    addView(sentenceT, 288.dp, -2)
                    addView(voiceIcon, 20.dp, 20.dp)

                }


                override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                    forEachAutoMeasure(this)
                }

                override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                    // The card takes exactly the image view's measured size, which is 330×440dp
                    // from its layout params in init.
                    setMeasuredDimension(imageView.measuredWidth, imageView.measuredHeight)
                }

                /**
                 * Text is stacked from the bottom up: sentenceT ends 24dp above the bottom,
                 * sentence 12dp above it, and bookName 12dp above that. The call order matters
                 * because each call reads the top of a view laid out before it.
                 */
                override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
                    imageView.layout(0, 0)
                    monthAndYear.layout(227.dp, 77.dp)
                    day.layout(day.inControlsCenter(monthAndYear), 8.dp)
                    sentenceT.layout(21.dp, (b - t) - sentenceT.measuredHeight - 24.dp)
                    sentence.layout(21.dp, sentenceT.top - sentence.measuredHeight - 12.dp)
                    bookName.layout(21.dp, sentence.top - bookName.measuredHeight - 12.dp)
                    voiceIcon.layout(
                        24.dp,
                        sentence.top - 12.dp - voiceIcon.measuredHeight,
                        true
                    )
                    // The gradient starts 20dp above the play icon and reaches the image's
                    // bottom-right corner, so voiceIcon must be laid out first.
                    bg.layout(
                        0,
                        voiceIcon.top - 20.dp,
                        imageView.right,
                        imageView.bottom
                    )
                }
            }
        }


        /**
         * Appends and rebinds every row through notifyDataSetChanged. Paging calls it once per
         * page, so earlier rows are rebound too, but firstLoad stops auto-play from repeating.
         */
        fun addList(list: List<DaySentenceBean>) {
            this.list.addAll(list)
            notifyDataSetChanged()
            // isPlayFlag turns true on the first call and stays true.
            if (!isPlayFlag) {
                isPlayFlag = true
            }
        }

        /**
         * Any out-of-range index, including -1 from the layout manager, gives null instead of
         * throwing.
         */
        fun getBeanByPosition(position: Int): DaySentenceBean? {
            return try {
                list[position]
            } catch (e: Exception) {
                null
            }
        }

        var isPlayFlag = false


    }


}
