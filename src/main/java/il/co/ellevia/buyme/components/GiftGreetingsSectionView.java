/*
 * A greeting section with a title, a message and a row of up to three media previews.
 * setGalleryPreview styles and aligns the texts, merges an optional event video with the file
 * list, moves a video to the front, and inflates a one-, two- or three-image row into d. A video
 * in the first preview gets a play icon, and each preview opens GalleryActivity at its own index
 * in the merged list.
 */
package il.co.ellevia.buyme.components;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.RequestBuilder;
import com.microsoft.clarity.oy.o1;
import com.microsoft.clarity.ry.a;

import il.co.ellevia.buyme.R;
import il.co.ellevia.buyme.activities.common.GalleryActivity;
import il.co.ellevia.buyme.entities.common.FileContent;
import il.co.ellevia.buyme.entities.purchase.EventVideo;

import java.util.ArrayList;

public class GiftGreetingsSectionView extends RelativeLayout {

    private LayoutInflater inflater;
    private o1 binding;

    public GiftGreetingsSectionView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);

        if (!isInEditMode()) {
            init(null);
        }
    }

    public GiftGreetingsSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            init(attrs);
        }
    }

    public GiftGreetingsSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        if (!isInEditMode()) {
            init(attrs);
        }
    }

    public void init(AttributeSet attrs) {
        binding = o1.d(inflater, this, true);
    }

    /**
     * Safe to repeat on the same view: d is emptied first and the title's visibility is set both
     * ways, so each call replaces the previous preview.
     */
    public void setGalleryPreview(String title, String messagePartOne, ArrayList<FileContent> fileList, EventVideo video, String name) {

        a textStyler = new a(getContext());
        binding.c_3.setTypeface(textStyler.b());
        binding.c_3.setText(title);
        // An empty title is hidden with GONE. A non-empty title is made visible again.
        if (TextUtils.isEmpty(title)) {
            binding.c_3.setVisibility(View.GONE);
        } else {
            binding.c_3.setVisibility(View.VISIBLE);
        }

        // Joins the message and the name on two lines. A null argument is formatted as the text
        // "null".
        binding.b.setText(String.format("%s\n%s", messagePartOne, name));
        // RTL configurations align both texts right and others align them left. This uses absolute
        // gravity rather than start and end.
        if (getContext().getResources().getConfiguration().getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            binding.c_3.setGravity(Gravity.RIGHT);
            binding.b.setGravity(Gravity.RIGHT);
        } else {
            binding.c_3.setGravity(Gravity.LEFT);
            binding.b.setGravity(Gravity.LEFT);
        }

        binding.d.removeAllViews();

        final ArrayList<FileContent> currentList = new ArrayList<>();

        // The event video becomes a FileContent flagged as video, carrying its URL and thumbnail,
        // and it is placed ahead of the files.
        if (video != null) {
            FileContent videoFileContent = new FileContent();
            videoFileContent.setUrl(video.getUrl());
            videoFileContent.setThumbnail(video.getThumbnail());
            videoFileContent.setIsVideo();
            currentList.add(videoFileContent);
        }
        if (fileList != null) {
            currentList.addAll(fileList);
        }

        // With no video and a null or empty list, d stays empty.
        if (currentList.size() > 0) {

            // Only the first video found is moved. When video was given it is already at index 0,
            // so this call matters for a video inside fileList.
            moveVideoToFront(currentList);

            View rowView;
            // The layout follows the item count: 1 and 2 each have their own layout, and 3 or more
            // share the three-image one. Example: 5 items use the three-image row and show items 0
            // to 2, but all 5 go to the gallery.
            if (currentList.size() == 1) {
                rowView = inflater.inflate(R.layout.app_gift_greetings_one_image_layout, binding.d, false);
            } else if (currentList.size() == 2) {
                rowView = inflater.inflate(R.layout.app_gift_greetings_two_image_layout, binding.d, false);
            } else {
                rowView = inflater.inflate(R.layout.app_gift_greetings_three_image_layout, binding.d, false);
            }


            binding.d.addView(rowView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            if (rowView != null) {
                View playIcon = rowView.findViewById(R.id.playIcon);
                ViewGroup firstImageContainer = rowView.findViewById(R.id.firstImageContainer);
                ImageView firstImage = rowView.findViewById(R.id.firstImage);

                FileContent firstFileContent = currentList.get(0);
                // A video shows the play icon and loads its thumbnail, with the video placeholder
                // used while loading and on error. Without a thumbnail, it loads the FileContent
                // object itself and uses a request for its URL as the thumbnail.
                if (firstFileContent.isVideo()) {
                    playIcon.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(firstFileContent.getThumbnail())) {
                        ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(getContext())
                                .load(firstFileContent.getThumbnail())
                                .placeholder(R.drawable.app_video_error_placeholder))
                                .error(R.drawable.app_video_error_placeholder))
                                .into(firstImage);
                    } else {
                        ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(getContext())
                                .load(firstFileContent)
                                .thumbnail(com.bumptech.glide.Glide.with(getContext()).load(firstFileContent.getUrl()))
                                .placeholder(R.drawable.app_video_error_placeholder))
                                .error(R.drawable.app_video_error_placeholder))
                                .into(firstImage);
                    }
                } else {
                    // INVISIBLE keeps the play icon's space in the layout.
                    playIcon.setVisibility(View.INVISIBLE);
                    com.bumptech.glide.Glide.with(getContext())
                            .load(firstFileContent.getUrl())
                            .into(firstImage);
                }

                // Open browse screen when user clicks on image and make sure that image start from first vlaue.
                firstImageContainer.setOnClickListener((view) -> onFirstImageClick(currentList, view));

                // The second and third previews load only the item URL, with no play icon and no
                // placeholder.
                if (currentList.size() > 1) {
                    ViewGroup secondImageContainer = rowView.findViewById(R.id.secondImageContainer);
                    ImageView secondImage = rowView.findViewById(R.id.secondImage);
                    secondImage.setVisibility(View.VISIBLE);
                    FileContent secondFileContent = currentList.get(1);
                    com.bumptech.glide.Glide.with(getContext())
                            .load(secondFileContent.getUrl())
                            .into(secondImage);

                    secondImageContainer.setOnClickListener((view) -> onSecondImageClick(currentList, view));
                }

                if (currentList.size() > 2) {
                    ViewGroup thirdImageContainer = rowView.findViewById(R.id.thirdImageContainer);
                    ImageView thirdImage = rowView.findViewById(R.id.thirdImage);
                    thirdImage.setVisibility(View.VISIBLE);
                    FileContent thirdFileContent = currentList.get(2);
                    com.bumptech.glide.Glide.with(getContext())
                            .load(thirdFileContent.getUrl())
                            .into(thirdImage);

                    thirdImageContainer.setOnClickListener((view) -> onThirdImageClick(currentList, view));
                }
            }
        }
    }

    /**
     * Changes the list in place: the video is removed and reinserted at index 0, and the other
     * items keep their order. Example: [image, video, image] becomes [video, image, image].
     */
    private void moveVideoToFront(ArrayList<FileContent> currentList) {
        FileContent videoContent = findVideo(currentList);
        if(videoContent != null) {
            currentList.remove(videoContent);
            currentList.add(0, videoContent);
        }
    }

    /**
     * Returns the first item flagged as video, or null for a null list or a list with no video.
     */
    private FileContent findVideo(ArrayList<FileContent> currentList) {
        if(currentList != null) {
            for(FileContent fileContent: currentList) {
                if(fileContent.isVideo()) {
                    return fileContent;
                }
            }
        }
        return null;
    }

    /**
     * The index passed on matches the shown position, so the gallery opens on the tapped item.
     */
    private void onThirdImageClick(ArrayList<FileContent> list, View view) {
        openGallery(2, list);
    }

    private void onSecondImageClick(ArrayList<FileContent> list, View view) {
        openGallery(1, list);
    }

    private void onFirstImageClick(ArrayList<FileContent> list, View view) {
        openGallery(0, list);
    }

    /**
     * Passes the whole merged list, and index is a position in that list.
     */
    public void openGallery(int index, ArrayList<FileContent> fileList) {
        GalleryActivity.start(getContext(), fileList, index);
    }

    /**
     * Uses GONE, so the title takes no space. A later setGalleryPreview with a non-empty title
     * shows it again.
     */
    public void hideTitle() {
        binding.c_3.setVisibility(View.GONE);
    }

    public void reset() {

    }
}
