package com.ellator;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 扫码界面
 */
public class CustomScanActivity extends CaptureActivity {
}
