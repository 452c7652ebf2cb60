package i.love.india.voicecalldialer.Activity;

import android.os.Bundle;

import i.love.india.voicecalldialer.R;

/**
 * The menu's Favourites tile: the contacts screen opened on its Favourites tab.
 */
public class ActivityFavContact extends ContactsListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.lout_fav).performClick();
    }
}
