/*
 * Shows attached files as thumbnails, each with a delete icon, drawing recordings with a fixed
 * icon and other files as scaled images. getView builds a row for each position, and initData
 * binds the picture and two click handlers to that position. Deletions and non-jpg taps are passed
 * to the listener registered with setListener, while jpg taps open PhotoPreviewActivity over all
 * jpg entries.
 */
package com.brinevik.xyb.ui.find.electronicbill.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChoosePhotoEntity;
import com.brinevik.xyb.ui.common.photochoose.photoview.PhotoPreviewActivity;
import com.brinevik.xyb.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ClothingImgAdapter extends BaseAdapter{
    private List<ChoosePhotoEntity> mList;
    private Context mContext;
    /**
     * Optional; while it is null, delete taps and non-jpg image taps do nothing.
     */
    private OnItemClickListener listener;//Item 点击事件监听
    public ClothingImgAdapter(List<ChoosePhotoEntity> list,Context context){
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids shift when entries are removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is not reused, so each row's
        // handlers always match position i.
        view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_showimg,viewGroup,false);
        final ViewHolder viewHolder = new ViewHolder(view);
        final ChoosePhotoEntity bean = mList.get(i);
        initData(viewHolder,bean,i);
        return view;
    }
    private static class ViewHolder{
        private View rootView;
        private ImageView img;
        private ImageView del;

        public ViewHolder(View view) {
            img = (ImageView) view.findViewById(R.id.item_show_img);
            del = (ImageView) view.findViewById(R.id.item_show_del);
        }
    }
    private void initData(final ViewHolder holder, final ChoosePhotoEntity entity, final int postion){
       // The suffix match ignores case, so both mp3 and MP3 get the recording icon instead of an
       // image load.
       if(mList.get(postion).getPhotoSuffix().equalsIgnoreCase("mp3")){
           ImageUtil.loadImage(mContext,R.drawable.therecording_un,holder.img);
       }else{
           // Other files are loaded from their path at 60 by 60 pixels.
           ImageUtil.loadImageWithPx(mContext, entity.getPath(),60,60, holder.img);
       }
        //删除图片
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The adapter does not remove the entry itself; the listener receives the position
               // and must update mList and refresh.
               if(listener != null){
                   listener.setDelClick(postion);
               }

            }
        });
        //放大图片
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only jpg entries go into the preview, so photoIndex is the tapped item's rank
                // among jpgs, not its list position: for suffixes mp3, jpg, png, jpg and a tap at
                // position 3, photolist holds the paths of entries 1 and 3 and photoIndex is 1.
                if (mList.get(postion).getPhotoSuffix().equalsIgnoreCase("jpg")) {
                    ArrayList<String> photolist = new ArrayList<>();
                    int photoIndex = 0;
                    for(int j = 0;j<mList.size();j++){
                        if(mList.get(j).getPhotoSuffix().equalsIgnoreCase("jpg")){
                            // Reading photolist.size() before the add gives the index the tapped
                            // path is about to take.
                            if (j == postion) {
                                photoIndex = photolist.size();
                            }
                            photolist.add(mList.get(j).getPath());
                        }
                    }
                    Intent intent = new Intent(mContext, PhotoPreviewActivity.class);
                    intent.putStringArrayListExtra("photos_path",photolist);
                    intent.putExtra("position", photoIndex);
                    mContext.startActivity(intent);
                }else {
                    if(listener != null){
                        listener.setImgClick(mList.get(postion).getPath());
                    }
                }
            }
        });

    }

    //注册点击事件
    public void setListener(OnItemClickListener myListener){
         this.listener = myListener;
    }
    public interface OnItemClickListener{
         void setDelClick(int position);//删除
         void setImgClick(String path);//放大
    }

}
