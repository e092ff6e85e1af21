/*
 * Full-screen pager over a list of FileContent items received as a parcelable list extra. onCreate
 * reads the list and the start position and installs an inner PagerAdapter. The adapter builds a
 * paused ExoPlayer page for video items and a Glide-loaded zoomable image page for the rest.
 * onCreate also links an indicator view to the pager. Each page selection stores the current index
 * as the activity result under extraPos. Players are released when the adapter destroys a page and
 * again, in onDestroy, for pages still attached.
 */
package il.co.ellevia.buyme.activities.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import androidx.annotation.Nullable;
import com.microsoft.clarity.oy.j1;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.microsoft.clarity.yz.p;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.entities.common.FileContent;
import il.co.ellevia.buyme.internal.view.TouchImageView;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity {
    /**
     * These public mutable strings serve as intent extra keys; start, createIntent and onCreate
     * all read them, so they must stay the same.
     */
    public static String extraFiles = "extra_files";
    public static String extraPos = "extra_pos";
    public static String extraTitle = "extra_title";
    public static String extraIsTransparent = "extra_is_transparent";
    static final String TAG = GalleryActivity.class.toString();
    List<FileContent> files;
    private j1 binding;

    public static void start(Context context, ArrayList<FileContent> files, int pos) {
        // Defaults are a title of a single space and transparent mode on.
        startWithTitle(context, files, pos, " ", true);
    }

    public static void startWithTitle(Context context, ArrayList<FileContent> files, int pos, String title, boolean isTransparent) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putParcelableArrayListExtra(GalleryActivity.extraFiles, files);
        intent.putExtra(GalleryActivity.extraTitle, title);
        intent.putExtra(GalleryActivity.extraIsTransparent, isTransparent);
        intent.putExtra(GalleryActivity.extraPos, pos);
        // The activity is launched with the intent built by createIntent from the same arguments,
        // carrying all four extras.
        context.startActivity(createIntent(context, files, pos, title, isTransparent));
    }

    public static Intent createIntent(Context context, ArrayList<FileContent> files, int pos, String title, boolean isTransparent) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putParcelableArrayListExtra(GalleryActivity.extraFiles, files);
        intent.putExtra(GalleryActivity.extraTitle, title);
        intent.putExtra(GalleryActivity.extraIsTransparent, isTransparent);
        intent.putExtra(GalleryActivity.extraPos, pos);
        return intent;
    }

    private void onVideoItemBound(String videoUrl, View contentView) {
    }

    /**
     * Pages without a video_player view or without an attached player are skipped. Clearing the
     * player after release makes a second call on the same page do nothing, so onDestroy and
     * destroyItem can both run on one page.
     */
    private void releasePlayer(View page) {
        PlayerView playerView = page.findViewById(R.id.video_player);
        if (playerView != null && playerView.getPlayer() != null) {
            playerView.getPlayer().release();
            playerView.setPlayer(null);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the players of every page still attached to the pager. The null check covers an
        // onCreate that ended before the binding was inflated.
        if (this.binding != null) {
            for (int i = 0; i < this.binding.c_3.getChildCount(); i++) {
                releasePlayer(this.binding.c_3.getChildAt(i));
            }
        }
        super.onDestroy();
    }

    public void playVideo(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Hands the URL to any app that handles ACTION_VIEW for video/mp4; startActivity throws
        // ActivityNotFoundException when no app matches.
        intent.setDataAndType(Uri.parse(url), "video/mp4");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super.onBackPressed.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.files = getIntent().getParcelableArrayListExtra(GalleryActivity.extraFiles);
        // The position defaults to 0 when the extra is absent.
        int pos = getIntent().getIntExtra(GalleryActivity.extraPos, 0);

        this.setContentView((this.binding = j1.c(getLayoutInflater())).getRoot());

        final String toolbarTitle = this.getIntent().getStringExtra(GalleryActivity.extraTitle);
        final boolean isTransparent = this.getIntent().getBooleanExtra(GalleryActivity.extraIsTransparent, true);

        GalleryPagerAdapter adapter = new GalleryPagerAdapter();

        this.binding.c_3.setAdapter(adapter);
        // Keeps two pages on each side of the current one, so up to five pages, and so up to five
        // players, can exist at once.
        this.binding.c_3.setOffscreenPageLimit(2);
        // Passing true makes the pager draw its pages in reverse order while the transformer runs.
        this.binding.c_3.setPageTransformer(true, new viewpager.transforms.DepthPageTransformer());

        binding.b.setViewPager(binding.c_3);
        p.c(binding.b);

        binding.c_3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            // The result intent is rebuilt on every selection and reads getCurrentItem rather than
            // i. The last selection wins, for example extraPos=2 after swiping to the third item.
            @Override
            public void onPageSelected(int i) {
                Intent it = new Intent();

                it.putExtra(GalleryActivity.extraPos,
                        GalleryActivity.this.binding.c_3.getCurrentItem());

                setResult(RESULT_OK, it);
            }
        });

        // The page change listener is registered before this call, so the move to pos can be
        // reported as the result too.
        this.binding.c_3.setCurrentItem(pos);

        this.binding.d.b.setOnClickListener((v) -> this.finish());

        // With a single item, the indicator is made INVISIBLE, so it keeps its space but is not
        // drawn.
        if (this.files.size() == 1) {
            this.binding.b.setVisibility(View.INVISIBLE);
        }
    }

    private class GalleryPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        private final String TAG = GalleryPagerAdapter.class.toString();

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The player is released before the view is removed, so each page scrolled past the
            // offscreen limit frees its player.
            releasePlayer((View) object);
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) GalleryActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);

            final FileContent selectedFile = GalleryActivity.this.files.get(position);

            View viewLayout;

            // Each video page gets its own new ExoPlayer, prepared at position 0 with
            // playWhenReady false, so it loads but waits for the user to start playback.
            if (selectedFile.isVideo()) {

                viewLayout = inflater.inflate(
                        R.layout.app_gallery_video_preview, container, false);

                onVideoItemBound(selectedFile.getUrl(), viewLayout);

                PlayerView playerView = viewLayout.findViewById(R.id.video_player);

                Player player = new ExoPlayer.Builder(GalleryActivity.this).build();

                playerView.setPlayer(player);

                MediaItem mediaItem = MediaItem.fromUri(selectedFile.getUrl());
                player.addMediaItem(mediaItem);
                player.setPlayWhenReady(false);
                player.seekTo(0);
                player.prepare();
            } else {
                viewLayout = inflater.inflate(
                        R.layout.app_gallery_zoomable_image_preview, container, false);

                final TouchImageView imageView = viewLayout.findViewById(R.id.imgDisplay);

                com.bumptech.glide.RequestBuilder<Bitmap> request =  com.bumptech.glide.Glide.with(GalleryActivity.this).asBitmap()
                        .load(selectedFile.getUrl())
                        .override(2048, 2048);

                request.into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(resource);
                        // Once the bitmap is set, zoom is reset to 1.0 so every image first
                        // appears unzoomed.
                        imageView.setZoom(1.0f);
                    }
                });
            }

            container.addView(viewLayout);

            return viewLayout;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == o;
        }
    }
}
