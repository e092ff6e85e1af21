// Stand-in for the video trimmer (com.github.a914-gowtham:android-video-trimmer, not served): hands back the video it was given, untrimmed.
package com.gowtham.library.utils;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.gowtham.library.ui.ActVideoTrimmer;

public final class TrimVideo {
    public static final String VIDEO_URI = "trim_video_uri";
    public static final String TRIMMED_VIDEO_PATH = "trimmed_video_path";

    private TrimVideo() {
    }

    public static ActivityBuilder activity(String uri) {
        return new ActivityBuilder(uri);
    }

    public static String getTrimmedVideoPath(Intent intent) {
        return intent.getStringExtra(TRIMMED_VIDEO_PATH);
    }

    public static final class ActivityBuilder {
        private final String videoUri;
        private CompressOption compressOption;
        private TrimType trimType = TrimType.DEFAULT;
        private long minDuration;
        private long maxDuration;
        private boolean hideSeekBar;
        private String title;
        private String local;

        ActivityBuilder(String videoUri) {
            this.videoUri = videoUri;
        }

        public ActivityBuilder setCompressOption(CompressOption compressOption) {
            this.compressOption = compressOption;
            return this;
        }

        public ActivityBuilder setTrimType(TrimType trimType) {
            this.trimType = trimType;
            return this;
        }

        public ActivityBuilder setMinToMax(long min, long max) {
            this.minDuration = min;
            this.maxDuration = max;
            return this;
        }

        public ActivityBuilder setHideSeekBar(boolean hide) {
            this.hideSeekBar = hide;
            return this;
        }

        public ActivityBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ActivityBuilder setLocal(String local) {
            this.local = local;
            return this;
        }

        /**
         * Only the video URI goes into the intent here; the library also passes the builder's trim
         * type, durations, compression and title, so those setters change nothing in this stub.
         */
        public void start(Fragment fragment, ActivityResultLauncher<Intent> launcher) {
            Intent intent = new Intent(fragment.requireContext(), ActVideoTrimmer.class);
            intent.putExtra(VIDEO_URI, videoUri);
            launcher.launch(intent);
        }
    }
}
