/*
 * Shows up to nine image paths as thumbnails in a RecyclerView, with an optional header and footer
 * and one trailing add tile while fewer than nine paths are held. Adapter positions are offset by
 * one from list indexes, with position 0 read as the header. insertData and removeData change the
 * path list and send matching insert, change or remove notifications, so the add tile appears or
 * disappears at the limit. Taps on the add tile and on delete icons go to the
 * OnImageClickListener.
 */
package com.drarino.gm.assets.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.drarino.gm.R;
import com.drarino.gm.common.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class BorrowImageAdapter extends RecyclerView.Adapter<BorrowImageAdapter.ListHolder>{


    private List<String> mDatas;

    private Context context;

    private OnImageClickListener listener;

    private View mHeaderView;

    private View mFooterView;

    private static final int TYPE_HEADER = 0;//Header的item类型

    private static final int TYPE_FOOTER = 1;//Footer的item类型

    private static final int TYPE_NORMAL = 2;//普通图片item类型

    /**
     * Image limit: once the list reaches this size, getItemCount stops adding the add tile and
     * binding stops showing it.
     */
    private int max=9;

    private int imageWidth;

    private int imageHeight;

    public int getDataCount(){
        return mDatas.size();
    }

    public BorrowImageAdapter(Context context,int screenWidth){
        this.context=context;
        // Sizes three tiles per row with four margins (two edges and two gaps); a 1080 px screen
        // with a 30 px margin gives (1080-120)/3 = 320 px per tile.
        imageWidth=(screenWidth-context.getResources().getDimensionPixelSize(R.dimen.common_bound_margin)*4)/3;
        imageHeight=context.getResources().getDimensionPixelSize(R.dimen.borrow_upload_image_height);
        mDatas=new ArrayList<>();
    }

    public List<String> getmDatas(){
        return mDatas;
    }

    /**
     * With a header at 0, the new path lands at position size. Below the limit the add tile shifts
     * down, so this is an insertion. At the ninth path the add tile turns into that image, so the
     * item count is unchanged and the position is reported as changed.
     */
    public void insertData(String path){
        mDatas.add(path);
        if(mDatas.size()!=max){
            notifyItemInserted(mDatas.size());
        }else{
            notifyItemChanged(mDatas.size());
        }
    }

    /**
     * Takes an adapter position, so the list index is position - 1. Dropping from 9 to 8 paths
     * brings the add tile back at position 9, which is reported as a second insertion.
     */
    public void removeData(int position){
        mDatas.remove(position - 1);
        notifyItemRemoved(position);
        if(mDatas.size()==max-1){
            notifyItemInserted(mDatas.size()+1);
        }
    }

    public void setHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
        notifyItemInserted(0);
    }

    public void setFooterView(View mFooterView) {
        this.mFooterView = mFooterView;
        // getItemCount already counts the new footer, so its last index is the footer's position.
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header or footer, every position is a normal tile, including the add tile.
        if (mHeaderView == null && mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        if (position == getItemCount() - 1) {
            //最后一个,应该加载Footer
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // In a grid, header and footer span the whole row, while image and add tiles take one cell
        // each.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == TYPE_HEADER) {
                        return gridLayoutManager.getSpanCount();
                    } else if (type == TYPE_FOOTER) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer reuse the views supplied to the setters; all other positions inflate
        // an image tile.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ListHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new ListHolder(mFooterView);
        }
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.borrow_image_list_item_layout,parent,false);
        return new ListHolder(view);
    }

    @Override
    public void onBindViewHolder(final ListHolder holder, int position) {

        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            //Header不需要绑定数据
            return;
        }
        if (viewType == TYPE_FOOTER) {
            //Footer不需要绑定数据
            return;
        }
        //剩下的都是Normal，准备进行Normal的逻辑处理
        final RoundedImageView imageView=holder.imageView;
        ImageView remove=holder.delete;
        ImageView add=holder.upload;
        FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)imageView.getLayoutParams();
        params.width=imageWidth;
        imageView.setLayoutParams(params);
        // Below the limit, the position just after the last image (size + 1) is the add tile; for
        // example, with 4 paths it is position 5.
        if(mDatas.size()<max){
            if(position==(mDatas.size()+1)){
                remove.setVisibility(View.GONE);
                add.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(null);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAddClick();
                    }
                });
            }else{
                remove.setVisibility(View.VISIBLE);
                add.setVisibility(View.GONE);
                imageView.setOnClickListener(null);
                // Position 0 is the header, so the path index is position - 1. The thumbnail is
                // built on every bind at the tile's width and height.
                Bitmap bitmap= BitmapUtils.thumbnail(mDatas.get(position-1),imageWidth,imageHeight);
                imageView.setImageBitmap(bitmap);
                remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The adapter position is read at click time, so it stays correct after
                        // earlier removals have shifted this tile.
                        listener.onDeleteClick(holder.getAdapterPosition());
                    }
                });
            }
        }else{
            // At the limit there is no add tile, so every normal position is an image with a
            // delete icon.
            remove.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
            imageView.setOnClickListener(null);
            Bitmap bitmap=BitmapUtils.thumbnail(mDatas.get(position-1),imageWidth,imageHeight);
            imageView.setImageBitmap(bitmap);
            remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDeleteClick(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts paths plus one for each header or footer present, then adds one more below the
        // limit for the add tile.
        int count = 0;
        if (mHeaderView == null && mFooterView == null) {
            count = mDatas.size();
        } else if (mHeaderView == null && mFooterView != null) {
            count = mDatas.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            count = mDatas.size() + 1;
        } else {
            count = mDatas.size() + 2;
        }
        if(mDatas.size()<max){
            return count+1;
        }
        return count;
    }

    class ListHolder extends RecyclerView.ViewHolder {

        private RoundedImageView imageView;

        private ImageView delete;

        private ImageView upload;

        /**
         * Header and footer holders skip the lookups, leaving their fields null; binding returns
         * early for those types.
         */
        ListHolder(View view){
            super(view);
            if (view == mHeaderView) {
                return;
            }
            if (view == mFooterView) {
                return;
            }
            imageView=(RoundedImageView)view.findViewById(R.id.borrow_item_image_view);
            delete=(ImageView)view.findViewById(R.id.borrow_item_image_delete);
            upload=(ImageView)view.findViewById(R.id.borrow_item_image_upload);
        }
    }

    public void setOnImageClickListener(OnImageClickListener click){
        listener=click;
    }

    public interface OnImageClickListener{
        void onAddClick();
        void onDeleteClick(int position);
    }
}
