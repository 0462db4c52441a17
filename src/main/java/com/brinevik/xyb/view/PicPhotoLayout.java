package com.brinevik.xyb.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.PicPhotoAdapter;
import com.brinevik.xyb.ui.common.photochoose.photoview.PhotoPreviewActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture picker grid of a post form: the chosen pictures (each with a delete button) followed by
 * an "add" cell (a null entry) while fewer than 9 are chosen. A video path shows the video's
 * frame with a play button instead of the grid.
 */
public class PicPhotoLayout extends LinearLayout {

    private int maxSize = 9;
    private PicPhotoAdapter photoAdapter;
    private OnAddPicClickListener listener;

    private CustomerGridView photoGridView;
    private RelativeLayout videoLayout;
    private ImageView videoImg;
    private ImageView playImg;
    private String videoUrl;

    public PicPhotoLayout(Context context) {
        super(context);
        initView();
    }

    public PicPhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.post_photo_layout, this);
        photoGridView = (CustomerGridView) findViewById(R.id.photo_grid_view);
        videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
        videoImg = (ImageView) findViewById(R.id.video_img);
        playImg = (ImageView) findViewById(R.id.play_img);
        photoGridView.setOnItemClickListener(itemClickListener);
        playImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playVideo(getContext(), videoUrl);
            }
        });
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (TextUtils.isEmpty(photoAdapter.getItem(position))) {
                if (listener != null) {
                    listener.onAddClick();
                }
            } else {
                ArrayList<String> photos = new ArrayList<>();
                for (String s : photoAdapter.getData()) {
                    if (!TextUtils.isEmpty(s)) {
                        photos.add(s);
                    }
                }
                Intent intent = new Intent(getContext(), PhotoPreviewActivity.class);
                intent.putStringArrayListExtra("photos_path", photos);
                intent.putExtra("position", position);
                getContext().startActivity(intent);
            }
        }
    };

    /**
     * Shows the given pictures (the whole current choice, null for none) with cells of the given
     * width in px; the add cell follows while fewer than 9 are chosen.
     */
    public void addPhoto(List<String> photos, int width) {
        videoLayout.setVisibility(View.GONE);
        photoGridView.setVisibility(View.VISIBLE);
        if (photoAdapter == null) {
            photoAdapter = new PicPhotoAdapter(getContext(), 0, width);
            photoAdapter.setListener(listener);
            photoGridView.setAdapter(photoAdapter);
        }
        List<String> data = new ArrayList<>();
        if (photos != null) {
            data.addAll(photos);
        }
        if (data.size() < maxSize) {
            data.add(null);
        }
        photoAdapter.setDataList(data);
    }

    /**
     * The grid's entries, the add cell included as a null entry.
     */
    public List<String> getPhotoList() {
        if (photoAdapter == null) {
            return new ArrayList<>();
        }
        return photoAdapter.getData();
    }

    /**
     * Shows comma-separated paths: a video (".mp4") as its frame with a play button, pictures in
     * the grid without delete buttons or add cell.
     */
    public void setPostData(String photosPath, int width) {
        if (TextUtils.isEmpty(photosPath)) {
            return;
        }
        final String[] pics = photosPath.split(",");
        if (pics.length == 0) {
            return;
        }
        if (pics[0].endsWith(".MP4") || pics[0].endsWith(".mp4")) {
            videoUrl = pics[0];
            photoGridView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
            playImg.setVisibility(View.VISIBLE);
            ImageUtil.loadVideoImage(videoUrl, videoImg);
        } else {
            videoLayout.setVisibility(View.GONE);
            photoGridView.setVisibility(View.VISIBLE);
            List<String> temp = new ArrayList<>();
            for (String pic : pics) {
                temp.add(pic);
            }
            photoAdapter = new PicPhotoAdapter(getContext(), 1, width);
            photoAdapter.setListener(listener);
            photoAdapter.setDataList(temp);
            photoGridView.setAdapter(photoAdapter);
        }
    }

    /**
     * Shows a video (a local path or URL) as its frame with a play button instead of the grid.
     */
    public void addVideo(String path) {
        videoUrl = path;
        photoGridView.setVisibility(View.GONE);
        videoLayout.setVisibility(View.VISIBLE);
        playImg.setVisibility(View.VISIBLE);
        ImageUtil.loadVideoImage(videoUrl, videoImg);
    }

    /**
     * The chosen pictures' paths joined with commas.
     */
    public String getPhotos() {
        StringBuilder builder = new StringBuilder();
        for (String photo : getPhotoList()) {
            if (!TextUtils.isEmpty(photo)) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(photo);
            }
        }
        return builder.toString();
    }

    public void setListener(OnAddPicClickListener listener) {
        this.listener = listener;
        if (photoAdapter != null) {
            photoAdapter.setListener(listener);
        }
    }

    public interface OnAddPicClickListener {
        void onAddClick();

        void onDelClick(int position);
    }
}
