/*
 * Shows one coin's figures, read from a Bundle that CoinMarketCapActivity's row click puts into
 * the starting intent, and may show a StartApp interstitial. onCreate sets the layout and up
 * arrow, relaxes StrictMode, starts a background read of a remote page that sets the shared
 * StaticVariable.showAds flag, then calls initview. The views are filled at once, while the ad, if
 * shown at all, comes only after the remote page has been read.
 */
package com.jaldarel.bitcoinminer_freebtcmining;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class CoinDetailActivity extends AppCompatActivity {

    private TextView txtSymbol, txtPriceUSD, txtPriceBTC, txtMarketCapDetail, txtAvailableSupply,
        txtTotalSupply, txtMaxSupply, txtChange1h, txtChange24h, txtChange7d;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Request network ON main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll()
                .build();
        StrictMode.setThreadPolicy(policy);

        // Reset to true on each create, so a false left by an earlier check does not carry over;
        // if the fetch below fails, the flag stays true and ads are shown.
        StaticVariable.showAds = true;
        // Remote switch to show or hide StartApp ads, read off the main thread
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Jsoup's get blocks until the page arrives, which is why it sits in
                    // doInBackground; an IOException here, such as no network, leaves showAds
                    // true.
                    Document adSwitchPage = Jsoup.connect("https://config.example/ads/startapp").get();
                    // Any '0' character anywhere in the page text turns ads off; otherwise the
                    // flag keeps its true value.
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
                // onPostExecute runs on the main thread after doInBackground has finished, so it
                // sees the flag as the check left it; the SDK is initialised right before the ad
                // is requested.
                if (StaticVariable.showAds){
                    StartAppSDK.init(CoinDetailActivity.this, "YOUR_STARTAPP_APP_ID", true);
                    StartAppAd.showAd(CoinDetailActivity.this);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);



        // Called after setContentView because initview looks its views up in that layout.
        initview();

    }

    /**
     * Expects the intent to carry the bundle under CoinMarketCapActivity.BUNDLE, filled with the
     * same key constants. Every value is a string shown as-is, with a dollar sign added to the two
     * USD fields.
     */
    private void initview() {
        txtSymbol = findViewById(R.id.txtSymbol);
        txtPriceUSD = findViewById(R.id.txtPriceUSD);
        txtPriceBTC = findViewById(R.id.txtPriceBTC);
        txtMarketCapDetail = findViewById(R.id.txtMarketCapDetail);
        txtAvailableSupply = findViewById(R.id.txtAvailableSupply);
        txtTotalSupply = findViewById(R.id.txtTotalSupply);
        txtMaxSupply = findViewById(R.id.txtMaxSupply);
        txtChange1h = findViewById(R.id.txtChange1h);
        txtChange24h = findViewById(R.id.txtChange24h);
        txtChange7d = findViewById(R.id.txtChange7d);

        Bundle bundle = getIntent().getBundleExtra(CoinMarketCapActivity.BUNDLE);
        txtSymbol.setText(bundle.getString(CoinMarketCapActivity.SYMBOL));
        txtPriceUSD.setText("$" + bundle.getString(CoinMarketCapActivity.PUSD));
        txtPriceBTC.setText(bundle.getString(CoinMarketCapActivity.PBTC));
        txtMarketCapDetail.setText("$" + bundle.getString(CoinMarketCapActivity.MCUSD));
        txtAvailableSupply.setText(bundle.getString(CoinMarketCapActivity.ASUPPLY));
        txtTotalSupply.setText(bundle.getString(CoinMarketCapActivity.TSUPPLY));
        txtMaxSupply.setText(bundle.getString(CoinMarketCapActivity.MSUPPLY));
        // Max supply is null set text is N/A
        if(bundle.getString(CoinMarketCapActivity.MSUPPLY) == null){
            txtMaxSupply.setText("N/A");
        }
        // Percent change 1h
        txtChange1h.setText("+" + bundle.getString(CoinMarketCapActivity.PCHANGE1H) + "%");
        // The value is first shown with a plus sign, then corrected: for -1.25 the text is
        // +-1.25%, which contains a minus, so it becomes -1.25% in red. A missing value makes
        // getString return null and the text +null%, which has no minus and falls to the N/A
        // branch; 0.5 stays +0.5% in the layout's colour.
        if(txtChange1h.getText().toString().contains("-")){
            txtChange1h.setText(bundle.getString(CoinMarketCapActivity.PCHANGE1H) + "%");
            txtChange1h.setTextColor(Color.RED);
        }
        else if(txtChange1h.getText().toString().contains("null")){
            txtChange1h.setText("N/A");
            txtChange1h.setTextColor(Color.WHITE);
        }
        // Percent change 24h
        txtChange24h.setText("+" + bundle.getString(CoinMarketCapActivity.PCHANGE24H) + "%");
        // Same rule as the 1h change, applied to the 24h value.
        if(txtChange24h.getText().toString().contains("-")){
            txtChange24h.setText(bundle.getString(CoinMarketCapActivity.PCHANGE24H) + "%");
            txtChange24h.setTextColor(Color.RED);
        }
        else if(txtChange24h.getText().toString().contains("null")){
            txtChange24h.setText("N/A");
            txtChange24h.setTextColor(Color.WHITE);
        }
        // Percent change 7d
        txtChange7d.setText("+" + bundle.getString(CoinMarketCapActivity.PCHANGE7D) + "%");
        // Same rule again for the 7d value.
        if(txtChange7d.getText().toString().contains("-")){
            txtChange7d.setText(bundle.getString(CoinMarketCapActivity.PCHANGE7D) + "%");
            txtChange7d.setTextColor(Color.RED);
        }
        else if(txtChange7d.getText().toString().contains("null")){
            txtChange7d.setText("N/A");
            txtChange7d.setTextColor(Color.WHITE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the action-bar up arrow is handled here; every item, that one included, is still
        // passed to the superclass.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
