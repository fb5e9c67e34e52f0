/*
 * MainActivity passes one to login and shows a short message when onLogout fires.
 */
package com.evdelix.union.dl_base.interfaces;

/**
 * Tells the game of an account change that the channel made on its own, such as a logout from
 * its account switch.
 */
public interface IAccountActionListener {
    void onLogout();
}
