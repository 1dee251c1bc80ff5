/*
 * Being static, one value is shared by both screens; Java starts it false.
 */
package com.jaldarel.bitcoinminer_freebtcmining;

/**
 * App-wide state. showAds is set by each screen from the remote ad switch.
 */
public class StaticVariable {

    public static boolean showAds;
}
