/*
 * Loads the current user's info and fills the "mine" view with the avatar, nickname, study
 * counters and click handlers. The request runs on the caller's coroutine context, and every view
 * change then moves to the main dispatcher. A userId of -1 picks the logged-out layout and
 * listeners; any other id picks the logged-in ones. Each call reassigns every listener, so a later
 * refresh after a login change swaps the behaviour.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.bean.SaveUserInfoBean
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.ui.MainActivityMineView
import com.evtelix.jpFiftyTone.utils.GlideCircleWithBorder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateMineData(mainActivityMineView: MainActivityMineView,mainActivity: MainActivity){

    // When launchRequest gives null, the function returns before touching any view, so the earlier
    // text and listeners stay as they were.
    val bean = launchRequest { HttpClient.instance.getUserInfo() }?:return
    // Views and listeners may only be changed on the main thread.
    withContext(Dispatchers.Main) {
        // An empty avatar string falls back to the bundled drawable, and both branches use the
        // same circle crop and border transform.
        if (bean.avatar != "") {
            Glide.with(mainActivityMineView.avatar)
                .load(bean.avatar)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .transform(
                    GlideCircleWithBorder(
                        mainActivity.baseContext, 2, Color.parseColor("#ffffff")
                    )
                )
                .into(mainActivityMineView.avatar)
        } else {
            Glide.with(mainActivityMineView.avatar)
                .load(R.drawable.avatar_test)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .transform(
                    GlideCircleWithBorder(
                        mainActivity.baseContext, 2, Color.parseColor("#ffffff")
                    )
                )
                .into(mainActivityMineView.avatar)
        }
        // a userId of -1 stands for a user who has not logged in
        if (bean.userId.toString() != "-1") {
            mainActivityMineView.nickname.text =
                bean.name
        } else {
            mainActivityMineView.nickname.text = "请登录/注册"
        }
        // The keTang section is hidden for the logged-out user and shown for everyone else.
        mainActivityMineView.keTang.visibility = if (bean.userId.toString() == "-1") View.GONE else View.VISIBLE
        // The counters are shown as plain number strings, so 12 learned gives "12".
        mainActivityMineView.studyNum.text = bean.numberOfLearned.toString()
        mainActivityMineView.reviewNum.text = bean.toBeReviewed.toString()
        mainActivityMineView.totalDays.text = bean.studyDays.toString()
        // When logged out, settings opens without the isLogin extra, and tapping the avatar or
        // edit info both call onePass.
        if (bean.userId.toString() == "-1") {
            mainActivityMineView.setting.setOnClickListener {
                val intent = Intent(mainActivity, SettingActivity::class.java)
                mainActivity.startActivity(intent)
            }
            mainActivityMineView.avatar.setOnClickListener {
                mainActivity.onePass()
            }
            mainActivityMineView.editInfo.setOnClickListener {
                mainActivity.onePass()
            }
        } else {
            mainActivityMineView.setting.setOnClickListener {
                val intent = Intent(mainActivity, SettingActivity::class.java)
                // Only the logged-in branch adds the isLogin extra, with value 1.
                intent.putExtra("isLogin", 1)
                mainActivity.startActivity(intent)
            }
            // Clears any avatar listener left by an earlier logged-out pass, so tapping the avatar
            // no longer calls onePass.
            mainActivityMineView.avatar.setOnClickListener(null)
            mainActivityMineView.editInfo.setOnClickListener {
                // The token is checked when the user taps, not when the data loads, and without a
                // token the tap does nothing.
                if (HttpClient.instance.hasToken()) {
                    val intent = Intent(mainActivity, PersonalActivity::class.java)
                    // Sex and identityTagId are passed as strings, and the last two fields stay
                    // empty.
                    val userInfo =
                        SaveUserInfoBean(
                           bean.name,
                            bean.avatar,
                            bean.sex.toString(),
                            bean.identityTagId.toString(),
                            "",
                            ""
                        )
                    intent.putExtra("bean", userInfo)
                    mainActivity.startActivity(intent)
                }
            }
        }


    }
}
