/*
 * Main TV screen. It loads channels from the Firestore "Networks" collection and shows them in a
 * GridView under two tabs, featured and all channels. Each document with the m3u8 extension goes
 * into the full list, and documents also marked featured go into the featured list as well.
 * Choosing a channel, by click or D-pad centre, starts PlaybackActivity with the Channel as an
 * extra. The search field opens TVSearchActivity, and its returned text filters the full list into
 * temp. Two flags record which of the three lists the grid shows, so selected positions map back
 * to the right list.
 */
package dravatra.me.ralralio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.util.ArrayList;
import java.util.Objects;

import dravatra.me.ralralio.adapter.ChannalAdapter;
import dravatra.me.ralralio.adapter.FeaturedChannelAdapter;
import dravatra.me.ralralio.clickinterface.OnItemClickListener;
import dravatra.me.ralralio.models.Channel;

public class MainActivity extends FragmentActivity implements OnItemClickListener {
    private static final String TAG = "MainActivity";

    Button btn_featured,btn_channels;
    TextView et_search;
    GridView gridlayout;
    ChannalAdapter adapter;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Screen size in pixels, passed to every adapter this activity builds.
     */
    int width,height;
    RelativeLayout tab_layout;
    /**
     * flagForOpenedChannelList is 0 while the featured tab is shown and 1 for all channels.
     * flagFilterMode is 1 while the channels grid shows the filtered temp list. Both must change
     * together with the grid's adapter.
     */
    int flagForOpenedChannelList,flagFilterMode;
    int LAUNCH_SEARCH_ACTIVITY = 1;
    ArrayList<Channel> channelArrayList = new ArrayList<>();
    ArrayList<Channel> featuredChannelArrayList = new ArrayList<>();
    /**
     * Filter results. They are rebuilt on each search and read back by the D-pad handler.
     */
    ArrayList<Channel> temp = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Reads the default display size once. Every adapter below uses these values.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;


        flagForOpenedChannelList = 0;
        flagFilterMode  = 0;

        Log.e(TAG, "onCreate: Width:- "+width+" Height:- "+height );
        //init ui elements
        tab_layout = findViewById(R.id.tab_layout);
        btn_featured = findViewById(R.id.btn_featured);
        btn_channels = findViewById(R.id.btn_channels);
        gridlayout = findViewById(R.id.gridlayout);
        et_search = findViewById(R.id.et_search);
        btn_featured.setBackground(getDrawable(R.drawable.btn_action));
        btn_channels.setBackground(getDrawable(R.drawable.btn_action));

        // Featured is the starting tab. It gets the active style, channels gets the transparent
        // style, and the search field stays hidden.
        btn_featured.setTextColor(getResources().getColor(R.color.background_gradient_start));

        et_search.setVisibility(View.GONE);
        btn_channels.setBackgroundColor(getResources().getColor(R.color.transparent));
        btn_channels.setTextColor(getResources().getColor(R.color.background_gradient_end));

