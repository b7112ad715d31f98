package com.velritor.bitwallet;

/**
 * Fixed values shared by several screens.
 */
public class AppConfig {

    /**
     * The coin balance a wallet is reset to once its money has been sent.
     */
    public static final double Zero_coin = 0.0;
}
