// Stand-in for the video trimmer's screen (not served): returns the video it was given as the trimmed one.
package com.gowtham.library.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gowtham.library.utils.TrimVideo;

public class ActVideoTrimmer extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uri = getIntent().getStringExtra(TrimVideo.VIDEO_URI);
        setResult(uri != null ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra(TrimVideo.TRIMMED_VIDEO_PATH, uri));
        finish();
    }
}
