/*
 * Decides what opens for a branch. If findIsRevie with argument 2 returns true, it sets myType to
 * 1 and shows the exit dialog. Otherwise it loads the plan saved for that branch, makes sure the
 * word total is known, and opens a bottom plan dialog. That dialog's callbacks either reset
 * progress on the server and drop the saved plan, or save the chosen plan and start WordActivity.
 * The preference key bdc_fl_<id> is shared by the saving and reset paths.
 */
package com.evtelix.jpFiftyTone.activity

import android.text.TextUtils
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.evtelix.jpFiftyTone.AApplication
import com.evtelix.jpFiftyTone.bdc.BdcPlantBottomDlg
import com.evtelix.jpFiftyTone.bdc.ExitDialog
import com.evtelix.jpFiftyTone.bdc.PlanBean
import com.evtelix.jpFiftyTone.bdc.WordActivity
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest
import com.lxj.xpopup.XPopup
import com.lzx.starrysky.utils.showToast
import kotlinx.coroutines.launch

suspend fun SCBMainActivity.handleBdcState(branchId: Int) {
    // A null result from launchRequest ends the function with no dialog shown.
    val revie2 = launchRequest {
        HttpClient.getInstance().findIsRevie(branchId, 2)
    } ?: return

    if (revie2) {
        myType = 1
        exitDlg.show()
        return
    }

    // The plan is stored per branch as JSON. A missing or empty string gives a null planBean,
    // which is passed to the dialog unchanged.
    val json = SPUtils.getInstance().getString("bdc_fl_$branchId")
    val planBean = if (TextUtils.isEmpty(json)){
        null
    } else{
        GsonUtils.fromJson(json, PlanBean::class.java)
    }

    // wCount is kept on the activity, so the total is fetched only while it is still 0. A null
    // response leaves it at 0.
    if (wCount == 0) {
        val baseHttpBean = HttpClient.getInstance().findGlossaryListSum()
        baseHttpBean?.let {
            wCount = it.data
        }
    }

    // A total still at 0 after the fetch shows a toast saying there is no data to spell, and no
    // dialog opens.
    if (wCount == 0) {
        showToast("暂无可拼写的数据")
        return
    }

    val bdcPlantBottomDlg = BdcPlantBottomDlg(this, wCount, planBean)
    XPopup.Builder(this)
        .enableDrag(false)
        .hasShadowBg(true)
        .asCustom(bdcPlantBottomDlg)
        .show()
    bdcPlantBottomDlg.mBottomItemClick = object : BdcPlantBottomDlg.BottomItemClick {
        override fun onRest() {
            ExitDialog.Builder(this@handleBdcState)
                .setQXClick {
                }
                .setQdClickListener {
                    // The reset runs in the popup's lifecycle scope, not the activity's. Only a
                    // non-null response removes the saved plan, shows the success toast and
                    // refreshes the adapter.
                    bdcPlantBottomDlg.lifecycleScope.launch(exceptionHandler) {

                        val post = launchRequest {
                            HttpClient.getInstance().resetMemorized(bookId, 2, 2)
                        }

                        if (post != null) {
                            SPUtils.getInstance().remove("bdc_fl_$bookId")
                            ToastUtils.showShort("操作成功")
                            numberAndDatePageAdapter.notifyDataSetChanged()
                        }
                    }
                }
                .setMessage("确定重置进度吗")
                .setContent("重制进度后将所有背词进度清除")
                .create().show()
        }

        override fun onBottomItemClick(v: View, selBean: PlanBean?) {
            if (selBean != null) {
                // Both plan values must be non-empty, otherwise the click does nothing. For
                // example, valueA "10" gives wordSize 10.
                if (!selBean.valueA.isNullOrEmpty() && !selBean.valueB.isNullOrEmpty()) {
                    val toJson = GsonUtils.toJson(selBean)
                    // The plan is saved before launch, so the next call here loads it as planBean.
                    SPUtils.getInstance().put("bdc_fl_$branchId", toJson)
                    val intent = Intent(this@handleBdcState, WordActivity::class.java)
                    if (TextUtils.isEmpty(selBean.valueA)) {
                        intent.putExtra("wordSize", 5)
                    } else {
                        intent.putExtra("wordSize", selBean.valueA.toInt())
                    }
                    intent.putExtra("bookId", branchId)
                    intent.putExtra("flag", AApplication.TYPE_FENLEI_SCB_BDC)
                    intent.putExtra("type", "2")
                    startActivity(intent)
                }
            }
        }
    }
}
