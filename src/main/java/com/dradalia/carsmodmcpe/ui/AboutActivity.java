package com.dradalia.carsmodmcpe.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from the main screen. Its title comes from its manifest label.
 */
public class AboutActivity extends AppCompatActivity {
}
