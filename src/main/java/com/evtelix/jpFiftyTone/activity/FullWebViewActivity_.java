package com.evtelix.jpFiftyTone.activity;

import androidx.appcompat.app.AppCompatActivity;

public class FullWebViewActivity_ extends AppCompatActivity {
}
