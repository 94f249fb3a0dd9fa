/*
 * Renders a word's explanation with Compose: a grey rounded panel holding the question and every
 * translation of the first list item, then the example sentences of the second list item. ShiYi
 * builds the layout and hands the first item to ZhongItem, which draws one tagged row per
 * translation. The caller's MutableState is passed unchanged to IconPlay for the sentence audio
 * button.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.http.bean.FormItem

// Shows the question with the translations of the first item, then the example sentences of the second item.
@Composable
private fun ShiYi(state: MutableState<String>, question:String, list:List<FormItem>){
    // The outer column adds 20dp side padding, so both the panel and the sentence block sit inside
    // that margin.
    Column(modifier = Modifier.padding(start = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        Column(modifier = Modifier
            .fillMaxWidth()
            .background(
                Color(0xFFF4F4F4), RoundedCornerShape(16.dp)
            )
            .padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            QuesitonTis(question)
            // The check keeps list[0] from throwing on an empty list; in that case the panel shows
            // only the question.
            if(list.isNotEmpty()){
                val item =list[0]
                ZhongItem(item)
            }
        }
        // At least two items are required, so with a single item nothing appears below the panel.
        if(list.isNotEmpty()&&list.size>=2){
            val item =list[1]
            // Null sentences skip the whole block below the panel.
            item.sentences?.let { sentences ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With an empty sentence list the Row is still laid out with its 16dp top
                    // padding, just without content.
                    if(sentences.isNotEmpty()){
                        Text(
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 16.dp),
                            text = sentences[0],
                            color = colorResource(R.color.c_141623),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // The play icon appears only when translateAudio is both non-null and
                        // non-empty.
                        item.translateAudio?.let {translateAudio ->
                            if(translateAudio.isNotEmpty()){
                                IconPlay(
                                    state,translateAudio, false, false
                                )
                            }

                        }

                    }

                }
                // Sentences are shown by position: index 0 bold at 14sp, index 1 at 12sp, index 2
                // in grey at 12sp. For example, a list of four sentences shows three lines, and
                // the fourth is never drawn.
                if(sentences.size>=2){
                    Text(
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .padding(start = 16.dp), fontSize = 12.sp,
                        color = colorResource(R.color.c_141623),
                        text = sentences[1])
                }

                if(sentences.size>=3){
                    Text(modifier = Modifier
                        .padding(top = 12.dp)
                        .padding(start = 16.dp), fontSize = 12.sp,
                        color = Color(0xFF9395A4),
                        text = sentences[2])
                }
            }

        }

    }
}

// One row per translation: the first is tagged "日", the others "中".
@Composable
private fun ZhongItem(item: FormItem) {
    // Null translates draws no rows, and each row gets 12dp of top padding.
    item.translates?.forEachIndexed { index, translate ->
        Row(modifier = Modifier.padding(top = 12.dp),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // Only the first translation gets "日". For example, ["a","b","c"] are tagged 日, 中, 中.
            val text = if(index==0)"日"else "中"

            // The tag is a small chip with a 6dp rounded light-grey background, placed before the
            // translation text.
            Text(modifier = Modifier
                .background(
                    Color(0xFFEAEAEA), RoundedCornerShape(6.dp)
                )
                .padding(horizontal = 5.dp, vertical = 4.dp),
                color = Color(0xFF999999),
                text = text,
                fontSize = 12.sp)
            Text(modifier = Modifier.padding(start = 8.dp),
                text = translate,
                color = colorResource(R.color.c_141623),
                fontSize = 14.sp)
        }
    }
}
