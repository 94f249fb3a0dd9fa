package com.evtelix.jpFiftyTone.customView

import android.content.Context
import androidx.cardview.widget.CardView

/**
 * The card that once held a culture class on the home page; the home page keeps it hidden and
 * shows the classes in its culture-class block instead.
 */
class InterestClassCardView(context: Context) : CardView(context)
