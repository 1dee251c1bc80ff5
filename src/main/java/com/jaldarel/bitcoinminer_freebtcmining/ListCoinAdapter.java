/*
 * Binds a list of Coin objects to rows of an AdapterView such as a ListView. getView inflates
 * listcoin_item only when no recycled row is passed in, looks up its five text views and one image
 * view once, and keeps them in a ViewHolder stored as the row's tag. It then hands that holder to
 * setContent, which fills in rank, name with symbol, 24-hour change, price and market cap, and
 * picks an icon by coin id. Every call reads straight from the shared listCoin reference, so
 * replacing or mutating that list changes what later calls show.
 */
package com.jaldarel.bitcoinminer_freebtcmining;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListCoinAdapter extends BaseAdapter {

    /**
     * Backing data, held by reference: the list passed in through a constructor or setListCoin is
     * the same object the rows are read from, never a copy.
     */
    private ArrayList<Coin> listCoin;

    /**
     * Returns the live backing list, so a caller that adds or removes items here changes what
     * getCount and getView report on their next call.
     */
    public ArrayList<Coin> getListCoin() {
        return listCoin;
    }

    /**
     * Only swaps the reference and does not call notifyDataSetChanged, so rows already on screen
     * keep their old content until the adapter is notified or redrawn.
     */
    public void setListCoin(ArrayList<Coin> listCoin) {
        this.listCoin = listCoin;
    }

    /**
     * Used only in getView, and only when a row has to be created because no recycled view was
     * supplied.
     */
    private LayoutInflater inflater;

    /**
     * Stores the list by reference and the inflater that getView needs; nothing else is kept from
     * the arguments.
     */
    public ListCoinAdapter(ArrayList<Coin> listCoin, LayoutInflater inflater, CoinMarketCapActivity activity) {
        this.listCoin = listCoin;
        this.inflater = inflater;
    }

    /**
     * Same setup as the other constructor, for callers that hold a LoadData instance rather than
     * the activity.
     */
    public ListCoinAdapter(ArrayList<Coin> listCoin, LayoutInflater inflater, CoinMarketCapActivity.LoadData loadData) {
        this.listCoin = listCoin;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        // The row count tracks the list's current size on every call; if the list field is null
        // this throws NullPointerException.
        return listCoin.size();
    }

    @Override
    public Coin getItem(int position) {
        // Positions outside 0 to size minus 1 throw IndexOutOfBoundsException, as ArrayList.get
        // does.
        return listCoin.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list, not a particular
        // coin; after reordering, the same id refers to a different coin.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means the widget has no recycled row to offer. In that case the
        // layout is inflated and each child view is found once. Otherwise the holder saved on the
        // recycled row is reused, so findViewById is not repeated while scrolling.
        if (convertView == null) {
            convertView= inflater.inflate(R.layout.listcoin_item,null);
            holder = new ViewHolder();
            holder.txtRank = convertView.findViewById(R.id.txtRank);
            holder.txtCoinName = convertView.findViewById(R.id.txtCoinName);
            holder.txtChange24h = convertView.findViewById(R.id.txtChange24h);
            holder.txtPrice = convertView.findViewById(R.id.txtPrice);
            holder.txtMarketCap = convertView.findViewById(R.id.txtMarketCap);
            holder.imgAvt = convertView.findViewById(R.id.imgAvt);
            // The holder must be attached here, because a later call that recycles this row casts
            // getTag back to ViewHolder.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for both fresh and recycled rows. A recycled row still shows the previous coin, so
        // every field has to be rewritten here.
        setContent(position,holder);
        return convertView;
    }

    public void setContent(int position, ViewHolder holder){
        // Reads the same list that getCount sizes, so position is expected to lie in 0 to size
        // minus 1.
        Coin c = listCoin.get(position);
        holder.txtRank.setText(c.getRank());
        // Joins name and symbol, for example name Bitcoin and symbol BTC give "Bitcoin (BTC)".
        holder.txtCoinName.setText(c.getName()+" ("+c.getSymbol()+")");
        // The "+" is added before the value is inspected. Java string concatenation turns a null
        // value into the text "null", so the checks below test the rendered text, not the raw
        // value. Examples: 3.1 becomes "+3.1%" and stays green; -2.5 first becomes "+-2.5%"; null
        // becomes "+null%".
        holder.txtChange24h.setText("+"+c.getPercent_change_24h()+"%");

        // Missing change shows N/A; negative change drops the "+" prefix and turns red
        if(holder.txtChange24h.getText().toString().contains("null")){
            // The "null" test has to come first; otherwise the "-" test would run on "+null%".
            // Each branch sets a colour because a recycled row keeps the colour from whatever coin
            // it showed before.
            holder.txtChange24h.setText("N/A");
            holder.txtChange24h.setTextColor(Color.WHITE);
        }
        else if(holder.txtChange24h.getText().toString().contains("-")){
            // Rebuilds the text without the leading "+", so "+-2.5%" becomes "-2.5%", shown in
            // red.
            holder.txtChange24h.setText(c.getPercent_change_24h()+"%");
            holder.txtChange24h.setTextColor(Color.RED);
        }
        else holder.txtChange24h.setTextColor(Color.GREEN);
        // Price and market cap are shown as their string form after a dollar sign; no rounding,
        // grouping or currency formatting is applied here.
        holder.txtPrice.setText("$"+c.getPrice_usd());
        holder.txtMarketCap.setText("$"+c.getMarket_cap_usd());

        // Matches the id case-insensitively against a fixed chain, and the first match wins. Any
        // id not listed falls through to the generic coin drawable at the end. That fallback also
        // matters for recycled rows, since it replaces the icon of the coin shown before. If getId
        // returned null, this first comparison would throw NullPointerException.
        if(c.getId().equalsIgnoreCase("bitcoin")){
            holder.imgAvt.setImageResource(R.drawable.bitcoin);
        }
        else if(c.getId().equalsIgnoreCase("ethereum")){
            holder.imgAvt.setImageResource(R.drawable.ethereum);
        }
        else if(c.getId().equalsIgnoreCase("ripple")){
            holder.imgAvt.setImageResource(R.drawable.ripple);
        }
        else if(c.getId().equalsIgnoreCase("bitcoin-cash")){
            // Ids containing hyphens are paired with drawables whose names drop the hyphen,
            // because Android resource names cannot contain one. For example bitcoin-cash maps to
            // R.drawable.bitcoincash.
            holder.imgAvt.setImageResource(R.drawable.bitcoincash);
        }
        else if(c.getId().equalsIgnoreCase("eos")){
            holder.imgAvt.setImageResource(R.drawable.eos);
        }
        else if(c.getId().equalsIgnoreCase("litecoin")){
            holder.imgAvt.setImageResource(R.drawable.litecoin);
        }
        else if(c.getId().equalsIgnoreCase("cardano")){
            holder.imgAvt.setImageResource(R.drawable.cardano);
        }
        else if(c.getId().equalsIgnoreCase("stellar")){
            holder.imgAvt.setImageResource(R.drawable.stellar);
        }
        else if(c.getId().equalsIgnoreCase("neo")){
            holder.imgAvt.setImageResource(R.drawable.neo);
        }
        else if(c.getId().equalsIgnoreCase("iota")){
            holder.imgAvt.setImageResource(R.drawable.iota);
        }
        else if(c.getId().equalsIgnoreCase("monero")){
            holder.imgAvt.setImageResource(R.drawable.monero);
        }
        else if(c.getId().equalsIgnoreCase("dash")){
            holder.imgAvt.setImageResource(R.drawable.dash);
        }
        else if(c.getId().equalsIgnoreCase("tron")){
            holder.imgAvt.setImageResource(R.drawable.tron);
        }
        else if(c.getId().equalsIgnoreCase("tether")){
            holder.imgAvt.setImageResource(R.drawable.tether);
        }
        else if(c.getId().equalsIgnoreCase("nem")){
            holder.imgAvt.setImageResource(R.drawable.nem);
        }
        else if(c.getId().equalsIgnoreCase("vechain")){
            holder.imgAvt.setImageResource(R.drawable.vechain);
        }
        else if(c.getId().equalsIgnoreCase("ethereum-classic")){
            holder.imgAvt.setImageResource(R.drawable.ethereumclassic);
        }
        else if(c.getId().equalsIgnoreCase("binance-coin")){
            holder.imgAvt.setImageResource(R.drawable.binancecoin);
        }
        else if(c.getId().equalsIgnoreCase("qtum")){
            holder.imgAvt.setImageResource(R.drawable.qtum);
        }
        else if(c.getId().equalsIgnoreCase("verge")){
            holder.imgAvt.setImageResource(R.drawable.verge);
        }
        else if(c.getId().equalsIgnoreCase("ontology")){
            holder.imgAvt.setImageResource(R.drawable.ontology);
        }
        else if(c.getId().equalsIgnoreCase("omisego")){
            holder.imgAvt.setImageResource(R.drawable.omisego);
        }
        else if(c.getId().equalsIgnoreCase("lisk")){
            holder.imgAvt.setImageResource(R.drawable.lisk);
        }
        else if(c.getId().equalsIgnoreCase("icon")){
            holder.imgAvt.setImageResource(R.drawable.icon);
        }
        else if(c.getId().equalsIgnoreCase("bitcoin-gold")){
            holder.imgAvt.setImageResource(R.drawable.bitcoingold);
        }
        else if(c.getId().equalsIgnoreCase("bytom")){
            holder.imgAvt.setImageResource(R.drawable.bytom);
        }
        else if(c.getId().equalsIgnoreCase("zcash")){
            holder.imgAvt.setImageResource(R.drawable.zcash);
        }
        else if(c.getId().equalsIgnoreCase("nano")){
            holder.imgAvt.setImageResource(R.drawable.nano);
        }
        else if(c.getId().equalsIgnoreCase("steem")){
            holder.imgAvt.setImageResource(R.drawable.steem);
        }
        else if(c.getId().equalsIgnoreCase("wanchain")){
            holder.imgAvt.setImageResource(R.drawable.wanchain);
        }
        else if(c.getId().equalsIgnoreCase("bytecoin-bcn")){
            // The drawable name is written out by hand for each id and is not always the id with
            // its hyphens removed: bytecoin-bcn uses R.drawable.bytecoin. A new entry must name an
            // existing R.drawable field exactly, or the code will not compile.
            holder.imgAvt.setImageResource(R.drawable.bytecoin);
        }
        else if(c.getId().equalsIgnoreCase("populous")){
            holder.imgAvt.setImageResource(R.drawable.populous);
        }
        else if(c.getId().equalsIgnoreCase("digixdao")){
            holder.imgAvt.setImageResource(R.drawable.digixdao);
        }
        else if(c.getId().equalsIgnoreCase("siacoin")){
            holder.imgAvt.setImageResource(R.drawable.siacoin);
        }
        else if(c.getId().equalsIgnoreCase("bitshares")){
            holder.imgAvt.setImageResource(R.drawable.bitshares);
        }
        else if(c.getId().equalsIgnoreCase("stratis")){
            holder.imgAvt.setImageResource(R.drawable.stratis);
        }
        else if(c.getId().equalsIgnoreCase("dogecoin")){
            holder.imgAvt.setImageResource(R.drawable.dogecoin);
        }
        else if(c.getId().equalsIgnoreCase("decred")){
            holder.imgAvt.setImageResource(R.drawable.decred);
        }
        else if(c.getId().equalsIgnoreCase("waves")){
            holder.imgAvt.setImageResource(R.drawable.waves);
        }
        else if(c.getId().equalsIgnoreCase("bitcoin-diamond")){
            holder.imgAvt.setImageResource(R.drawable.bitcoindiamond);
        }
        else if(c.getId().equalsIgnoreCase("rchain")){
            holder.imgAvt.setImageResource(R.drawable.rchain);
        }
        else if(c.getId().equalsIgnoreCase("aeternity")){
            holder.imgAvt.setImageResource(R.drawable.aeternity);
        }
        else if(c.getId().equalsIgnoreCase("zilliqa")){
            holder.imgAvt.setImageResource(R.drawable.zilliqa);
        }
        else if(c.getId().equalsIgnoreCase("status")){
            holder.imgAvt.setImageResource(R.drawable.status);
        }
        else if(c.getId().equalsIgnoreCase("0x")){
            // A Java identifier cannot begin with a digit, so the id 0x is paired with a drawable
            // named ox.
            holder.imgAvt.setImageResource(R.drawable.ox);
        }
        else if(c.getId().equalsIgnoreCase("komodo")){
            holder.imgAvt.setImageResource(R.drawable.komodo);
        }
        else if(c.getId().equalsIgnoreCase("augur")){
            holder.imgAvt.setImageResource(R.drawable.augur);
        }
        else if(c.getId().equalsIgnoreCase("aion")){
            holder.imgAvt.setImageResource(R.drawable.aion);
        }
        else if(c.getId().equalsIgnoreCase("aelf")){
            holder.imgAvt.setImageResource(R.drawable.aelf);
        }
        else if(c.getId().equalsIgnoreCase("loopring")){
            holder.imgAvt.setImageResource(R.drawable.loopring);
        }
        else if(c.getId().equalsIgnoreCase("ardor")){
            holder.imgAvt.setImageResource(R.drawable.ardor);
        }
        else if(c.getId().equalsIgnoreCase("iostoken")){
            holder.imgAvt.setImageResource(R.drawable.iostoken);
        }
        else if(c.getId().equalsIgnoreCase("kucoin-shares")){
            holder.imgAvt.setImageResource(R.drawable.kucoinshares);
        }
        else if(c.getId().equalsIgnoreCase("waltonchain")){
            holder.imgAvt.setImageResource(R.drawable.waltonchain);
        }
        else if(c.getId().equalsIgnoreCase("ark")){
            holder.imgAvt.setImageResource(R.drawable.ark);
        }
        else if(c.getId().equalsIgnoreCase("hshare")){
            holder.imgAvt.setImageResource(R.drawable.hshare);
        }
        else if(c.getId().equalsIgnoreCase("golem-network-tokens")){
            // Another case where the drawable is shorter than the id: golem-network-tokens uses
            // R.drawable.golem. The same happens with nebulas-token and enigma-project further
            // down.
            holder.imgAvt.setImageResource(R.drawable.golem);
        }
        else if(c.getId().equalsIgnoreCase("pivx")){
            holder.imgAvt.setImageResource(R.drawable.pivx);
        }
        else if(c.getId().equalsIgnoreCase("digibyte")){
            holder.imgAvt.setImageResource(R.drawable.digibyte);
        }
        else if(c.getId().equalsIgnoreCase("cryptonex")){
            holder.imgAvt.setImageResource(R.drawable.cryptonex);
        }
        else if(c.getId().equalsIgnoreCase("basic-attention-token")){
            holder.imgAvt.setImageResource(R.drawable.basicattentiontoken);
        }
        else if(c.getId().equalsIgnoreCase("centrality")){
            holder.imgAvt.setImageResource(R.drawable.centrality);
        }
        else if(c.getId().equalsIgnoreCase("monacoin")){
            holder.imgAvt.setImageResource(R.drawable.monacoin);
        }
        else if(c.getId().equalsIgnoreCase("qash")){
            holder.imgAvt.setImageResource(R.drawable.qash);
        }
        else if(c.getId().equalsIgnoreCase("veritaseum")){
            holder.imgAvt.setImageResource(R.drawable.vetitaseum);
        }
        else if(c.getId().equalsIgnoreCase("factom")){
            holder.imgAvt.setImageResource(R.drawable.factom);
        }
        else if(c.getId().equalsIgnoreCase("elastos")){
            holder.imgAvt.setImageResource(R.drawable.elastos);
        }
        else if(c.getId().equalsIgnoreCase("nebulas-token")){
            holder.imgAvt.setImageResource(R.drawable.nebulas);
        }
        else if(c.getId().equalsIgnoreCase("dragonchain")){
            holder.imgAvt.setImageResource(R.drawable.dragonchain);
        }
        else if(c.getId().equalsIgnoreCase("substratum")){
            holder.imgAvt.setImageResource(R.drawable.substratum);
        }
        else if(c.getId().equalsIgnoreCase("gas")){
            holder.imgAvt.setImageResource(R.drawable.gas);
        }
        else if(c.getId().equalsIgnoreCase("ethos")){
            holder.imgAvt.setImageResource(R.drawable.ethos);
        }
        else if(c.getId().equalsIgnoreCase("gxchain")){
            holder.imgAvt.setImageResource(R.drawable.gxchain);
        }
        else if(c.getId().equalsIgnoreCase("mixin")){
            holder.imgAvt.setImageResource(R.drawable.mixin);
        }
        else if(c.getId().equalsIgnoreCase("syscoin")){
            holder.imgAvt.setImageResource(R.drawable.syscoin);
        }
        else if(c.getId().equalsIgnoreCase("funfair")){
            holder.imgAvt.setImageResource(R.drawable.funfair);
        }
        else if(c.getId().equalsIgnoreCase("kyber-network")){
            holder.imgAvt.setImageResource(R.drawable.kybernetwork);
        }
        else if(c.getId().equalsIgnoreCase("revain")){
            holder.imgAvt.setImageResource(R.drawable.revain);
        }
        else if(c.getId().equalsIgnoreCase("nxt")){
            holder.imgAvt.setImageResource(R.drawable.nxt);
        }
        else if(c.getId().equalsIgnoreCase("electroneum")){
            holder.imgAvt.setImageResource(R.drawable.electroneum);
        }
        else if(c.getId().equalsIgnoreCase("reddcoin")){
            holder.imgAvt.setImageResource(R.drawable.reddcoin);
        }
        else if(c.getId().equalsIgnoreCase("byteball")){
            // Here the drawable name is longer than the id, so any search by id alone would miss
            // it: byteball uses R.drawable.byteballbytes.
            holder.imgAvt.setImageResource(R.drawable.byteballbytes);
        }
        else if(c.getId().equalsIgnoreCase("zcoin")){
            holder.imgAvt.setImageResource(R.drawable.zcoin);
        }
        else if(c.getId().equalsIgnoreCase("salt")){
            holder.imgAvt.setImageResource(R.drawable.salt);
        }
        else if(c.getId().equalsIgnoreCase("skycoin")){
            holder.imgAvt.setImageResource(R.drawable.skycoin);
        }
        else if(c.getId().equalsIgnoreCase("maidsafecoin")){
            holder.imgAvt.setImageResource(R.drawable.maidsafecoin);
        }
        else if(c.getId().equalsIgnoreCase("nucleus-vision")){
            holder.imgAvt.setImageResource(R.drawable.nucleusvision);
        }
        else if(c.getId().equalsIgnoreCase("chainlink")){
            holder.imgAvt.setImageResource(R.drawable.chainlink);
        }
        else if(c.getId().equalsIgnoreCase("storm")){
            holder.imgAvt.setImageResource(R.drawable.storm);
        }
        else if(c.getId().equalsIgnoreCase("power-ledger")){
            holder.imgAvt.setImageResource(R.drawable.powerledger);
        }
        else if(c.getId().equalsIgnoreCase("bancor")){
            holder.imgAvt.setImageResource(R.drawable.bancor);
        }
        else if(c.getId().equalsIgnoreCase("enigma-project")){
            holder.imgAvt.setImageResource(R.drawable.enigma);
        }
        else if(c.getId().equalsIgnoreCase("wax")){
            holder.imgAvt.setImageResource(R.drawable.wax);
        }
        else if(c.getId().equalsIgnoreCase("request-network")){
            holder.imgAvt.setImageResource(R.drawable.requestnetwork);
        }
        else if(c.getId().equalsIgnoreCase("neblio")){
            holder.imgAvt.setImageResource(R.drawable.neblio);
        }
        else if(c.getId().equalsIgnoreCase("particl")){
            holder.imgAvt.setImageResource(R.drawable.particl);
        }
        else if(c.getId().equalsIgnoreCase("storj")){
            holder.imgAvt.setImageResource(R.drawable.storj);
        }
        else if(c.getId().equalsIgnoreCase("dent")){
            holder.imgAvt.setImageResource(R.drawable.dent);
        }
        else if(c.getId().equalsIgnoreCase("fusion")){
            holder.imgAvt.setImageResource(R.drawable.fusion);
        }
        else if(c.getId().equalsIgnoreCase("tenx")){
            holder.imgAvt.setImageResource(R.drawable.tenx);
        }
        else if(c.getId().equalsIgnoreCase("dentacoin")){
            holder.imgAvt.setImageResource(R.drawable.dentacoin);
        }
        else if(c.getId().equalsIgnoreCase("emercoin")){
            holder.imgAvt.setImageResource(R.drawable.emercoin);
        }
        else if(c.getId().equalsIgnoreCase("poa-network")){
            holder.imgAvt.setImageResource(R.drawable.poanetwork);
        }
        else if(c.getId().equalsIgnoreCase("bitcoin-private")){
            holder.imgAvt.setImageResource(R.drawable.bitcoinprivate);
        }
        else if(c.getId().equalsIgnoreCase("maker")){
            holder.imgAvt.setImageResource(R.drawable.maker);
        }
        else if(c.getId().equalsIgnoreCase("mithril")){
            holder.imgAvt.setImageResource(R.drawable.mithril);
        }
        else if(c.getId().equalsIgnoreCase("loom-network")){
            holder.imgAvt.setImageResource(R.drawable.loomnetwork);
        }
        else if(c.getId().equalsIgnoreCase("waykichain")){
            holder.imgAvt.setImageResource(R.drawable.waykichain);
        }
        else if(c.getId().equalsIgnoreCase("cortex")){
            holder.imgAvt.setImageResource(R.drawable.cortex);
        }
        else if(c.getId().equalsIgnoreCase("polymath-network")){
            holder.imgAvt.setImageResource(R.drawable.polymath);
        }
        else if(c.getId().equalsIgnoreCase("matrix-ai-network")){
            holder.imgAvt.setImageResource(R.drawable.matrixainetwork);
        }
        else if(c.getId().equalsIgnoreCase("holo")){
            holder.imgAvt.setImageResource(R.drawable.holo);
        }
        else if(c.getId().equalsIgnoreCase("nexo")){
            holder.imgAvt.setImageResource(R.drawable.nexo);
        }
        else if(c.getId().equalsIgnoreCase("cybermiles")){
            // Last explicit entry; any other id, including an empty string, gets R.drawable.coin
            // from the else branch that follows.
            holder.imgAvt.setImageResource(R.drawable.cybermiles);
        }
        else holder.imgAvt.setImageResource(R.drawable.coin);

    }

    /**
     * Caches the views of one inflated row. It lives as that row's tag for as long as the row is
     * recycled, so each field always points into the row it was created for.
     */
    static class ViewHolder{
        TextView txtRank,txtCoinName,txtChange24h,txtPrice,txtMarketCap;
        ImageView imgAvt;
    }
}
