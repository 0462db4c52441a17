/*
 * Shows a post's photos or video, either as an editable grid with an add slot or as read-only
 * content. The addPhoto methods fill a PostPhotoAdapter whose empty entries act as the add slot.
 * Tapping an empty entry notifies whichever listeners are set, and tapping a photo opens
 * PhotoPreviewActivity with all non-empty paths. setPostData instead splits a comma-separated
 * string and shows one video, one image in the video area, or a grid of several. The adapter is
 * created by the first addPhoto call or by multi-image setPostData, and the methods that read
 * photoAdapter need it to exist first.
 */
package com.brinevik.xyb.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.common.PostPhotoAdapter;
import com.brinevik.xyb.ui.common.photochoose.photoview.PhotoPreviewActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.Constants;
import com.brinevik.xyb.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表帖子的 照片布局 添加显示布局
 */
public class PostPhotoLayout extends LinearLayout {

    /**
     * Cap for addPhoto and addPhoto1, changed by setMaxSize. addPhoto counts the current entries,
     * placeholder included, toward it, while addPhoto1 compares only the new list's size.
     */
    private int maxSize = 9;
    /**
     * Fixed cap for addPhotoVideo; setMaxSize does not change it.
     */
    private int maxSize6 = 6;
    /**
     * Read from the layout attribute. When it is false, preview intents also carry
     * isShowWatermark=false and the isMater value as "type".
     */
    private boolean isShowWatermark = true;
    private int isMater = 0;
    private PostPhotoAdapter photoAdapter;
    private OnAddPhotoClickListener listener;

    private OnAddPhotoClickListenerExt listener1;
    private OnAddPhotoClickListenerComment listenerComment;
    /**
     * Passed back unchanged, together with mIndex, to the OnAddPhotoClickListenerExt when the add
     * slot is tapped. Both are set only by the three-argument setListener.
     */
    private PostPhotoLayout mPostPhotoLayout;
    private int mIndex;

    private nullClick nullClick;

    private CustomerGridView photoGridView;
    private RelativeLayout videoLayout;
    private ImageView videoImg;
    private ImageView playImg;
    private String videoUrl;
    private String videoImagePath;

    private boolean isShowVideo;

    public PostPhotoLayout(Context context) {
        super(context);
        // With no attributes, isShowWatermark keeps its default of true.
        initView(context, null);
    }

