/*
 * Loads a list of videos and a list of thumbnails from two JSON endpoints and shows them in a
 * one-column grid. onCreateView inflates the layout, creates fresh lists and starts
 * LoadVideoListTask. The task's background step fills both lists, and its completion step waits
 * 3000 ms on the fragment's Handler before it builds the adapter and dismisses the progress
 * dialog. The fragment and the task share the lists: they are written on the worker thread and
 * read later on the Handler's thread.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_Fragment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvonex.romentic.dailywin.dailywatch.Best_Adapter.Best_CategoryVideoListAdapter;
import com.cyvonex.romentic.dailywin.dailywatch.Best_Model.Best_VideoModel;
import com.cyvonex.romentic.dailywin.dailywatch.Best_Model.Best_VideoThumbModel;
import com.cyvonex.romentic.dailywin.dailywatch.Best_Parser.Best_JSONParser;
import com.cyvonex.romentic.dailywin.dailywatch.Best_Utils.Best_Constant;
import com.cyvonex.romentic.dailywin.dailywatch.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Best_PopularFrag extends Fragment {

    private RecyclerView rcVideoList;

    private Best_CategoryVideoListAdapter videoListAdapter;
    private ArrayList<Best_VideoModel> videos;
    private ArrayList<Best_VideoThumbModel> videoThumbs;
    /**
     * Hold the last arrays read from the two responses; only doInBackground uses them.
     */
    private JSONArray videoNames,thumbNames;
    /**
     * Created along with the fragment, so it is bound to the Looper of the thread that constructs
     * it, and the delayed Runnable in onPostExecute runs on that thread.
     */
    Handler handler = new Handler();

    public Best_PopularFrag(){

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_best_videos, container, false);

        rcVideoList = view.findViewById(R.id.best_rcVideoList);
        // A span count of 1 gives a single column, so the grid behaves as a vertical list.
        rcVideoList.setLayoutManager(new GridLayoutManager(getActivity(),1));
        // Each view creation gets new lists, so a recreated view starts a fresh load instead of
        // adding to the old results.
        videos = new ArrayList<>();

        videoThumbs = new ArrayList<>();

        // Runs the load off the main thread; the view is returned before any data arrives.
        new LoadVideoListTask().execute();

        return view;
    }
    /**
     * Raw AsyncTask that takes no parameters and returns null. It hands its results over through
     * the fragment's lists instead of through its return value.
     */
    private class LoadVideoListTask extends AsyncTask {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            // The back button cannot close the dialog, so only the delayed Runnable dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading Video List");
            progressDialog.setTitle("Please Wait");
            progressDialog.show();
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        protected Object doInBackground(Object[] objects) {
            Best_JSONParser jsonParser = new Best_JSONParser();
            // The result is null-checked, and on null the video list is left empty while loading
            // goes on to the thumbnails.
            JSONObject json = jsonParser.getJSONFromUrl(Best_Constant.PopularVideo);
            if (json != null) {
                try {
                    videoNames = json.getJSONArray("data");


                    for (int i = 0; i < videoNames.length(); i++) {
                        // Each array element gives path = video_url + element and name = element;
                        // for example, an element "clip" becomes a path of video_url followed by
                        // "clip".
                        videos.add(new Best_VideoModel(Best_Constant.video_url+videoNames.getString(i),videoNames.getString(i)));

                    }
                } catch (JSONException e) {
                    // If "data" is missing or an element cannot be read, the loop stops here, and
                    // entries added before the failure stay in the list.
                    e.printStackTrace();

                }
            }

            Best_JSONParser jsonParser1 = new Best_JSONParser();
            // Fetched independently of the videos, so one list can be filled while the other stays
            // empty, and their lengths need not match.
            JSONObject json1 = jsonParser1.getJSONFromUrl(Best_Constant.PopularImages);
            if (json1 != null) {
                try {
                    thumbNames = json1.getJSONArray("data");


                    for (int i = 0; i < thumbNames.length(); i++) {
                        // Thumbnail paths use the same video_url prefix as the videos.
                        videoThumbs.add(new Best_VideoThumbModel(Best_Constant.video_url + thumbNames.getString(i),thumbNames.getString(i)));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The adapter is attached 3000 ms after loading ends, and the dialog stays up for that
            // whole delay. A screen that has been closed by then took its dialog with it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // No activity means the fragment is detached; returning here skips both
                    // building the adapter and the dismiss.
                    if (getActivity() == null) {
                        return;
                    }

                    // Passes 3 as the first argument where Best_TrendingFrag passes 1, along with
                    // both lists and the activity.
                    videoListAdapter=new Best_CategoryVideoListAdapter(3, videos,videoThumbs,getActivity());
                    rcVideoList.setAdapter(videoListAdapter);
                    progressDialog.dismiss();
                }
            }  , 3000);
        }
    }
}