        // D-pad centre, once released, opens playback for the selected grid position. The list is
        // picked by the two flags, so they must match the adapter currently on screen or the index
        // points into the wrong list. Returning false leaves the key to the grid as well.
        gridlayout.setOnKeyListener((v, keyCode, event) -> {

            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_UP) {
                Intent intent = new Intent(MainActivity.this, PlaybackActivity.class);
                if (flagForOpenedChannelList == 0) {
                    intent.putExtra("Channel", featuredChannelArrayList.get(gridlayout.getSelectedItemPosition()));
                } else {
                    if (flagFilterMode == 0) {
                        intent.putExtra("Channel", channelArrayList.get(gridlayout.getSelectedItemPosition()));
                    }else{
                        intent.putExtra("Channel", temp.get(gridlayout.getSelectedItemPosition()));
                    }

                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            return false;
        });

        // The current search text goes to the search activity. The reply comes back through
        // onActivityResult with LAUNCH_SEARCH_ACTIVITY.
        et_search.setOnClickListener(v -> {
            Intent i = new Intent(MainActivity.this,TVSearchActivity.class);
            i.putExtra("query",et_search.getText().toString());
            startActivityForResult(i,LAUNCH_SEARCH_ACTIVITY);
        });

        // Switches to the unfiltered channel list in five columns and shows search. Resetting
        // flagFilterMode keeps D-pad positions pointing into channelArrayList rather than temp.
        btn_channels.setOnClickListener(v->{
            flagForOpenedChannelList = 1;
            flagFilterMode = 0;
            et_search.setVisibility(View.VISIBLE);
            adapter = new ChannalAdapter(getApplicationContext(),channelArrayList,width,height);
            adapter.setOnItemClickListener(MainActivity.this);
            gridlayout.setNumColumns(5);
            gridlayout.setAdapter(adapter);
            btn_channels.setBackground(getDrawable(R.drawable.btn_action));
            btn_channels.setTextColor(getResources().getColor(R.color.background_gradient_start));
            btn_featured.setBackgroundColor(getResources().getColor(R.color.transparent));
            btn_featured.setTextColor(getResources().getColor(R.color.background_gradient_end));
        });
        // Applies the active channels-tab style on every focus change, whether hasFocus is true or
        // false.
        btn_channels.setOnFocusChangeListener((v, hasFocus) -> {

                btn_channels.setBackground(getDrawable(R.drawable.btn_action));
                btn_channels.setTextColor(getResources().getColor(R.color.background_gradient_start));
                btn_featured.setBackgroundColor(getResources().getColor(R.color.transparent));
                btn_featured.setTextColor(getResources().getColor(R.color.background_gradient_end));

        });

        btn_featured.setOnFocusChangeListener((v, hasFocus) -> {
                btn_featured.setBackground(getDrawable(R.drawable.btn_action));
                btn_featured.setTextColor(getResources().getColor(R.color.background_gradient_start));
                btn_channels.setBackgroundColor(getResources().getColor(R.color.transparent));
                btn_channels.setTextColor(getResources().getColor(R.color.background_gradient_end));
        });
        // Returns to the featured grid in two columns and hides search. flagFilterMode is left as
        // it is, because the key handler does not check it while flagForOpenedChannelList is 0.
        btn_featured.setOnClickListener(v ->{

            flagForOpenedChannelList = 0 ;
            et_search.setVisibility(View.GONE);
            FeaturedChannelAdapter featuredChannelAdapter = new FeaturedChannelAdapter(getApplicationContext(),featuredChannelArrayList,width,height);
            featuredChannelAdapter.setOnItemClickListener(MainActivity.this);
            gridlayout.setNumColumns(2);
            gridlayout.setAdapter(featuredChannelAdapter);
            btn_featured.setBackground(getDrawable(R.drawable.btn_action));
            btn_featured.setTextColor(getResources().getColor(R.color.background_gradient_start));
            btn_channels.setBackgroundColor(getResources().getColor(R.color.transparent));
            btn_channels.setTextColor(getResources().getColor(R.color.background_gradient_end));
        });

        //get data from firestore
        FirebaseApp.initializeApp(this);
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // Channels ordered by network name
        CollectionReference channels = db.collection("Networks");
        // Results come sorted by networkName, so both lists keep that order without further
        // sorting.
        Query query = channels.orderBy("networkName", Query.Direction.ASCENDING);
        // Runs asynchronously after onCreate returns. Until it completes, both lists are empty and
        // the grid has no adapter. A failed task adds nothing and sets no adapter.
        query.get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                for (QueryDocumentSnapshot document : task.getResult()) {
                    Channel c1 = new Channel();
                    c1.setId(document.getId());
                    c1.setNetworkName(document.getString("networkName"));
                    c1.setVideoUrl(document.getString("videoURL"));
                    c1.setLogoName(document.getString("logoName"));
                    c1.setIsFeatured(document.getString("isFeatured"));
                    c1.setfExtension(document.getString("fExtension"));
                    c1.setNetwork(document.getString("network"));
                    c1.setIsFavorite(document.getString("isFavorite"));
                    c1.setDescription(document.getString("description"));
                    c1.setKeywords(document.getString("keywords"));
                    c1.setSquareLogo(document.getString("squareLogo"));
                    c1.setLogoImage(document.getString("logoImage"));
                    Log.e(TAG, "rectLogo: "+document.getString("rectLogo") );
                    // Objects.equals treats a missing field as no match. A document with no
                    // fExtension or isFeatured value is therefore skipped or not featured, and no
                    // exception is thrown. Featured channels go into both lists.
                    if (Objects.equals(document.getString("fExtension"), "m3u8")) {
                        if (Objects.equals(document.getString("isFeatured"), "y")){
                            featuredChannelArrayList.add(c1);
                        }
                        channelArrayList.add(c1);
                    }
                }
                // Shows the featured grid once loading finishes. This matches the initial flag
                // value 0.
                FeaturedChannelAdapter featuredChannelAdapter = new FeaturedChannelAdapter(getApplicationContext(),featuredChannelArrayList,width,height);
                featuredChannelAdapter.setOnItemClickListener(MainActivity.this);
                gridlayout.setNumColumns(2);
                gridlayout.setAdapter(featuredChannelAdapter);
            }
        });

        if (savedInstanceState == null) {
            FirebaseApp.initializeApp(this);
        }

    }

    /**
     * Rebuilds temp from channelArrayList with a case-insensitive substring match on network name
     * or description. For example, "news" matches a channel named "World News". Channels with a
     * null name are skipped, even when their description matches. Since temp is cleared first, an
     * empty full list or no matches leaves an empty grid.
     */
    void filter(String newText){
            temp.clear();
            if (channelArrayList.size()>0){

                for (Channel c : channelArrayList) {
                    //if the existing elements contains the search input
                    if (c.getNetworkName() != null){
                        if (c.getNetworkName().toLowerCase().contains(newText.toLowerCase())  || (c.getDescription() != null && c.getDescription().toLowerCase().contains(newText.toLowerCase()))){
                            temp.add(c);
                            Log.e(TAG, "filter: matched");
                        }
                    }
                }

            }
            // A new adapter over temp replaces the current one. The caller sets flagFilterMode to
            // 1 so that D-pad positions read from temp.
            adapter = new ChannalAdapter(getApplicationContext(), temp,width,height);
            adapter.setOnItemClickListener(MainActivity.this);
            gridlayout.setNumColumns(5);
            gridlayout.setAdapter(adapter);
    }

    /**
     * Logs a Firebase SELECT_CONTENT event under one of two parameter keys. msg "all" uses the All
     * key, and any other value uses the Featured key. It then opens playback for the channel.
     */
    @Override
    public void onItemClickLister(Channel channel,String msg) {
        //init the firebase event log
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle GALogBundle = new Bundle();
        if (msg.equals("all")) {
            GALogBundle.putString("Watched_All_Android_TVOS", "Watched " + channel.getNetworkName());
        } else {
            GALogBundle.putString("Watched_Featured_Android_TVOS", "Watched " + channel.getNetworkName());
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT,GALogBundle);
        Intent intent = new Intent(this, PlaybackActivity.class);
        intent.putExtra("Channel", channel);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike the D-pad path, this also adds CLEAR_TOP, so an existing PlaybackActivity
        // instance in the task is reused and the activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful replies from the search launch are handled. Cancelled searches leave the
        // grid and flags unchanged.
        if(requestCode == LAUNCH_SEARCH_ACTIVITY && resultCode == Activity.RESULT_OK) {
            String result=data.getStringExtra("result");
            et_search.setText(result);
            // Non-empty text shows the filtered list. Empty text restores the full channel list
            // with flagFilterMode 0, so the key handler reads channelArrayList again.
            if (result.length() > 0){
                filter(result);
                flagFilterMode = 1;
            }else{
                flagFilterMode = 0 ;
                adapter = new ChannalAdapter(getApplicationContext(), channelArrayList,width,height);
                adapter.setOnItemClickListener(MainActivity.this);
                gridlayout.setNumColumns(5);
                gridlayout.setAdapter(adapter);
            }
            Log.e(TAG, "afterTextChanged: "+result);
        }
    }
}
