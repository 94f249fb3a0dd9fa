/*
 * Composes a fixed-width white card in a Dialog only while showDialog is true. It shows two
 * retention lines, a progress bar, and two choices. "继续" and any outside dismissal both call
 * onDismiss. "退出" calls onDismiss and then finishes the activity through scope.
 */
package com.evtelix.jpFiftyTone.widgets

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.evtelix.jpFiftyTone.bean.WanLiuBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The "don't leave" dialog shown on back: the first two retention lines of wanLiuList, the
 * progress made (currentIndex of sumIndex), then stay (onDismiss) or leave (finishes activity).
 */
@Composable
fun BackPressDialog(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    wanLiuList: List<WanLiuBean>,
    currentIndex: Int,
    sumIndex: Int,
    scope: CoroutineScope,
    activity: Activity
) {
    // A false flag composes nothing, so the caller hides the dialog by flipping its state in
    // onDismiss.
    if (!showDialog) return
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.width(315.dp).background(Color.White, RoundedCornerShape(25.dp)).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Indexes 0 and 1 are read directly, so wanLiuList needs at least two entries.
            Text(wanLiuList[0].copywriting, fontSize = 20.sp)
            Text(wanLiuList[1].copywriting, Modifier.padding(top = 5.dp), fontSize = 12.sp, color = Color.Black.copy(alpha = 0.3f))
            // Progress is currentIndex / sumIndex; for example, 3 of 12 gives 0.25. A sumIndex of
            // 0 shows 0 instead of dividing by zero.
            LinearProgressIndicator(if (sumIndex == 0) 0f else currentIndex.toFloat() / sumIndex, Modifier.padding(top = 20.dp))
            Text("继续", Modifier.padding(top = 20.dp).clickable(onClick = onDismiss), fontSize = 16.sp)
            Text("退出", Modifier.padding(top = 15.dp).clickable {
                onDismiss()
                // onDismiss runs first so the dialog state is cleared, then the finish is launched
                // in the caller's scope.
                scope.launch { activity.finish() }
            }, fontSize = 16.sp, color = Color(0xFFE65055))
        }
    }
}
