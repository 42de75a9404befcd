/*
 * Holds one mutable app version number, which the constructor sets to zero.
 */
package com.ixdevia.mathew.biblequiz.DatabaseNew;

public class AppData
{
    public int APP_VERSION;

    public AppData() {
        this.APP_VERSION = 0;
    }
}
