/*
 * ChannelEntrance keeps a loaded class as the pay channel when it implements this interface.
 */
package com.evdelix.union.dl_base.interfaces;

import android.app.Activity;

/**
 * Per-channel payment contract; the result of buy arrives through dispatcherCb.
 */
public interface IChannelPayAPI {
    /**
     * orderId is made by the game, e.g. from the time in MainActivity; productCount and totalPrice
     * are ints, and the rest is text.
     */
    void buy(Activity activity, String orderId, String player_id, String player_name, String server_name, String server_id, String level,
             String productName, String productId, String productDesc, int productCount, int totalPrice,
             String notifyUrl, String cpInfo, IDispatcherCb dispatcherCb);

    String getPayToken();
}
