/*
 * Draws the decoration for a text field: a light grey, rounded box of 275 by 120 dp holds the
 * caller's inner field, and a placeholder shows while the text state is empty. The placeholder
 * tracks typing only if str is the same state the field writes to.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class FeedBackAnotherDialogTextField(private val str: MutableState<String>) {
  @Composable
  operator fun invoke(innerTextField: @Composable () -> Unit) {
    Row(
      modifier = Modifier.background(color = Color(color = 0xFFF5F5F5), shape = RoundedCornerShape(15.dp)).size(275.dp, 120.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top,
      content = {
        Box(
          modifier = Modifier.padding(start = 15.dp, top = 15.dp, end = 15.dp, bottom = 15.dp).fillMaxSize().weight(1F, true),
          contentAlignment = Alignment.TopStart,
          content = {
            innerTextField()
            // Placeholder shown while nothing has been typed
            if (str.value.length == 0) {
              // The placeholder is drawn after innerTextField, so it sits on top of the field
              // inside the Box.
              Text(text = "请填写反馈问题", fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
          }
        )
      }
    )
  }
}