    public PostPhotoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PostPhotoLayout);
            // Returning here skips the inflation and view lookups below.
            if (typedArray == null) {
                return;
            }
            // Reads index 0 of the PostPhotoLayout styleable, defaulting to true when the
            // attribute is absent.
            isShowWatermark = typedArray.getBoolean(0, true);
            typedArray.recycle();
        }

        LayoutInflater.from(getContext()).inflate(R.layout.post_photo_layout, this);
        photoGridView = (CustomerGridView) findViewById(R.id.photo_grid_view);
        videoLayout = (RelativeLayout) findViewById(R.id.video_layout);
        videoImg = (ImageView) findViewById(R.id.video_img);
        playImg = (ImageView) findViewById(R.id.play_img);
        photoGridView.setOnItemClickListener(itemClickListener);

        photoGridView.setOnTouchBlankPositionListener(new CustomerGridView.OnTouchBlankPositionListener() {
            @Override
            public void onTouchBlank(MotionEvent event) {
                // Forwards touches on empty grid area to the nullClick callback if one is set.
                if (null != nullClick) {
                    nullClick.nullClick();
                }
            }
        });
        playImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays videoUrl as it stands when tapped, so it uses whatever addVideo or
                // setPostData stored last.
                AppUtils.playVideo(getContext(), videoUrl);
            }
        });


    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // An empty entry is the add slot. Each of the three listener kinds that is set gets
            // the tap, and listenerComment also receives the adapter's item count.
            if (TextUtils.isEmpty((CharSequence) photoAdapter.getItem(position))) {
                if (listener != null) {
                    listener.onAddClick();
                }
                if (null != listener1) {
                    listener1.onAddClick(mPostPhotoLayout, mIndex);
                }
                if (null != listenerComment) {
                    listenerComment.onAddClick(position, photoAdapter.getCount());
                }

            } else {

                // Only non-empty paths are passed on. The adapter position is sent as the start
                // index, which matches the filtered list only when every empty entry comes after
                // the photos; for example, [a, b, null] tapped at 1 opens b.
                ArrayList<String> photos = new ArrayList<>();
                for (String s : photoAdapter.getData()) {
                    if (!TextUtils.isEmpty(s)) {
                        photos.add(s);
                    }
                }
                Intent intent = new Intent(getContext(), PhotoPreviewActivity.class);
                intent.putStringArrayListExtra("photos_path", photos);
                if (!isShowWatermark) {
                    intent.putExtra("isShowWatermark", isShowWatermark);
                    intent.putExtra("type", getIsMater());
                }
                intent.putExtra("position", position);
                getContext().startActivity(intent);
            }
        }
    };


    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * 初始化默认的 数据   添加上默认的 添加图片
     *
     * @param firChoose 第一次加入的图片
     */
    public void addPhoto(List<String> firChoose, int colorRes) {
        // The first call only creates the adapter with a single null add slot, ignoring firChoose,
        // so paths are added on later calls.
        photoGridView.setVisibility(View.VISIBLE);
        if (photoAdapter == null) {
            photoAdapter = new PostPhotoAdapter(getContext(), 0,colorRes);
            photoAdapter.setListener(listener);
            List<String> temp = new ArrayList<>();
            temp.add(null);
            photoGridView.setAdapter(photoAdapter);
            photoAdapter.setDataList(temp);
        } else {
            if (firChoose != null) {
                // The current size includes the placeholder. With 4 photos plus the slot (5) and 5
                // new paths, 10 > 9, so the slot is removed and 9 photos remain with no add slot.
                if (firChoose.size() + photoAdapter.getData().size() > maxSize) {
                    photoAdapter.getData().remove(photoAdapter.getData().size() - 1);
                    photoAdapter.appendList(firChoose);
                } else {
                    // With 2 photos plus the slot (3) and 2 new paths, 5 ≤ 9. Passing size−1 as
                    // the position puts them ahead of the slot: [a, b, c, d, null].
                    photoAdapter.appendList(photoAdapter.getData().size() - 1, firChoose);
                }
            }
        }
    }

    /**
     * Replaces the selection instead of adding to it; the first call behaves like addPhoto's first
     * call.
     */
    public void addPhoto1(List<String> firChoose, int colorRes) {
        photoGridView.setVisibility(View.VISIBLE);
        if (photoAdapter == null) {
            photoAdapter = new PostPhotoAdapter(getContext(), 0,colorRes);
            photoAdapter.setListener(listener);
            List<String> temp = new ArrayList<>();
            temp.add(null);
            photoGridView.setAdapter(photoAdapter);
            photoAdapter.setDataList(temp);
        } else {
            if (firChoose != null) {
                // Resets the adapter's own list back to just the add slot before the new paths go
                // in.
                if (photoAdapter.getData() != null && photoAdapter.getData().size()>1) {
                    List<String> temp = photoAdapter.getData();
                    temp.clear();
                    temp.add(null);
                    photoAdapter.setDataList(temp);
                }
                // Choosing maxSize or more shows exactly those paths with no add slot. Fewer are
                // placed ahead of the slot, so 3 chosen gives [a, b, c, null].
                if(firChoose.size()>=maxSize){
                    photoAdapter.setDataList(firChoose);
                }else{
                    photoAdapter.appendList(photoAdapter.getData().size() - 1, firChoose);
                }

            }

        }
    }

    /**
     * Overwrites the last entry with path and redraws; an empty path changes nothing. It needs an
     * existing adapter.
     */
    public void addPhotoChange(String path){
        if(!TextUtils.isEmpty(path)) {
            photoAdapter.getData().set(photoAdapter.getCount() - 1,path);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化默认的 数据   添加上默认的 添加图片
     */
    public void addPhotoVideo(List<String> firChoose, int colorRes,boolean isVideo) {

        isShowVideo = isVideo;

        photoGridView.setVisibility(View.VISIBLE);
        // Unlike addPhoto, the new adapter gets the isVideo flag and listenerComment rather than
        // listener.
        if (photoAdapter == null) {
            photoAdapter = new PostPhotoAdapter(getContext(), 0,colorRes,isVideo);
            photoAdapter.setListener(listenerComment);
            List<String> temp = new ArrayList<>();
            temp.add(null);
            photoGridView.setAdapter(photoAdapter);
            photoAdapter.setDataList(temp,isVideo);
        } else {
            if (firChoose != null) {

                if (photoAdapter.getData() != null && photoAdapter.getData().size()>1) {
                    List<String> temp = photoAdapter.getData();
                    temp.clear();
                    temp.add(null);
                    photoAdapter.setDataList(temp,isVideo);
                }
                // At six or more paths, the whole list becomes firChoose through the one-argument
                // setDataList. Otherwise size−2 is passed as the position, so the last two entries
                // stay after the new paths.
                if(firChoose.size()>=maxSize6){
                    photoAdapter.setDataList(firChoose);
                }else{
                    photoAdapter.appendList(photoAdapter.getData().size() - 2, firChoose);
                }

            }

        }
    }

    /**
     * Swaps the grid for the video area and loads a thumbnail for path. The play button then plays
     * this path through videoUrl.
     */
    public void addVideo(String path){
        videoUrl = path;
        photoGridView.setVisibility(View.GONE);
        videoLayout.setVisibility(View.VISIBLE);
        ImageUtil.loadVideoImage(videoUrl,videoImg);
    }

    /**
     * Set only when setPostData finds a video; otherwise it stays null.
     */
    public String getVideoImagePath() {
        return videoImagePath;
    }

    /**
     * 返回当前列表 选中的列表 个数
     *
     * @return
     */
    public int getChooseCount() {
        // This counts the non-empty entries, so a placeholder is not counted. It needs an adapter
        // created by an earlier addPhoto or multi-image setPostData call.
        int count = 0;
        for (String s : photoAdapter.getData()) {
            if (!TextUtils.isEmpty(s)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The adapter receives this listener only when an addPhoto method or setPostData creates it,
     * so a listener set afterwards reaches only the tap handling in this class.
     */
    public void setListener(OnAddPhotoClickListener listener) {
        this.listener = listener;
    }

    public void setListener(OnAddPhotoClickListenerExt listener, PostPhotoLayout postPhotoLayout, int index) {
        this.listener1 = listener;
        this.mPostPhotoLayout = postPhotoLayout;
        this.mIndex = index;

    }

    /**
     * addPhotoVideo hands this listener to the adapter it creates; other methods use it only for
     * add-slot taps.
     */
    public void setListener(OnAddPhotoClickListenerComment listener) {
        this.listenerComment = listener;

    }

    public String getPhotos() {
        StringBuilder stringBuilder = new StringBuilder();
        for (String temp : photoAdapter.getData()) {
            // Empty entries add nothing, so ["a", "b", null] yields "a,b".
            if (!TextUtils.isEmpty(temp)) {
                // A comma goes in only once something has been appended, so no separator leads the
                // result.
                if (stringBuilder.toString().length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(temp);
            }
        }

        return stringBuilder.toString();
    }

    public List<String> getPhotoList() {
        // Returns the adapter's data as given, with empty entries included, unlike getPhotos and
        // getChooseCount.
        return photoAdapter.getData();
    }

    public void setPostData(String photosPath,int colorRes) {
        // Uses type 1 for the adapter when the string holds several images.
        setPostData(photosPath,1,colorRes);
    }

    public void setShowImag(Boolean isShow){
        // Does nothing before an adapter exists.
        if(null!=photoAdapter){
            photoAdapter.setShow(isShow);
        }
    }

    /**
     * @param photosPath 逗号分隔的图片或视频路径
     * @param type 传给 PostPhotoAdapter 的类型
     */
    public void setPostData(String photosPath, int type, int colorRes) {
        // An empty or null string hides the whole layout.
        if(TextUtils.isEmpty(photosPath)){
            this.setVisibility(GONE);
            return;
        }
        final String[] pics = photosPath.split(",");
        // Happens when the string has only commas: ",,".split(",") drops the trailing empty
        // strings and returns no elements.
        if (pics.length== 0) {
            return;
        } else {


            // Only the first entry is checked, and only for the exact suffixes .mp4 and .MP4, so
            // "a.Mp4,b.jpg" takes the image path.
            if (pics[0].endsWith(".MP4")||pics[0].endsWith(".mp4")) {
                videoLayout.setVisibility(View.VISIBLE);
                photoGridView.setVisibility(View.GONE);
                playImg.setVisibility(View.VISIBLE);
                videoUrl = pics[0];
                // The thumbnail path is built from Constants.DOWNLOAD_PATH, the name
                // AppUtils.getVideoName gives for the URL, and ".jpg".
                videoImagePath = Constants.DOWNLOAD_PATH + AppUtils.getVideoName(videoUrl) + ".jpg";

                ImageUtil.loadVideoImage(pics[0],videoImg);
                playImg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AppUtils.playVideo(getContext(), pics[0]);
                    }
                });
            } else {
                // A single image is shown in the video area without the play button, and tapping
                // it previews that one path at position 0.
                if (pics.length == 1) {
                    videoLayout.setVisibility(View.VISIBLE);
                    photoGridView.setVisibility(View.GONE);
                    playImg.setVisibility(View.GONE);
                    videoImg.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> photos = new ArrayList<>();
                            photos.add(pics[0]);
                            Intent intent = new Intent(getContext(), PhotoPreviewActivity.class);
                            intent.putStringArrayListExtra("photos_path", photos);
                            if (!isShowWatermark) {
                                intent.putExtra("isShowWatermark", isShowWatermark);
                                intent.putExtra("type", getIsMater());
                            }
                            intent.putExtra("position", 0);
                            getContext().startActivity(intent);
                        }
                    });
                    // Loads the image into videoImg with 135 passed as the dip size.
                    ImageUtil.loadImageWithDip(getContext(),pics[0],135,videoImg);
                } else {
                    videoLayout.setVisibility(View.GONE);
                    playImg.setVisibility(View.GONE);
                    photoGridView.setVisibility(View.VISIBLE);
                    List<String> temp = new ArrayList<>();
                    for (String tp : pics) {
                        temp.add(tp);
                    }
                    // Each call builds a fresh adapter from the paths as given, with no add slot,
                    // replacing any earlier one.
                    photoAdapter = new PostPhotoAdapter(getContext(), type,colorRes);
                    photoAdapter.setDataList(temp);
                    photoAdapter.setListener(listener);
                    photoGridView.setAdapter(photoAdapter);
                }

            }

        }
    }

    public void setIsMater(int isMater) {
        // Sent as the preview's "type" extra, and only when isShowWatermark is false.
        this.isMater = isMater;
    }

    public int getIsMater() {
        return isMater;
    }

    public interface OnAddPhotoClickListener {
        /**
         * onAddClick is called when the add slot is tapped, and the adapter created here is handed
         * this listener too.
         */
        void onAddClick();

        void onDelClick(int position);
    }

    public interface OnAddPhotoClickListenerExt {
        void onAddClick(PostPhotoLayout postPhotoLayout, int index);

        void onDelClick(int position);
    }

    public interface OnAddPhotoClickListenerComment {
        /**
         * onAddClick receives the tapped position and the adapter's item count at that moment.
         */
        void onAddClick(int position, int counts);

        void onDelClick(int position, int counts);
    }

    public interface nullClick {
        /**
         * Called when the grid reports a touch on a blank area.
         */
        void nullClick();
    }

    public void setNullClick(PostPhotoLayout.nullClick nullClick) {
        this.nullClick = nullClick;
    }
}
