/*
 * Lists downloaded video files, each row showing a thumbnail that Glide loads from the local file,
 * with play, share and delete controls. Play opens Best_CreationPlayActivity with the file path.
 * Share first has the media scanner index the file and sends it from the scan callback. Delete
 * asks for confirmation in a dialog before removing the file and its list entry. The list is read
 * by index in onBindViewHolder and shortened in place by deleteFile, followed by a full refresh.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvonex.romentic.dailywin.dailywatch.Best_Model.Best_Creation;
import com.cyvonex.romentic.dailywin.dailywatch.Best_UI.Best_CreationPlayActivity;
import com.cyvonex.romentic.dailywin.dailywatch.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class Best_CreationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * This is the caller's list itself, and deleteFile removes entries from it directly.
     */
    private ArrayList<Best_Creation> mRecyclerViewItems;

    public Best_CreationAdapter(ArrayList<Best_Creation> recyclerViewItems, Context context) {
        this.mRecyclerViewItems = recyclerViewItems;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_best_creation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder genericViewHolder = (ViewHolder) holder;
        final Best_Creation recyclerViewItem = mRecyclerViewItems.get(position);
        // The thumbnail comes from the downloaded file itself; the item keeps no separate
        // thumbnail path.
        Glide
                .with(mContext)
                .load(new File(recyclerViewItem.getStrVideoDownloadPath()))
                .into(genericViewHolder.ivMyDownloadItem);

        // Tapping the row and tapping the play button both open the same player with the file
        // path.
        genericViewHolder.llMyDownloadItemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, Best_CreationPlayActivity.class)
                        .putExtra("video_path", recyclerViewItem.getStrVideoDownloadPath()));
            }
        });

        genericViewHolder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, Best_CreationPlayActivity.class)
                        .putExtra("video_path", recyclerViewItem.getStrVideoDownloadPath()));
            }
        });

        genericViewHolder.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareVideo(new File(recyclerViewItem.getStrVideoDownloadPath()).getName(), recyclerViewItem.getStrVideoDownloadPath());
            }
        });

        genericViewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteFile(recyclerViewItem.getStrVideoDownloadPath(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivMyDownloadItem;
        private LinearLayout ivShare,ivPlay,ivDelete;
        private LinearLayout llMyDownloadItemContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            llMyDownloadItemContainer = itemView.findViewById(R.id.llMyDownloadItemContainer);
            ivMyDownloadItem = itemView.findViewById(R.id.best_MyDownloadItem);
            ivPlay = itemView.findViewById(R.id.best_ivPlay);
            ivShare = itemView.findViewById(R.id.best_share);
            ivDelete = itemView.findViewById(R.id.best_ivDelete);
        }
    }

    /**
     * Nothing changes until the user confirms; setCancelable(false) means the dialog closes only
     * through Yes or No.
     */
    private void deleteFile(final String videoPath, final int position) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setTitle("Confirmation !");
        alertDialogBuilder.setMessage("Are you sure you want to delete this file ?");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                File file = new File(videoPath);
                // The row is removed only when the file existed and delete() returned true; a
                // missing file or a failed delete leaves the list unchanged and just closes the
                // dialog.
                if (file.exists()) {
                    boolean isDeleted = file.delete();
                    if (isDeleted) {
                        // remove(int) drops the entry at the bind-time index, which matches the
                        // tapped row as long as the list has not changed since that bind.
                        mRecyclerViewItems.remove(position);
                        Best_CreationAdapter.this.notifyDataSetChanged();
                    }
                }
                dialogInterface.dismiss();
            }
        });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }

    /**
     * The share intent is built only in the scan callback, because it needs the content Uri the
     * scanner assigns to the file; passing null for the MIME types lets the scanner infer the type
     * from the extension.
     */
    public void shareVideo(final String filename, String imagePath) {
        MediaScannerConnection.scanFile(mContext, new String[]{imagePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                // The raw path is sent as text alongside the stream Uri.
                shareIntent.putExtra(Intent.EXTRA_TEXT, path);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                mContext.startActivity(Intent.createChooser(shareIntent, "Share Video"));
            }
        });
    }
}
