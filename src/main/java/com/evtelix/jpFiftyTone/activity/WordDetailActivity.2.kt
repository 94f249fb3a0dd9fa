/*
 * Renders a word's detail page in Compose: a top bar, the word with its tone, kana and romaji, a
 * word-type and book/lesson label, a list of meanings parsed from the bean, and a BottomItem drawn
 * over the bottom of the scrolling content. Feedback runs through a chain of dialogs driven by
 * local boolean flags. The top bar's action opens the first dialog, which can lead to a check
 * dialog or an alternative dialog. A true result from any of them raises a short-lived tips
 * overlay.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.http.bean.BookWorsListBean
import com.evtelix.jpFiftyTone.ui.FeedBackTips
import com.evtelix.jpFiftyTone.viewModel.PracticeViewModel
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WordDetailScreen(
    model: PracticeViewModel = viewModel(),
    bean:BookWorsListBean
){
    // cp is kept as a MutableState holder, not a delegated var, so the same object can be handed
    // to AudioPlaySection and every ShiYi row; it starts as null.
    val cp = remember {mutableStateOf<String?>(null)  }
    // Set only by the top bar callback and cleared when FeedBackDialog2 reports a result.
    var show by remember {  mutableStateOf(false)}
    var checkFeedback by remember {mutableStateOf(false) }
    var showAnother by remember { mutableStateOf(false) }
    var showTips by remember { mutableStateOf(false) }
    var feedbackStr by remember {  mutableStateOf("")}
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
    ) {
        WordDetailTopBar(bean = bean,){
           show=true
        }
        // The Box lets BottomItem be aligned over the scrolling column rather than taking layout
        // space of its own.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the word and tone all the width left over, which keeps
                    // AudioPlaySection at the right end of the row.
                    Row(
                        modifier = Modifier
                            .padding(start = 30.dp,end=20.dp)
                            .weight(1f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(text = bean.word, color = colorResource(id = R.color.c_141623),
                            fontSize = 28.sp)
                        Text(text = bean.tone?:"",
                            modifier = Modifier
                                .padding(start = 8.dp,top=4.dp), color = colorResource(id = R.color.c_141623),
                            fontSize = 12.sp)
                    }

                   AudioPlaySection(bean, 20.dp, 0.dp, cp)
                }
                Row(modifier = Modifier
                    .padding(start = 30.dp,top=16.dp), verticalAlignment = Alignment.CenterVertically
                    , horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    Text(text = bean.pseudonym, color = Color(0xFF666666),
                        fontSize = 14.sp)
                    Box(modifier = Modifier
                        .size(2.dp, 8.dp)
                        .background(Color(0xFFD8D8D8), RoundedCornerShape(1.dp)))
                    Text(text = bean.romaji, color = Color(0xFF666666),
                        fontSize = 14.sp)
                }
                Row(
                    modifier = Modifier
                        .padding(start = 30.dp, top = 32.dp),
                    verticalAlignment = Alignment.CenterVertically
                    , horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                    QuesitonTis(bean.wordtype)
                    Box(modifier = Modifier
                        .size(2.dp, 8.dp)
                        .background(Color(0xFFD8D8D8), RoundedCornerShape(1.dp)))
                    // Each part falls back to an empty string when null, so a missing book name
                    // yields a label that starts with the middle dot.
                    Text(text = "${bean.bookName?:""}·${bean.lessonHourName?:""}", modifier = Modifier
                        .background(Color(0xFFF4F4F4), RoundedCornerShape(11.dp))
                        .padding(horizontal = 8.dp, vertical = 3.dp), color = Color(0xFF999999),
                        fontSize = 12.sp)
                }

                // parseJson is called during composition each time this column recomposes. An
                // empty map drops the heading, the meaning list and the 100dp bottom spacer
                // together.
                val map=bean.parseJson()
                if (!map.isEmpty()) {
                    Text(
                        text = "释义",
                        modifier = Modifier.padding(top = 40.dp).padding(start = 30.dp),
                        color = colorResource(id = R.color.c_141623),
                        fontFamily = FontFamily(
                            Font(R.font.misans_heavy)
                        ),
                        fontSize = 16.sp,
                        lineHeight = 20.sp
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Column(verticalArrangement = Arrangement.spacedBy(30.dp)) {
                        // Each map entry becomes one ShiYi row, in the map's iteration order,
                        // spaced 30dp apart and sharing cp.
                        map.forEach {
                            ShiYi(cp, it.key, it.value)
                        }
                    }
                    // Leaves room so the last meaning can scroll up past the BottomItem drawn over
                    // the bottom of the Box.
                    Spacer(modifier = Modifier.height(100.dp))
                }

            }
           BottomItem(bean, modifier = Modifier.align(Alignment.BottomCenter),model)
        }
    }
    if(show){
        // show is passed as the constant true because this call is only composed while show is
        // set. The lambdas are, in order, the result handler, the callback that opens the
        // alternative dialog, and a trailing callback that receives the feedback text.
        FeedBackDialog2(show = true, id = bean.id, onResult = {
            show=false
            if(it) {
                showTips = true
            }
        },{
           // Only raises showAnother; show is not changed here.
           showAnother = true
        }){
            // The text is stored before the flag is set, so FeedBackCheckDialog2 is first composed
            // with it already in place.
            feedbackStr = it
            checkFeedback = true
        }
    }
    if(checkFeedback){
        // Any result closes the check dialog; only a true result raises the tips.
        FeedBackCheckDialog2(id = bean.id, feedbackStr = feedbackStr, viewModel = model , onResult = {
            checkFeedback=false
            if(it) {
                showTips = true
            }
        })
    }
    if(showAnother){
        FeedBackAnotherDialog2(id = bean.id,  viewModel = model, onResult = {
            showAnother = false
            showTips = it
        })
    }

    // Hide the feedback tips again shortly after they are shown
    LaunchedEffect(showTips) {
        // Keyed on showTips, so every change cancels the running effect and starts a new one. A
        // change to true waits 600 ms and then sets it back to false. The restart caused by that
        // false does nothing.
        if (showTips) {
            delay(600)
            showTips = false
        }
    }

    if (showTips) {
        FeedBackTips()
    }

}
