/*
 * Renders the bottom action bar of a word detail screen and lets the user flip a word's memorized
 * and glossary states. Two local Compose states start from the bean's flags. A tap only calls the
 * view model. The view model's LiveData results are observed, mirrored into those states,
 * announced with a toast and recorded in BigPojoDataHolder under a reload key. The order is always
 * tap, model call, LiveData emission, then effect, so an icon changes only after the model reports
 * back.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.blankj.utilcode.util.ToastUtils
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.http.bean.BookWorsListBean
import com.evtelix.jpFiftyTone.ui.clickableNoRipple
import com.evtelix.jpFiftyTone.utils.BigPojoDataHolder
import com.evtelix.jpFiftyTone.viewModel.PracticeViewModel

// Bottom bar of the word detail screen: toggles for "memorized" and "glossary",
// updated from the view model's result flags.
@Composable
private fun BottomItem(
    bean: BookWorsListBean,
    modifier: Modifier,
    model: PracticeViewModel
) {
    //监听收藏
    val glossaryResult = model.mGlossaryFlag.observeAsState()
    //监听已背
    val msaveResult = model.msaveAlreadyMemorizedFlag.observeAsState()
    // Seeded once from bean.alreadyMemorized; remember has no key, so a different bean passed on
    // recomposition keeps the old value until the model emits.
    var isYb = remember {
        mutableStateOf<Boolean>(bean.alreadyMemorized)
    }
    var isSc = remember {
        mutableStateOf<Boolean>(bean.glossary)
    }
    // If the LiveData already holds a value when this first composes, the effect runs at once,
    // showing a toast and overwriting the bean-seeded state.
    val glossaryGlossary = glossaryResult.value
    // Keyed on the observed value, so the effect reruns only when the emitted value differs from
    // the previous one; a repeated identical emission does nothing.
    LaunchedEffect(glossaryGlossary) {
        glossaryResult.value?.let {
            // Only 1 means added; any other value, for example 0, is treated as removed.
            isSc.value = it == 1
            if (it == 1) {
                ToastUtils.showShort("加入生词本成功")
                // Both branches store the same reload3 marker, so a reader of the holder learns
                // only that the glossary changed, not in which direction.
                BigPojoDataHolder.getInstance().saveData("reload3", "3")
            } else {
                ToastUtils.showShort("移出生词本成功")
                BigPojoDataHolder.getInstance().saveData("reload3", "3")
            }
        }
    }
    val alreadyMemorizedResult = msaveResult.value
    // Same flow as the glossary effect, but for the memorized flag and the reload2 key.
    LaunchedEffect(alreadyMemorizedResult) {
        msaveResult.value?.let {
            isYb.value = it == 1
            if (it == 1) {
                ToastUtils.showShort("加入已背成功")

                BigPojoDataHolder.getInstance().saveData("reload2", "2")
            } else {
                ToastUtils.showShort("移出已背成功")
                BigPojoDataHolder.getInstance().saveData("reload2", "2")
            }
        }
    }
    // The caller's modifier applies after fillMaxWidth, and the outer padding comes before shadow,
    // border and background, so all three sit inside the 50dp side insets; sharing the 29dp shape
    // keeps their edges aligned.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
            .padding(start = 50.dp, end = 50.dp, bottom = 10.dp)
            .shadow(
                elevation = 3.dp,
                shape = RoundedCornerShape(29.dp),
                ambientColor = Color(0x12000000),
                spotColor = Color(0x12000000)
            )
            .border(
                width = 1.dp,
                color = Color(0xFFDDDDDD),
                shape = RoundedCornerShape(29.dp)
            )
            .background(
                color = Color(0xFFF2F2F2),
                shape = RoundedCornerShape(29.dp)
            )
            .padding(top = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {

        // When true this picks the cancel label with icon_list_yibei2; when false it picks the
        // mark label with icon_list_yibei.
        val ybPair = if (isYb.value) {
            Pair(
                "取消已背",
                painterResource(id = R.drawable.icon_list_yibei2)
            )
        } else {
            Pair(
                "标记为已背",
                painterResource(id = R.drawable.icon_list_yibei)
            )
        }
        val pairSc = if (isSc.value) {
            Pair(
                "移出生词本",
                painterResource(id = R.drawable.icon_jiesuan_shengciben_selected)
            )
        } else {
            Pair(
                "加入生词本",
                painterResource(id = R.drawable.icon_jiesuan_shengciben)
            )
        }
        Column(
            modifier = Modifier.clickableNoRipple {
                // Only requests the toggle; isYb changes later, when msaveAlreadyMemorizedFlag
                // emits.
                model.saveAlreadyMemorized(bean.bookid, bean.id)
            }.padding(start = 44.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = ybPair.second,
                contentDescription = "", modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = ybPair.first, color = colorResource(id = R.color.c_141623), fontSize = 10.sp)
        }

        Column(
            modifier = Modifier.clickableNoRipple {
                // As with the memorized column, isSc changes only when mGlossaryFlag emits.
                model.saveGlossary(bean.bookid, bean.id)
            }.padding(end = 43.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = pairSc.second,
                contentDescription = "", modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.height(4.dp))
            // widthIn with a 50dp minimum keeps the glossary column from shrinking when its label
            // switches between the two texts.
            Text(
                text = pairSc.first,
                modifier = Modifier.widthIn(min = 50.dp),
                color = colorResource(id = R.color.c_141623), fontSize = 10.sp
            )
        }
    }

}
