/*
 * Downloads the ticker list as JSON, turns it into Coin objects and shows them in a ListView;
 * tapping a row copies that coin's fields into a Bundle and opens CoinDetailActivity, which reads
 * them back by the public key constants. onCreate finishes at once with a toast when no network is
 * active; otherwise it starts the same remote ad check as the detail screen and LoadData, both on
 * the thread pool so they run side by side. listCoin is shared state: LoadData replaces it, and
 * both the search box and the row click index into it, so its order must match the adapter's rows.
 */
package com.jaldarel.bitcoinminer_freebtcmining;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class CoinMarketCapActivity extends AppCompatActivity {

    /**
     * The endpoint LoadData fetches; the response is parsed as a JSON array of coin objects.
     */
    private final String APIGetCoin = "https://api.coinmarketcap.com/v1/ticker/";

    /**
     * Bundle keys shared with CoinDetailActivity; a value only has to match between the put here
     * and the get there, independent of how Gson maps the JSON.
     */
    public static final String SYMBOL = "symbol";
    public static final String PUSD = "price_usd";
    public static final String PBTC = "price_btc";
    public static final String MCUSD = "market_cap_usd"; // Market cap detail
    public static final String ASUPPLY = "availble_supply"; // Available supply detail
    public static final String TSUPPLY = "total_supply"; // Total supply detail
    public static final String MSUPPLY = "max_supply"; // Max supply detail
    public static final String PCHANGE1H = "percent_change_1h"; // Percent change 1h detail
    public static final String PCHANGE24H = "percent_change_24h"; // Percent change 24h detail
    public static final String PCHANGE7D = "percent_change_7d"; // Percent change 7d detail
    /**
     * Key of the intent extra that carries the whole bundle.
     */
    public static final String BUNDLE = "bundle";

    private ListView lvCoin;
    // Empty until the load ends, so a search typed before then finds nothing.
    private ArrayList<Coin> listCoin = new ArrayList<>();
    private ListCoinAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_market_cap);
        getSupportActionBar().setTitle("Coin Market Cap");

        // Without an active network the activity ends here and none of the set-up below runs.
        if(isNetworkConnected() == false){
            Toast.makeText(getApplicationContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Request network ON main thread
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                    .build();
            StrictMode.setThreadPolicy(policy);

            // Reset to true before each check; a failed fetch leaves it true, so ads are shown.
            StaticVariable.showAds = true;
            // Remote switch to show or hide StartApp ads, read off the main thread
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Document adSwitchPage = Jsoup.connect("https://config.example/ads/startapp").get();
                        // Any '0' in the page text turns ads off.
                        if(adSwitchPage.text().contains("0"))
                        {
                            StaticVariable.showAds = false;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    // Runs on the main thread once the check has finished, initialising the SDK
                    // just before the ad request.
                    if (StaticVariable.showAds){
                        StartAppSDK.init(CoinMarketCapActivity.this, "YOUR_STARTAPP_APP_ID", true);
                        StartAppAd.showAd(CoinMarketCapActivity.this);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            lvCoin = findViewById(R.id.lvCoin);
            // lvItemClick is a field initializer, so it already exists when onCreate attaches it
            // here.
            lvCoin.setOnItemClickListener(lvItemClick);

            // Uses the thread pool rather than the default serial executor, so the load does not
            // wait behind the ad check started above.
            new LoadData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Search coin by name or symbol
        MenuItem item = menu.findItem(R.id.mnSearch);
        // The search only scrolls the list; it never filters it.
        SearchView searchView = (SearchView)MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Scrolls to the first coin whose name or symbol contains the text, ignoring case,
                // and stops there; an empty query matches the first coin, since every string
                // contains the empty string, so clearing the box scrolls back to the top. No match
                // leaves the list where it is.
                for (int i = 0; i < listCoin.size(); i++){
                    if(listCoin.get(i).getName().toUpperCase().contains(newText.toUpperCase()) ||
                            listCoin.get(i).getSymbol().toUpperCase().contains(newText.toUpperCase())){
                        // Puts row i at the top edge, offset 0, with a 200 ms scroll.
                        lvCoin.smoothScrollToPositionFromTop(i, 0, 200);
                        break;
                    }
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });

        return true;
    }

    // Check network connection
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // Tests only that some network is active, not that the API can be reached; a failed fetch
        // is absorbed later in LoadData.
        return cm.getActiveNetworkInfo() != null;
    }

    // Load data
    class LoadData extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            // Stays empty on any failure, which onPostExecute turns into an empty list.
            String jsonData = "";
            HttpsURLConnection connection = null;
            try{
                URL url = new URL(APIGetCoin);

                connection = (HttpsURLConnection)url.openConnection();
                // Waits up to 60 seconds to connect and up to 60 seconds on each read.
                connection.setConnectTimeout(60000);
                connection.setReadTimeout(60000);
                connection.setRequestMethod("GET");

                // getInputStream throws an IOException for error statuses, which lands in the
                // catch; the check below also discards any success status other than 200.
                InputStream inputStream = connection.getInputStream();
                if(connection.getResponseCode() == HttpsURLConnection.HTTP_OK && inputStream != null){
                    BufferedReader buffered = new BufferedReader(new InputStreamReader(inputStream));
                    String line = buffered.readLine();
                    while(line != null){
                        // Lines are joined without separators, which JSON tolerates because
                        // newlines are only whitespace between tokens.
                        jsonData += line;
                        line = buffered.readLine();
                    }
                }
            } catch (IOException exception){
                exception.printStackTrace();
            } finally {
                // Closes the socket and the stream read from it, on success and on failure.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return jsonData;
        }

        @Override
        protected void onPostExecute(String s) {
            Gson gson = new GsonBuilder().create();

            // Gson maps each array element onto a Coin by matching field names.
            Coin[] coin = gson.fromJson(s, Coin[].class);
            // A new list replaces the field, so the search and click handlers see this load's
            // coins from here on.
            listCoin = new ArrayList<>();
            // Empty response (e.g. failed request) parses to null
            if (coin != null) {
                for (Coin c : coin) {
                    listCoin.add(c);
                }
            }

            if(listCoin != null){
                // The adapter is built on the same list object the click handler indexes, so a row
                // position equals its list index.
                adapter = new ListCoinAdapter(listCoin, getLayoutInflater(), this);
                lvCoin.setAdapter(adapter);
            }
        }
    }

    // Event click item listview
    AdapterView.OnItemClickListener lvItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Start Activity
            Intent intent = new Intent(getApplicationContext(), CoinDetailActivity.class);
            // Send Bundle
            Bundle bundle = new Bundle();
            // position is a row of the adapter built on listCoin, so it indexes listCoin directly;
            // a null getter value is stored as null, which the detail screen shows as N/A for max
            // supply and the percent changes.
            bundle.putString(SYMBOL, listCoin.get(position).getSymbol());
            bundle.putString(PUSD, listCoin.get(position).getPrice_usd());
            bundle.putString(PBTC, listCoin.get(position).getPrice_btc());
            bundle.putString(MCUSD, listCoin.get(position).getMarket_cap_usd());
            bundle.putString(ASUPPLY, listCoin.get(position).getAvailable_supply());
            bundle.putString(TSUPPLY, listCoin.get(position).getTotal_supply());
            bundle.putString(MSUPPLY, listCoin.get(position).getMax_supply());
            bundle.putString(PCHANGE1H, listCoin.get(position).getPercent_change_1h());
            bundle.putString(PCHANGE24H, listCoin.get(position).getPercent_change_24h());
            bundle.putString(PCHANGE7D, listCoin.get(position).getPercent_change_7d());
            intent.putExtra(BUNDLE, bundle);
            // Start Activity
            startActivity(intent);
        }
    };
}
