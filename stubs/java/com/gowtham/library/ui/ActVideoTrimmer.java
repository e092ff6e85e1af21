// Stand-in for the video trimmer's screen (not served): copies the video it was given, untrimmed, to a file and returns that file's path as the trimmed one.
package com.gowtham.library.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.gowtham.library.utils.TrimVideo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ActVideoTrimmer extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uri = getIntent().getStringExtra(TrimVideo.VIDEO_URI);
        String path = null;
        if (uri != null) {
            File trimmed = new File(getCacheDir(), "trimmed_" + System.currentTimeMillis() + ".mp4");
            try (InputStream in = getContentResolver().openInputStream(Uri.parse(uri))) {
                Files.copy(in, trimmed.toPath(), StandardCopyOption.REPLACE_EXISTING);
                path = trimmed.getAbsolutePath();
            } catch (IOException | RuntimeException e) {
                path = null;
            }
        }
        setResult(path != null ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra(TrimVideo.TRIMMED_VIDEO_PATH, path));
        finish();
    }
}
