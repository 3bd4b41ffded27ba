/*
 * Lists every regular file in a folder named by the app_name string at the root of external
 * storage, as a one-column list. Each file becomes a Best_Creation holding its absolute path, and
 * Best_CreationAdapter receives the list along with the hosting activity. The scan runs on each
 * onCreateView, so a file saved while the view is alive shows up only after the view is created
 * again.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_Fragment;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvonex.romentic.dailywin.dailywatch.Best_Adapter.Best_CreationAdapter;
import com.cyvonex.romentic.dailywin.dailywatch.Best_Model.Best_Creation;
import com.cyvonex.romentic.dailywin.dailywatch.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the videos saved by the video screen, from the folder it downloads to.
 */
public class Best_MyDownloadFrag extends Fragment {

    private RecyclerView rcVideoList;
    private ArrayList<Best_Creation> creations;

    /**
     * Kept public and empty because the platform re-creates fragments through a no-argument
     * constructor.
     */
    public Best_MyDownloadFrag(){

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_best_videos, container, false);
        rcVideoList = view.findViewById(R.id.best_rcVideoList);
        // A span count of 1 makes the grid a single column.
        rcVideoList.setLayoutManager(new GridLayoutManager(getActivity(),1));

        // Rebuilt from scratch on every scan, so stale entries from an earlier view never carry
        // over.
        creations = new ArrayList<>();
        File folder = new File(Environment.getExternalStorageDirectory() + "/"
                + getResources().getString(R.string.app_name) + "/");
        // listFiles returns null when the folder is missing or cannot be read. The adapter then
        // gets an empty list rather than the fragment failing.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subfolders are skipped, but there is no extension filter, so any regular file is
                // listed. The order is whatever listFiles returns.
                if (file.isFile()) {
                    creations.add(new Best_Creation(file.getAbsolutePath()));
                }
            }
        }
        rcVideoList.setAdapter(new Best_CreationAdapter(creations, getActivity()));
        return view;
    }
}
